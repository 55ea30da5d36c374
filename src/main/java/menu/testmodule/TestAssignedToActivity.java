package menu.testmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.learningResources.Preference.SharedPreference;
import menu.testmodule.ModelTestModule.ModelStanderdMaster;
import menu.testmodule.ModelTestModule.ModelStreamMaster;
import menu.testmodule.ModelTestModule.ModelSubjectMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for creating a test and choosing who it is assigned to. It posts the test to the server
 * and then returns to ListActivity.
 */
public class TestAssignedToActivity extends AppCompatActivity
{
    Toolbar toolbar;
    Spinner spinnerStream,spinnerDivision,spinnerStanderd,spinnerSubject; //To display the Stream, Division, Standerd In Spinner;
    ArrayList<String> StreamList,StanderdList,SubjectList;
    JSONObject jsonObject;
    RequestQueue requestQueue;
    EditText etTestName,etTopic;
    Button buttonCreateTest;
    String urlPostTestMasterAndTestAssignToDetails = Common.Entryurl+"PostTestMasterAndTestAssignToDetails";
    ProgressDialog progressDialog; //Varibale Declaration
    RadioGroup radioGroup; //Varibale Declaration
    RadioButton rbEveryone,rbSelect; //Varibale Declaration
    LinearLayout linearLayoutSpinnerPartVisiblity;
    CheckBox chkShowMark; //Varibale Declaration


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_assigned_to);

        etTestName = findViewById(R.id.etTestName);
        spinnerStream = findViewById(R.id.spinnerStream);
        spinnerDivision = findViewById(R.id.spinnerDivision);
        spinnerStanderd = findViewById(R.id.spinnerStanderd);
        chkShowMark = findViewById(R.id.chkShowMark);
        radioGroup = findViewById(R.id.rgAssignedTo);
        rbEveryone = findViewById(R.id.rbEveryone);
        rbSelect = findViewById(R.id.rbSelect);
        linearLayoutSpinnerPartVisiblity = findViewById(R.id.SpinnerPartVisiblityLayout);
        // The stream, standard and division spinners stay hidden until the select option is
        // checked.
        linearLayoutSpinnerPartVisiblity.setVisibility(View.GONE);
        buttonCreateTest = findViewById(R.id.buttonCreateTest);

        //On Click Listner for Radio Button
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two buttons change visibility. If neither is checked, the layout
                // keeps its current state.
                if(rbEveryone.isChecked())
                {
                    linearLayoutSpinnerPartVisiblity.setVisibility(View.GONE);
                }
                else
                {
                    if (rbSelect.isChecked())
                    {
                        linearLayoutSpinnerPartVisiblity.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        SubjectList = new ArrayList<>();
        StreamList = new ArrayList<>();
        StanderdList = new ArrayList<>();

        //for toolbar
        toolbar = findViewById(R.id.toolbarTestAssignedTo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Up navigation starts ListActivity and finishes this screen, so this screen is not left
        // on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The dialog must exist before the loaders run, because both of them call dismiss on
        // progressDialog.
        setProgressDialog();
        //for Stream Spinner List From SharedPrefrence
        getStreamSpinnerList();
        //for Standerd Spinner List from Api's
        getStanderdSpinnerList();

        //Put the Value Division Spinner
        final List<String> devisionlist = new ArrayList<>();
        // Index 0 is a placeholder. The create button compares the selection against this exact
        // text, so the two strings must change together.
        devisionlist.add("Select Your Division");
        devisionlist.add("A");
        devisionlist.add("B");
        devisionlist.add("C");
        devisionlist.add("D");

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, devisionlist );
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(arrayAdapter); //Set Adapter for Spinner Division

        //On Click Listner for Button
        buttonCreateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Condition for Test Name EditText
                if(!etTestName.getText().toString().isEmpty() && etTestName.getText().toString().length() != 0)
                {
                    //Condition for For Check that Which Assigend To Option is Select
                    if(radioGroup.getCheckedRadioButtonId() == -1)
                    {
                        rbSelect.setError("Please Select Assign To Deatils");
                    }
                    else
                    {
                        //Condition to If Select Specify Dervision
                        if(rbSelect.isChecked())
                        {
                            //Condition For check that the Deivision Spinner Has selected or not. WHich Define the Spinner Value is not Selected.
                            if(spinnerDivision.getSelectedItem().toString().equalsIgnoreCase("Select Your Division"))
                            {
                                // With simple_spinner_item, the selected view is a TextView. The
                                // error and red text change only what is shown; the selection
                                // stays on the placeholder.
                                TextView errorText = (TextView) spinnerDivision.getSelectedView();
                                errorText.setError("");
                                errorText.setTextColor(Color.RED);
                                errorText.setText("Please Select Your Division");
                            }
                            else
                            {
                                storeAssignedToData(); //Call Function To Post the Assigned To Data
                            }
                        }
                        else //Condtion For Select Every One
                        {
                            //Condition to Check that If Select Everyone
                            if(rbEveryone.isChecked())
                            {
                                // Shows a new wait dialog, which the post callbacks dismiss.
                                setProgressDialog();
                                storeAssignedToData(); //Call Function To Post the Assigned To Data
                            }
                        }
                    }
                }
                else
                {
                    etTestName.setError("Please Enter Your Test Name");
                }
            }
        });
    }

    /*
    Method Name - getStreamSpinnerList()
    Purpose - Used to load Stream Spinner Data from Shared Prefrences
    Return Dat -- void
     */
    public void getStreamSpinnerList()
    {

        //Get the Stream Data From Shared Prefrencess
        SharedPreference sp = new SharedPreference(getApplicationContext());
        // Stream data comes from the cached JSON stored under SubjectResponse. It needs a streams
        // array whose items have StreamName and StreamId. Any parse failure, including a missing
        // key, is caught and shown as a toast.
        String SubjectResult = sp.getStr("SubjectResponse");
        try {
            JSONObject jsonObject = new JSONObject(SubjectResult);
            JSONArray jsonArray = jsonObject.getJSONArray("streams");
            ArrayList<ModelStreamMaster> modelStreamMasterArrayList = new ArrayList<ModelStreamMaster>();
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                String StreamName = jsonObject2.getString("StreamName");
                StreamList.add(StreamName);
                ModelStreamMaster modelStreamMaster = new ModelStreamMaster();
                modelStreamMaster.StreamName = StreamName;
                modelStreamMaster.StreamId = jsonObject2.getInt("StreamId");
                modelStreamMasterArrayList.add(modelStreamMaster);
            }
            // The adapter holds ModelStreamMaster objects, and the spinner shows their toString.
            // storeAssignedToData casts the selected item back to ModelStreamMaster, so this
            // element type must not change.
            ArrayAdapter<ModelStreamMaster> Streamadapter = new ArrayAdapter<ModelStreamMaster>(this,android.R.layout.simple_spinner_dropdown_item, modelStreamMasterArrayList);
            spinnerStream.setAdapter(Streamadapter);
            progressDialog.dismiss();
        } catch (Exception exc) {
            Toast.makeText(getApplicationContext(), "Exception in try" + exc, Toast.LENGTH_LONG).show();
        }
    }

    /*
    Method Name - getStanderdSpinnerList()
    Purpose - Used to make Request for Standerd Spinner Data
    Return Dat -- void
     */
    public void getStanderdSpinnerList()
    {
        // Asynchronous GET for the institute's standards. Volley delivers the response on the main
        // thread, so the spinner can be updated directly.
        int InsId = Common.getInstituteId(TestAssignedToActivity.this);
        String urlStream = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + InsId;

        // The screen's request queue is created on first use and stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        RequestQueue rq = requestQueue;
        StringRequest sr = new StringRequest(Request.Method.GET, urlStream, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Needs a stds array whose items have StandardName and StandardId.
                    JSONArray jsonArray = jsonObject.getJSONArray("stds");
                    ArrayList<ModelStanderdMaster> modelStanderdMasterList = new ArrayList<ModelStanderdMaster>();
                    for (int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String StanderdnName = jsonObject2.getString("StandardName");
                        ModelStanderdMaster modelStanderdMaster = new ModelStanderdMaster();
                        StanderdList.add(StanderdnName);
                        modelStanderdMaster.StandardName = StanderdnName;
                        modelStanderdMaster.StandardId = jsonObject2.getInt("StandardId");
                        modelStanderdMasterList.add(modelStanderdMaster);
                    }
                    // Holds ModelStanderdMaster objects because storeAssignedToData casts the
                    // selected item back to this type to read StandardId.
                    ArrayAdapter<ModelStanderdMaster> Standerdadapter = new ArrayAdapter<ModelStanderdMaster>(TestAssignedToActivity.this, android.R.layout.simple_spinner_dropdown_item,modelStanderdMasterList);
                    spinnerStanderd.setAdapter(Standerdadapter);
                    progressDialog.dismiss();
                } catch (Exception exc) {
                    Toast.makeText(getApplicationContext(), "Exception in StanderdList try" + exc, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the dialog is dismissed and the standard spinner
                // stays empty.
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Exception" + error.toString(), Toast.LENGTH_SHORT).show();
            }
        }
        );
        rq.add(sr);
    }

    /*
    Method Name - getSubjectSpinnerList()
    Purpose - Used to make Request for Subject Spinner Data
    Return Dat -- void
     */
    public void getSubjectSpinnerList()
    {
        // Uses the same endpoint as the standard list but reads the subs array.
        int InsId = Common.getInstituteId(this);
        String urlSubject = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + InsId;

        RequestQueue rqSubject = Volley.newRequestQueue(getApplicationContext());
        StringRequest srSubject = new StringRequest(Request.Method.GET, urlSubject, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("subs");
                    ArrayList<ModelSubjectMaster> modelSubjectMasterList = new ArrayList<ModelSubjectMaster>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        String SubjectName = jsonObject2.getString("SubjectName");
                        // A JSON null comes back from getString as the text null, so those entries
                        // are skipped and never reach the list.
                        if (SubjectName.equalsIgnoreCase("null")) {
                            //It Subjecr is null so please Dont Add In List;
                        } else {
                            ModelSubjectMaster modelSubjectMaster = new ModelSubjectMaster();
                            SubjectList.add(SubjectName);
                            modelSubjectMaster.SubjectName = SubjectName;
                            modelSubjectMaster.SubjectId = jsonObject2.getInt("SubjectId");
                            modelSubjectMasterList.add(modelSubjectMaster);
                        }
                    }
                    ArrayAdapter<ModelSubjectMaster> adapterSubject = new ArrayAdapter<ModelSubjectMaster>(TestAssignedToActivity.this, android.R.layout.simple_spinner_dropdown_item,modelSubjectMasterList);
                    spinnerSubject.setAdapter(adapterSubject);
                    progressDialog.dismiss();
                } catch (Exception exc) {
                    Toast.makeText(getApplicationContext(), "Exception in SubjectList" , Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Exception" + error, Toast.LENGTH_SHORT).show();
            }
        });
        rqSubject.add(srSubject);
    }

    /*
    Method Name - setProgressDialog()
    Purpose - Used to Set and Create the Proccess Dialog
    Return Dat -- void
     */
    public void setProgressDialog()
    {
        // Non-cancelable spinner dialog. The background thread dismisses it after 10 seconds at
        // most, so the screen is not blocked if a callback never fires.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // The thread reads the progressDialog field when it wakes. It therefore dismisses
        // whichever dialog is current at that moment, which may not be the one created in this
        // call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //dismiss the dialog after 10 seconds at the latest
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();
    }

    /*
    Method Name - onBackPressed()
    Purpose - Used to Back Button on the Screen and go to the New Activity On This Event
    Return Dat -- void
     */
    @Override
    public void onBackPressed() {
        // Back behaves like the toolbar up button: it goes to ListActivity and finishes this
        // screen.
        Intent intent = new Intent(this, ListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /*
    Method Name - storeAssignedToData()
    Purpose - Used to Put data in a Json object and post it
    Return Dat -- void
     */
    public void storeAssignedToData()
    {
        // The subject does not come from a spinner here; it is read from the SubjectId and Subject
        // preference keys.
        SharedPreference sp = new SharedPreference(getApplicationContext()); //Share Prefrences OBject Call
        int SubjectId = sp.getInt("SubjectId"); // Variable To Get the SubjectId From the Share Prefrences
        String SubjectName = sp.getStr("Subject"); // Variable To Get the Subject From the Share Prefrences

        // A fresh object is built on every call, so no fields are carried over from an earlier
        // post.
        jsonObject = new JSONObject();
        try
        {
            jsonObject.put("Subject",SubjectName); // Saving the Subject Name In Json
            jsonObject.put("SubjectId",SubjectId); // Saving the SubjectId in Json
            jsonObject.put("TestName", etTestName.getText().toString()); // Saving the Test Name in Json
            jsonObject.put("InstituteId", Common.getInstituteId(TestAssignedToActivity.this)); // Saving the InstituteId in Json
            jsonObject.put("AcademicYearId",Common.getYearId(TestAssignedToActivity.this)); // Saving the YearId in Json
            jsonObject.put("ShowMark",chkShowMark.isChecked());  // Saving the ShowMark in Json
            //Condition to Check which Assign Option Is On
            if(rbEveryone.isChecked())
            {
                jsonObject.put("AssignedTo",rbEveryone.getText().toString()); // Saving the Assigned To to All if ever one select
            }
            else
            {
                if(rbSelect.isChecked())
                {
                    jsonObject.put("AssignedTo",rbSelect.getText().toString()); // Saving the Assigned To to All if select specific
                    jsonObject.put("Stream",spinnerStream.getSelectedItem().toString()); // Saving the Stream in Json
                    jsonObject.put("Standerd",spinnerStanderd.getSelectedItem().toString()); // Saving the Standerd in Json
                    jsonObject.put("Division",spinnerDivision.getSelectedItem().toString()); // Saving the Division in Json
                    // These casts depend on the adapters holding model objects. If a list failed
                    // to load, the selection is null and the exception is caught below. Nothing
                    // is posted in that case.
                    jsonObject.put("StanderdId",((ModelStanderdMaster) spinnerStanderd.getSelectedItem()).StandardId);
                    jsonObject.put("StreamId",((ModelStreamMaster) spinnerStream.getSelectedItem()).StreamId);
                }
            }
        }
        catch (Exception exc)
        {
            Toast.makeText(getApplicationContext(),"Exception in Try Block" + exc.toString(), Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            return;
        }
        // The request is sent only if building the JSON succeeded.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext()); //Volles Queue OBject Is Created
        }
        //Post Object Request For Stroing the Json Data into database.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, urlPostTestMasterAndTestAssignToDetails, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)
            {
                Toast.makeText(getApplicationContext(),"Successfull",Toast.LENGTH_LONG).show();
                // After a successful post, the screen returns to ListActivity and finishes this
                // screen.
                Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(intent);
                finish();
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Not Successfull " + " " + error.toString(), Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
