/*
 * Shows a two-row menu whose rows open SlidingMoralsActivity with the extra Key set to Thoughts
 * for the first row and Stories for the second. The title and institute subtitle are set through
 * SpecialActivity, and any failure there, such as a different host activity, is ignored.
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

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;
import com.torvanex.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import menu.morals.SlidingMoralsActivity;

public class Morals extends Fragment implements AdapterView.OnItemClickListener {

	ListView lv;

	public Morals() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View vee = inflater.inflate(R.layout.fees, container, false);

		try {
			SpecialActivity a = ((SpecialActivity) getActivity());
			a.setTitle(Common.getLangString("Morals"));
			a.setSubtitle(Common.getInstitutePrefernce(getActivity()).getString(
					"InstituteName", ""));

		} catch (Exception e) {

		}
		lv = (ListView) vee.findViewById(R.id.listView1);
		// These labels are shown as written, without passing through Common.getLangString like the
		// title.
		MenuBean studbean1 = new MenuBean(R.drawable.icon_fees,
				"Thoughts of the days");
		MenuBean studbean2 = new MenuBean(R.drawable.icon_fees,
				"Story Of the Day");

		ArrayList<MenuBean> list = new ArrayList<MenuBean>();
		list.add(studbean1);
		list.add(studbean2);
		MenuAdapter adapter = new MenuAdapter(getActivity(), 1, list);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);

		return vee;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Positions follow the order the beans were added; any other position does nothing.
		if (position == 0) {
			Intent i = new Intent(getActivity(), SlidingMoralsActivity.class);
			i.putExtra("Key", "Thoughts");
			getActivity().startActivity(i);
		} else if (position == 1) {
			Intent i = new Intent(getActivity(), SlidingMoralsActivity.class);
			i.putExtra("Key", "Stories");
			getActivity().startActivity(i);
		}
	}
}
