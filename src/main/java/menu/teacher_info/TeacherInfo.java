/*
 * Shows the staff-info screen: it sets up a toolbar with up navigation, builds one ModuleStaffInfo
 * bound to this activity, and calls parseAndLoad on it. When online it also calls
 * loadAllStaffInfo, then puts the staff list fragment in the frame. That same module object is
 * passed to every fragment that shows staff data. When the DownloadUtility callback reports id 1
 * with "Success", the visible list fragment gets the module again and is told to refresh.
 * Fragments change the toolbar title through updateMenuTitle.
 */
package menu.teacher_info;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bussinesslogic.ModuleStaffInfo;

import com.torvanex.R;

import java.util.List;

import menu.teacher_info.fragments.Frag_TeacherProfiles;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class TeacherInfo extends AppCompatActivity implements DownloadUtility{
    FragmentManager manager;
    FragmentTransaction transaction;
    FrameLayout frame;
    ModuleStaffInfo moduleStaffInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        frame = (FrameLayout)findViewById(R.id.teacherFrame);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Staff Info");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        manager = getSupportFragmentManager();
        moduleStaffInfo = new ModuleStaffInfo(this);
        // parseAndLoad runs whether or not there is a connection. A failure is only printed, so
        // the list is still shown with whatever the module already holds.
        try {
            moduleStaffInfo.parseAndLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConnectionDetector detector = new ConnectionDetector(this);
        // The full staff fetch is tried only when ConnectionDetector reports a connection.
        // Offline, the list shows only what parseAndLoad left in the module.
        if(detector.isConnectingToInternet()){
            try {
                moduleStaffInfo.loadAllStaffInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The list fragment is created after both load calls, so it starts with the module's
        // current profiles. Any later result reaches it through onComplete.
        callListFragment();

    }


    public void updateMenuTitle(String title){
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String operation, int id, int operationType) {
        // The operation string is compared on the operation object, so it must not be null. Any
        // other id or operation text is ignored.
        if(id==1&&operation.equals("Success")){
            findFragmentAndCall(operation,id,operationType);
        }
    }
    private void callListFragment(){
        Frag_TeacherProfiles fragment =new Frag_TeacherProfiles();
        // Pops back-stack entries down to and including the one named after the list fragment
        // class, then replaces the frame's content.
        manager.popBackStack(fragment.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The module must be set before commit, because the fragment's onCreateView reads its
        // empProfiles.
        fragment.setModuleStaffInfo(moduleStaffInfo);
        transaction = manager.beginTransaction();
        transaction.replace(R.id.teacherFrame,fragment);
        transaction.commit();
    }
    private void findFragmentAndCall(String execute, int operation,int operationType){
        List<Fragment> fragments = manager.getFragments();
        for(Fragment fragment: fragments) {
            // Only a visible list fragment is refreshed. A list hidden behind a details screen is
            // left as it is until it is shown again.
            if(fragment.isVisible()) {
                if (fragment instanceof Frag_TeacherProfiles) {
                    ((Frag_TeacherProfiles) fragment).setModuleStaffInfo(moduleStaffInfo);
                    ((Frag_TeacherProfiles) fragment).onComplete(execute,operation,operationType);
                }
            }
        }


    }
}
