package com.evvedor;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torvanex.R;

/**
 * Helper class for showing and canceling new message
 * notifications.
 * <p>
 * This class makes heavy use of the {@link NotificationCompat.Builder} helper
 * class to create notifications in a backward-compatible way.
 */
public class NewMessageNotification {

    /**
     * The unique identifier for this type of notification.
     */
    private static final String NOTIFICATION_TAG = "NewMessage";

    /**
     * Shows the notification, or updates a previously shown notification of
     * this type, with the given parameters.
     *
     * @see #cancel(Context)
     */
    public static void notify(final Context context,
                              final String Msg,
                              final int number) {
        // Msg fills the title, text, ticker and expanded text alike; number is passed to
        // setNumber.
        final Resources res = context.getResources();

        // This image is used as the notification"s large icon (thumbnail).
        final Bitmap picture = BitmapFactory.decodeResource(res, R.drawable.example_picture);


        // The content intent and the share action both use request code 0 with
        // FLAG_UPDATE_CURRENT. Their intents differ in action, so neither replaces the other.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "my_channel_01")

                        // Set required fields, including the small icon, the
                        // notification title, and text.
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.game_icon)
                        .setContentTitle(Msg)
                        .setContentText(Msg)

                        .setPriority(Notification.PRIORITY_DEFAULT)


                        // Set the large icon, which appears on the left of the notification.
                        .setLargeIcon(picture)

                        .setTicker(Msg)
                        // Show a number. This is useful when stacking notifications of
                        // a single type.
                        .setNumber(number)
                        .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com")), PendingIntent.FLAG_UPDATE_CURRENT))

                        // Notifications in Android Jelly Bean and higher can be expanded to
                        // display more text.
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Msg).setBigContentTitle(Msg)
                                .setSummaryText("Dummy summary text"))

                        .addAction(R.drawable.ic_action_stat_share,
                                res.getString(R.string.action_share),
                                PendingIntent.getActivity(
                                        context,
                                        0,
                                        Intent.createChooser(new Intent(Intent.ACTION_SEND)
                                                .setType("text/plain")
                                                .putExtra(Intent.EXTRA_TEXT, "Dummy text"), "Dummy title"),
                                        PendingIntent.FLAG_UPDATE_CURRENT))


                        .addAction(R.drawable.ic_action_stat_reply,
                                res.getString(R.string.action_reply),
                                null)


                        // Automatically dismiss the notification when it is touched.
                        .setAutoCancel(true);


        // Every call posts under the same tag and id, so a new message replaces the one on screen
        // instead of stacking.
        notify(context, builder.build());
    }


    /**
     * Tagged notify and cancel exist only from API 5 (ECLAIR). Older releases key the notification
     * on the tag's hash code alone.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void notify(final Context context, final Notification notification) {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel("my_channel_01", "BootChannle",
                    NotificationManager.IMPORTANCE_HIGH));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            // This tag with id 0 is the single slot this class uses, and cancel must use the same
            // pair.
            nm.notify(NOTIFICATION_TAG, 0, notification);
        } else {
            nm.notify(NOTIFICATION_TAG.hashCode(), notification);
        }
    }

    /**
     * Cancels any notifications of this type previously shown using
     * #notify(Context, String, int).
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(final Context context) {
        // This mirrors notify's branches exactly. Changing the key in one without the other leaves
        // a notification that cannot be cancelled here.
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            nm.cancel(NOTIFICATION_TAG, 0);
        } else {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }


}
