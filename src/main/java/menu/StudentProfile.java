/*
 * Shows the selected student's profile in four tabs whose fragments read the static pref, which
 * onCreate takes from ModuleStudentProfile before asking it to load. No tab is selected at first.
 * onComplete, called with the load result, selects the first tab or redraws the current one, so
 * fragments are built only after the data arrives. Every selection replaces the frame's fragment
 * with a new instance.
 */
package menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.torvanex.R;

import bussinesslogic.ModuleStudentProfile;
import common.Common;
import menu.profile.Contact;
import menu.profile.Official;
import menu.profile.Personal;
import menu.profile.PersonalInfo;
import menu.studentprofile.StudentProfileEditView;
import zentato.DownloadUtility;

/** The selected student's profile in tabs (Personal, Contact, Official, Info), fetched fresh; Edit opens the edit form. */
public class StudentProfile extends AppCompatActivity implements DownloadUtility {
    /** The profile the tabs read. */
    public static SharedPreferences pref;
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Student Profile"));
        toolbar.setSubtitle(Common.getSelectedStudentName(this));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ModuleStudentProfile module = new ModuleStudentProfile(this);
        pref = module.getUserProfilePreference();
        tabs = (TabLayout) findViewById(R.id.tabs);
        for (String title : new String[]{"Personal", "Contact", "Official", "Info"}) {
            // Passing false keeps addTab from auto-selecting the first tab. That selection would
            // build a fragment before the profile has loaded.
            tabs.addTab(tabs.newTab().setText(Common.getLangString(title)), false);
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting also rebuilds the fragment, so tapping the current tab refreshes it.
                show(tab.getPosition());
            }
        });
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StudentProfile.this, StudentProfileEditView.class));
            }
        });
        module.loadProfile();
    }

    void show(int position) {
        // Positions 0, 1 and 2 give Personal, Contact and Official. Any other position, in
        // practice 3, gives PersonalInfo.
        Fragment tab = position == 0 ? new Personal() : position == 1 ? new Contact() : position == 2 ? new Official() : new PersonalInfo();
        // commitAllowingStateLoss lets the swap go through even when the load finishes after the
        // activity has saved its state. The cost is that this change can be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, tab).commitAllowingStateLoss();
    }

    /** The profile is in (or the stored one stays): the tabs show it. */
    @Override
    public void onComplete(String result, int requestCode, int status) {
        // A failed load only shows an alert. The tabs below still render from whatever pref holds.
        if (!"Success".equals(result)) {
            Common.alert(this, result);
        }
        // A position of -1 means no tab was ever selected, which is the first result. Selecting
        // tab 0 fires onTabSelected, and that builds the Personal fragment.
        if (tabs.getSelectedTabPosition() < 0) {
            tabs.getTabAt(0).select();
        } else {
            show(tabs.getSelectedTabPosition());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
