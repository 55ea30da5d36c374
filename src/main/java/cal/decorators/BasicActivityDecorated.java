/*
 * Shows the Calender fragment in a blank layout, titled with the localized "Calendar" string.
 */
package cal.decorators;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.torvanex.R;

import common.Common;

import menu.Calender;

/** The calendar screen: hosts the Calender fragment. */
public class BasicActivityDecorated extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        setTitle(Common.getLangString("Calendar"));
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores it, so no second copy is added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new Calender()).commit();
        }
    }
}
