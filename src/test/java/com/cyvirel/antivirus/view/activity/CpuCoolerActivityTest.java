/*
 * Robolectric tests for the CPU cooler screen. Apps are installed and given icons, and
 * TestHost.storeApps is waited on until the app table holds the expected count. The screen is then
 * built, and the tests check its flying icons, the CoolerView animation and the ResultFragment it
 * ends on. The last test draws the cooler twice and compares the point count of one of its paths.
 * assertSameArguments is shared with the other cleaner tests to compare result fragments by their
 * argument bundles.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.util.GreenDaoUtil;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.antivirus.widget.CoolerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolerActivityTest {

    @Test
    public void iconsOfStoredAppsFlyThenTheResultShows() {
        TestHost.reset();
        PackageManager pm = TestHost.app().getPackageManager();
        for (String name : new String[]{"Alpha", "Beta"}) {
            TestHost.install("example." + name.toLowerCase(), name, 0);
        }
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            // An 8x8 bitmap icon for every package, the host app included, so each flying
            // ImageView holds a BitmapDrawable with a real bitmap.
            shadowOf(pm).setApplicationIcon(info.packageName,
                    new BitmapDrawable(TestHost.app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        }
        // LauncherService stores the apps (this one and the two above), as the splash screen has it do
        TestHost.storeApps(service -> GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao().count() == 3);

        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        ViewGroup icons = activity.findViewById(R.id.rlt_container);
        // One icon view per stored app: the host app, Alpha and Beta.
        assertEquals(3, icons.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertNotNull(((BitmapDrawable) ((ImageView) icons.getChildAt(i)).getDrawable()).getBitmap());
        }
        CoolerView cooler = activity.findViewById(R.id.cooler);
        TestHost.framesUntil("the result", () ->
                activity.getFragmentManager().findFragmentById(R.id.llt_result_container) instanceof ResultFragment);
        // By the time the result shows, the last icon has been scaled down to 0.
        assertEquals(0f, icons.getChildAt(2).getScaleX(), 0f);
        assertFalse(cooler.isAnimRunning());
        assertSameArguments(ResultFragment.newInstance(2),
                activity.getFragmentManager().findFragmentById(R.id.llt_result_container));
    }

    @Test
    public void aStoredAppSinceUninstalledStillEndsInTheResult() {
        TestHost.reset();
        TestHost.install("example.gone", "Gone", 0);
        // Two stored rows: the host app and Gone.
        TestHost.storeApps(service -> GreenDaoUtil.getInstance().getDaoSession().getAppInfoEntityDao().count() == 2);
        // Removed only after storing, so the table still lists a package the package manager no
        // longer knows.
        shadowOf(TestHost.app().getPackageManager()).removePackage("example.gone");

        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        TestHost.framesUntil("the result", () ->
                activity.getFragmentManager().findFragmentById(R.id.llt_result_container) instanceof ResultFragment);
        // The same argument as with the icons test, compared by bundle text.
        assertSameArguments(ResultFragment.newInstance(2),
                activity.getFragmentManager().findFragmentById(R.id.llt_result_container));
    }

    @Test
    public void withNoStoredAppsTheResultStillShows() {
        TestHost.reset();
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        TestHost.framesUntil("the result", () ->
                activity.getFragmentManager().findFragmentById(R.id.llt_result_container) instanceof ResultFragment);
        // Even with an empty table the cooler animation has stopped once the result shows.
        assertFalse(((CoolerView) activity.findViewById(R.id.cooler)).isAnimRunning());
    }

    @Test
    public void theCoolerDrawsEachIconPathAsOneCurveFrameAfterFrame() {
        TestHost.reset();
        CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        CoolerView cooler = activity.findViewById(R.id.cooler);
        // The canvas takes the size the cooler got from layout during setup.
        Canvas canvas = new Canvas(Bitmap.createBitmap(cooler.getWidth(), cooler.getHeight(), Bitmap.Config.ARGB_8888));
        cooler.draw(canvas);
        // approximate returns three floats per point, so equal array lengths after a second draw
        // mean the path was rebuilt, not extended.
        int points = ((Path) ReflectionHelpers.getField(cooler, "leftIn")).approximate(1f).length;
        cooler.draw(canvas);
        assertEquals(points, ((Path) ReflectionHelpers.getField(cooler, "leftIn")).approximate(1f).length);
    }

    /** The fragment carries what newInstance gives it, whatever the keys. */
    static void assertSameArguments(Fragment expected, Fragment actual) {
        // String.valueOf turns each Bundle into its key and value text, and a null bundle into
        // "null", so the comparison needs no knowledge of the key names.
        assertEquals(String.valueOf(expected.getArguments()), String.valueOf(actual.getArguments()));
    }
}
