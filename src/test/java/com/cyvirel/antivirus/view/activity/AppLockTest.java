/*
 * Tests the app lock flow. installApps puts two user apps and a flagged system app in place, and
 * LockServiceTest reuses it. The gesture set and verify screens decide whether AppLockActivity
 * stays open. Its pager holds user apps on page 0 and system apps on page 1. openAppLock builds
 * the screen and idles, close checks a screen is finishing before tearing it down, and page picks
 * a pager child. The tests cover entry from the home fragment, each way through the gesture
 * screens, and the search dialog.
 */
package com.cyvirel.antivirus.view.activity;

import static com.cyvirel.antivirus.TestHost.find;
import static com.cyvirel.antivirus.TestHost.launchStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.service.LockService;
import com.cyvirel.antivirus.view.fragment.HomeFragment;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternUtils;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /** Two user apps and a system app, stored by LauncherService as the app does at its start. */
    public static void installApps() {
        TestHost.install("com.example.notes", "Notes", 0);
        TestHost.install("com.example.maps", "Maps", 0);
        // FLAG_SYSTEM places Dialer on the system page, while the two apps with flag 0 go on the
        // user page.
        TestHost.install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
        // The condition passed to storeApps is that Dialer's entry is present in AppInfoManager.
        TestHost.storeApps(service -> AppInfoManager.getInstance().findInfoByPackName("com.example.dialer") != null);
    }

    private static void close(ActivityController<?> controller) {
        // A screen must already be finishing before its controller is taken through pause, stop
        // and destroy. The idle afterwards lets the screen below react.
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        TestHost.idle(100);
    }

    private static ActivityController<AppLockActivity> openAppLock() {
        ActivityController<AppLockActivity> controller = Robolectric.buildActivity(AppLockActivity.class).setup();
        // The idle lets work posted during setup run, such as starting the gesture screen, before
        // the test looks for it.
        TestHost.idle(100);
        return controller;
    }

    private static View page(Activity activity, int index) {
        return ((ViewPager) activity.findViewById(R.id.app_lock_pager)).getChildAt(index);
    }

    @Before
    public void setUp() {
        TestHost.reset();
        installApps();
    }

    @Test
    public void appLockFromHomeSetsTheGestureListsAppsAndLocksOne() {
        Activity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds HomeFragment at once, so its views exist before the app lock text is
        // searched for.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        TestHost.idle(100);
        find(host.getWindow().getDecorView(), host.getString(R.string.app_lock), false).performClick();
        AppLockActivity appLock = launchStarted(AppLockActivity.class).get();

        ActivityController<GestureSetActivity> set = launchStarted(GestureSetActivity.class);
        View gesture = set.get().findViewById(R.id.gesture);
        GestureSetTest.draw(gesture, 2, 4, 6, 7);
        // The same pattern is drawn a second time before the set screen is expected to finish.
        GestureSetTest.draw(gesture, 2, 4, 6, 7);
        close(set);

        assertFalse(appLock.isFinishing());
        // Setting the gesture must be followed by a start of LockService.
        assertEquals(LockService.class.getName(), shadowOf(TestHost.app()).getNextStartedService().getComponent().getClassName());
        ViewPager pager = appLock.findViewById(R.id.app_lock_pager);
        assertEquals(2, pager.getChildCount());
        assertEquals(30f, page(appLock, 1).getRotation(), 0.01f);
        // Dialer is a system app, so it appears only on page 1.
        assertNull(find(page(appLock, 0), "Dialer", false));
        assertNotNull(find(page(appLock, 1), "Dialer", false));
        appLock.findViewById(R.id.tab_system).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(appLock.findViewById(R.id.tab_system).isSelected());

        ((View) find(page(appLock, 0), "Notes", false).getParent()).performClick();
        TestHost.idle(100);
        // Clicking the Notes row makes both isSetLocked and isLocked true for Notes, while Maps
        // stays unset.
        assertTrue(AppInfoManager.getInstance().isSetLocked("com.example.notes"));
        assertTrue(AppInfoManager.getInstance().isLocked("com.example.notes"));
        assertFalse(AppInfoManager.getInstance().isSetLocked("com.example.maps"));
        CheckBox lock = ((View) find(page(appLock, 0), "Notes", false).getParent()).findViewById(R.id.app_lock);
        assertTrue(lock.isChecked());
    }

    @Test
    public void theGestureScreensDecideWhetherTheListsShow() {
        // No gesture yet and the set screen is left: the app lock closes.
        ActivityController<AppLockActivity> appLock = openAppLock();
        ActivityController<GestureSetActivity> set = launchStarted(GestureSetActivity.class);
        // Leaving the set screen with no gesture saved must close the app lock screen as well.
        set.get().onBackPressed();
        close(set);
        assertTrue(appLock.get().isFinishing());

        // With a gesture, three wrong patterns close the verify screen and the app lock.
        new LockPatternUtils(TestHost.app()).saveLockPattern(GestureSetTest.pattern(0, 1, 2, 5));
        SharePreferenceUtils.saveBoolean(TestHost.app(), "has_set_gesture", true);
        appLock = openAppLock();
        ActivityController<GestureVerifyActivity> verify = launchStarted(GestureVerifyActivity.class);
        // The app lock screen sends lock_from_self, while LockServiceTest expects the service to
        // send lock_from_apps.
        assertEquals("lock_from_self", verify.get().getIntent().getStringExtra("lock_from"));
        View unlock = verify.get().findViewById(R.id.unlock_gesture);
        GestureSetTest.draw(unlock, 0, 3, 6, 7);
        GestureSetTest.draw(unlock, 0, 3, 6, 7);
        // After two wrong patterns the times_1 toast shows and the screen stays open; the third
        // wrong pattern closes it.
        assertEquals(verify.get().getString(R.string.times_1), ShadowToast.getTextOfLatestToast());
        assertFalse(verify.get().isFinishing());
        GestureSetTest.draw(unlock, 0, 3, 6, 7);
        final GestureVerifyActivity wrong = verify.get();
        // The closing is waited for instead of being checked at once.
        TestHost.idleUntil("the verify screen to leave", wrong::isFinishing);
        close(verify);
        assertTrue(appLock.get().isFinishing());

        // The saved pattern (drawn over its middle dot) opens the lists; usage access is asked for first.
        AppOpsManager appOps = (AppOpsManager) TestHost.app().getSystemService(Context.APP_OPS_SERVICE);
        // MODE_IGNORED denies usage access, so opening the lists must lead to the usage access
        // settings instead of a LockService start.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), TestHost.app().getPackageName(), AppOpsManager.MODE_IGNORED);
        appLock = openAppLock();
        verify = launchStarted(GestureVerifyActivity.class);
        // Cells 0 and 2 are the two ends of the top row, so the stroke from 0 to 2 also takes cell
        // 1 and gives the saved 0, 1, 2, 5.
        GestureSetTest.draw(verify.get().findViewById(R.id.unlock_gesture), 0, 2, 5);
        assertTrue(verify.get().isFinishing());
        assertFalse(appLock.get().isFinishing());
        assertEquals(2, ((ViewPager) appLock.get().findViewById(R.id.app_lock_pager)).getChildCount());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(TestHost.app()).getNextStartedActivity().getAction());
        assertNull(shadowOf(TestHost.app()).getNextStartedService());
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), TestHost.app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, restarting and resuming the screen must start LockService.
        appLock.pause().stop().restart().resume();
        assertEquals(LockService.class.getName(), shadowOf(TestHost.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void searchFindsAppsByPartOfTheirNameAndRefreshesTheLists() {
        ActivityController<AppLockActivity> appLock = openAppLock();
        ActivityController<GestureSetActivity> set = launchStarted(GestureSetActivity.class);
        GestureSetTest.draw(set.get().findViewById(R.id.gesture), 0, 1, 2, 5);
        GestureSetTest.draw(set.get().findViewById(R.id.gesture), 0, 1, 2, 5);
        close(set);

        appLock.get().findViewById(R.id.app_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View results = dialog.findViewById(R.id.search_results);
        ((EditText) dialog.findViewById(R.id.app_Search)).setText("OTE");
        // "OTE" must match "Notes" but not "Maps", so the search ignores case and matches any part
        // of the name.
        TestHost.idle(100);
        assertNotNull(find(results, "Notes", false));
        assertNull(find(results, "Maps", false));
        ((View) find(results, "Notes", false).getParent()).performClick();
        // The back button is found by its string in the dialog's decor view.
        find(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.back), false).performClick();
        TestHost.idleUntil("the dialog to close", () -> !dialog.isShowing());

        // After the dialog closes, the Notes checkbox in the main list must show the lock that was
        // set from the search results.
        CheckBox lock = ((View) find(page(appLock.get(), 0), "Notes", false).getParent()).findViewById(R.id.app_lock);
        assertTrue(lock.isChecked());
        assertTrue(AppInfoManager.getInstance().isSetLocked("com.example.notes"));
    }
}
