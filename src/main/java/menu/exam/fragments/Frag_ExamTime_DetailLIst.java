/*
 * Shows one exam's timetable entries in a list and puts its title on the host's action bar. The
 * caller must call setExamDetailList and setTitle before the view is created, because onCreateView
 * reads both fields once. The host activity must be an ExamTimeTableView, or the cast when setting
 * the title fails.
 */
package menu.exam.fragments;

import adapter.ExamTimeTableDetailAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamTimeTableBean;

import com.torvanex.R;

import java.util.List;

import menu.exam.ExamTimeTableView;

public class Frag_ExamTime_DetailLIst extends Fragment{
	
	private String title;
	public List<ExamTimeTableBean> examDetailList;
	ExamTimeTableDetailAdapter adapter;
	public void setExamDetailList(List<ExamTimeTableBean> examDetailList)
	{
		this.examDetailList=examDetailList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root does not get layout params from the
		// container.
		View view=inflater.inflate(R.layout.frag_examtimetable_detail,null);
		ListView listView=(ListView)view.findViewById(R.id.listView);
		adapter=new ExamTimeTableDetailAdapter(getActivity(), android.R.layout.simple_list_item_1, examDetailList);
		listView.setAdapter(adapter);
		((ExamTimeTableView)getActivity()).getSupportActionBar().setTitle(title);
		return view;
	}
	public void setTitle(String title)
	{
		this.title=title;
	}
	public String getTitle()
	{
		return this.title;
	}

}
