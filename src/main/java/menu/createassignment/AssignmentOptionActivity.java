/*
 * Reads the institute's classes from the local database and opens CreateAssignment for the tapped
 * class, passing its StreamId, StandardId and Div as extras. readClasses fills two parallel lists:
 * rows holds the labels and targets holds the intents, so one list position indexes both. When the
 * table yields no class, onCreate asks ModuleAttendanceStdSelection to load the master data. That
 * download's completion arrives in onComplete, which reads the table again.
 */
package menu.createassignment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.torvanex.R;

import common.Common;
import common.DownloadTask;

import databases.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Create Assignment" menu: the institute's classes (stream, standard, division); a tap
 * sets an assignment for that class. The classes are fetched when none is stored.
 */
public class AssignmentOptionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadTask {
	/**
	 * These are the labels shown in the list. They stay index-aligned with targets, so the two
	 * lists are always cleared and filled together.
	 */
	List<String> rows = new ArrayList<String>();
	List<Intent> targets = new ArrayList<Intent>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Create Assignment"));
		setSupportActionBar(toolbar);
		Common.setURL(this);
		ListView list = (ListView) findViewById(R.id.list);
		// The adapter wraps the rows list itself, so readClasses can refill it in place and then
		// only needs notifyDataSetChanged.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// An empty result means nothing is stored for this institute yet, so the master data is
		// downloaded; its completion comes back through onComplete.
		if (!readClasses()) {
			new ModuleAttendanceStdSelection(this).loadMaster(0);
		}
	}

	private boolean readClasses() {
		rows.clear();
		targets.clear();
		// The LEFT JOINs keep a class whose stream or standard has no matching row; in that case
		// the name column comes back null.
		Cursor c = DataBaseHelper.getInstance(this).getReadableDatabase().rawQuery("SELECT d.StreamId, d.StandardId,"
				+ " d.Division, s.StreamName, t.StandardName FROM " + DataBaseHelper.TABLE_STREAM_STD_DIV + " d LEFT JOIN "
				+ DataBaseHelper.TABLE_STREAM + " s ON s.StreamId = d.StreamId LEFT JOIN " + DataBaseHelper.TABLE_STANDARD
				+ " t ON t.StandardId = d.StandardId WHERE d.InstituteId = ?", new String[]{"" + Common.getInstituteId(this)});
		while (c.moveToNext()) {
			// The label order is stream name, standard name, division. For example, stream
			// Science, standard 11 and division A give "Science 11 A".
			rows.add(c.getString(3) + " " + c.getString(4) + " " + c.getString(2));
			targets.add(new Intent(this, CreateAssignment.class).putExtra("StreamId", c.getInt(0))
					.putExtra("StandardId", c.getInt(1)).putExtra("Div", c.getString(2)));
		}
		c.close();
		adapter.notifyDataSetChanged();
		// Returns whether at least one class was found; onCreate uses this to decide whether to
		// start the download.
		return !rows.isEmpty();
	}

	@Override
	public void onComplete(String result) {
		// The table is read again whatever the result text is. If it is still empty, the list
		// stays blank and no further download is started.
		readClasses();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into targets because both lists were filled in the same loop.
		startActivity(targets.get(position));
	}
}
