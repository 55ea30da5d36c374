/*
 * Wraps the administrative web calls for streams, standards, divisions, students, employees, user
 * accounts, password requests and mock-test marks. Each call is sent as a JSON body through
 * AsyncUtilities, with an integer task code and this object as the callback. When a request
 * finishes, onComplete branches on that task code, parses or caches the reply, and reports to the
 * hosting Context, which it casts to DownloadUtility, so that Context must implement the
 * interface. Several replies are saved to private SharedPreferences and later rebuilt into the
 * public lists by getter methods, so a load request must complete before its matching getter sees
 * data.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import talnotra.ChangePasswordRequestBean;
import talnotra.EmpInfoBean;
import talnotra.GsonDepartment;
import talnotra.GsonDivision;
import talnotra.GsonEmpDes;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.GsonUserBean;
import talnotra.MockStudentMarkEntryBean;
import talnotra.StudentBean;
import talnotra.StudentCreationResponseBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts both as the request builder and as the DownloadUtility that receives every reply, turning
 * raw responses into list fields or cached preferences before it hands a short result string to
 * the Context.
 */
public class ModuleStdCreation implements DownloadUtility{

    /**
     * Used for preferences, alerts and the institute, year and user ids; cast to DownloadUtility,
     * it also receives every final result.
     */
    Context context;
    /**
     * Filled by parsenandLoad and getAllStreamStdMastersByInstituteId; index 0 is always a
     * placeholder named "Select", so real divisions start at index 1.
     */
    public List<GsonDivision> divisionList    =   new ArrayList<>();
    /**
     * Rebuilt from the cached stream_list array; unlike divisionList it has no placeholder entry.
     */
    public List<GsonStream> streamList        =   new ArrayList<>();
    /**
     * Rebuilt from the cached standard_list array, with no placeholder entry.
     */
    public List<GsonStandard> standardList    =   new ArrayList<>();
    /**
     * Replaced by parsePassRequests after task 7 succeeds.
     */
    public List<ChangePasswordRequestBean> passRequests = new ArrayList<>();
    /**
     * Replaced by parseStudRequests after a student search (task 10).
     */
    public ArrayList<StudentBean> studentBeanList   =   new ArrayList<>();
    /**
     * Holds the user accounts from task 11, whether the request came from the student or the
     * employee overload of loadUsers.
     */
    public ArrayList<GsonUserBean> userBeanList =    new ArrayList<>();
    /**
     * Filled only by getAllEmasters, from the cached "deptList" array.
     */
    public List<GsonDepartment> deptList =    new ArrayList<>();
    /**
     * Employee types are kept as plain strings, read by getAllEmasters from the cached "eTypeList"
     * array.
     */
    public List<String> eTypeList =    new ArrayList<>();
    /**
     * Filled by getAllEmasters from the cached "eDesList" array.
     */
    public List<GsonEmpDes> empDesList =    new ArrayList<>();
    /**
     * Filled by getEmployees from the raw employee list cached after task 15.
     */
    public List<EmpInfoBean> empList =    new ArrayList<>();

    /**
     * Sets Common.url here, which createStream, createStandard, createDivision, the three update
     * methods and loadAllStreamStdMastersByInstituteId rely on, because they build their URL
     * without calling setURL again.
     */
    public ModuleStdCreation(Context context) {
        this.context = context;
        Common.setURL(context);
    }


    /**
     * Sends Mode 1 to Mission_Str_1 under task code 1; the same endpoint with Mode 0 lists streams
     * and with Mode 2 updates them. A JSONException is only printed, so the request still goes out
     * with whatever fields were put before the failure.
     */
    public void createStream(String streamName){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("StreamName",streamName);
            jsonObject.put("InstituteId",Common.getInstituteId(context));
            jsonObject.put("Mode",1);
            jsonObject.put("DeleteStatus",false);
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The reply returns to onComplete with task code 1, where it must carry response_status
        // "OK" before the stream, standard and division lists are cached and reloaded.
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Str_1",jsonObject.toString(),1,this);
        utilities.execute();
    }

    /**
     * Mode 0 with an empty StreamName asks Mission_Str_1 for the lists. Task code 2 caches and
     * reloads the reply without checking response_status. Unlike the create methods, a
     * JSONException here propagates to the caller and nothing is sent.
     */
    public void streamListCall() throws JSONException {
        JSONObject jsonObject   =   new JSONObject();
        int instituteId = Common.getInstituteId(context);

        jsonObject.put("StreamName","");
        jsonObject.put("InstituteId",instituteId);
        jsonObject.put("Mode",0);
        jsonObject.put("DeleteStatus",false);
        jsonObject.put("UserId", Common.getUserId(context));

        Common.setURL(context);
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Str_1",jsonObject.toString(),2,this);
        utilities.execute();
    }

    /**
     * StandardId 0 is sent for a new standard, while updateStandard sends the existing id with
     * Mode 2. Task code 1 is shared with stream and division creation, so all three refresh the
     * same cached master data.
     */
    public void createStandard(String standardName){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("StandardName",standardName);
            jsonObject.put("InstituteId",Common.getInstituteId(context));
            jsonObject.put("Mode",1);
            jsonObject.put("StandardId",0);
            jsonObject.put("DeleteStatus",false);
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Std_1",jsonObject.toString(),1,this);
        utilities.execute();
    }

    /**
     * Same pattern as createStandard, on Mission_Dv_1, with DivisionId 0 for a new record.
     */
    public void createDivision(String divisionName){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("DivisionName",divisionName);
            jsonObject.put("DivisionId",0);
            jsonObject.put("InstituteId",Common.getInstituteId(context));
            jsonObject.put("Mode",1);
            jsonObject.put("DeleteStatus",false);
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Dv_1",jsonObject.toString(),1,this);
        utilities.execute();
    }

    /**
     * Edit and delete share one call: Mode 2 with deleteStatus true sends the delete flag, and
     * false sends a plain edit. The institute id is read from the bean rather than from Common.
     * Task code 3 is handled exactly like task 1.
     */
    public void updateStream(GsonStream gsonStream,boolean deleteStatus){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("StreamName",gsonStream.getStreamName());
            jsonObject.put("InstituteId",gsonStream.getInstituteId());
            jsonObject.put("Mode",2);
            jsonObject.put("DeleteStatus",deleteStatus);
            jsonObject.put("StreamId",gsonStream.getStreamId());
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Str_1",jsonObject.toString(),3,this);
        utilities.execute();
    }

    /**
     * Same Mode 0 list body as streamListCall, but for a caller-chosen institute and under task
     * code 16. That reply is stored in a separate "InstiStreamStdData" cache instead of being
     * parsed into the lists.
     */
    public void loadAllStreamStdMastersByInstituteId(int instituteId) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("StreamName","");
            jsonObject.put("InstituteId",instituteId);
            jsonObject.put("Mode",0);
            jsonObject.put("DeleteStatus",false);
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Str_1",jsonObject.toString(),16,this);
        utilities.execute();
    }

    /**
     * Mirrors updateStream for Mission_Std_1, carrying the existing StandardId.
     */
    public void updateStandard(GsonStandard gsonStandard,boolean deleteStatus){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("StandardName",gsonStandard.getStandardName());
            jsonObject.put("InstituteId",gsonStandard.getInstituteId());
            jsonObject.put("Mode",2);
            jsonObject.put("StandardId",gsonStandard.getStandardId());
            jsonObject.put("DeleteStatus",deleteStatus);
            jsonObject.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Std_1",jsonObject.toString(),3,this);
        utilities.execute();
    }

    /**
     * Mirrors updateStream for Mission_Dv_1, carrying the existing DivisionId.
     */
    public void updateDivision(GsonDivision gsonDivision,boolean deleteStatus){

        JSONObject jsonObject   =   new JSONObject();
        try {
            jsonObject.put("DivisionName",gsonDivision.getDivisionName());
            jsonObject.put("DivisionId",gsonDivision.getDivisionId());
            jsonObject.put("InstituteId",gsonDivision.getInstituteId());
            jsonObject.put("Mode",2);
            jsonObject.put("DeleteStatus",deleteStatus);
            jsonObject.put("UserId", Common.getUserId(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Mission_Dv_1",jsonObject.toString(),3,this);
        utilities.execute();
    }

    /**
     * Parent accounts are requested only when a mobile number is longer than two characters: "" or
     * "NA" gives false, and a ten-digit number gives true. A null mobile number throws
     * NullPointerException at the length check before anything is sent. The reply comes back as
     * task 4, which updateStudent shares.
     */
    public void createStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("InstituteId",Common.getInstituteId(context));
        jsonObject.put("AcademicYearId",Common.getYearId(context));
        jsonObject.put("StreamId",studentBean.getStreamId());
        jsonObject.put("StandardId",studentBean.getStandardId());
        jsonObject.put("DivisionId",studentBean.getDivisionId());
        jsonObject.put("DivisionName",studentBean.getDivisionName());
        jsonObject.put("FirstName",studentBean.getFirstName());
        jsonObject.put("MiddleName",studentBean.getMiddleName());
        jsonObject.put("LastName",studentBean.getLastName());
        jsonObject.put("RollNoNumeric",studentBean.getRollNo());
        jsonObject.put("isToCreateMotherUser",(studentBean.getMotherMobNo().length() > 2));
        jsonObject.put("isToCreateFatherUser",(studentBean.getFatherMobNo().length() > 2));
        jsonObject.put("FatherMobileNo",studentBean.getFatherMobNo());
        jsonObject.put("MotherMobileNo",studentBean.getMotherMobNo());
        jsonObject.put("StudentMainId",studentBean.getStudentMainId());
        jsonObject.put("EnteredBy",studentBean.getEnteredBy());
        jsonObject.put("ChangedBy",studentBean.getChangedBy());
        jsonObject.put("ChangedTime",studentBean.getChangedTime());
        jsonObject.put("UserId", Common.getUserId(context));
        jsonObject.put("Batch",studentBean.getBatch());

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Create_Student1",jsonObject.toString(),4,this);
        utilities.execute();
    }

    /**
     * Differs from createStudent in three ways: the parent-user flags come straight from the bean,
     * not from the mobile-number length; UserId and Batch are not sent; and the reply uses task
     * code 21, which reports success only when the returned StudentMainId is non-zero.
     */
    public void createStudentWithKey(StudentBean studentBean) throws JSONException {

        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("InstituteId",Common.getInstituteId(context));
        jsonObject.put("AcademicYearId",Common.getYearId(context));
        jsonObject.put("StreamId",studentBean.getStreamId());
        jsonObject.put("StandardId",studentBean.getStandardId());
        jsonObject.put("DivisionId",studentBean.getDivisionId());
        jsonObject.put("DivisionName",studentBean.getDivisionName());
        jsonObject.put("FirstName",studentBean.getFirstName());
        jsonObject.put("MiddleName",studentBean.getMiddleName());
        jsonObject.put("LastName",studentBean.getLastName());
        jsonObject.put("RollNoNumeric",studentBean.getRollNo());
        jsonObject.put("isToCreateMotherUser",studentBean.isToCreateMotherUser());
        jsonObject.put("isToCreateFatherUser",studentBean.isToCreateFatherUser());
        jsonObject.put("FatherMobileNo",studentBean.getFatherMobNo());
        jsonObject.put("MotherMobileNo",studentBean.getMotherMobNo());
        jsonObject.put("StudentMainId",studentBean.getStudentMainId());
        jsonObject.put("EnteredBy",studentBean.getEnteredBy());
        jsonObject.put("ChangedBy",studentBean.getChangedBy());
        jsonObject.put("ChangedTime",studentBean.getChangedTime());

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Create_Student_WithKey1",jsonObject.toString(),21,this);
        utilities.execute();
    }

    /**
     * Gson serializes the whole bean, so the JSON field names are those of
     * ChangePasswordRequestBean. Task 6 reports "Success" on any 200 reply without reading the
     * body.
     */
    public void changePassRequest(ChangePasswordRequestBean requestBean){
        Common.setURL(context);
        Gson gson  =   new Gson();
        String temp =   gson.toJson(requestBean, ChangePasswordRequestBean.class);
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"CreateChangePassRequest",temp,6,this);
        utilities.execute();
    }

    /**
     * Lowercase keys here, unlike the capitalised master-data bodies. The task 7 reply is parsed
     * into passRequests before the caller is told "Success".
     */
    public void loadPassRequests() throws JSONException {
        Common.setURL(context);
        JSONObject object  =   new JSONObject();
        object.put("instituteId",Common.getInstituteId(context));
        object.put("yearId",Common.getYearId(context));
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"GetChangePassRequests",object.toString(),7,this);
        utilities.execute();
    }

    /**
     * Task 8 forwards the raw response body to the caller unparsed.
     */
    public void loadPasswordofUser(ChangePasswordRequestBean requestBean){
        Common.setURL(context);
        Gson gson   =   new Gson();
        String json =   gson.toJson(requestBean,ChangePasswordRequestBean.class);
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"GetPassword",json,8,this);
        utilities.execute();
    }

    /**
     * Task 9 forwards the raw body, the same way as task 8.
     */
    public void resetPassword(ChangePasswordRequestBean requestBean){
        Common.setURL(context);
        Gson gson   =   new Gson();
        String json =   gson.toJson(requestBean,ChangePasswordRequestBean.class);
        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"ResetPassword",json,9,this);
        utilities.execute();
    }

    /**
     * isMCQ goes out as isMocktestRequest. The task 10 reply fills studentBeanList and is also
     * cached under "MockScore".
     */
    public void searchStudents(String stdName,int streamId,int standardId,String division,boolean isMCQ) throws JSONException {
        Common.setURL(context);
        JSONObject jsonObject =   new JSONObject();
        jsonObject.put("name",stdName);
        jsonObject.put("streamId",streamId);
        jsonObject.put("standardId",standardId);
        jsonObject.put("division",division);
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));
        jsonObject.put("isMocktestRequest",isMCQ);
        AsyncUtilities utilities  =   new AsyncUtilities(context,true,Common.url + "GetStudentListFilter",jsonObject.toString(),10,this);
        utilities.execute();
    }

    /**
     * Both loadUsers overloads use task code 11, so their replies land in the same userBeanList
     * and the caller cannot tell them apart by task code.
     */
    public void loadUsers(StudentBean studentBean) throws JSONException {
        Common.setURL(context);
        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("studentMainId",studentBean.getStudentMainId());
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));
        jsonObject.put("studentId",studentBean.getStudentId());
        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "GetUsersOfStudent",jsonObject.toString(),11,this);
        utilities.execute();
    }

    /**
     * Employee counterpart of the student overload; it sends employeeMainId and employeeId to
     * GetUsersOfEmployee1.
     */
    public void loadUsers(EmpInfoBean empInfoBean) throws JSONException {
        Common.setURL(context);
        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("employeeMainId",empInfoBean.getEmployeeMainId());
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));
        jsonObject.put("employeeId",empInfoBean.getEmployeeId());
        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "GetUsersOfEmployee1",jsonObject.toString(),11,this);
        utilities.execute();
    }

    /**
     * Builds the createStudent body, with the same mobile-length rule for parent users, but posts
     * to Update_Student. It reuses task code 4, so in both cases the caller receives the server's
     * msg field.
     */
    public void updateStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("InstituteId",Common.getInstituteId(context));
        jsonObject.put("AcademicYearId",Common.getYearId(context));
        jsonObject.put("StreamId",studentBean.getStreamId());
        jsonObject.put("StandardId",studentBean.getStandardId());
        jsonObject.put("DivisionId",studentBean.getDivisionId());
        jsonObject.put("DivisionName",studentBean.getDivisionName());
        jsonObject.put("FirstName",studentBean.getFirstName());
        jsonObject.put("MiddleName",studentBean.getMiddleName());
        jsonObject.put("LastName",studentBean.getLastName());
        jsonObject.put("RollNoNumeric",studentBean.getRollNo());
        jsonObject.put("isToCreateMotherUser",(studentBean.getMotherMobNo().length() > 2));
        jsonObject.put("isToCreateFatherUser",(studentBean.getFatherMobNo().length() > 2));
        jsonObject.put("FatherMobileNo",studentBean.getFatherMobNo());
        jsonObject.put("MotherMobileNo",studentBean.getMotherMobNo());
        jsonObject.put("ChangedBy",studentBean.getChangedBy());
        jsonObject.put("ChangedTime",studentBean.getChangedTime());
        jsonObject.put("StudentMainId",studentBean.getStudentMainId());
        jsonObject.put("EnteredBy",studentBean.getEnteredBy());
        jsonObject.put("ChangedBy",studentBean.getChangedBy());
        jsonObject.put("ChangedTime",studentBean.getChangedTime());
        jsonObject.put("Batch",studentBean.getBatch());

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Update_Student",jsonObject.toString(),4,this);
        utilities.execute();
    }


    /**
     * Sends only identity and status fields. The deleteStatus and isActive flags come from the
     * bean, so the caller sets them before calling. Task 17 forwards the raw reply.
     */
    public void deleteStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("StudentMainId",studentBean.getStudentMainId());
        jsonObject.put("InstituteId",Common.getInstituteId(context));
        jsonObject.put("AcademicYearId",Common.getYearId(context));
        jsonObject.put("deleteStatus",studentBean.isDeleteStatus());
        jsonObject.put("isActive",studentBean.isActive());

        AsyncUtilities utilities = new AsyncUtilities(context,true, Common.url +"Delete_Student",jsonObject.toString(),17,this);
        utilities.execute();
    }

    /**
     * Gson serializes the whole bean and the string is reparsed into a JSONObject. StudentMainId
     * is then put under that exact capitalised key, next to Gson's own field names. Task 12
     * forwards the reply only when it is longer than three characters.
     */
    public void createNewUser(StudentBean studentBean){
        Common.setURL(context);
        Gson gson   =   new Gson();
        String json =   gson.toJson(studentBean,StudentBean.class);
        JSONObject object   =   null;
        try {
            object  =   new JSONObject(json);
            object.put("StudentMainId",studentBean.getStudentMainId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "Create_NewUser1",object.toString(),12,this);
        utilities.execute();
    }

    /**
     * Same serialize-then-extend approach for an employee, adding InstituteId and YearId from
     * Common; it shares task code 12 with the student overload.
     */
    public void createNewUser(EmpInfoBean empInfoBean){
        Common.setURL(context);
        Gson gson   =   new Gson();
        String json =   gson.toJson(empInfoBean,EmpInfoBean.class);
        JSONObject object   =   null;
        try {
            object  =   new JSONObject(json);
            object.put("InstituteId",Common.getInstituteId(context));
            object.put("YearId",Common.getYearId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "CreateNewUserOfEmployee1",object.toString(),12,this);
        utilities.execute();
    }

    /**
     * Task 13 splits the reply into three cached arrays; call getAllEmasters afterwards to fill
     * deptList, eTypeList and empDesList.
     */
    public void laodEMaster() throws JSONException {
        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));

        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "GetMastersForEmployeeCreation",jsonObject.toString(),13,this);
        utilities.execute();
    }

    /**
     * isToCreateUser is always false here; separate account creation is available through
     * createNewUser(EmpInfoBean). Task 14 forwards the raw reply.
     */
    public void createEmployee(EmpInfoBean empInfoBean) throws JSONException {
        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));
        jsonObject.put("departmentId",empInfoBean.getDepartmentId());
        jsonObject.put("employeeTypeId",empInfoBean.getEmployeeTypeId());
        jsonObject.put("employeeDesignationId",empInfoBean.getDesignationId());
        jsonObject.put("employeeAddress",empInfoBean.getPermanentAddress());
        jsonObject.put("employeeName",empInfoBean.getEmployeeName());
        jsonObject.put("dateOfBirth",empInfoBean.getLongDOB());
        jsonObject.put("mobileNo",empInfoBean.getMobileNo1());
        jsonObject.put("isToCreateUser",false);
        jsonObject.put("employeeType",empInfoBean.getEmployeeType());

        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "CreateEmployee1",jsonObject.toString(),14,this);
        utilities.execute();
    }

    /**
     * Adds employeeMainId, employeeId and IsEmployeeDelete to the createEmployee body, so a
     * deletion is sent as an update carrying that flag. It shares task code 14 and its raw-reply
     * handling.
     */
    public void updateEmp(EmpInfoBean empInfoBean) throws JSONException {
        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));
        jsonObject.put("departmentId",empInfoBean.getDepartmentId());
        jsonObject.put("employeeTypeId",empInfoBean.getEmployeeTypeId());
        jsonObject.put("employeeDesignationId",empInfoBean.getDesignationId());
        jsonObject.put("employeeAddress",empInfoBean.getPermanentAddress());
        jsonObject.put("employeeName",empInfoBean.getEmployeeName());
        jsonObject.put("dateOfBirth",empInfoBean.getLongDOB());
        jsonObject.put("mobileNo",empInfoBean.getMobileNo1());
        jsonObject.put("isToCreateUser",false);
        jsonObject.put("employeeMainId",empInfoBean.getEmployeeMainId());
        jsonObject.put("employeeId",empInfoBean.getEmployeeId());
        jsonObject.put("employeeType",empInfoBean.getEmployeeType());
        jsonObject.put("IsEmployeeDelete",empInfoBean.isEmployeeDelete());

        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "UpdateEmployee",jsonObject.toString(),14,this);
        utilities.execute();
    }

    /**
     * Task 15 caches the raw array under "EmployeeList"; getEmployees rebuilds empList from it.
     */
    public void loadEmpList() throws JSONException {
        Common.setURL(context);

        JSONObject jsonObject   =   new JSONObject();
        jsonObject.put("instituteId",Common.getInstituteId(context));
        jsonObject.put("yearId",Common.getYearId(context));

        AsyncUtilities utilities    =   new AsyncUtilities(context,true,Common.url + "GetEmployeesOfInstitute1",jsonObject.toString(),15,this);
        utilities.execute();
    }

    /**
     * temp starts as "{}", so if Gson throws, an empty object is still posted. Task 18 turns the
     * reply into a message for the user.
     */
    public void mockStudentMarkEntry(MockStudentMarkEntryBean bean){
        Common.setURL(context);
        Gson gson;
        String temp = "{}";
        try {
            gson = new Gson();
            temp = gson.toJson(bean, MockStudentMarkEntryBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AsyncUtilities utilities = new AsyncUtilities(context, true,Common.url +"MockStudentMarkEntry", temp, 18, this);
        utilities.execute();
    }


    /**
     * Central dispatcher for every task code. For each known code, a reply other than 200 only
     * shows "Server communication failed" and never calls the Context back, so a failure reaches
     * the user only as an alert. Unknown task codes get the same alert.
     */
    @Override
    public void onComplete(String output, int taskCode, int responseCode) {

        // The cast throws ClassCastException if the Context passed to the constructor does not
        // implement DownloadUtility.
        DownloadUtility downloadUtility   =   (DownloadUtility) context;

        // Creation and update replies must be JSON with response_status "OK". Only then is the
        // full reply cached and the three master lists rebuilt. The order matters because parseRes
        // writes the cache that parsenandLoad reads.
        if (taskCode == 1 || taskCode == 3){ //stream or std or div added or updated

            if (responseCode == 200){

                try {
                    JSONObject jsonObject   =   new JSONObject(output);
                    if (jsonObject.getString("response_status").equals("OK")){
                        parseRes(output);
                        parsenandLoad();
                        downloadUtility.onComplete("Success",taskCode,responseCode);
                    } else {
                        // A status other than OK still calls back, with a failure text, unlike a
                        // reply other than 200.
                        downloadUtility.onComplete("Server Communication Failed",taskCode,responseCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that is not JSON or lacks response_status ends here, and the caller
                    // gets no callback.
                    Common.alert(context,"Parsing error =>  " + e.toString());
                }

            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 2){
            if (responseCode == 200){
                //parsing
                try {
                    parseRes(output);
                    parsenandLoad();
                    downloadUtility.onComplete("Success",taskCode,responseCode);
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.alert(context,"Parsing error =>  " + e.toString());
                }
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 4){
            if (responseCode == 200){

                StudentCreationResponseBean studentCreationResponseBean = new Gson().fromJson(output,StudentCreationResponseBean.class);
                int studentMainId  =  studentCreationResponseBean.student.StudentMainId;
                downloadUtility.onComplete(studentCreationResponseBean.msg,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 21){
            if (responseCode == 200){

                StudentCreationResponseBean studentCreationResponseBean = new Gson().fromJson(output,StudentCreationResponseBean.class);
                int studentMainId  =  studentCreationResponseBean.student.StudentMainId;
                if (studentMainId != 0){
                    downloadUtility.onComplete("Success",taskCode,responseCode);
                }
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 6){
            if (responseCode == 200){
                downloadUtility.onComplete("Success",taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 7){
            // The callback fires only if parsing succeeded; on failure parsePassRequests has
            // already shown an alert.
            if (responseCode == 200){
                if (parsePassRequests(output))
                    downloadUtility.onComplete("Success",taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 8){
            if (responseCode == 200){
                downloadUtility.onComplete(output,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 9){
            if (responseCode == 200){
                downloadUtility.onComplete(output,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        }  else if (taskCode == 10){
            if (responseCode == 200){
                if (parseStudRequests(output))
                    downloadUtility.onComplete("Success",taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 11){
            if (responseCode == 200){
                if (parseUsers(output))
                    downloadUtility.onComplete("Success",taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 12){
            // A body of three characters or fewer, for example "{}" or "[]", gets no callback.
            if (responseCode == 200){
                if (output != null && output.length() > 3)
                downloadUtility.onComplete(output,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 13){
            // This parse failure is alerted here, unlike the others, because parseEMasters only
            // returns false and shows nothing itself.
            if (responseCode == 200){
                if (parseEMasters(output)){
                    downloadUtility.onComplete("Success",taskCode,responseCode);
                } else {
                    Common.alert(context,"Parsing Error, Please contact adminstrative");
                }

            } else {
                Common.alert(context,"Server communication failed");
            }
        }  else if (taskCode == 14){
            if (responseCode == 200){
                downloadUtility.onComplete(output,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        }  else if (taskCode == 15){
            if (responseCode == 200){
                if (parseEmps(output)){
                    downloadUtility.onComplete("Success",taskCode,responseCode);
                }
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 16){
            if (responseCode == 200){
                SharedPreferences.Editor editor =   context.getSharedPreferences("InstiStreamStdData",0).edit();
                editor.putString("InstiStreamStdData",output);
                editor.commit();
                downloadUtility.onComplete("Success",taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        }else if (taskCode == 17){
            if (responseCode == 200){
                downloadUtility.onComplete(output,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        } else if (taskCode == 18){
            if (responseCode == 200){
                String msg  =   "Mark entry done !";
                if (output.equalsIgnoreCase("null"))
                    msg =   "Mark entry failed, try again !";
                downloadUtility.onComplete(msg,taskCode,responseCode);
            } else {
                Common.alert(context,"Server communication failed");
            }
        }

        else
            Common.alert(context,"Server communication failed");
    }

    /**
     * Stores the employee array verbatim. Its JSON is checked only later by getEmployees, where
     * malformed text throws JSONException to that method's caller.
     */
    private boolean parseEmps(String output) {
        try {
            SharedPreferences.Editor editor =   context.getSharedPreferences("EmployeeList",0).edit();
            editor.putString("EmployeeList",output);
            editor.commit();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * All three arrays must be present. A missing key throws inside the try, nothing is written
     * and false is returned, so the preferences keep their earlier values.
     */
    private boolean parseEMasters(String output) {
        try {
            JSONObject jsonObject   =   new JSONObject(output);
            JSONArray deptList      =   jsonObject.getJSONArray("deptList");
            JSONArray etypeList     =   jsonObject.getJSONArray("eTypeList");
            JSONArray desList       =   jsonObject.getJSONArray("eDesList");

            SharedPreferences.Editor editor =   context.getSharedPreferences("EmpOthersMasters",0).edit();
            editor.putString("deptList",deptList.toString());
            editor.putString("eTypeList",etypeList.toString());
            editor.putString("eDesList",desList.toString());
            editor.commit();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the three cached arrays, each defaulting to "[]", so before task 13 has run the lists
     * simply end up empty. The lists are cleared first, so repeated calls do not duplicate
     * entries. The local strings shadow the list fields, which is why the adds use this.
     */
    public void getAllEmasters() throws JSONException {
        deptList.clear();
        eTypeList.clear();
        empDesList.clear();
        Gson gson = new Gson();
        SharedPreferences preferences      =   context.getSharedPreferences("EmpOthersMasters",0);
        String deptList     =   preferences.getString("deptList","[]");
        String etypeList    =   preferences.getString("eTypeList","[]");
        String empDesList   =   preferences.getString("eDesList","[]");
        JSONArray      deptarray    =   new JSONArray(deptList);
        JSONArray      etypearray    =   new JSONArray(etypeList);
        JSONArray      desarray    =   new JSONArray(empDesList);
        for (int i=0; i < deptarray.length(); i++){
            GsonDepartment department   =   gson.fromJson(deptarray.getString(i),GsonDepartment.class);
            this.deptList.add(department);
        }
        // Employee types are plain strings, so no Gson conversion is needed.
        for (int i=0; i < etypearray.length(); i++){
            String type   =   etypearray.getString(i);
            this.eTypeList.add(type);
        }
        for (int i = 0; i < desarray.length(); i++){
            GsonEmpDes des   =   gson.fromJson(desarray.getString(i),GsonEmpDes.class);
            this.empDesList.add(des);
        }
    }

    /**
     * The array is parsed before userBeanList is cleared, so a malformed reply leaves the previous
     * users in place; a failure inside the loop leaves a partial list.
     */
    private boolean parseUsers(String output) {
        try {
            Gson gson = new Gson();
            JSONArray userList  =   new JSONArray(output);
            userBeanList.clear();

            for (int i=0; i < userList.length(); i++){
                GsonUserBean studentBean =   gson.fromJson(userList.getString(i),GsonUserBean.class);
                userBeanList.add(studentBean);
            }
            return true;
        } catch (Exception e){
            e.printStackTrace();
            Common.alert(context,"Parsing error =>  " + e.toString());
            return false;
        }
    }

    /**
     * The list is cleared before parsing, so malformed input leaves it empty rather than holding
     * the previous search.
     */
    public boolean parseStudRequests(String output){
        try {
            Gson gson = new Gson();
            studentBeanList.clear();
            JSONArray passArray =   new JSONArray(output);
            for (int i=0; i < passArray.length(); i++){
                StudentBean passRequest =   gson.fromJson(passArray.getString(i),StudentBean.class);
                this.studentBeanList.add(passRequest);
            }
            // The cache is written only after every element converts, so a failed parse keeps the
            // earlier "MockScore" value.
            SharedPreferences preferences =   context.getSharedPreferences("MockScore",0);
            preferences.edit().putString("MockScore",output).commit();
            return true;
        } catch (Exception e){
            e.printStackTrace();
            Common.alert(context,"Parsing error =>  " + e.toString());
            return false;
        }

    }

    /**
     * As in parseUsers, the list is cleared only after the outer array parses.
     */
    private boolean parsePassRequests(String output) {
        try {
            JSONArray passArray =   new JSONArray(output);
            Gson gson   =   new Gson();
            passRequests.clear();
            for (int i=0; i < passArray.length(); i++){
                ChangePasswordRequestBean passRequest =   gson.fromJson(passArray.getString(i),ChangePasswordRequestBean.class);
                this.passRequests.add(passRequest);
            }
        } catch (Exception e){
            e.printStackTrace();
            Common.alert(context,"Parsing error =>  " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Overwrites the whole "StdCreation" cache with the latest reply; nothing is merged with
     * earlier data.
     */
    private void parseRes(String output) {
        SharedPreferences                   preferences =   context.getSharedPreferences("StdCreation",0);
        SharedPreferences.Editor            editor      =   preferences.edit();
        editor.putString("StdCreation",output);
        editor.commit();
    }

    /**
     * Rebuilds the three master lists from the "StdCreation" cache. If a key among division_list,
     * stream_list and standard_list is missing, JSONException is thrown before any list is
     * cleared.
     */
    public void parsenandLoad() throws JSONException {

        SharedPreferences               preferences =   context.getSharedPreferences("StdCreation",0);
        String                          completeData=   preferences.getString("StdCreation","{}");

        // "{}" is the getString default, so this returns early, with the lists untouched, when
        // nothing has been cached; a cached empty object is treated the same way.
        if (completeData.equals("{}"))
            return;
        Gson gson                   =   new Gson();
        JSONObject    root          =   new JSONObject(completeData);
        JSONArray      divisionArray=   root.getJSONArray("division_list");
        JSONArray      streamArray  =   root.getJSONArray("stream_list");
        JSONArray      standardArray=   root.getJSONArray("standard_list");

        divisionList.clear();
        // The placeholder has only its name set, and its other fields keep the GsonDivision
        // defaults. With two divisions in the cache the list ends up with three entries, "Select"
        // first.
        GsonDivision divisionSelect =   new GsonDivision();
        divisionSelect.setDivisionName("Select");
        divisionList.add(divisionSelect);
        for (int i=0; i < divisionArray.length(); i++){
            GsonDivision department =   gson.fromJson(divisionArray.getString(i),GsonDivision.class);
            this.divisionList.add(department);
        }

        streamList.clear();
        for (int i=0; i < streamArray.length(); i++){
            GsonStream stream   =   gson.fromJson(streamArray.getString(i),GsonStream.class);
            this.streamList.add(stream);
        }

        this.standardList.clear();
        for (int i=0; i < standardArray.length(); i++){
            GsonStandard standard   =   gson.fromJson(standardArray.getString(i),GsonStandard.class);
            this.standardList.add(standard);
        }
    }

    /**
     * The "[]" default leaves empList empty when task 15 has never succeeded; malformed cached
     * text throws JSONException after the list is cleared.
     */
    public void getEmployees() throws JSONException {
        SharedPreferences   preferences =   context.getSharedPreferences("EmployeeList",0);
        String empJsonArray             =   preferences.getString("EmployeeList","[]");
        empList.clear();
        Gson gson                       =   new Gson();
        JSONArray employees             =   new JSONArray(empJsonArray);
        for (int i = 0; i < employees.length(); i++){
            EmpInfoBean empBean   =   gson.fromJson(employees.getString(i),EmpInfoBean.class);
            empList.add(empBean);
        }
    }

    /**
     * Same parsing as parsenandLoad, but from the "InstiStreamStdData" cache filled by task 16. It
     * writes into the same three list fields, so whichever of the two methods ran last decides
     * their contents.
     */
    public void getAllStreamStdMastersByInstituteId(int instituteId) throws JSONException {
        SharedPreferences preferences   =   context.getSharedPreferences("InstiStreamStdData",0);
        String completeData =   preferences.getString("InstiStreamStdData","{}");
        if (completeData.equals("{}"))
            return;
        Gson gson                   =   new Gson();
        JSONObject    root          =   new JSONObject(completeData);
        JSONArray      divisionArray=   root.getJSONArray("division_list");
        JSONArray      streamArray  =   root.getJSONArray("stream_list");
        JSONArray      standardArray=   root.getJSONArray("standard_list");

        divisionList.clear();
        GsonDivision divisionSelect =   new GsonDivision();
        divisionSelect.setDivisionName("Select");
        divisionList.add(divisionSelect);
        for (int i=0; i < divisionArray.length(); i++){
            GsonDivision department =   gson.fromJson(divisionArray.getString(i),GsonDivision.class);
            this.divisionList.add(department);
        }

        streamList.clear();
        for (int i=0; i < streamArray.length(); i++){
            GsonStream stream   =   gson.fromJson(streamArray.getString(i),GsonStream.class);
            this.streamList.add(stream);
        }

        this.standardList.clear();
        for (int i=0; i < standardArray.length(); i++){
            GsonStandard standard   =   gson.fromJson(standardArray.getString(i),GsonStandard.class);
            this.standardList.add(standard);
        }
    }
}
