/*
 * Robolectric tests for MainActivity. They tap its home, tools and me pages by visible text and
 * check which activity, service, dialog or intent each tap produces. tap() finds a shown view by
 * its string resource and clicks it. assertOpens() taps and then expects TestHost to report the
 * given screen as the next one started. Pages are fragments tagged "page0" and "page1", which the
 * tab tests look up to check which one is hidden.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyvirel.antivirus.PersonalADActivity;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.view.fragment.HomeFragment;
import com.cyvirel.antivirus.view.fragment.ToolsFragment;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen, its home page, its tools page and its me page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // 1L << 30 is 1 GiB and 4L << 30 is 4 GiB; the long shift keeps the 4 GiB value from
        // overflowing int.
        TestHost.memory(1L << 30, 4L << 30);
    }

    /** Taps the shown view that carries the given text. */
    private static void tap(MainActivity activity, int text) {
        View view = TestHost.find(activity.getWindow().getDecorView(), activity.getString(text), true);
        // Fails with the text that was not found, rather than a null pointer on the click.
        assertTrue(activity.getString(text) + " shown", view != null);
        view.performClick();
    }

    private static void assertOpens(MainActivity activity, int text, Class<? extends Activity> screen) {
        tap(activity, text);
        TestHost.nextStarted(screen);
    }

    @Test
    public void homeButtonsOpenTheirScreensAndMoreShowsTools() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentByTag("page0") instanceof HomeFragment);
        assertOpens(activity, R.string.virus_scan, AntivirusActivity.class);
        assertOpens(activity, R.string.junk_files, JunkFilesActivity.class);
        assertOpens(activity, R.string.cooler, CpuCoolerActivity.class);
        assertOpens(activity, R.string.app_lock, AppLockActivity.class);

        tap(activity, R.string.more);
        assertTrue(activity.getFragmentManager().findFragmentByTag("page1") instanceof ToolsFragment);
        // Switching tabs hides the home fragment instead of removing it, so the same instance is
        // shown again later.
        assertTrue(activity.getFragmentManager().findFragmentByTag("page0").isHidden());
        assertTrue(activity.findViewById(R.id.tab_tools).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());
        // Back on the home tab, the same home page shows again.
        tap(activity, R.string.tab_home);
        assertFalse(activity.getFragmentManager().findFragmentByTag("page0").isHidden());
        assertTrue(activity.getFragmentManager().findFragmentByTag("page1").isHidden());
    }

    @Test
    public void toolsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the tools page through its tab rather than the home page's more button.
        tap(activity, R.string.tab_tools);
        assertOpens(activity, R.string.cleaner, BigFilesCleanActivity.class);
        assertOpens(activity, R.string.battery_saver, BatterySaverActivity.class);
        assertOpens(activity, R.string.notification_cleaner, NotificationCleanerActivity.class);
        assertOpens(activity, R.string.app_manager, AppManageActivity.class);
    }

    @Test
    public void startsTheLockServiceOnlyWithAGestureAndWhenNotRunning() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // No gesture has been set, so no service is started.
        assertNull(shadowOf(TestHost.app()).getNextStartedService());

        SharePreferenceUtils.saveBoolean(TestHost.app(), "has_set_gesture", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the gesture flag saved, building the screen starts LockService.
        assertEquals(LockService.class.getName(), shadowOf(TestHost.app()).getNextStartedService().getComponent().getClassName());

        // isRunning is a static field, so setting it here stands for a service that is already
        // running.
        LockService.isRunning = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(TestHost.app()).getNextStartedService());
    }

    @Test
    public void meEntriesSendTheirIntents() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(activity, R.string.tab_me);
        tap(activity, R.string.rate_stars);
        // Rate and terms each open an alert dialog that must be closed before the next tap.
        assertDialogShownAndClose();
        tap(activity, R.string.terms_service);
        assertDialogShownAndClose();

        tap(activity, R.string.feedback);
        Intent mail = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Feedback goes out as a SENDTO intent carrying mailto data.
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        tap(activity, R.string.share_app);
        Intent chooser = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is wrapped in a chooser; the inner SEND intent is read from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertOpens(activity, R.string.personal_ad, PersonalADActivity.class);
    }

    private static void assertDialogShownAndClose() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dismissal posted by the button click runs before isShowing
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
