/*
 * Robolectric tests for a signed-in admin's event list and update screen, run against the stub
 * server that the rule starts for each test. setUp reuses the admin login from EventScreensTest
 * and caches two event types in the "EventTypes" preferences, so the update form's spinner has
 * entries without fetching them. Tests that open the update screen first write event 1 locally
 * with storeEvent, because updateScreen passes only the id 1. Results that depend on the server
 * are polled with StubServerRule.await, and dialogs are answered through EventScreensTest.click.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bussinesslogic.ModuleEvent;
import com.torvanex.R;
import databases.ItemDAOCalendar;
import databases.ItemDAOStream;
import testsupport.StubServerRule;

import static menu.createevent.EventScreensTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventListAndUpdateTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private Context ctx;

    @Before
    public void setUp() {
        // Shares the login state with EventScreensTest so both classes sign in the same way.
        ctx = EventScreensTest.signedInAdmin();
        // Types are cached in order, id 1 then id 2, so the stored event's eventTypeId 2 should
        // appear at spinner position 1.
        ctx.getSharedPreferences("EventTypes", 0).edit()
                .putString("EventTypes", "[{\"EventTypeId\":1,\"EventName\":\"Sports\"},{\"EventTypeId\":2,\"EventName\":\"Cultural\"}]").commit();
    }

    /** Stores the seed's event 1, for the given audience and attachment. */
    private void storeEvent(String audience, String attachment) {
        // The same day is used as both fromDate and toDate, so the event covers one day.
        long day = common.Common.simpleDateToLong("15/03/2024");
        // The audience argument becomes a JSON key set to "true", so each caller chooses the
        // audience flag. The two AssignDetails rows, the second with a null Div, feed the info
        // dialog's class rows. The last argument matches the InstituteId written at sign-in.
        new ItemDAOCalendar(ctx).saveEvent(1, day, "Annual Sports Day", "{\"calendarId\":1,\"eventTypeId\":2,"
                + "\"eventName\":\"Annual Sports Day\",\"venue\":\"Main Ground\",\"coOrdinatorName\":\"Mr. Rao\",\"details\":\"Track\","
                + "\"time\":\"09:00 AM\",\"fromDate\":" + day + ",\"toDate\":" + day + ",\"deleteStatus\":\"false\",\"" + audience
                + "\":\"true\",\"attachment\":\"" + attachment + "\",\"AssignDetails\":[{\"RecId\":5,\"StreamId\":1,\"StdId\":11,\"Div\":\"A\","
                + "\"DeleteStatus\":\"false\"},{\"RecId\":6,\"StreamId\":1,\"StdId\":12,\"Div\":null,\"DeleteStatus\":\"false\"}]}", 1001);
    }

    private UpdateEventActivity updateScreen() {
        // The id travels as a long extra, the same form the list screen is checked to send.
        return Robolectric.buildActivity(UpdateEventActivity.class,
                new Intent(ctx, UpdateEventActivity.class).putExtra("Id", 1L)).setup().get();
    }

    @Test
    public void theEventsAreLoadedWhenNoneIsStoredAndOpenByRow() throws Exception {
        // No event is stored locally here, so the list has to come from the server; await polls
        // until exactly one event is loaded.
        final EventActivity list = Robolectric.setupActivity(EventActivity.class);
        StubServerRule.await(() -> list.eventList.size() == 1);
        assertEquals("Annual Sports Day", list.eventList.get(0).getEventName());
        // Clicking row 0 must start UpdateEventActivity, carrying that event's id 1 as a long.
        list.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(UpdateEventActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1L, open.getLongExtra("Id", 0));

        // Going offline after the load makes the refresh action show the connection toast instead
        // of fetching again.
        EventScreensTest.offline(ctx);
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_refresh));
        assertEquals("Please check internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEventIsShownAndUpdated() throws Exception {
        // A non-empty attachment makes the attachment button open it with an ACTION_VIEW intent.
        storeEvent("displayToInstitute", "http://files.example/Uploads/event/plan.pdf");
        UpdateEventActivity screen = updateScreen();
        assertEquals("15/03/2024", screen.btnFrom.getText().toString());
        // Position 1 is the second cached type, id 2, which matches the stored eventTypeId.
        assertEquals(1, screen.spnEventTypes.getSelectedItemPosition());
        Button attachment = screen.findViewById(R.id.btnattachment);
        attachment.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        screen.edVenue.setText("Indoor Hall");
        screen.btnSave.performClick();
        // Saving goes through the server, so the result dialog appears asynchronously and must be
        // awaited.
        StubServerRule.await(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("Event updated successfully", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        // The edited venue must also be written back to the local copy of event 1.
        assertEquals("Indoor Hall", new ModuleEvent(ctx).getEventMasterById(1).getVenue());
        // Confirming the result dialog leads back to EventMenu.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(EventMenu.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEventTypesLoadedForTheFormAreNoSavedUpdate() throws Exception {
        // Clearing the cache forces the form to fetch the types; the test then waits for the key
        // to be written again.
        ctx.getSharedPreferences("EventTypes", 0).edit().clear().commit();
        storeEvent("displayToInstitute", "");
        updateScreen();
        StubServerRule.await(() -> ctx.getSharedPreferences("EventTypes", 0).contains("EventTypes"));
        // Fetching types must not trigger a save, so no dialog may have appeared.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void anInvalidUpdateIsRefused() {
        storeEvent("displayToInstitute", "");
        UpdateEventActivity screen = updateScreen();
        // An empty name fails validation before any request is made, so the toast is checked at
        // once without await.
        screen.edEventName.setText("");
        screen.btnSave.performClick();
        assertEquals("Please enter all_24 fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEventIsDeletedAfterConfirming() throws Exception {
        storeEvent("displayToInstitute", "");
        UpdateEventActivity screen = updateScreen();
        // Delete asks for confirmation first, and only the positive button sends the request.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.actionDelete));
        click(DialogInterface.BUTTON_POSITIVE);
        // The local event 1 must be removed; the result dialog reuses the update success message.
        StubServerRule.await(() -> new ModuleEvent(ctx).getEventMasterById(1) == null);
        assertEquals("Event updated successfully", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void infoTellsWhomTheEventIsFor() {
        storeEvent("displayToInstitute", "");
        updateScreen().onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        // With the institute-wide flag, the info dialog holds only one sentence.
        assertEquals("'Annual Sports Day' event is visible to all_24",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // Storing event 1 again with displayToStudent switches the info dialog to per-class rows,
        // and the locally stored stream 1 supplies the stream name shown in them.
        storeEvent("displayToStudent", "");
        new ItemDAOStream(ctx).insertRecord(1, "Primary", 1001);
        updateScreen().onOptionsItemSelected(new RoboMenuItem(R.id.action_info));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout rows = dialog.findViewById(R.id.layout);
        // One row per AssignDetails entry; the second entry, whose Div is null, shows a dash.
        assertEquals(2, rows.getChildCount());
        assertEquals("Primary", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.txtStreamName)).getText().toString());
        assertEquals("-", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.txtDiv)).getText().toString());
    }
}
