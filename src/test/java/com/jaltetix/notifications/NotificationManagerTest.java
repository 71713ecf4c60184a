package com.jaltetix.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.service.notification.StatusBarNotification;

import com.jaltetix.R;
import com.jaltetix.TestServer;
import com.jaltetix.activity.FragmentChangeActivity;
import com.jaltetix.activity.MagazineViewerActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final android.app.NotificationManager system = app.getSystemService(android.app.NotificationManager.class);

    private static Intent contentIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private int largeIconWidth(Notification notification) {
        return ((BitmapDrawable) notification.getLargeIcon().loadDrawable(app)).getBitmap().getWidth();
    }

    @Test
    public void pushMessagesPostNotificationsOpeningTheIssue() throws Exception {
        TestServer.reset();
        TestServer.answer("/cover.png", TestServer.png("drawable/ic_close.png"));
        NotificationManager manager = new NotificationManager(app);

        manager.onNotificationReceived("Out now", "Spring issue",
                Map.of("issueID", "500", "notificationType", "NEW_ISSUE", "cover", TestServer.url("/cover.png")));
        manager.onNotificationReceived("Renew it", "Subscription", null);

        StatusBarNotification[] posted = system.getActiveNotifications();
        assertEquals(2, posted.length);
        StatusBarNotification issue = posted[0].getId() >= 100 ? posted[0] : posted[1];
        StatusBarNotification plain = posted[0].getId() >= 100 ? posted[1] : posted[0];
        assertTrue(issue.getId() / 100 == 1500 && plain.getId() < 100);
        Notification notification = issue.getNotification();
        assertEquals("Spring issue", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Out now", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification_white, notification.getSmallIcon().getResId());
        assertEquals(app.getColor(R.color.notification_background_color), notification.color);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(FragmentChangeActivity.class.getName(), contentIntent(notification).getComponent().getClassName());
        assertEquals("500", contentIntent(notification).getStringExtra("issueID"));
        assertNull(contentIntent(plain.getNotification()).getStringExtra("issueID"));
        assertEquals(24, largeIconWidth(notification));
        assertEquals(48, largeIconWidth(plain.getNotification()));
    }

    @Test
    public void showNotificationOpensTheMagazineViewer() {
        NotificationManager.showNotification(app);

        Notification notification = shadowOf(system).getNotification(1);
        assertEquals(MagazineViewerActivity.class.getName(), contentIntent(notification).getComponent().getClassName());
    }
}
