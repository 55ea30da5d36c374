/*
 * Shows AttendanceMonthBean rows in one ListView through AttendanceSubjectAdapter, inflating the
 * same attendancefragdate layout as ReportMonthwiseChart. setList only swaps the field, so it
 * takes effect just when called before onCreateView builds the adapter.
 */
package menu.attendance;

import adapter.AttendanceSubjectAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.AttendanceMonthBean;

import com.torvanex.R;

import java.util.ArrayList;

/** The subjectwise report as a table; set the list before the view is made. */
public class ReportSubjectwiseTable extends Fragment {
	/**
	 * Empty until setList runs; a view made earlier lists nothing, and a later setList doesn't
	 * reach the adapter that was given the old list.
	 */
	ArrayList<AttendanceMonthBean> list = new ArrayList<AttendanceMonthBean>();

	public void setList(ArrayList<AttendanceMonthBean> list) {
		this.list = list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.attendancefragdate, container, false);
		((ListView) v.findViewById(R.id.listView1)).setAdapter(new AttendanceSubjectAdapter(getActivity(), list));
		return v;
	}
}
