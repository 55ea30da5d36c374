/*
 * Shows the current user's past attendance entries, or those of another user when Common.isVLogged
 * is true, read from the local attendance database in reversed order, and syncs them from the
 * server. onCreate picks the employee and institute ids, fills the shared list from
 * ItemDAOAttendanceEntry_New, binds the adapter and starts LoadRecenetAsync. That task downloads
 * recent attendance, writes each entry through parseMainObject and its students through
 * parseStudentDetails, then re-reads the database and refills the list on the UI thread before
 * starting AttendancePendingService. A "RefreshAttendance" broadcast and the refresh menu item
 * reload the same list, which is always cleared and refilled in place rather than replaced.
 */
package menu.attendance;

import adapter.AttendanceEnteryAdapter_new;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import bussinesslogic.OModuleAssignment;

import com.torvanex.R;

import common.Common;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendaceEntryMainList extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Shared by the adapter, the broadcast receiver, notifyDataSetChanged and the sync task; after
     * onCreate it is only cleared and refilled, never reassigned.
     */
    private ArrayList<AttendanceEntryBean_new> list;
    AttendanceEnteryAdapter_new adapter;
    OModuleAssignment oModuleAssignment;
    /**
     * Ids used for every local query and the server request; onCreate swaps them for the viewed
     * user's ids when another user's activity is shown.
     */
    long empId;
    int instituteId;

    /**
     * Reloads the list from the database whenever a "RefreshAttendance" broadcast arrives; a null
     * result leaves the current rows, and any exception is only printed.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ArrayList<AttendanceEntryBean_new> list1 = new ItemDAOAttendanceEntry_New(
                        AttendaceEntryMainList.this).getAttendanceList(empId,instituteId);
                if (list1 != null) {
                    list.clear();
                    list.addAll(list1);
                    // Reversed so the order matches the one onCreate produces from the same query.
                    Collections.reverse(list);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration failures are ignored; the receiver is removed again in finish and
            // onDestroy.
            registerReceiver(mMessageReceiver, new IntentFilter(
                    "RefreshAttendance"));
        } catch (Exception e) {
        }
        setContentView(R.layout.setting1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Previous Attendace"));

        getSupportActionBar().setTitle(Common.getLangString("Previous Attendance"));
        oModuleAssignment = new OModuleAssignment(this);
        empId = Common.getEmpId(this);
        instituteId = Common.getInstituteId(this);
        // In user-activity mode the title and subtitle name the viewed user, and the ids switch to
        // that user's, so the list, the adapter maps and the server query all refer to them.
        if (Common.isVLogged(this)) {
            getSupportActionBar().setTitle(Common.getLangString("User Activity"));
            getSupportActionBar().setSubtitle(Common.getLangString("Attendance taken by ") + Common.getVLoggedUserName(this));
            empId = Common.getVLoggedEmpId(this);
            instituteId = Common.getVLoggedInstituteId(this);
        }
        ItemDAOAttendanceEntry_New db = new ItemDAOAttendanceEntry_New(this);
        list = db.getAttendanceList(empId,instituteId);
        Collections.reverse(list);

        // Only user-activity mode gives the adapter stream, standard and subject maps; if loading
        // them throws JSONException the maps are passed in whatever state oModuleAssignment holds.
        if (Common.isVLogged(this)) {
            try {
                oModuleAssignment.loadStreamStdSubLists(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new AttendanceEnteryAdapter_new(this, list, oModuleAssignment.lMapStreams, oModuleAssignment.lMapStandards, oModuleAssignment.lMapSubjects, true);
        } else {
            adapter = new AttendanceEnteryAdapter_new(this, list, null, null, null, false);
        }
        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // Must run before the task, because onPreExecute builds the request from Common.url.
        Common.setURL(this);

        LoadRecenetAsync loadRecenetAsync = new LoadRecenetAsync();
        loadRecenetAsync.execute();
    }


    /**
     * Uses position p as an index into list and passes that row's AttendanceId, Token and FromDate
     * to the edit screen.
     */
    public void onItemClick(AdapterView<?> arg0, View v, int p, long a) {
        int id = list.get(p).AttendanceId;

        Intent in = new Intent(this, AttendanceMarkEntryUpdate.class);
        in.putExtra("AttendanceId", id);
        in.putExtra("Token", list.get(p).Token);
        in.putExtra("date", list.get(p).FromDate);
        startActivity(in);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh action is offered only for the user's own attendance, not when viewing
        // another user.
        if (!Common.isVLogged(this)) {
            getMenuInflater().inflate(R.menu.menurefresh, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back navigation still falls through to the superclass call below rather than returning
        // early.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if (item.getItemId() == R.id.action_refresh) {
            LoadRecenetAsync loadRecenetAsync = new LoadRecenetAsync();
            loadRecenetAsync.execute();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Same reload as the broadcast receiver; the sync task calls it on the UI thread to show the
     * first entries early. Exceptions are swallowed, leaving the list as it was.
     */
    void notifyDataSetChanged() {
        try {
            ItemDAOAttendanceEntry_New db = new ItemDAOAttendanceEntry_New(this);
            ArrayList<AttendanceEntryBean_new> list1 = db.getAttendanceList(empId,instituteId);
            if (list1 != null) {
                list.clear();
                list.addAll(list1);
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Background sync: onPreExecute shows a dialog and builds the URL, doInBackground downloads
     * and stores data, onPostExecute swaps the fresh rows into the list.
     */
    class LoadRecenetAsync extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(AttendaceEntryMainList.this);
        private String query = "";
        ArrayList<AttendanceEntryBean_new> newSideList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(AttendaceEntryMainList.this);
            pd.setMessage(Common.getLangString("Loading"));
            pd.show();
            // Cancelling the dialog cancels the task with interruption, so onPostExecute does not
            // run: the list is not swapped and the pending service is not started.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });

            // For example, institute 5, employee 12 and year 3 give Common.url +
            // "GetEmployeeRecentAttendance?InstituteId=5&EmployeeMainId=12&YearId=3".
            query = Common.url + "GetEmployeeRecentAttendance?InstituteId=" + instituteId + "&EmployeeMainId=" + empId
                    + "&YearId=" + Common.getYearId(AttendaceEntryMainList.this);
        }
        @Override
        protected String doInBackground(Void... arg0) {
            String url = "";
            try {
                // On IOException the body stays "" and parseInside is skipped, so newSideList
                // stays null and the list is kept.
                url = new GetServerData().downloadUrl(query);
                parseInside(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return url;
        }

        /**
         * Each array element needs a "tokenAttendanceMaster" object and, when it has a token, an
         * "attndanceDetails" array; any JSON error ends the loop and skips the final re-read,
         * leaving newSideList null.
         */
        void parseInside(String s) {
            try {
                JSONArray jsonarray = new JSONArray(s);
                int len = jsonarray.length();
                boolean isFirstdone = false;
                boolean isFirstShown = false;
                for (int i = 0; i < len; i++) {
                    JSONObject JO = jsonarray.getJSONObject(i);
                    JSONObject obj = JO.getJSONObject("tokenAttendanceMaster");
                    AttendanceEntryBean_new bean = parseMainObject(obj, AttendaceEntryMainList.this);

                    // org.json returns a JSON null as the text "null", so that value counts as no
                    // token; student rows are stored inside parseStudentDetails.
                    if (bean.Token != null && !bean.Token.equalsIgnoreCase("null")) {
                        JSONArray array = JO.getJSONArray("attndanceDetails");
                        ArrayList<AttendanceStudentBean_new> listDetails =
                                parseStudentDetails(array, bean.Token, AttendaceEntryMainList.this);
                    }
                    // The first entry not marked deleted whose token is longer than 10 characters
                    // sets isFirstdone; because it is never reset, the early refresh below fires
                    // exactly once, guarded by isFirstShown.
                    if (bean.DeleteStatus.equalsIgnoreCase("false")) {
                        if (bean.Token != null && bean.Token.length() > 10)
                            isFirstdone = true;
                    }
                    if (isFirstdone && !isFirstShown) {
                        isFirstShown = true;
                        // The refresh and the dialog hide are posted to the UI thread, since this
                        // code runs on the worker thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                notifyDataSetChanged();
                                pd.hide();
                            }
                        });

                        try {
                            // A single half-second pause on the worker thread after the early
                            // refresh is posted; interruptions are ignored.
                            Thread.sleep(500);
                        } catch (Exception e) {

                        }

                    }
                }
                // Final read is done here, off the UI thread, and only applied to the visible list
                // in onPostExecute.
                ItemDAOAttendanceEntry_New db = new ItemDAOAttendanceEntry_New(AttendaceEntryMainList.this);
                newSideList = db.getAttendanceList(empId,instituteId);

                Collections.reverse(newSideList);
            } catch (Exception e) {
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Dismiss errors, such as a dialog already gone, are ignored.
                pd.dismiss();
            } catch (Exception e1) {
            }
            try {
                // Null when the download or parsing failed, in which case the rows already shown
                // stay.
                if (newSideList != null) {
                    list.clear();
                    list.addAll(newSideList);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }


            // Started after every completed run, whether or not the sync succeeded.
            startService(new Intent(AttendaceEntryMainList.this, AttendancePendingService.class));

        }

    }

    /**
     * Reads without a guard (AttendanceId, EmployeeId, AcademicYearId, the string fields and Token
     * among them) need their keys, so a missing one is logged and null is returned because the
     * bean is not built yet. SemesterId, SessionId, SubjectId, NoOfClassesConducted and send fall
     * back to 0, and FromDate to 0 when missing or unparseable.
     */
    public AttendanceEntryBean_new parseMainObject(JSONObject obj, Context context) {
        AttendanceEntryBean_new tempBean = null;
        try {
            int attendanceId = obj.getInt("AttendanceId");
            int employeeId = obj.getInt("EmployeeId");
            int employeeMainId = obj.getInt("EmployeeMainId");
            int streamId = obj.getInt("StreamId");
            int standardId = obj.getInt("StandardId");
            int semesterId = 0;
            try {
                semesterId = obj.getInt("SemesterId");
            } catch (Exception e) {
            }
            int academicYearId = obj.getInt("AcademicYearId");
            int instituteId = obj.getInt("InstituteId");
            int sessionId = 0;
            try {
                sessionId = obj.getInt("SessionId");
            } catch (Exception e) {
            }

            int subjectId = 0;
            try {
                subjectId = obj.getInt("SubjectId");
            } catch (Exception e) {
            }

            int NoOfClassesConducted = 0;
            try {
                NoOfClassesConducted = obj.getInt("NoOfClassesConducted");
            } catch (Exception e) {
            }

            int send = 0;
            try {
                send = obj.getInt("send");
            } catch (Exception e) {
            }
            long fromDate = 0;
            try {
                fromDate = Common.parseDate(obj.getString("FromDate"));
            } catch (Exception e) {
            }

            // ChangedDate and EnteredDate are parsed with errors ignored and the results
            // discarded.
            try {
                Common.parseDate(obj.getString("ChangedDate"));
            } catch (Exception e) {
            }

            try {
                Common.parseDate(obj.getString("EnteredDate"));
            } catch (Exception e) {
            }


            String Term = obj.getString("Term");
            String subSubjectName = obj.getString("SubSubjectName");
            String divisionName = obj.getString("DivisionName");
            String batchName = obj.getString("BatchName");
            String lectureType = obj.getString("LectureType");
            String lectureNo = obj.getString("LectureNo");
            String enteredBy = obj.getString("EnteredBy");
            String changedBy = obj.getString("ChangedBy");
            String deleteStatus = obj.getString("DeleteStatus");
            String sendNotice = obj.getString("SendNotice");
            String sendSMSToAllUser = obj.getString("SendSmsToAllUser");
            String sendSmsToNonAppUser = obj.getString("SendSmsToNonAppUser");
            String token = obj.getString("Token");

            try {
                deleteStatus = obj.getString("DeleteStatus");
            } catch (Exception e) {
            }

            tempBean = new AttendanceEntryBean_new(attendanceId, employeeMainId, streamId,
                    standardId, subjectId, NoOfClassesConducted, subSubjectName, divisionName,
                    fromDate, lectureType, lectureNo, sessionId, token, sendSMSToAllUser, sendSmsToNonAppUser, sendNotice);
            tempBean.DeleteStatus = deleteStatus;
            tempBean.InstituteId=instituteId;
            ItemDAOAttendanceEntry_New db = new ItemDAOAttendanceEntry_New(context);

            // Only entries with a real token are stored. The existing local row for that token
            // supplies the IsUpdateFromMobile and IsDeleteFromMobile flags, so markers set on the
            // device carry into the new record; a server DeleteStatus of "true" sets the delete
            // flag first.
            if (token != null && !token.equalsIgnoreCase("null")) {
                AttendanceEntryBean_new beantemp = db.getAttendanceEntryyByToken(token);
                if (tempBean.DeleteStatus.equalsIgnoreCase("true")) {
                    beantemp.IsDeleteFromMobile = "true";
                }

                // These copies are guarded, so a failed read of the local row leaves the bean's
                // own flag values.
                try {
                    tempBean.IsUpdateFromMobile = beantemp.IsUpdateFromMobile;
                } catch (Exception e) {
                }
                try {
                    tempBean.IsDeleteFromMobile = beantemp.IsDeleteFromMobile;
                } catch (Exception e) {
                }
                tempBean.Batch = obj.getString("BatchName");
                // If a step above throws, it is logged by the outer catch and this insert is
                // skipped, but the bean is still returned.
                db.insertRecord(tempBean);
            }
        } catch (Exception e) {
            Log.e("DB Eeeor", "" + e.toString());
        }
        return tempBean;
    }

    /**
     * Deletes every stored student row for the token before inserting, so repeated syncs replace
     * rows instead of duplicating them; an error partway leaves only the rows inserted so far and
     * returns the partial list.
     */
    public ArrayList<AttendanceStudentBean_new> parseStudentDetails(JSONArray arr, String token, Context context) {
        ItemDAOAttendanceDetail_New ddb = new ItemDAOAttendanceDetail_New(context);
        ddb.deleteRecordByToken(token);

        ArrayList<AttendanceStudentBean_new> studentlist = new ArrayList<>();
        studentlist.clear();
        try {

            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject jobj = arr.getJSONObject(i);
                // StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId and
                // the string keys are required; a missing one stops the loop.
                long studentId = jobj.getLong("StudentId");
                String jointRollNo = jobj.getString("JointRollNo");
                long studentMainId = jobj.getLong("StudentMainId");
                int streamId = jobj.getInt("StreamId");
                int standardId = jobj.getInt("StandardId");
                int academicYearId = jobj.getInt("AcademicYearId");

                int semesterId = 0;

                try {
                    semesterId = jobj.getInt("SemesterId");
                } catch (Exception e) {
                }
                String studentName = jobj.getString("StudentName");
                String divisionName = jobj.getString("DivisionName");
                // The key is read as "onDuety" and must match the server's spelling exactly.
                String onDuty = jobj.getString("onDuety");
                String batchName = jobj.getString("BatchName");
                String term = jobj.getString("Term");
                String GeneralRegNo = jobj.getString("GeneralRegNo");
                String Gender = jobj.getString("Gender");

                AttendanceStudentBean_new obj = new AttendanceStudentBean_new(studentId, jointRollNo,
                        studentMainId, streamId, standardId, academicYearId, semesterId, studentName,
                        divisionName, onDuty, batchName, term, GeneralRegNo, Gender, token);
                try {
                    // A missing or non-numeric "attendance" keeps whatever value the constructor
                    // set.
                    obj.Attendance = jobj.getInt("attendance");
                } catch (Exception e) {

                }
                studentlist.add(obj);
                ItemDAOAttendanceDetail_New db = new ItemDAOAttendanceDetail_New(context);
                long attendaceDetailId = db.insertRecord(obj, obj.AttendanceId, obj.Attendance);
            }

        } catch (Exception e) {
        }
        return studentlist;

    }

    /**
     * finish and onDestroy both unregister; the second call throws because the receiver is already
     * gone, and that is caught.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
