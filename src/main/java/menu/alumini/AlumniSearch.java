/*
 * Builds a search filter from six free-text fields and the institute id, posts it as JSON to
 * GetAlumniListForFriend, and opens AlumniList1 with the reply. No field is required; empty ones
 * are sent as empty strings. The raw reply goes through the static AlumniList1.str before the new
 * screen starts, not through an Intent extra.
 */
package menu.alumini;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torvanex.R;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AlumniSearch extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    /**
     * Field names differ from the JSON keys they fill; see the puts in onClick for the mapping.
     */
    EditText address, alumniName, streamName, passingYear, currentAccount, companyName;
    Button btnSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni_search);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        alumniName = findViewById(R.id.et_alumni_name);
        streamName = findViewById(R.id.et_stream_name);
        passingYear = findViewById(R.id.et_passing_year);
        currentAccount = findViewById(R.id.et_current_account);
        companyName = findViewById(R.id.et_company_name);
        address = findViewById(R.id.et_address);
        btnSearch = findViewById(R.id.btnSearch);
        // The activity is the click listener, and only this button is registered with it.
        btnSearch.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FirstName", alumniName.getText().toString());
            jsonObject.put("BranchName", streamName.getText().toString());
            jsonObject.put("PassingYear", passingYear.getText().toString());
            jsonObject.put("EmploymentType", currentAccount.getText().toString());
            jsonObject.put("Organization", companyName.getText().toString());
            jsonObject.put("CorrespondanceAddress", address.getText().toString());
            jsonObject.put("InstituteId", Common.getInstituteId(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If a put throws, the error is printed and the partly filled object is still sent.
        String url = Common.url + "GetAlumniListForFriend";
        // Request code 1 here must match the check in onComplete, or the reply is dropped.
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, url, jsonObject.toString(), 1, this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // Any other status or request code is ignored with no message to the user.
        if (responseCode == 200 && requestCode == 1) {
            // The reply is stored before startActivity, so AlumniList1 finds it when it opens.
            AlumniList1.str = result;
            startActivity(new Intent(this, AlumniList1.class));
        }
    }
}
