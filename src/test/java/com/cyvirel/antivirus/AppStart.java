/*
 * Drives the app from one start activity inside a single Robolectric test. It resolves the start
 * activity's name from the manifest and builds that activity through TestHost. It then advances
 * app time in 100 ms slices; each slice draws frames, starts any services the app queued and
 * switches to an activity the app started. At the end it takes either a showing dialog or the top
 * activity's window, prints its visible texts and renders it to a PNG. The screen and seconds
 * system properties choose the start activity and the run length.
 */
package com.cyvirel.antivirus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: launches the launcher activity (or the one in
 * -Dscreen=), runs it for -Dseconds= of app time while doing Android's part (services, bound
 * CleanerService, started activities), then prints the top activity and the texts on screen and
 * writes target/screens/&lt;Activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Runs first so that singletons left from an earlier run are dropped and bindService
        // reaches a fresh CleanerService.
        TestHost.reset();
        // the user allows the storage access that the cleaning screens ask for
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // This plain Activity serves only as the Context that setClassName needs; the next two
        // steps replace it with the real start activity.
        Activity top = Robolectric.buildActivity(Activity.class).get();
        Intent intent = new Intent().setClassName(top, startActivityName(System.getProperty("screen", "")));
        top = Robolectric.buildActivity(TestHost.componentClass(intent, Activity.class), intent).setup().get();
        // The seconds property may be fractional: "1.5" gives 1500 ms, and the default "3" gives
        // 3000 ms, which is 30 passes of the loop below.
        long millis = (long) (Double.parseDouble(System.getProperty("seconds", "3")) * 1000);
        for (long t = 0; t < millis; t += 100) {
            // frames(100) is two 50 ms looper steps, each followed by drawing every window, so
            // view animations advance.
            TestHost.frames(100);
            TestHost.runStartedServices();
            // At most one started activity is launched per pass, and only a non-null result
            // replaces top; launchStarted returns null when nothing is queued or the intent names
            // no component.
            Activity next = TestHost.launchStarted();
            if (next != null) {
                top = next;
            }
        }
        // A dialog that is still showing covers the activity, so its window is the one printed and
        // rendered; a dismissed latest dialog falls back to the activity's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        System.out.println("Top activity: " + top.getClass().getName() + (top.isFinishing() ? " (finishing)" : ""));
        System.out.println("On screen:");
        printTexts(screen);
        // The file is named after the activity's simple name, so repeated runs that end on the
        // same screen overwrite it.
        File out = new File("target/screens/" + top.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // The assertion fails the run if compress reports that no image was written.
            assertTrue(render(screen).compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** The manifest's activity whose name ends with the given one, or its launcher activity. */
    private static String startActivityName(String screen) throws Exception {
        // An empty screen picks the launcher activity. Otherwise the first manifest activity whose
        // name equals the screen or ends with "." plus it wins; for example "MainActivity" matches
        // com.cyvirel.antivirus.view.activity.MainActivity but not a name ending in
        // "XMainActivity".
        PackageManager pm = TestHost.app().getPackageManager();
        if (screen.isEmpty()) {
            return pm.getLaunchIntentForPackage(TestHost.app().getPackageName()).getComponent().getClassName();
        }
        for (ActivityInfo info : pm.getPackageInfo(TestHost.app().getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.endsWith("." + screen) || info.name.equals(screen)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no activity named " + screen + " in the manifest");
    }

    private static void printTexts(View view) {
        // An INVISIBLE or GONE view skips its whole subtree, so texts inside hidden containers are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are printed depth-first in child order, and empty ones are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Bitmap render(View root) {
        // A view that was never laid out has zero size, so it is given a 480 by 800 fallback.
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        // Measuring EXACTLY and then laying out gives every child a size and position before draw;
        // without this, an unlaid tree would draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }
}
