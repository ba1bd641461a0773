/*
 * Turns a broadcast into a tappable notification. onReceive passes the intent's two string extras
 * to the static Notify with id 0, so each reminder replaces the last one still showing. Notify can
 * also be called directly with its own id and target activity.
 */
package com.teldevo.barandeh;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The daily-reward reminder that Main and RelFreeCoin schedule: it posts the notification given by
 * the extras "title" and "Alrammessage", whose tap opens MainActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Notify(context, 0, intent.getStringExtra("title"), intent.getStringExtra("Alrammessage"), MainActivity.class);
    }

    public static void Notify(Context context, int id, String title, String text, Class<?> open) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; creating a channel that already
        // exists with the same values changes nothing, so calling this on every post is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel("notif", "اعلان", NotificationManager.IMPORTANCE_DEFAULT));
        // NEW_TASK is needed because the context may be a receiver's context rather than an
        // activity.
        Intent intent = new Intent(context, open).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the notification id, so with UPDATE_CURRENT a later post with the
        // same id refreshes the earlier pending intent instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, "notif")
                .setSmallIcon(R.drawable.notif_bell)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
