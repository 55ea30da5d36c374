/*
 * Shows module.list as two-line rows. onCreate first runs parseData and shows the result, then
 * asks the server through getExtraCurriculamTimeTable. The module receives this activity, which
 * implements DownloadUtility, and onComplete redraws from module.list. Adds and deletes both go
 * through editExtraCurricullamTimeTable, and the screen changes only when onComplete redraws.
 */
package menu.extracurrieculam;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import bean.ExtraCuriiculamTimeTableBean;

import bussinesslogic.ModuleExtracuriculamTimetable;

import com.torvanex.R;

import java.util.ArrayList;

import zentato.DownloadUtility;

/**
 * "Extra Curricular Timetable": the activities (name, caption); a tap opens the activity's Url,
 * a long press deletes it, the button adds one.
 */
public class ExtraCuriculamActivity extends AppCompatActivity implements DownloadUtility {
    ModuleExtracuriculamTimetable module;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        setTitle("Extra Curricular Timetable");
        module = new ModuleExtracuriculamTimetable(this);
        listView = findViewById(R.id.listItems);
        findViewById(R.id.txtListHeader).setOnClickListener(v -> addActivity());
        ((android.widget.TextView) findViewById(R.id.txtListHeader)).setText("+ Add Activity");
        // The position indexes module.list directly, which matches because show() builds the rows
        // in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            String url = module.list.get(position).Url;
            // Only Urls beginning with "http" are opened, which covers https too. Null or other
            // values make the tap do nothing.
            if (url != null && url.startsWith("http")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            ExtraCuriiculamTimeTableBean bean = module.list.get(position);
            // A delete is sent as an edit with DeleteStatus set. The row stays on screen until
            // onComplete redraws from module.list.
            bean.DeleteStatus = true;
            module.editExtraCurricullamTimeTable(bean);
            // Returning true consumes the long press, so it does not also count as a tap.
            return true;
        });
        // parseData fills module.list before the first show(), so something appears before the
        // server replies.
        module.parseData();
        show();
        module.getExtraCurriculamTimeTable();
    }

    void addActivity() {
        final EditText edName = new EditText(this);
        edName.setHint("Activity");
        final EditText edCaption = new EditText(this);
        edCaption.setHint("Caption");
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(edName);
        box.addView(edCaption);
        new AlertDialog.Builder(this).setTitle("Add Activity").setView(box)
                .setPositiveButton("Save", (d, w) -> {
                    // Fields are trimmed, and empty entries are sent as empty strings.
                    ExtraCuriiculamTimeTableBean bean = new ExtraCuriiculamTimeTableBean();
                    bean.ActivityName = edName.getText().toString().trim();
                    bean.Caption = edCaption.getText().toString().trim();
                    module.editExtraCurricullamTimeTable(bean);
                })
                .setNegativeButton("Cancel", null).show();
    }

    void show() {
        ArrayList<String> rows = new ArrayList<>();
        for (ExtraCuriiculamTimeTableBean bean : module.list) {
            rows.add(bean.ActivityName + "\n" + bean.Caption);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Redraws whatever the result or status, using module.list rather than the result string.
        show();
    }
}
