/*
 * Requests the questions of one test from GetQuestionsOfTest, using the topic id from preferences
 * plus the institute and year. onComplete turns the returned JSON array into list rows. Each row
 * keeps its 1-based position and the question's id and text, and the adapter calls back
 * getQuestionNumber when a row is tapped.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestQuesionMaster;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Teacher: the questions of the test kept in the preferences file "TopicId"; a tap opens
 * QuestionDeatilsToDeleteActivity with the question's id.
 */
public class QuestionListActivity extends AppCompatActivity implements DownloadUtility, TestQuestionMasterAdapter.AdapterCallBack {
    RecyclerView recyclerViewQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        Toolbar toolbar = findViewById(R.id.toolbarQuestionList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Questions");
        recyclerViewQuestions = findViewById(R.id.recyclerViewQuestions);
        recyclerViewQuestions.setLayoutManager(new LinearLayoutManager(this));
        // A missing preference gives topic id 0, which still goes into the query.
        int topicId = getSharedPreferences("TopicId", MODE_PRIVATE).getInt("TopicId", 0);
        String url = Common.Entryurl + "GetQuestionsOfTest?TopicId=" + topicId + "&InstituteId=" + Common.getInstituteId(this)
                + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        try {
            // The response code is not checked. A body that is not a JSON array, or an element
            // without Qustion, QuestionId or Questions, throws, and the toast shows the exception
            // instead of a list.
            JSONArray jsonArray = new JSONArray(result);
            List<ModelTestQuesionMaster> questions = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question = jsonArray.getJSONObject(i).getJSONObject("Qustion");
                ModelTestQuesionMaster model = new ModelTestQuesionMaster();
                // The displayed number is the position plus one, so the first element becomes 1
                // whatever its QuestionId.
                model.setSystemQuestionNumber(i + 1);
                model.setQuestionNumber(question.getInt("QuestionId"));
                model.setQuestionDetail(question.getString("Questions"));
                questions.add(model);
            }
            // The adapter is set only after every element parses, so one bad element leaves no
            // list at all; an empty array gives an empty list.
            recyclerViewQuestions.setAdapter(new TestQuestionMasterAdapter(this, questions, this));
        } catch (Exception e) {
            Toast.makeText(this, "Not Successfull   " + e, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getQuestionNumber(int questionNumebr) {
        Intent intent = new Intent(this, QuestionDeatilsToDeleteActivity.class);
        // The id goes into the intent as an int extra under the key QuestionId.
        intent.putExtra("QuestionId", questionNumebr);
        startActivity(intent);
    }
}
