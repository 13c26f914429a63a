/*
 * Robolectric tests for the junk-files cleaner and its CleanerService. setUp builds a device with
 * app caches, sparse files and a copied apk. Each test builds the screen through scan(), which
 * waits until all five type rows exist, and follows countdown or button into the result fragment.
 * The @After method binds CleanerService and cancels its clean task so no test leaves it waiting.
 * Other tests cover a package manager that refuses size queries and a scan cancelled without
 * interrupt. file() and result() are also used by BigFilesCleanActivityTest.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.service.CleanerService;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.antivirus.view.fragment.ResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class JunkFilesActivityTest {
    /**
     * 1 << 20 bytes as a long, so size products do not overflow int.
     */
    private static final long MIB = 1 << 20;

    private File log;
    private File notes;
    private long apkSize;

    /**
     * A device with two user apps holding 3 and 5 MiB of cache, an old apk, a log txt and a txt
     * outside any log folder, and 1 MiB of free memory.
     */
    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        shadowOf(TestHost.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addApp("example.alpha", 3 * MIB);
        addApp("example.beta", 5 * MIB);
        TestHost.memory(MIB, 0);

        File sd = Environment.getExternalStorageDirectory();
        // Sparse files of exact length, created by file(); their size, not their content, is what
        // the scan counts.
        log = file(new File(sd, "app/log/run.txt"), 2048);
        notes = file(new File(sd, "app/notes.txt"), 4096);
        File apk = new File(sd, "backup/old.apk");
        apk.getParentFile().mkdirs();
        // A copy of the host's own installed apk, so the apk row scans a real package file; its
        // size is read only after copying.
        Files.copy(new File(TestHost.app().getApplicationInfo().sourceDir).toPath(), apk.toPath());
        apkSize = apk.length();
    }

    /** freeStorageAndNotify never answers under Robolectric: end the clean task's wait, as a device's answer would. */
    @After
    public void endTheCacheClean() {
        // BIND_AUTO_CREATE reaches the service in the connection callback, where the pending clean
        // task, if any, is cancelled.
        TestHost.app().bindService(new Intent(TestHost.app(), CleanerService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                CleanerService cleaner = ((CleanerService.CleanerServiceBinder) service).getService();
                if (cleaner.getTaskClean() != null) {
                    cleaner.getTaskClean().cancel(true);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Idles so the connection callback is delivered before the next test resets the host.
        TestHost.idle(50);
    }

    @Test
    public void typeRowsShowTheSizesAndTheCountdownCleans() {
        JunkFilesActivity activity = scan();
        ViewGroup rows = activity.findViewById(R.id.llt_type_container);
        // Worked values in row order: caches 3 + 5 MiB give "8.0 MB", the second row is empty, the
        // 2048-byte log gives "2.0 KB", then the apk, then 1 MiB of memory as "1.0 MB".
        String[] sizes = {"8.0 MB", "0 B", "2.0 KB", StorageUtil.convertStorage(apkSize), "1.0 MB"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals(sizes[i], ((TextView) rows.getChildAt(i).findViewById(R.id.app_size)).getText().toString());
        }
        // the stored row has the size that the package's callback brought
        assertEquals(3 * MIB, AppInfoManager.getInstance().findInfoByPackName("example.alpha").getCacheSize());
        TextView clean = activity.findViewById(R.id.clean);
        // Waits until the countdown label has reached 3.
        TestHost.framesUntil("the countdown", () -> clean.getText().toString().endsWith("(3)"));

        TestHost.framesUntil("the result", () -> result(activity) != null);
        assertFalse(log.exists());
        assertTrue(notes.exists());
        // 9 MiB is the 8 MiB of caches plus 1 MiB of memory, added to the log's 2048 bytes and the
        // apk; notes.txt's 4096 bytes are not counted.
        CpuCoolerActivityTest.assertSameArguments(ResultFragment.newInstance(0, 9 * MIB + 2048 + apkSize), result(activity));
    }

    @Test
    public void cleanButtonCleansAndAReturnWithin30sShowsTheResultWithoutScanning() {
        JunkFilesActivity activity = scan();
        View clean = activity.findViewById(R.id.clean);
        TestHost.framesUntil("the clean button", () -> clean.getVisibility() == View.VISIBLE);
        long clicked = SystemClock.uptimeMillis();
        clean.performClick();
        TestHost.framesUntil("the result", () -> result(activity) != null);
        assertFalse(log.exists());
        // the countdown alone would take its 5 s and then the same animations
        assertTrue(SystemClock.uptimeMillis() - clicked < 5000);

        activity.finish();
        // Opened again within 30 s of a clean, the screen goes straight to the result.
        JunkFilesActivity again = Robolectric.buildActivity(JunkFilesActivity.class).setup().get();
        TestHost.framesUntil("the result", () -> result(again) != null);
        // 3000 more frames with still no type rows show that no scan started later.
        TestHost.frames(3000);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.llt_type_container)).getChildCount());
    }

    /** A device whose package manager refuses the size call, as Android 8 and later do. */
    @Implements(className = "android.app.ApplicationPackageManager")
    public static class NoPackageSizes extends ShadowApplicationPackageManager {
        /**
         * Every size query throws, so the cache row has nothing to add and reads "0 B".
         */
        @Implementation
        protected void getPackageSizeInfoAsUser(String packageName, int userId, Object observer) {
            throw new UnsupportedOperationException();
        }
    }

    @Test
    @Config(shadows = NoPackageSizes.class)
    public void withoutPackageSizesTheAppCacheIsZero() {
        ViewGroup rows = scan().findViewById(R.id.llt_type_container);
        assertEquals("0 B", ((TextView) rows.getChildAt(0).findViewById(R.id.app_size)).getText().toString());
    }

    @Test
    public void aScanCancelledWithoutInterruptEnds() throws Exception {
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        // The scan is started with a null argument, and it runs off the main thread.
        service.scanCache(null);
        // Busy-waits because the scan flag is set on the worker thread after scanCache returns.
        while (!service.isScanning()) {
            Thread.sleep(1);
        }
        // cancel(false) does not interrupt the worker; the scan must still notice the cancel and
        // clear its flag.
        service.getTaskScan().cancel(false);
        TestHost.idleUntil("the cancelled scan to end", () -> !service.isScanning());
    }

    private static JunkFilesActivity scan() {
        JunkFilesActivity activity = Robolectric.buildActivity(JunkFilesActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.llt_type_container);
        // Five rows, one per entry of the sizes array in the first test.
        TestHost.framesUntil("the type rows", () -> rows.getChildCount() == 5);
        return activity;
    }

    static Fragment result(Activity activity) {
        // The id is llt_resul_container, which differs from the cooler screen's
        // llt_result_container.
        return activity.getFragmentManager().findFragmentById(R.id.llt_resul_container);
    }

    private static void addApp(String packageName, long cacheSize) {
        // The package is added with a null label, so only its stats matter here.
        shadowOf(TestHost.app().getPackageManager()).addPackage(TestHost.packageInfo(packageName, null, 0), stats(packageName, cacheSize));
    }

    private static PackageStats stats(String packageName, long cacheSize) {
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        // Code size is set but does not count toward the cache row.
        stats.codeSize = MIB;
        return stats;
    }

    static File file(File file, long size) {
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength grows the file without writing data, so even 11 MiB files are quick to
            // make.
            out.setLength(size);
        } catch (java.io.IOException e) {
            // Rethrown unchecked so callers can use file() inline in field initialisers and setup.
            throw new IllegalStateException(e);
        }
        return file;
    }
}
