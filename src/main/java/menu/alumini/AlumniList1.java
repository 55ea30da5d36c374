/*
 * Lists alumni parsed from a JSON reply and opens the tapped one in VerifyAlumniProfile. onCreate
 * calls load, which here shows the static str. Subclasses override load to fetch their own reply
 * and pass it to show, and override hideVerify to decide whether verification actions are hidden.
 * The tapped model is passed through the static VerifyAlumniProfile.model and the flag through the
 * IsHide extra.
 */
package menu.alumini;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import talnotra.AlumniServerModel;

/**
 * The alumni that a search found: str holds the GetAlumniListForFriend reply. A row opens the
 * profile read-only.
 */
public class AlumniList1 extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Set by the caller before this screen starts. It is read only in load.
     */
    public static String str;
    ListView listView;
    /**
     * Refilled by each show call. onItemClick reads it by position, so it must stay in step with
     * the rows on screen.
     */
    final List<AlumniServerModel> alumni = new ArrayList<AlumniServerModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alumni_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Alumni");
        listView = findViewById(R.id.alumniList);
        listView.setOnItemClickListener(this);
        load();
    }

    void load() {
        show(str);
    }

    /** Lists the alumni of a reply (a JSON array of profiles); nothing for an unreadable one. */
    void show(String reply) {
        alumni.clear();
        try {
            // A null reply, or one that is not a JSON array of profiles, fails here. The catch
            // then leaves the list empty, because addAll runs only after the whole array has
            // parsed.
            alumni.addAll(Arrays.asList(new Gson().fromJson(reply, AlumniServerModel[].class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Using text1 as the field id lets ArrayAdapter build the two-line row. getView then
        // overwrites the lines with the full name and with branch and passing year.
        listView.setAdapter(new ArrayAdapter<AlumniServerModel>(this, android.R.layout.simple_list_item_2,
                android.R.id.text1, alumni) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                AlumniServerModel a = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(a.FirstName + " " + a.LastName);
                ((TextView) row.findViewById(android.R.id.text2)).setText(a.BranchName + ", " + a.PassingYear);
                return row;
            }
        });
    }

    /** Whether the opened profile hides Approve and Reject. */
    boolean hideVerify() {
        // Returns true here, so search results open read-only.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both the model and the flag must be set before startActivity.
        VerifyAlumniProfile.model = alumni.get(position);
        startActivity(new Intent(this, VerifyAlumniProfile.class).putExtra("IsHide", hideVerify()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
