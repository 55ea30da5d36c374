/*
 * Lets the user write a comment on a discussion topic whose id and name come from the launching
 * intent. Pressing Post shows the typed text in a confirmation dialog. On Ok, an empty comment is
 * refused with a toast; otherwise a JSON object is sent to CreateCommentOnPost with request code
 * 3. On status 200, onComplete opens DetailViewDFActivity for the same topic.
 */
package menu.discussionforum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class CreateCommentDFActivity extends AppCompatActivity implements DownloadUtility {

    TextView txtTopic;
    EditText edtCommentBody;
   Button btnPost;
   /**
    * Stays 0 when the intent has no "TopicId", and that value goes into the posted JSON.
    */
   int topicid=0;
   String topicName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comment_d_f);
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Create Comment"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Binds the views before txtTopic and btnPost are used below.
        init();
        topicid=getIntent().getIntExtra("TopicId",0);
        Toast.makeText(this, "topicid"+topicid, Toast.LENGTH_SHORT).show();
        topicName=getIntent().getStringExtra("TopicName");
        txtTopic.setText(topicName);
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    CreateComment();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The text is read once, when Post is tapped, so edits made while the dialog is open are not
     * sent. The empty check runs only after Ok, so an empty comment still shows a dialog with a
     * blank message.
     */
    private void CreateComment() throws JSONException {
         final String CommentBody=edtCommentBody.getText().toString();
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialog.setTitle("Do you want to post this comment ?");
        alertDialog.setMessage(CommentBody);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (CommentBody.isEmpty()) {
                    Toast.makeText(CreateCommentDFActivity.this, "Please enter comment", Toast.LENGTH_SHORT).show();
                } else {

                    String CreateComment = Common.url + "CreateCommentOnPost";
                    // Both the employee and student ids are put in, whatever values Common returns
                    // for them.
                    JSONObject postObj = new JSONObject();
                    try {
                        postObj.put("InstituteId", Common.getInstituteId(CreateCommentDFActivity.this));
                        postObj.put("Academic", Common.getYearId(CreateCommentDFActivity.this));
                        postObj.put("TopicId", topicid);
                        postObj.put("CommentBody",CommentBody);
                        postObj.put("EnteredByEmployeeMainId", Common.getEmpId(CreateCommentDFActivity.this));
                        postObj.put("EnteredByStudentMainId", Common.getStudenMainId(CreateCommentDFActivity.this));

                    } catch (JSONException e) {
                        // If a put fails, the request is still sent with whatever fields were
                        // added before the failure.
                        e.printStackTrace();
                    }

                    // Request code 3 is the one onComplete checks before showing success and
                    // leaving this screen.
                    AsyncUtilities asyncUtilities = new AsyncUtilities(CreateCommentDFActivity.this, true, CreateComment, postObj.toString(), 3, CreateCommentDFActivity.this);
                    asyncUtilities.execute(new Void[0]);
                }
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    private void init() {
        txtTopic=(TextView)findViewById(R.id.txtTopic);
        edtCommentBody=(EditText)findViewById(R.id.edtCommentBody);
        btnPost=(Button)findViewById(R.id.btnPost);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int RequestCode, int hsCode) {

        // Any other code or status is ignored, so a failed post leaves the user here without a
        // message.
        if (RequestCode == 3 && hsCode == 200) {

            try {
                Toast.makeText(this, "Comment created successfully", Toast.LENGTH_SHORT).show();
                Intent intent = new  Intent(CreateCommentDFActivity.this, DetailViewDFActivity.class);
                // The same topic id is passed on so the detail screen opens the topic that was
                // just commented on.
                intent.putExtra("TopicId",topicid);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        }
}
