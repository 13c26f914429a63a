/*
 * Runs phone boost end to end under Robolectric, with a shadow ActivityManager whose kill records
 * each package and adds a fixed amount to a shared MemoryInfo, so the memory released can be
 * computed in advance. setUp clears that shadow's static state and installs two user apps and one
 * system app, with 1 GB of 4 GB available. Each test starts the boost, waits in awaitResult for a
 * ResultFragment in mem_container, then checks the kills, the released text and the result
 * arguments. It then checks either Home's gauge field or the MemCleanEvent this test received
 * through EventBus.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.content.pm.ApplicationInfo;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.event.MemCleanEvent;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.antivirus.view.fragment.HomeFragment;
import com.cyvirel.antivirus.view.fragment.ResultFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Phone boost: from Home's boost button through the bound CleanerService's process scan to the
 * kills, the memory released, the MemCleanEvent and the result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MemoryCleanActivityTest.KillingActivityManager.class)
public class MemoryCleanActivityTest {

    private static final long MB = 1024 * 1024;
    /** What the device frees when a package's background processes end. */
    private static final long FREED_PER_KILL = 256 * MB;

    /** The device's side of a kill: it records the package and frees its memory. */
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        /**
         * Static because Robolectric creates the shadow instance itself and the test can only
         * reach it through the class; setUp clears it, else kills from one test would show up in
         * the next.
         */
        static final List<String> killed = new ArrayList<>();
        /**
         * Set in setUp to the object TestHost.memory returns; each kill raises its availMem, which
         * is how the test expects the app to observe released memory.
         */
        static ActivityManager.MemoryInfo memory;

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            // Two kills from 1024 MB available leave 1536 MB, that is 512 MB released.
            memory.availMem += FREED_PER_KILL;
        }
    }

    /**
     * Filled only while this instance is registered with EventBus, which only the second test
     * does.
     */
    private final List<MemCleanEvent> events = new ArrayList<>();

    @Subscribe
    public void onMemClean(MemCleanEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestHost.reset();
        KillingActivityManager.killed.clear();
        // 1024 MB available of 4096 MB total, so the gauge starts at 0.25 available.
        KillingActivityManager.memory = TestHost.memory(1024 * MB, 4096 * MB);
        TestHost.install("com.example.notes", null, 0);
        TestHost.install("com.example.game", null, 0);
        // FLAG_SYSTEM marks this package as a system app, which both tests expect the boost to
        // leave running.
        TestHost.install("com.android.phone", null, ApplicationInfo.FLAG_SYSTEM);
    }

    @Test
    public void boostFromHomeKillsUserAppsAndUpdatesTheGauge() throws Exception {
        // a service process of a package that is not installed does not end the scan
        TestHost.runProcesses("com.example.notes", "com.example.gone:remote", "com.android.phone", TestHost.app().getPackageName(), "com.example.game");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

        TestHost.find(home.getView(), host.getString(R.string.phone_boost), false).performClick();
        // The cast holds only if the activity Home's boost button started is MemoryCleanActivity.
        MemoryCleanActivity boost = (MemoryCleanActivity) TestHost.launchStarted();
        Fragment result = awaitResult(boost);

        // Kills follow the process order: notes, then game. The system app, this app itself and
        // the uninstalled package are passed over.
        assertEquals(Arrays.asList("com.example.notes", "com.example.game"), KillingActivityManager.killed);
        // 2 × 256 MB = 512 MB, matching the two expected kills.
        long released = 2 * FREED_PER_KILL;
        assertEquals(boost.getString(R.string.memory_released, StorageUtil.convertStorage(released)),
                ((TextView) boost.findViewById(R.id.clean_result)).getText().toString());
        // Type 1 is the memory result, as ResultFragmentTest's "memory released" text shows.
        CpuCoolerActivityTest.assertSameArguments(ResultFragment.newInstance(1, released), result);
        // Home's gauge now shows the available fraction after the boost: 1.5 GB of 4 GB.
        Field usedRate = home.getView().findViewById(R.id.boost).getClass().getDeclaredField("mUsedRate");
        // mUsedRate is not public, so it is read by reflection.
        usedRate.setAccessible(true);
        // 1536 / 4096 = 0.375; a gauge left at the pre-boost 1024 / 4096 = 0.25 fails here.
        assertEquals(0.375f, usedRate.getFloat(home.getView().findViewById(R.id.boost)), 1e-6f);
    }

    @Test
    public void withoutFiguresAndNothingToKillItStillEndsInTheResult() {
        // As LockService's notification opens it: no extras; only the system app and this app run.
        TestHost.runProcesses("com.android.phone", TestHost.app().getPackageName());
        // Registered before the activity starts, so the event sent during the boost is not missed.
        EventBus.getDefault().register(this);

        // Built directly from its class, so the intent carries no extras.
        MemoryCleanActivity boost = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        Fragment result = awaitResult(boost);

        // The only running processes are a system app and this app, so nothing is killed.
        assertTrue(KillingActivityManager.killed.isEmpty());
        assertEquals(boost.getString(R.string.memory_released, StorageUtil.convertStorage(0)),
                ((TextView) boost.findViewById(R.id.clean_result)).getText().toString());
        CpuCoolerActivityTest.assertSameArguments(ResultFragment.newInstance(1, 0), result);
        assertEquals(1, events.size());
        // With nothing freed, the available memory stays at the 1024 MB set in setUp.
        assertEquals(1024 * MB, events.get(0).getAvailAfterClean());
        assertEquals(4096 * MB, events.get(0).getTotalMem());
    }

    private static Fragment awaitResult(Activity activity) {
        // The result fragment appears only after later work has run, so it is not there right
        // after setup.
        TestHost.idleUntil("the boost result", () -> activity.getFragmentManager().findFragmentById(R.id.mem_container) != null);
        Fragment result = activity.getFragmentManager().findFragmentById(R.id.mem_container);
        // Fails if some other fragment holds mem_container.
        assertTrue(result instanceof ResultFragment);
        return result;
    }
}
