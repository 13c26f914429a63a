/*
 * Walks the consent flow of PrivacyActivity. Each test launches PrivacyActivity and acts on its
 * latest dialog. Declining closes the dialog and starts nothing. Each link opens
 * ShowPrivacyActivity with one asset text. Accepting leads through SplashActivity, its database
 * import and LauncherService to MainActivity. Activities and services that the app starts are
 * launched by hand through TestHost, in the order the app queued them.
 */
package com.cyvirel.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;

import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.db.CreateTable;
import com.cyvirel.antivirus.db.TrashDB;
import com.cyvirel.antivirus.service.LauncherService;
import com.cyvirel.antivirus.view.activity.MainActivity;
import com.cyvirel.antivirus.view.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Consent and splash: from the launcher activity to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    @Before
    public void setUp() throws Exception {
        // Clears the singletons and the EventBus left by the last test, so each test starts as a
        // new process.
        TestHost.reset();
        // The trash database is opened once per process.
        TestHost.setStatic(TrashDB.class, "sqLiteDatabase", null);
    }

    private static Dialog launchWithDialog() {
        // setup runs create, start and resume, so the consent dialog is already showing when setup
        // returns.
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void declinedConsentShowsTheDialogAgainOnTheNextLaunch() {
        Dialog dialog = launchWithDialog();
        // Declining must close the dialog without queuing any activity, which the null
        // next-started intent checks.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        // Clears the latest dialog, so the second launch's isShowing check can only pass on a
        // dialog shown again by that launch.
        ShadowDialog.reset();
        launchWithDialog();
    }

    @Test
    public void eachLinkOpensItsText() {
        Dialog dialog = launchWithDialog();
        dialog.findViewById(R.id.tv_privacy).performClick();
        // Each link click queues one start of ShowPrivacyActivity; launching it lets the test read
        // the URL its WebView loaded.
        assertEquals("file:///android_asset/privacy.txt", loadedUrl((ShowPrivacyActivity) TestHost.launchStarted()));
        dialog.findViewById(R.id.tv_user_terms).performClick();
        assertEquals("file:///android_asset/userterms_md.txt", loadedUrl((ShowPrivacyActivity) TestHost.launchStarted()));
        assertTrue(dialog.isShowing());
    }

    private static String loadedUrl(ShowPrivacyActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void acceptedConsentReachesMainThroughTheSplash() {
        // Installs a package so the stored app list has a known entry to wait for.
        TestHost.install("example.notes", "Notes", 0);

        launchWithDialog().findViewById(R.id.btn_yes).performClick();
        final Activity splash = TestHost.launchStarted();
        assertTrue(splash instanceof SplashActivity);
        // The import shows no loading dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Steps the main looper 50 ms at a time until the splash finishes; it fails after 20 s of
        // real time.
        TestHost.idleUntil("the splash to finish", splash::isFinishing);
        assertTrue(CreateTable.getDatabasePath(splash).exists());
        // The splash's import must have produced the bundled trash database, whose 12 rows TrashDB
        // reads.
        assertEquals(12, TrashDB.getCacheAll().size());

        // The splash queues LauncherService, and runStartedServices returns the last service it
        // built.
        assertTrue(TestHost.runStartedServices() instanceof LauncherService);
        // LauncherService stores the app list off the main thread, so the test waits until the
        // installed package can be found.
        TestHost.idleUntil("the app list", () -> AppInfoManager.getInstance().findInfoByPackName("example.notes") != null);
        assertTrue(TestHost.launchStarted() instanceof MainActivity);

        // A later launch goes straight on, without the dialog.
        ShadowDialog.reset();
        // The consent is now remembered, so the second launch shows no dialog and queues
        // SplashActivity directly; nextStarted asserts that class.
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        TestHost.nextStarted(SplashActivity.class);
    }
}
