/*
 * Shows the discussion forum's approved posts, with a spinner to narrow them by category and a
 * search box to filter the loaded list. onCreate first requests the category list (request code
 * 2), then points mJSONURLString at the approved-posts URL. onResume requests whatever URL that
 * field holds (request code 5). Both responses arrive in onComplete, which fills the spinner or
 * rebuilds the post list. Choosing a spinner item rewrites mJSONURLString and fetches again.
 * Tapping a post in the adapter calls back into getTopicId, which opens the detail screen, and the
 * floating button opens the create screen.
 */
package menu.discussionforum;

import adapter.HomeDFAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.CategoryDFBean;
import bean.HomeDFBean;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class HomeDFActivity extends AppCompatActivity implements DownloadUtility, HomeDFAdapter.HomeDfAdapterCallBack, SearchView.OnQueryTextListener, AdapterView.OnItemSelectedListener {

    RecyclerView RecyclerViewHome;

    /**
     * Backs the spinner's ArrayAdapter, so the position passed to onItemSelected indexes straight
     * into it; it is cleared and refilled on each category response.
     */
    ArrayList<CategoryDFBean> list = new ArrayList<>();

    FloatingActionButton fadd;
    Spinner spinner;
    String category;
    HomeDFAdapter adapter;
    ListView listView;
    SearchView searchView;

    /**
     * Holds the last posts URL requested, and onResume reissues it. After choosing a category and
     * then returning from another screen, that category is reloaded rather than all posts.
     */
    String mJSONURLString = null;
    /**
     * The same list instance is cleared and refilled on each posts response and handed to every
     * new HomeDFAdapter.
     */
    List<HomeDFBean> homeDFBeansList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_d_f);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Discussion Forum"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // init must run before the click listener below, because it is what assigns fadd.
        init();
        Common.hideatInItInputBoard(this);
        // getCategory uses mJSONURLString as scratch space for the category URL, and the
        // assignment further down replaces it. This call must stay before that assignment, or
        // onResume would send the category URL under code 5 and try to parse categories as posts.
        getCategory();


        fadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HomeDFActivity.this, CreateDFActivity.class);
                startActivity(intent);
            }
        });

        // Approved posts are (re)loaded in onResume
        mJSONURLString = Common.url + "GetApprovedPostDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" + Common.getYearId(this);
        searchView=findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the foreground, so the
        // list also picks up posts made in CreateDFActivity.
        new AsyncUtilities(this, false, mJSONURLString, null, 5, this).execute();
    }

    private void getCategory() {
        mJSONURLString = Common.url + "GetCategoryDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" + Common.getYearId(this);
        new AsyncUtilities(this,false,mJSONURLString,null,2,this).execute();
    }

    private void init() {
        fadd = (FloatingActionButton) findViewById(R.id.fadd);
        spinner = (Spinner) findViewById(R.id.spinner);
        RecyclerViewHome = (RecyclerView) findViewById(R.id.RecyclerViewHome);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the posts URL from the chosen category. toString is also what the ArrayAdapter
     * displays, so the compared text is the visible label.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        CategoryDFBean beann = list.get(i);
        category = beann.toString();
        // "ALL" in any letter case means no category filter, so the approved-posts URL from
        // onCreate is rebuilt.
        if (category.equalsIgnoreCase("ALL")) {
            mJSONURLString = Common.url + "GetApprovedPostDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" + Common.getYearId(this);
            new AsyncUtilities(this, false, mJSONURLString, null, 5, this).execute();
        } else {
            // The name is percent-encoded so spaces and ampersands cannot break the query string.
            // For example, "Sports & Games" is sent as Sports%20%26Games with the space encoded
            // too, i.e. Sports%20%26%20Games.
            mJSONURLString = Common.url + "GetCategoryWiseDF?InstituteId=" + Common.getInstituteId(this) + "&Academic=" + Common.getYearId(this) + "&CategoryName=" + android.net.Uri.encode(category);
            new AsyncUtilities(this, false, mJSONURLString, null, 5, this).execute();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onComplete(String result, int RequestCode, int StatusCode) {
        if (RequestCode == 2 && StatusCode == 200) {
            try {
                // Clearing first keeps a repeated category response from doubling the spinner
                // entries.
                list.clear();
                JSONArray jsonArray = new JSONArray(result);
                int len = jsonArray.length();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object1 = jsonArray.getJSONObject(i);
                    CategoryDFBean categoryDFBean = new CategoryDFBean();
                    categoryDFBean.setCategoryName(object1.getString("CategoryName"));
                    list.add(categoryDFBean);
                }
                // The listener is attached before the adapter, so the spinner's initial selection
                // of the first entry already triggers a posts fetch.
                spinner.setOnItemSelectedListener(this);
                ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, list);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(dataAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (RequestCode == 5) {

            try {
                // The array is parsed before the old list is cleared, so a body that is not a JSON
                // array leaves the previous posts on screen. A bad field inside an item aborts the
                // loop with the items added so far, and in that case the adapter is not replaced.
                JSONArray jsonArray = new JSONArray(result);
                homeDFBeansList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    HomeDFBean homeDFBean = new HomeDFBean();
                    int TopicId = object.getInt("TopicId");
                    String TopicName = object.getString("TopicName");
                    String TopicBody = object.getString("TopicBody");
                    String EnteredByName = object.getString("EnteredByName");
                    String EnteredDate = object.getString("EnteredDate");
                    // Comment count may be missing or not a number; default to 0
                    int NoOFComments=0;
                    try{
                        NoOFComments = object.getInt("NoOFComments");
                    }catch(Exception e){}


                    // EnteredDate is turned into milliseconds and then into display text by Common
                    // helpers. The raw server value is not stored.
                    String serverLastUpdatedDate = Common.getDateTimeFromJsonDate(Common.ConvertJSONDateToMili(EnteredDate));


                    String CategoryName = object.getString("CategoryName");


                    homeDFBean.setTopicId(TopicId);
                    homeDFBean.setTopic(TopicName);
                    homeDFBean.setBody(TopicBody);
                    homeDFBean.setPostedBy(EnteredByName);
                    homeDFBean.setDatetime(serverLastUpdatedDate);
                    homeDFBean.setNoOfAns(NoOFComments);
                    homeDFBean.setCategoryName(CategoryName);
                    homeDFBeansList.add(homeDFBean);
                }
                // A fresh adapter is built on each load, so onQueryTextChange always filters the
                // list currently shown.
                adapter = new HomeDFAdapter(homeDFBeansList, getApplicationContext(), this);
                RecyclerViewHome.setAdapter(adapter);
                RecyclerViewHome.setLayoutManager(new LinearLayoutManager(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from HomeDFAdapter when a post is tapped. It passes the topic id and category to the
     * detail screen under the extra keys "TopicId" and "CategoryName".
     */
    @Override
    public void getTopicId(int topicid , String categoryName) {
        Intent i = new Intent(this, DetailViewDFActivity.class);
        i.putExtra("TopicId", topicid);
        i.putExtra("CategoryName",categoryName);
        startActivity(i);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    /**
     * Filters on every keystroke. The null check covers typing before the first posts response has
     * created an adapter, and returning false leaves default SearchView handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (adapter != null) {
            adapter.filter(newText);
        }
        return false;
    }
}
