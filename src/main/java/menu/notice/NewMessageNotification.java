/*
 * Posts a download-complete notification whose tap opens the system download list, and removes
 * notifications posted under its tag. The public notify builds the notification and hands it to
 * the private notify, which creates the channel on API 26 and above and posts under a fixed tag
 * with the caller's number as the id. cancel clears those tagged notifications in a way that
 * depends on the API level.
 */
package menu.notice;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.torvanex.R;

public class NewMessageNotification {


    private static final String NOTIFICATION_TAG = "NewMessage";

    static public void notify(final Context context,
                              final String exampleString, final int number) {

        BitmapFactory.decodeResource(context.getResources(),
                R.drawable.icinbox);

        // Must equal the id of the channel created in the private notify, or on API 26 and above
        // the notification is posted to a channel that was never created.
        String channelId = "my_channel_01";

        NotificationCompat.Builder notification = new NotificationCompat.Builder(
                context,channelId);

        String title = "Download Complete";

        // The number is the badge count, the PendingIntent request code and, later, the
        // notification id; with FLAG_CANCEL_CURRENT a new post with the same number cancels the
        // earlier PendingIntent and replaces it. Auto-cancel removes the notification when it is
        // tapped.
        notification.setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.btlogo)
                .setContentTitle(title)
                .setContentText("Galaxy - Notice Attachment")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setNumber(number)
                .setContentIntent(
                        PendingIntent.getActivity(context, number,
                                new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                                PendingIntent.FLAG_CANCEL_CURRENT)
                )
                .setStyle(
                        new NotificationCompat.BigTextStyle()
                                .bigText("Galaxy - Notice Attachment")
                                .setBigContentTitle("Download Complete")
                                .setSummaryText("Touch to view Download List")
                ) .setAutoCancel(true);

        notify(context, notification.build(), number,channelId,"BootChannle",NotificationManager.IMPORTANCE_HIGH);
    }

    static private void notify(final Context context,
                               final Notification notification, final int number,String channelId,CharSequence name,int importance) {

        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 5) {

            // Creating a channel whose id already exists does not change that channel's
            // importance, so the importance passed here only matters the first time.
            if (Build.VERSION.SDK_INT >= 26)
                nm.createNotificationChannel(new NotificationChannel(channelId, name, importance));

            // The tag and id together identify the notification, which lets cancel find it by tag.
            nm.notify(NOTIFICATION_TAG , number, notification);

        } else
            nm.notify(number, notification);
    }

    /**
     * Cancels any notifications of this type previously shown using
     * {@link #notify(Context, String, int)}.
     */
    static public void cancel(final Context context) {
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 23 and above, active notifications can be listed, so each one carrying this tag
        // is cancelled by its own id, whatever number it was posted with.
        if (Build.VERSION.SDK_INT >= 23) {
            for (StatusBarNotification sbn : nm.getActiveNotifications()) {
                if (NOTIFICATION_TAG.equals(sbn.getTag())) {
                    nm.cancel(NOTIFICATION_TAG, sbn.getId());
                }
            }
        } else if (Build.VERSION.SDK_INT >= 5) {
            // Active notifications cannot be listed here, so only id 0 under this tag is removed.
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }
}
