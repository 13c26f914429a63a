/*
 * Checks that BatteryChangedReceiver turns each battery broadcast into exactly one BatteryEvent on
 * the default EventBus. A test registers the receiver for the three battery actions and registers
 * a Listener on the bus. It then sends one broadcast at a time and steps the looper. The bean
 * carried by each event is compared field by field. A full CHANGED broadcast fills the numbers and
 * their names, and a CHANGED broadcast without extras leaves -1 and empty names. LOW and OKAY
 * broadcasts change only the low flag.
 */
package com.cyvirel.antivirus.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.bean.BatteryChangedBean;
import com.cyvirel.antivirus.event.BatteryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery broadcasts, registered as the battery saver registers them, each turned into one
 * BatteryEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryChangedReceiverTest {

    /**
     * Keeps every bean it receives in arrival order, so a test can take the bean at a given index.
     */
    public static class Listener {
        final List<BatteryChangedBean> beans = new ArrayList<>();

        @Subscribe
        public void onBatteryEvent(BatteryEvent event) {
            beans.add(event.batteryChangedBean);
        }
    }

    private Listener listen() {
        // The reset drops EventBus's default instance, so the getDefault call below yields a bus
        // that no earlier test has registered on.
        TestHost.reset();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        TestHost.app().registerReceiver(new BatteryChangedReceiver(), filter);
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        return listener;
    }

    private static BatteryChangedBean send(Listener listener, Intent intent) {
        // Counting the beans before sending lets the test require exactly one new event for the
        // broadcast and return that event's bean.
        int before = listener.beans.size();
        TestHost.app().sendBroadcast(intent);
        // One 50 ms looper step delivers the broadcast, whose receiver posts the event.
        TestHost.idle(50);
        assertEquals(before + 1, listener.beans.size());
        return listener.beans.get(before);
    }

    @Test
    public void changedBroadcastIsReadIntoTheBean() {
        Listener listener = listen();
        BatteryChangedBean bean = send(listener, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315));

        assertEquals(4100, bean.voltage);
        // The health and status names come from the receiver's own text, and the plug name is "USB
        // port" for BATTERY_PLUGGED_USB.
        assertEquals("电池过热", bean.healthName);
        assertEquals(42, bean.level);
        assertEquals(100, bean.scale);
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB, bean.pluged);
        assertEquals("USB port", bean.plugedName);
        assertEquals(BatteryManager.BATTERY_STATUS_CHARGING, bean.status);
        assertEquals("正在充电", bean.statusName);
        assertEquals("Li-ion", bean.technology);
        assertEquals(315, bean.temperature);
        // A CHANGED broadcast leaves the low flag false.
        assertFalse(bean.isBatteryLow);
    }

    /** Unplugged, discharging, without health or level: the names stay empty, the numbers -1. */
    @Test
    public void unnamedCodesAndMissingExtrasStayEmpty() {
        Listener listener = listen();
        // Plug 0 and the discharging status get empty names, while absent extras give -1 for
        // health, level and scale and null for technology.
        BatteryChangedBean bean = send(listener, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));

        assertEquals(-1, bean.health);
        assertEquals("", bean.healthName);
        assertEquals(-1, bean.level);
        assertEquals(-1, bean.scale);
        assertEquals("", bean.plugedName);
        assertEquals("", bean.statusName);
        assertNull(bean.technology);
    }

    @Test
    public void lowAndOkayOnlySetTheLowFlag() {
        Listener listener = listen();
        // LOW and OKAY carry no extras, and their beans keep field defaults such as level 0 and a
        // null status name rather than CHANGED's -1 and "".
        BatteryChangedBean low = send(listener, new Intent(Intent.ACTION_BATTERY_LOW));
        BatteryChangedBean okay = send(listener, new Intent(Intent.ACTION_BATTERY_OKAY));

        assertTrue(low.isBatteryLow);
        assertEquals(0, low.level);
        assertNull(low.statusName);
        assertFalse(okay.isBatteryLow);
    }
}
