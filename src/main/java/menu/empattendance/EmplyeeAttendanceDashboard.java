/*
 * Hosts the employee-attendance screens in one container and swaps fragments from the bottom
 * navigation: the home item shows the attendance summary and the log item shows the attendance
 * menu. Each switch builds a new fragment and replaces whatever the container holds, and the
 * summary is shown when the activity is created. Web replies delivered to this activity are passed
 * on to the current summary fragment.
 */
package menu.empattendance;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.torvanex.R;

import common.Common;

import zentato.DownloadUtility;

public class EmplyeeAttendanceDashboard extends AppCompatActivity implements DownloadUtility{

    private TextView mTextMessage;

    /**
     * Returning false for any other item leaves the navigation selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    frag1();
                    return true;
                case R.id.menulog:
                    fragMenu();
                    return true;
            }
            return false;
        }

    };
    /**
     * Reassigned each time the summary is shown; onComplete forwards replies to whichever instance
     * was created last, and one exists from onCreate onward.
     */
    FragEmpAttSummary f1;
    HighestAtteFragment f2;
    FragAttendanceLog f3;
    Frag_EmpAtteMenu fMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emplyee_attendance_dashboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Employee Attendance"));



        mTextMessage = (TextView) findViewById(R.id.message);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        frag1();
    }

    /**
     * replace removes the fragment now in the container, so only one screen is attached at a time.
     */
    void frag1(){
        f1 = new FragEmpAttSummary();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f1).commit();

    }

    void frag2(){
        f2 = new HighestAtteFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f2).commit();
    }
    void frag3(){
        f3 = new FragAttendanceLog();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f3).commit();
    }

    void fragMenu(){
        fMenu = new Frag_EmpAtteMenu();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, fMenu).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only request id 1 with status 200 is forwarded; other replies are dropped.
     */
    @Override
    public void onComplete(String response, int requestId, int statusCode) {
        if(requestId==1 && statusCode==200){
            f1.onComplete(response,requestId,statusCode);
        }

    }
}
