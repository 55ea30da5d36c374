/*
 * Loads a per-institute fee summary for the stored institute and year and shows it as a list.
 * onCreate builds the request URL and starts AsyncUtilities with request code 0, passing itself as
 * the DownloadUtility callback. onComplete then parses the JSON array reply into
 * feeTotalDetailsBean rows and binds them through feeTotalDetailsAdapter. The list field is
 * rebuilt on each successful reply, so a repeat call replaces the rows rather than appending to
 * them.
 */
package menu.feessummary;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.feessummary.adapter.feeTotalDetailsAdapter;
import menu.feessummary.bean.feeTotalDetailsBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class FeeSummaryDetailActivity extends AppCompatActivity implements DownloadUtility {

    ListView listView;
    ArrayList<feeTotalDetailsBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_summary_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Fee Summary");

        listView = (ListView) findViewById(R.id.InstituteAllRecord);

        // Both query values come from Common, using this activity as context; for example,
        // institute 12 and year 3 give "InstitutewiseFeeSummaryDashboard?InstituteId=12&YearId=3"
        // appended to Common.url.
        String url = Common.url + "InstitutewiseFeeSummaryDashboard?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, null, 0, this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Back is handled here, yet the call still falls through to super, whose result is
            // returned for every item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Only request 0 with HTTP 200 is parsed; any other code or status leaves the list view
        // unchanged and shows no message.
        if (requestCode == 0 && responseCode == 200){
            try {
                list = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(result);
                int len = jsonArray.length();
                // Each element must carry InstituteName, PaidAmount and PendingAmount; for
                // example, {"InstituteName":"A","PaidAmount":500,"PendingAmount":250} becomes one
                // row showing A, 500 and 250.
                for (int i= 0; i<jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    feeTotalDetailsBean fee = new feeTotalDetailsBean();
                    String name = object.getString("InstituteName");
                    int paidAmount = object.getInt("PaidAmount");
                    int pend = object.getInt("PendingAmount");
                    fee.setInstituteName(name);
                    fee.setPaidAmount(paidAmount);
                    fee.setPendingAmount(pend);
                    list.add(fee);
                }
                feeTotalDetailsAdapter adapter = new feeTotalDetailsAdapter(this, R.layout.fee_details_list, list);
                listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
