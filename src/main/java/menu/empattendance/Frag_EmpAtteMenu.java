/*
 * Lists two menu entries and hands a tap to the hosting EmplyeeAttendanceDashboard, whose frag3 or
 * frag2 is called. Only positions 0 and 1 exist, so the else branch means Highest Attendance.
 */
package menu.empattendance;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.torvanex.R;

import java.util.ArrayList;

/** The dashboard's menu: the attendance log and the highest attendance. */
public class Frag_EmpAtteMenu extends Fragment implements AdapterView.OnItemClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setting, container, false);
        // The order here fixes the positions onItemClick relies on; inserting an entry shifts
        // them.
        ArrayList<MenuBean> list = new ArrayList<MenuBean>();
        list.add(new MenuBean(R.drawable.icon_fees, "Attendance Log"));
        list.add(new MenuBean(R.drawable.icon_fees, "Highest Attendance"));
        ListView lv = (ListView) v.findViewById(R.id.listView1);
        lv.setAdapter(new MenuAdapter(getActivity(), 1, list));
        lv.setOnItemClickListener(this);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The host must be EmplyeeAttendanceDashboard, or this cast throws.
        EmplyeeAttendanceDashboard host = (EmplyeeAttendanceDashboard) getActivity();
        // Position 0, Attendance Log, calls frag3; every other position calls frag2.
        if (position == 0) {
            host.frag3();
        } else {
            host.frag2();
        }
    }
}
