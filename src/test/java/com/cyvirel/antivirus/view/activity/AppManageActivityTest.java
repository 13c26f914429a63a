/*
 * Robolectric tests for the app-manager screen and the app-info events behind it. The first test
 * registers this class on the default EventBus, runs AppInfoUtil.getAppInfoAll and checks the
 * AppInfoEvent sequence it collects. The other two build AppManageActivity, wait until both pager
 * pages hide their progress layout, and then read each page's rows as "name size" strings through
 * rows(). Each test starts from TestHost.reset, so apps installed by one test do not reach the
 * next.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageStats;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.event.AppInfoEvent;
import com.cyvirel.antivirus.util.AppInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {
    /**
     * Filled by onAppInfo as EventBus delivers; the test reads it only after idleUntil has seen
     * the finishing event.
     */
    private final List<AppInfoEvent> events = new ArrayList<>();

    @Subscribe
    public void onAppInfo(AppInfoEvent event) {
        events.add(event);
    }

    /** Each progress event carries the app it counts, the last one included. */
    @Test
    public void progressEventsCarryTheAppJustHandled() {
        TestHost.reset();
        TestHost.install("com.example.notes", "Notes", 0);
        List<android.content.pm.PackageInfo> installed = TestHost.app().getPackageManager().getInstalledPackages(0);
        // Registering before the scan starts is required; events posted before registration would
        // be lost and the count check would fail.
        EventBus.getDefault().register(this);

        AppInfoUtil.getAppInfoAll(TestHost.app());
        TestHost.idleUntil("the finished event", () -> !events.isEmpty() && events.get(events.size() - 1).isFinish);

        // For n installed packages the scan posts n progress events plus one finishing event, so
        // two installed packages give three events.
        assertEquals(installed.size() + 1, events.size());
        for (int i = 0; i < installed.size(); i++) {
            // currentPos counts from 1, and events follow the order of getInstalledPackages, so
            // event i belongs to package i.
            assertEquals(i + 1, events.get(i).currentPos);
            assertEquals(installed.get(i).packageName, events.get(i).currentInfo.getPackName());
        }
    }

    @Test
    public void showsUserAndSystemAppsOnTheirPagesOnceTheScanEnds() {
        TestHost.reset();
        PackageStats stats = new PackageStats("com.example.notes");
        // Code 2 MiB plus data 0.5 MiB plus cache 0.5 MiB add up to 3 MiB, which the user page
        // shows as "3.0 MB".
        stats.codeSize = 2 * 1024 * 1024;
        stats.dataSize = 512 * 1024;
        stats.cacheSize = 512 * 1024;
        shadowOf(TestHost.app().getPackageManager()).addPackage(TestHost.packageInfo("com.example.notes", "Notes", 0), stats);
        TestHost.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);

        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
        final ViewPager pager = activity.findViewById(R.id.app_pager);
        // The two pages finish loading separately; waiting on only one would read the other page's
        // list half filled.
        TestHost.idleUntil("app scan", () -> pager.getChildAt(0).findViewById(R.id.llt_progress).getVisibility() == View.GONE
                && pager.getChildAt(1).findViewById(R.id.llt_progress).getVisibility() == View.GONE);
        // A further idle, so that work posted together with hiding the progress has run before the
        // rows are read.
        TestHost.idle(100);

        List<String> userRows = rows(pager.getChildAt(0));
        assertTrue(userRows.contains("Notes 3.0 MB"));
        // Phone carries FLAG_SYSTEM and has no stats added, so it shows 0 B and only on the system
        // page (index 1).
        assertFalse(userRows.contains("Phone 0 B"));
        assertEquals(Arrays.asList("Phone 0 B"), rows(pager.getChildAt(1)));

        activity.findViewById(R.id.tab_system).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pagesKeepTheirListsWhenTheScreenIsRecreated() {
        TestHost.reset();
        TestHost.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        // recreate() tears down the screen after setup and builds it again; the pager is read from
        // the rebuilt activity.
        AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().recreate().get();
        final ViewPager pager = activity.findViewById(R.id.app_pager);
        TestHost.idleUntil("app scan", () -> pager.getChildAt(1).findViewById(R.id.llt_progress).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("Phone 0 B"), rows(pager.getChildAt(1)));
    }

    /** "name size" of each row on a page. */
    private static List<String> rows(View page) {
        // Only rows the list holds as child views are counted, not the items of its adapter.
        ViewGroup list = page.findViewById(R.id.app_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.app_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.app_size)).getText());
        }
        return rows;
    }
}
