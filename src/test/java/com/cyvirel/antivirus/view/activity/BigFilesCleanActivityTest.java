/*
 * Robolectric tests for the big-files cleaner, using the file() and result() helpers from
 * JunkFilesActivityTest. Files are created as sparse files of a given length under external
 * storage. The screen is then driven through scan, confirmation dialog and delete, and the result
 * fragment's arguments are compared with those of a fresh ResultFragment.newInstance. A third test
 * denies storage access and checks that tearing the screen down does not throw.
 */
package com.cyvirel.antivirus.view.activity;

import static com.cyvirel.antivirus.view.activity.JunkFilesActivityTest.file;
import static com.cyvirel.antivirus.view.activity.JunkFilesActivityTest.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.view.fragment.ResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BigFilesCleanActivityTest {
    /**
     * 1 << 20 is 1,048,576 bytes; because MIB is a long, products such as 11 * MIB are computed in
     * long arithmetic.
     */
    private static final long MIB = 1 << 20;

    @Before
    public void setUp() {
        TestHost.reset();
        // Granted for every test; the denial test revokes it again before building the screen.
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Only files over 10 MiB in a download folder (the test's name keeps that word out of the paths). */
    @Test
    public void bigFilesAreListedAndDeletedOnClean() {
        File sd = Environment.getExternalStorageDirectory();
        File big = file(new File(sd, "Download/film.mp4"), 11 * MIB);
        File small = file(new File(sd, "Download/song.mp3"), MIB);
        // Same size as film.mp4 but outside the download folder, so only the folder keeps it off
        // the list.
        File elsewhere = file(new File(sd, "Movies/clip.mp4"), 11 * MIB);

        BigFilesCleanActivity activity = Robolectric.buildActivity(BigFilesCleanActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.llt_big_files);
        View clean = activity.findViewById(R.id.clean);
        // The clean button is visible only once the list is filled, which the row checks below
        // depend on.
        TestHost.framesUntil("the clean button", () -> clean.getVisibility() == View.VISIBLE);
        assertEquals(1, rows.getChildCount());
        assertEquals("film.mp4", ((TextView) rows.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        // 11 MiB is formatted as "11.0 MB".
        assertEquals("11.0 MB", ((TextView) rows.getChildAt(0).findViewById(R.id.app_size)).getText().toString());

        clean.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.framesUntil("the result", () -> result(activity) != null);
        assertFalse(big.exists());
        assertTrue(small.exists());
        assertTrue(elsewhere.exists());
        // The result carries the 11 MiB freed by deleting film.mp4; the other two files stay in
        // place.
        CpuCoolerActivityTest.assertSameArguments(ResultFragment.newInstance(0, 11 * MIB), result(activity));
    }

    @Test
    public void anEmptyScanGoesStraightToTheResult() {
        BigFilesCleanActivity activity = Robolectric.buildActivity(BigFilesCleanActivity.class).setup().get();
        TestHost.framesUntil("the result", () -> result(activity) != null);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.llt_big_files)).getChildCount());
        // With nothing found, the clean button stays INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clean).getVisibility());
        CpuCoolerActivityTest.assertSameArguments(ResultFragment.newInstance(0, 0), result(activity));
    }

    @Test
    public void leavingAfterStorageIsDeniedDoesNotCrash() {
        shadowOf(TestHost.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as on a device, unbinding a connection that was never bound throws
        shadowOf(TestHost.app()).setUnbindServiceShouldThrowIllegalArgument(true);
        ActivityController<BigFilesCleanActivity> controller = Robolectric.buildActivity(BigFilesCleanActivity.class).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        // Robolectric records the permission request but never answers it, so the denial is
        // delivered by hand using the recorded request code.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The test passes if destroy returns without throwing.
        controller.destroy();
    }
}
