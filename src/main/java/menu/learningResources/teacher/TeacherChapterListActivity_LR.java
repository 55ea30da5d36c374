/*
 * Lists the chapters of one subject for the stream, standard and division picked on the summary
 * screen, and lets the user open a chapter's topics or create a new chapter. The request URL
 * combines this screen's SubjectId extra with the institute, academic year, stream, standard and
 * division statics of Chapt_Summary_Activity, so it depends on that screen having set them in the
 * same process. The request result comes back to onComplete, which builds the model list and hands
 * it to TeacherResourceMasterAdapter. That adapter calls getResult with the chosen ResId and its
 * edit flag, and getResult opens the topic list for that chapter.
 */
package menu.learningResources.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import common.Common;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import menu.learningResources.Preference.SharedPreference;
import menu.learningResources.adapter.TeacherResourceMasterAdapter;
import menu.learningResources.model.TeacherResourceMasterListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TeacherChapterListActivity_LR extends AppCompatActivity implements DownloadUtility, TeacherResourceMasterAdapter.AdapterCallBack {
    RecyclerView recyclerView;
    FloatingActionButton floatingActionButton;
    LinearLayout pb_ll, linearLayout;
    Context mContext;
    ImageView imageView;
    ImageView ivDelete;
    List<TeacherResourceMasterListModel> TRML;
    Toolbar toolbar;
    /**
     * Static, so the SubjectId of the most recently opened chapter list stays readable after this
     * instance is gone.
     */
    public static int SubjectId;
    public int StreamId, StandardId;
    public String divisionName;

    /**
     * Of these statics, the shown code assigns only resourceId, in getResult.
     */
    public static int instituteId, academicYearId, empId, studentMainId, resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_learning_resource_master);
        init();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Chapter List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setVisibility(View.VISIBLE);
        try {
            // A missing extras bundle is swallowed here, which leaves the ids at 0 and
            // divisionName null for the create-chapter intent.
            Bundle bundle = getIntent().getExtras();
            StreamId = bundle.getInt("StreamId");
            StandardId = bundle.getInt("StandardId");
            SubjectId = bundle.getInt("SubjectId");
            divisionName = bundle.getString("DivisionName");
        } catch (Exception e) {

        }
        // Falls back to the raw division name if encoding fails
        String streamName = Chapt_Summary_Activity.StaticDivisionName;
        // The division name goes into a query string, so it is form-encoded; for example "A B"
        // becomes "A+B".
        try {
            streamName = URLEncoder.encode(Chapt_Summary_Activity.StaticDivisionName, "utf-8");
        } catch (Exception e) {
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeacherChapterListActivity_LR.this, TeacherCreateChapterActivity_LR.class);
                intent.putExtra("StreamId", StreamId);
                intent.putExtra("StandardId", StandardId);
                intent.putExtra("SubjectId", SubjectId);
                intent.putExtra("DivisionName", divisionName);
                startActivity(intent);
            }
        });
        // Stream and standard ids come from the summary screen's statics, not from the StreamId
        // and StandardId extras read above, although both are set from the same clicked row.
        String URL = Chapt_Summary_Activity.commonUrl + "GetDataForChapters_StreamStdWise?InstituteId=" + Chapt_Summary_Activity.InstituteID + "&AcademicYearId=" + Chapt_Summary_Activity.AcadmicYearID + "&SubjectId=" + SubjectId + "&StreamId=" + Chapt_Summary_Activity.StaticStreamId + "&StandardId=" + Chapt_Summary_Activity.StaticStandardId + "&DivisionName=" + streamName;
        new AsyncUtilities(TeacherChapterListActivity_LR.this, false, URL, "", 1, this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home case still falls through to the superclass, so its result is what this method
        // returns.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar_fragment);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(TeacherChapterListActivity_LR.this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));

        floatingActionButton = findViewById(R.id.floatingActionButton);
    }

    @Override
    public void onComplete(String result, int requestType, int rowCount) {
        // Only a type 1 result with rowCount 200 is handled; anything else leaves the list empty.
        if (requestType == 1 && rowCount == 200) {
            try {
                JSONArray jsonArray = new JSONArray(result);
                // A fresh list per response means a repeated callback replaces the adapter
                // contents rather than appending to them.
                TRML = new ArrayList<>();
                if (jsonArray.equals("")) {
                    Toast.makeText(this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                } else {
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject obj = jsonArray.getJSONObject(x);
                        int resourceId = obj.getInt("ResId");
                        String resourceName = obj.getString("ResName");
                        int topicCnt = obj.getInt("TopicCnt");
                        int seqNo = obj.getInt("SequenceNo");
                        TeacherResourceMasterListModel plcbModel = new TeacherResourceMasterListModel();
                        plcbModel.setResID(resourceId);
                        plcbModel.setResName(resourceName);
                        plcbModel.setTotalNoOfTopics(topicCnt);
                        plcbModel.setSeqNo(seqNo);
                        // The model is added before EnterBy and EnterById are set; because the
                        // list holds the same object, values set afterwards still appear in it.
                        TRML.add(plcbModel);
                        // EnterBy fields are optional per record; if either key is missing, both
                        // setters are skipped and the row keeps the model's defaults.
                        try {
                            int EnterById = obj.getInt("EnterById");
                            String EnterBy = obj.getString("EnterBy");
                            plcbModel.setEnterBy(EnterBy);
                            plcbModel.setEnterById(EnterById);
                        } catch (Exception e) {

                        }
                    }
                    // The activity is passed twice, as the context and as the AdapterCallBack that
                    // receives getResult.
                    TeacherResourceMasterAdapter plcbAdapter = new TeacherResourceMasterAdapter(TRML, this, this);
                    recyclerView.setAdapter(plcbAdapter);

                }
            } catch (JSONException e) {
                Toast.makeText(TeacherChapterListActivity_LR.this, "error" + e, Toast.LENGTH_SHORT).show();
                Log.e("Error", "" + e);
            }
        }
    }

    @Override
    public void getResult(int ResId, boolean isEdit) {
        SharedPreference sharedPreference = new SharedPreference(this);
        String response = sharedPreference.getStr("MAINRESPONSE");
        // Stored in the static so the chosen chapter id is readable after this screen is left.
        resourceId = ResId;
        Intent i = new Intent(this, TeacherTopicListActivity_LR.class);
        i.putExtra("resID", ResId);
        // isOwn forwards the adapter's edit flag unchanged to the topic list.
        i.putExtra("isOwn", isEdit);
        i.putExtra("SubjectId", SubjectId);
        startActivity(i);
    }
}
