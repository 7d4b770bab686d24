/*
 * Feeds RemoteMessage objects straight into MyFirebaseMessagingService and checks what they cause:
 * a data payload should enqueue and run MyWorker through WorkManager, a notification payload
 * should post a notification that opens ICenterActivity, and an empty message should do neither.
 * WorkManager is reset after each test so its singleton does not carry over. Work is counted by
 * the worker's class name tag, and the count taken before each message is compared with the count
 * afterwards.
 */
package com.melnerix.ioscenter.navibar.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.RemoteMessage;
import com.melnerix.ioscenter.navibar.controller.activity.ICenterActivity;
import com.melnerix.ioscenter.navibar.controller.utils.MyWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * setupService creates the service through its lifecycle before each test.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    @After
    public void resetWorkManager() {
        // Clears WorkManager's static instance so the next test does not reuse one bound to an old
        // application.
        WorkManagerImpl.setDelegate(null);
    }

    private List<WorkInfo> work() throws Exception {
        // WorkManager tags each request with its worker's class name, so this lists every MyWorker
        // request made so far.
        return WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
    }

    @Test
    public void dataMessageRunsWorker() throws Exception {
        // Work from earlier tests may still be listed, so the new request is the one at index
        // before.
        int before = work().size();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("key", "value").build());
        // Polls at most 200 times with a 25 ms sleep, about 5 seconds, until the new request
        // exists and has SUCCEEDED.
        for (int i = 0; i < 200 && (work().size() == before || work().get(before).getState() != WorkInfo.State.SUCCEEDED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work().get(before).getState());
    }

    @Test
    public void notificationMessagePostsNotificationOpeningMainScreen() {
        Bundle bundle = new Bundle();
        // These bundle keys are read by RemoteMessage as a notification payload whose body is
        // Hello.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "Hello");
        service.onMessageReceived(new RemoteMessage(bundle));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The notification is expected to be posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(ICenterActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void emptyMessageDoesNothingAndTokenIsTaken() throws Exception {
        int before = work().size();
        // A bundle with no data and no notification fields must add no work and post nothing; the
        // token callback must not throw.
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        service.onNewToken("token");
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
        assertEquals(before, work().size());
    }
}
