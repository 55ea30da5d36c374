/*
 * Loads the signed-in user's institutes from GetCMInstituteList into a multiple-choice list. On
 * Send, it posts the topic, the text, the ticked institute ids and the sender to SendCMNotice.
 * instituteIds runs parallel to the list rows, so row i maps to instituteIds.get(i). onComplete
 * uses request code 1 to fill the list, and any other code shows the server's reply and closes the
 * screen.
 */
package menu.centralmoniter.cm_createnotice;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/** Sends one notice to the institutes ticked in the list. */
public class CMNoticeOptionActivity extends AppCompatActivity implements DownloadUtility, View.OnClickListener {

    EditText edTopic, edNotice;
    ListView listView;
    /**
     * Filled once, in the same order as the names given to the adapter; nothing clears it.
     */
    ArrayList<Integer> instituteIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cmnotice_option);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Send Notice"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        edTopic = findViewById(R.id.edTopic);
        edNotice = findViewById(R.id.edNotice);
        listView = findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.btnSend).setOnClickListener(this);
        Common.setURL(this);
        new AsyncUtilities(this, false, Common.url + "GetCMInstituteList?UserId=" + Common.getUserId(this), null, 1, this).execute();
    }

    @Override
    public void onClick(View v) {
        // Gathered before the text checks so the empty-selection test can use the result.
        JSONArray ids = new JSONArray();
        // Positions follow the list rows, which line up with instituteIds; a row never ticked
        // reads false.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < instituteIds.size(); i++) {
            if (checked != null && checked.get(i))
                ids.put(instituteIds.get(i));
        }
        // Whitespace-only topic or notice is refused, but the untrimmed text is what gets sent.
        if (edTopic.getText().toString().trim().length() == 0) {
            Toast.makeText(this, Common.getLangString("Enter Topic"), Toast.LENGTH_LONG).show();
        } else if (edNotice.getText().toString().trim().length() == 0) {
            Toast.makeText(this, Common.getLangString("Enter Notice"), Toast.LENGTH_LONG).show();
        } else if (ids.length() == 0) {
            Toast.makeText(this, Common.getLangString("Select Institute"), Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject notice = new JSONObject();
                notice.put("Topic", edTopic.getText().toString());
                notice.put("Notice", edNotice.getText().toString());
                notice.put("InstituteIds", ids);
                notice.put("EnteredBy", Common.getUserId(this));
                // Request code 2 routes the reply to the last branch of onComplete.
                new AsyncUtilities(this, true, Common.url + "SendCMNotice", notice.toString(), 2, this).execute();
            } catch (Exception e) {
                Common.alert(this, e.getMessage());
            }
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // A failure of either request only alerts; after a failed send the screen stays open with
        // the typed text.
        if (responseCode != 200) {
            Common.alert(this, Common.getLangString("Please check internet connection"));
        } else if (requestCode == 1) {
            try {
                JSONArray array = new JSONArray(result);
                ArrayList<String> names = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    instituteIds.add(array.getJSONObject(i).getInt("InstituteId"));
                    names.add(array.getJSONObject(i).getString("InstituteName"));
                }
                // This row layout gives each row a tick box that the multiple choice mode set in
                // onCreate tracks.
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
            } catch (Exception e) {
                Common.alert(this, Common.getLangString("No Record Found"));
            }
        } else {
            // The reply is shown without its double quotes, so a reply of "OK" in quotes reads as
            // OK.
            Toast.makeText(this, result.replace("\"", ""), Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
