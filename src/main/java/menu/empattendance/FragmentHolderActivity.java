/*
 * A plain container activity that callers configure through the static fragmentName before
 * starting it. The name becomes the translated title and selects the fragment.
 */
package menu.empattendance;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

import common.Common;

/** Hosts the fragment that fragmentName names: "My Attendance Log" is the user's own attendance log. */
public class FragmentHolderActivity extends AppCompatActivity {
    /**
     * Static, so it must be set before the activity starts, and it keeps its value for later
     * launches.
     */
    public static String fragmentName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        setTitle(Common.getLangString(fragmentName));
        Common.setURL(this);
        // Runs only on first creation, because after a restore the fragment manager puts back the
        // existing fragment. Any other name leaves the container empty.
        if (savedInstanceState == null && "My Attendance Log".equals(fragmentName)) {
            FragAttendanceLog log = new FragAttendanceLog();
            log.setToMyLog(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, log).commit();
        }
    }
}
