/*
 * Fetches the institute's class list for the current year from the server and shows it as a plain
 * text list. onCreate starts an AsyncUtilities request with task id 1 and passes this activity as
 * the callback. onComplete handles only task 1 with status 200: it saves the raw JSON in shared
 * preferences and hands it to parseData. parseData turns each entry of the "actualClasses" array
 * into a GsonStremStdDivModel and then calls setData to bind the list.
 */
package menu.utility;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import talnotra.GsonStremStdDivModel;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ConfigStreamStdMapping extends AppCompatActivity implements DownloadUtility {

    ArrayList<GsonStremStdDivModel> list = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_stream_std_mapping);
           listView = findViewById(R.id.listView);

           // The query carries the institute id and academic year id, both read through this
           // activity's context and appended to Common.url.
           String url = Common.url + "GetStreamStdSubjectForMapping?InstituteId="+Common.getInstituteId(this)
            +"&YearId="+Common.getYearId(this);

        // Task id 1 is the value onComplete checks, so a different id here would leave the
        // response unhandled.
        new AsyncUtilities(this, false, url, "", 1, this).execute();

        getSupportActionBar().setTitle("Configure Class");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String jsonResponse, int taskid, int statusCode) {

        if(taskid == 1){
            // Any other status code is dropped without a message, so the list stays empty.
            if(statusCode == 200){
                try {
                    // Save JSON
                    getSharedPreferences("StreamStdSubjectMapping", 0).edit()
                    .putString("str", jsonResponse).commit();

                    // The JSON is committed before parsing, so it is stored even when parseData
                    // throws.
                    parseData(jsonResponse);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    void parseData(String jsonResponse) throws Exception {
        // Clearing first lets a later response replace the rows rather than add to them.
        list.clear();

        JSONObject root = new JSONObject(jsonResponse);
        JSONArray jsonArray = root.getJSONArray("actualClasses");

        Gson gson = new Gson();
        for (int i=0; i<jsonArray.length(); i++){
            GsonStremStdDivModel obj = gson.fromJson(jsonArray.getJSONObject(i).toString(), GsonStremStdDivModel.class);
            list.add(obj);
        }

        setData();
    }


    void setData(){
        // simple_list_item_1 shows each model through its toString(), so that method sets what
        // each row says.
        ArrayAdapter customAdapter = new ArrayAdapter(ConfigStreamStdMapping.this,
                android.R.layout.simple_list_item_1, list);
        listView.setAdapter(customAdapter);
    }
}
