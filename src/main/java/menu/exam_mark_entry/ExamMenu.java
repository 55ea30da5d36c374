/*
 * Shows the exam mark entry menu and opens the screen for the tapped item. When
 * Common.enableSubmenu is set, the items come from the user's submenu records for the "Exam Mark
 * Entry" menu; otherwise six fixed titles are used. onItemClick compares the tapped title text, so
 * a submenu name opens a screen only if it equals one of those titles.
 */
package menu.exam_mark_entry;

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
import bean.SubmenumasterBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

public class ExamMenu extends Fragment implements AdapterView.OnItemClickListener{

	private ListView lv;
	/**
	 * Replaced in the submenu branch of onCreateView and appended to otherwise; onItemClick
	 * indexes into it by the tapped position.
	 */
	ArrayList<MenuBean> list=new ArrayList<MenuBean>();
	int pos;
	ArrayList<SubmenumasterBean> mList;
	int MenuId=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fees, container,false);
		MenuId=Common.getMenuId(getActivity(), "Exam Mark Entry");
		mList=Common.getSubMenuListForUser(getActivity(), MenuId);
		if(Common.enableSubmenu)
		{
			list=Common.subMenuToMenuBean(mList);
		}else
		{
			MenuBean obj=new MenuBean(R.drawable.icon_fees, "Mark Entry Through Excel Sheet");
			MenuBean obj1=new MenuBean(R.drawable.icon_fees, "Direct Mark Entry");
			MenuBean obj2=new MenuBean(R.drawable.icon_fees, "Exam Master");
			MenuBean obj3=new MenuBean(R.drawable.icon_fees, "Exam Time Table Master");
			MenuBean obj4=new MenuBean(R.drawable.icon_fees, "Exam Time Table Details");
			MenuBean obj5=new MenuBean(R.drawable.icon_fees, "Grade Point");
			list.add(obj);
			list.add(obj1);
			list.add(obj2);
			list.add(obj3);
			list.add(obj4);
			list.add(obj5);
		}
		MenuAdapter adapter=new MenuAdapter(getActivity(), 1, list);
		lv=(ListView)view.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Titles are compared case-sensitively with equals, and a title that matches none of the
		// branches does nothing.
		if(list.get(position).MenuName.equals("Mark Entry Through Excel Sheet"))
		{
			getActivity().startActivity(new Intent(getActivity(), ExamClassSelectionView.class));
		}
		else if(list.get(position).MenuName.equals("Direct Mark Entry"))
		{
			getActivity().startActivity(new Intent(getActivity(), ExamClassSelectionViewForMobEntry.class));
		}
		else if(list.get(position).MenuName.equals("Exam Master"))
		{
			// The three master items open the same ExamMaster activity and differ only in the
			// "key" extra, which sets its list mode.
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Master"));
		}else if(list.get(position).MenuName.equals("Exam Time Table Master"))
		{
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Time Table Master"));
		}else if(list.get(position).MenuName.equals("Exam Time Table Details"))
		{
			getActivity().startActivity(new Intent(getActivity(), ExamMaster.class).putExtra("key", "Exam Time Table Details"));
		}else if(list.get(position).MenuName.equals("Grade Point"))
		{
			getActivity().startActivity(new Intent(getActivity(), GradePointMaster.class).putExtra("key", "Exam Time Table Details"));
		}
	}
}
