package com.cyvirel.antivirus.view.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The result page of the virus scan, junk files, cooler, phone boost and big files screens: one
 * text per type, with the size where there is one.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultFragmentTest {

    private static String shown(Activity host, Fragment result) {
        host.getFragmentManager().beginTransaction().add(android.R.id.content, result).commitNow();
        return ((TextView) result.getView().findViewById(R.id.result_text)).getText().toString();
    }

    @Test
    public void eachTypeSaysWhatWasDone() {
        TestHost.reset();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 1536 bytes shows as 1.5 KB.
        assertEquals("1.5 KB of junk cleaned", shown(host, ResultFragment.newInstance(0, 1536)));
        // 2L << 20 is 2 MB; type 1 is the phone boost result that MemoryCleanActivity shows.
        assertEquals("2.0 MB of memory released", shown(host, ResultFragment.newInstance(1, 2L << 20)));
        // Cooler and virus results carry no size.
        assertEquals("Your phone has cooled down", shown(host, ResultFragment.newInstance(2)));
        assertEquals("No virus found", shown(host, ResultFragment.newInstance(3)));
    }
}
