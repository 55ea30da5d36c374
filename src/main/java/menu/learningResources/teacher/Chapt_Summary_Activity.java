/*
 * Shows a list of subject summaries, one tappable row per record returned by a web service, and
 * sends each tap to a student or teacher chapter screen. onCreate copies the launching intent's
 * extras into instance fields and into public static fields. It then issues two AsyncUtilities
 * requests, tagged request type 1 and request type 2, and both results come back to onComplete,
 * which branches on that tag. Type 1 caches its raw response in SharedPreference under
 * MAINRESPONSE, and type 2 is parsed into rows. A row click writes the static stream, standard and
 * division values that TeacherChapterListActivity_LR reads to build its own request, so a click
 * must happen before that screen opens.
 */
package menu.learningResources.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import menu.learningResources.Preference.SharedPreference;
import menu.learningResources.student.StudentChapterSummaryActivity_LR;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class Chapt_Summary_Activity extends AppCompatActivity implements DownloadUtility {
    LinearLayout linearLayout;
    TextView btnAdd;
    Toolbar toolbar;
    String URL;
    int studentMainId, academicYearId, instituteId,empID;
    String rollname;
    /**
     * Process-wide copies of the launch values and of the last clicked row, read by other screens
     * through the class name rather than through intent extras.
     */
    public static int InstituteID, AcadmicYearID, StudentMainId, StaticStreamId, StaticStandardId, EmployeeMainId, StaticDividionId;
    public static String StaticDivisionName = "";
    public static String appName, Rollname;
    public static boolean isIdealschool, isAdmin;
    static final String commonUrl = "http://webservices.example/learningresource/Service1.svc/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapt_summary);

        init();

        // Every key is read without a null check, so the activity expects to be started with
        // extras; a missing int key reads as 0, and a missing "rollName" fails at the
        // equalsIgnoreCase call below.
        Bundle b = getIntent().getExtras();
        instituteId = b.getInt("InstituteID");
        InstituteID = instituteId;
        studentMainId = b.getInt("StudentMainId");
        StudentMainId = studentMainId;
        academicYearId = b.getInt("AcademicID");
        AcadmicYearID = academicYearId;
        empID = b.getInt("empID");
        rollname = b.getString("rollName");
        appName = b.getString("appName");
        Rollname = rollname;
        EmployeeMainId = empID;
        isAdmin = false;
        // isAdmin is reset to false here because the static keeps its value across launches;
        // otherwise an earlier admin launch would carry over to a later one.
        isIdealschool = instituteId == 2011;
        if (rollname.equalsIgnoreCase("admin")) {
            isAdmin = true;
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle("Chapter Summary");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Starts the type 1 request before the summary request, and the type 1 result only fills
        // the SharedPreference cache.
        getResponse();
        // Picks the summary endpoint: a non-admin user at institute 2011 gets the
        // employee-filtered endpoint with EmployeeMainId, and every other case, including admins
        // at 2011, gets the institute-wide one.
        if (isIdealschool) {
            if (isAdmin) {
                URL = commonUrl + "GetGetLearningResourceSummaryForTeacher?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId;
            } else {
                URL = commonUrl + "GetTeacherwiseChapterSummaryForTeacher?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId + "&EmployeeMainId=" + EmployeeMainId;
            }
        } else {
            URL = commonUrl + "GetGetLearningResourceSummaryForTeacher?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId;
        }
        // Request type 2 is the tag that onComplete uses to route this response into row building.
        new AsyncUtilities(Chapt_Summary_Activity.this, false, URL, "", 2, this).execute();

    }

    private void init() {
        linearLayout = findViewById(R.id.ll_chapter_summary);
        btnAdd = findViewById(R.id.btnAdd);
        toolbar = findViewById(R.id.toolbar_chapter_summary_fragment);
    }

    private void getResponse() {
        String urM = "http://webservices.example/galaxyservices/galaxy1.svc/GetStreamStdSemDivDetail?InstituteId=" + instituteId;
        new AsyncUtilities(Chapt_Summary_Activity.this, false, urM, "", 1, this).execute();
    }

    /**
     * Both requests report here, and requestType tells them apart; any result whose rowCount is
     * not 200 is ignored without any message to the user.
     */
    @Override
    public void onComplete(String result, int requestType, int rowCount) {
        if (requestType == 1 && rowCount == 200) {
            SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
            sharedPreference.setStr("MAINRESPONSE", result);
        }
        if (requestType == 2 && rowCount == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Each array element becomes one inflated row appended to linearLayout in array
                // order; an empty array adds nothing, and a parse error in any element stops the
                // loop, so rows already added stay on screen.
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject obj = jsonArray.getJSONObject(x);
                    final LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.teacher_chapter_summary_classwise, null);
                    final TextView tvSubName = (TextView) view.findViewById(R.id.tv_subject_name);
                    final TextView tvChapName = (TextView) view.findViewById(R.id.tv_Chapter_Name);
                    final TextView tvTopiCnt = (TextView) view.findViewById(R.id.tv_topic_cnt);
                    final TextView tvStreamStdDiv = (TextView) view.findViewById(R.id.tv_stream_std_div);
                    // Ids and the division name are captured in final locals so the click listener
                    // below can use them after this loop iteration has ended.
                    final int SubjectId = obj.getInt("SubjectId");
                    tvSubName.setText(obj.getString("SubjectName"));
                    tvChapName.setText(obj.getString("Chapters"));
                    tvTopiCnt.setText(obj.getString("Topics"));
                    final int StreamId = obj.getInt("StreamId");
                    final int StandardId = obj.getInt("StandardId");
                    final String DivisionName = obj.getString("DivisionName");
                    // The combined label is optional: if a name key is absent the label keeps its
                    // layout default, while the row is still added and still clickable.
                    try {
                        tvStreamStdDiv.setText(obj.getString("StreamName") + "-" + obj.getString("StandardName") + "-" + obj.getString("DivisionName"));
                    } catch (Exception e) {

                    }
                    linearLayout.addView(view);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String SteamName = "", StandrdName = "", Divsn = "";
                            Bundle b1 = new Bundle();
                            b1.putInt("InstituteID", instituteId);
                            b1.putInt("StudentMainId", studentMainId);
                            b1.putInt("AcademicID", academicYearId);
                            b1.putInt("SubjectId", SubjectId);
                            b1.putInt("empID", empID);
                            // If any name key is missing, the remaining puts in this block are
                            // skipped and the names stay as empty strings.
                            try {
                                SteamName = obj.getString("StreamName");
                                StandrdName = obj.getString("StandardName");
                                Divsn = obj.getString("DivisionName");
                                b1.putString("StreamName", SteamName);
                                b1.putString("StandardName", StandrdName);
                                b1.putString("DivisionName", Divsn);
                                b1.putInt("StandardId", obj.getInt("StandardId"));
                                b1.putInt("StreamId", obj.getInt("StreamId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // These statics are what TeacherChapterListActivity_LR puts into its
                            // request URL, so they must be written before startActivity below.
                            StaticStreamId = StreamId;
                            StaticStandardId = StandardId;
                            StaticDivisionName = DivisionName;
                            // A positive studentMainId opens the student summary screen; 0, which
                            // is also the value read when the extra is missing, opens the teacher
                            // chapter list.
                            if (studentMainId > 0) {
                                Intent in = new Intent(Chapt_Summary_Activity.this, StudentChapterSummaryActivity_LR.class);
                                in.putExtras(b1);
                                startActivity(in);
                            } else {
                                Intent in = new Intent(Chapt_Summary_Activity.this, TeacherChapterListActivity_LR.class);
                                in.putExtra("InstituteID", instituteId);
                                in.putExtra("StudentMainId", studentMainId);
                                in.putExtra("AcademicID", academicYearId);
                                in.putExtra("SubjectId", SubjectId);
                                in.putExtra("empID", empID);
                                // Writes the name values again so the bundle carries them even
                                // when the earlier try block stopped partway; putExtras after the
                                // individual putExtra calls merges the bundle with them.
                                b1.putString("StreamName", SteamName);
                                b1.putString("StandardName", StandrdName);
                                b1.putString("DivisionName", Divsn);
                                try {
                                    b1.putInt("StandardId", obj.getInt("StandardId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    b1.putInt("StreamId", obj.getInt("StreamId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                in.putExtras(b1);
                                startActivity(in);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
