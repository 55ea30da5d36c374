/*
 * Shows one virtual class to its teacher. The static model fills the topic, schedule, duration and
 * status texts. GetVirtualFeedbackList fills the list with student feedback through
 * VirtualFeedbackAdapter. Edit opens EditVirtualClassActivity using values from both model and
 * TeacherClassSummaryList.model, the row picked in VirtualClassTeacherSummery.
 */
package menu.virtualclasses;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import org.json.JSONArray;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import adapter.VirtualFeedbackAdapter;
import common.Common;
import talnotra.GsonVirtualFeedbackModel;
import talnotra.ModelVirtualTeacherSummary;
import talnotra.Model_VirtualClass;
import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** One virtual class for its teacher: its schedule and status, its students' feedback, and Edit. */
public class VirtualClassStatus extends AppCompatActivity implements DownloadUtility {
    /**
     * Read straight away in onCreate, so it must be assigned before this activity starts. As a
     * static field, it stays set after the activity closes.
     */
    public static Model_VirtualClass model;
    ArrayList<GsonVirtualFeedbackModel> feedback = new ArrayList<>();
    ListView listView;

    /**
     * Status reads "Conducted" only when getIsSuccessfullComplete() is "true" in any letter case;
     * null or any other text shows "Not Conducted". The duration is cast to int before the label
     * is built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_class_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Class Status"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.txtTopic)).setText(model.getTopic());
        ((TextView) findViewById(R.id.txtSchedule)).setText(Common.getDateTime(Common.parseDate(model.getScheduleTime())));
        ((TextView) findViewById(R.id.txtDuration)).setText((int) model.getDuration() + "  Minutes");
        ((TextView) findViewById(R.id.txtStatus)).setText("true".equalsIgnoreCase(model.getIsSuccessfullComplete()) ? "Conducted" : "Not Conducted");
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subject, stream, standard and division come from the summary row, not from this
                // class's model. The model supplies only the assigned student ids, and employeeIds
                // is sent empty.
                ModelVirtualTeacherSummary summary = TeacherClassSummaryList.model;
                startActivity(new Intent(VirtualClassStatus.this, EditVirtualClassActivity.class)
                        .putExtra("StudentIds", model.getAssignTo()).putExtra("employeeIds", "")
                        .putExtra("SubjectId", (int) summary.getSubjectId()).putExtra("SubjectName", summary.getSubjectName())
                        .putExtra("StreamId", (int) summary.getStreamId()).putExtra("StandardId", (int) summary.getStandardId())
                        .putExtra("Div", summary.getDiv()));
            }
        });
        String url = Common.url + "GetVirtualFeedbackList?InstituteId=" + Common.getInstituteId(this) + "&Vid=" + (int) model.getVid();
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int id, int statuscode) {
        if (statuscode == HttpURLConnection.HTTP_OK) {
            try {
                // Each array element is taken as JSON text with getString and parsed into a
                // feedback model. A parse error stops the loop but keeps the rows read before it.
                JSONArray rows = new JSONArray(result);
                for (int i = 0; i < rows.length(); i++) {
                    feedback.add(new Gson().fromJson(rows.getString(i), GsonVirtualFeedbackModel.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The adapter is set even after a failed or non-200 reply, so the list then shows whatever
        // rows were collected, possibly none.
        listView.setAdapter(new VirtualFeedbackAdapter(this, feedback));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
