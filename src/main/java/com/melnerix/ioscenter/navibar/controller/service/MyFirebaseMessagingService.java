/*
 * Handles incoming cloud messages for the app. A message with any data entries queues one
 * background run of MyWorker through WorkManager. A message with a notification body is shown as a
 * local notification that opens ICenterActivity when tapped. Token refreshes are logged and passed
 * to sendRegistrationToServer. On Android O and later, showNotification registers the notification
 * channel before posting.
 */
package com.melnerix.ioscenter.navibar.controller.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melnerix.ioscenter.navibar.R;
import com.melnerix.ioscenter.navibar.controller.activity.ICenterActivity;
import com.melnerix.ioscenter.navibar.controller.utils.MyWorker;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Only non-empty data schedules the worker, once per message; an empty one schedules
        // nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            // One worker request is enqueued per data message, so a burst of data messages queues
            // the same number of separate MyWorker runs.
            scheduleWorker();
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            String messageBody = remoteMessage.getNotification().getBody();
            // A notification part with a null body shows nothing, so no notification has empty
            // text.
            if (remoteMessage.getNotification().getBody() != null) {
                showNotification(messageBody);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        // This is called whenever the messaging library issues a new token, including the first
        // one after install.
        sendRegistrationToServer(token);
    }

    public final void sendRegistrationToServer(String token) {
        // Does nothing.
    }

    public final void scheduleWorker() {
        // This builds a one-time request for MyWorker with no constraints or input data, so
        // WorkManager may run it as soon as it is able.
        OneTimeWorkRequest otwr = new OneTimeWorkRequest.Builder(MyWorker.class).build();
        WorkManager.getInstance(this).beginWith(otwr).enqueue();
    }
    private static final String TAG = "MyFirebaseMsgService";
    public final void showNotification(String messageBody) {
        Intent intent = new Intent(this, ICenterActivity.class);
        // With CLEAR_TOP, if ICenterActivity is already in the task, the activities above it are
        // closed instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed at 0 and the intent does not change, so every notification
        // reuses the same PendingIntent. FLAG_IMMUTABLE keeps the receiver from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE);

        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.default_notification_channel_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_app)
                        .setContentTitle(getString(R.string.fcm_message))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT);
            // This runs on every notification. Re-creating a channel whose id already exists keeps
            // that channel and does not reset the user's settings for it.
            notificationManager.createNotificationChannel(channel);
        }

        // The notification id is fixed at 0, so each new message replaces the one still showing
        // rather than adding a second entry.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }}
