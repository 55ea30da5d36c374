/*
 * Shows the resource records for one subject and opens a topic screen for the one tapped. onCreate
 * reads ids from the launching Intent, builds a query from them and starts an AsyncUtilities
 * request with call number 1, whose reply comes back through onComplete. onComplete caches the raw
 * JSON, decodes it with Gson into GetStudentResourceListById and adds one row per master record.
 * Each row opens StudentTopicListActivity_LR with that record's ResId.
 */
package menu.learningResources.student;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import menu.learningResources.model.SeverModel.GetStudentResourceListById;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentChapterListActivity_LR extends AppCompatActivity implements DownloadUtility {

    LinearLayout linearLayout;
    View rowView;

    /**
     * These ids are static, so every instance of this class shares them, and each onCreate
     * overwrites the values the last instance set.
     */
    public static int studentMainId, academicYearId, instituteId, empID;
    public static final String URL = "http://webservices.example/learningresource/Service1.svc/";
    public String divisionName;
    public int streamId, standardId, SubjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_learning_resources_summary);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Student Resource Master"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        // Keys are read in lowerCamel form, matching what the summary screen puts; a key the
        // launcher did not supply reads as 0, or as null for DivisionName.
        Bundle bdn = getIntent().getExtras();
        instituteId = bdn.getInt("instituteId");
        studentMainId = bdn.getInt("studentMainId");
        academicYearId = bdn.getInt("academicYearId");
        streamId = bdn.getInt("StreamId");
        standardId = bdn.getInt("StandardId");
        divisionName = bdn.getString("DivisionName");
        empID = bdn.getInt("empID");
        SubjectId = bdn.getInt("SubjectId");
        // For example, institute 5, year 2, student 10 and subject 3 give the query
        // InstituteId=5&AcademicYearId=2&StudentMainId=10&SubjectId=3.
        String url = "http://webservices.example/learningresource/Service1.svc/GetStudentDetailsRecordByForStudentMainId?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId + "&StudentMainId=" + studentMainId + "&SubjectId=" + SubjectId;
        // The 1 is the call number handed back to onComplete, which ignores any call other than 1.
        AsyncUtilities utils = new AsyncUtilities(StudentChapterListActivity_LR.this, false, url, "", 1, this);
        utils.execute();

    }

    private void init() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_parent_resource_Summary);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String responseStr, int callNo, int serverResCode) {
        // Responses with another call number or a non-200 status are dropped with no message; only
        // an empty 200 body shows the connection toast.
        if (callNo == 1 && serverResCode == 200) {
            if (responseStr.equals("")) {
                Toast.makeText(this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            } else {
                final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The raw JSON is saved under STUDENTRESPONSE before parsing, so it is stored even
                // if decoding then fails; apply writes to disk in the background.
                editor.putString("STUDENTRESPONSE", responseStr);
                editor.apply();
                Gson gson = new Gson();
                GetStudentResourceListById getStudentResourceListById = gson.fromJson(responseStr, GetStudentResourceListById.class);
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < getStudentResourceListById.getMasterRecordObj().size(); i++) {
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View rowView = inflater.inflate(R.layout.student_resource_master_list, null);
                    // ResId is copied into a final local on each pass, so each row's click handler
                    // sends its own record's id.
                    final int ResId = getStudentResourceListById.getMasterRecordObj().get(i).getResId();
                    TextView t = (TextView) rowView.findViewById(R.id.tv_displayName);
                    t.setText(getStudentResourceListById.getMasterRecordObj().get(i).getResName());
                    TextView t1 = (TextView) rowView.findViewById(R.id.tv_displaytopics);
                    // The count is turned into text first because TextView.setText(int) treats an
                    // int as a string resource id.
                    t1.setText(Integer.toString(getStudentResourceListById.getMasterRecordObj().get(i).getTopicCnt()));
                    linearLayout.addView(rowView, linearLayout.getChildCount());

                    rowView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Bundle bdn = new Bundle();
                            bdn.putInt("ResId", ResId);

                            Intent myIntent = new Intent(StudentChapterListActivity_LR.this,
                                    StudentTopicListActivity_LR.class);
                            myIntent.putExtras(bdn);
                            startActivity(myIntent);
                        }
                    });


                }


            }
        }
    }
}
