/*
 * Builds one question from the form and posts it as JSON with the test's topic id, the institute
 * and the academic year. The question-type radio group shows the answer fields only for MCQ. For
 * MCQ, the position of the checked button in rgCorrectAnswer picks which of the four answer fields
 * is correct. saveQuestion validates, post builds and sends the body, and onComplete clears the
 * form on HTTP 200.
 */
package menu.testmodule;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Teacher: adds questions, with their answers, marks and correct answer, to the test kept in the
 * preferences file "TopicId". After each save the form is cleared for the next question.
 */
public class AddQuestionActivity extends AppCompatActivity implements DownloadUtility {
    EditText etQuestion, etQuestionMarks, etQuestionUrl;
    EditText[] etAnswers;
    RadioButton rbMCQ;
    RadioGroup rgCorrectAnswer;
    int topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        Toolbar toolbar = findViewById(R.id.toolbarAddQuestion);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Question");
        // A missing preference gives topic id 0, which is sent as is.
        topicId = getSharedPreferences("TopicId", MODE_PRIVATE).getInt("TopicId", 0);
        etQuestion = findViewById(R.id.etQuestion);
        etQuestionMarks = findViewById(R.id.etQuestionMarks);
        etQuestionUrl = findViewById(R.id.etQuestionUrl);
        // The order of this array must match the order of the radio buttons in rgCorrectAnswer,
        // because the checked button's child index selects the answer.
        etAnswers = new EditText[]{findViewById(R.id.etAnswer1), findViewById(R.id.etAnswer2),
                findViewById(R.id.etAnswer3), findViewById(R.id.etAnswer4)};
        rbMCQ = findViewById(R.id.rbMCQ);
        rgCorrectAnswer = findViewById(R.id.rgCorrectAnswer);
        ((RadioGroup) findViewById(R.id.rgQuestionType)).setOnCheckedChangeListener((group, checkedId) ->
                findViewById(R.id.linearLayoutAnswers).setVisibility(rbMCQ.isChecked() ? android.view.View.VISIBLE : android.view.View.GONE));
        findViewById(R.id.buttonSaveQuestion).setOnClickListener(v -> saveQuestion());
    }

    void saveQuestion() {
        // With nothing checked, getCheckedRadioButtonId returns -1, findViewById(-1) gives null
        // and indexOfChild(null) gives -1. If the third button is checked, correct is 2 and
        // etAnswers[2] must hold text.
        int correct = rgCorrectAnswer.indexOfChild(findViewById(rgCorrectAnswer.getCheckedRadioButtonId()));
        if (etQuestion.getText().toString().trim().isEmpty()) {
            etQuestion.setError("Please Enter Question");
        } else if (etQuestionMarks.getText().toString().isEmpty()) {
            // The marks field is only checked for being empty, so spaces pass here and fail later
            // in parseInt.
            etQuestionMarks.setError("Please Enter Marks");
        } else if (rbMCQ.isChecked() && (correct < 0 || etAnswers[correct].getText().toString().trim().isEmpty())) {
            // A theory question skips this check, so correct may be -1 when it is passed to post,
            // where it goes unused.
            Toast.makeText(this, "Please Select The Correct Answer", Toast.LENGTH_SHORT).show();
        } else {
            post(correct);
        }
    }

    /** POST PostQuestionAndAnswerDetails in GetQuestionDetailsOfTestForDelete's shape; IsCorrect marks the right answer. */
    void post(int correct) {
        try {
            JSONObject qustion = new JSONObject();
            qustion.put("TopicId", topicId);
            qustion.put("Questions", etQuestion.getText().toString().trim());
            qustion.put("QuestionType", rbMCQ.isChecked() ? "MCQ" : "Theory");
            qustion.put("QuestionUrl", etQuestionUrl.getText().toString().trim());
            // A marks value that parseInt can't read, such as spaces or a number beyond
            // Integer.MAX_VALUE, throws here; the catch shows the exception in a toast and nothing
            // is sent.
            qustion.put("Marks", Integer.parseInt(etQuestionMarks.getText().toString()));
            JSONArray answers = new JSONArray();
            // The MCQ test sits in the loop condition, so a theory question posts an empty
            // AnswerList.
            for (int i = 0; rbMCQ.isChecked() && i < etAnswers.length; i++) {
                String answer = etAnswers[i].getText().toString().trim();
                // Empty fields are skipped but i keeps the field's position: with answers 1 and 3
                // filled and the third button checked, the second posted entry carries IsCorrect
                // true.
                if (!answer.isEmpty()) {
                    answers.put(new JSONObject().put("Answers", answer).put("UploadFile", "").put("IsCorrect", i == correct));
                }
            }
            JSONObject body = new JSONObject().put("Qustion", qustion).put("AnswerList", answers)
                    .put("InstituteId", Common.getInstituteId(this)).put("AcademicYearId", Common.getYearId(this));
            // Request code 1 is the only request this screen sends, so onComplete doesn't check
            // it.
            new AsyncUtilities(this, true, Common.Entryurl + "PostQuestionAndAnswerDetails", body.toString(), 1, this).execute();
        } catch (Exception e) {
            Toast.makeText(this, "Not Successfull  " + e, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // The question type is not reset, so the next question starts with the same type and the
        // same answer-field visibility.
        if (responseCode == 200) {
            Toast.makeText(this, "Question Saved", Toast.LENGTH_SHORT).show();
            etQuestion.setText("");
            etQuestionMarks.setText("");
            etQuestionUrl.setText("");
            for (EditText answer : etAnswers) {
                answer.setText("");
            }
            rgCorrectAnswer.clearCheck();
        } else {
            Toast.makeText(this, "Not Successfull  ", Toast.LENGTH_LONG).show();
        }
    }
}
