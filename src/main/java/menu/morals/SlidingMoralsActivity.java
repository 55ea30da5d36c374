/*
 * Lists the thoughts or stories fetched from the server for the institute and opens a dialog with
 * one of them when it is tapped. onCreate wires the list's click handler first and then starts the
 * request. onComplete parses the reply into list, which the click handler reads, and binds the
 * adapter.
 */
package menu.morals;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.MoralAdapter;

import bean.MoralBean;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.Arrays;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Thoughts or stories of the day (extra "Key": "Thoughts" / "Stories", GetMorals); a tap shows the text. */
public class SlidingMoralsActivity extends AppCompatActivity implements DownloadUtility {
    /**
     * Replaced on a successful reply, so the click handler indexes the same list the adapter
     * shows.
     */
    ArrayList<MoralBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        String key = getIntent().getStringExtra("Key");
        setTitle(key);
        ListView listView = findViewById(R.id.listItems);
        listView.setOnItemClickListener((parent, view, position, id) -> new AlertDialog.Builder(this)
                .setTitle(list.get(position).getTitle()).setMessage(list.get(position).Description)
                .setPositiveButton("Ok", null).show());
        // The "Key" extra is both the screen title and the query value, so Key "Stories" ends the
        // url with "&Key=Stories".
        String url = Common.url + "GetMorals?InstituteId=" + Common.getInstituteId(this) + "&Key=" + key;
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int httpStatus) {
        // Any other status leaves the list empty and shows no message. A reply that does not parse
        // as a MoralBean array throws, and its text is shown in an alert.
        if (httpStatus == 200) {
            try {
                list = new ArrayList<>(Arrays.asList(new Gson().fromJson(result, MoralBean[].class)));
                ((ListView) findViewById(R.id.listItems)).setAdapter(new MoralAdapter(this, R.layout.itemmorals, list));
            } catch (Exception e) {
                Common.alert(this, e.toString());
            }
        }
    }
}
