/*
 * Robolectric tests for the event menu, the event type list and the screen that adds, renames and
 * deletes event types, plus static helpers that EventListAndUpdateTest also uses. signedInAdmin
 * writes the preferences an admin login leaves and registers the image loader's provider before
 * any screen is built. offline removes the shadow network so screens take their no-connection
 * path. click presses a button on the newest dialog and drains the main looper, so the button's
 * follow-up work runs before the assertions. Server results are polled with StubServerRule.await.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bussinesslogic.ModuleEvent;
import common.Common;
import testsupport.StubServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventScreensTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** The state an admin's login leaves (institute 1001 of the seed). */
    public static Context signedInAdmin() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The image loader's provider, as the manifest declares it for the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, "com.torvanex.com.squareup.picasso");
        // Sets the base URL that requests use; the tests also read Common.url, so this has to run
        // before any screen or request.
        Common.setURL(ctx);
        // commit, unlike apply, writes synchronously, so the values are in place before an
        // activity reads them.
        ctx.getSharedPreferences("IY", 0).edit().putInt("InstituteId", 1001).putString("InstituteName", "Green Valley School")
                .putInt("YearId", 22).commit();
        ctx.getSharedPreferences("UserExtra", 0).edit().putLong("UserId", 101L).commit();
        return ctx;
    }

    public static void offline(Context ctx) {
        // A null active network is how the shadow ConnectivityManager reports that there is no
        // connection.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Presses a button of the dialog shown last (a framework or an AppCompat one). */
    public static void click(int button) {
        // A framework AlertDialog is used directly; any other dialog is cast to the AppCompat
        // type, so a different dialog class would throw ClassCastException.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(button)).performClick();
        // Idling the main looper runs the click handler and anything it posts, such as starting
        // the next activity.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private Context ctx;

    @Before
    public void setUp() {
        ctx = signedInAdmin();
    }

    @Test
    public void theEventMenuOpensItsThreeScreens() {
        EventMenu menu = Robolectric.setupActivity(EventMenu.class);
        // Row i of the menu must open screens[i], so the array order follows the menu's rows.
        Class<?>[] screens = {EventAssignDetail.class, EventCategoryList.class, EventActivity.class};
        for (int i = 0; i < 3; i++) {
            menu.listView.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theEventTypeListIsLoadedAndABadReplyKeepsIt() throws Exception {
        final EventCategoryList list = Robolectric.setupActivity(EventCategoryList.class);
        // Waits until the adapter holds the two types from the server; item 0 is Sports.
        StubServerRule.await(() -> list.lv.getAdapter() != null && list.lv.getAdapter().getCount() == 2);
        assertEquals("Sports", list.lv.getAdapter().getItem(0).toString());

        // A reply that is not JSON, passed straight to the callback, must leave both the stored
        // types and the shown list at two.
        list.moduleEventCategory.onComplete("Server Error", 1, 200);
        assertEquals(2, new ModuleEvent(ctx).getEventTypes().size());
        assertEquals(2, list.lv.getAdapter().getCount());
    }

    private CreateEventType typeScreen(Intent intent) {
        return Robolectric.buildActivity(CreateEventType.class, intent).setup().get();
    }

    @Test
    public void anEventTypeIsAddedRenamedAndDeleted() throws Exception {
        // Mode 0 opens an empty form for a new type, while Mode 1 with Nm and Id edits an existing
        // one.
        CreateEventType add = typeScreen(new Intent(ctx, CreateEventType.class).putExtra("Mode", 0));
        add.ed.setText("Academic");
        add.btnSave.performClick();
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Event Type Saved", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EventCategoryList.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The new type is appended after the two existing ones, so it sits at index 2.
        assertEquals("Academic", new ModuleEvent(ctx).getEventTypes().get(2).eventType);

        CreateEventType edit = typeScreen(new Intent(ctx, CreateEventType.class).putExtra("Mode", 1)
                .putExtra("Nm", "Sports").putExtra("Id", 1L));
        assertEquals("Sports", edit.ed.getText().toString());
        edit.ed.setText("Games");
        edit.btnSave.performClick();
        // The renamed type keeps id 1 and stays at index 0, so that index is polled for the new
        // name.
        StubServerRule.await(() -> "Games".equals(new ModuleEvent(ctx).getEventTypes().get(0).eventType));

        edit.onOptionsItemSelected(new RoboMenuItem(com.torvanex.R.id.actionDelete));
        click(DialogInterface.BUTTON_POSITIVE);
        // Deleting brings the count from three back down to two.
        StubServerRule.await(() -> new ModuleEvent(ctx).getEventTypes().size() == 2);
        assertEquals("Event Type Deleted", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void anEventTypeNeedsANetworkAndAName() {
        CreateEventType add = typeScreen(new Intent(ctx, CreateEventType.class).putExtra("Mode", 0));
        // The empty name is checked before the network, so the toast can be read without waiting.
        add.btnSave.performClick();
        assertEquals("Please Enter NoticeCategory", ShadowToast.getTextOfLatestToast());
        offline(ctx);
        add.ed.setText("Academic");
        add.btnSave.performClick();
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }
}
