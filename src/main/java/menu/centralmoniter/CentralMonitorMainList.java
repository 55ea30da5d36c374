/*
 * Builds the Central Monitoring menu screen: a toolbar with back navigation and a list of named
 * entries, then opens a matching screen when an entry is tapped. onCreate fills list with fixed
 * entries chosen by app name and institute id. It adds the user's sub-menus from Common only when
 * no extra fixed entry was added, and adds three attendance entries for institute 1191.
 * onItemClick reads the tapped row's name from the same list, so shown rows and handled actions
 * are linked only by these name strings.
 */
package menu.centralmoniter;

import adapter.MenuAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.torvanex.R;

import common.Common;

import java.util.ArrayList;

import menu.bioattendance.AttendanceDaySummary;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;
import menu.centralmoniter.view_report.UsersCountView;
import menu.centralmoniter.virtual_login.SelectInstituteView;

public class CentralMonitorMainList extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    /**
     * Rows in display order; onItemClick treats the clicked position as an index here, so the
     * adapter's rows must stay in this order.
     */
    ArrayList<MenuBean> list;

    /**
     * Assigned only when no extra fixed entry was added; otherwise it stays null.
     */
    ArrayList<SubmenumasterBean> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_central_monitor_main_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Central Monitoring"));
        toolbar.setSubtitle(Common.getLangString("Menus"));
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.mainList);

        list = new ArrayList<>();

        MenuBean item1 = new MenuBean(R.drawable.icon_fees, "Send Notice");
        MenuBean item2 = new MenuBean(R.drawable.icon_fees, "Active Users");
        MenuBean item3 = new MenuBean(R.drawable.icon_fees, "User Activity Details");
        MenuBean item4 = new MenuBean(R.drawable.icon_fees, "Student User Status");

        // Send Notice is the first entry in every case.
        list.add(item1); //Send Notice

        // Set when fixed menus are shown; the user's sub-menus are then not loaded
        boolean bFlag = false;

        if (getString(R.string.app_name).contains("Atma Malik")) {
            list.add(item2); //Active Users
            bFlag = true;
        }
        list.add(item3); //User Activity Details

        if (getString(R.string.app_name).contains("Atma Malik")) {
            list.add(item4);
            bFlag = true;
        }
        // Entries can repeat: if the app name check and this institute check both pass, Active
        // Users and Student User Status each appear twice, and each copy opens the same screen
        // because clicks match by name.
        if(Common.getInstituteId(this)==1515) {
            list.add(item2); //Active Users
            list.add(item4); // Student User Status
            bFlag = true;
        }


        MenuAdapter adapter = new MenuAdapter(
                this,
                android.R.layout.simple_list_item_1,
                list
        );

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        if (!bFlag) {

            // Each sub-menu row uses the sub-menu's name. It opens a screen only if that name
            // equals, ignoring case, one of the names handled in onItemClick.
            mList = Common.getSubMenuListForUser(this, Common.getMenuId(this, "Central Monitoring"));
            for (int i = 0; i < mList.size(); i++) {

                MenuBean item = new MenuBean(R.drawable.icon_fees, mList.get(i).SubMenuName);
                list.add(item);
            }
        }
        // Added whatever bFlag is, so these three rows can follow either the fixed entries or the
        // loaded sub-menus.
        if(Common.getInstituteId(this)==1191) {
            MenuBean item7 = new MenuBean(R.drawable.icon_fees, "Daily Attendance Report");
            MenuBean item8 = new MenuBean(R.drawable.icon_fees, "Class wise Attendance Summary");
            MenuBean item9 = new MenuBean(R.drawable.icon_fees, "Class wise Student Attendance");
            list.add(item7);
            list.add(item8);
            list.add(item9);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Back is handled here, but the call still falls through to super and returns its result.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        String menuName = list.get(i).MenuName;

        if (menuName.equalsIgnoreCase("Send Notice")) {

            // Both permissions must already be granted. Otherwise checkPermission is called and
            // nothing opens, so the user has to tap again after granting.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED)
                startActivity(new Intent(CentralMonitorMainList.this, CMNoticeOptionActivity.class));
            else
                Common.checkPermission(this);
        }
        if (menuName.equalsIgnoreCase("Active Users"))
            startActivity(new Intent(CentralMonitorMainList.this, UsersCountView.class));

        if (menuName.equalsIgnoreCase("User Activity Details"))
            startActivity(new Intent(CentralMonitorMainList.this, SelectInstituteView.class));


        // Opens the same screen as User Activity Details, told apart only by the Action extra of
        // 1.
        if (menuName.equalsIgnoreCase("Student User Status"))
            startActivity(new Intent(CentralMonitorMainList.this, SelectInstituteView.class).putExtra("Action",1));

        // Only the attendance entries are guarded; a failure shows the exception text with a
        // suffix in an alert instead of ending the activity.
        try
        {
            if (menuName.equalsIgnoreCase("Daily Attendance Report"))
                startActivity(new Intent(CentralMonitorMainList.this, AttendanceDaySummary.class).putExtra("Action",1));

            // The two class-wise entries share one screen and differ only by Action, 2 for the
            // summary and 1 for the per-student view.
            if (menuName.equalsIgnoreCase("Class wise Attendance Summary"))
                startActivity(new Intent(CentralMonitorMainList.this, StreamStdDivSelectionBox.class).putExtra("Action",2));

            if (menuName.equalsIgnoreCase("Class wise Student Attendance"))
                startActivity(new Intent(CentralMonitorMainList.this, StreamStdDivSelectionBox.class).putExtra("Action",1));

        }catch (Exception ex)
        {
            Common.alert(this,ex.toString()+"-"+"Before Satrt");
        }

    }

}
