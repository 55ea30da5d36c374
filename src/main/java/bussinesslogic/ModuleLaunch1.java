/*
 * Signs a user in against the server and stores the reply on the device. performLogin encodes the
 * credentials and starts DownLoadDataFromServer, which builds a MobileLogin query from the shared
 * fields on a background thread, then on the UI thread either retries, reports failure or passes
 * the body to parseData. parseData spreads the reply over SharedPreferences files and local DAO
 * tables, then calls loginCall when the activity implements LoginCallBack. loginGuest takes a
 * separate path through LoadGuestLogin that clears stored data, saves a guest menu and user, and
 * opens SpecialActivity. The caller must set InstituteId before either login runs, because both
 * read it. When flowerDialougeVisibility is false, the work runs as a background refresh: no
 * dialog is shown, there is no retry, and rejected logins sign the user out.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.AppMenuBean;
import bean.SubMenuDetailsBean;
import bean.SubmenumasterBean;
import bean.UserBean1;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.ACProgressPie;

import com.torvanex.Launch;
import com.torvanex.Login;
import com.torvanex.LoginSelectInstitude;
import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOMobMenu;
import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserYearDropDown;

import databases1.ItemDAOSubmenu;
import databases1.ItemDAOSubmenuDetail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.LoginCallBack;

/**
 * Holds the state shared by both login flows and their async tasks, so one instance should serve
 * one login at a time.
 */
public class ModuleLaunch1 {
    Activity context;
    public String InstituteId;
    public UserBean1 userBean;
    String gcmid;
    public String DeviceId;
    String conString = "";
    /**
     * Counts request attempts in the current performLogin cycle; onPreExecute raises it and
     * onPostExecute reads it to cap retries.
     */
    int loginCnt = 0;
    /**
     * True for an interactive login. False for a silent refresh, in which case swipeRefreshLayout
     * is expected to be set so its spinner can be stopped on failure.
     */
    boolean flowerDialougeVisibility = true;

    ACProgressFlower dialog;

    String userid;
    String pass;
    ACProgressPie dialog1;
    String newStr;

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set by parseData from the server's userDetail; 0 means the server rejected the user.
     */
    long UserId;

    public ModuleLaunch1(Activity ctx) {
        this.context = ctx;
    }

    /**
     * Resets the attempt counter, stores the URL-encoded id and password in the shared fields, and
     * starts the first request.
     */
    public void performLogin(String id, String pwd, String gcm) {


        // Must be reset here, or attempts left over from an earlier call would shorten this call's
        // three-try budget.
        loginCnt = 0;

        try {
            // If encoding fails, the raw value is kept and the request still goes out. The encoded
            // password, for example "a b" becoming "a+b", is what later reaches parseData and the
            // user table.
            pwd = URLEncoder.encode(pwd, "UTF-8");
            id = URLEncoder.encode(id, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        userid = id;
        pass = pwd;
        gcmid = gcm;


        dialog1 = new ACProgressPie.Builder(context)
                .ringColor(Color.RED)
                .pieColor(Color.BLUE)
                .updateType(ACProgressConstant.PIE_AUTO_UPDATE)//auto update
                .build();

        new DownLoadDataFromServer()
                .execute();
    }

    /**
     * Call before performLogin to choose between interactive mode and silent-refresh mode.
     */
    public void setFlowerDialougeVisibility(boolean visibility) {
        flowerDialougeVisibility = visibility;
    }

    /**
     * Performs one login request. A retry creates a new instance because an AsyncTask can only be
     * executed once.
     */
    class DownLoadDataFromServer extends AsyncTask<Void, Void, String> {

        /**
         * Hides the outer DeviceId field; the value used in the query is the one filled in
         * onPreExecute.
         */
        private String DeviceId;
        ProgressDialog pd = new ProgressDialog(ModuleLaunch1.this.context);
        int responseCode;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage(Common.getLangString("Loading") + " ...");

            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text(Common.getLangString("Loading"))
                    .fadeColor(Color.GREEN).build();

            // Touching outside the dialog cancels it (see below), which cancels this task. An
            // AsyncTask cancelled this way skips onPostExecute, so no retry or parsing follows.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DownLoadDataFromServer.this.cancel(true);

                }
            });


            dialog.setCanceledOnTouchOutside(true);
            // Counts the attempt before the request is sent. Example: performLogin sets 0, and
            // three failed attempts take the count to 1, 2 and 3. At 3 the check "loginCnt < 3"
            // fails, so at most three requests are made.
            loginCnt++;
            if (flowerDialougeVisibility)
                dialog.show();
            // Reads the device id and the connection string on the UI thread, before
            // doInBackground needs them.
            this.DeviceId = new DeviceUuidFactory(context).getDeviceUuid()
                    .toString();
            conString = Common.getConString(context);
        }

        @Override
        protected String doInBackground(Void... v) {
            String response = "";
            try {
                // Refreshes Common.url before it is read, so the query uses the current server
                // address.
                common.Common.setURL(context);
                // userid and pass were already URL-encoded in performLogin. DeviceId, InstituteId
                // and conString are appended as they stand.
                String query = common.Common.url
                        + "MobileLogin?UserName=" + userid + "&Password="
                        + pass + "&DeviceId=" + DeviceId
                        + "&InstituteId=" + InstituteId
                        + "&connectionString=" + conString;

                GetServerData srvData = new GetServerData();

                // The device-identifier parameters have their own try block. If reading or
                // encoding any of them throws, the error is only logged and the request goes out
                // without these parameters.
                try {
                    String simNumber = "&imies=" + URLEncoder.encode(DeviceUuidFactory.getIMENumber(context), "UTF-8") + "&sims=" + URLEncoder.encode(DeviceUuidFactory.getSimNumber(context), "UTF-8") + "&etcinfo=" + URLEncoder.encode(DeviceUuidFactory.getExtraInfo(context) + ",DeviceId-" + DeviceId, "UTF-8");
                    query = query + simNumber;
                } catch (Exception ex) {
                    Log.e("IME", ex.toString());
                }
                // If downloadUrl throws, response stays "" and responseCode keeps its default of
                // 0. onPostExecute treats that as a failed attempt.
                response = srvData.downloadUrl(query);
                responseCode = srvData.responseCode;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AlertDialog.Builder alt = new AlertDialog.Builder(context)
                    .setMessage("" + result);

            try {
                // Wrapped in a try because the dialog may never have been shown in silent mode.
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Checked before the status code, so this reply stops the flow even on a 200. A
                // null result throws inside this try, the exception is swallowed, and control
                // falls through to the status check. Only silent mode signs out and restarts at
                // Launch; interactive mode just shows the toast.
                if (result.contains("Academic Year Not Found")) {
                    Toast.makeText(context, "Academic Year Not Found", Toast.LENGTH_SHORT).show();
                    if (!flowerDialougeVisibility) {
                        common.Common.logOut(context);
                        ModuleMainActivity mm = new ModuleMainActivity(context);
                        mm.logout1();
                        context.finish();
                        Intent intent = new Intent(context, Launch.class);
                        context.startActivity(intent);
                    }
                    return;
                }
            } catch (Exception ex) {
            }

            // Only a 200 with a non-empty body is parsed. A 200 with an empty body shows the
            // connection error and is not retried.
            if (responseCode == 200) {
                if (result != null && result.length() != 0) {

                    parseData(result, pass);

                    // Runs after parseData returns, whether or not parsing succeeded.
                    ModuleAttendanceStdSelection mm = new ModuleAttendanceStdSelection(context);
                    mm.loadMaster(10);
                } else {
                    Toast.makeText(
                            context,
                            Common.getLangString("Oops Unable to connect server") ,
                            Toast.LENGTH_LONG).show();
                }
            } else {
                // Retries only in interactive mode and only while fewer than three attempts have
                // run. Silent mode goes straight to the failure branch.
                if (loginCnt < 3 && flowerDialougeVisibility) {
                    new DownLoadDataFromServer().execute();
                } else {
                    if (flowerDialougeVisibility == false) {
                        try {
                            // The spinner is stopped through post so the change runs on the view's
                            // queue. If swipeRefreshLayout was never set, the call throws and the
                            // outer catch absorbs it.
                            swipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        swipeRefreshLayout.setRefreshing(false);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    Toast.makeText(context, Common.getLangString("Oops Unable to connect server") , Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * Stores the login reply. The keys userDetail, UserId, UserName, Name, Institutename and
     * mobmenuList are required; if one is missing, the catch at the end logs the error and returns
     * before submenus and loginCall, and anything already written stays written. The remaining
     * sections each sit in their own try block, so a missing optional key skips only that section.
     */
    public void parseData(String result, String pwd) {

        JSONObject object;
        try {
            object = new JSONObject(result);
            JSONObject userDetail = object.getJSONObject("userDetail");
            common.Common.saveUserDetails(context, userDetail);
            try {
                JSONObject alumni = object.getJSONObject("alumni");
                common.Common.saveAlumni(context, alumni);
            } catch (Exception ex) {

            }
            try {
                boolean isWeeklyTimeTable = object.getBoolean("isWeeklyTimeTable");
                common.Common.saveIsWeeklyTimeTable(isWeeklyTimeTable, context);
            } catch (Exception ex) {
            }
            try {
                boolean isZoomEnabled = object.getBoolean("isZoomEnabled");
                common.Common.saveZoomEnbaled(isZoomEnabled, context);
            } catch (Exception ex) {
            }


            // Read as a required key; the value also becomes the field that later logic relies on.
            UserId = userDetail.getLong("UserId");

            // A zero id is a rejected login. Nothing about the user is stored, and silent mode
            // also signs out and returns to Launch.
            if (UserId == 0) {
                Toast.makeText(context, "Invalid User", Toast.LENGTH_LONG).show();
                if (flowerDialougeVisibility == false) {
                    common.Common.logOut(context);
                    ModuleMainActivity mm = new ModuleMainActivity(context);
                    mm.logout1();
                    context.finish();

                    Intent intent = new Intent(context, Launch.class);
                    context.startActivity(intent);
                }
                return;
            }


            String userName = userDetail.getString("UserName");
            String userFullName = userDetail.getString("Name");


            // Stays 0 when the reply has no yearid. The value flows into the user record and the
            // IY preferences.
            int yearId = 0;
            try {
                yearId = object.getInt("yearid");
            } catch (Exception ex) {
            }

            int accyearId = 0;
            try {
                accyearId = userDetail.getInt("AccountYearID");
            } catch (Exception ex) {
            }


            SharedPreferences pref = context.getSharedPreferences("LastLogin", Context.MODE_PRIVATE);
            // Defaults to 0 on the first login on a device. Since UserId 0 has already returned
            // above, a first login always takes the else branch and clears local data.
            Long lastuserId = pref.getLong("USERID", 0);

            userBean = new UserBean1(UserId, yearId, accyearId, 1, userName, userFullName, "0", InstituteId + "", "");

            ItemDAOUserMaster1 ItemDAOUserMaster = new ItemDAOUserMaster1(context);


            // The boxed Long is unboxed here, so the ids are compared by value. The same user
            // keeps the existing local data; a different user has it cleared by refreshDatabase
            // before the new record is inserted.
            if (lastuserId == UserId) {
                ItemDAOUserMaster.insertRecord(UserId, yearId, accyearId,
                        1, userName,
                        userFullName, "0", InstituteId + "", "", Login.regid, pwd);
                SharedPreferences.Editor editor = pref.edit();
                // Stores the id read back from the user table rather than the parsed UserId, so
                // the next comparison uses whatever the DAO reports.
                editor.putLong("USERID", ItemDAOUserMaster.getUserID());
                editor.commit();
            } else {
                //delete previous data
                refreshDatabase();
                ItemDAOUserMaster.insertRecord(UserId, yearId, accyearId,
                        1, userName,
                        userFullName, "0", InstituteId + "", "", Login.regid, pwd);
                pref.edit().putLong("USERID", ItemDAOUserMaster.getUserID()).commit();
            }


            ItemDAOMonthlyLoginCheck dAO = new ItemDAOMonthlyLoginCheck(context);
            // Records a login for the current month, then removes other months' records, so only
            // this month's entry remains.
            long loginL = dAO.insertRecord(DateAndOther.currentMonthYearID());
            Log.d("Month New Login", loginL + "");
            dAO.deleteOtherMonthRecord();
            SharedPreferences pref1 = context.getSharedPreferences("IY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = pref1.edit();
            // A null or non-numeric InstituteId throws here and aborts the rest of parsing through
            // the outer catch.
            editor1.putInt("InstituteId", Integer.parseInt(InstituteId));
            editor1.putString("InstituteName", object.getString("Institutename"));
            editor1.putInt("YearId", yearId);
            editor1.putString("DisplayYear", "");

            editor1.commit();

            JSONArray mobmenuList = object.getJSONArray("mobmenuList");
            parseUserMenu(mobmenuList);


            parseUserExtraDetail(object.getJSONObject("userDetail"));

            // years, students and appSetting share one try block. A missing or malformed years
            // array also skips saving appSetting, while a missing students array alone is
            // tolerated.
            try {

                parseYear(object.getJSONArray("years"));
                try {
                    parseStudent(object.getJSONArray("students"));
                } catch (Exception ex) {

                }
                JSONObject appSetting = object.getJSONObject("appSetting");
                String appSettingStr = appSetting.toString();
                pref = context.getSharedPreferences("appSetting", Context.MODE_PRIVATE);
                pref.edit().putString("appSetting", appSettingStr).commit();
            } catch (Exception ex) {
            }

            String teacherFile = "", studentFile = "";
            // Both guide files are stored together. If either key is missing, neither is written.
            try {
                teacherFile = object.getString("TeacherFile");
                studentFile = object.getString("StudentFile");

                SharedPreferences prefout = context.getSharedPreferences("Guide", Context.MODE_PRIVATE);
                editor1 = prefout.edit();
                editor1.putString("TeacherFile", teacherFile);

                editor1.putString("StudentFile", studentFile);
                editor1.commit();
            } catch (Exception ex) {
            }


            try {
                // A missing instituteDetail also skips saving mobSubMenuList through Common.
                // parseSubmenus below reads that array again on its own.
                JSONObject instituteDetail = object.getJSONObject("instituteDetail");
                common.Common.saveInstituteDetails(instituteDetail.toString(),
                        context, Integer.parseInt(InstituteId));
                JSONArray jsonArray = object.getJSONArray("mobSubMenuList");
                common.Common.saveSubmenuList(jsonArray, context);
            } catch (Exception ex) {
            }

            SharedPreferences shf = context.getSharedPreferences("MonthMenuRefresh", Context.MODE_PRIVATE);
            // Stores the current month index taken from the system clock.
            shf.edit().putInt("MonthIndex", DateAndOther.getCurrentMonthIndex(System.currentTimeMillis())).commit();

        } catch (Exception ex) {
            // Reached when any required key is missing or has the wrong type. Sections stored
            // before the failure are not rolled back.
            Log.d("ACME", ex.toString());
            AlertDialog.Builder alt = new AlertDialog.Builder(context)
                    .setMessage("" + ex.toString());

            return;
        }
        try {
            // Both arrays must be present. If either is missing, parseSubmenus is not called and
            // both submenu tables keep their old rows.
            parseSubmenus(object.getJSONArray("mobSubMenuList"),object.getJSONArray("subMenuUserDetails"));
        } catch (Exception e) {

        }
        try {
            ((LoginCallBack) context).loginCall();
        } catch (Exception ex) {

        }

    }

    /**
     * Replaces both submenu tables. Each table is cleared and then refilled in its own try block,
     * so a malformed entry stops only its own loop, leaving the rows inserted before it.
     */
    private void parseSubmenus(JSONArray mobSubMenuList, JSONArray subMenuUserDetails) {
        try{
            ItemDAOSubmenu itemDAOSubmenu=new ItemDAOSubmenu(context);
            itemDAOSubmenu.deleteAll();
            for(int i=0;i<mobSubMenuList.length();i++){
                JSONObject jsonObject=mobSubMenuList.getJSONObject(i);
                SubmenumasterBean bean=new SubmenumasterBean();
                bean.MenuId=jsonObject.getInt("MenuId");
                bean.SubMenuId=jsonObject.getInt("SubMenuId");
                bean.InstituteId=jsonObject.getInt("InstituteId");
                 bean.InstituteId=jsonObject.getInt("InstituteId");
                 try{
                     // SequenceNo is optional. When it is missing, the bean keeps whatever default
                     // its class gives the field.
                     bean.SequenceNo=jsonObject.getInt("SequenceNo");
                 }catch (Exception ex){

                 }
                 bean.MenuName=jsonObject.getString("MenuName");
                 bean.SubMenuName=jsonObject.getString("SubMenuName");
                 bean.IsSpecificUser=jsonObject.getString("IsSpecificUser");
                 itemDAOSubmenu.saveRecord(bean);
            }
        }catch (Exception ex){
            ex.toString();
        }

        try{
            ItemDAOSubmenuDetail itemDAOSubmenuDetail=new ItemDAOSubmenuDetail(context);
            itemDAOSubmenuDetail.deleteAll();
            for(int i=0;i<subMenuUserDetails.length();i++){
                JSONObject jsonObject=subMenuUserDetails.getJSONObject(i);
                SubMenuDetailsBean subMenuDetailsBean=new SubMenuDetailsBean();

                // RecId, UserId, RoleName and SubMenuId are all required. The first entry missing
                // one ends the loop for the rest of the array.
                subMenuDetailsBean.RecId=jsonObject.getInt("RecId");
                subMenuDetailsBean.UserId=jsonObject.getLong("UserId");
                subMenuDetailsBean.RoleName=jsonObject.getString("RoleName");
                subMenuDetailsBean.SubMenuId=jsonObject.getInt("SubMenuId");
                itemDAOSubmenuDetail.saveRecord(subMenuDetailsBean);

            }



        }catch (Exception ex){
            ex.toString();
        }
    }

    /**
     * Decides whether a student profile is settled. No stored students returns true. Exactly one
     * is auto-selected as index 0 and returns true. With two or more and SelectedStudentMainId
     * still 0, it returns false. Any other case, including a parse error, returns true.
     */
    public boolean isSelectedProfile() {
        try {
            SharedPreferences shfprofile = context.getSharedPreferences("students", Context.MODE_PRIVATE);
            JSONArray studentsArray = new JSONArray(shfprofile.getString("students", "[]"));
            if (studentsArray.length() == 0)
                return true;

            if (studentsArray.length() == 1) {
                JSONObject object = studentsArray.getJSONObject(0);
                SharedPreferences.Editor editor = shfprofile.edit();
                editor.putInt("SelectedStudentIndex", 0);
                // If the single entry has no StudentMainId, the throw skips the commit and the
                // method falls through to return true.
                editor.putLong("SelectedStudentMainId", object.getLong("StudentMainId"));
                editor.commit();
                return true;
            }
            if (shfprofile.getLong("SelectedStudentMainId", 0) == 0)
                return false;

        } catch (Exception ex) {
        }
        return true;
    }

    /**
     * Keeps the raw student array as a JSON string; isSelectedProfile later parses it back from
     * the same key.
     */
    private void parseStudent(JSONArray jsonArray) {
        SharedPreferences shf = context.getSharedPreferences("students", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shf.edit();
        editor.putString("students", jsonArray.toString());
        editor.commit();
    }

    /**
     * Saves the whole array through Common, then inserts each year into the year drop-down table
     * with 0 as the second argument. A malformed entry throws out to parseData's block, leaving
     * the years before it inserted.
     */
    private void parseYear(JSONArray jsonArray) throws JSONException {
        common.Common.saveYears(context, jsonArray);

        JSONObject jsonObject;
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonObject = jsonArray.getJSONObject(i);
            int YearId = jsonObject.getInt("YearId");
            String DisplayYear = jsonObject.getString("DisplayYear");
            ItemDAOUserYearDropDown itemDAOUserYearDropDown = new ItemDAOUserYearDropDown(context);
            long r = itemDAOUserYearDropDown.insertRecord(DisplayYear, 0, YearId);
            Log.d("ln", r + "");
        }

    }

    /**
     * Copies the extra user fields into the UserExtra preferences. All six keys must be present;
     * if any one is missing, nothing is committed and the exception text is shown in a toast.
     */
    private void parseUserExtraDetail(JSONObject userDetail) {
        try {
            long UserId = userDetail.getInt("UserId");
            String EmployeeId = userDetail.getString("EmployeeId");
            String UserType = userDetail.getString("RoleName");
            String UserPhoto = userDetail.getString("UserPhoto");
            String IsStudent = userDetail.getString("IsStudent");
            String studentIds = userDetail.getString("StudentIds");
            SharedPreferences shf = context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shf.edit();
            editor.putLong("UserId", UserId);
            editor.putString("StudentIds", studentIds);
            editor.putString("EmployeeId", EmployeeId);
            editor.putString("UserType", UserType);
            editor.putString("UserPhoto", UserPhoto);
            editor.putString("IsStudent", IsStudent);
            editor.commit();
        } catch (Exception ex) {
            Toast.makeText(context, ex.toString() + "", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the previous user's local data through Common.logOut. It is called only when the
     * incoming user differs from the last one stored.
     */
    private void refreshDatabase() {
        Log.d("Databse", "refrsh");
        new Common().logOut(context);
    }

    /**
     * Reads module entries from a module list.
     */
    public void parseUserModule(JSONArray jsonArray) {


        ItemDAOUserMaster1 ItemDAOUserMaster = new ItemDAOUserMaster1(context);
        long id = ItemDAOUserMaster.getUserID();
        // An empty list closes the activity and opens the institute selection screen. Execution
        // continues afterwards, but the loop has no entries to run.
        if (jsonArray.length() == 0) {
            context.finish();
            Intent intent = new Intent(context, LoginSelectInstitude.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        try {


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);


                // Each entry must carry ModuleId, ModuleName, ModuleNameMarathi and ModuleIcon. A
                // missing key ends the loop in the empty catch.
                int MobModuleId = jsonObject.getInt("ModuleId");
                String MobModuleName = jsonObject.getString("ModuleName");
                String ModuleNameMarathi = jsonObject.getString("ModuleNameMarathi");
                String MobModuleIcon = jsonObject.getString("ModuleIcon");


                ItemDAOUserModule userModule = new ItemDAOUserModule(context);
            }
            int tb = jsonArray.length();

        } catch (Exception ex) {

        }
    }

    /**
     * Replaces the stored menu with the server's list. An empty list leaves the existing menu
     * untouched because the table is cleared only when there is at least one entry.
     */
    public void parseUserMenu(JSONArray jsonArray) {

        if (jsonArray.length() > 0) {
            try {

                if (jsonArray.length() > 0) {
                    ItemDAOMobMenu ItemDAOMobMenu = new ItemDAOMobMenu(context);
                    ItemDAOMobMenu.deleteRecord();
                }
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    int MobMenuId = jsonObject.getInt("MobMenuId");
                    int ModuleId = 0;
                    try {
                        // ModuleId is optional and stays 0 when absent.
                        ModuleId = jsonObject.getInt("ModuleId");

                    } catch (Exception ex) {

                    }

                    String MenuIcon = jsonObject.getString("MenuIcon");
                    String MenuName = jsonObject.getString("MenuName");

                    // A missing SequenceNo is stored as 99.
                    int SequenceNo = 99;

                    try {
                        SequenceNo = jsonObject.getInt("SequenceNo");
                    } catch (Exception ex) {
                    }
                    String MenuType = jsonObject.getString("MenuType");

                    String DynamicPagePath = jsonObject.getString("DynamicPagePath");


                    String TextDetail = jsonObject.getString("TextDetail");


                    String ImagePath = jsonObject.getString("ImagePath");
                    int InstituteId = jsonObject.getInt("InstituteId");

                    String ModuleName = jsonObject.getString("ModuleName");
                    String IsFinal = "false";
                    String IsEmpType = "false";
                    // IsEmpType is read first. If it is missing, both flags stay "false". If it is
                    // present but IsFinal is missing, the catch also resets IsEmpType to "false".
                    // Example: {"IsEmpType":"true"} with no IsFinal stores "false" and "false".
                    try {
                       IsEmpType = jsonObject.getString("IsEmpType");
                        IsFinal = jsonObject.getString("IsFinal");
                    } catch (Exception ex) {
                        IsEmpType = "false";
                    }
                    AppMenuBean menuBean = new AppMenuBean(MobMenuId,
                            SequenceNo, InstituteId, MenuIcon, MenuName, MenuType,
                            DynamicPagePath, TextDetail, ImagePath, ModuleName);

                    ItemDAOMobMenu ItemDAOMobMenu = new ItemDAOMobMenu(context);
                    // Creates a DAO for each entry and inserts the row. A required key missing in
                    // a later entry stops the loop, keeping the rows already inserted.
                    long xx = ItemDAOMobMenu.insertRecord(MobMenuId, ModuleId, SequenceNo, InstituteId, MenuIcon, MenuName,
                            MenuType, DynamicPagePath, TextDetail, ImagePath, ModuleName, IsFinal, IsEmpType);
                    Log.d("Menu", xx + "");

                }


            } catch (Exception ex) {

                // Any parse failure is shown to the user in an alert containing the exception
                // text.
                Log.d("Error", ex.toString());
                AlertDialog.Builder alt = new AlertDialog.Builder(context)
                        .setMessage("" + ex.toString());

                alt.show();
            }
        }
    }


    public void loginGuest(int instituteId) {
        // Uses Common.url as it currently stands. Unlike the member login, this path does not call
        // setURL first.
        String query = common.Common.url;
        query += "GetGuestMenu?InstituteId="
                + instituteId + "&connectionString="
                + Common.getConString(context);

        Log.d("q", query);
        new LoadGuestLogin(query, instituteId).execute();
    }

    /**
     * Performs the guest login. It loads the guest menu for one institute and switches the app
     * into guest mode.
     */
    class LoadGuestLogin extends AsyncTask<Void, Void, String> {

        private String DeviceId;
        ProgressDialog pd = new ProgressDialog(ModuleLaunch1.this.context);
        String query;
        int institutid;

        LoadGuestLogin(String query, int institutid) {
            this.query = query;
            this.institutid = institutid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Loading ...");

            pd.show();

            // Cancelling the progress dialog cancels the task, so onPostExecute and the guest
            // setup never run.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadGuestLogin.this.cancel(true);

                }
            });

        }

        @Override
        protected String doInBackground(Void... v) {
            String response = "";
            try {
                try {
                    // A failed download leaves the response as "". The JSON parse in onPostExecute
                    // then throws and is silently ignored.
                    response = new GetServerData().downloadUrl(
                            query);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            super.onPostExecute(result);
            AlertDialog.Builder alt = new AlertDialog.Builder(context)
                    .setMessage("" + result);

            try {
                // Stored data is wiped only after the body parses as JSON. If mobmenuList is then
                // missing, the data has already been cleared and the activity stays open.
                JSONObject object = new JSONObject(result);

                new Common().logOut(context);
                JSONArray mobmenuList = object.getJSONArray("mobmenuList");
                parseUserMenu1(mobmenuList);
                parseUser();
                // Finishes the current screen before opening SpecialActivity with IsGuest set, and
                // clears activities above it in the back stack.
                context.finish();

                Intent intent = new Intent(context, SpecialActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("IsGuest", true);

                context.startActivity(intent);
                context.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            } catch (Exception ex) {

            }

            // Runs on both success and failure, since the catch above swallows every exception.
            pd.dismiss();
        }

        /**
         * Stores a fixed guest user with id 1. The user record takes the outer InstituteId field,
         * while the IY preferences take this task's institutid.
         */
        void parseUser() {
            ItemDAOUserMaster1 ItemDAOUserMaster = new ItemDAOUserMaster1(ModuleLaunch1.this.context);

            ItemDAOUserMaster.insertRecord(1L, 0, 0, 0, "Guest", "Guest",
                    "0", InstituteId + "", "", "", "");

            ItemDAOMonthlyLoginCheck dAO = new ItemDAOMonthlyLoginCheck(context);
            // Keeps only the current month's login record, the same way the member login does.
            long loginL = dAO.insertRecord(DateAndOther.currentMonthYearID());
            Log.d("Month New Login", loginL + "");
            dAO.deleteOtherMonthRecord();
            SharedPreferences pref = context.getSharedPreferences("IY", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("InstituteId", institutid);
            // Guests get a fixed YearId instead of one from the server.
            editor.putInt("YearId", 11111);
            editor.putString("DisplayYear", "");
            editor.commit();

        }

        /**
         * Inserts the guest menu entries without clearing the table first. Unlike parseUserMenu, a
         * missing SequenceNo becomes 0, and IsFinal and IsEmpType are both required.
         */
        public void parseUserMenu1(JSONArray jsonArray) {

            if (jsonArray.length() > 0) {
                try {

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);


                        int MobMenuId = jsonObject.getInt("MobMenuId");
                        int ModuleId = 0;
                        try {
                            ModuleId = jsonObject.getInt("ModuleId");

                        } catch (Exception ex) {

                        }

                        String MenuIcon = jsonObject.getString("MenuIcon");
                        String MenuName = jsonObject.getString("MenuName");

                        int SequenceNo = 0;

                        try {
                            SequenceNo = jsonObject.getInt("SequenceNo");
                        } catch (Exception ex) {
                        }
                        String MenuType = jsonObject.getString("MenuType");

                        String DynamicPagePath = jsonObject.getString("DynamicPagePath");

                        String TextDetail = jsonObject.getString("TextDetail");


                        String ImagePath = jsonObject.getString("ImagePath");
                        int InstituteId = jsonObject.getInt("InstituteId");

                        String ModuleName = jsonObject.getString("ModuleName");
                        String IsFinal = jsonObject.getString("IsFinal");
                        String IsEmpType = jsonObject.getString("IsEmpType");
                        AppMenuBean menuBean = new AppMenuBean(MobMenuId,
                                SequenceNo, InstituteId, MenuIcon, MenuName, MenuType,
                                DynamicPagePath, TextDetail, ImagePath, ModuleName);

                        ItemDAOMobMenu ItemDAOMobMenu = new ItemDAOMobMenu(context);
                        // Entries whose MenuType equals "Mobile Screen", ignoring case, are left
                        // out of the guest menu.
                        if (!MenuType.equalsIgnoreCase("Mobile Screen")) {
                            long xx = ItemDAOMobMenu.insertRecord(MobMenuId, ModuleId, SequenceNo, InstituteId, MenuIcon, MenuName,
                                    MenuType, DynamicPagePath, TextDetail, ImagePath, ModuleName, IsFinal, IsEmpType);
                            Log.d("Menu", xx + "");
                        }
                    }


                } catch (Exception ex) {

                    // Only logged. The alert built below is never shown, so a guest menu failure
                    // gives the user no message.
                    Log.d("Error", ex.toString());
                    AlertDialog.Builder alt = new AlertDialog.Builder(context)
                            .setMessage("" + ex.toString());

                }
            }
        }
    }


}
