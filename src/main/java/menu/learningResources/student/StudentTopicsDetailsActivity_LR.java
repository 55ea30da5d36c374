/*
 * Shows the entries of one learning-resource topic for a student and records when the student
 * marks a topic as viewed. onCreate reads the TopicId extra and builds a query from it and from
 * the student, institute and academic-year ids held in static fields of
 * StudentChapterSummaryActivity_LR, then starts request 1. onComplete parses the JSON array into
 * StudentTopicListModel rows and hands them to a StudentLRTopicDetailsAdapter. The adapter calls
 * getClick back, which asks for confirmation and starts request 2. Its reply hides the adapter's
 * shared layout and reopens StudentTopicListActivity_LR with its stored ResId.
 */
package menu.learningResources.student;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import common.Common;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import menu.learningResources.adapter.StudentLRTopicDetailsAdapter;
import menu.learningResources.model.StudentTopicListModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts as both the network callback (DownloadUtility) and the adapter's click callback, so both
 * requests and the view-confirmation flow end up in this one instance.
 */
public class StudentTopicsDetailsActivity_LR extends AppCompatActivity implements DownloadUtility, StudentLRTopicDetailsAdapter.InterfaceCallBack {

    RecyclerView recyclerView;
    LinearLayout pb_ll;
    Toolbar toolbar;
    List<StudentTopicListModel> list ;
    ImageView imageView;

    StudentTopicListModel studentTopicListModel;
    /**
     * Base address used to build the view-record request; the list request in onCreate spells the
     * same host out in full.
     */
    public static final String URL="http://lr-services.example/learningresource/Service1.svc/";

    /**
     * Static, so the topic id set by the latest onCreate is visible to other classes after this
     * activity ends.
     */
    public static int topicID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_learnig_resources_topics);
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("Student Resource Topic"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        init();
         // The launching intent must carry extras; if the TopicId key is absent, Bundle.getInt
         // returns 0 and the query asks for topic 0.
         topicID=getIntent().getExtras().getInt("TopicId");

        // The three static ids must already be filled by StudentChapterSummaryActivity_LR before
        // this screen opens, or their current values go into the query as they are.
        String url = "http://lr-services.example/learningresource/Service1.svc/GetTopicListByTopicIdAndStudentMainId?TopicId="+topicID+"&StudentMainId="+StudentChapterSummaryActivity_LR.studentMainId+"&InstituteId="+StudentChapterSummaryActivity_LR.instituteId+"&AcademicYearId="+StudentChapterSummaryActivity_LR.academicYearId;

        AsyncUtilities asyncUtilities=new AsyncUtilities(this,false,url,"",1,this);
        asyncUtilities.execute();

    }

    /**
     * The home arrow closes the screen and, if the adapter has marked audio or video as playing,
     * stops its shared static player and clears the marker so playback does not outlive the
     * screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home)
        {
            onBackPressed();
            if (StudentLRTopicDetailsAdapter.audioVideo=="audio"||StudentLRTopicDetailsAdapter.audioVideo=="video")
            {
                StudentLRTopicDetailsAdapter.player.stop();
                StudentLRTopicDetailsAdapter.audioVideo="";
            }

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * A Yes answer sends request 2, which re-reads TopicId from the intent rather than using the
     * static field. A No answer only dismisses the dialog, and so does tapping outside it, since
     * the dialog is cancelable.
     */
    private void getTopicViewed() {
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Do u Viewed This Topic");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String url=URL+"GetTopicsViewdByStudentId?TopicId="+getIntent().getExtras().getInt("TopicId")+"&StudentMainId="+StudentChapterSummaryActivity_LR.studentMainId+"&InstituteId="+StudentChapterSummaryActivity_LR.instituteId+"&AcademicYearId="+StudentChapterSummaryActivity_LR.academicYearId;
                AsyncUtilities asyncUtilities=new AsyncUtilities(StudentTopicsDetailsActivity_LR.this,false,url,"",2,StudentTopicsDetailsActivity_LR.this);
                asyncUtilities.execute();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }

    /**
     * Must run after setContentView, since every lookup here depends on the inflated layout; the
     * list is vertical with a divider between rows.
     */
    private void init() {
        recyclerView=(RecyclerView)findViewById(R.id.rv_student_topic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),DividerItemDecoration.VERTICAL));

        pb_ll=(LinearLayout)findViewById(R.id.ll_show_pb_on_student_fragment);
        toolbar=(Toolbar)findViewById(R.id.toolbar_fragment);

    }

    /**
     * Branches on errorCode 1 and 2, the codes given to the list and view-record requests; any
     * other code or a non-200 status is ignored without feedback.
     */
    @Override
    public void onComplete(String res, int errorCode, int httpCode) {
        if (errorCode==1&&httpCode==HttpURLConnection.HTTP_OK){
            // A fresh list on every reply, so a repeated load replaces the rows rather than
            // appending to them.
            list = new ArrayList<>();

            // A missing required key or malformed JSON throws, so a toast with the exception text
            // appears and no adapter is set, leaving the list blank.
            try {
                JSONArray jsonArray = new JSONArray(res);

                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int studentViewedId = 0;
                    int studentMainId = 0;
                    int topicId=jsonObject.getInt("TopicId");
                    int resId=jsonObject.getInt("ResId");
                    String topicName = jsonObject.getString("Topic");
                    String topicDescription = jsonObject.getString("TopicDetails");
                    int lessonNo = jsonObject.getInt("LessonNumber");
                    String uploadFile = jsonObject.getString("UploadFile");
                    String isntructions = jsonObject.getString("Instruction");
                    String urlLink =jsonObject.getString("Link");
                   Boolean allowDownload = jsonObject.getBoolean("AllowDownload");
                   // For example, a row without StudentViewedTopicId keeps viewed id 0 and also
                   // never reads StudentMainId, so both model fields are 0 for an unviewed topic.
                   try {
                       //Find Id for topic Viewed
                       studentViewedId = jsonObject.getInt("StudentViewedTopicId");
                       try {
                           // Student id is only read when the topic has been viewed
                           studentMainId = jsonObject.getInt("StudentMainId");

                       }
                       catch (Exception e){
                           // missing value stays 0
                       }

                   }
                   catch (Exception e){
                       // missing value stays 0
                   }
                   studentTopicListModel = new StudentTopicListModel();
                    studentTopicListModel.setTopicID(topicId);
                    studentTopicListModel.setResID(resId);
                    studentTopicListModel.setTopic(topicName);
                    studentTopicListModel.setTopicDetails(topicDescription);
                    studentTopicListModel.setLessonNo(lessonNo);
                    studentTopicListModel.setUrl(uploadFile);
                    studentTopicListModel.setInstruction(isntructions);
                    studentTopicListModel.setStudentViewedTopicId(studentViewedId);
                    studentTopicListModel.setStudentMainId(studentMainId);
                    studentTopicListModel.setUrlLink(urlLink);
                    studentTopicListModel.setAllowDownload(allowDownload);



                    list.add(studentTopicListModel);
                }
                // Passing this as the callback is what routes a row's click back to getClick.
                StudentLRTopicDetailsAdapter adapter = new StudentLRTopicDetailsAdapter(list, StudentTopicsDetailsActivity_LR.this,this);
                recyclerView.setAdapter(adapter);

            }catch (Exception e){
                Toast.makeText(this,""+e.toString(),Toast.LENGTH_SHORT).show();
                Log.e("EXCEPTION",""+e.toString());
            }

        }


        // Each element of the reply shows a toast and restarts the topic list screen with
        // CLEAR_TOP and CLEAR_TASK added to the intent.
        if (errorCode==2&&httpCode==HttpURLConnection.HTTP_OK){
            try {
                JSONArray jsonArray = new JSONArray(res);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getInt throws if any of these keys is absent, which falls into the
                    // JSONException catch and skips the toast, the hiding and the navigation.
                    int topicViewId = jsonObject.getInt("TopicViewId");
                    int topicId = jsonObject.getInt("TopicId");
                    int studentMainId = jsonObject.getInt("StudentMainId");
                    Toast.makeText(this,"saved successfully",Toast.LENGTH_SHORT).show();

                    // Uses a static field on the adapter's ViewHolder, so it affects whichever row
                    // view last assigned it.
                    StudentLRTopicDetailsAdapter.ViewHolder.linearLayout.setVisibility(View.GONE);

                    Intent i1=new Intent(this,StudentTopicListActivity_LR.class);
                    i1.putExtra("ResId",StudentTopicListActivity_LR.ResId);
                    i1.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void getClick() {
        // Invoked by the adapter; only the confirmation dialog decides whether the view-record
        // request is sent.
        getTopicViewed();

    }
}
