/*
 * Lists exam timetables grouped per exam, using a map that the caller must supply through
 * setExamWiseListMap before the view is built. Because the map is a LinkedHashMap, the groups keep
 * the order in which they were inserted. onCreateView passes the map to the adapter together with
 * a null item list.
 */
package menu.exam.fragments;

import adapter.ExamTimeTableAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamTimeTableBean;

import com.torvanex.R;

import java.util.LinkedHashMap;
import java.util.List;

public class Frag_ExamTime_ListView  extends Fragment{

	LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap;
	ExamTimeTableAdapter adapter;
	public void setExamWiseListMap(LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap)
	{
		this.examWiseListMap=examWiseListMap;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frag_examtimetable_list,null);
		ListView listView=(ListView)view.findViewById(R.id.listView);
		adapter=new ExamTimeTableAdapter(getActivity(), android.R.layout.simple_list_item_1, null, examWiseListMap);
		listView.setAdapter(adapter);
		return view;
	}
}
