/*
 * Drives mark entry through three dependent spinners and a column of student rows.
 * ModuleExamEntry's replies arrive here as request codes 31, which fills the exam spinner, and 34,
 * which fills the subject spinner. Picking an exam fills the classes from its timetables, and
 * picking a class asks for that timetable's details. Load fetches the chosen paper's students as
 * request 1 and builds one row each; Save reads the rows back in the same order and posts them as
 * request 2. getTitleText is the hook a subclass overrides to change the toolbar title.
 */
package menu.exam_mark_entry;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.ExamMasterTimeTableBean;

import bussinesslogic.ModuleExamEntry;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Mark entry: pick the exam, the class (its timetable) and the paper, then enter each student's
 * marks and save them.
 */
public class ExamClassSelectionViewForMobEntry extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemSelectedListener, View.OnClickListener {
	ModuleExamEntry moduleExamEntry;
	Spinner spExam, spClass, spSubject;
	LinearLayout lStudents;
	/**
	 * Timetables of the selected exam. spClass positions index into it, and each entry's details
	 * back the subject spinner.
	 */
	ArrayList<ExamMasterTimeTableBean> classes = new ArrayList<>();
	/**
	 * The last loaded students. Row i in lStudents belongs to element i, which Save relies on.
	 */
	JSONArray students = new JSONArray();
	/**
	 * requestedDetailId is the paper Load asked for. It becomes loadedDetailId only when that
	 * reply parses, so Save posts marks under the paper the rows came from, even if the spinners
	 * have changed since.
	 */
	int requestedDetailId, loadedDetailId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_class_selection);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString(getTitleText()));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		spExam = (Spinner) findViewById(R.id.spExam);
		spClass = (Spinner) findViewById(R.id.spClass);
		spSubject = (Spinner) findViewById(R.id.spSubject);
		lStudents = (LinearLayout) findViewById(R.id.lStudents);
		findViewById(R.id.btnLoad).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		moduleExamEntry = new ModuleExamEntry(this);
		// Starts the chain; its reply arrives in onComplete as request 31.
		moduleExamEntry.loadExamMasterData();
	}

	String getTitleText() {
		return "Direct Mark Entry";
	}

	@Override
	public void onComplete(String result, int requestCode, int responseCode) {
		if (requestCode == 31) {
			spExam.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, moduleExamEntry.examList));
			// The listener is attached once examList is in the spinner, because onItemSelected
			// indexes examList by position.
			spExam.setOnItemSelectedListener(this);
		} else if (requestCode == 34) {
			// Reads the class that is selected now, so it assumes the details reply still matches
			// spClass's selection.
			spSubject.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
					classes.get(spClass.getSelectedItemPosition()).details));
		} else if (requestCode == 1 && responseCode == 200) {
			try {
				students = new JSONArray(result);
				// students and this id are replaced together once the reply parses as an array. A
				// reply that fails to parse keeps the previous paper and students.
				loadedDetailId = requestedDetailId;
				lStudents.removeAllViews();
				for (int i = 0; i < students.length(); i++) {
					JSONObject s = students.getJSONObject(i);
					View row = LayoutInflater.from(this).inflate(R.layout.item_mark_entry, lStudents, false);
					((TextView) row.findViewById(R.id.txtStudent)).setText(s.getString("RollNo") + "  " + s.getString("StudentName"));
					((EditText) row.findViewById(R.id.edMarks)).setText(s.optString("Marks", ""));
					lStudents.addView(row);
				}
			} catch (Exception e) {
				Common.alert(this, Common.getLangString("No Record Found"));
			}
		} else if (requestCode == 2) {
			// Every non-200 save is reported as a connection problem.
			Toast.makeText(this, responseCode == 200 ? Common.getLangString("Marks Saved") : Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == spExam) {
			// Changing the exam replaces classes and resets spClass, whose selection then loads
			// that class's details.
			classes = moduleExamEntry.getTimeTables(moduleExamEntry.examList.get(position).ExamId);
			spClass.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, classes));
			spClass.setOnItemSelectedListener(this);
		} else if (parent == spClass) {
			moduleExamEntry.loadTimeTableDetails(classes.get(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onClick(View v) {
		// Both buttons need a subject, and subjects exist only after a class's details have
		// arrived.
		if (spSubject.getSelectedItem() == null) {
			Toast.makeText(this, Common.getLangString("Select Subject"), Toast.LENGTH_LONG).show();
			return;
		}
		// The paper is found from the class and subject positions. For example, the second class
		// and first subject give classes.get(1).details.get(0).
		int detailId = classes.get(spClass.getSelectedItemPosition()).details.get(spSubject.getSelectedItemPosition()).DetailId;
		if (v.getId() == R.id.btnLoad) {
			requestedDetailId = detailId;
			new AsyncUtilities(this, false, Common.url + "GetStudentsForMarkEntry?DetailId=" + detailId, null, 1, this).execute();
			return;
		}
		try {
			JSONArray marks = new JSONArray();
			for (int i = 0; i < students.length(); i++) {
				// Rows are read by index, so they line up with students. Each value is sent as
				// trimmed text, blank or not.
				String value = ((EditText) lStudents.getChildAt(i).findViewById(R.id.edMarks)).getText().toString().trim();
				marks.put(new JSONObject().put("StudentMainId", students.getJSONObject(i).getLong("StudentMainId")).put("Marks", value));
			}
			// With students loaded, the marks go under loadedDetailId, the paper they were loaded
			// for. With none loaded, they go under the paper selected now.
			JSONObject body = new JSONObject().put("DetailId", students.length() > 0 ? loadedDetailId : detailId).put("EnteredBy", Common.getUserId(this)).put("marks", marks);
			// The reply comes back to onComplete as request 2.
			new AsyncUtilities(this, true, Common.url + "SaveExamMarks", body.toString(), 2, this).execute();
		} catch (Exception e) {
			Common.alert(this, e.getMessage());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
