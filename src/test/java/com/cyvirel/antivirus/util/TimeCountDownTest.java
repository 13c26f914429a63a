/*
 * Checks TimeCountDownUtil's tag-keyed timers through the CodeEvents they post on the default
 * EventBus. A Listener records each event as "tag:time". Two timers run side by side, and only()
 * splits the shared event stream by tag.
 */
package com.cyvirel.antivirus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.event.CodeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The countdowns of the junk, big-file and cooler screens: one timer per tag, kept from the first
 * setTimers, each posting its own CodeEvents, whole seconds left and then 0.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCountDownTest {

    public static class Listener {
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onCodeEvent(CodeEvent event) {
            // The tag:time form lets both timers' events share one list and still be told apart.
            events.add(event.tag + ":" + event.time);
        }
    }

    @Test
    public void timersCountDownByTagAndEndWithZero() {
        TestHost.reset();
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        TimeCountDownUtil util = TimeCountDownUtil.getInstance();
        util.setTimers(3000, 1000, "scan");
        TimeCountDown scan = util.getTimers("scan");
        // This 30000 ms request for "scan" must leave the 3000 ms timer in place. The assertSame
        // and the four scan events (3, 2, 1, 0) below show that it does.
        util.setTimers(30000, 1000, "scan");
        util.setTimers(2000, 1000, "clean");
        TimeCountDown clean = util.getTimers("clean");

        assertSame(scan, util.getTimers("scan"));
        // A timer that has not been started yet already counts as finished.
        assertTrue(scan.isFinish());
        scan.start();
        clean.start();
        // At 2500 ms the 2000 ms clean timer is done but the 3000 ms scan timer is not. Another
        // 1000 ms (3500 ms in total) finishes scan.
        TestHost.idle(2500);
        assertTrue(clean.isFinish());
        assertFalse(scan.isFinish());
        TestHost.idle(1000);

        assertTrue(scan.isFinish());
        // At each 1000 ms tick the timer posts the whole seconds left, then a final 0: a 3000 ms
        // timer gives 3, 2, 1, 0.
        assertEquals(Arrays.asList("scan:3", "scan:2", "scan:1", "scan:0"), only("scan", listener.events));
        assertEquals(Arrays.asList("clean:2", "clean:1", "clean:0"), only("clean", listener.events));
    }

    /**
     * Keeps the events in the order they were posted. Matching on the tag plus a colon keeps one
     * tag from matching another tag that starts with it.
     */
    private static List<String> only(String tag, List<String> events) {
        List<String> list = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith(tag + ":")) {
                list.add(event);
            }
        }
        return list;
    }
}
