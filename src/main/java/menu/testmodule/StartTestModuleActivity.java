/*
 * Fetches the test's questions, parses each one with its answers into the questions list, hands
 * that list to the pager and only then starts the countdown. submit reads the same list back, so
 * an answer is sent only if it was stored in these model objects. submit runs from the button or
 * from the timer's end and turns every question's answer fields into one POST. The
 * StudentAnswersMasterId in the response is then passed, with the topic, subject and pass mark, to
 * the summary screen. Request code 1 is the question download and 2 is the answer upload; both
 * arrive in onComplete.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestAnswerDetails;
import menu.testmodule.ModelTestModule.Model_TestQuestionMaster_And_TestAnswerDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Student: takes the test (extras TopicId, testDuration in minutes, SubjectId, minMarksToPass).
 * The questions are paged by MyFragmentPagerAdapter under a countdown; Submit, or the end of the
 * time, posts the answers and opens TestSummeryActivity.
 */
public class StartTestModuleActivity extends AppCompatActivity implements DownloadUtility {
    /** Milliseconds since the test started; an answer records it when it is given. */
    public static long QtotaltimeinMillis;
    int topicId, testDuration, subjectId, minMarksToPass;
    List<Model_TestQuestionMaster_And_TestAnswerDetails> questions = new ArrayList<>();
    ViewPager viewPagerQuestions;
    TextView textViewTimer;
    CountDownTimer countDownTimer;
    /**
     * Guards submit so that the button and the timer's end post only once; it is cleared again
     * when the post can't be built or fails.
     */
    boolean submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test_module);
        Toolbar toolbar = findViewById(R.id.toolbarStartTest);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Test");
        Bundle extras = getIntent().getExtras();
        // getExtras is used without a null check, so the intent must carry extras; a missing key
        // reads as 0.
        topicId = extras.getInt("TopicId");
        testDuration = extras.getInt("testDuration");
        subjectId = extras.getInt("SubjectId");
        minMarksToPass = extras.getInt("minMarksToPass");
        viewPagerQuestions = findViewById(R.id.viewPagerQuestions);
        textViewTimer = findViewById(R.id.textViewTimer);
        findViewById(R.id.buttonSubmitTest).setOnClickListener(v -> submit());
        // The field is static and outlives this screen, so it is reset here before a new test.
        QtotaltimeinMillis = 0;
        String url = Common.Entryurl + "GetQuestionsOfTest?TopicId=" + topicId + "&InstituteId=" + Common.getInstituteId(this)
                + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    void startTimer() {
        // The long literal keeps the product in long arithmetic; a 45-minute test gives 2,700,000
        // ms.
        final long total = testDuration * 60000L;
        countDownTimer = new CountDownTimer(total, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed time is the total minus what remains: 45 minutes with 2,580,000 ms left
                // gives 120,000 ms elapsed.
                QtotaltimeinMillis = total - millisUntilFinished;
                // A remaining time of 125,400 ms shows as 02:05. Minutes are not wrapped at 60, so
                // 75 minutes left shows as 75:00.
                textViewTimer.setText(String.format("%02d:%02d", millisUntilFinished / 60000, millisUntilFinished / 1000 % 60));
            }

            @Override
            public void onFinish() {
                // The last tick can come before the end, so the elapsed time is set to the full
                // total here before submitting.
                QtotaltimeinMillis = total;
                submit();
            }
        }.start();
    }

    /** POST PostStudentAnswersDetails: one entry per question with the answer given, its marks, status and time. */
    void submit() {
        if (submitted) {
            return;
        }
        submitted = true;
        // The timer is null when Submit is pressed before the questions arrive; the list is then
        // still empty, and an empty AnswerList is posted.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            JSONArray answers = new JSONArray();
            // Every question goes in, answered or not, with the values its model holds; a null
            // status is sent as an empty string.
            for (Model_TestQuestionMaster_And_TestAnswerDetails q : questions) {
                answers.put(new JSONObject().put("QuestionId", q.getQuestionId()).put("AnswerId", q.getSetAnswerIdByUser())
                        .put("Answer", q.getSelectedAnswer()).put("ObtainedMarks", q.getObtainedMarks())
                        .put("TestSolvedStatus", q.getQuestionStatus() == null ? "" : q.getQuestionStatus())
                        .put("TotalTimeToCompleteTest", q.getDurationOfQ()));
            }
            JSONObject body = new JSONObject().put("TopicId", topicId).put("StudentMainId", Common.getStudenMainId(this))
                    .put("InstituteId", Common.getInstituteId(this)).put("AcademicYearId", Common.getYearId(this))
                    .put("AnswerList", answers);
            new AsyncUtilities(this, true, Common.Entryurl + "PostStudentAnswersDetails", body.toString(), 2, this).execute();
        } catch (Exception e) {
            // After a failure the timer stays cancelled, so only the Submit button can retry.
            submitted = false;
            Toast.makeText(this, "Not Successfull  " + e, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        try {
            // A non-200 code goes to the same catch as a parse error, and the toast shows the
            // code.
            if (responseCode != 200) {
                throw new IllegalStateException("HTTP " + responseCode);
            }
            if (requestCode == 1) {
                JSONArray jsonArray = new JSONArray(result);
                // Every key read here must be present. A missing one throws after the earlier
                // questions were already added to the list, and then neither the pager nor the
                // timer is set up.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject q = jsonArray.getJSONObject(i).getJSONObject("Qustion");
                    Model_TestQuestionMaster_And_TestAnswerDetails model = new Model_TestQuestionMaster_And_TestAnswerDetails();
                    model.setQuestionId(q.getInt("QuestionId"));
                    model.setQuestionDetail(q.getString("Questions"));
                    model.setQuestionType(q.getString("QuestionType"));
                    model.setQuestionUrlPath(q.getString("QuestionUrl"));
                    model.setQuestionMarks(q.getInt("Marks"));
                    model.setCorrectAnswerId(q.getInt("CorrectAnswerId"));
                    JSONArray answerList = jsonArray.getJSONObject(i).getJSONArray("AnswerList");
                    for (int a = 0; a < answerList.length(); a++) {
                        ModelTestAnswerDetails answer = new ModelTestAnswerDetails();
                        answer.setIDs(answerList.getJSONObject(a).getInt("AnswerId"));
                        answer.setAnswers(answerList.getJSONObject(a).getString("Answers"));
                        answer.setUploadFile(answerList.getJSONObject(a).getString("UploadFile"));
                        model.AnswerList.add(answer);
                    }
                    questions.add(model);
                }
                viewPagerQuestions.setAdapter(new MyFragmentPagerAdapter(this, questions));
                // The timer starts only after the pager has its questions, so the countdown never
                // runs without them.
                startTimer();
            } else if (requestCode == 2) {
                Intent intent = new Intent(this, TestSummeryActivity.class);
                intent.putExtra("TopicId", topicId);
                // The answer response must be a JSON object holding StudentAnswersMasterId.
                intent.putExtra("StudentAnswersMasterId", new JSONObject(result).getInt("StudentAnswersMasterId"));
                intent.putExtra("minMarksToPass", minMarksToPass);
                intent.putExtra("SubjectId", subjectId);
                startActivity(intent);
                // finish removes the test from the back stack, so pressing back on the summary
                // screen doesn't return to it.
                finish();
            }
        } catch (Exception e) {
            submitted = false;
            Toast.makeText(this, "Not Successfull  " + e, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from calling submit after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        viewPagerQuestions.setAdapter(null);
        super.onDestroy();
    }
}
