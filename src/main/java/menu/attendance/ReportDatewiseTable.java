/*
 * Lists day-wise attendance rows through AttendanceDayAdapter, using the list and month name that
 * a caller sets before adding the fragment.
 */
package menu.attendance;

import adapter.AttendanceDayAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AttendanceDateBean;

import com.torvanex.R;

import java.util.ArrayList;

public class ReportDatewiseTable extends Fragment{

	ArrayList<AttendanceDateBean> daywiselist = new ArrayList<>();
	
	/**
	 * The caller's list is kept by reference, and both values live only in fields, so a fragment
	 * recreated by the system starts with an empty list and a null month name.
	 */
	public void setList(ArrayList<AttendanceDateBean> daywiselist){
		this.daywiselist = daywiselist;
	}
	
	private String monthName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View v = inflater.inflate(R.layout.attendancefragdate, container,false);
		ListView listHistory = (ListView) v.findViewById(R.id.listView1);
		listHistory.setAdapter(new AttendanceDayAdapter(getActivity(),
				daywiselist, monthName));
		return v;
		
	}
	public void setMonthName(String monthName){
		this.monthName = monthName;
	}
		
}
