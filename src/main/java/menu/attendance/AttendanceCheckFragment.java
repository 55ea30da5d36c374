package menu.attendance;

import adapter.AttendanceCheckboxAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import talnotra.AttendanceStudentBean_new;

import com.torvanex.R;

import java.util.ArrayList;

/**
 * Grid of attendance checkboxes over the list it is given. Edits change the beans in that shared
 * list directly, so the host activity sees them without copying.
 */
public class AttendanceCheckFragment extends Fragment {
	
	ArrayList<AttendanceStudentBean_new> list ;
	
	CheckBox checkBox;
	AttendanceCheckboxAdapter adapter;
	 
	
	public AttendanceCheckFragment(ArrayList<AttendanceStudentBean_new> list){
		super();  
		this.list = list;
	}
	 
	/**
	 * Leaves list null; the view then takes the host activity's list, as it does when the system
	 * recreates the page.
	 */
	public AttendanceCheckFragment() {
	}
	


	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.attendancegrid, container, false);
		if (list == null) {
			list = ((AttendanceMarkEntry) getActivity()).list;
		}
		adapter = new AttendanceCheckboxAdapter(getActivity(), list);
		GridView gridView  = (GridView) rootView.findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		rootView.findViewById(R.id.btndone).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The fragment is hosted by either the entry or the update activity
				try{
					((AttendanceMarkEntry)getActivity()).moveToSummmary();		
				}catch(Exception e){
					((AttendanceMarkEntryUpdate)getActivity()).moveToSummmary();
				}
			}
		});
	checkBox = (CheckBox) rootView.findViewById(R.id.checkAll);	
		return  rootView;
	}

	/** The pager gives a new page its old page's saved state: the listener comes after the check box is restored, so restoring it doesn't fire it. */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				for(int i =0 ; i< list.size() ; i++){
					// Sets every student's Attendance to 1 when checked and 0 when unchecked, in
					// the shared list.
					list.get(i).Attendance = isChecked ? 1 : 0;
				}
				
				adapter.notifyDataSetChanged();
				// Only the cast matching the host activity succeeds. The other throws and is
				// ignored, so the host's pager is refreshed either way.
				try {
					((AttendanceMarkEntry) getActivity()).pagerNotifier();
				} catch (Exception e) {

				}

				try {
					((AttendanceMarkEntryUpdate) getActivity()).pagerNotifier();
				} catch (Exception e) {

				}
			}
		});
	}
	
	
	

	
	
}
