/*
 * Collects a new topic for the chapter whose id arrives in the RESID extra and posts it as JSON to
 * SaveTopicDetails. Browse starts FilePicker for a result; a returned file_path is uploaded on a
 * worker thread, and the server path from the reply is written into the attachment field on the UI
 * thread. save checks the topic name and lesson number, builds the payload from the fields plus
 * the institute, year and employee ids held statically by Chapt_Summary_Activity, and passes it to
 * AsyncUtilities. Its onComplete callback closes the screen on HTTP 200.
 */
package menu.learningResources.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;
import common.FilePicker;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;
import zentato.FileUpload;
import zentato.ResponseBody;

/**
 * Teacher: adds a topic to the chapter RESID with the fields GetLearningDetailsByTopicId returns
 * (Topic, TopicDetails, LessonNumber, Instruction, Status, Link, AllowDownload, UploadFile), then
 * returns to the chapter's topic list. An attachment picked with FilePicker is uploaded first and
 * its server path becomes UploadFile.
 */
public class TeacherCreateTopicActivity_LR extends AppCompatActivity implements DownloadUtility {
    /**
     * Request code that ties FilePicker's result back to onActivityResult.
     */
    static final int PICK_FILE = 26;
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
        // Defaults to 0 when the extra is absent; the value is sent unchanged as ResId.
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
        findViewById(R.id.btn_browse_file).setOnClickListener(v ->
                startActivityForResult(new Intent(this, FilePicker.class), PICK_FILE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a file_path extra starts an upload; a cancelled pick
        // or a missing path does nothing.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.hasExtra("file_path")) {
            upload(data.getStringExtra("file_path"));
        }
    }

    /** Uploads the file on a background thread; its server path ("~" = Common.baseUrl) fills the attachment field. */
    void upload(final String path) {
        Toast.makeText(this, "Uploading ,Please wait...", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            String serverPath = null;
            try {
                // A blocking network upload tagged with the user id, which is why it runs on the
                // thread started above.
                ResponseBody responseBody = new FileUpload().uploadFile(path, Common.Entryurl2 + "UploadFile", Common.getUserId(this));
                if (responseBody.getResponseCode() == 200) {
                    // Every "~" in the returned serverpath is replaced by Common.baseUrl, so
                    // "~/Uploads/a.pdf" becomes baseUrl followed by "/Uploads/a.pdf". A non-200
                    // status leaves serverPath null.
                    serverPath = new JSONObject(responseBody.getResponseString()).getString("serverpath").replace("~", Common.baseUrl);
                }
            } catch (Exception e) {
                // Any failure, including a reply without serverpath, is reported the same way as a
                // non-200 status.
                serverPath = null;
            }
            // The lambda below needs an effectively final copy of the result.
            final String uploaded = serverPath;
            // Views may only be changed on the main thread, so the outcome is posted there.
            runOnUiThread(() -> {
                if (uploaded == null) {
                    Toast.makeText(this, "File not uploaded", Toast.LENGTH_SHORT).show();
                } else {
                    et_upload_file.setText(uploaded);
                }
            });
        }).start();
    }

    void save() {
        // The topic is checked after trimming, so a topic of only spaces counts as empty. The
        // lesson number is checked untrimmed.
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
                // A non-numeric, padded (" 12") or out-of-int-range lesson number makes parseInt
                // throw. The catch below then shows the exception in a toast, and nothing is
                // saved.
                topic.put("LessonNumber", Integer.parseInt(et_lesson_no.getText().toString()));
                topic.put("Instruction", et_instruction.getText().toString().trim());
                topic.put("Status", rb_active.isChecked() ? "Active" : "Inactive");
                topic.put("Link", et_link.getText().toString().trim());
                topic.put("AllowDownload", chk_allow_download.isChecked());
                String file = et_upload_file.getText().toString().trim();
                // An empty attachment is sent as the text "null", not as a JSON null.
                topic.put("UploadFile", file.isEmpty() ? "null" : file);
                topic.put("InstituteId", Chapt_Summary_Activity.InstituteID);
                topic.put("AcademicYearId", Chapt_Summary_Activity.AcadmicYearID);
                topic.put("EnterById", Chapt_Summary_Activity.EmployeeMainId);
                // Request code 1; the server's reply comes back through onComplete below.
                new AsyncUtilities(this, true, Chapt_Summary_Activity.commonUrl + "SaveTopicDetails", topic.toString(), 1, this).execute();
            } catch (Exception e) {
                Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Any other status keeps the screen open with its fields intact, so the teacher can save
        // again.
        if (responseCode == 200) {
            Toast.makeText(this, "Data saved Successfully", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "Data not saved ", Toast.LENGTH_SHORT).show();
        }
    }
}
