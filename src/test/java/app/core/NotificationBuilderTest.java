package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NotificationBuilder: the system notification of a push, as the phone's notification manager keeps it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private NotificationSpec.Config push(String title, String subject) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationSpec.Config config = new NotificationSpec.Config(context, "push");
        config.notification.icon = android.R.drawable.ic_dialog_info;
        config.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        config.contentTitle = title;
        config.contentText = subject;
        // A tap opens the app with the push's message in the pushBundle extra, which FormActivity reads.
        Bundle pushBundle = new Bundle();
        pushBundle.putString("message", "{\"index\":\"3\",\"key\":\"INFO\"}");
        Intent open = new Intent(context, FormActivity.class).putExtra("pushBundle", pushBundle);
        config.contentIntent = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE);
        return config;
    }

    @Test
    public void aPushIsShownAsASystemNotificationThatOpensTheApp() {
        Notification built = new NotificationBuilder(push("Info", "Jadwal pemeliharaan")).buildNotification();
        context.getSystemService(NotificationManager.class).notify(7, built);

        Notification shown = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7);
        assertEquals("Info", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Jadwal pemeliharaan", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("push", shown.getChannelId());
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("{\"index\":\"3\",\"key\":\"INFO\"}", opens.getBundleExtra("pushBundle").getString("message"));
    }

    @Test
    public void aSilentPushAlertsNeitherAloneNorInItsGroup() {
        NotificationSpec.Config config = push("Info", "Jadwal pemeliharaan");
        config.silent = true;
        config.notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        Notification built = new NotificationBuilder(config).buildNotification();

        assertEquals("silent", built.getGroup());
        assertEquals(Notification.GROUP_ALERT_SUMMARY, built.getGroupAlertBehavior());
        assertEquals(Notification.DEFAULT_LIGHTS, built.defaults);
        assertNull(built.vibrate);
    }
}
