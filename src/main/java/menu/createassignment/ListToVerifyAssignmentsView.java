/*
 * Fetches the institute's assignments awaiting verification and shows each one as "name - topic".
 * A tap opens a dialog whose Approve and Reject buttons share one listener. That listener sets the
 * verification result on the assignment and posts it to SaveAssignment with request code 2.
 * onComplete tells the two requests apart: a successful save triggers a reload, and a successful
 * list fetch replaces assignments and rows together, so a row's position is its assignment's
 * index.
 */
package menu.createassignment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import talnotra.OAssignmentMaster;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Assignments of the institute waiting for the principal's verification; a tap approves or
 * rejects one (request codes: 1 the list, 2 a result).
 */
public class ListToVerifyAssignmentsView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
	/**
	 * These are the parsed assignments, index-aligned with rows so a tapped position finds its
	 * object.
	 */
	List<OAssignmentMaster> assignments = new ArrayList<OAssignmentMaster>();
	List<String> rows = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Verify Assignments"));
		setSupportActionBar(toolbar);
		ListView list = (ListView) findViewById(R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		Common.setURL(this);
		load();
	}

	private void load() {
		// Request code 1 marks this as the list fetch when the response reaches onComplete.
		new AsyncUtilities(this, false, Common.url + "GetAssignmentsToVerify?InstituteId=" + Common.getInstituteId(this),
				"", 1, this).execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Declared final so the dialog listener can change this same object after the method has
		// returned.
		final OAssignmentMaster master = assignments.get(position);
		DialogInterface.OnClickListener send = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Approve arrives as BUTTON_POSITIVE and Reject as BUTTON_NEGATIVE, so the flag is
				// true only for Approve; resend is set to the same value.
				master.PrincipalVerificationResult = which == DialogInterface.BUTTON_POSITIVE;
				master.resend = master.PrincipalVerificationResult;
				// The assignment is wrapped as a JSON object under the key "master". Code 2 makes
				// onComplete reload the list instead of parsing this response.
				new AsyncUtilities(ListToVerifyAssignmentsView.this, true, Common.url + "SaveAssignment",
						"{\"master\":" + new Gson().toJson(master) + "}", 2, ListToVerifyAssignmentsView.this).execute();
			}
		};
		new AlertDialog.Builder(this).setTitle(master.assignmentName)
				.setMessage(master.topicName + "\n" + master.assignmentDatail)
				.setPositiveButton(Common.getLangString("Approve"), send)
				.setNegativeButton(Common.getLangString("Reject"), send).show();
	}

	@Override
	public void onComplete(String result, int requestCode, int statusCode) {
		// For either request, any status other than 200 shows an alert and leaves the current list
		// as it is.
		if (statusCode != 200) {
			Common.alert(this, Common.getLangString("Server communication failed"));
			return;
		}
		if (requestCode == 2) {
			load();
			return;
		}
		assignments.clear();
		rows.clear();
		// If parsing fails part-way, the assignments parsed so far are kept. Both lists still stay
		// aligned, because each one gains an entry in the same iteration.
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				OAssignmentMaster master = new Gson().fromJson(array.getString(i), OAssignmentMaster.class);
				assignments.add(master);
				rows.add(master.assignmentName + " - " + master.topicName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a parse error, so the list shows whatever was parsed, possibly nothing.
		adapter.notifyDataSetChanged();
	}
}
