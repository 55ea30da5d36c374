/*
 * Lets a parent pick which child the app works with. onCreate reads the JSON array stored under
 * "students" in the "students" preferences file and builds one row per element in the same order.
 * Because of that order, a tapped row's position also indexes the array. The tap saves the index
 * and the student's StudentMainId, then replaces this screen with the main one.
 */
package menu.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapter.ChildAdapter;

import bean.ChildBean;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parent's choice of student: lists the "students" preferences saved at login, stores the
 * choice as SelectedStudentIndex and SelectedStudentMainId, then opens the main screen.
 */
public class SelectProfile extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept for onItemClick. It stays empty when the preference is absent or cannot be parsed.
     */
    JSONArray students = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectprofile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Select Profile"));
        ArrayList<ChildBean> rows = new ArrayList<>();
        try {
            // A missing preference reads as "[]", giving no rows. Missing fields come back from
            // optString as empty strings.
            students = new JSONArray(prefs().getString("students", "[]"));
            for (int i = 0; i < students.length(); i++) {
                JSONObject student = students.getJSONObject(i);
                ChildBean row = new ChildBean();
                row.name = student.optString("StudentName");
                row.class_nm = student.optString("Standard");
                row.division = student.optString("Division");
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.listView1);
        list.setAdapter(new ChildAdapter(this, rows));
        list.setOnItemClickListener(this);
    }

    SharedPreferences prefs() {
        return getSharedPreferences("students", Context.MODE_PRIVATE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // commit writes synchronously, so the choice is stored before the next screen opens. A
        // student without StudentMainId is saved as 0.
        prefs().edit().putInt("SelectedStudentIndex", position)
                .putLong("SelectedStudentMainId", students.optJSONObject(position).optLong("StudentMainId"))
                .commit();
        // Finishing removes this screen, so going back from the main screen does not return here.
        finish();
        startActivity(new Intent(this, SpecialActivity.class).putExtra("IsFromLaunchScreen", true));
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
