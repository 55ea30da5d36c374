/*
 * Shows the discussion posts still waiting for approval. onCreate builds the unapproved-posts URL
 * and requests it once with request code 1. onComplete turns each JSON object into an
 * UnApprovedDFListBean, sets the static isUnapprove flag, and attaches an UnapproveListDFAdapter.
 * Tapping a row calls back into getTopicId, which opens ApproveDFActivity with the topic's id and
 * category.
 */
package menu.discussionforum;

import adapter.UnapproveListDFAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.UnApprovedDFListBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class unapprovalListDFActivity extends AppCompatActivity implements DownloadUtility, UnapproveListDFAdapter.unApproveDfAdapterCallBack {


    RecyclerView RecyclerViewUnapproveList;
    String mJSONString = "";
    List<UnApprovedDFListBean> unApprovedDFBeansList = new ArrayList<>();
    /**
     * Static, so it belongs to the class rather than to one screen instance. Once set true by a
     * successful response, it stays true for as long as the class stays loaded.
     */
    public static boolean isUnapprove=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unapproval_list_d_f);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Unapprove List"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        mJSONString = Common.url + "GetUnApprovedPostDF?InstituteId="+Common.getInstituteId(this)+"&Academic="+Common.getYearId(this);
        // The institute and academic-year ids from Common scope the request. Code 1 matches the
        // branch in onComplete.
        new AsyncUtilities(this,false,mJSONString,null,1,this).execute();


    }

    private void init() {
        RecyclerViewUnapproveList=(RecyclerView)findViewById(R.id.RecyclerViewUnapproveList);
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

        // Other request codes and non-200 statuses are ignored, leaving the list empty.
        if(RequestCode == 1 && StatusCode == 200){
            try {
                // The flag is raised before parsing, so it is true even if the body then fails to
                // parse.
                isUnapprove=true;
                JSONArray jsonArray=new JSONArray(result);


                // Items are only appended. A JSONException on one item ends the loop, keeping the
                // earlier items, and skips attaching the adapter.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object=jsonArray.getJSONObject(i);

                    UnApprovedDFListBean unApprovedBean = new UnApprovedDFListBean();

                    int TopicId=object.getInt("TopicId");
                    String TopicName=object.getString("TopicName");

                    String TopicBody=object.getString("TopicBody");

                    String EnteredByName=object.getString("EnteredByName");

                    String EnteredDate=object.getString("EnteredDate");

                    String CategoryName=object.getString("CategoryName");

                    // EnteredDate is stored only in its converted display form, never as the raw
                    // server string.
                    String serverLastUpdatedDate = Common.getDateTimeFromJsonDate(Common.ConvertJSONDateToMili(EnteredDate));


                    unApprovedBean.setTopicId(TopicId);
                    unApprovedBean.setTopicName(TopicName);
                    // A JSON null body comes back from getString as the text "null". It is shown
                    // as "-", as is an empty body, so the row never shows "null" or a blank.
                    if (TopicBody.equals("null") || TopicBody.equals(null) || TopicBody.equals("") ){
                        unApprovedBean.setTopicBody("-");
                    }
                    else{
                        unApprovedBean.setTopicBody(TopicBody);
                    }
                    unApprovedBean.setEnteredByName(EnteredByName);
                    unApprovedBean.setEnteredDate(serverLastUpdatedDate);
                    unApprovedBean.setCategoryName(CategoryName);

                    unApprovedDFBeansList.add(unApprovedBean);


                }
                // The adapter is created only after the loop finishes, so it receives every parsed
                // row.
                UnapproveListDFAdapter unapproveListDFAdapter=new UnapproveListDFAdapter(unApprovedDFBeansList,getApplicationContext(),this);
                RecyclerViewUnapproveList.setAdapter(unapproveListDFAdapter);
                RecyclerViewUnapproveList.setLayoutManager(new LinearLayoutManager(this));
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Called by UnapproveListDFAdapter when a row is tapped. It uses the same "TopicId" and
     * "CategoryName" extra keys as the approved-post screens.
     */
    @Override
    public void getTopicId(int unApproveid,String categogeryName) {
        Intent i=new Intent(this, ApproveDFActivity.class);
        i.putExtra("TopicId",unApproveid);
        i.putExtra("CategoryName",categogeryName);
        startActivity(i);
    }
}
