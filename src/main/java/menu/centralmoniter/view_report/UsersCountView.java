/*
 * Lists each institute of the signed-in user as a two-line row with its name and its active and
 * total user counts. The rows come from one GetActiveUsersCount download.
 */
package menu.centralmoniter.view_report;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Per institute: how many of its app users are active (have a device registered for messages). */
public class UsersCountView extends AppCompatActivity implements DownloadUtility {

    ListView listView;
    /**
     * Kept as a field and cleared before each fill so a repeated reply doesn't double the rows.
     */
    ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_count_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Active Users"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listView);
        // The request below is built on Common.url, so it is set first.
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetActiveUsersCount?UserId=" + Common.getUserId(this), null, 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Any other reply leaves the list empty with no message.
        if (requestCode == 1 && responseCode == 200) {
            try {
                JSONArray array = new JSONArray(result);
                list.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    // The counts go on a second row line as ActiveUsers / TotalUsers, for example
                    // 12 / 40, behind the translated label.
                    list.add(o.getString("InstituteName") + "\n" + Common.getLangString("Active Users") + " : "
                            + o.getInt("ActiveUsers") + " / " + o.getInt("TotalUsers"));
                }
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list));
            } catch (Exception e) {
                // Also reached when an entry lacks any of the three keys, since getString and
                // getInt throw then.
                Common.alert(this, Common.getLangString("No Record Found"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
