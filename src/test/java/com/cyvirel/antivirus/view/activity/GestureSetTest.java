/*
 * Robolectric test for setting an unlock pattern on GestureSetActivity. draw() plays a one-finger
 * touch sequence through cell centres on a 3x3 grid, and pattern() builds the matching
 * LockPatternView.Cell list. Both number cells as row * 3 + column. The test walks through a short
 * try, a first pattern, a wrong confirmation and a right one, then checks the saved flag and
 * pattern.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternUtils;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternView;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureSetTest {

    @Before
    public void setUp() {
        TestHost.reset();
    }

    /** Draws through the given cells (row * 3 + column) with one finger, touching only their centres. */
    public static void draw(View view, int... cells) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // For cell 5: column 5 % 3 = 2 and row 5 / 3 = 1, so x = 2.5/3 of the width and y =
            // 1.5/3 of the height.
            float x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3, y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3;
            // Every event shares one downTime and is spaced 20 ms apart, so the view sees a single
            // continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                // The UP event comes 10 ms after the last move, at the same point, which ends the
                // stroke there.
                view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    public static List<LockPatternView.Cell> pattern(int... cells) {
        List<LockPatternView.Cell> pattern = new ArrayList<>();
        for (int cell : cells) {
            // Cell.of takes row then column, the inverse of the numbering draw() uses.
            pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
        }
        return pattern;
    }

    @Test
    public void patternDrawnTwiceIsSavedAfterShortAndMismatchedTries() {
        GestureSetActivity activity = Robolectric.buildActivity(GestureSetActivity.class).setup().get();
        // Idling first, so that the gesture view has its laid-out size before draw() places
        // touches by width and height.
        TestHost.idle(100);
        View gesture = activity.findViewById(R.id.gesture);
        TextView tip = activity.findViewById(R.id.gesture_tip);

        draw(gesture, 0, 1, 2);
        // Three cells fall below the minimum of 4 that the tip string is formatted with.
        assertEquals(activity.getString(R.string.lock_recording_incorrect_too_short, 4), tip.getText().toString());
        draw(gesture, 0, 1, 2, 5);
        assertEquals(activity.getString(R.string.lock_need_to_confirm), tip.getText().toString());
        // A different four-cell pattern as confirmation is rejected, and the screen stays open.
        draw(gesture, 0, 3, 6, 7);
        assertEquals(activity.getString(R.string.lock_confirm_wrong), tip.getText().toString());
        assertFalse(activity.isFinishing());
        // Repeating the first pattern confirms it, which saves it and finishes the screen.
        draw(gesture, 0, 1, 2, 5);

        assertTrue(activity.isFinishing());
        assertTrue(SharePreferenceUtils.getBoolean(activity, "has_set_gesture", false));
        LockPatternUtils utils = new LockPatternUtils(activity);
        // A new LockPatternUtils reads back the pattern the screen stored.
        assertTrue(utils.checkPattern(pattern(0, 1, 2, 5)));
        assertFalse(utils.checkPattern(pattern(0, 3, 6, 7)));
    }
}
