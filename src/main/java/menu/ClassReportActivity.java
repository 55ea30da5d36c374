/*
 * Base activity for per-class reports; subclasses supply the title, the endpoint and how to show
 * the rows. onCreate requests the class list with request code 1. onComplete fills the spinner
 * from it and only then attaches the selection listener. Each selection then fetches that class's
 * rows with request code 2 and passes them to showClass. Non-200 responses are dropped silently,
 * and any parse or display failure shows "No Record Found".
 */
package menu;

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
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * A report by class: picks one of the institute's classes (GetClassList) and shows what the report's
 * endpoint answers for it in the year.
 */
public abstract class ClassReportActivity extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemSelectedListener {

    protected Spinner spClass;
    protected TextView txtSummary;
    protected ListView listView;
    /**
     * Kept in the same order as the spinner's rows, which lets a selected position map back to its
     * stream, standard and division. Refilled only when the class list arrives.
     */
    protected ArrayList<JSONObject> classes = new ArrayList<>();

    /** The toolbar's title, before its language look-up. */
    protected abstract String reportTitle();

    /** The endpoint that answers the rows of a class. */
    protected abstract String classEndpoint();

    /** Shows the class's rows in txtSummary and listView; lines is empty, for the list's lines. */
    protected abstract void showClass(JSONArray array, ArrayList<String> lines) throws JSONException;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream_std_div_selection_box);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString(reportTitle()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spClass = findViewById(R.id.spClass);
        txtSummary = findViewById(R.id.txtSummary);
        listView = findViewById(R.id.listView);
        // Must run before the first request is built, since every URL starts with Common.url.
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetClassList?InstituteId=" + Common.getInstituteId(this), null, 1, this).execute();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        JSONObject c = classes.get(position);
        // For example, a class object with StreamId 3, StandardId 7 and Division "A" ends the URL
        // with &StreamId=3&StandardId=7&Division=A. optInt gives 0 and optString an empty string
        // when a key is missing.
        String url = Common.url + classEndpoint() + "?InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this)
                + "&StreamId=" + c.optInt("StreamId") + "&StandardId=" + c.optInt("StandardId") + "&Division=" + c.optString("Division");
        // The response comes back to onComplete with request code 2, which routes it to showClass.
        new AsyncUtilities(this, false, url, null, 2, this).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // A non-200 response leaves the previous spinner contents or report on screen and shows no
        // message.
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
                // The listener is attached after the adapter is set. The spinner's initial
                // selection of item 0 still calls onItemSelected once laid out, so the first class
                // loads without a tap.
                spClass.setOnItemSelectedListener(this);
                return;
            }
            showClass(array, rows);
        } catch (Exception e) {
            // A body that is not a JSON array, a missing ClassName, or an exception thrown by
            // showClass all end here with the same message.
            Common.alert(this, Common.getLangString("No Record Found"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back; super is still called afterwards.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
