/*
 * Lists the students of one stream, standard and division so the user can choose who joins a
 * virtual class. onCreate reads the class and subject from the intent extras, binds a
 * NoticeCheckboxAdapter to the shared list and starts LoadStudentDetailTask. That task builds the
 * student-list query in onPreExecute, downloads it in the background, and parseStudentList then
 * refills list with every student marked selected. When button5 is clicked, the StudentMainIds of
 * the selected students are joined with commas and passed to CreateVirtualClass along with the
 * class and subject values.
 */
package menu.virtualclasses;

import adapter.NoticeCheckboxAdapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AttendaceStudentBean;

import bussinesslogic.ModuleStdCreation;

import com.torvanex.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class CreateselectstudentActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility, DownloadTask {

    int SubjectId;
    int StreamId;
    int StandardId;
    String Div;
    int pos = -1;
    CheckBox checkbox;
    String SubjectName;
String title = "";
    String desc = "";
    ListView listView;
    NoticeCheckboxAdapter adapter;
    boolean IsGetStudentMainId = false;
    boolean isSingleChoice = false;
    boolean ViewOtherAttendacne = false;
    boolean isGroupMemRequest = false;
    String sortBy;
    private boolean MarkAttendance = false;
    private boolean IsPunchLog = false;
    long StudentMainId = 0;
    String StudentName = "";
    ModuleStdCreation module;
    /**
     * Shared by the adapter, the parser and the click handler; the Attendance field of each item
     * records whether that student is selected.
     */
    public ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();
    Button button5;
    /**
     * Read from the extras, but the onward intent always sends Flag 2 instead.
     */
    private int Flag;
    /**
     * Worked value: for time "02:30 pm", hr becomes 2+12=14, giving 14·3,600,000 + 30·60,000 =
     * 52,200,000 ms. The date's millisecond value is then added to that. If any step throws,
     * longtime stays 0.
     */
    private long longtime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.createselectstudent);

        checkbox = (CheckBox) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(R.id.listView);


        TextView txtSelAll = (TextView) findViewById(R.id.txtSelAll);
        txtSelAll.setText(Common.getLangString(txtSelAll.getText().toString()));


        module = new ModuleStdCreation(this);
        // Only SubjectId and SubjectName are read outside a try block; both are forwarded
        // unchanged on submit.
        SubjectId = getIntent().getExtras().getInt("SubjectId");
        SubjectName = getIntent().getExtras().getString("SubjectName");


        setSupportActionBar((Toolbar) findViewById(R.id.include1));
        getSupportActionBar().setTitle(Common.getLangString("Select Student"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        button5 = (Button) findViewById(R.id.button5);

        isGroupMemRequest = this.getIntent().getBooleanExtra("isGroupReuest", false);

        // Bundle returns 0 for a missing int key and null for a missing string key, so absent
        // extras leave defaults rather than throwing.
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            StandardId = getIntent().getExtras().getInt("StandardId");
            Div = getIntent().getExtras().getString("Div");
            Flag = getIntent().getExtras().getInt("Flag");
            title = getIntent().getExtras().getString("title");
            desc = getIntent().getExtras().getString("desc");
            sortBy = getIntent().getExtras().getString("sortBy");
        } catch (Exception e) {
        }

        // A division of "Select" is sent as an empty DivisionName.
        if (Div.equalsIgnoreCase("Select")) {
            Div = "";
        }


        try {
            isSingleChoice = getIntent().getExtras().getBoolean("isSingleChoice");
        } catch (Exception e) {
        }

        // The adapter holds the same list object that parseStudentList refills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new NoticeCheckboxAdapter(this, list);
        listView.setAdapter(adapter);


        // The load is asynchronous, so a click before it finishes finds an empty list and shows
        // "Student Not Available".
        new LoadStudentDetailTask().execute();


        button5.setOnClickListener(this);

        button5.setText(Common.getLangString(button5.getText().toString()));
        try {
            IsGetStudentMainId = getIntent().getExtras().getBoolean("IsGetStudentMainId");
        } catch (Exception e) {
        }

        try {
            String tm = getIntent().getExtras().getString("time");
            String dt = getIntent().getExtras().getString("date");
            String tm1 = tm.split(" ")[0];

            int hr = Integer.parseInt(tm1.split(":")[0]);

            if (tm.split(" ")[1].equalsIgnoreCase("pm"))
                hr = hr + 12;

            int min = Integer.parseInt(tm1.split(":")[1]);

            // Even the largest hour this parse yields stays far below the int limit in
            // milliseconds, so the int arithmetic does not overflow.
            longtime = (hr * (60 * 1000 * 60)) + (min * (60 * 1000));

            longtime = longtime + DateAndOther.getMillisecond(dt.replace("-", "."));


        } catch (Exception ex) {

        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {


            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    class LoadStudentDetailTask extends AsyncTask<Void, Void, String> {

        ProgressDialog pd = new ProgressDialog(CreateselectstudentActivity.this);
        private String Url1;
        private String connectionString;

        @Override
        protected void onPreExecute() {
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            pd.show();
            // Cancelling the dialog cancels the task with interruption, so onPostExecute and
            // parsing do not run.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });


            connectionString = Common.getConString(CreateselectstudentActivity.this);
            // The empty string stops null from reaching URLEncoder.encode and the query.
            if (Div == null)
                Div = "";

            // The flags are sent as the literal strings "true" or "false". A sortBy that matches
            // none of the three names leaves all of them "false", and a null sortBy is appended as
            // the text "null".
            String ByName = "false", ByRollNo = "false", ByRegistrationNo = "false";
            if (sortBy != null) {

                if (sortBy.equalsIgnoreCase("name"))
                    ByName = "true";

                if (sortBy.equalsIgnoreCase("registrationno"))
                    ByRegistrationNo = "true";

                if (sortBy.equalsIgnoreCase("rollno"))
                    ByRollNo = "true";

            }

            String encDiv = Div;
            try {
                // This encodes spaces and symbols, so "A B" becomes "A+B". The raw Div is kept
                // only if encoding throws.
                encDiv = URLEncoder.encode(Div, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The subject, semester, student and student-main ids are sent as fixed zeros, so the
            // filter depends on stream, standard and division. The base address is prepended later
            // in doInBackground.
            Url1 = "GetStudentListForStreamStdDiv_Sort?InstituteId=" + Common.getInstituteId(CreateselectstudentActivity.this) + "&AcademicYearId=" + Common.getYearId(CreateselectstudentActivity.this) +
                    "&SubjectId=0" + "" + "&STREAMID=" + StreamId + "&STANDARDID=" + StandardId + "&SEMESTERID=" + 0 + "&StudentId=" + 0 + "&StudentMainId=" + 0 +
                    "&DivisionName=" + encDiv + "&BatchName=" + "" + "&IsActive=True" + "&TERM=" + "" +
                    "&connectionString=" + connectionString + "&sortBy=" + sortBy + "&ByName=" + ByName + "&ByRollNo=" + ByRollNo + "&ByRegistrationNo=" + ByRegistrationNo;


            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String br = null;
            try {

                // Common.setURL is called with this context before Common.url is read to form the
                // full address.
                Common.setURL(CreateselectstudentActivity.this);
                String url1 = Common.url + Url1;

                // the connection string carries database credentials, so it is left out of the log
                Log.d("RRR 1", url1.split("&connectionString=")[0]);

                GetServerData jk = new GetServerData();
                br = jk.downloadUrl(url1);


            } catch (IOException e) {
                e.printStackTrace();
            }


            // The result is null after an IOException; onPostExecute then skips parsing and the
            // list keeps its previous contents.
            return br;
        }

        @Override
        protected void onPostExecute(String s) {

            pd.dismiss();
            if (s != null) {
                parseStudentList(s);
            }
        }
    }

    public void parseStudentList(String StudentList) {

        try {
            list.clear();

            // The response must be a top-level JSON array. An empty array shows a toast, and the
            // adapter is still notified afterwards.
            JSONArray jsonarr = new JSONArray(StudentList);
            if (jsonarr.length() == 0) {
                Toast.makeText(this, Common.getLangString("Student Record Not Found"), Toast.LENGTH_LONG).show();

            }
            for (int i = 0; i < jsonarr.length(); i++) {
                JSONObject jsobj = jsonarr.getJSONObject(i);
                long StudentId = jsobj.getLong("StudentId");
                String JointRollNo = jsobj.getString("JointRollNo");
                long StudentMainId = jsobj.getLong("StudentMainId");
                int StreamId = jsobj.getInt("StreamId");
                int StandardId = jsobj.getInt("StandardId");
                int AcademicYearId = jsobj.getInt("AcademicYearId");
                int SemesterId = 0;


                // SemesterId is optional and stays 0 when it is missing or not an int;
                // StandardName and StreamName below are optional in the same way.
                try {
                    SemesterId = jsobj.getInt("SemesterId");

                } catch (Exception ex) {
                }

                String StudentName = jsobj.getString("StudentName");
                String DivisionName = jsobj.getString("DivisionName");
                String onDuety = jsobj.getString("onDuety");
                String BatchName = jsobj.getString("BatchName");
                String Term = jsobj.getString("Term");
                String GeneralRegNo = jsobj.getString("GeneralRegNo");
                String Gender = jsobj.getString("Gender");

                AttendaceStudentBean box = new AttendaceStudentBean(StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId, StudentName,
                        DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender);

                try {
                    box.StandardName = jsobj.getString("StandardName");
                    box.StreamName = jsobj.getString("StreamName");
                } catch (Exception ex) {
                }


                // Every student starts selected, and the click handler treats Attendance 1 as
                // chosen, so all are submitted unless the flag is changed.
                box.Attendance = 1;
                list.add(box);

            }

        } catch (Exception ex) {
            // A bad field stops the loop, but students parsed before it stay in the list and are
            // shown.
            ex.printStackTrace();
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete(String s) {

    }

    @Override
    public void onComplete(String jsonResponse, int taskid, int statusCode) {

    }

    @Override
    public void onClick(View view) {

        String id = "";

        // A lone student is submitted whatever their Attendance value is.
        if (list.size() == 1) {
            id = list.get(0).StudentMainId + "";

        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Attendance == 1) {

                    // The first selected id starts the string and each later one adds a comma
                    // before it. For example, selected ids 11, 15 and 20 give "11,15,20".
                    if (i == 0 || id.equalsIgnoreCase("")) {
                        id = list.get(i).StudentMainId + "";
                    } else {
                        id += "," + list.get(i).StudentMainId;
                    }

                }
            }
        }


        // An empty list is reported before an empty selection, so each case gets its own message.
        if (list.size() == 0)
            Toast.makeText(this, Common.getLangString("Student Not Available"), Toast.LENGTH_LONG).show();
        else if (id.equalsIgnoreCase(""))
            Toast.makeText(this, Common.getLangString("Please Select Student"), Toast.LENGTH_LONG).show();
        else {

            // StreamId, StandardId and Div come from the incoming extras, not from the parsed
            // students, and Flag is fixed at 2.
            Intent intent = new Intent(this, CreateVirtualClass.class).putExtra("StreamId", StreamId)
                    .putExtra("StandardId", StandardId).putExtra("Div", Div).putExtra("Flag", 2)
                    .putExtra("StudentIds", id).putExtra("SubjectId", SubjectId).putExtra("SubjectName", SubjectName)
                    .putExtra("title",title).putExtra("desc",desc);


            startActivity(intent);

        }

    }
}
