/*
 * Shows one discussion topic, fetched by the TopicId extra, with its body, author, date and
 * optional image attachment. onCreate reads the extras, puts the category in the toolbar subtitle
 * and requests the topic, and onComplete fills the views from the reply. The floating button opens
 * CreateCommentDFActivity and the comment text opens commentDFActivity, and both pass the same
 * topic id.
 */
package menu.discussionforum;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;
import com.squareup.picasso.Picasso;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class DetailViewDFActivity extends AppCompatActivity implements DownloadUtility {

    TextView txtSelectedCategory, txtTopic, txtBody, txtPostedBy, txtDateTime,txtComment;
    CardView cardComments1, cardImage, cardSeeAttachment;
    FloatingActionButton fCommentAdd;
    ImageView imgAttachment;
    int topicid = 0;
    String category = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view_d_f);

        // A missing TopicId extra falls back to 0, which is still sent in the request.
        topicid  = getIntent().getIntExtra("TopicId",0);
        category  = getIntent().getStringExtra("CategoryName");

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Details"));
        getSupportActionBar().setSubtitle(category);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();

        String url = Common.url + "GetSelectedTopicDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" +
                Common.getYearId(this) + "&TopicId=" + topicid;

        // Request type 3 is the tag onComplete checks for this reply.
        new AsyncUtilities(DetailViewDFActivity.this, false, url, null, 3,
                DetailViewDFActivity.this).execute();

        fCommentAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DetailViewDFActivity.this, CreateCommentDFActivity.class);
                intent.putExtra("TopicId",topicid);
                // The name passed is whatever txtTopic shows when tapped, so it is the layout's
                // text if the reply has not arrived yet.
                intent.putExtra("TopicName",txtTopic.getText().toString());
                startActivity(intent);
            }
        });
        txtComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(DetailViewDFActivity.this, commentDFActivity.class);
                intent.putExtra("TopicId",topicid);
                startActivity(intent);
            }
        });
    }

    private void init(){

        fCommentAdd = findViewById(R.id.fCommentAdd);
        txtComment = findViewById(R.id.txtComment);
        txtTopic = findViewById(R.id.txtTopic);
        txtBody = findViewById(R.id.txtBody);
        txtPostedBy = findViewById(R.id.txtPostedBy);
        txtDateTime = findViewById(R.id.txtDateTime);
        cardImage = findViewById(R.id.cardImage);
        imgAttachment = findViewById(R.id.imgAttachment);

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int request_type, int status) {

        if(request_type == 3 && status == 200){

            try {
                JSONArray array = new JSONArray(response);

                // Each array entry overwrites the same views, so the last entry is the one left on
                // screen.
                for (int i = 0; i< array.length(); i++){
                    JSONObject object = array.getJSONObject(i);

                    txtTopic.setText(object.getString("TopicName"));
                    txtBody.setText(object.getString("TopicBody"));
                    txtPostedBy.setText(object.getString("EnteredByName"));

                    String milijsondate = object.getString("EnteredDate");
                    String image = object.getString("Attachment");

                    // An Attachment that is the text "null" or empty hides the image card; any
                    // other value is loaded by Picasso as an image URL, with a loading
                    // placeholder.
                    if(image.equals("null") || image.equals(null) || image.equals("") ){
                       cardImage.setVisibility(View.GONE);
                    }else {
                        Picasso.get().load(image).placeholder(R.drawable.loading).into(imgAttachment);
                    }

                    // EnteredDate arrives as a JSON date string; it is turned into milliseconds
                    // and then formatted by the Common helpers.
                    long enterdate = Common.ConvertJSONDateToMili(milijsondate);

                    String datetime = Common.getDateTimeFromJsonDate(enterdate);
                    txtDateTime.setText(datetime);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
