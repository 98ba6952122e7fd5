/*
 * Builds and posts one notification that opens MainActivity when tapped. On Android 8.0 or higher
 * it first registers a high-importance channel, then gives a builder a title, body, big-text
 * style, default sound and auto-cancel. It posts the result under a fixed id.
 */
package ar.edu.ixterio.semmobile.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ar.edu.ixterio.semmobile.R;
import ar.edu.ixterio.semmobile.activity.MainActivity;

public class NotificationUtils {
    /**
     * The same id goes to createNotificationChannel and to the builder. A different value makes a
     * new channel rather than changing the existing one.
     */
    public static final String KEY_NOTIFICATION_CHANNEL_ID = "my_channel_id_02";

    public static void notificarEstacionamientoIniciado(Context context) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;

        // Check if we're running on Android 8.0 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //Create a new notification channel and add its metadata
            String channelName = context.getString(R.string.option_notificaciones_sem);
            // Calling this again with the same id is allowed, and the system keeps the existing
            // channel's importance, so repeated notifications do not duplicate it.
            NotificationChannel notificationChannel =
                    new NotificationChannel(KEY_NOTIFICATION_CHANNEL_ID, channelName,
                            NotificationManager
                                    .IMPORTANCE_HIGH);
            //Create the channel on the system
            notificationManager.createNotificationChannel(notificationChannel);

            // Construct the builder for notification
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        } else {
            // Releases before 8.0 have no channels, so this builder takes no channel id.
            builder = new NotificationCompat.Builder(context);
        }

        String title = context.getString(R.string.title_notif_alarma);
        String body = context.getString(R.string.title_notif_mensaje);
        String summaryText = context.getString(R.string.title_notif_summary);

        NotificationCompat.BigTextStyle bigStyle = new
                NotificationCompat.BigTextStyle().bigText(body).setSummaryText(summaryText);

        builder.setSmallIcon(R.drawable.ic_notification_sem).setContentTitle(title)
                .setContentText(body).setStyle(bigStyle);

        builder.setTicker(context.getString(R.string.title_notif_mensaje));
        builder.setAutoCancel(true);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("gcm", "Alarma_SEM");
        // CLEAR_TASK together with NEW_TASK clears the existing task before MainActivity starts,
        // so a tap always opens a fresh stack.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and no update flag, later calls get back the matching existing
        // PendingIntent. Here that is harmless because the extras never change.
        builder.setContentIntent(
                PendingIntent.getActivity(context, 0, mainIntent,
                        PendingIntent.FLAG_IMMUTABLE));
        // Because the id is fixed at 1, each call replaces the previous notification instead of
        // adding another.
        notificationManager.notify(1, builder.build());
    }
}
