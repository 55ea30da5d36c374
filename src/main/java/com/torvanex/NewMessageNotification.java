/*
 * Posts one notification per call: it expands to the full text, uses the default sound, vibration
 * and lights, clears when tapped, and is keyed by a fixed tag plus the caller's id.
 */
package com.torvanex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The push messages' notification: title and text under the message's id, opening its screen,
 * on the same channel as the download notifications.
 */
public class NewMessageNotification extends com.evvedor.NewMessageNotification {

    private static final String NOTIFICATION_TAG = "NewMessage";

    public static void notify(final Context context, final String title, final String text, final int id,
                              final PendingIntent contentIntent) {
        String channelId = "my_channel_01";
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.btlogo)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification only shows on an existing channel, so the channel with
            // the builder's id is created first; creating an existing channel again leaves it as
            // it is.
            nm.createNotificationChannel(new NotificationChannel(channelId, "BootChannle", NotificationManager.IMPORTANCE_HIGH));
        }
        // Reusing an id replaces the earlier notification under this tag.
        nm.notify(NOTIFICATION_TAG, id, notification);
    }
}
