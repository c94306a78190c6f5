/*
 * Posts the download-complete notification through one shared instance that holds the application
 * context. Each call makes sure the silent channel exists on Android O and later, builds a
 * PendingIntent that opens MainActivity with the downloads action, and posts a notification keyed
 * by the download row id. If MainActivity is already on top it receives the intent instead of a
 * new copy starting, and the notification clears itself when tapped.
 */
package com.elsaro.musicalmemory.ui.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.ui.activity.MainActivity;
import com.elsaro.musicalmemory.util.Constants;

/**
 * The "download finished" notification, one per download row. A tap opens the downloads through
 * MainActivity, like the download service's own notification.
 */
public class NotificationUtils {
    /** The download service's channel. */
    private static final String CHANNEL_ID = "2";
    private static NotificationUtils instance;
    private final Context context;

    private NotificationUtils(Context context) {
        // The application context keeps the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot each create an instance; only the first call's context is
     * ever used.
     */
    public static synchronized NotificationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationUtils(context);
        }
        return instance;
    }

    public void showComplateNotifyMain(String fileName, int id, String address, DownVideoBean bean) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not add a second one, so
            // repeating this on every call still leaves one channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // No sound for this channel.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Constants.NOTIFY_TO_DOWNLOADDING);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // The row id as request code gives each download its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes an existing one with this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.download_complete))
                .setContentText(fileName)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Notification id is the row id plus 1000: row 7 posts 1007, and posting again for the
        // same row replaces it.
        manager.notify(id + 1000, builder.build());
    }
}
