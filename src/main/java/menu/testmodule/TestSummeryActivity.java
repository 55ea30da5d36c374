/*
 * Shows the per-question result of one submitted test and whether it was passed. onCreate starts a
 * request built from the launching intent's ids. The AsyncUtilities callback onComplete turns the
 * returned JSON array into one inflated row per entry, appended to a vertical list, while updating
 * one shared score and pass/fail label. The Done button returns to the dashboard, and back
 * navigation closes the screen.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestSummeryActivity extends AppCompatActivity implements DownloadUtility {

    Toolbar toolbar;
    Button buttonTestDone;
    /**
     * Filled from the intent extras; each stays 0 when its extra or the whole bundle is absent.
     */
    int topicId, subjectId, StudentAnswersMasterId, minMarksToPass;
    LinearLayout linearLayoutTestSummery;
    TextView tQueNumber, tvduration, tvmarks, tvstatus, tvTotalObtainedMarks, tvPassingResult;
    int TotalScore;
    String testSolvedstatus;
    int QuestionNumber = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_summery);
        toolbar = findViewById(R.id.toolbartestwiseSummery);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        buttonTestDone = findViewById(R.id.buttonTestDone);

        // getting intent for fetching details
        getTestSummery();

        buttonTestDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), StudentTestDashBoard.class);
                // CLEAR_TOP reuses an existing dashboard in the back stack and removes the
                // activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

            }
        });

        //initilization
        linearLayoutTestSummery = findViewById(R.id.linearLayoutTestSummery);
        // onComplete writes into linearLayoutTestSummery and these two labels, so they need to be
        // assigned before the response is handled.
        tvTotalObtainedMarks = findViewById(R.id.tvTotalScore);
        tvPassingResult = findViewById(R.id.tvPassingResult);

    }

    public void getTestSummery() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            topicId = extras.getInt("TopicId");
            StudentAnswersMasterId = extras.getInt("StudentAnswersMasterId");
            minMarksToPass = extras.getInt("minMarksToPass");
            subjectId = extras.getInt("SubjectId");

        }
        // The topic id is sent as TestId; with no extras the request goes out with 0 for both ids.
        String URL = Common.Entryurl +  "Usp_Sel_StudentAnswersDetails?StudentAnswersMasterId="+StudentAnswersMasterId+"&TestId="+topicId+"&InstituteId="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this);
        // Service code 1 is checked again in onComplete, and this activity receives the callback.
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, false, URL, "", 1, this);
        asyncUtilities.execute();
    }


    @Override
    public void onComplete(String result, int ResponseServiceCode, int responseResult) {
        // Only a 200 response for service code 1 is processed; anything else leaves the list
        // empty.
        if (responseResult == 200 && ResponseServiceCode == 1) {
            try{
                JSONArray jsonArray= new JSONArray(result);
                for(int i=0;i<jsonArray.length(); i++){
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    QuestionNumber= jsonObject.getInt("QuestionId");
                    int obtainedMarks = jsonObject.getInt("ObtainedMarks");
                    long ms = jsonObject.getLong("TotalTimeToCompleteTest");
                    testSolvedstatus = jsonObject.getString("TestSolvedStatus");
                    // TotalMarks is overwritten per row, so the total and the Pass/Fail label end
                    // up showing the last row's value.
                    TotalScore = jsonObject.getInt("TotalMarks");

                    // Splits milliseconds into whole minutes and leftover seconds: 125000 ms gives
                    // 2 min and 125 - 120 = 5 sec, shown as "2 min, 5 sec".
                    String timer = String.format("%d min, %d sec",
                                    TimeUnit.MILLISECONDS.toMinutes(ms),
                                    TimeUnit.MILLISECONDS.toSeconds(ms) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ms))
                    );



                    View getTestsummeryFields= LayoutInflater.from(this).inflate(R.layout.item_test_values_inflator, null);
                    tQueNumber = getTestsummeryFields.findViewById(R.id.QuestionbNumber1);
                    tvduration = getTestsummeryFields.findViewById(R.id.TestDuration);
                    tvmarks = getTestsummeryFields.findViewById(R.id.TestMarks);
                    tvstatus = getTestsummeryFields.findViewById(R.id.ShowStatus);

                    // A status whose text is "null" marks a question left unanswered: it shows a
                    // cross, 0 marks and zero time regardless of the row's own values.
                    if(testSolvedstatus.equalsIgnoreCase("null")){
                        // Row numbers come from the position in the array, not from QuestionId.
                        tQueNumber.setText(i+1+"");
                        tvstatus.setText("✘");
                        tvmarks.setText("0");
                        tvduration.setText("0 min, 0 sec");
                        tvTotalObtainedMarks.setText(String.valueOf(TotalScore));
                        // Passing is inclusive: with minMarksToPass 40, a total of 40 shows Pass
                        // and 39 shows Fail.
                        if(TotalScore>=minMarksToPass){
                            tvPassingResult.setText("Pass");
                        }else{
                            tvPassingResult.setText("Fail");
                        }

                    }else{
                        tQueNumber.setText(i+1+"");
                        tvstatus.setText(testSolvedstatus);
                        tvmarks.setText(String.valueOf(obtainedMarks));
                        tvduration.setText(timer);
                        tvTotalObtainedMarks.setText(String.valueOf(TotalScore));
                        if(TotalScore>=minMarksToPass){
                            tvPassingResult.setText("Pass");
                        }else{
                            tvPassingResult.setText("Fail");
                        }

                    }

                    linearLayoutTestSummery.addView(getTestsummeryFields);
                    
                }

            }catch(Exception e){
                // A parse error stops the loop; rows already appended stay on screen and the error
                // is only logged.
                Log.e("", e.toString());

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar's up arrow, is treated as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
