/*
 * Reads every stored created assignment, with the most recently inserted first, and shows each as
 * its name and topic plus a status. The status depends only on AssignmentMasterId: a value above
 * zero reads as Saved, and zero or below reads as Pending. The list is built once, in onCreate.
 */
package menu.createassignment;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import databases.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

import talnotra.OAssignmentMaster;

/** The assignments set on this device, newest first, each Saved (on the server) or Pending. */
public class ORecentAssignmentListView extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Previous Assignments"));
		setSupportActionBar(toolbar);
		List<String> rows = new ArrayList<String>();
		// ORDER BY rowid DESC puts the last inserted row first. The Data column holds each
		// assignment as JSON, which Gson turns back into an OAssignmentMaster.
		Cursor c = DataBaseHelper.getInstance(this).getReadableDatabase().rawQuery("SELECT AssignmentMasterId, Data FROM "
				+ DataBaseHelper.TABLE_CREATED_ASSIGNMENT + " ORDER BY rowid DESC", null);
		while (c.moveToNext()) {
			OAssignmentMaster master = new Gson().fromJson(c.getString(1), OAssignmentMaster.class);
			// For example, an id of 45 gives "Title - Topic  (Saved)" and an id of 0 gives "Title
			// - Topic  (Pending)", with the status word translated.
			rows.add(master.assignmentName + " - " + master.topicName + "  ("
					+ Common.getLangString(c.getLong(0) > 0 ? "Saved" : "Pending") + ")");
		}
		c.close();
		((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
