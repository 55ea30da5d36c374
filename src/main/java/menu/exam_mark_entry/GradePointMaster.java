/*
 * Lists and adds the institute's grade bands. onCreate sets up the form and calls load, which
 * fetches GetGradePoints as request 1, and onComplete turns each grade into a row. Save checks
 * that all four fields are filled and posts the new grade as request 2. On a 200 reply it clears
 * the form and calls load again, so the list shows the addition.
 */
package menu.exam_mark_entry;

import android.os.Bundle;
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

/** The institute's grades: the percentage range each covers and its grade point; Save adds one. */
public class GradePointMaster extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
	ListView listView;
	EditText edGrade, edFrom, edTo, edPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_point_master);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Grade Point"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listView = (ListView) findViewById(R.id.listView);
		edGrade = (EditText) findViewById(R.id.edGrade);
		edFrom = (EditText) findViewById(R.id.edFrom);
		edTo = (EditText) findViewById(R.id.edTo);
		edPoint = (EditText) findViewById(R.id.edPoint);
		findViewById(R.id.btnSave).setOnClickListener(this);
		// Must come before load, which builds its URL from Common.url.
		Common.setURL(this);
		load();
	}

	void load() {
		new AsyncUtilities(this, false, Common.url + "GetGradePoints?InstituteId=" + Common.getInstituteId(this), null, 1, this).execute();
	}

	@Override
	public void onClick(View v) {
		// Emptiness is checked first. Text that does not parse as a number reaches the catch below
		// and gets the same message.
		if (edGrade.getText().length() == 0 || edFrom.getText().length() == 0 || edTo.getText().length() == 0 || edPoint.getText().length() == 0) {
			Toast.makeText(this, Common.getLangString("Please enter all fields"), Toast.LENGTH_LONG).show();
			return;
		}
		try {
			// The percentages and the point are parsed as doubles, so values such as 7.5 and 75
			// are both accepted.
			JSONObject grade = new JSONObject().put("InstituteId", Common.getInstituteId(this)).put("Grade", edGrade.getText().toString().trim())
					.put("FromPercent", Double.parseDouble(edFrom.getText().toString())).put("ToPercent", Double.parseDouble(edTo.getText().toString()))
					.put("GradePoint", Double.parseDouble(edPoint.getText().toString()));
			new AsyncUtilities(this, true, Common.url + "SaveGradePoint", grade.toString(), 2, this).execute();
		} catch (Exception e) {
			Toast.makeText(this, Common.getLangString("Please enter all fields"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onComplete(String result, int requestCode, int responseCode) {
		// Any non-200 reply, to either a load or a save, shows the connection alert and changes
		// nothing.
		if (responseCode != 200) {
			Common.alert(this, Common.getLangString("Please check internet connection"));
		} else if (requestCode == 2) {
			edGrade.setText("");
			edFrom.setText("");
			edTo.setText("");
			edPoint.setText("");
			// Reloading after a save lists the new grade as the server returns it.
			load();
		} else {
			try {
				JSONArray array = new JSONArray(result);
				ArrayList<String> rows = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject g = array.getJSONObject(i);
					// getDouble always prints a decimal. For example, Grade A from 60 to 75 with
					// point 8 shows as "A : 60.0 - 75.0 %  (8.0)".
					rows.add(g.getString("Grade") + " : " + g.getDouble("FromPercent") + " - " + g.getDouble("ToPercent") + " %  (" + g.getDouble("GradePoint") + ")");
				}
				listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
			} catch (Exception e) {
				Common.alert(this, Common.getLangString("No Record Found"));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up acts like back and leaves the screen.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
