/*
 * Shows one unapproved discussion topic and lets the user approve or delete it. The topic id comes
 * from the launching intent and is reused in all three server calls. The details request uses code
 * 3, approve uses code 1 and delete uses code 2, and onComplete branches on these codes. Both
 * actions run only after an Ok in a confirmation dialog, and on status 200 they toast and start
 * unapprovalListDFActivity.
 */
package menu.discussionforum;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.torvanex.R;
import com.squareup.picasso.Picasso;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so all three server responses come back through the single
 * onComplete.
 */
public class ApproveDFActivity extends AppCompatActivity implements DownloadUtility {

    TextView txtTopic;
    CardView cardSeeAttachment;
    CardView cardImage;
    Button btnDelete;
    Button btnApprove;
    TextView txtBody;
    TextView txtPostedBy;
    TextView txtDateTime;
    ImageView imgAttachment;
    TextView txtSelectedCategory;
    /**
     * Defaults to 0 when the intent has no "TopicId", and that 0 is then sent in every request.
     */
    int topicid;
    /**
     * Shown as the toolbar subtitle and not sent to the server.
     */
    String categoryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_d_f);
        topicid =getIntent().getIntExtra("TopicId",0);
        categoryName =getIntent().getStringExtra("CategoryName");

        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Approve Topic"));
        getSupportActionBar().setSubtitle(categoryName);
        // The up arrow set here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run before the listeners below are attached, because it binds btnApprove and
        // btnDelete.
        init();

        String urlGetDetails = Common.url + "GetSelectedTopicUnapproveDF?InstituteId=" + Common.getInstituteId(this) +
                "&Academic=" + Common.getYearId(this) +
                "&TopicId=" + topicid;

        // Request code 3 marks the detail response, which onComplete uses to fill the text views.
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, false, urlGetDetails, (String) null, 3, (DownloadUtility) this);
        asyncUtilities.execute(new Void[0]);

        btnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ApproveDFActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertDialog.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
                alertDialog.setMessage("Do you want to approve topic ?");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is sent until Ok is pressed; the approval request then goes out
                        // with code 1.
                        String CreateTopic = Common.url + "postApproveStatus?InstituteId=" + Common.getInstituteId(ApproveDFActivity.this) + "&Academic=" +
                                Common.getYearId(ApproveDFActivity.this) + "&TopicId=" + topicid;
                        AsyncUtilities asyncUtilities = new AsyncUtilities(ApproveDFActivity.this, false, CreateTopic, (String) null, 1, ApproveDFActivity.this);
                        asyncUtilities.execute(new Void[0]);
                    }
                });
                // "No" only closes the dialog, and no request is made.
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ApproveDFActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                alertDialog.setTitle(getString(com.paytm.pgsdk.R.string.app_name));
                alertDialog.setMessage("Do you want to delete topic ?");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String CreateTopic = Common.url + "postDeleteStatus?InstituteId=" + Common.getInstituteId(ApproveDFActivity.this) + "&Academic=" +
                                Common.getYearId(ApproveDFActivity.this) + "&TopicId=" + topicid;
                        // The delete request uses code 2, so onComplete shows the delete message
                        // for it.
                        AsyncUtilities asyncUtilities = new AsyncUtilities(ApproveDFActivity.this, false, CreateTopic, (String) null, 2, ApproveDFActivity.this);
                        asyncUtilities.execute(new Void[0]);
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
            }
        });
    }

    private void init() {
        btnDelete=(Button)findViewById(R.id.btnDelete);
        btnApprove=(Button)findViewById(R.id.btnApprove);
        txtTopic=(TextView)findViewById(R.id.txtTopic);
        txtBody=(TextView)findViewById(R.id.txtBody);
        txtPostedBy=(TextView)findViewById(R.id.txtPostedBy);
        txtDateTime=(TextView)findViewById(R.id.txtDateTime);
        cardImage=(CardView)findViewById(R.id.cardImage);
        imgAttachment=(ImageView)findViewById(R.id.imgAttachment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back is triggered, yet the superclass result is still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int RequestCode, int hsCode) {
        // Each array element overwrites the same views, so with several elements the last one is
        // what remains shown.
        if (RequestCode == 3 && hsCode == 200) {

            try {

                JSONArray jsonArray = new JSONArray(result);

                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject obj=jsonArray.getJSONObject(index);
                    txtTopic.setText(obj.getString("TopicName"));
                    txtBody.setText(obj.getString("TopicBody"));
                    txtPostedBy.setText(obj.getString("EnteredByName"));

                    // The server date text is turned into milliseconds and then formatted for
                    // display by Common.
                    long createdDate=Common.ConvertJSONDateToMili(obj.getString("EnteredDate"));
                    String crdate = Common.getDateTimeFromJsonDate(createdDate);
                    txtDateTime.setText(crdate);
                    String attachment=obj.getString("Attachment");
                    // A JSON null comes back from getString as the text "null", and an empty value
                    // is also treated as having no attachment; both hide the image card.
                    if(attachment.equals("null") || attachment.equals(null) || attachment.equals(""))
                    {
                        cardImage.setVisibility(View.GONE);
                    }
                    else {
                        // Picasso shows the loading drawable until the attachment URL has loaded
                        // into the image view.
                        Picasso.get().load(attachment)
                                .placeholder(R.drawable.loading)
                                .into(imgAttachment);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // A status other than 200 produces no message, and the user stays on this screen.
        if (RequestCode == 1 && hsCode == 200) {

            try {
                Toast.makeText(this, "Topic Approved successfully", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(ApproveDFActivity.this, unapprovalListDFActivity.class);
                // The clear flags are set so the list screen is started afresh rather than stacked
                // on this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (RequestCode == 2 && hsCode == 200) {

            try {
                Toast.makeText(this, "Topic Deleted successfully", Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(ApproveDFActivity.this, unapprovalListDFActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
