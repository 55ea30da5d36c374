/*
 * Sends data messages through MyFirebaseMessagingService and checks the notification it posts, the
 * screen that opens on a tap, and what it stores. Setup signs in a user and writes institute 1001
 * and its name into "IY". push starts the service with the message extra and returns every
 * notification the NotificationManager holds. opens reads back the intent behind a notification's
 * content PendingIntent. The category field picks the target: a notice opens NoticeSpl, an absence
 * opens NoticeSplAbsent and stores a row, and a bulk assignment names its menu. No user, another
 * institute or text that is not JSON posts nothing.
 */
package com.evvedor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.torvanex.NoticeSpl;
import com.torvanex.NoticeSplAbsent;
import com.torvanex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import bussinesslogic.ModuleNotiSpl;
import databases.DataBaseHelper;
import databases.ItemDAONotice;
import databases.ItemDAOUserMaster1;

import static bussinesslogic.ModuleNotiSplTest.NOTICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Without this user row nothing is posted, as withoutASignedInUserNothingIsShown shows by
        // deleting it.
        new ItemDAOUserMaster1(app).insertRecord(101, 22, 22, 1, "admin", "Asha Kulkarni", "1", "1001", "2024-2025", "", "admin@123");
        // The institute name is added to the notice title after ":-".
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit()
                .putInt("InstituteId", 1001).putString("InstituteName", "Green Valley School").commit();
    }

    /** A data message as it reaches the app: the stand-in hands its extras on as a RemoteMessage. */
    private List<Notification> push(String message) {
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("message", message);
        // startCommand gets no flags and start id 1, enough to hand the extras to the service.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // The shadow keeps every posted notification, so an empty list means nothing was posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Intent opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void aNoticeIsShownAndItsTapOpensTheNotice() {
        List<Notification> shown = push(NOTICE);
        assertEquals(1, shown.size());
        assertEquals("Holiday :-Green Valley School", shadowOf(shown.get(0)).getContentTitle().toString());
        Intent tap = opens(shown.get(0));
        assertEquals(NoticeSpl.class.getName(), tap.getComponent().getClassName());

        // Building NoticeSpl from the tap intent shows that the intent alone carries what the
        // screen needs.
        NoticeSpl screen = Robolectric.buildActivity(NoticeSpl.class, tap).setup().get();
        assertEquals("School closed on Monday", ((android.widget.TextView) screen.findViewById(R.id.txtSplDetail)).getText().toString());
        // NoticeSpl.msg is static, so it still holds the pushed JSON after the screen is built.
        assertTrue(NoticeSpl.msg.contains("NoticeId"));
    }

    @Test
    public void anAbsenceIsShownAndStored() {
        // The absent text is split on "~" into text, a number and a date, and the date part is
        // passed on as the Date extra.
        List<Notification> shown = push("{\"category\":\"Attendace\",\"absent\":\"Absent today~15~17-12-2026\"}");
        Intent tap = opens(shown.get(0));
        assertEquals(NoticeSplAbsent.class.getName(), tap.getComponent().getClassName());
        assertEquals("17-12-2026", tap.getStringExtra("Date"));
        // One row in the absent table shows the absence was stored as well as shown.
        assertEquals(1, DatabaseUtils.queryNumEntries(DataBaseHelper.getInstance(app).getReadableDatabase(), DataBaseHelper.TABLE_ABSENT));
    }

    @Test
    public void aLateBiometricMarkShowsItsTime() {
        List<Notification> shown = push("{\"category\":\"BioAttendance\",\"GeneralId\":16,\"generalMessage\":\"Late at 9:40\"}");
        // From "Late at 9:40" the Date extra becomes " 9:40", with the leading space kept.
        assertEquals(" 9:40", opens(shown.get(0)).getStringExtra("Date"));
    }

    @Test
    public void aBulkAssignmentShowsItsName() {
        List<Notification> shown = push("{\"category\":\"Bulk-Assignment\"}");
        assertEquals("Bulk-Assignment", shadowOf(shown.get(0)).getContentText().toString());
        // The content text is the category itself, while the tap carries the menu name Assignment.
        assertEquals("Assignment", opens(shown.get(0)).getStringExtra("MenuName"));
    }

    @Test
    public void withoutASignedInUserNothingIsShown() {
        new ItemDAOUserMaster1(app).deleteRecord();
        assertEquals(0, push(NOTICE).size());
    }

    @Test
    public void aNoticeOfAnotherInstituteIsDeletedAndNotShown() {
        // Only the signed-in institute changes to 1002, so the notice is dropped.
        app.getSharedPreferences("IY", Context.MODE_PRIVATE).edit().putInt("InstituteId", 1002).commit();
        assertEquals(0, push(NOTICE).size());
        // The notice is also not left stored under institute 1001.
        assertEquals(0, new ItemDAONotice(app).getNoticeList(1001).size());
    }

    @Test
    public void anUnparsablePayloadShowsNothing() {
        // Parsing fails, so no notification is posted.
        assertEquals(0, push("not json").size());
    }
}
