/*
 * Posts and cancels a download-complete notification that opens the system downloads list when
 * touched. The public notify builds the notification on channel "my_channel_01" and passes it to
 * the private notify. That method creates the channel on Android O and later before posting under
 * NOTIFICATION_TAG, and cancel removes a notification by the same tag.
 */
package menu.assignment;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.torvanex.R;

public class NewMessageNotification
{
    /**
     * Shared by posting and cancelling; the tag-based calls match a notification by this tag
     * together with its id.
     */
    private static final String NOTIFICATION_TAG = "NewMessage";

    // Posts a "download complete" notification that opens the downloads list.
    public static void notify(final Context context, final String exampleString, final int NOTIFICATION_ID)
    {
        final Resources res = context.getResources();
        BitmapFactory.decodeResource(res, R.drawable.icinbox);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"my_channel_01");

        // NOTIFICATION_ID is used three times: as the badge number, as the PendingIntent request
        // code and as the posting id. FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the
        // same request code before making a new one, and FLAG_IMMUTABLE keeps the intent from
        // being changed by whoever fires it.
        builder.setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.btlogo)  // the status icon
                .setContentTitle("Download Complete")  // the label of the entry
                .setContentText("Galaxy - Assignment Attachment")  // the contents of the entry
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setNumber(NOTIFICATION_ID)
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setStyle(new NotificationCompat.BigTextStyle().bigText("Galaxy - Assignment Attachment").setBigContentTitle("Download Complete").setSummaryText("Touch to view Download List"))
                .setAutoCancel(true);

        Notification notification = builder.build();

        // This channel id has to match the one given to the builder, or on Android O and later the
        // notification would point at a channel this code never created.
        notify(context, notification, NOTIFICATION_ID,"my_channel_01","BootChannle",NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * The lint check is suppressed because the newer-API calls inside are guarded by runtime
     * SDK_INT checks.
     */
    @SuppressLint("NewApi")
    private static void notify(final Context context, final Notification notification, final int NOTIFICATION_ID , String Chanel_ID , CharSequence name,int importance )
    {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                NotificationChannel mChannel = new NotificationChannel(Chanel_ID, name, importance);
                nm.createNotificationChannel(mChannel);
            }
            nm.notify(NOTIFICATION_TAG, NOTIFICATION_ID, notification);
        }
        else
        {
            nm.notify(NOTIFICATION_ID, notification);
        }
    }


    public static void cancel(final Context context)
    {
        final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR)
        {
            // Uses id 0, so this removes only a notification posted under this tag with
            // NOTIFICATION_ID 0.
            nm.cancel(NOTIFICATION_TAG, 0);
        }
        else
        {
            nm.cancel(NOTIFICATION_TAG.hashCode());
        }
    }

}
