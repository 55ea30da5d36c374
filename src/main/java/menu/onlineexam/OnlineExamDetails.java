/*
 * Runs an online exam from the static qList and model, which must be set before the activity
 * starts. show(index) renders one question, rebuilds its radio buttons and restores the saved
 * answer. Option taps write straight into qList, and keepAnswer copies typed text into it before
 * every button action. Next on the last question, or the summary button, swaps in a summary list,
 * and tapping a row there goes back to a question. Submit posts model and qList together as JSON,
 * and onComplete shows the server's reply before closing the screen.
 */
package menu.onlineexam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GsonModelOnlineExamSchedule;
import bean.GsonModelOnlineQuestion;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Sits the online exam ExamScheduleList started: one question at a time (options, or a written
 * answer when the question has none), a summary of attended questions, then the submission.
 */
public class OnlineExamDetails extends AppCompatActivity implements DownloadUtility, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Shared with the caller. Answers are written into these objects in place, and the same
     * objects are submitted.
     */
    public static ArrayList<GsonModelOnlineQuestion> qList;
    public static GsonModelOnlineExamSchedule model;

    /**
     * Index in qList of the question on screen. The option listener and keepAnswer write to this
     * entry, so show sets it before anything else.
     */
    int position;
    TextView txtQueNo, txtQuestion;
    RadioGroup rgOptions;
    EditText edAnswer;
    ListView lvSummary;
    View layQuestion, laySummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_exam_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(model.getExamName());
        toolbar.setSubtitle(model.getQuetionPaperName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtQueNo = findViewById(R.id.txtQueNo);
        txtQuestion = findViewById(R.id.txtQuestion);
        rgOptions = findViewById(R.id.rgOptions);
        edAnswer = findViewById(R.id.edAnswer);
        lvSummary = findViewById(R.id.lvSummary);
        layQuestion = findViewById(R.id.layQuestion);
        laySummary = findViewById(R.id.laySummary);
        lvSummary.setOnItemClickListener(this);
        findViewById(R.id.btnPrevious).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnSummary).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        Common.setURL(this);
        show(0);
    }

    /** The question's options, as many as it shows (all its non-empty options when it gives no count). */
    static ArrayList<String> options(GsonModelOnlineQuestion q) {
        String[] all = {q.getOption1(), q.getOption2(), q.getOption3(), q.getOption4(), q.getOption5(), q.getOption6()};
        ArrayList<String> list = new ArrayList<>();
        // With OptionsToShowCount 3 and options "A", "", "C", "D", only the first three are
        // examined and the empty one is skipped, giving [A, C]. With a count of 0, all six are
        // examined.
        for (int i = 0; i < all.length && (q.getOptionsToShowCount() == 0 || i < q.getOptionsToShowCount()); i++) {
            if (all[i] != null && all[i].length() > 0)
                list.add(all[i]);
        }
        return list;
    }

    void show(int index) {
        position = index;
        GsonModelOnlineQuestion q = qList.get(index);
        layQuestion.setVisibility(View.VISIBLE);
        laySummary.setVisibility(View.GONE);
        txtQueNo.setText("Que no: " + (index + 1) + " / " + qList.size());
        txtQuestion.setText(q.getQuestion());
        // Detached while the buttons are rebuilt and the saved choice is restored, so only a
        // user's tap records an answer.
        rgOptions.setOnCheckedChangeListener(null);
        rgOptions.removeAllViews();
        ArrayList<String> options = options(q);
        for (int i = 0; i < options.size(); i++) {
            RadioButton rb = new RadioButton(this);
            // Ids are 1-based positions in the options list, which leaves 0 free to mean no
            // choice, as the check below relies on.
            rb.setId(i + 1);
            rb.setText(options.get(i));
            rgOptions.addView(rb);
        }
        if (q.SelectedOption > 0)
            rgOptions.check(q.SelectedOption);
        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tapping the second option sets SelectedOption and SelectedAnswer to 2 and
                // StudentOptionalAnswer to "2".
                qList.get(position).SelectedOption = checkedId;
                qList.get(position).SelectedAnswer = checkedId;
                qList.get(position).StudentOptionalAnswer = "" + checkedId;
            }
        });
        // The text box appears only for questions with no options, filled with any answer typed
        // earlier or left empty.
        edAnswer.setVisibility(options.isEmpty() ? View.VISIBLE : View.GONE);
        edAnswer.setText(q.StudentDescriptiveAnswer == null ? "" : q.StudentDescriptiveAnswer);
    }

    /** Keeps the written answer of the question on screen. */
    void keepAnswer() {
        if (edAnswer.getVisibility() == View.VISIBLE)
            qList.get(position).StudentDescriptiveAnswer = edAnswer.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Runs before any navigation, so text typed for this question is stored before show
        // overwrites the box.
        keepAnswer();
        // Next on the last question falls through to the summary branch. Previous on the first
        // question matches no branch and does nothing.
        if (v.getId() == R.id.btnNext && position < qList.size() - 1) {
            show(position + 1);
        } else if (v.getId() == R.id.btnPrevious && position > 0) {
            show(position - 1);
        } else if (v.getId() == R.id.btnSummary || v.getId() == R.id.btnNext) {
            layQuestion.setVisibility(View.GONE);
            laySummary.setVisibility(View.VISIBLE);
            // A new adapter each time, so the summary reflects answers given since it was last
            // shown.
            lvSummary.setAdapter(new OLQueSummaryAdapter(this, qList));
        } else if (v.getId() == R.id.btnSubmit) {
            OnlineExamSubmitModel submit = new OnlineExamSubmitModel();
            // The static model object itself is sent, so it keeps the StudentMainId and UserId set
            // here after submitting.
            submit.exam = model;
            submit.exam.StudentMainId = (int) Common.getStudenMainId(this);
            submit.exam.UserId = Common.getUserId(this);
            submit.details = qList;
            // Request code 1 is the only code onComplete accepts as a successful submission.
            new AsyncUtilities(this, true, Common.url + "SubmitOnlineExam", new Gson().toJson(submit), 1, this).execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Shows the question at the tapped row's position in qList.
        show(position);
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        if (requestCode == 1 && responseCode == 200) {
            // The reply is shown with its quotes removed. The dialog cannot be cancelled, and its
            // OK button closes the exam screen.
            new AlertDialog.Builder(this).setTitle(model.getExamName()).setMessage(result.replace("\"", ""))
                    .setCancelable(false).setPositiveButton("OK", (dialog, which) -> finish()).show();
        } else {
            // Any other status, or any other request code, is reported as a connection problem.
            Common.alert(this, Common.getLangString("Please check internet connection"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
