package menu.learningResources.teacher;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Teacher: adds a topic to the chapter RESID with the fields GetLearningDetailsByTopicId returns
 * (Topic, TopicDetails, LessonNumber, Instruction, Status, Link, AllowDownload, UploadFile), then
 * returns to the chapter's topic list.
 */
public class TeacherCreateTopicActivity_LR extends AppCompatActivity implements DownloadUtility {
    EditText et_topic, et_topic_details, et_lesson_no, et_instruction, et_link, et_upload_file;
    RadioButton rb_active;
    CheckBox chk_allow_download;
    int resId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_create_topic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Topic");
        resId = getIntent().getIntExtra("RESID", 0);
        et_topic = findViewById(R.id.et_topic);
        et_topic_details = findViewById(R.id.et_topic_details);
        et_lesson_no = findViewById(R.id.et_lesson_no);
        et_instruction = findViewById(R.id.et_instruction);
        et_link = findViewById(R.id.et_link);
        et_upload_file = findViewById(R.id.et_upload_file);
        rb_active = findViewById(R.id.rb_active);
        chk_allow_download = findViewById(R.id.chk_allow_download);
        findViewById(R.id.btn_save_topic).setOnClickListener(v -> save());
    }

    void save() {
        if (et_topic.getText().toString().trim().isEmpty()) {
            et_topic.setError("Please enter topic name");
        } else if (et_lesson_no.getText().toString().isEmpty()) {
            et_lesson_no.setError("Please enter lesson no");
        } else {
            try {
                JSONObject topic = new JSONObject();
                topic.put("ResId", resId);
                topic.put("Topic", et_topic.getText().toString().trim());
                topic.put("TopicDetails", et_topic_details.getText().toString().trim());
                topic.put("LessonNumber", Integer.parseInt(et_lesson_no.getText().toString()));
                topic.put("Instruction", et_instruction.getText().toString().trim());
                topic.put("Status", rb_active.isChecked() ? "Active" : "Inactive");
                topic.put("Link", et_link.getText().toString().trim());
                topic.put("AllowDownload", chk_allow_download.isChecked());
                String file = et_upload_file.getText().toString().trim();
                topic.put("UploadFile", file.isEmpty() ? "null" : file);
                topic.put("InstituteId", Chapt_Summary_Activity.InstituteID);
                topic.put("AcademicYearId", Chapt_Summary_Activity.AcadmicYearID);
                topic.put("EnterById", Chapt_Summary_Activity.EmployeeMainId);
                new AsyncUtilities(this, true, Chapt_Summary_Activity.commonUrl + "SaveTopicDetails", topic.toString(), 1, this).execute();
            } catch (Exception e) {
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        if (responseCode == 200) {
            Toast.makeText(this, "Data saved Successfully", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "Data not saved ", Toast.LENGTH_SHORT).show();
        }
    }
}
