/*
 * Lists per-subject counts (yearly, monthly, yesterday and unread) for a student, and a tap opens
 * that subject's chapter list. onCreate reads ids from its Intent, and getSummary sends the
 * request with call number 1. onComplete parses the reply as a JSON array and adds one row per
 * named subject. A tap starts StudentChapterListActivity_LR, passing on the ids under the keys
 * that screen reads. onRestart recreates the activity so the request runs again.
 */
package menu.learningResources.student;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StudentChapterSummaryActivity_LR extends AppCompatActivity implements DownloadUtility {

    LinearLayout linearLayout;
    View rowView;

    /**
     * Static, so every instance shares them; the click handlers below read them when tapped rather
     * than capturing copies.
     */
    public static int studentMainId, academicYearId, instituteId, empID;
    public static final String URL = "http://webservices.example/learningresource/Service1.svc/";
    public String divisionName;
    public int streamId, standardId, SubjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_learning_resource_master);
        Toolbar toolbar = (Toolbar) findViewById(com.torvanex.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Learning Resource Summary"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        // This screen is launched with InstituteID, StudentMainId and AcademicID; a key missing
        // from the extras reads as 0.
        Bundle bdn = getIntent().getExtras();
        instituteId = bdn.getInt("InstituteID");
        studentMainId = bdn.getInt("StudentMainId");
        academicYearId = bdn.getInt("AcademicID");
        streamId = bdn.getInt("StreamId");
        standardId = bdn.getInt("StandardId");
        divisionName = bdn.getString("DivisionName");
        empID = bdn.getInt("empID");
        SubjectId = bdn.getInt("SubjectId");
        getSummary();
    }

    // Relaunch the screen so the summary is reloaded when the user comes back
    @Override
    protected void onRestart() {
        super.onRestart();
        // Because the same Intent is started again, the new instance reads the same extras and
        // calls getSummary again, replacing this one rather than stacking over it.
        finish();
        startActivity(getIntent());
    }

    private void getSummary() {
        // For example, student 10, year 2 and institute 5 give the query
        // StudentMainId=10&AcademicYearId=2&InstituteId=5.
        String url = "http://webservices.example/learningresource/Service1.svc/GetLearningResourceSummaryByStudentMainId?StudentMainId=" + studentMainId + "&AcademicYearId=" + academicYearId + "&InstituteId=" + instituteId;
        AsyncUtilities sample = new AsyncUtilities(this, false, url, "", 1, this);

        sample.execute();
    }

    private void init() {
        linearLayout = (LinearLayout) findViewById(R.id.ll_resource_summary);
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
        if (callNo == 1 && serverResCode == 200) {
            try {
                // The body must be a top-level JSON array; anything else, an empty string
                // included, throws here and is reported by the toast in the outer catch.
                JSONArray jsonArray = new JSONArray(responseStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject finalData = jsonArray.getJSONObject(i);
                    LayoutInflater inflater = (LayoutInflater)
                            this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.learning_summary, null);
                    TableRow tableRow = (TableRow) rowView.findViewById(R.id.tableRow2);
                    TextView textView = (TextView) rowView.findViewById(R.id.tv1);
                    TextView textView2 = (TextView) rowView.findViewById(R.id.tv2);
                    TextView textView3 = (TextView) rowView.findViewById(R.id.tv3);
                    TextView textView4 = (TextView) rowView.findViewById(R.id.tv4);
                    TextView textView5 = (TextView) rowView.findViewById(R.id.tv5);
                    String subName = null;
                    // sub_name has its own try, so a missing name leaves subName null and the loop
                    // continues, while a missing count key below throws to the outer catch and
                    // stops the remaining rows.
                    try {
                        subName = finalData.getString("sub_name");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example, {sub_name: Maths, sub_id: 4, yearly_cnt: 12, monthly_cnt: 3,
                    // yest_cnt: 1, unread_cnt: 2} fills the cells with Maths, 12, 3, 1 and 2, and
                    // a tap opens the chapter list with SubjectId 4.
                    final int subjectId = finalData.getInt("sub_id");
                    int yearlyCnt = finalData.getInt("yearly_cnt");
                    int monthlyCnt = finalData.getInt("monthly_cnt");
                    int yestCnt = finalData.getInt("yest_cnt");
                    int unreadCnt = finalData.getInt("unread_cnt");

                    textView.setText(subName);
                    textView2.setText(Integer.toString(yearlyCnt));
                    textView3.setText(Integer.toString(monthlyCnt));
                    textView4.setText(Integer.toString(yestCnt));
                    textView5.setText(Integer.toString(unreadCnt));

                    // Skips rows whose name is missing or was sent as JSON null, which Android's
                    // getString returns as the text "null".
                    if (subName != null && !subName.equalsIgnoreCase("null")) {
                        linearLayout.addView(rowView);
                    }


                    // The listener is attached to the row just inflated, before the next pass
                    // reassigns rowView, so each row keeps its own subjectId.
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bdn = new Bundle();
                                // Keys switch to the names StudentChapterListActivity_LR reads:
                                // instituteId, studentMainId, academicYearId and SubjectId.
                                bdn.putInt("instituteId", instituteId);
                                bdn.putInt("studentMainId", studentMainId);
                                bdn.putInt("academicYearId", academicYearId);
                                bdn.putInt("SubjectId", subjectId);

                                Intent myIntent = new Intent(StudentChapterSummaryActivity_LR.this,
                                        StudentChapterListActivity_LR.class);
                                myIntent.putExtras(bdn);
                                startActivity(myIntent);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }

            } catch (Exception e) {
                // The toast shows the exception text, and rows added before the failure stay in
                // the layout.
                Toast.makeText(this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }


        }
    }
}
