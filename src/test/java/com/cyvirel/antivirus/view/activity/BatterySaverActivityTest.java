/*
 * Robolectric tests for the battery-saver screen: battery broadcasts reaching BatteryView, the
 * pulse animation across attach and detach, and the list of running user apps that the clean
 * button stops. setUp installs a user app and a system app and reports four running processes.
 * These are the host app, the two installed apps, and a sub-process name that has no package of
 * its own. The tests read BatteryView state through reflection on its fields and read the screen's
 * text views by id.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.widget.BatteryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {

    @Before
    public void setUp() {
        TestHost.reset();
        // Each install result is passed straight to runProcesses, so the apps are both installed
        // and reported as running.
        TestHost.runProcesses(TestHost.app().getPackageName(),
                TestHost.install("com.example.game", "Game", 0),
                TestHost.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM),
                "com.example.game:push");
    }

    @Test
    public void batteryBroadcastShowsLevelAndPlug() {
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        BatteryView batteryView = activity.findViewById(R.id.battery_view);

        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 60)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        TestHost.idle(100);
        assertEquals(50, (int) ReflectionHelpers.getField(batteryView, "mPower"));
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, (int) ReflectionHelpers.getField(batteryView, "pluged"));

        // a low-battery broadcast carries no level: what is shown stays
        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        TestHost.idle(100);
        assertEquals(50, (int) ReflectionHelpers.getField(batteryView, "mPower"));
    }

    @Test
    public void batteryPulseStartsOverWhenShownAndStopsWhenRemoved() {
        BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        BatteryView batteryView = activity.findViewById(R.id.battery_view);
        ViewGroup parent = (ViewGroup) batteryView.getParent();
        // setup has run the pulse out (the host ends an endless animator after two rounds)
        parent.removeView(batteryView);
        parent.addView(batteryView);
        // Adding the view back restarts the pulse from alpha 0.
        assertEquals(0, (int) ReflectionHelpers.getField(batteryView, "alpha"));

        parent.removeView(batteryView);
        TestHost.idle(100);
        // After removal and idling, alpha is still 0, so no running animator moved it while the
        // view was detached.
        assertEquals(0, (int) ReflectionHelpers.getField(batteryView, "alpha"));
    }

    @Test
    public void runningUserAppsAreListedCountedAndKilledOnClean() {
        final BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
        TestHost.idleUntil("process scan", () ->
                activity.findViewById(R.id.llt_progress).getVisibility() == View.GONE);

        // the system app, the sub-process of no package and the app itself are left out
        LinearLayout list = activity.findViewById(R.id.llt_process_container);
        assertEquals(1, list.getChildCount());
        assertEquals("Game", text(list.getChildAt(0), R.id.app_name));
        // "4/4": all four process entries passed to runProcesses in setUp were handled, including
        // those left out of the list.
        assertEquals("4/4", text(activity.getWindow().getDecorView(), R.id.tv_progress));
        assertEquals("1 apps are using the battery", text(activity.getWindow().getDecorView(), R.id.save_count));

        activity.findViewById(R.id.clean).performClick();
        // The shadow activity manager records the last package passed to killBackgroundProcesses.
        assertEquals("com.example.game", shadowOf(TestHost.activityManager()).getBackgroundPackage());
        assertEquals(0, list.getChildCount());
        assertEquals("1 apps stopped", text(activity.getWindow().getDecorView(), R.id.save_count));
        // With nothing left to stop, the clean button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.clean).getVisibility());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
