/*
 * Loads the user's institutes into a spinner. Each selection fetches either that institute's users
 * (request 2) or, when Action is 1, its students' app-user status (request 3) into the list. In
 * users mode, tapping a user stores that user's ids and name in the VLogged preferences with
 * IsVLogged set, then closes. The screen clears those preferences on every start, so leaving
 * without a pick ends any earlier virtual login. institutes and users hold the raw JSON rows index
 * for index with the spinner and list, so a position maps straight to its object.
 */
package menu.centralmoniter.virtual_login;

import adapter.UserStatusAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonAppUserStatus;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Picks an institute, then one of its users, and views the app as that user: the "User Activity"
 * screens read this state through Common.isVLogged/getVLogged*. With extra Action 1 it lists the
 * institute's students with their app-user status instead.
 */
public class SelectInstituteView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    Spinner spInstitute;
    ListView listView;
    int action;
    ArrayList<JSONObject> institutes = new ArrayList<>();
    ArrayList<JSONObject> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_institute_view);
        // 0, the default, is the user-activity mode; only 1 switches to student status.
        action = getIntent().getIntExtra("Action", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString(action == 1 ? "Student User Status" : "User Activity Details"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        spInstitute = findViewById(R.id.spInstitute);
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // commit writes to disk before returning, so the old virtual login is gone before any
        // download starts.
        getSharedPreferences("VLogged", Context.MODE_PRIVATE).edit().clear().commit();
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetCMInstituteList?UserId=" + Common.getUserId(this), null, 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Failures are ignored; the spinner or list keeps what it showed before.
        if (responseCode != 200) {
            return;
        }
        try {
            if (requestCode == 3) {
                // Status rows are mapped straight to GsonAppUserStatus by Gson and never go into
                // users, which is why onItemClick ignores clicks in this mode.
                ArrayList<GsonAppUserStatus> students = new Gson().fromJson(result, new TypeToken<ArrayList<GsonAppUserStatus>>() {
                }.getType());
                listView.setAdapter(new UserStatusAdapter(this, R.layout.item_app_userstatus, students));
                return;
            }
            JSONArray array = new JSONArray(result);
            // Requests 1 and 2 share this parsing; the target list is cleared first so it stays
            // aligned with the new adapter.
            ArrayList<JSONObject> rows = requestCode == 1 ? institutes : users;
            ArrayList<String> names = new ArrayList<>();
            rows.clear();
            for (int i = 0; i < array.length(); i++) {
                rows.add(array.getJSONObject(i));
                // optString gives an empty name for a missing key instead of failing the whole
                // reply.
                names.add(array.getJSONObject(i).optString(requestCode == 1 ? "InstituteName" : "Name"));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
            if (requestCode == 1) {
                spInstitute.setAdapter(adapter);
                // The listener is attached only once the spinner has rows; the spinner then
                // reports its first row as selected, which loads the first institute right away.
                spInstitute.setOnItemSelectedListener(this);
            } else {
                listView.setAdapter(adapter);
            }
        } catch (Exception e) {
            Common.alert(this, Common.getLangString("No Record Found"));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // optInt gives 0 for a missing id, and the request is still sent with it.
        int instituteId = institutes.get(position).optInt("InstituteId");
        String url = Common.url + (action == 1 ? "GetAppUserStatus" : "GetInstituteUsers") + "?InstituteId=" + instituteId;
        new AsyncUtilities(this, false, url, null, action == 1 ? 3 : 2, this).execute();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /** A user picked: the app now shows that user's activity. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (action == 1) {
            return;
        }
        JSONObject user = users.get(position);
        // EmployeeId is stored under the key EmpId, and the institute id comes from the spinner's
        // current row rather than the user object; missing fields are stored as 0 or an empty
        // string.
        getSharedPreferences("VLogged", Context.MODE_PRIVATE).edit().putBoolean("IsVLogged", true)
                .putLong("UserId", user.optLong("UserId")).putLong("EmpId", user.optLong("EmployeeId"))
                .putInt("InstituteId", institutes.get(spInstitute.getSelectedItemPosition()).optInt("InstituteId"))
                .putString("UserName", user.optString("UserName")).commit();
        Toast.makeText(this, Common.getLangString("User Activity") + " : " + user.optString("Name"), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
