/*
 * Robolectric tests of the room screen used for mock tests, run against the stub server. One test
 * adds a room, updates a tapped room, and reopens the screen to see both changes kept by the
 * server. The other checks that without a network the screen warns and closes during setup.
 */
package menu.mocktest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.torvanex.R;
import testsupport.StubServerRule;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MockRoomActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context app;

    @Before
    public void signIn() {
        app = TestApp.signInAndSetUrl();
    }

    /**
     * Types the room name and strength into the form; an empty string leaves a field blank for
     * validation.
     */
    private static void fill(MockRoomActivity screen, String name, String strength) {
        ((EditText) screen.findViewById(R.id.edRoomName)).setText(name);
        ((EditText) screen.findViewById(R.id.edStrength)).setText(strength);
    }

    @Test
    public void roomsAreAddedAndATappedOneUpdated() throws Exception {
        MockRoomActivity screen = Robolectric.buildActivity(MockRoomActivity.class).setup().get();
        ListView lv = (ListView) screen.findViewById(R.id.listView);
        // The stub server starts with two rooms, which load asynchronously.
        StubServerRule.await(() -> lv.getAdapter().getCount() == 2);

        // A blank strength is refused with a toast.
        fill(screen, "Lab 2", "");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());
        fill(screen, "Lab 2", "24");
        screen.findViewById(R.id.btnSave).performClick();
        // The saved room is appended as the third item and shown as "name (strength)".
        StubServerRule.await(() -> lv.getAdapter().getCount() == 3);
        assertEquals("Record saved successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Lab 2 (24)", lv.getAdapter().getItem(2).toString());

        // Tapping row 0 loads that room into the form. The update then replaces it in the list and
        // clears the form.
        lv.performItemClick(null, 0, 0);
        assertEquals("Room 101", ((EditText) screen.findViewById(R.id.edRoomName)).getText().toString());
        ((EditText) screen.findViewById(R.id.edStrength)).setText("35");
        screen.findViewById(R.id.btnUpdate).performClick();
        StubServerRule.await(() -> "Record updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Room 101 (35)", lv.getAdapter().getItem(0).toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.edRoomName)).getText().toString());

        // A new screen fetches the rooms again. Three rooms with the new strength show that the
        // stub server kept both the add and the update.
        MockRoomActivity again = Robolectric.buildActivity(MockRoomActivity.class).setup().get();
        StubServerRule.await(() -> ((ListView) again.findViewById(R.id.listView)).getAdapter().getCount() == 3);
        assertEquals("Room 101 (35)", ((ListView) again.findViewById(R.id.listView)).getAdapter().getItem(0).toString());
    }

    @Test
    public void offlineTheScreenClosesAtOnce() {
        // A null active network makes the device look offline, so the screen toasts and finishes
        // within setup.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MockRoomActivity screen = Robolectric.buildActivity(MockRoomActivity.class).setup().get();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
