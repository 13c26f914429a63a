package com.cyvirel.antivirus.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.entity.AppInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The app lock's data: LauncherService stores the installed apps in the greenDAO database, and
 * AppInfoManager reads and changes their lock state there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoManagerTest {

    private static final String NOTES = "com.example.notes";
    private static final String NOTE_PAD = "com.example.notepad";
    private static final String CLOCK = "com.example.clock";

    /**
     * system sets FLAG_SYSTEM, which decides the tab the app is listed in.
     */
    private static void install(String packageName, String label, boolean system) {
        PackageInfo info = TestHost.packageInfo(packageName, label, system ? ApplicationInfo.FLAG_SYSTEM : 0);
        info.versionName = "1.0";
        shadowOf(TestHost.app().getPackageManager()).installPackage(info);
    }

    /** The app's start runs LauncherService; it has stored the list once it stops itself. */
    private static void runLauncherService() {
        // The list is stored once the service has called stopSelf.
        TestHost.storeApps(service -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * Two user apps whose labels contain "note" and one system app, stored in a fresh process.
     */
    private static void installAndStore() {
        TestHost.reset();
        install(NOTES, "Notes", false);
        install(NOTE_PAD, "Note Pad", false);
        install(CLOCK, "Clock", true);
        runLauncherService();
    }

    private static List<String> packages(List<AppInfoEntity> entities) {
        List<String> names = new ArrayList<>();
        for (AppInfoEntity entity : entities) {
            names.add(entity.getPackName());
        }
        return names;
    }

    /**
     * A lock set in the list locks the app; unlocking it by gesture keeps the lock set; the lock
     * service locks it again; it lasts into the next run; removing the lock sets it free.
     */
    @Test
    public void lockStatesFollowTheLockAndTheUnlock() {
        installAndStore();
        AppInfoManager manager = AppInfoManager.getInstance();
        assertFalse(manager.isSetLocked(NOTE_PAD));
        assertFalse(manager.isLocked(NOTE_PAD));

        // The list's lock and the engaged lock are two states; isLocked is true only with both.
        manager.setAppLockState(NOTE_PAD, true);
        manager.enableLock(NOTE_PAD, true);
        assertTrue(manager.isLocked(NOTE_PAD));
        // The user list now starts with the locked app.
        assertEquals(NOTE_PAD, manager.getAllUserApp().get(0).getPackName());

        // Unlocking by gesture clears only the engaged state.
        manager.enableLock(NOTE_PAD, false);
        assertTrue(manager.isSetLocked(NOTE_PAD));
        assertFalse(manager.isLocked(NOTE_PAD));
        manager.enableLock(NOTE_PAD, true);

        // A new process reads the same database, so both states must have been stored.
        TestHost.reset();
        runLauncherService();
        manager = AppInfoManager.getInstance();
        assertTrue(manager.isLocked(NOTE_PAD));
        assertFalse(manager.isLocked(NOTES));

        manager.setAppLockState(NOTE_PAD, false);
        assertFalse(manager.isSetLocked(NOTE_PAD));
        assertFalse(manager.isLocked(NOTE_PAD));
        // The engaged flag stays stored; isLocked is false because the list's lock is gone.
        assertTrue(manager.findInfoByPackName(NOTE_PAD).getIsLocked());
    }

    @Test
    public void unknownPackagesAreNeverLocked() {
        installAndStore();
        AppInfoManager manager = AppInfoManager.getInstance();

        // Neither call adds a package that was never stored.
        manager.setAppLockState("com.example.gone", true);
        manager.enableLock("com.example.gone", true);

        assertNull(manager.findInfoByPackName("com.example.gone"));
        assertFalse(manager.isLocked("com.example.gone"));
    }

    /** The search box matches any part of the name, in any case; the two tabs split by system flag. */
    @Test
    public void nameSearchAndUserAndSystemLists() {
        installAndStore();
        AppInfoManager manager = AppInfoManager.getInstance();

        List<String> found = packages(manager.findAppByName("note"));
        // Sorted so the check does not depend on the order of the search result.
        Collections.sort(found);
        // Lower-case "note" matches both "Notes" and "Note Pad"; "Clock" does not.
        assertEquals(Arrays.asList(NOTE_PAD, NOTES), found);
        assertTrue(packages(manager.getAllSystemApp()).contains(CLOCK));
        assertFalse(packages(manager.getAllSystemApp()).contains(NOTES));
        assertTrue(packages(manager.getAllUserApp()).containsAll(Arrays.asList(NOTES, NOTE_PAD)));
        assertFalse(packages(manager.getAllUserApp()).contains(CLOCK));
    }
}
