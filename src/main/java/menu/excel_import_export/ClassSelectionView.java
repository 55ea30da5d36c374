package menu.excel_import_export;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** "Paid Fees": picks a class and lists what each of its students paid of the year's fees. */
public class ClassSelectionView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemSelectedListener {

    Spinner spClass;
    TextView txtSummary;
    ListView listView;
    ArrayList<JSONObject> classes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_std_div_selection_box);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Paid Fees"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spClass = findViewById(R.id.spClass);
        txtSummary = findViewById(R.id.txtSummary);
        listView = findViewById(R.id.listView);
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetClassList?InstituteId=" + Common.getInstituteId(this), null, 1, this).execute();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        JSONObject c = classes.get(position);
        String url = Common.url + "GetClassPaidFees?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this)
                + "&StreamId=" + c.optInt("StreamId") + "&StandardId=" + c.optInt("StandardId") + "&Division=" + c.optString("Division");
        new AsyncUtilities(this, false, url, null, 2, this).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        if (responseCode != 200) {
            return;
        }
        try {
            JSONArray array = new JSONArray(result);
            ArrayList<String> rows = new ArrayList<>();
            if (requestCode == 1) {
                classes.clear();
                for (int i = 0; i < array.length(); i++) {
                    classes.add(array.getJSONObject(i));
                    rows.add(array.getJSONObject(i).getString("ClassName"));
                }
                spClass.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
                spClass.setOnItemSelectedListener(this);
                return;
            }
            long paid = 0, pending = 0;
            for (int i = 0; i < array.length(); i++) {
                JSONObject s = array.getJSONObject(i);
                paid += s.getLong("PaidAmount");
                pending += s.getLong("PendingAmount");
                rows.add(s.getString("RollNo") + "  " + s.getString("StudentName") + "\n" + Common.getLangString("Paid") + " : "
                        + s.getLong("PaidAmount") + "   " + Common.getLangString("Pending") + " : " + s.getLong("PendingAmount"));
            }
            txtSummary.setText(Common.getLangString("Paid") + " : " + paid + "   " + Common.getLangString("Pending") + " : " + pending);
            listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        } catch (Exception e) {
            Common.alert(this, Common.getLangString("No Record Found"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
