/*
 * Shows every stored assignment in an expandable list, grouped either by subject or by full month
 * name. The caller picks the grouping with setSubjectWise or setMonthwiseWise before the view is
 * built. onCreateView then refills headerList and map from ItemDAOAssignment and hands both to an
 * ExpandableListAdapter that reads them directly. Tapping a row stores its bean in the static
 * AssignmentDetail.bean and starts that activity.
 */
package menu.assignment.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import bean.AssignmentBean;

import com.torvanex.R;

import common.DateAndOther;

import databases.ItemDAOAssignment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import menu.assignment.AssignmentDetail;
import menu.assignment.ExpandableListAdapter;

public class FragmentMonhWise extends Fragment {

	ExpandableListView lvExp;

	HashMap<String, ArrayList<AssignmentBean>> map = new HashMap<String, ArrayList<AssignmentBean>>();
	ArrayList<String> headerList = new ArrayList<String>();

/**
 * Defaults to false, so subject grouping is used unless setMonthwiseWise runs first.
 */
boolean isMonthwise;

	public FragmentMonhWise() {
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_fragment_month_wise, container, false);


	lvExp = (ExpandableListView) v.findViewById(R.id.lvExp);
		if(isMonthwise) {
			convertToHashMapMonth();
		}else{
			convertToHashMap();
		}

		ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(),headerList,map);

		lvExp.setAdapter(adapter);

		lvExp.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				// The bean reaches AssignmentDetail through a static field rather than the Intent,
				// so it must be set before startActivity.
				AssignmentDetail.bean=map.get(headerList.get(groupPosition)).get(childPosition);
				startActivity(new Intent(getActivity(), AssignmentDetail.class));
				return false;
			}
		});
		return v;
	}

	public void onButtonPressed(Uri uri) {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public interface OnFragmentInteractionListener {
		void onFragmentInteraction(Uri uri);
	}

	public void setSubjectWise(){
		isMonthwise=false;
	}
	public void setMonthwiseWise(){
		isMonthwise=true;
	}
	/**
	 * Calls the DAO with 0 and five empty strings, then reverses the result, so groups and rows
	 * appear in the opposite of the DAO's order.
	 */
	public ArrayList<AssignmentBean> getAssignmentList(){
		ArrayList<AssignmentBean> data=new ArrayList<AssignmentBean>();

		ItemDAOAssignment ioa = new ItemDAOAssignment(getActivity());
		data.clear();
		data.addAll(ioa.getAssignmentList(0,"","","","",""));

		Collections.reverse(data);
		return data;
	}

	/**
	 * Groups by subject text, ignoring case, and scans the headers in order. For example, subjects
	 * "Math", "math", "Physics" give the headers "Math" and "Physics", with both Math rows under
	 * the first spelling, which is also the map key.
	 */
	void convertToHashMap(){
		map.clear();
		headerList.clear();
		ArrayList<AssignmentBean> data=getAssignmentList();


		for(int i=0;i<data.size();i++) {
			boolean isAdded=false;
			for(int j=0;j< headerList.size();j++){
				if(data.get(i).Subject.equalsIgnoreCase(headerList.get(j))){
					map.get(headerList.get(j)).add(data.get(i));
					isAdded=true;
					break;
				}
			}

			if(!isAdded){
				headerList.add(data.get(i).Subject);
				ArrayList<AssignmentBean> atrr=new ArrayList<AssignmentBean>();
				atrr.add(data.get(i));
				map.put(data.get(i).Subject,atrr);
			}

		}
	}

	/**
	 * Uses the same scan keyed only by month name, so rows from the same month of different years
	 * share one header.
	 */
	void convertToHashMapMonth(){
		map.clear();
		headerList.clear();
		ArrayList<AssignmentBean> data=getAssignmentList();


		for(int i=0;i<data.size();i++) {
			boolean isAdded=false;
			for(int j=0;j< headerList.size();j++){
				if(getMonth(data.get(i).AssignmentDate).equalsIgnoreCase(headerList.get(j))){
					map.get(headerList.get(j)).add(data.get(i));
					isAdded=true;
					break;
				}
			}

			if(!isAdded){
				String month = getMonth(data.get(i).AssignmentDate);
				headerList.add(month);
				ArrayList<AssignmentBean> atrr=new ArrayList<AssignmentBean>();
				atrr.add(data.get(i));
				map.put(getMonth(data.get(i).AssignmentDate),atrr);
			}

		}
	}

	/**
	 * Formats in the device's default time zone and takes the middle field; for month 09 the text
	 * "09" parses to 9, which goes to DateAndOther.getMonthFullName.
	 */
	String getMonth(long date){
		Date dat = new Date(date);
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
		String sdt = formatter.format(dat);

		String arr[]=sdt.split("-");
		String month=arr[1];

		return DateAndOther.getMonthFullName(Integer.parseInt(month));
	}
}
