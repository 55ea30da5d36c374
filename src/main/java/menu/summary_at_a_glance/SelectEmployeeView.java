/*
 * Lists summary entries and opens a detail screen for the one tapped. onCreate checks the
 * connection and asks ModuleSummaryAtGlance to load the summary, closing at once when offline.
 * onComplete binds the module's summaryList to the ListView when it receives output type 1 with
 * the text Success, and closes the screen with a message on any other result. Tapping a row
 * serializes the chosen SummaryMainBean to JSON and passes it as the "str" extra to
 * SummaryDetailView.
 */
package menu.summary_at_a_glance;

import adapter.SummaryEmployeeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.SummaryMainBean;

import bussinesslogic.ModuleSummaryAtGlance;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class SelectEmployeeView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
    ModuleSummaryAtGlance moduleSummaryAtGlance;
    ListView listView;
    SummaryEmployeeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_summaryview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Summary at a glance"));
        toolbar.setSubtitle(Common.getLangString(getString(R.string.app_name)));
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // The module is created before the connection check because onComplete and onItemClick
        // both read its summaryList.
        moduleSummaryAtGlance = new ModuleSummaryAtGlance(this);
        try{
            ConnectionDetector detector = new ConnectionDetector(this);
            if(detector.isConnectingToInternet())  //If Connected to Internet then Give Access
            {
                moduleSummaryAtGlance.loadSummary();
            } else {
                // Without a connection the activity shows a message and finishes, so nothing is
                // loaded.
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e){
            // Exceptions from the check or the load are only logged; the screen stays open with an
            // empty list.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String text, int outputType, int responseCode) {
        if(outputType == 1 && text.equals("Success")){
            // The adapter wraps the module's list directly, so list positions match summaryList
            // indexes in onItemClick.
            adapter = new SummaryEmployeeAdapter(this, android.R.layout.simple_expandable_list_item_1, moduleSummaryAtGlance.summaryList);
            listView.setAdapter(adapter);
        }
        else if (outputType == 1 && text.equals("Parsing_error")) {
            // A Parsing_error result closes the screen after telling the user.
            Toast.makeText(this, "Parsing failed, please contact adminstratative", Toast.LENGTH_LONG).show();
            finish();
        }

        else {
            // Every other combination, including a different output type or unknown text, is
            // treated as a communication failure and closes the screen.
            Toast.makeText(this, "Server communication failed", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes summaryList directly because the adapter was built on that same
        // list.
        SummaryMainBean bean = moduleSummaryAtGlance.summaryList.get(position);
        // The bean travels as a JSON string under the key "str", which SummaryDetailView reads
        // back with Gson into the same class.
        String st  = new Gson().toJson(bean, SummaryMainBean.class);
        startActivity(new Intent(this, SummaryDetailView.class).putExtra("str",st));
    }
}
