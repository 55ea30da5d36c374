/*
 * Shows the attendance entries that ItemDAOAttendanceEntry_New.getOnlyPendingList returns, in
 * reverse order, and opens AttendanceMarkEntryUpdate for a tapped row. The refresh menu item works
 * only when online. It reloads the list and starts AttendancePendingService if anything is
 * pending. Ten seconds later, LoadRecenetAsync downloads the employee's recent attendance and
 * saves each entry through parseMainObject and its student rows through parseStudentDetails, then
 * reloads the list. A "RefreshAttendance" broadcast triggers the same reload. All reloads refill
 * the single list object that the adapter also holds.
 */
package menu.attendance;

import adapter.AttendanceEnteryAdapter_new;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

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

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendaceEntryPendingList extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * The adapter holds this same object, so every reload clears and refills it in place;
     * assigning a new list here would leave the adapter drawing the old rows.
     */
    private ArrayList<AttendanceEntryBean_new> list;
    AttendanceEnteryAdapter_new adapter;

    OModuleAssignment oModuleAssignment;

    // Reloads the pending list when a "RefreshAttendance" broadcast arrives
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                final ItemDAOAttendanceEntry_New itemDAOAttendanceEntry = new ItemDAOAttendanceEntry_New(AttendaceEntryPendingList.this);
                ArrayList<AttendanceEntryBean_new> tempList = itemDAOAttendanceEntry
                        .getOnlyPendingList();
                // A null result leaves the rows already on screen unchanged, and any exception is
                // only printed.
                if (tempList != null) {
                    list.clear();
                    list.addAll(tempList);
                    // The reverse follows addAll, so a DAO result of [A, B, C] is shown as [C, B,
                    // A].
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
            // Paired with unregisterReceiver in finish() and onDestroy(). A registration failure
            // is ignored, and the screen then simply misses refresh broadcasts.
            registerReceiver(mMessageReceiver, new IntentFilter("RefreshAttendance"));
        } catch (Exception e) {
        }

        setContentView(R.layout.setting1);

        final ItemDAOAttendanceEntry_New itemDAOAttendanceEntry = new ItemDAOAttendanceEntry_New(
                AttendaceEntryPendingList.this);
        // Unlike the reload paths, this result is used as returned, with no null check before
        // reversing it.
        list = itemDAOAttendanceEntry.getOnlyPendingList();

        // Reversing in place makes the first row the last entry the DAO returned.
        Collections.reverse(list);

        oModuleAssignment = new OModuleAssignment(AttendaceEntryPendingList.this);


        adapter = new AttendanceEnteryAdapter_new(this, list, null, null, null, false);
        final ListView lstCategory = (ListView) findViewById(R.id.listView1);

        lstCategory.setAdapter(adapter);
        lstCategory.setOnItemClickListener(this);

        final Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Pending Attendance"));
        this.getSupportActionBar().setTitle(Common.getLangString("Pending Attendance"));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes the reversed list, which matches the adapter rows because both share the
        // same object.
        int attendanceId = list.get(pos).AttendanceId;

        Intent visit1 = new Intent(this,
                AttendanceMarkEntryUpdate.class);

        // The extras carry this row's AttendanceId, Token and FromDate to the update screen.
        visit1.putExtra("AttendanceId", attendanceId);
        visit1.putExtra("Token", list.get(pos).Token);
        visit1.putExtra("date", list.get(pos).FromDate);

        startActivity(visit1);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        MenuInflater _MenuInflater = getMenuInflater();
        _MenuInflater.inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // There is no early return, so the home tap still falls through the refresh check, which
        // does not match, and then reaches super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        if (item.getItemId() == R.id.action_refresh) {
            if (new ConnectionDetector(AttendaceEntryPendingList.this).isConnectingToInternet()) {
                // The pending list is reloaded first, so the size check below counts what is in
                // the database now.
                notifyDataSetChanged();
                // The upload service starts only when something is pending, but the delayed server
                // reload below is posted either way.
                if (list.size() > 0) {

                    AlertDialog.Builder altDialog = new AlertDialog.Builder(AttendaceEntryPendingList.this);

                    altDialog.setTitle(Common.getLangString("Send Attendance"));
                    altDialog.setMessage(Common.getLangString("Pending Attendance will be send Please check Delivery Status Later"));
                    altDialog.setPositiveButton("OK", null);
                    altDialog.show();


                    startService(new Intent(AttendaceEntryPendingList.this, AttendancePendingService.class));

                }
                // Reload recent attendance from the server after the pending upload had time to run
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // A fresh task is created each time because an AsyncTask instance can be
                        // executed only once.
                        new LoadRecenetAsync().execute();
                    }
                }, 10000);
            } else {
                // When offline, nothing is sent or reloaded.
                Toast.makeText(AttendaceEntryPendingList.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * This is the activity's own reload, with the same steps as the broadcast receiver. It is not
     * the adapter method of the same name, and it drops exceptions silently.
     */
    void notifyDataSetChanged() {
        try {
            final ItemDAOAttendanceEntry_New itemDAOAttendanceEntry = new ItemDAOAttendanceEntry_New(
                    this);
            ArrayList<AttendanceEntryBean_new> tempList = itemDAOAttendanceEntry.getOnlyPendingList();
            if (tempList != null) {
                list.clear();
                list.addAll(tempList);
                Collections.reverse(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * onPreExecute builds the query and shows the dialog on the UI thread. doInBackground
     * downloads the data and writes it to the database off that thread. onPostExecute dismisses
     * the dialog and reloads the pending list.
     */
    class LoadRecenetAsync extends AsyncTask<Void, Void, String> {

        /**
         * This initial dialog is replaced in onPreExecute before it is ever shown.
         */
        ProgressDialog pd = new ProgressDialog(AttendaceEntryPendingList.this);
        private String query = "";

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = new ProgressDialog(AttendaceEntryPendingList.this);
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task, and a cancelled AsyncTask skips
                    // onPostExecute, so the list is not reloaded afterwards.
                    LoadRecenetAsync.this.cancel(true);
                }
            });
            // The reload starts 10 s after the tap; by then the screen may have been left.
            if (!isFinishing())
                pd.show();
            // The query is built from the institute, employee and year ids that Common keeps for
            // this context.
            query = Common.url + "GetEmployeeRecentAttendance?InstituteId=" + Common.getInstituteId(AttendaceEntryPendingList.this) + "&EmployeeMainId=" + Common.getEmpId(AttendaceEntryPendingList.this) + "&YearId=" + Common.getYearId(AttendaceEntryPendingList.this);
        }

        @Override
        protected String doInBackground(Void... params) {

            String serverResponce = "";
            try {
                GetServerData rs = new GetServerData();
                // If downloadUrl throws an IOException, parsing is skipped and the empty string is
                // returned.
                serverResponce = rs.downloadUrl(query);

                // Parsing runs here, so all database writes for the download happen on the
                // background thread.
                parseInside(serverResponce);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return serverResponce;
        }

        /**
         * Expects a JSON array whose items each hold a "tokenAttendanceMaster" object and an
         * "attndanceDetails" array. The first exception ends the loop silently, and items already
         * written stay saved.
         */
        void parseInside(String serverResponce) {
            try {
                JSONArray jsonArray = new JSONArray(serverResponce);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // parseMainObject returns null when a required field is missing. Reading
                    // .Token then throws, and the outer catch ends the loop there.
                    AttendanceEntryBean_new attendanceEntryBean = parseMainObject(jsonObject.getJSONObject("tokenAttendanceMaster"), AttendaceEntryPendingList.this);

                    // Student rows are parsed only for a usable token. The literal text "null" is
                    // treated the same as no token.
                    if (attendanceEntryBean.Token != null && !attendanceEntryBean.Token.equalsIgnoreCase("null")) {
                        parseStudentDetails(jsonObject.getJSONArray("attndanceDetails"), attendanceEntryBean.Token, AttendaceEntryPendingList.this);
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();

            // Reloading after the background writes lets the list reflect what the download
            // changed.
            notifyDataSetChanged();
        }

    }

    /**
     * Parses one entry and saves it when it has a token. Required fields are read with getInt or
     * getString, so one missing required field throws before the bean is built; the exception is
     * logged and null is returned. Optional fields fall back to 0. For example, an object without
     * "SubjectId" still yields a bean with subjectId 0. An exception after construction still
     * returns the bean.
     */
    public AttendanceEntryBean_new parseMainObject(JSONObject jsonObject, Context context) {

        AttendanceEntryBean_new attendanceEntryBean = null;
        try {
            int attendanceId = jsonObject.getInt("AttendanceId");

            int employeeId = jsonObject.getInt("EmployeeId");
            int employeeMainId = jsonObject.getInt("EmployeeMainId");

            int streamId = jsonObject.getInt("StreamId");

            int standardId = jsonObject.getInt("StandardId");

            // Values read here but never passed on still count as required, so a missing
            // "AcademicYearId" or "Term" aborts the whole entry.
            int semesterId = 0;

            try {
                semesterId = jsonObject.getInt("SemesterId");
            } catch (Exception e) {
            }


            int academicYearId = jsonObject.getInt("AcademicYearId");

            int instituteId = jsonObject.getInt("InstituteId");

            int sessionId = 0;
            try {
                sessionId = jsonObject.getInt("SessionId");
            } catch (Exception e) {
            }


            int subjectId = 0;
            try {
                subjectId = jsonObject.getInt("SubjectId");
            } catch (Exception e) {
            }

            int noOfClassesConducted = 0;
            try {
                noOfClassesConducted = jsonObject
                        .getInt("NoOfClassesConducted");
            } catch (Exception e) {
            }
            int send = 0;
            try {
                send = jsonObject.getInt("send");
            } catch (Exception e) {
            }

            // Each date stays 0 when its key is missing or Common.parseDate throws.
            long fromDate = 0;

            try {
                fromDate = Common.parseDate(jsonObject.getString("FromDate"));
            } catch (Exception e) {
            }

            long changedDate = 0;
            try {
                changedDate = Common.parseDate(jsonObject.getString("ChangedDate"));
            } catch (Exception e) {
            }

            long enteredDate = 0;

            try {
                enteredDate = Common.parseDate(jsonObject.getString("EnteredDate"));
            } catch (Exception e) {
            }

            String term = jsonObject.getString("Term");

            String subSubjectName = jsonObject.getString("SubSubjectName");

            String divisionName = jsonObject.getString("DivisionName");

            String batchName = jsonObject.getString("BatchName");

            String lectureType = jsonObject.getString("LectureType");
            String lectureNo = jsonObject.getString("LectureNo");

            String enteredBy = jsonObject.getString("EnteredBy");

            String changedBy = jsonObject.getString("ChangedBy");

            String deleteStatus = jsonObject.getString("DeleteStatus");

            String sendNotice = jsonObject.getString("SendNotice");
            String sendSmsToAllUser = jsonObject.getString("SendSmsToAllUser");
            String sendSmsToNonAppUser = jsonObject.getString("SendSmsToNonAppUser");

            String Token = jsonObject.getString("Token");

            try {
                deleteStatus = jsonObject.getString("DeleteStatus");
            } catch (Exception e) {
            }
            attendanceEntryBean = new AttendanceEntryBean_new(attendanceId, employeeMainId, streamId, standardId, subjectId
                    , noOfClassesConducted, subSubjectName, divisionName, fromDate, lectureType, lectureNo, sessionId ,Token,
                    sendSmsToAllUser,sendSmsToNonAppUser,sendNotice);

            // DeleteStatus is the server's text, compared below against "true" ignoring case.
            attendanceEntryBean.DeleteStatus = deleteStatus;
            attendanceEntryBean.InstituteId = instituteId;
            attendanceEntryBean.Batch = batchName;
            final ItemDAOAttendanceEntry_New itemDao = new ItemDAOAttendanceEntry_New(context);

            // An entry without a usable token is returned to the caller but not saved.
            if (Token != null && !Token.equalsIgnoreCase("null")) {
                // Finds the row already stored for this token, if there is one, so its mobile-side
                // flags can be carried over.
                AttendanceEntryBean_new attendanceEntryBean1 = itemDao.getAttendanceEntryyByToken(Token);

                // When the server reports the entry deleted, the stored row's delete flag is set
                // to "true". The copy below then hands that flag to the new bean.
                if (attendanceEntryBean1 != null && attendanceEntryBean.DeleteStatus.equalsIgnoreCase("true")) {
                    attendanceEntryBean1.IsDeleteFromMobile = "true";
                }

                // Keep the mobile-side update/delete flags of the stored entry
                try {
                    // If no row is stored for the token, attendanceEntryBean1 is null and the
                    // exception is swallowed. The new bean then keeps whatever flag values its
                    // constructor gave it.
                    attendanceEntryBean.IsUpdateFromMobile = attendanceEntryBean1.IsUpdateFromMobile;
                } catch (Exception e) {
                }
                try {
                    attendanceEntryBean.IsDeleteFromMobile = attendanceEntryBean1.IsDeleteFromMobile;
                } catch (Exception e) {
                }

                itemDao.insertRecord(attendanceEntryBean);
            }
        } catch (Exception e) {
            Log.e("DB Eeeor", e.toString());
        }
        return attendanceEntryBean;
    }

    /**
     * Deletes every stored detail row for the token first, then parses and inserts one row per
     * student, returning the parsed list. A student missing a required field ends the loop
     * silently. With five students and the third one bad, the first two stay saved, and the others
     * are gone because the old rows were already deleted.
     */
    public ArrayList<AttendanceStudentBean_new> parseStudentDetails(JSONArray jsonArray, String tokenId, Context context) {
        ItemDAOAttendanceDetail_New itemDao = new ItemDAOAttendanceDetail_New(context);
        itemDao.deleteRecordByToken(tokenId);

        ArrayList<AttendanceStudentBean_new> attendanceDetailBeanArrayList = new ArrayList<>();
        try {
            attendanceDetailBeanArrayList.clear();
            for (int x = 0; x < jsonArray.length(); x++) {
                JSONObject jsonObject = jsonArray.getJSONObject(x);

                long StudentId = jsonObject.getLong("StudentId");

                String jointRollNo = jsonObject.getString("JointRollNo");


                long StudentMainId = jsonObject.getLong("StudentMainId");


                int streamId = jsonObject.getInt("StreamId");
                int standardId = jsonObject.getInt("StandardId");

                int academicYearId = jsonObject.getInt("AcademicYearId");

                // SemesterId is optional and defaults to 0.
                int semesterId = 0;

                try {
                    semesterId = jsonObject.getInt("SemesterId");
                } catch (Exception e) {
                }

                String studentName = jsonObject.getString("StudentName");

                String divisionName = jsonObject.getString("DivisionName");

                String onDuty = jsonObject.getString("onDuety");

                String batchName = jsonObject.getString("BatchName");

                String term = jsonObject.getString("Term");

                String generalRegNo = jsonObject.getString("GeneralRegNo");

                String gender = jsonObject.getString("Gender");


                AttendanceStudentBean_new attendanceStudentBean = new AttendanceStudentBean_new(StudentId, jointRollNo,
                        StudentMainId, streamId, standardId, academicYearId,
                        semesterId, studentName, divisionName, onDuty, batchName, term, generalRegNo
                        , gender, tokenId);

                try {
                    // When "attendance" is absent, the bean keeps the value its constructor set.
                    attendanceStudentBean.Attendance = jsonObject
                            .getInt("attendance");
                } catch (Exception e) {
                }

                // Each student is inserted as soon as it is parsed, so rows written before a
                // failure remain even though the method stops.
                attendanceDetailBeanArrayList.add(attendanceStudentBean);
                ItemDAOAttendanceDetail_New itemDAOAttendanceDetail_N = new ItemDAOAttendanceDetail_New(context);
                itemDAOAttendanceDetail_N.insertRecord(attendanceStudentBean, attendanceStudentBean.AttendanceId, attendanceStudentBean.Attendance);
            }
        } catch (Exception e) {
        }

        return attendanceDetailBeanArrayList;
    }

    @Override
    protected void onDestroy() {
        try {
            // The catch absorbs the error from unregistering a second time, since finish normally
            // unregistered the receiver already.
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unregistering in finish stops refresh broadcasts as soon as the screen starts closing,
        // not only when it is destroyed.
        super.finish();

        try {
            unregisterReceiver(mMessageReceiver);
        } catch (Exception e) {
        }
    }
}
