/*
 * Reuses ClassReportActivity's class picking and fetches the chosen class from GetClassAttendance.
 * showClass adds up each student's Present and Total into one summary line. The Action extra
 * changes only the title and whether the per-student rows are shown.
 */
package menu.centralmoniter.view_report;

import android.os.Bundle;
import android.widget.ArrayAdapter;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import menu.ClassReportActivity;

/**
 * Picks a class (stream, standard, division) and shows its attendance of the year: extra Action 2
 * the class summary, Action 1 each student's attendance as well.
 */
public class StreamStdDivSelectionBox extends ClassReportActivity {

    int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so action is set for any overridden method the base class
        // calls from there; any value other than 1 acts like 2.
        action = getIntent().getIntExtra("Action", 2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String reportTitle() {
        return action == 1 ? "Class wise Student Attendance" : "Class wise Attendance Summary";
    }

    @Override
    protected String classEndpoint() {
        return "GetClassAttendance";
    }

    @Override
    protected void showClass(JSONArray array, ArrayList<String> rows) throws JSONException {
        int present = 0, total = 0;
        for (int i = 0; i < array.length(); i++) {
            JSONObject s = array.getJSONObject(i);
            present += s.getInt("Present");
            total += s.getInt("Total");
            rows.add(s.getString("RollNo") + "  " + s.getString("StudentName") + " : " + s.getInt("Present") + " / " + s.getInt("Total"));
        }
        txtSummary.setText(Common.getLangString("Present") + " : " + present + " / " + total
                + (total > 0 ? "  (" + (present * 100 / total) + "%)" : ""));
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, action == 1 ? rows : new ArrayList<String>()));
    }
}
