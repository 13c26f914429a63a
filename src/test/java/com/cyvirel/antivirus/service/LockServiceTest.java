/*
 * Drives LockService with usage events fed into Robolectric's shadow UsageStatsManager.
 * startWithNotesLocked stores a pattern, the gesture flag and a locked NOTES entry, and then
 * starts the service. toFront adds a foreground event for a package. nextVerify drains the queue
 * of started activities until it finds the verify screen. One test forces SDK_INT to 21 and
 * restores it afterwards. The other unlocks NOTES and checks that, when the app returns, the
 * service asks for no second verify. tearDown destroys any service a test started.
 */
package com.cyvirel.antivirus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.view.activity.AppLockTest;
import com.cyvirel.antivirus.view.activity.GestureSetTest;
import com.cyvirel.antivirus.view.activity.GestureVerifyActivity;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternUtils;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private static final String NOTES = "com.example.notes";
    /**
     * Only startWithNotesLocked sets this field, so it stays null in tests that never start the
     * service; that is why tearDown checks for null.
     */
    private ServiceController<LockService> mService;

    @Before
    public void setUp() {
        TestHost.reset();
    }

    @After
    public void tearDown() {
        if (mService != null) {
            // The service is destroyed after each test so its polling does not run on into the
            // next one.
            mService.destroy();
        }
    }

    private static void toFront(String packName) {
        UsageStatsManager usm = (UsageStatsManager) TestHost.app().getSystemService(Context.USAGE_STATS_SERVICE);
        // The event is stamped with the current time, so each call makes the given package the
        // latest one moved to the foreground.
        shadowOf(usm).addEvent(packName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private static Intent nextVerify() {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so intents for other screens
        // ahead of the verify screen are thrown away. The method returns null once the queue is
        // empty.
        while ((intent = shadowOf(TestHost.app()).getNextStartedActivity()) != null) {
            if (GestureVerifyActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** A gesture is set and NOTES is locked; the service runs. */
    private void startWithNotesLocked() {
        AppLockTest.installApps();
        // These are the cells that the verify test later draws on the unlock view.
        new LockPatternUtils(TestHost.app()).saveLockPattern(GestureSetTest.pattern(0, 4, 8, 5));
        SharePreferenceUtils.saveBoolean(TestHost.app(), "has_set_gesture", true);
        AppInfoManager.getInstance().setAppLockState(NOTES, true);
        AppInfoManager.getInstance().enableLock(NOTES, true);
        // create and then startCommand(0, 1) run the service's start path directly, with flags 0
        // and start id 1, instead of waiting for an activity to start the service.
        mService = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    @Test
    public void onApi21TheFrontAppComesFromTheUsageEventsToo() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is changed through reflection. The finally block
        // puts the real value back so later tests see the real API level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            startWithNotesLocked();
            toFront(NOTES);
            TestHost.idleUntil("the verify screen", () -> nextVerify() != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void lockedAppInFrontIsVerifiedOnceWithinTheMinute() {
        startWithNotesLocked();

        toFront(NOTES);
        final Intent[] verify = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the found
        // intent out of it.
        TestHost.idleUntil("the verify screen", () -> (verify[0] = nextVerify()) != null);
        assertEquals(NOTES, verify[0].getStringExtra("lock_pack_name"));
        assertEquals("lock_from_apps", verify[0].getStringExtra("lock_from"));

        // The verify screen comes to the front, the pattern unlocks the app, which comes back.
        toFront(TestHost.app().getPackageName());
        // The activity is built from the captured intent, so it receives lock_pack_name and
        // lock_from exactly as the service sent them.
        GestureVerifyActivity activity = Robolectric.buildActivity(GestureVerifyActivity.class, verify[0]).setup().get();
        TestHost.idle(100);
        GestureSetTest.draw(activity.findViewById(R.id.unlock_gesture), 0, 4, 8, 5);
        assertTrue(activity.isFinishing());
        // This drains any activity starts made during the unlock, so the later null check only
        // sees starts that come after it.
        nextVerify();
        // While this app is in front after the unlock the service keeps polling, then the app is back.
        long unlocked = System.currentTimeMillis();
        // Idling past one second gives the service time to poll while this app is still in front.
        TestHost.idleUntil("two polls", () -> System.currentTimeMillis() > unlocked + 1000);
        toFront(NOTES);
        long back = System.currentTimeMillis();
        // A lock time at or after back shows the service has polled since NOTES returned. Only
        // then does the null check below show that no second verify was asked for.
        TestHost.idleUntil("a poll of the unlocked app", () -> AppInfoManager.getInstance().findInfoByPackName(NOTES).getLockTime() >= back);
        assertEquals(null, nextVerify());
        assertFalse(AppInfoManager.getInstance().isLocked(NOTES));
    }
}
