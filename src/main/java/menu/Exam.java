/*
 * Shows a one-row menu whose row opens ExamTimeTableView. onItemClick ignores the position, so a
 * tap anywhere in the list starts that activity. Adding rows would need onItemClick to dispatch by
 * position or name.
 */
package menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.MenuAdapter;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;

import java.util.ArrayList;

import menu.exam.ExamTimeTableView;

/** The exam menu of students and parents: the exam timetable. */
public class Exam extends Fragment implements AdapterView.OnItemClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The fees layout is reused here; the code requires it to hold a ListView with id
		// listView1.
		View view = inflater.inflate(R.layout.fees, container, false);
		ArrayList<MenuBean> list = new ArrayList<MenuBean>();
		list.add(new MenuBean(R.drawable.icon_fees, "Exam Time Table"));
		ListView lv = (ListView) view.findViewById(R.id.listView1);
		lv.setAdapter(new MenuAdapter(getActivity(), 1, list));
		lv.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(getActivity(), ExamTimeTableView.class));
	}
}
