/*
 * Lets a user set up and save the settings of one test, named by the TestId extra, in a two-step
 * form. onCreate wires the views, sets the date range to today through fifteen days on, and sends
 * a Volley GET whose response fills the read-only test header. The first step's fields are checked
 * before the second panel is shown. Save runs checkValidation, then a confirmation dialog, then
 * PostTestMasterDeatils, which builds a JSON body in the shared jsonObject field and posts it
 * through AsyncUtilities. onComplete reads TopicId back from that same field, so it needs
 * jsonObject to still hold the posted body, and then offers to go on to adding questions or back
 * to the list.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.torvanex.R;

import common.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import menu.testmodule.ModelTestModule.ModelTestMaster;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Serves as its own click listener for the two date buttons and as the DownloadUtility callback
 * that receives the save result in onComplete.
 */
public class ListItemClickActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    Button buttonNextViewVisiblity,buttonSave,buttonCheckPrev,buttonTestStartDate,buttonTestEndDate,buttonTestStartTime,buttonTestEndTime;
    String testName,AssignedTo,subjectName,topicName,urlGetTestAssignToDetails,date_n,output;
    DatePickerDialog StartDatePickerDialog;
    RequestQueue requestQueue;
    RadioButton radioButtonRAYes,radioButtonRaNo,radioButtonSubmision,radioButtonSelfPractice,radioButtonBt,radioButtonActive,radioButtonInactive;
    CheckBox checkBoxQuestBank,checkBoxShowAnswers;
    AlertDialog.Builder builder;
    SimpleDateFormat dateFormatter;
    int TestId,topicId,assignedToId,subjectId;
    LinearLayout linearLayoutNextView,linearLayoutAssigntoDetails,linearLayoutSelectedClasses;
    TextView tvTestName,tvAssignedTo,tvDivision,tvStanderd,tvStream,tvSubject;
    DatePickerDialog EndDatePickerDialog;
    RadioGroup radioGroupRetestAllow,radioGroupTestFor,radioGrouptestStatus;
    EditText etDuration,etTotalQuestion,etMinMarks,etInstructions,etTotalMarks;
    JSONObject jsonObject;
    /**
     * Epoch milliseconds of the chosen start and end dates; they are sent as DisplayFrom and
     * ToDate, while the separate time buttons are sent as text.
     */
    Long startTime,EndTime;
    ModelTestMaster modelTestMaster;
    Toolbar toolbar;
    CheckBox chk;
    /**
     * Current hour and minute, refreshed each time a time picker opens and used only as the
     * picker's initial value.
     */
    private  int mYear, mMonth, mDay,mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item_click);
        buttonTestStartTime=findViewById(R.id.buttonTestStartTime);
        buttonTestEndTime=findViewById(R.id.buttonTestEndTime);
        tvTestName=(TextView)findViewById(R.id.tvDispTestName);
        tvAssignedTo=(TextView)findViewById(R.id.tvDispAssignTo);
        tvStream=(TextView)findViewById(R.id.tvDispStream);
        tvStanderd=(TextView)findViewById(R.id.tvDispStanderd);
        tvDivision=(TextView)findViewById(R.id.tvDispDivision);
        tvSubject=(TextView)findViewById(R.id.tvDisplaySubject);

        buttonCheckPrev=(Button)findViewById(R.id.buttonPrev);

        etDuration=(EditText)findViewById(R.id.etDuration);
        etMinMarks=(EditText)findViewById(R.id.etMinMarks);
        etTotalQuestion=(EditText)findViewById(R.id.etTotalQuestion);
        etInstructions=(EditText)findViewById(R.id.etInstructions);

        radioGroupRetestAllow=(RadioGroup)findViewById(R.id.rgRetest);
        radioGroupTestFor=(RadioGroup)findViewById(R.id.rgTestFor);
        radioGroupTestFor=(RadioGroup)findViewById(R.id.rgTestFor);
        radioGrouptestStatus=(RadioGroup)findViewById(R.id.rgTestStatus);

        radioButtonRAYes=(RadioButton)findViewById(R.id.rbYes);
        radioButtonRaNo=(RadioButton)findViewById(R.id.rbNo);
        radioButtonSelfPractice=(RadioButton)findViewById(R.id.rbSelfPractice);
        radioButtonSubmision=(RadioButton)findViewById(R.id.rbSubmission);
        radioButtonBt=(RadioButton)findViewById(R.id.rbBT);
        radioButtonActive=(RadioButton)findViewById(R.id.rbActive);
        radioButtonInactive=(RadioButton)findViewById(R.id.rbInactive);


        linearLayoutNextView=(LinearLayout)findViewById(R.id.linearLayoutNextView);
        linearLayoutAssigntoDetails=(LinearLayout)findViewById(R.id.linearLayoutAssigntoDetails);
        // Only the first step shows at start; the second panel and the selected-class panel stay
        // hidden until validation or the fetched assignment shows them.
        linearLayoutNextView.setVisibility(View.GONE);
        linearLayoutSelectedClasses=(LinearLayout)findViewById(R.id.linearLayoutSelectedClass);
        linearLayoutSelectedClasses.setVisibility(View.GONE);

        checkBoxQuestBank=(CheckBox)findViewById(R.id.checkBoxFutureUseQ);
        checkBoxShowAnswers=(CheckBox)findViewById(R.id.checkboxShowAnswer);

        buttonSave=(Button)findViewById(R.id.buttonSaveTest);
        buttonNextViewVisiblity=(Button)findViewById(R.id.nextViewButton);
        chk=(CheckBox)findViewById(R.id.chk);
        // chk mirrors a static flag held by TestMasterDisplayDetails; any exception here is
        // ignored so the screen still opens.
        try{
            chk.setChecked(TestMasterDisplayDetails.IsChecked);
        }catch(Exception e){
        }



        builder=new AlertDialog.Builder(this);

        // TestId and assignedToId are 0 if the extras lack them; TestId feeds the fetch URL and is
        // later posted as TopicId.
        Bundle bundle=getIntent().getExtras();
        TestId=bundle.getInt("TestId");
        assignedToId=bundle.getInt("AssignedToId");
        TestId=bundle.getInt("TestId");

        Common.hideatInItInputBoard(ListItemClickActivity.this);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        buttonTestStartDate=(Button)findViewById(R.id.buttonTestStartDate);

        // The start button shows today's date, while startTime holds the current instant, time of
        // day included.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        date_n = df.format(new Date());
        Calendar newDate = Calendar.getInstance();
        buttonTestStartDate.setText(date_n);
        startTime=newDate.getTimeInMillis();

        buttonTestEndDate=(Button)findViewById(R.id.buttonTestEndDate);
        // The end date is today's date string parsed back to midnight plus 15 days, so day 20 of a
        // 30-day month becomes day 5 of the next month, and EndTime is that midnight rather than
        // the current time of day.
        String StartDate =date_n;
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Calendar c = Calendar.getInstance();
        try{
            c.setTime(sdf.parse(StartDate));
        }catch(ParseException e){
            e.printStackTrace();
        }
        int AddMonth=15;
        c.add(Calendar.DATE,AddMonth);  // number of days to add
         output = sdf.format(c.getTime());
        SimpleDateFormat endsdf = new SimpleDateFormat("dd-MM-yyyy");
        buttonTestEndDate.requestFocus();
        buttonTestEndDate.setText(endsdf.format(c.getTime()));
        EndTime=c.getTimeInMillis();

        toolbar=(Toolbar)findViewById(R.id.toolbarListItemClick);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The fetch runs asynchronously, so the header views stay as laid out until its response
        // arrives; the date dialogs are built right after the request is queued.
        GetTestAssignToDetails();
        setDateTimeField();

        buttonNextViewVisiblity.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The combined toast appears only when all four fields are empty; otherwise the
                // first empty field, in the order duration, retest choice, total questions,
                // minimum marks, gets an inline error. If only minimum marks is blank, only that
                // field is marked.
                if(etDuration.getText().toString().isEmpty() && radioGroupRetestAllow.getCheckedRadioButtonId() == -1 && etTotalQuestion.getText().toString().isEmpty() && etMinMarks.getText().toString().isEmpty()){
                    Toast.makeText(getApplicationContext(),"Please Fill All Fields",Toast.LENGTH_LONG).show();
                }
                else if(etDuration.getText().toString().isEmpty()) {
                    etDuration.setError("Please Enter Test Duration");
                }
                else if (radioGroupRetestAllow.getCheckedRadioButtonId() == -1)
                {
                    // The error goes on a radio button because the group itself shows no error
                    // text.
                    radioButtonRaNo.setError("Please Select Re-Test Allowance");
                } else if(etTotalQuestion.getText().toString().isEmpty()){
                    etTotalQuestion.setError("Please Enter Total Questions");
                } else if(etMinMarks.getText().toString().isEmpty()){
                    etMinMarks.setError("Please Enter Minimum Marks of Test");
                }

                else {
                    // Swapping panels hides the Next button and the header so only the second step
                    // with Save shows; Prev reverses exactly these three changes.
                    linearLayoutNextView.setVisibility(View.VISIBLE);
                    buttonNextViewVisiblity.setVisibility(View.GONE);
                    linearLayoutAssigntoDetails.setVisibility(View.GONE);
                }
            }
        });

        buttonCheckPrev.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                linearLayoutNextView.setVisibility(View.GONE);
                buttonNextViewVisiblity.setVisibility(View.VISIBLE);
                linearLayoutAssigntoDetails.setVisibility(View.VISIBLE);
            }
        });

        buttonSave.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                checkValidation();
            }
        });
        buttonTestStartTime.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                timePick();
            }
        });
        buttonTestEndTime.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                timePick1();
            }
        });

    }

    /**
     * Rules are checked in a fixed order and only the first failure is reported; reaching the end
     * opens the confirmation dialog rather than posting directly.
     */
    public void checkValidation() {
        SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // As in the first step, the general toast needs both the status and the instructions
            // to be missing; instructions alone are never required.
            if (radioGrouptestStatus.getCheckedRadioButtonId() == -1 && etInstructions.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Fill All The Remaining Fields", Toast.LENGTH_LONG).show();
            }

           else if ((radioGroupTestFor.getCheckedRadioButtonId() == -1)) {
                radioButtonBt.setError("Please Select Test For Field");
            }
            else if (sdfs.parse(buttonTestEndDate.getText().toString()).before(sdfs.parse(buttonTestStartDate.getText().toString()))) {
                Toast.makeText(ListItemClickActivity.this, "Please Select Valid Date", Toast.LENGTH_SHORT).show();
            }
            else if (buttonTestStartTime.getText().toString().equalsIgnoreCase("Time")) {
                Toast.makeText(ListItemClickActivity.this, "Start Timing required", Toast.LENGTH_SHORT).show();
            }
            else if (buttonTestEndTime.getText().toString().equalsIgnoreCase("Time")) {
                Toast.makeText(ListItemClickActivity.this, "End Timing required", Toast.LENGTH_SHORT).show();
            }

           else if ((radioGrouptestStatus.getCheckedRadioButtonId() == -1)) {
                radioButtonActive.setError("Please Select Test Status");
            }
             else {
                setAlertDialogueForconfirmation();
            }
        } catch (Exception e) {
            Toast.makeText(ListItemClickActivity.this, "" + e + "", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Builds the GET URL from TestId, institute id and year id, and fills the header from the JSON
     * array it returns.
     */
    public void GetTestAssignToDetails(){
        jsonObject=new JSONObject();
        requestQueue= Volley.newRequestQueue(this);
                        urlGetTestAssignToDetails=Common.Entryurl+"GetTestAssignToDetailsFromPk?testId="+TestId+ "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this) ;
                        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, urlGetTestAssignToDetails, null, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                                try {
                                    // Each row overwrites the same fields and views, so with
                                    // several rows the last one stays displayed and is what gets
                                    // posted later; an empty array leaves them unset.
                                    for(int i=0;i<response.length();i++){
                                        // This local shadows the jsonObject field, so the response
                                        // does not disturb the field that PostTestMasterDeatils
                                        // later fills.
                                        JSONObject jsonObject=response.getJSONObject(i);
                                        testName=jsonObject.getString("TestName");
                                        AssignedTo=jsonObject.getString("AssignedTo");
                                        subjectName=jsonObject.getString("Subject");
                                        subjectId=jsonObject.getInt("SubjectId");
                                        tvTestName.setText(testName);
                                        tvAssignedTo.setText(AssignedTo);
                                        tvSubject.setText(subjectName);
                                        // Stream, standard and division are read only when the
                                        // test is not assigned to Everyone; a missing key there
                                        // throws JSONException into the toast below.
                                        if(AssignedTo.equalsIgnoreCase("Everyone")){
                                            linearLayoutSelectedClasses.setVisibility(View.GONE);
                                        } else {
                                            linearLayoutSelectedClasses.setVisibility(View.VISIBLE);
                                            tvStream.setText(jsonObject.getString("Stream"));
                                            tvStanderd.setText(jsonObject.getString("Standerd"));
                                            tvDivision.setText(jsonObject.getString("Division"));
                                        }
                                    }

                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Exception in try " + e, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getApplicationContext(),"Not Successfull   "+error.toString(),Toast.LENGTH_LONG).show();
                            }
                        });
                        requestQueue.add(jsonArrayRequest);
        }
    /**
     * Builds both date dialogs once, each opening on today; their listeners update the button text
     * and the matching millis field. This must run before a date button is tapped, since onClick
     * shows these dialogs.
     */
    public void setDateTimeField() {

        buttonTestStartDate.setOnClickListener(this);
        buttonTestEndDate.setOnClickListener(this);
        Calendar newCalendar = Calendar.getInstance();
        StartDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.getInstance keeps the current time of day, so the stored millis are the
                // picked date at the current clock time rather than midnight.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                buttonTestStartDate.setText(dateFormatter.format(newDate.getTime()));
                startTime=newDate.getTimeInMillis();
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        EndDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                buttonTestEndDate.setText(dateFormatter.format(newDate.getTime()));
                EndTime=newDate.getTimeInMillis();
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; only the two date buttons use this listener, and the
        // others have their own.
        if(v == buttonTestStartDate) {
            StartDatePickerDialog.show();
        } else if(v == buttonTestEndDate) {
            EndDatePickerDialog.show();
        }
    }
    /**
     * Reads every form value into the jsonObject field and posts it. Any exception while building,
     * such as Integer.parseInt on non-numeric text, shows a toast and returns before the request
     * is created.
     */
    public void PostTestMasterDeatils(){
            String posturl=Common.Entryurl+"PostTestMasterDeatils";
            jsonObject = new JSONObject();
        try {

            jsonObject.put("AssignedTo",AssignedTo);
            jsonObject.put("TopicId", TestId);
            jsonObject.put("Duration",Integer.parseInt(etDuration.getText().toString()));
            // If neither retest button is checked, the RetestAllowance key is left out of the
            // body.
            if(radioButtonRAYes.isChecked()) {
                jsonObject.put("RetestAllowance", true);
            }else if(radioButtonRaNo.isChecked()) {
                jsonObject.put("RetestAllowance",false);
            }
            // TestFor carries the label text of the chosen button and falls back to the BT
            // button's label when neither of the others is checked.
            if(radioButtonSelfPractice.isChecked())
            {
                jsonObject.put("TestFor",radioButtonSelfPractice.getText().toString());

            }
            else if(radioButtonSubmision.isChecked())
            {
                jsonObject.put("TestFor",radioButtonSubmision.getText().toString());

            }
            else {
                jsonObject.put("TestFor", radioButtonBt.getText().toString());
            }
            // Times go as the H:M text set by the pickers, so 9:05 is sent as 9:5, separate from
            // the date millis.
            jsonObject.put("DisplayFromTime",buttonTestStartTime.getText().toString());
            jsonObject.put("ToDateTime",buttonTestEndTime.getText().toString());

            jsonObject.put("DisplayFrom",startTime);
            jsonObject.put("ToDate",EndTime);
            jsonObject.put("Subject",subjectName);
            jsonObject.put("SubjectId",subjectId);
            // TestStatus is true only for Active; an unchecked group counts as inactive, although
            // checkValidation requires a choice.
            if(radioButtonActive.isChecked()) {
                jsonObject.put("TestStatus", true);
            }
            else {
                jsonObject.put("TestStatus", false);
            }
            jsonObject.put("TotalQuestion",Integer.parseInt(etTotalQuestion.getText().toString()));
            jsonObject.put("MinimumMark",Integer.parseInt(etMinMarks.getText().toString()));
            jsonObject.put("Instructions",etInstructions.getText().toString());
            if(checkBoxShowAnswers.isChecked()) {
                jsonObject.put("AnswerVisiblity", true);
            }
            else {
                jsonObject.put("AnswerVisiblity", false);
            }
            if(checkBoxQuestBank.isChecked()) {
                jsonObject.put("QuestionBank", true);
            }
            else {
                jsonObject.put("QuestionBank", false);

            }
            // Institute and academic year ids come from Common with this activity as context, the
            // same values used in the fetch URL.
            jsonObject.put("InstituteId", Common.getInstituteId(this));
            jsonObject.put("AcademicYearId",Common.getYearId(this));
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),"Exception in Try Block  " +e,Toast.LENGTH_LONG).show();
            Log.e("Error",""+e);
            return;
        }
        // Method id 1 is what onComplete matches on.
        new AsyncUtilities(ListItemClickActivity.this,true,posturl,jsonObject.toString(),1,this).execute();
    }

    @Override
    public void onComplete(String data, int methodId, int responseCode) {
        // Any code other than 200 gives a generic failure toast and keeps Save visible so the user
        // can try again.
        if(responseCode==200){
            if(methodId==1){
                try{
                    // topicId comes from the body that was posted, not from data, so it equals
                    // TestId; this works only while jsonObject is not replaced between posting and
                    // this callback.
                    topicId=jsonObject.getInt("TopicId");
                    setAlertDialogue();
                    // Hiding Save after success stops the same test from being posted a second
                    // time from this screen.
                    buttonSave.setVisibility(View.GONE);
                }catch(Exception e){
                    Toast.makeText(getApplicationContext(),""+e.toString(),Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Toast.makeText(getApplicationContext(), "Not Successfull  ", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Reuses the shared builder, replacing the message and both buttons set for the confirmation
     * dialog; the dialog cannot be cancelled, so one of the two choices must be taken.
     */
    public void setAlertDialogue(){
        builder.setMessage("Do You Want To Add Questions")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Stores topicId under the key TopicId in the private TopicId preferences
                        // file before opening AddQuestionActivity; apply writes asynchronously,
                        // and this activity is not finished on this path.
                        SharedPreferences pref=getSharedPreferences("TopicId",MODE_PRIVATE);
                        SharedPreferences.Editor editor=pref.edit();
                        editor.putInt("TopicId",topicId);
                        editor.apply();
                        Intent i=new Intent(getApplicationContext(), AddQuestionActivity.class);
                        startActivity(i);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(),"Saved Successfully",Toast.LENGTH_LONG).show();
                        // The No path returns to ListActivity and finishes this screen.
                        Intent i=new Intent(getApplicationContext(),ListActivity.class);
                        startActivity(i);
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Saved Successfully");
        alert.show();
    }

    /**
     * Posting happens only from the Yes button; No has a null listener, which just dismisses the
     * dialog.
     */
    public void setAlertDialogueForconfirmation(){
        builder.setMessage("Do you want to save it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        PostTestMasterDeatils();
                    }
                })
                .setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation..");
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow takes the same path as the back key.
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        Intent i = new Intent(ListItemClickActivity.this, ListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Opens a 12-hour time picker seeded with the current time and writes the chosen hour and
     * minute to the start-time button as unpadded 24-hour values, such as 14:5 for five past two
     * in the afternoon.
     */
    void timePick(){

        // To show current time in the time picker
        Calendar mcurrentTime = Calendar.getInstance();
        mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ListItemClickActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Only the button text changes and no millis field is updated, so the time reaches
                // the body only as this text.
                buttonTestStartTime.setText(selectedHour + ":" + selectedMinute);
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }
    /**
     * Same as timePick but writes to the end-time button, which checkValidation likewise requires
     * to no longer read Time.
     */
    void timePick1(){

        // To show current time in the time picker
        Calendar mcurrentTime = Calendar.getInstance();
        mHour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        mMinute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(ListItemClickActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                buttonTestEndTime.setText(selectedHour + ":" + selectedMinute);
            }
        }, mHour, mMinute, false);
        mTimePicker.show();
    }
}
