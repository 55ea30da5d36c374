/*
 * Lets a teacher create a chapter resource for a subject, either for everyone or for a chosen
 * stream, standard and division. onCreate binds the views, reads ids from the launching intent and
 * fills the stream, standard and subject spinners from the JSON stored under "MAINRESPONSE". The
 * division spinner is filled later by a Volley GET. On save, the two text fields are checked, then
 * postToServer or sendtoServer builds a JSON body and hands it to AsyncUtilities with request id 1
 * or 2. onComplete receives both replies and tells them apart by that id; only a successful id 2
 * reply stores the response and opens the chapter list.
 */
package menu.learningResources.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.learningResources.Preference.SharedPreference;
import menu.learningResources.model.SeverModel.DivisionListModel;
import menu.learningResources.model.SeverModel.ModelResourceAssignToList;
import menu.learningResources.model.SeverModel.ModelStandardList;
import menu.learningResources.model.SeverModel.Std;
import menu.learningResources.model.SeverModel.Stream;
import menu.learningResources.model.SeverModel.SubjectList;
import menu.learningResources.model.SeverModel.SubjectList_;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so it can pass itself to AsyncUtilities as the callback; replies to
 * both save requests arrive in onComplete.
 */
public class TeacherCreateChapterActivity_LR extends AppCompatActivity implements DownloadUtility {

    /**
     * The stream, standard and subject adapters are built directly on the model lists, so a
     * spinner position is also an index into that list. The division spinner holds plain strings
     * and the sub-subject spinner holds fixed labels.
     */
    Spinner stream_Spinner, standard_spinner, division_spinner, subject_spinner, sub_subject_spinner;
    LinearLayout linearLayout, linearLayoutPb;
    RadioButton rbEveryone,rbSelectedClass;
    Button save,btn_save1;
    EditText res_Name, seq_No;
    List<String> show_list = new ArrayList<>();
    Context mContext;
    String url = "http://services.example/galaxyservices/galaxy1.svc/GetStreamStdSemDivDetail?InstituteId=";
    /**
     * All three models are parsed from the same stored JSON string, each reading its own list:
     * streams, stds or the subject list.
     */
    ModelResourceAssignToList modelResourceAssignToLists;
    DivisionListModel divisionLists;
    ModelStandardList modelStandardList;
    String[] divisionList = null;
    SubjectList subjectList;
    /**
     * These come from the intent extras. They preselect the spinners and are passed unchanged to
     * the chapter list after a successful save.
     */
    int SubjectId, StreamId,StandardId;
    String divisionName;
    /**
     * Backs the division spinner; getDivisionList's reply appends the names to it.
     */
    List<String> divisionNames = new ArrayList<>();
    public static final String PREFS_NAME = "appname_prefs";
    ProgressBar progressBar;
    TextView pbText,tv_resNameStar,tv_seqNoStar;
    ImageView imageView;
    /**
     * Created only when getDivisionList runs; onDestroy stops it, which halts its dispatching of
     * any pending request.
     */
    RequestQueue requestQueue;
    FloatingActionButton floatingActionButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_create_resource_chapter);
        init();
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar_fragment);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Create Chapter"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The caller must pass StreamId, StandardId, SubjectId and DivisionName. A missing int
        // extra reads as 0. The spinners start on these values, and the spinner choices go into
        // the saved payload.
        Bundle b=getIntent().getExtras();
        StreamId=b.getInt("StreamId");
        StandardId=b.getInt("StandardId");
        divisionName=b.getString("DivisionName");
        SubjectId=b.getInt("SubjectId");
        // Runs after init and after the ids are read, because each loader looks up the spinner
        // entry matching its id. The first three work synchronously from stored data;
        // getDivisionList only starts a request.
        getStreamList();
        getStandardList();
        getSubjectList();
        getDivisionList();

        // divisionNames is usually still empty here. getDivisionList's reply appends to it and
        // sets a fresh adapter, on the caller's division where it is listed.
        ArrayAdapter<String> standardList1 = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, divisionNames);
        division_spinner.setAdapter(standardList1);


        // The chosen label text itself, including "--Select--", is what both save paths send as
        // SubSubjectId.
        String[] sub_subject_array = {"--Select--", "Theory", "Practical","Oral"};
        ArrayAdapter<String> sub_subject_list = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sub_subject_array);
        sub_subject_spinner.setAdapter(sub_subject_list);

        // Choosing everyone hides the class-selection layout and the second save button. The radio
        // listeners act only on the button that becomes checked.
        rbEveryone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    linearLayout.setVisibility(View.GONE);
                    btn_save1.setVisibility(View.GONE);

                }
            }
        });

        // Shows the class-selection layout again but leaves btn_save1 hidden.
        rbSelectedClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearLayout.setVisibility(View.VISIBLE);

                }
            }
        });



        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // Every selection event appends the item text to show_list, so the list grows with each
        // change, including repeated picks of the same item.
        stream_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {

                String s = parent.getItemAtPosition(pos).toString();
                Log.e("STREAM", "value" + s);
                show_list.add(s);
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        //Spinner standard selection
        standard_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                Log.e("STREAM", "value" + s);
                show_list.add(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //Spinner division selection
        division_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                Log.e("STREAM", "value" + s);
                show_list.add(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        subject_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                Log.e("STREAM", "value" + s);
                show_list.add(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sub_subject_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String s = adapterView.getItemAtPosition(i).toString();
                Log.e("STREAM", "value" + s);
                show_list.add(s);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The save path is chosen by radio state after validation. With everyone checked,
        // postToServer sends request id 1; otherwise sendtoServer sends the composit payload as id
        // 2.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkValidation()){

                    if (rbEveryone.isChecked()){
                        postToServer();
                    }else {
                        sendtoServer();

                    }
                }
            }


            // Checks the name first, then the sequence number, and stops at the first empty one,
            // showing its star. Example: name "Algebra" with sequence empty hides the name star,
            // shows the sequence star and returns false. Text is not trimmed, so a value of only
            // spaces passes.
            private boolean checkValidation(){

                if(res_Name.getText().toString().isEmpty()){
                    tv_resNameStar.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(),"Please select chapter name",Toast.LENGTH_SHORT).show();
                    return false;
                }else if(seq_No.getText().toString().isEmpty()){
                    tv_resNameStar.setVisibility(View.GONE);
                    tv_seqNoStar.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(),"Please select chapter no",Toast.LENGTH_SHORT).show();
                    return false;
                }

                return true;
            }


        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home arrow acts as Back; super is still called afterwards for every item.
        int id = item.getItemId();
        if(id==android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where getDivisionList never created the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Builds the payload for a selected class. save calls it only when rbEveryone is unchecked, so
     * on that path AssignTo is written as "selectedclass".
     */
    void sendtoServer() {


        Toast.makeText(getApplicationContext(),"SendToServer",Toast.LENGTH_SHORT).show();

        JSONObject joverAll = new JSONObject();

        JSONObject j1 = new JSONObject();
        // Positions index the model lists directly. For subjects, position 0 is the placeholder
        // that getSubjectList inserts, so leaving "---Select---" chosen sends SubjectId 0.
        Stream stream = modelResourceAssignToLists.getStreams().get(stream_Spinner.getSelectedItemPosition());
        Std standard = modelStandardList.getStds().get(standard_spinner.getSelectedItemPosition());
        SubjectList_ subjectList_ = subjectList.getSubjectList().get(subject_spinner.getSelectedItemPosition());

        try {
            joverAll.put("InstituteId",Chapt_Summary_Activity.InstituteID);
            joverAll.put("AcademicYearId", Chapt_Summary_Activity.AcadmicYearID);
            joverAll.put("ResName",res_Name.getText().toString());
            joverAll.put("SequenceNo",seq_No.getText().toString());
            joverAll.put("SubjectId",subjectList_.getSubjectId());
            joverAll.put("SubSubjectId",sub_subject_spinner.getSelectedItem().toString());
            joverAll.put("EnterById",Common.getEmpId(getApplicationContext()));

            if (rbEveryone.isChecked()){
                joverAll.put("AssignTo","everyone");


            }else {
                joverAll.put("AssignTo","selectedclass");

            }


            // These ids come from the class spinners. DivisionId carries the division name string.
            j1.put("StreamId",stream.getStreamId());
            j1.put("StandardId",standard.getStandardId());
            j1.put("DivisionId",division_spinner.getSelectedItem());

            // On a key that does not exist yet, accumulate stores the value like put, so
            // "composit" is a single object; a second accumulate on the same key would turn it
            // into an array.
            joverAll.accumulate("composit",j1);

            // Request id 2 routes the reply to the second block of onComplete.
            AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, "http://services.example/learningresource/Service1.svc/SaveAssignedDetails", joverAll.toString(), 2, this);
            asyncUtilities.execute();

        } catch (Exception e) {

        }


    }



    /**
     * Sends the same fields as sendtoServer but with no composit part, and AssignTo is fixed to
     * "everyone".
     */
    private void postToServer() {

        Toast.makeText(getApplicationContext(),"postToServer",Toast.LENGTH_SHORT).show();


        SubjectList_ subjectList_ = subjectList.getSubjectList().get(subject_spinner.getSelectedItemPosition());
        JSONObject jobj = new JSONObject();

        // If a put throws, the stack trace is printed and the request below is still sent with
        // whatever fields were already added.
        try {

            jobj.put("InstituteId",Chapt_Summary_Activity.InstituteID);
            jobj.put("AcademicYearId",Chapt_Summary_Activity.AcadmicYearID);
            jobj.put("ResName",res_Name.getText().toString());
            jobj.put("SequenceNo",seq_No.getText().toString());
            jobj.put("SubjectId",subjectList_.getSubjectId());
            jobj.put("SubSubjectId",sub_subject_spinner.getSelectedItem().toString());
            jobj.put("AssignTo","everyone");
            jobj.put("EnterById",Common.getEmpId(getApplicationContext()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Request id 1 makes onComplete only show a toast, leaving this screen open.
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, "http://services.example/learningresource/Service1.svc/SaveEveroneDetails", jobj.toString(), 1, this);
        asyncUtilities.execute();

    }

    /**
     * Fetches the institute's divisions and appends each element's DivisionName to divisionNames;
     * an element without that key throws JSONException and is skipped. After the loop, a fresh
     * adapter is set and the intent's division is selected.
     */
    private void getDivisionList() {

        String divisionUrl="http://services.example/galaxyservices/Galaxy1.svc/GetDivisionFrmDivisionMaster?InstituteId=" + Chapt_Summary_Activity.InstituteID;


        requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest stateRequest = new JsonArrayRequest(JsonArrayRequest.Method.GET,
                divisionUrl, null, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {


                DivisionListModel divisionListModel = new DivisionListModel();

                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = (JSONObject) response.get(i);
                        String DivisionName = jsonObject.getString("DivisionName").toString();
                        divisionNames.add(DivisionName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ArrayAdapter<String> divisionList = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, divisionNames);
                division_spinner.setAdapter(divisionList);
                // indexOf returns -1 when the caller's division is not listed, and max turns that
                // into 0. Example: names ["A","B"] with divisionName "C" select "A".
                division_spinner.setSelection(Math.max(0, divisionNames.indexOf(divisionName)));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the progress layout is hidden, and the division spinner keeps
                // its current, possibly empty, list.
                linearLayoutPb.setVisibility(View.GONE);

            }
        });
        requestQueue.add(stateRequest);

    }


    /**
     * Parses the stored JSON, then inserts a placeholder with id 0 at the front, so every real
     * subject moves one position down. The loop leaves the spinner on the last entry whose id
     * matches. A missing SubjectId extra reads as 0 and so selects the placeholder. The progress
     * layout is hidden here because the local loaders are done by then.
     */
    private void getSubjectList() {

        SharedPreference sp = new SharedPreference(this);
        String res = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        subjectList = g.fromJson(res, SubjectList.class);

        SubjectList_ sub = new SubjectList_();
        sub.setSubjectId(0);
        sub.setSubjectName("---Select---");

        subjectList.getSubjectList().add(0,sub);

        ArrayAdapter<SubjectList_> subjectTeacherLists = new ArrayAdapter<SubjectList_>(this, android.R.layout.simple_spinner_dropdown_item, subjectList.getSubjectList());
        subject_spinner.setAdapter(subjectTeacherLists);
        for (int i = 0; i < subjectList.getSubjectList().size(); i++) {
            if (subjectList.getSubjectList().get(i).getSubjectId() == SubjectId) {
                subject_spinner.setSelection(i);
            }
        }
        linearLayoutPb.setVisibility(View.GONE);

    }

    /**
     * No placeholder is added for standards. If no id matches, the spinner stays on position 0,
     * the first real standard.
     */
    private void getStandardList() {


        SharedPreference sp = new SharedPreference(this);
        String res = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        modelStandardList = g.fromJson(res, ModelStandardList.class);
        ArrayAdapter<Std> standardList = new ArrayAdapter<Std>(this, android.R.layout.simple_spinner_dropdown_item, modelStandardList.getStds());
        standard_spinner.setAdapter(standardList);
        for (int i = 0; i < modelStandardList.getStds().size(); i++) {
            // Boxing the int allows equals to compare it with the model's id.
            if (Integer.valueOf(StandardId).equals(modelStandardList.getStds().get(i).getStandardId())) {
                standard_spinner.setSelection(i);
            }
        }

    }

    /**
     * Same matching as for standards: if no stream id matches StreamId, the first stream stays
     * selected.
     */
    private void getStreamList() {

        SharedPreference sp = new SharedPreference(this);
        String res = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        modelResourceAssignToLists = g.fromJson(res, ModelResourceAssignToList.class);
        ArrayAdapter<Stream> streamsList = new ArrayAdapter<Stream>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, modelResourceAssignToLists.getStreams());
        stream_Spinner.setAdapter(streamsList);
        for (int i = 0; i < modelResourceAssignToLists.getStreams().size(); i++) {
            if (Integer.valueOf(StreamId).equals(modelResourceAssignToLists.getStreams().get(i).getStreamId())) {
                stream_Spinner.setSelection(i);
            }
        }

    }

    /**
     * Binds every view field. It must run after setContentView and before any code that touches
     * these fields.
     */
    private void init() {

        floatingActionButton=(FloatingActionButton) findViewById(R.id.floatingActionButtonTwo);
        stream_Spinner = (Spinner) findViewById(R.id.sp_stream);
        standard_spinner = (Spinner) findViewById(R.id.sp_standard);
        division_spinner = (Spinner) findViewById(R.id.sp_division);
        subject_spinner = (Spinner) findViewById(R.id.sp_subject);
        sub_subject_spinner = (Spinner) findViewById(R.id.sp_sub_subject);
        rbEveryone=(RadioButton)findViewById(R.id.rb_everyone);
        rbSelectedClass=(RadioButton) findViewById(R.id.rb_selected_class);
        linearLayout=(LinearLayout)findViewById(R.id.ll_show_resources);
        save = (Button) findViewById(R.id.btn_save);
        res_Name=(EditText) findViewById(R.id.et_res_name);
        seq_No=(EditText) findViewById(R.id.et_sequence_no);
        progressBar = (ProgressBar) findViewById(R.id.pb_show);
        pbText = (TextView) findViewById(R.id.tv_show_pb_text);
        linearLayoutPb = (LinearLayout) findViewById(R.id.ll_show_pb);
        btn_save1=(Button)findViewById(R.id.btn_save1);
        imageView=(ImageView)findViewById(R.id.iv_resource_assign_to);
        tv_resNameStar=(TextView)findViewById(R.id.tv_display_tv_star);
        tv_seqNoStar=(TextView)findViewById(R.id.tv_display_tv_star1);

    }

    /**
     * Request id 1 (everyone) shows a toast for either outcome. Request id 2 (selected class) with
     * status 200 also stores the raw reply under "RadioResponse" and opens the chapter list. Any
     * other status for either id shows "Data not saved".
     */
    @Override
    public void onComplete(String responsefrompost, int requestidentifer, int Responsecode) {

        if (requestidentifer == 1 && Responsecode == 200) {
            Toast.makeText(getApplicationContext(), "Data saved Successfully", Toast.LENGTH_LONG).show();
        } else if (requestidentifer == 1) {
            Toast.makeText(getApplicationContext(), "Data not saved ", Toast.LENGTH_LONG).show();
        }

        if (requestidentifer == 2 && Responsecode == 200) {
            SharedPreference sp = new SharedPreference(this);
            sp.setStr("RadioResponse",responsefrompost);
            Toast.makeText(this, "Data saved Successfully", Toast.LENGTH_LONG).show();

            // The chapter list receives the ids this screen was opened with, not the spinner
            // choices, and the flags clear activities above it in the task.
            Intent i=new Intent(this,TeacherChapterListActivity_LR.class);
            i.putExtra("StreamId",StreamId);
            i.putExtra("StandardId",StandardId);
            i.putExtra("SubjectId",SubjectId);
            i.putExtra("DivisionName",divisionName);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);

        } else if (requestidentifer == 2) {
            Toast.makeText(this, "Data not saved ", Toast.LENGTH_LONG).show();
        }

    }

}
