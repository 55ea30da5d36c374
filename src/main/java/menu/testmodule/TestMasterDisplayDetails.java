/*
 * Loads one test's record from the server, using the id saved under "TestId", and shows its
 * fields; it also lets the user add or view the test's questions or delete the test. onCreate
 * wires the views, shows a spinner and starts the load, and onResume loads again whenever the
 * screen comes back. The response fills topicId, totalQuestions and QuestionCount, and
 * setButtonVisisblity uses them to pick which question buttons appear. Deletion runs from the menu
 * through a confirm dialog to checkDeleteStatus, and the reply comes back in onComplete. Back, and
 * a successful delete, both return to ListActivity.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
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

import java.util.Date;

import menu.learningResources.Preference.SharedPreference;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestMasterDisplayDetails extends AppCompatActivity implements DownloadUtility {
    TextView tvTestName, tvDuration, tvStartDate, tvEndDate, tvMinMarks, tvInstrctions, tvTotalmarks, tvretest,tvTotalQuestions,tvtestStatus,tvSubject,tvTopic,tvAssignedTo,tvStream,tvStanderd,tvDivision;
    Button buttonViewQuestions, buttonAddQuestions,btnViewResultOfStudent;
    LinearLayout linearLayoutInstructions;
    Toolbar toolbar;
    String url;
    /**
     * topicId, totalQuestions and QuestionCount are overwritten by every server response, then
     * read by the button listeners and by setButtonVisisblity.
     */
    int testId, topicId, totalQuestions, totalMarks, QuestionCount;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    CheckBox chk;
    /**
     * Static, so one value is shared by every instance of this screen and outlives it; here it
     * only sets the checkbox's starting state.
     */
    public static boolean IsChecked = false;
    int dd, mm, yyyy;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_master_display_details);
        linearLayoutInstructions = findViewById(R.id.linearLayoutInstructions);

        toolbar = findViewById(R.id.toolbarShowDeatils);
        // The toolbar must be installed first, or getSupportActionBar returns null and the next
        // two calls throw.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        tvTestName = findViewById(R.id.tvDisplayTestName);
        tvStartDate = findViewById(R.id.tvDispStartDate);
        tvEndDate = findViewById(R.id.tvDispLastDate);
        tvDuration = findViewById(R.id.tvDispDuration);
        tvTotalQuestions = findViewById(R.id.tvDispTotalQuestion);
        tvTotalmarks = findViewById(R.id.tvDisptotalMarks);
        tvMinMarks = findViewById(R.id.tvDisplayMinMarks);
        tvInstrctions = findViewById(R.id.tvDisplayInstructions);
        tvtestStatus = findViewById(R.id.tvDispTestStatus);
        buttonAddQuestions = findViewById(R.id.buttonAddQuestionsToTestList);
        buttonViewQuestions = findViewById(R.id.buttonViewQuestionsOfTestList);
        chk = (CheckBox) findViewById(R.id.chk);
        chk.setChecked(IsChecked);
        // The view button starts hidden and only appears once setButtonVisisblity has seen the
        // question counts from the server.
        buttonViewQuestions.setVisibility(View.GONE);

        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        // This must be read before setTestMasterDeatils runs, because the request URL embeds
        // testId; another screen stores it.
        testId = sharedPreference.getInt("TestId");

        // The spinner is shown before the request starts, so it covers the whole load until a
        // listener or its own timer closes it.
        setProgressDialog();
        setTestMasterDeatils();

        buttonAddQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons write the same three values into the "TopicId" preferences file
                // before starting the next screen. apply updates the in-memory copy at once, so
                // the next activity can read them even before the disk write ends.
                SharedPreferences.Editor editor = getSharedPreferences("TopicId", MODE_PRIVATE).edit();
                editor.putInt("TopicId", topicId);
                editor.putInt("TotalQuestions", totalQuestions);
                editor.putInt("TotalMarks",totalMarks);
                editor.apply();
                Intent intentQuestionsCreations = new Intent(getApplicationContext(), AddQuestionActivity.class);
                startActivity(intentQuestionsCreations);
            }
        });


        buttonViewQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("TopicId", MODE_PRIVATE).edit();
                editor.putInt("TopicId", topicId);
                editor.putInt("TotalQuestions", totalQuestions);
                editor.putInt("TotalMarks",totalMarks);
                editor.apply();
                Intent intentQuestionsList = new Intent(getApplicationContext(), QuestionListActivity.class);
                startActivity(intentQuestionsList);
            }
        });

        btnViewResultOfStudent=(Button)findViewById(R.id.btnViewResultOfStudent);
        btnViewResultOfStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exportResult();
            }
        });

    }

    /**
     * Sends a GET with the test, institute and year ids and fills the screen from the returned
     * array. Each row overwrites the fields and text views, so if several rows come back the last
     * one wins. An empty array changes nothing and only dismisses the spinner.
     */
    public void setTestMasterDeatils(){
        jsonObject=new JSONObject();
        String url_for_testMaster = Common.Entryurl + "CheckTestStatusMaster?TestId=" + testId +
                "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        // A new queue is made on each call; onCreate and onResume both call this method.
        requestQueue = Volley.newRequestQueue(this);

        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url_for_testMaster, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // setButtonVisisblity runs once per row, after that row has set QuestionCount
                    // and totalQuestions.
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject responseObjectOfTestMaster = response.getJSONObject(i);
                        topicId = responseObjectOfTestMaster.getInt("TopicId");
                        String testName = responseObjectOfTestMaster.getString("TestName");
                        int testDuration = responseObjectOfTestMaster.getInt("Duration");
                        int minMarks = responseObjectOfTestMaster.getInt("MinimumMark");
                        totalQuestions = responseObjectOfTestMaster.getInt("TotalQuestion");
                        String instructions=responseObjectOfTestMaster.getString("Instructions");
                        String testFor=responseObjectOfTestMaster.getString("TestFor");
                        String testStatus=responseObjectOfTestMaster.getString("TestStatus");
                        QuestionCount =  responseObjectOfTestMaster.getInt("QueCount");


                        String startDateInMilis = responseObjectOfTestMaster.getString("DisplayFrom");
                        String endDateInMilis = responseObjectOfTestMaster.getString("ToDate");
                        Log.d("VK","Start date"+startDateInMilis);
                        Log.d("VK","End date"+endDateInMilis);


                        // Empty instructions hide the whole instructions block rather than showing
                        // a blank label.
                        if(instructions.equalsIgnoreCase("")){
                            linearLayoutInstructions.setVisibility(View.GONE);

                        }else {
                            tvInstrctions.setText(instructions);
                        }


                        // Dates arrive as "/Date(millis)/"
                        String stripedStartDate = startDateInMilis.replace("/Date(", "");
                        // For example "/Date(1000)/" becomes "1000)/" after the first replace and
                        // "1000" after this one, which is 1000 ms after the epoch. Any other text
                        // left after stripping makes parseLong throw, and the catch below turns
                        // that into a toast.
                        long startdateLong = Long.parseLong(stripedStartDate.replace(")/", ""));
                        CharSequence date = DateFormat.format("MM/dd/yyyy", new Date(startdateLong)).toString();

                        String stripedEndDate = endDateInMilis.replace("/Date(", "");
                        long enddateLong = Long.parseLong(stripedEndDate.replace(")/", ""));
                        CharSequence date2 = DateFormat.format("MM/dd/yyyy", new Date(enddateLong)).toString();

                        tvTestName.setText(testName);
                        tvDuration.setText(String.valueOf(testDuration));
                        tvStartDate.setText(date);
                        tvEndDate.setText(date2);
                        tvMinMarks.setText(String.valueOf(minMarks));
                        tvTotalQuestions.setText(String.valueOf(totalQuestions));
                        tvtestStatus.setText(testStatus);
                        setButtonVisisblity();
                    }
                } catch (Exception e) {
                    // A missing key or an unparsable date stops the loop at that row, so the views
                    // keep whatever earlier rows set.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Exception:-" + e, Toast.LENGTH_LONG).show();

                }
                // This runs after the try completes or after the catch, so the spinner is closed
                // on every reply that reaches this listener.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Not Successfull" + error.toString(), Toast.LENGTH_LONG).show();

            }
        });

        requestQueue.add(jsonArrayRequest);

    }


    /**
     * Request code 1 is how onComplete recognises the delete reply; AsyncUtilities delivers the
     * result there through the DownloadUtility callback.
     */
    public void checkDeleteStatus(){
        url = Common.Entryurl +"deleteTestinTestMaster?TestId="+testId+"&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }


    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Replies with any status other than 200 are dropped without a message.
        if (responseCode == 200) {
            if (requestCode == 1) {
                try {
                    // The body is parsed only to check that it is a JSON array. Its contents are
                    // not read, and any other body shows the failure toast instead.
                    JSONArray jA = new JSONArray(result);

                    Toast.makeText(getApplicationContext(), "Deleted Successfull", Toast.LENGTH_LONG).show();
                    Intent intentForDetailsOfTestToDisplay = new Intent(getApplicationContext(), ListActivity.class);
                    startActivity(intentForDetailsOfTestToDisplay);
                    // Finishing removes this screen from the back stack, so the deleted test's
                    // details cannot be returned to.
                    finish();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Not Successfull" + e.toString(), Toast.LENGTH_LONG).show();


                }
            }

        }
    }

/**
 * Shows a non-cancelable spinner that either response listener can dismiss. The background thread
 * below also dismisses it after 10 seconds, so it closes even if no listener runs.
 */
public void setProgressDialog(){
    progressDialog=new ProgressDialog(TestMasterDisplayDetails.this);
    progressDialog.setMax(100);
    progressDialog.setMessage("Please Wait...");
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.show();
    progressDialog.setCancelable(false);
    new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.dismiss();
        }
    }).start();

}

public void setButtonVisisblity(){



    // Worked cases: 0 of 10 questions shows only Add; 4 of 10 shows both buttons; 10 or 12 of 10
    // shows only View. With a total of 0 and a count of 0, the count is not below the total, so
    // only View shows.
    if(QuestionCount < totalQuestions){

        if(QuestionCount == 0){
            buttonViewQuestions.setVisibility(View.GONE);
            buttonAddQuestions.setVisibility(View.VISIBLE);

        }else if(QuestionCount > 0 || QuestionCount < totalQuestions){

            buttonViewQuestions.setVisibility(View.VISIBLE);
            buttonAddQuestions.setVisibility(View.VISIBLE);
        }

    }

    else if(QuestionCount >= totalQuestions){

        buttonViewQuestions.setVisibility(View.VISIBLE);
        buttonAddQuestions.setVisibility(View.GONE);


    }

}
    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate on first display and again after returning from the add or list
        // screens, so the counts and buttons reflect questions added there.
        setTestMasterDeatils();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete shows the confirm dialog and then breaks to the second switch. Home also falls
        // through to the second switch, which calls onBackPressed. Any other item returns true
        // here without reaching the superclass.
        switch(item.getItemId())
        {
            case R.id.actionDelete:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Delete Test");
                builder.setMessage("Do you want to delete this Test ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Nothing is sent until the user confirms; "No" only closes the dialog.
                        checkDeleteStatus();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();


                break;

            case android.R.id.home:
                break;

            default:
                return true;

        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens ListActivity, which finished itself when it opened this screen, and finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        Intent intentListActivity = new Intent(this, ListActivity.class);
        startActivity(intentListActivity);
        finish();
    }

    public void exportResult(){
    }

}
