/*
 * Lists an institute's subjects for a teacher. Tapping one stores its name and id in
 * SharedPreference and opens ListActivity. The fetching and list filling live in the static
 * showSubjects, which StudentTestDashBoard also calls with its own ListView. All callers share one
 * Volley queue held in a static field.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.learningResources.Preference.SharedPreference;
import menu.testmodule.ModelTestModule.ModelSubjectMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Teacher: the institute's subjects. The picked one is kept in SharedPreference as "Subject" and
 * "SubjectId", and ListActivity shows its tests.
 */
public class SubjectListActivity extends AppCompatActivity {
    /**
     * Created from the application context on the first showSubjects call, then reused for every
     * later request from any caller.
     */
    private static RequestQueue requestQueue;
    ListView listViewSubjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);
        Toolbar toolbar = findViewById(R.id.toolbarSubjectList);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Subjects");
        listViewSubjects = findViewById(R.id.listViewSubjects);
        listViewSubjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                // The preferences are written before startActivity, so they are in place when
                // ListActivity starts. Each pick overwrites the previously stored subject under
                // the same two keys.
                ModelSubjectMaster subject = (ModelSubjectMaster) parent.getItemAtPosition(position);
                SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
                sharedPreference.setStr("Subject", subject.SubjectName);
                sharedPreference.setInt("SubjectId", subject.SubjectId);
                startActivity(new Intent(getApplicationContext(), ListActivity.class));
            }
        });
        showSubjects(this, listViewSubjects);
    }

    /**
     * Fills the list with GetStreamStdSemDivDetail's "subjectList". No answer → toast
     * "internet connectivity issue,please try again"; a bad reply → toast.
     */
    static void showSubjects(final AppCompatActivity activity, final ListView listView) {
        String url = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + Common.getInstituteId(activity);
        // Volley runs this listener on the main thread, so the adapter can be set directly. The
        // reply must be an object whose "subjectList" array has SubjectName and SubjectId in every
        // entry. A missing key or malformed JSON throws before setAdapter, so the list keeps its
        // earlier contents and a toast shows the exception text.
        StringRequest request = new StringRequest(Request.Method.GET, url, response -> {
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("subjectList");
                ArrayList<ModelSubjectMaster> subjects = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    ModelSubjectMaster subject = new ModelSubjectMaster();
                    subject.SubjectName = jsonObject.getString("SubjectName");
                    subject.SubjectId = jsonObject.getInt("SubjectId");
                    subjects.add(subject);
                }
                // With simple_list_item_1, ArrayAdapter shows each subject's toString() as the row
                // text. Both click listeners read these same objects back through
                // getItemAtPosition.
                listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, subjects));
            } catch (Exception e) {
                Toast.makeText(activity, "Not Successfull   " + e, Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(activity, "internet connectivity issue,please try again", Toast.LENGTH_SHORT).show());
        // Built only once. Using the application context means the shared queue does not reference
        // whichever activity called first.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        requestQueue.add(request);
    }
}
