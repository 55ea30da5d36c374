/*
 * Loads the user's communication groups (code 1) and groups the returned rows by group id. The
 * result is shown with GroupMainListAdapter. showGroupDetails swaps the same ListView to one
 * group's members, and back swaps it back, so the adapter type tells which view is showing.
 * removeItem sends code 2, and the reply's id is removed locally.
 */
package menu.group;

import adapter.GroupDetailAdapter;
import adapter.GroupMainListAdapter;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.torvanex.R;

import common.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import talnotra.GsonGroupData;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * The user's communication groups; a tap shows a group's members, each of whom can be removed
 * from it (request codes: 1 the groups, 2 a removal).
 */
public class GroupActivity extends AppCompatActivity implements DownloadUtility {
	/**
	 * Each inner list holds one group's rows, with groups in order of first appearance.
	 */
	List<List<GsonGroupData>> groups = new ArrayList<List<GsonGroupData>>();
	/**
	 * After showGroupDetails this is the same list object held inside groups, so a removal also
	 * changes the group list.
	 */
	List<GsonGroupData> members = new ArrayList<GsonGroupData>();
	ListView list;
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_option);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(Common.getLangString("Groups"));
		setSupportActionBar(toolbar);
		list = (ListView) findViewById(R.id.list);
		Common.setURL(this);
		new AsyncUtilities(this, false, Common.url + "GetCommunicationGroups?InstituteId=" + Common.getInstituteId(this)
				+ "&UserId=" + Common.getUserId(this), "", 1, this).execute();
	}

	/** Lists the members of the group tapped. */
	public void showGroupDetails(List<GsonGroupData> group) {
		members = group;
		// The group name is taken from the first row. Groups built in onComplete are never empty.
		getSupportActionBar().setSubtitle(group.get(0).getGroupName());
		list.setAdapter(new GroupDetailAdapter(this, R.layout.item_group_details, members));
	}

	/** Asks the server to drop the member from its group; the list follows its answer. */
	public void removeItem(GsonGroupData member) {
		new AsyncUtilities(this, false, Common.url + "RemoveGroupMember?GroupDetailId=" + member.getGroupDetailId(), "", 2,
				this).execute();
	}

	@Override
	public void onBackPressed() {
		// A detail adapter means a group is open, so back returns to the groups instead of
		// leaving.
		if (list.getAdapter() instanceof GroupDetailAdapter) {
			getSupportActionBar().setSubtitle(null);
			list.setAdapter(new GroupMainListAdapter(this, R.layout.itemalbumlist, groups));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onComplete(String result, int requestCode, int statusCode) {
		// Any non-200 status stops both request codes after the alert.
		if (statusCode != 200) {
			Common.alert(this, Common.getLangString("Server communication failed"));
			return;
		}
		if (requestCode == 2) {
			// The reply is read as the removed GroupDetailId. For example, "57" removes every row
			// with id 57.
			long removed = Long.parseLong(result.trim());
			// Walking backward keeps indices that have not been visited yet valid as rows are
			// removed.
			for (int i = members.size() - 1; i >= 0; i--) {
				if (members.get(i).getGroupDetailId() == removed) {
					members.remove(i);
				}
			}
			// The list refreshes only if the member view is still showing.
			if (list.getAdapter() instanceof GroupDetailAdapter) {
				((GroupDetailAdapter) list.getAdapter()).notifyDataSetChanged();
			}
			return;
		}
		// LinkedHashMap keeps first-appearance order. For example, rows with group ids 4, 7, 4
		// give two groups: group 4 with two rows, then group 7 with one.
		Map<Long, List<GsonGroupData>> byGroup = new LinkedHashMap<Long, List<GsonGroupData>>();
		try {
			JSONArray array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				GsonGroupData row = new Gson().fromJson(array.getString(i), GsonGroupData.class);
				if (!byGroup.containsKey(row.getGroupId())) {
					byGroup.put(row.getGroupId(), new ArrayList<GsonGroupData>());
				}
				byGroup.get(row.getGroupId()).add(row);
			}
		} catch (Exception e) {
			// Rows parsed before a failure are kept and shown.
			e.printStackTrace();
		}
		// Every request code other than 2 rebuilds the group list.
		groups.clear();
		groups.addAll(byGroup.values());
		list.setAdapter(new GroupMainListAdapter(this, R.layout.itemalbumlist, groups));
	}
}
