/*
 * Shows a two-row leave menu: the first row calls MOduleLeave.LoadMaster for a new application and
 * the second calls loadRecent for recent applications. The action bar title and institute subtitle
 * are set when the view is built. fillSpiiner fills a leave form's three spinners from fixed
 * string arrays.
 */
package menu;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.leave.MOduleLeave;

public class Leave extends Fragment implements AdapterView.OnItemClickListener {
	ListView lv;
	String[] arr = { "Leave Application", "Recent Leave" };

	public Leave() {
	}

	EditText edfromdate, edtodate, edappdate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View vee = inflater.inflate(R.layout.setting, container, false);

		MenuBean studbean1 = new MenuBean(R.drawable.icon_fees,
				"Leave Application");
		MenuBean studbean2 = new MenuBean(R.drawable.icon_fees,
				"Recent Leave Application");

		ArrayList<MenuBean> list = new ArrayList<MenuBean>();
		list.add(studbean1);
		list.add(studbean2);
		ListView lv = (ListView) vee.findViewById(R.id.listView1);
		MenuAdapter adapter = new MenuAdapter(getActivity(), 1, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		// The title is set inside a try because the host may not be an AppCompatActivity or may
		// have no action bar; in that case the menu still shows under the old title.
		try {
			AppCompatActivity a = ((AppCompatActivity) getActivity());
			a.getSupportActionBar().setTitle(
					Common.getLangString("Leave Application"));
			a.getSupportActionBar().setSubtitle(
					Common.getInstitutePrefernce(getActivity()).getString(
							"InstituteName", ""));

		} catch (Exception e) {

		}
		return vee;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		{
			// Positions follow the order the beans were added: 0 is Leave Application and 1 is
			// Recent Leave Application. Each tap builds a fresh MOduleLeave and replaces the one
			// held in objMoLeave.
			if (position == 0) {
				objMoLeave = new MOduleLeave(getActivity());
				objMoLeave.LoadMaster();
			}
			if (position == 1) {
				objMoLeave = new MOduleLeave(getActivity());
				objMoLeave.loadRecent();
			}
		}
	}

	private MOduleLeave objMoLeave;

	/**
	 * The given view must contain the spleavetype, spapprovedto and sphalffull spinners; otherwise
	 * findViewById returns null and the setAdapter calls throw.
	 */
	void fillSpiiner(View vee) {
		Spinner spleavetype = (Spinner) vee.findViewById(R.id.spleavetype);
		Spinner spapprovedto = (Spinner) vee.findViewById(R.id.spapprovedto);
		Spinner sphalffull = (Spinner) vee.findViewById(R.id.sphalffull);
		String leavetype[] = new String[] { "Medical Leave", "Seak Leave",
				"Casual Leave" };
		String ApprovedBy[] = new String[] { "Mr. Approver", "Miss Reviewer", "Supervisor" };
		String halfFull[] = new String[] { "First Half", "Second Half" };
		ArrayAdapter<String> adapterleaveType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				leavetype);
		ArrayAdapter<String> adapterApprovedType = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				ApprovedBy);
		ArrayAdapter<String> adapterHalfFull = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_dropdown_item,
				halfFull);
		// All three adapters already use the dropdown layout from their constructors, so this
		// extra call leaves the leave type list looking like the others.
		adapterleaveType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spleavetype.setAdapter(adapterleaveType);
		spapprovedto.setAdapter(adapterApprovedType);
		sphalffull.setAdapter(adapterHalfFull);
	}
}
