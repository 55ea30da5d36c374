/*
 * Uploads attendance entries still pending on the device to the server, then stores the server's
 * reply in the local database. onStart reads the institute and year ids and the pending list, and
 * a background thread sends each entry that has no server id yet, or that is marked deleted on the
 * mobile while its delete status is still "false". It then broadcasts "RefreshAttendance" and
 * stops the service. sendAttendance builds a JSON body from the entry's header fields and its
 * student rows, looked up by token, and posts it. It hands the reply to parseMainObject and
 * parseStudentDetails, which rewrite the local records for that token.
 */
package menu.attendance;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import common.Common;
import common.DateAndOther;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.util.ArrayList;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendancePendingService extends Service {

    /**
     * These fields are filled in onStart before the worker thread starts, and sendAttendance reads
     * context and both ids, so it depends on onStart having run first.
     */
    Context context;
    ArrayList<AttendanceEntryBean_new> list;
    private int InstituteId, YearId;

    public AttendancePendingService() {
    }

    /**
     * Every start command reloads the fields and launches its own upload thread.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        context = this;
        Common.setURL(context);
        InstituteId = Common.getInstituteId(context);
        YearId = Common.getYearId(context);

        list = new ItemDAOAttendanceEntry_New(context).getAttendanceListForPending();

        // background thread start from here
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    // Entries with AttendanceId of 1 or more that are not flagged as deleted from
                    // the mobile are skipped, while an entry with id 0 is sent whatever its delete
                    // flags. An exception thrown by these checks goes to the outer catch, which
                    // also skips the broadcast and stopSelf.
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {

                            if (list.get(i).AttendanceId < 1) {
                                sendAttendance(list.get(i));
                            } else if (list.get(i).IsDeleteFromMobile.equalsIgnoreCase("true") && list.get(i).DeleteStatus.equalsIgnoreCase("false")) {
                                sendAttendance(list.get(i));
                            }
                        }
                    }

                    // The broadcast is sent once, after every chosen entry has been tried, so a
                    // receiver can reload the attendance list, and stopSelf then ends the service
                    // after that single pass.
                    Intent intent = new Intent();
                    intent.setAction("RefreshAttendance");
                    context.sendBroadcast(intent);

                    AttendancePendingService.this.stopSelf();
                } catch (Exception e) {
                }
            }
        }).start();

    }


    /**
     * The whole body is wrapped in a catch that logs the exception, so a failed upload never
     * reaches the caller, and the loop in onStart goes on to the next entry.
     */
    void sendAttendance(AttendanceEntryBean_new bean) throws Exception {
        try {

            JSONObject obj = new JSONObject();

            obj.put("InstituteId", InstituteId);
            obj.put("AcademicYearId", YearId);
            obj.put("SubjectId", bean.SubjectId);
            obj.put("STREAMID", bean.StreamId);
            obj.put("STANDARDID", bean.StandardId);
            obj.put("EmployeeId", bean.EmployeeId);
            // Both employee keys carry the same EmployeeId value.
            obj.put("EmployeeMainId", bean.EmployeeId);

            obj.put("NoOfClassesConducted", bean.LecCount);

            try {
                // The date in milliseconds is turned into a date string with its slashes replaced
                // by dashes; if that conversion throws, the FromDate key is left out of the
                // request.
                obj.put("FromDate", DateAndOther.getStringDateFromMillisecond(bean.FromDate).replace("/", "-"));
            } catch (Exception e) {
            }
            obj.put("SendSMS", bean.SendSMS);
            obj.put("Subject", bean.SubSubjectName);
            obj.put("subsubjectname", bean.SubSubjectName);
            obj.put("sessionId", bean.SessionId);
            obj.put("lectureType", bean.lecType);
            obj.put("send", bean.send);
            obj.put("DivisionName", bean.DivisionName);
            obj.put("connectionString", Common.getConString(context));
            obj.put("Token", bean.Token);
            obj.put("DeleteStatus", bean.DeleteStatus);
            obj.put("lecNos", bean.lecNos);
            try {
                obj.put("BatchName", bean.Batch);
                if (bean.IsDeleteFromMobile.equalsIgnoreCase("true")) {
                    // JSONObject.put replaces the earlier DeleteStatus string with boolean true
                    // when the entry was deleted on the mobile, so the server sees the delete even
                    // if the stored status still says "false".
                    obj.put("DeleteStatus", true);

                }
            } catch (Exception e) {
            }

            Log.e("SendNotice", "" + bean.send);

            // ///////preparing student aaray /////////////
            JSONArray arrayStud = new JSONArray();

            ArrayList<AttendanceStudentBean_new> studList = new ItemDAOAttendanceDetail_New(context).getAttendanceListByToken(bean.Token);
            for (int i = 0; i < studList.size(); i++) {

                // Any non-zero attendance value is replaced by the entry's lecture count, so a
                // present student stored as 1 in a 3-lecture entry is sent as 3, while an absent 0
                // stays 0. The change is made only to the in-memory bean.
                if (studList.get(i).Attendance != 0)//present  
                    studList.get(i).Attendance = bean.LecCount;

                JSONObject obj1 = new JSONObject();
                obj1.put("studentId", studList.get(i).StudentId);
                obj1.put("studentMainId", studList.get(i).StudentMainId);
                obj1.put("attendance", studList.get(i).Attendance);

                arrayStud.put(obj1);
            }

            // accumulate on a key that is not yet present simply stores the array under "studlit".
            obj.accumulate("studlit", arrayStud);

            // ///////set URL
            Common.setURL(context);
            String URL = "";

            if (Common.isScholl(context))
                URL = Common.url + "insertpresentyschool_token";
            else
                URL = Common.url + "insertpresentyschool_token";

            HttpURLConnectionExample obj_http = new HttpURLConnectionExample();
            // The reply must be a JSON object holding "tokenAttendanceMaster" and
            // "attndanceDetails"; a reply that is not JSON, or that lacks either key, throws and
            // is logged by the catch below.
            String result1 = obj_http.performPostCallJson(URL, obj.toString());
            JSONObject jsonobj = new JSONObject(result1);

            AttendanceEntryBean_new beanReturn = parseMainObject(jsonobj.getJSONObject("tokenAttendanceMaster"), context);
            // Student rows are rewritten only when the returned token exists and is not the
            // literal text "null". If parseMainObject returned null, this check throws and ends in
            // the catch.
            if (beanReturn.Token != null && !beanReturn.Token.equalsIgnoreCase("null"))
                parseStudentDetails(jsonobj.getJSONArray("attndanceDetails"), beanReturn.Token, context);

        } catch (Exception e) {
            Log.e("Onkar", e.toString());
        }
    }

    /**
     * Fields read without their own try block, such as AttendanceId, Term and Token, throw if
     * absent, which leaves the result null. Optional numbers and dates default to 0. The bean is
     * saved locally only when it has a real token, taking the mobile-side update and delete flags
     * from the stored record with that token.
     */
    public AttendanceEntryBean_new parseMainObject(JSONObject jsonobj, Context context) {
        AttendanceEntryBean_new bean = null;
        try {
            int AttendanceId = jsonobj.getInt("AttendanceId");
            int EmployeeId = jsonobj.getInt("EmployeeId");
            int EmployeeMainId = jsonobj.getInt("EmployeeMainId");
            int StreamId = jsonobj.getInt("StreamId");
            int StandardId = jsonobj.getInt("StandardId");
            int SemesterId = 0;
            try {
                SemesterId = jsonobj.getInt("SemesterId");
            } catch (Exception e) {
            }

            int AcademicYearId = jsonobj.getInt("AcademicYearId");
            int InstituteId = jsonobj.getInt("InstituteId");
            int SessionId = 0;
            int SubjectId = 0;
            try {
                SessionId = jsonobj.getInt("SessionId");
            } catch (Exception e) {
            }
            try {
                SubjectId = jsonobj.getInt("SubjectId");
            } catch (Exception e) {
            }

            int NoOfClassesConducted = 0;
            try {
                NoOfClassesConducted = jsonobj
                        .getInt("NoOfClassesConducted");
            } catch (Exception e) {
            }
            int send = 0;
            try {
                send = jsonobj.getInt("send");
            } catch (Exception e) {
            }

            long FromDate = 0;
            long ChangedDate = 0;
            long EnteredDate = 0;
            try {
                FromDate = Common.parseDate(jsonobj.getString("FromDate"));
            } catch (Exception e) {
            }

            try {
                ChangedDate = Common.parseDate(jsonobj
                        .getString("ChangedDate"));
            } catch (Exception e) {
            }
            try {
                EnteredDate = Common.parseDate(jsonobj
                        .getString("EnteredDate"));
            } catch (Exception e) {
            }

            String Term = jsonobj.getString("Term");
            String SubSubjectName = jsonobj.getString("SubSubjectName");
            String DivisionName = jsonobj.getString("DivisionName");
            String BatchName = jsonobj.getString("BatchName");
            String LectureType = jsonobj.getString("LectureType");
            String LectureNo = jsonobj.getString("LectureNo");

            String EnteredBy = jsonobj.getString("EnteredBy");
            String ChangedBy = jsonobj.getString("ChangedBy");
            String DeleteStatus = jsonobj.getString("DeleteStatus");
            String SendNotice = jsonobj.getString("SendNotice");
            String SendSmsToAllUser = jsonobj.getString("SendSmsToAllUser");
            String SendSmsToNonAppUser = jsonobj
                    .getString("SendSmsToNonAppUser");

            String Token = jsonobj.getString("Token");
            try {
                DeleteStatus = jsonobj.getString("DeleteStatus");
            } catch (Exception e) {
            }

            // SemesterId, AcademicYearId, Term, the entered and changed values and the dates other
            // than FromDate are parsed but not passed into the bean.
            bean = new AttendanceEntryBean_new(AttendanceId, EmployeeMainId,
                    StreamId, StandardId, SubjectId, NoOfClassesConducted,
                    SubSubjectName, DivisionName, FromDate, LectureType,
                    LectureNo, SessionId, Token, SendSmsToAllUser,
                    SendSmsToNonAppUser, SendNotice);

            ItemDAOAttendanceEntry_New idaoaen = new ItemDAOAttendanceEntry_New(context);
            bean.DeleteStatus = DeleteStatus;
            bean.InstituteId = InstituteId;
            bean.Batch = BatchName;

            if (Token != null && !Token.equalsIgnoreCase("null")) {
                // If no local entry has this token, the flag reads below throw, and the bean is
                // returned without being stored. A server DeleteStatus of "true" forces
                // IsDeleteFromMobile to "true".
                AttendanceEntryBean_new tempBean = idaoaen.getAttendanceEntryyByToken(Token);
                if (bean.DeleteStatus.equalsIgnoreCase("true")) {
                    tempBean.IsDeleteFromMobile = "true";
                }

                //previous value does not change
                bean.IsUpdateFromMobile = tempBean.IsUpdateFromMobile;
                bean.IsDeleteFromMobile = tempBean.IsDeleteFromMobile;
                idaoaen.insertRecord(bean);
            }


        } catch (Exception e) {
        }

        return bean;

    }

    /**
     * All stored detail rows for the token are deleted before parsing. Rows are then inserted one
     * by one, so if one array element is missing a required field, the loop stops, the earlier
     * rows stay stored and the later ones are lost. The returned list holds exactly the rows that
     * were inserted.
     */
    public ArrayList<AttendanceStudentBean_new> parseStudentDetails(JSONArray jsonArray,
                                                                    String Token, Context context) {
        // /////////delete old record
        ItemDAOAttendanceDetail_New dbDetailDAO = new ItemDAOAttendanceDetail_New(context);
        dbDetailDAO.deleteRecordByToken(Token);

        ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();

        AttendanceStudentBean_new newBean;
        list.clear();

        try {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobj = jsonArray.getJSONObject(i);
                long StudentId = jsonobj.getLong("StudentId");
                String JointRollNo = jsonobj.getString("JointRollNo");
                long StudentMainId = jsonobj.getLong("StudentMainId");
                int StreamId = jsonobj.getInt("StreamId");
                int StandardId = jsonobj.getInt("StandardId");
                int AcademicYearId = jsonobj.getInt("AcademicYearId");

                int SemesterId = 0;
                try {
                    SemesterId = jsonobj.getInt("SemesterId");
                } catch (Exception e) {
                }

                String StudentName = jsonobj.getString("StudentName");
                String DivisionName = jsonobj.getString("DivisionName");
                String onDuety = jsonobj.getString("onDuety");
                String BatchName = jsonobj.getString("BatchName");
                String Term = jsonobj.getString("Term");
                String GeneralRegNo = jsonobj.getString("GeneralRegNo");
                String Gender = jsonobj.getString("Gender");

                newBean = new AttendanceStudentBean_new(StudentId,
                        JointRollNo, StudentMainId, StreamId, StandardId,
                        AcademicYearId, SemesterId, StudentName, DivisionName,
                        onDuety, BatchName, Term, GeneralRegNo, Gender, Token);

                try {
                    // The attendance value is optional; when it is missing, whatever the
                    // constructor set is kept.
                    newBean.Attendance = jsonobj.getInt("attendance");
                } catch (Exception e) {
                }

                list.add(newBean);


                // Each student is written as soon as it is parsed, with a new DAO created for
                // every row.
                ItemDAOAttendanceDetail_New ddao = new ItemDAOAttendanceDetail_New(context);
                ddao.insertRecord(newBean, newBean.AttendanceId,
                        newBean.Attendance);

            }

        } catch (Exception e) {
        }
        return list;
    }


    /**
     * The service is used only by starting it, so binding returns no interface.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
