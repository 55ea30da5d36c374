/*
 * Lists staff profiles from the shared ModuleStaffInfo's empProfiles using StaffInfoAdapter.
 * Tapping a row opens Frag_StaffProfileDetails for that entry in the same frame and adds a
 * back-stack entry, so Back returns to the list. setModuleStaffInfo must be called before the view
 * is created, and onComplete refreshes the adapter after a successful download.
 */
package menu.teacher_info.fragments;

import adapter.StaffInfoAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talnotra.EmpInfoBean;

import bussinesslogic.ModuleStaffInfo;

import com.torvanex.R;

import menu.teacher_info.TeacherInfo;

public class Frag_TeacherProfiles extends Fragment implements AdapterView.OnItemClickListener{
    StaffInfoAdapter adapter;
    private ModuleStaffInfo moduleStaffInfo;
    ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_teacher_profiles,null);
        listView = (ListView)view.findViewById(R.id.listView);
        // The adapter is given the module's empProfiles list itself, so a later
        // notifyDataSetChanged only shows changes made to that list.
        adapter = new StaffInfoAdapter(getActivity(),android.R.layout.simple_list_item_1,moduleStaffInfo.empProfiles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((TeacherInfo)getActivity()).updateMenuTitle("Staff Info List");
        return view;
    }

    public void setModuleStaffInfo(ModuleStaffInfo moduleStaffInfo) {
        this.moduleStaffInfo = moduleStaffInfo;
    }

    public void onComplete(String operation, int id, int operationType){
        if(id== 1&&operation.equals("Success")){
            // adapter is set only in onCreateView. TeacherInfo calls this method only on a visible
            // fragment, and a visible fragment has already created its view.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes empProfiles directly, which relies on the adapter showing that list in
        // the same order.
        EmpInfoBean empInfoBean = moduleStaffInfo.empProfiles.get(position);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Frag_StaffProfileDetails fragment = new Frag_StaffProfileDetails();
        fragment.setModuleStaff(moduleStaffInfo);
        fragment.setEmpInfo(empInfoBean);
        transaction.replace(R.id.teacherFrame,fragment);
        // The back-stack entry is named after the details class, so Back pops the details screen
        // and restores the list.
        transaction.addToBackStack(fragment.getClass().getName());
        transaction.commit();

    }
}
