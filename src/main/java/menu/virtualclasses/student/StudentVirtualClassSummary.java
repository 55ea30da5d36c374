/*
 * Lists the virtual classes, per subject, of the student whose id Common.getStudenMainId returns,
 * with total and completed counts from GetVirtualClassSummaryForStudent. The reply is parsed into
 * GsonVirtualStudentSummary rows shown through a two-line ArrayAdapter. A tap hands the row to
 * VirtualClassListForStudent through its static model field, then opens that screen.
 */
package menu.virtualclasses.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import common.Common;
import talnotra.GsonVirtualStudentSummary;
import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** The selected student's virtual classes per subject: total and completed. A row opens that subject's classes. */
public class StudentVirtualClassSummary extends AppCompatActivity implements DownloadUtility {
    ArrayList<GsonVirtualStudentSummary> list = new ArrayList<>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_class_list_for_student);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Virtual Classes"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Assigned before startActivity so the next screen finds the picked subject there.
                // Row i and list.get(i) are the same object because the adapter wraps this list.
                VirtualClassListForStudent.model = list.get(i);
                startActivity(new Intent(StudentVirtualClassSummary.this, VirtualClassListForStudent.class));
            }
        });
        // Must run before Common.url is read for the request below.
        Common.setURL(this);
        String url = Common.url + "GetVirtualClassSummaryForStudent?InstituteId=" + Common.getInstituteId(this)
                + "&YearId=" + Common.getYearId(this) + "&StudentMainId=" + Common.getStudenMainId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int id, int statuscode) {
        // Cleared on each reply, so a failed or non-200 request shows an empty list rather than
        // old rows.
        list.clear();
        if (statuscode == HttpURLConnection.HTTP_OK) {
            try {
                JSONArray rows = new JSONArray(result);
                for (int i = 0; i < rows.length(); i++) {
                    // Each element is read as JSON text and parsed by Gson. An error stops the
                    // loop but keeps the rows added before it.
                    list.add(new Gson().fromJson(rows.getString(i), GsonVirtualStudentSummary.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        listView.setAdapter(new ArrayAdapter<GsonVirtualStudentSummary>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with toString(), which is then replaced by the subject name.
                // text2 gets the counts, with the completed count cast to int and the total used
                // as returned.
                View row = super.getView(position, convertView, parent);
                GsonVirtualStudentSummary m = list.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(m.getSubjectname());
                ((TextView) row.findViewById(android.R.id.text2)).setText("Total : " + m.getTotal()
                        + "   Completed : " + (int) m.getCompleted());
                return row;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like Back; super still runs afterwards for every item.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
