/*
 * Saves the gesture flag, builds the main screen and runs the services it started, expecting a
 * LockService among them. It then inflates that service's foreground notification and clicks each
 * shortcut view in turn, checking which screen each one starts. Finally it checks that tapping the
 * notification body opens the main screen.
 */
package com.cyvirel.antivirus.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.view.activity.AntivirusActivity;
import com.cyvirel.antivirus.view.activity.CpuCoolerActivity;
import com.cyvirel.antivirus.view.activity.JunkFilesActivity;
import com.cyvirel.antivirus.view.activity.MainActivity;
import com.cyvirel.antivirus.view.activity.MemoryCleanActivity;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen starts LockService, whose notification opens four screens. */
@RunWith(RobolectricTestRunner.class)
public class LockNotificationTest {

    @Test
    public void notificationShortcutsOpenTheirScreens() {
        TestHost.reset();
        // The flag is saved before the main screen is built, because the test expects that screen
        // to start LockService only once a gesture counts as set.
        SharePreferenceUtils.saveBoolean(TestHost.app(), "has_set_gesture", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The cast fails if the service that was run is not a LockService.
        LockService service = (LockService) TestHost.runStartedServices();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The notification's RemoteViews are inflated into a throwaway FrameLayout, so the
        // shortcuts become real views that can be found by id and clicked.
        View shortcuts = notification.contentView.apply(TestHost.app(), new FrameLayout(TestHost.app()));

        assertOpens(shortcuts, R.id.remote_junk_file, JunkFilesActivity.class);
        assertOpens(shortcuts, R.id.remote_cooler, CpuCoolerActivity.class);
        assertOpens(shortcuts, R.id.remote_anti_virus, AntivirusActivity.class);
        assertOpens(shortcuts, R.id.remote_phone_boost, MemoryCleanActivity.class);
        // contentIntent is the target for a tap on the notification as a whole; its saved intent
        // must name MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // Stopping the service ends its polling loop.
        service.onDestroy();
    }

    /**
     * Clicks the shortcut with the given id, then hands the expected screen to
     * TestHost.nextStarted, which the test relies on to check the activity started by that click.
     */
    private static void assertOpens(View shortcuts, int id, Class<? extends Activity> screen) {
        shortcuts.findViewById(id).performClick();
        TestHost.nextStarted(screen);
    }
}
