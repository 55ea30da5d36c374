/*
 * Shows one learning resource's header details and the list of its topics, and lets the user open
 * a topic or start creating a new one. onCreate reads the intent extras, wires the floating button
 * to the topic-creation screen, and fires two requests to the same GetLearningDetails endpoint,
 * tagged 1 and 2. onComplete routes on that tag. Response 1 fills the header, resolving stream,
 * standard and subject ids against lists parsed from the JSON cached under "MAINRESPONSE".
 * Response 2 inflates one tappable row per topic record. Both URLs take their ids from static
 * fields of TeacherChapterListActivity_LR and Chapt_Summary_Activity, not from this screen's
 * extras, and this class in turn writes the static ressourceID and isOwnData.
 */
package menu.learningResources.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.List;

import menu.learningResources.model.LearningResourceModel;
import menu.learningResources.model.SeverModel.ModelGetListResources;
import menu.learningResources.model.SeverModel.ModelLearningResourceDetailsRecord;
import menu.learningResources.model.SeverModel.ModelResourceAssignToList;
import menu.learningResources.model.SeverModel.ModelStandardList;
import menu.learningResources.model.SeverModel.SubjectList;
import menu.organizationstructure.SharedPreference;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so the AsyncUtilities requests started here can deliver their
 * responses to onComplete.
 */
public class TeacherTopicListActivity_LR extends AppCompatActivity implements DownloadUtility {

    /**
     * Read from the "resID" extra and forwarded under the key "RESID" when the create-topic screen
     * opens. It stays 0 when no extras were supplied.
     */
    int RESID;
    /**
     * Static copy of isOwn taken in onCreate, so the value can be read without a reference to this
     * activity.
     */
    static boolean isOwnData;
    TextView tvResName;
    TextView tvSeqNo;
    TextView tvStream;
    TextView tvStandard;
    TextView tvDivision;
    TextView tvSubject;
    TextView tvSubSubject;
    TextView tv_Category;
    FloatingActionButton floatingActionButton;
    /**
     * Starts from the "isOwn" extra, but each row tap overwrites it by comparing the employee id
     * with the record's EnterBy.
     */
    boolean isOwn;
    TextView tvTopicShow;
    TextView tvTopicDetailsShow;
    TextView StreamStandardDivision,tvTopicDetails,tv_assignTo,tvtopic;
    LinearLayout linearLayout,ll_parent;
    LinearLayout linearLayoutProgressBar;
    View rowView;
    /**
     * Static; assigned from RESID only at the moment the floating button is clicked.
     */
    static public int ressourceID;
    RequestQueue requestQueue;
    /**
     * streamName, stdName and divName keep their values between responses and feed the combined
     * "stream-standard-division" label. Any that are still empty when the label is built become
     * "-".
     */
    String streamName = "";
    String stdName = "";
    String divName = "";
    RadioButton radioButton;
    List<LearningResourceModel> learningResourceModelslist;
    TextView stream,std,div,subject,subsubject;

    /**
     * Read from the "SubjectId" extra. The header request sends
     * TeacherChapterListActivity_LR.SubjectId instead of this value.
     */
    int SubjectId;
    Toolbar toolbar;
    ImageView ivDelete,ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_view_lr_assign_to_details);
        // init must run first: it assigns floatingActionButton, which the listener registration
        // below dereferences.
        init();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(Common.getLangString("View Topic List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // If the activity starts without extras, getExtras returns null and the call throws. The
        // empty catch then leaves RESID and SubjectId at 0 and isOwn false.
        try {
            Bundle bundle = getIntent().getExtras();
            RESID = bundle.getInt("resID");
            isOwn = bundle.getBoolean("isOwn");
            SubjectId = bundle.getInt("SubjectId");
            isOwnData = isOwn;
        } catch (Exception E) {
        }
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Published at click time rather than in onCreate, so the static holds the id of
                // the screen the click came from.
                ressourceID = RESID;
                Intent intent = new Intent(TeacherTopicListActivity_LR.this, TeacherCreateTopicActivity_LR.class);
                intent.putExtra("RESID", RESID);
                startActivity(intent);
            }
        });


        // Both requests run asynchronously and may complete in either order. This is harmless
        // because response 1 writes only header views and response 2 writes only the topic
        // container.
        getResourceAssignToResult();
        getLearningResourceResult();
    }

    public void getLearningResourceResult() {
        // The topic container is shown before the response arrives and is refilled when tag 2
        // comes back.
        linearLayout.setVisibility(View.VISIBLE);
        String url = "http://webservices.example/learningresource/Service1.svc/GetLearningDetails?ResId=" + TeacherChapterListActivity_LR.resourceId + "&InstituteId=" + Chapt_Summary_Activity.InstituteID + "&AcademicYearId=" + Chapt_Summary_Activity.AcadmicYearID;
        // The 2 passed here is the ResponceId that selects the topic-list branch in onComplete.
        // Unlike the header request, this URL carries no SubjectId.
        new AsyncUtilities(TeacherTopicListActivity_LR.this,false,url,"",2,TeacherTopicListActivity_LR.this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // respond to menu item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getResourceAssignToResult() {

        // Same endpoint as the topic list, with a SubjectId parameter added. The 1 in the next
        // line selects the header branch of onComplete.
        String url = "http://webservices.example/learningresource/Service1.svc/GetLearningDetails?ResId=" + TeacherChapterListActivity_LR.resourceId + "&InstituteId=" + Chapt_Summary_Activity.InstituteID + "&AcademicYearId=" + Chapt_Summary_Activity.AcadmicYearID + "&SubjectId=" + TeacherChapterListActivity_LR.SubjectId;
        new AsyncUtilities(TeacherTopicListActivity_LR.this, false, url, "", 1, TeacherTopicListActivity_LR.this).execute();
    }

    /**
     * Binds the header views and the topic container. The per-topic row views are looked up later
     * inside each inflated row, not here.
     */
    private void init() {
        tvResName = (TextView) findViewById(R.id.tv_view_resName);
        tvSeqNo = (TextView) findViewById(R.id.tv_view_seqNo);
        tvStream = (TextView) findViewById(R.id.tv_view_stream);
        tvStandard = (TextView) findViewById(R.id.tv_view_standard);
        tvDivision = (TextView) findViewById(R.id.tv_view_division);
        tvSubject = (TextView) findViewById(R.id.tv_view_subject);
        tvSubSubject = (TextView) findViewById(R.id.tv_view_subSubject);
        tv_Category= (TextView) findViewById(R.id.tv_view_category);

        floatingActionButton = (FloatingActionButton) findViewById(R.id.fab_learningResource);
        linearLayout = (LinearLayout) findViewById(R.id.ll_topic);
        tvtopic = (TextView) findViewById(R.id.tv_ll_show_topic);
        tvTopicDetails = (TextView) findViewById(R.id.tv_ll_show_topic_Details);
        radioButton=(RadioButton)findViewById(R.id.rb_selected_class);
        tv_assignTo=(TextView) findViewById(R.id.tv_assignto);
        ll_parent=(LinearLayout)findViewById(R.id.ll_res);

        stream = (TextView) findViewById(R.id.stream);
        std = (TextView) findViewById(R.id.standard);
        div = (TextView) findViewById(R.id.division);
        subject = (TextView) findViewById(R.id.subject);
        subsubject = (TextView) findViewById(R.id.subsubject);
        linearLayoutProgressBar=(LinearLayout)findViewById(R.id.ll_show_pb_onViewAssignTo);
        StreamStandardDivision = (TextView) findViewById(R.id.StreamStandardDivision);


    }

    @Override
    public void onComplete(String response, int ResponceId, int ResponceCode) {
        // Each branch needs HTTP 200. Any other code, or an unknown id, leaves the screen
        // unchanged without a message.
        if (ResponceId == 1 && ResponceCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // An empty JSON object only produces a toast. Text that is not JSON throws,
                // reaches the outer catch, and is only printed.
                if (jsonObject.length() == 0) {
                    Toast.makeText(TeacherTopicListActivity_LR.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                } else {

                    Gson gson = new Gson();
                    try {
                        ModelGetListResources model = gson.fromJson(response, ModelGetListResources.class);

                        // Exact, case-sensitive match on "everyone". In that case the assign-to
                        // section is hidden and only name, sequence, subject and sub-subject are
                        // filled.
                        boolean var = model.getModelResourceMasterRecord().getAssignTo().equals("everyone");
                        if (var){

                            tv_assignTo.setVisibility(View.GONE);
                            radioButton.setVisibility(View.GONE);
                            radioButton.setVisibility(View.GONE);
                            ll_parent.setVisibility(View.GONE);
                            tvResName.setText(model.getModelResourceMasterRecord().getResName());
                            // Converted to text because TextView.setText(int) would treat the
                            // number as a string resource id.
                            tvSeqNo.setText(Integer.toString(model.getModelResourceMasterRecord().getSequenceNo()));

                            int SelectedSubject = model.getModelResourceMasterRecord().getSubjectID();

                            SharedPreference sharedPreference = new SharedPreference(TeacherTopicListActivity_LR.this);
                            // The cached JSON is parsed here only for its subject list. If nothing
                            // is cached, Gson returns null, the loop below throws, and a dialog
                            // appears.
                            String mainResponse = sharedPreference.getStr("MAINRESPONSE");
                            SubjectList resourceAssignToListModle = gson.fromJson(mainResponse, SubjectList.class);

                            try {
                                // Linear scan that stops at the first id match. With no match,
                                // tvSubject keeps its previous text.
                                for (int i = 0; i < resourceAssignToListModle.getSubjectList().size(); i++) {
                                    if (SelectedSubject == resourceAssignToListModle.getSubjectList().get(i).getSubjectId()) {
                                        tvSubject.setText(resourceAssignToListModle.getSubjectList().get(i).getSubjectName());
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherTopicListActivity_LR.this);
                                alertDialogBuilder.setMessage("subject name is empty");
                                alertDialogBuilder.show();

                            }

                            // In this branch the sub-subject shows the master record's
                            // SubjectName. The placeholder "--Select--" is displayed as "-".
                            if (model.getModelResourceMasterRecord().getSubjectName().equalsIgnoreCase("--Select--")) {
                                tvSubSubject.setText("-");
                            } else {
                                tvSubSubject.setText(model.getModelResourceMasterRecord().getSubjectName());

                            }
                        }

                        else if (model.getModelResourceMasterRecord().getAssignTo().equals(null)) {

                            Toast.makeText(TeacherTopicListActivity_LR.this,"assign to is null",Toast.LENGTH_SHORT).show();
                        }
                        else {



                            tvResName.setText(model.getModelResourceMasterRecord().getResName());
                            tvSeqNo.setText(Integer.toString(model.getModelResourceMasterRecord().getSequenceNo()));
                            // Only the first assign-to detail record is used. An empty list throws
                            // IndexOutOfBoundsException, which the outer catch shows as a dialog.
                            int SelectedStream = model.getModelResourceAssignToDetailsRecord().get(0).getStreamId();
                            int SelectedStandard = model.getModelResourceAssignToDetailsRecord().get(0).getStandardId();
                            int SelectedSubject = model.getModelResourceMasterRecord().getSubjectID();

                            SharedPreference sharedPreference = new SharedPreference(TeacherTopicListActivity_LR.this);
                            String mainResponse = sharedPreference.getStr("MAINRESPONSE");
                            // The same cached JSON is parsed three times, once into each model,
                            // and each model is read only for its own list: streams, standards and
                            // subjects.
                            ModelResourceAssignToList resourceAssignToListModle = gson.fromJson(mainResponse, ModelResourceAssignToList.class);
                            ModelStandardList modelStandardList=gson.fromJson(mainResponse, ModelStandardList.class);
                            SubjectList subjectList=gson.fromJson(mainResponse, SubjectList.class);

                            /// For Stream

                            try {
                                for (int i = 0; i < resourceAssignToListModle.getStreams().size(); i++) {
                                    if (SelectedStream == resourceAssignToListModle.getStreams().get(i).getStreamId()) {
                                        tvStream.setText(resourceAssignToListModle.getStreams().get(i).getStreamName());
                                        // Stored as well as displayed, so the combined label below
                                        // can reuse the name.
                                        streamName=resourceAssignToListModle.getStreams().get(i).getStreamName();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(TeacherTopicListActivity_LR.this);
                                alertDialogBuilder.setMessage(e.toString());
                                alertDialogBuilder.show();

                            }

                            // For Standard
                            try {
                                // Same first-match scan as for streams, keyed on the standard id
                                // from the first detail record.
                                for (int i = 0; i < modelStandardList.getStds().size(); i++) {
                                    if (SelectedStandard == modelStandardList.getStds().get(i).getStandardId()) {
                                        tvStandard.setText(modelStandardList.getStds().get(i).getStandardName());
                                        stdName=modelStandardList.getStds().get(i).getStandardName();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(TeacherTopicListActivity_LR.this);
                                alertDialogBuilder.setMessage(e.toString());
                                alertDialogBuilder.show();

                            }

                            //For Division
                            if (model.getModelResourceAssignToDetailsRecord().get(0).getDivision().equalsIgnoreCase("Select")) {
                                tvDivision.setText("-");
                                divName="-";
                            } else {
                                tvDivision.setText(model.getModelResourceAssignToDetailsRecord().get(0).getDivision());
                                divName=model.getModelResourceAssignToDetailsRecord().get(0).getDivision();
                            }

                            try {
                                for (int i = 0; i < subjectList.getSubjectList().size(); i++) {
                                    if (SelectedSubject == subjectList.getSubjectList().get(i).getSubjectId()) {
                                        tvSubject.setText(subjectList.getSubjectList().get(i).getSubjectName());
                                        break;
                                    }

                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TeacherTopicListActivity_LR.this);
                                alertDialogBuilder.setMessage("Subject Name is empty");
                                alertDialogBuilder.show();
                            }

                            // Unlike the "everyone" branch, the sub-subject here comes from the
                            // first assign-to detail record.
                            if (model.getModelResourceAssignToDetailsRecord().get(0).getSubSubject().equalsIgnoreCase("--Select--")) {
                                tvSubSubject.setText("-");
                            } else {
                                tvSubSubject.setText(model.getModelResourceAssignToDetailsRecord().get(0).getSubSubject());
                            }

                            // An empty name, or the literal text "null", is normalised to "-"
                            // before the label is built.
                            if (streamName.equalsIgnoreCase(null) ||streamName.equalsIgnoreCase("") || streamName.equalsIgnoreCase("null")) {
                                streamName = "-";
                            }
                            if (stdName.equalsIgnoreCase(null) || stdName.equalsIgnoreCase("") || stdName.equalsIgnoreCase("null")) {
                                stdName = "-";
                            }
                            if (divName.equalsIgnoreCase(null) || divName.equalsIgnoreCase("") || divName.equalsIgnoreCase("null")) {

                                divName = "-";
                            }

                            // Example: stream "Science", standard "10" and a division of "Select"
                            // give "Science-10--", because the division's "-" follows the
                            // separator.
                            StreamStandardDivision.setText(streamName + "-" + stdName + "-" + divName);


                        }
                    }catch (Exception e)
                    {

                        // Any parse or access failure in this branch is shown to the user as the
                        // exception text in a dialog.
                        e.printStackTrace();
                        AlertDialog.Builder alertDialogBuilder=new AlertDialog.Builder(TeacherTopicListActivity_LR.this);
                        alertDialogBuilder.setMessage(e.toString());
                        alertDialogBuilder.show();
                    }


                }

            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (ResponceId == 2 && ResponceCode == 200) {
            Gson gson=new Gson();
            ModelGetListResources resourceList;
            try {
                // A parse failure is converted to null so that it takes the same "unable to load"
                // path as a missing record list.
                resourceList=gson.fromJson(response,ModelGetListResources.class);
            } catch (Exception e) {
                e.printStackTrace();
                resourceList = null;
            }
            // Returning here leaves any rows already in the container untouched.
            if (resourceList == null || resourceList.getModelLearningResourceDetailsRecord() == null) {
                Toast.makeText(TeacherTopicListActivity_LR.this, "unable to load", Toast.LENGTH_SHORT).show();
                return;
            }
            // Clearing first means that a repeated tag-2 response replaces the rows instead of
            // appending duplicates.
            linearLayout.removeAllViews();
            LayoutInflater layoutInflater=null;
            try {
                layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
            // Without an inflater no rows can be built. The container stays empty apart from the
            // toast.
            if (layoutInflater == null) {

                Toast.makeText(TeacherTopicListActivity_LR.this, "unable to load", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < resourceList.getModelLearningResourceDetailsRecord().size(); i++) {

                    // Inflated with a null parent, so the row root's XML layout parameters are not
                    // applied. addView below gives it the container's default parameters.
                    rowView = layoutInflater.inflate(R.layout.teacher_learning_deatails, null);
                    tvTopicShow = (TextView) rowView.findViewById(R.id.tv_ll_show_topic);
                    tvTopicShow.setText(resourceList.getModelLearningResourceDetailsRecord().get(i).getTopic());
                    tvTopicDetailsShow = (TextView) rowView.findViewById(R.id.tv_ll_show_topic_Details);
                    tvTopicDetailsShow.setText(resourceList.getModelLearningResourceDetailsRecord().get(i).getTopicDetails());
                    // Logs each topic id at error level under the tag "Topic".
                    Log.e("Topic",""+resourceList.getModelLearningResourceDetailsRecord().get(i).getTopicId());
                    final int topicID;
                    // Copied into a final local so that each row's click listener captures its own
                    // topic id. The loop index i cannot be captured because it changes.
                    topicID = resourceList.getModelLearningResourceDetailsRecord().get(i).getTopicId();

                    // Appending at the current child count keeps the rows in the same order as the
                    // response records.
                    linearLayout.addView(rowView, linearLayout.getChildCount());
                    // The record is stored as the row's tag so the click handler can read it back
                    // from the clicked view.
                    rowView.setTag(resourceList.getModelLearningResourceDetailsRecord().get(i));
                    rowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelLearningResourceDetailsRecord model = (ModelLearningResourceDetailsRecord) v.getTag();

                            // The employee id is turned into text and compared exactly with
                            // EnterBy. For example, 57 becomes "57", which matches "57" but not "
                            // 57". A null EnterBy gives false.
                            if (("" + Chapt_Summary_Activity.EmployeeMainId).equals(model.getEnterBy())) {
                                isOwn = true;
                            } else {
                                isOwn = false;
                            }
                            // Only the topic id is passed to the details screen.
                            Intent intent = new Intent(TeacherTopicListActivity_LR.this, TearcherTopicDetailsActivity_LR.class);
                            intent.putExtra("topicID", topicID);
                            startActivity(intent);
                        }
                    });

                }

            }
        }
    }
}
