/*
 * Runs AntivirusActivity against a signature file that signatures() writes and points to through
 * the antivirus.signatures property. Each line of that file is a hash, an engine and a verdict.
 * install() builds a small zip apk for each fake package, so sha1() can hash exactly the bytes the
 * scan reads. The tests cover a flagged app, a safe result with a quick rescan, the no-network
 * dialog, uninstalling rows, closing the screen mid-scan, and restarting VirusScanView. name(),
 * details() and texts() read the screen's rows and the details screen.
 */
package com.cyvirel.antivirus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.view.fragment.ResultFragment;
import com.cyvirel.antivirus.widget.VirusScanView;
import com.cyvirel.base_module.base_utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Virus scan: user apps with real apk files, looked up through AntivirusApi in the signature
 * list named by the antivirus.signatures property. An app's label is its package name.
 */
@RunWith(RobolectricTestRunner.class)
public class AntivirusActivityTest {

    private static final String BAD = "com.example.bad";
    private static final String OTHER = "com.example.other";

    private Context app;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        app = TestHost.app();
        install(BAD);
        install(OTHER);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps one test's signature file from being seen by the next test.
        System.clearProperty("antivirus.signatures");
    }

    @Test
    public void flaggedAppEndsInVirusListAndItsDetailsNameTheEngine() throws Exception {
        // Only BAD's hash is listed. The EngineB line hashes the word "none", which matches no
        // installed apk, so OTHER stays clean.
        signatures(sha1(BAD) + " EngineA Trojan.Fake.A", sha1("none") + " EngineB Adware.X");
        Activity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        ViewGroup virusList = activity.findViewById(R.id.virus_list);
        TestHost.idleUntil("the virus list", () -> virusList.getVisibility() == View.VISIBLE && virusList.getChildCount() > 0);

        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.llt_virus)).getChildCount());
        assertEquals(1, virusList.getChildCount());
        assertEquals(BAD, name(virusList.getChildAt(0)));
        // random_text_view must show only BAD's label, followed by the trailing space that texts()
        // adds.
        assertEquals(BAD + " ", texts(activity.findViewById(R.id.random_text_view)));

        // The details show one entry per engine in the file: EngineA with BAD's verdict, and
        // EngineB as "No threat found" because its hash does not match BAD's apk.
        assertEquals("EngineA Trojan.Fake.A EngineB No threat found ", details(virusList.getChildAt(0)));
    }

    @Test
    public void noVirusShowsSafeResultAndRescanWithinMinuteShowsItAtOnce() throws Exception {
        signatures(sha1("none") + " EngineB Adware.X");
        Activity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        TestHost.idleUntil("the safe result", () -> resultShown(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.safety_container).getVisibility());
        // last_virus must hold a time less than a minute old, which the second screen relies on to
        // show the result without scanning again.
        assertTrue(System.currentTimeMillis() - SharePreferenceUtils.getLong(app, "last_virus") < 60 * 1000);

        Activity again = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        // Only a short idle is allowed, so the result has to appear without a full scan, and the
        // scan view must be hidden.
        TestHost.idle(50);
        assertTrue(resultShown(again));
        assertEquals(View.GONE, again.findViewById(R.id.scan).getVisibility());
    }

    @Test
    public void noNetworkShowsDialogWhoseButtonClosesTheScreen() {
        // A null active network means there is no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.idle(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uninstallStartsDeletionAndRemovedAppLeavesList() throws Exception {
        signatures(sha1(BAD) + " EngineA Trojan.Fake.A", sha1(OTHER) + " EngineB Adware.X");
        Activity activity = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        ViewGroup virusList = activity.findViewById(R.id.virus_list);
        TestHost.idleUntil("the virus list", () -> virusList.getVisibility() == View.VISIBLE && virusList.getChildCount() == 2);

        // Row order is not fixed, so the name of the removed app decides which app is expected to
        // remain.
        String removed = uninstall(virusList.getChildAt(0));
        TestHost.idleUntil("the row to go", () -> virusList.getChildCount() == 1);
        String kept = name(virusList.getChildAt(0));
        assertEquals(removed.equals(BAD) ? OTHER : BAD, kept);
        // the details of the row now first are the kept app's own report
        assertTrue(details(virusList.getChildAt(0)).contains(kept.equals(BAD) ? "EngineA Trojan.Fake.A" : "EngineB Adware.X"));

        uninstall(virusList.getChildAt(0));
        // Removing the last flagged app must empty the list and bring up the safe result.
        TestHost.idleUntil("the safe result", () -> virusList.getChildCount() == 0 && resultShown(activity));
    }

    @Test
    public void closingTheScreenDuringTheScanEndsTheScanThread() throws Exception {
        ActivityController<AntivirusActivity> controller;
        // the scan thread waits here for the app database until the screen is closed
        synchronized (AppInfoManager.class) {
            // destroy is called while the AppInfoManager class lock is still held, so the scan
            // thread cannot go on until after the screen is closed. The join then gives it five
            // seconds to end.
            controller = Robolectric.buildActivity(AntivirusActivity.class).setup();
            controller.destroy();
        }
        // The scan thread is read from the activity's private mCheckThread field through
        // reflection.
        Thread scan = ReflectionHelpers.getField(controller.get(), "mCheckThread");
        scan.join(5000);
        assertFalse(scan.isAlive());
    }

    @Test
    public void startingTheScanViewAgainLeavesOneSweepThread() {
        VirusScanView scan = new VirusScanView(app);
        scan.start();
        scan.start();
        // Counts live threads whose class is nested in VirusScanView and whose view field is this
        // instance. Calling start twice must leave only one such thread.
        TestHost.idleUntil("one sweep thread", () -> Thread.getAllStackTraces().keySet().stream().filter(t ->
                t.getClass().getEnclosingClass() == VirusScanView.class && ReflectionHelpers.getField(t, "view") == scan).count() == 1);
        scan.stop();
    }

    /** Taps the row's uninstall button, checks the deletion asked for, and removes the package as the system would. */
    private String uninstall(View row) {
        String pkg = name(row);
        row.findViewById(R.id.uninstall).performClick();
        // The next started activity must be an ACTION_DELETE request with a package: URI for that
        // app.
        Intent delete = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:" + pkg), delete.getData());
        // The click alone does not remove anything, so deletePackage and the PACKAGE_REMOVED
        // broadcast act out the system finishing the uninstall.
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
        return pkg;
    }

    /** Taps the row and returns the texts of the details screen it opens. */
    private static String details(View row) {
        row.performClick();
        TestHost.idle(50);
        // The activity started by the row click is launched and must be the details screen.
        Activity info = TestHost.launchStarted();
        assertTrue(info instanceof VirusInfoActivity);
        TestHost.idle(50);
        return texts(info.findViewById(R.id.virus_list));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.virus_apk)).getText().toString();
    }

    private static boolean resultShown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.safety_container) instanceof ResultFragment;
    }

    private void install(String pkg) throws Exception {
        File apk = new File(app.getFilesDir(), pkg + ".apk");
        // Each apk is a zip with one AndroidManifest.xml entry holding the package name, so each
        // package gets a different file and a different SHA-1.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(pkg.getBytes("UTF-8"));
        }
        PackageInfo info = TestHost.packageInfo(pkg, null, 0);
        // Both source paths point at that file, so the app's apk exists on disk for the scan to
        // read.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private String sha1(String pkg) throws Exception {
        File apk = new File(app.getFilesDir(), pkg + ".apk");
        // Hashes the apk file if one exists, and otherwise the UTF-8 bytes of the string itself.
        // So sha1("none") gives a hash that no installed apk has.
        byte[] bytes = apk.exists() ? Files.readAllBytes(apk.toPath()) : pkg.getBytes("UTF-8");
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
            // Each byte becomes two lowercase hex digits, so SHA-1's 20 bytes give a 40-character
            // string.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void signatures(String... lines) throws Exception {
        File file = new File(app.getFilesDir(), "signatures.txt");
        try (FileWriter writer = new FileWriter(file)) {
            for (String line : lines) {
                writer.write(line + "\n");
            }
        }
        System.setProperty("antivirus.signatures", file.getPath());
    }

    /**
     * Joins the text of every TextView depth-first, each followed by a space. For example, a row
     * holding "EngineA" and "Trojan.Fake.A" yields "EngineA Trojan.Fake.A ". A view that is
     * neither a TextView nor a ViewGroup yields "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
