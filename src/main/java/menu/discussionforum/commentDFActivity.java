/*
 * Lists the comments on one discussion topic. onCreate reads the topic id from the launching
 * intent's "TopicId" extra and requests that topic's comments once, with request code 3.
 * onComplete turns the JSON array into CommentListBean rows and attaches them to the RecyclerView
 * through a CommentListAdapter.
 */
package menu.discussionforum;

import adapter.CommentListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.CommentListBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class commentDFActivity extends AppCompatActivity implements DownloadUtility, CommentListAdapter.CommentListAdapterCallBack {

    RecyclerView recyclerViewComments;
    /**
     * Stays 0 when the launching intent carries no "TopicId" extra, and the request is then sent
     * with TopicId=0.
     */
    int topicid = 0;
    /**
     * Only appended to, never cleared. That is safe while onCreate issues the only request, but a
     * second completion would add the comments again after the first set.
     */
    List<CommentListBean> comment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_d_f);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Comments"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        Intent intent = getIntent();
        topicid = intent.getIntExtra("TopicId", 0);
        // Shows the received topic id on screen, e.g. "topicid42", so a missing extra is visible
        // as "topicid0".
        Toast.makeText(this, "topicid" + topicid, Toast.LENGTH_SHORT).show();

        String mJSONURLCommentString = Common.url + "GetCommentsByTopicIdDF?InstituteId="+Common.getInstituteId(this)+"&Academic="+Common.getYearId(this)+"&TopicId="+topicid;
        // Request code 3 ties this call to the branch in onComplete. Any other code or status is
        // ignored there.
        new AsyncUtilities(this,false,mJSONURLCommentString,null,3,this).execute();

    }

    private void init() {

        recyclerViewComments = (RecyclerView) findViewById(R.id.recyclerViewComments);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int RequestCode, int StatusCode) {


        if (RequestCode == 3 && StatusCode == 200) {
            try {

                // A failure to parse the body, or any item missing a required field, ends in the
                // catch. Only items parsed before the failure remain, and in that case no adapter
                // is set.
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject object = jsonArray.getJSONObject(i);

                    CommentListBean commentListBean = new CommentListBean();

                    int CommentId = object.getInt("CommentId");
                    String CommentBody = object.getString("CommentBody");
                    int TopicId = object.getInt("TopicId");
                    String EnteredByName = object.getString("EnteredByName");
                    String EnteredDate = object.getString("EnteredDate");

                    // The raw EnteredDate string is converted through milliseconds into display
                    // text before it is stored on the bean.
                    String serverLastUpdatedDate = Common.getDateTimeFromJsonDate(Common.ConvertJSONDateToMili(EnteredDate));

                    commentListBean.setCommentId(CommentId);
                    commentListBean.setCommentBody(CommentBody);
                    commentListBean.setTopicId(TopicId);
                    commentListBean.setEnteredByName(EnteredByName);
                    commentListBean.setEnteredDate(serverLastUpdatedDate);

                    comment.add(commentListBean);
                }
                // The adapter is created only once all items are parsed, so it sees the complete
                // list.
                CommentListAdapter adapter = new CommentListAdapter(comment, getApplicationContext(), this);
                recyclerViewComments.setLayoutManager(new LinearLayoutManager(this));
                recyclerViewComments.setAdapter(adapter);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getCommentId(int Commentid) {

    }

}
