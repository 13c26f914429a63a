/*
 * Checks the notification cleaner's button in its two states. Without listener access it must open
 * the notification listener settings. With access it must cancel the notifications active on
 * NotificationCleanService, show a toast and start no activity. Each test begins with
 * TestHost.reset, and cleanButton finds the button by its position in the layout.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;

import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.service.NotificationCleanService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
    }

    @Test
    public void withoutAccessOpensTheAccessSettings() {
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();
        cleanButton(activity).performClick();
        // Robolectric records each started activity's intent on the application shadow; the next
        // one here must be the listener settings screen.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(TestHost.app()).getNextStartedActivity().getAction());
    }

    @Test
    public void withAccessCancelsThePostedNotificationsAndSaysSo() {
        // access granted: the system lists the listener and binds it
        Settings.Secure.putString(TestHost.app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(TestHost.app(), NotificationCleanService.class).flattenToString());
        // Created directly, so the test holds the very instance whose active notifications it
        // checks afterwards.
        NotificationCleanService service = Robolectric.buildService(NotificationCleanService.class).create().get();
        NotificationManager nm = (NotificationManager) TestHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notifications, ids 1 and 2.
        for (int id = 1; id <= 2; id++) {
            nm.notify(id, new Notification.Builder(TestHost.app()).setContentTitle("n" + id).build());
            // Posting through NotificationManager alone does not list a notification as active on
            // the listener under Robolectric, so each is added to the service's shadow as well.
            shadowOf(service).addActiveNotification(TestHost.app().getPackageName(), id, shadowOf(nm).getNotification(id));
        }
        NotificationCleanerActivity activity = Robolectric.buildActivity(NotificationCleanerActivity.class).setup().get();

        cleanButton(activity).performClick();
        TestHost.idle(100);
        // Zero left shows that both ids were cancelled, not just one.
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals("Notifications cleaned", ShadowToast.getTextOfLatestToast());
        // Null means no settings screen was opened, since access was already granted.
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
    }

    private static android.view.View cleanButton(NotificationCleanerActivity activity) {
        // The first child of android.R.id.content is the layout's root; the clean button is taken
        // as its second child, so reordering that layout breaks both tests.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return root.getChildAt(1);
    }
}
