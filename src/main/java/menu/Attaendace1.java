/*
 * Builds the attendance menu from the logged-in role and opens the matching screen on tap. A
 * stored student main id above zero takes precedence: that user gets the three report rows even if
 * an employee id is also set. Otherwise a positive employee id gives the three entry rows, and
 * with neither the list is empty. Taps are sent on by the row's name, except for the reports,
 * which pass their position.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.attendance.AttendaceEntryMainList;
import menu.attendance.AttendaceEntryPendingList;
import menu.attendance.AttendanceMarkEntry;
import menu.attendance.AttendanceReport;

/**
 * The "Attendance Module" menu: a student or parent gets the three reports, an employee takes
 * attendance and sees the previous and pending entries.
 */
public class Attaendace1 extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Kept as a field so onItemClick can map a tapped position back to its name. It is cleared on
	 * each view creation, so rows do not pile up when the view is rebuilt.
	 */
	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vee = inflater.inflate(R.layout.setting, container, false);
		String[] names = Common.getStudenMainId(getActivity()) > 0
				? new String[]{"Monthwise Attendance", "Subjectwise Attendance", "Datewise Attendance"}
				: Common.getEmpId(getActivity()) > 0
				? new String[]{"Take Attendance", "Previous Attendance", "Pending Attendance"}
				: new String[0];
		list.clear();
		for (String name : names) {
			list.add(new MenuBean(R.drawable.icon_fees, name));
		}
		ListView lv = (ListView) vee.findViewById(R.id.listView1);
		lv.setAdapter(new MenuAdapter(getActivity(), 1, list));
		lv.setOnItemClickListener(this);
		// Failures while setting the title and subtitle, such as a missing action bar, are ignored
		// so the list still shows.
		try {
			AppCompatActivity a = ((AppCompatActivity) getActivity());
			a.getSupportActionBar().setTitle(Common.getLangString("Attendance"));
			a.getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		} catch (Exception e) {
		}
		return vee;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = list.get(position).MenuName;
		Intent in;
		// Employee rows are matched by their exact English names, so these strings must equal the
		// ones in names. Any other name is taken as a report and passes its 1-based position as
		// "key": Monthwise is 1, Subjectwise 2 and Datewise 3.
		if (name.equals("Take Attendance")) {
			in = new Intent(getActivity(), AttendanceMarkEntry.class);
		} else if (name.equals("Previous Attendance")) {
			in = new Intent(getActivity(), AttendaceEntryMainList.class);
		} else if (name.equals("Pending Attendance")) {
			in = new Intent(getActivity(), AttendaceEntryPendingList.class);
		} else {
			in = new Intent(getActivity(), AttendanceReport.class).putExtra("key", "" + (position + 1));
		}
		startActivity(in);
	}
}
