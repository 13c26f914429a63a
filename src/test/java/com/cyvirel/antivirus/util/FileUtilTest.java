package com.cyvirel.antivirus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.cyvirel.antivirus.AppConstants;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.service.CleanerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The file search behind junk files and big files: CleanerService.findFile walks external
 * storage seven folder levels deep with FileUtil.searchFileBySuffix.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    /**
     * The lists are synchronized and complete is volatile because the test thread reads them while
     * the search reports matches.
     */
    static class Recorder implements FileUtil.OnFileMatchingListener {
        final List<String> found = Collections.synchronizedList(new ArrayList<String>());
        final List<String> matched = Collections.synchronizedList(new ArrayList<String>());
        volatile boolean complete;

        @Override
        public void onFileMatching(File file, String suffix) {
            matched.add(relative(file) + " " + suffix);
        }

        @Override
        public void onFileFinding(File file) {
            found.add(relative(file));
        }

        @Override
        public void onFileComplete() {
            complete = true;
        }
    }

    /**
     * Six folders below storage. A file here is at the seventh level, the deepest searched, so
     * d7/deeper.apk at the eighth level is left out.
     */
    private static final String SIX_DEEP = "d1/d2/d3/d4/d5/d6/";

    private static File sd() {
        return Environment.getExternalStorageDirectory();
    }

    private static String relative(File file) {
        // The + 1 also drops the separator after the storage path, so "a.apk" comes back rather
        // than "/a.apk".
        return file.getPath().substring(sd().getPath().length() + 1);
    }

    private static void files(String... paths) throws Exception {
        for (String path : paths) {
            File file = new File(sd(), path);
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    /**
     * Suffixes match case-sensitively after the last dot; any dotted file under a download folder
     * is matched again with its own suffix; a cancel flag left by an earlier search is cleared.
     * (Robolectric names the storage folder after the test, so no test name here holds "ownload".)
     */
    @Test
    public void findFileMatchesSuffixesSevenLevelsDeep() throws Exception {
        TestHost.reset();
        files("a.apk", "B.APK", "noext", "log/app.txt", "Download/x.apk", "Download/big.zip",
                SIX_DEEP + "deep.apk", SIX_DEEP + "d7/deeper.apk");
        // The flag is set on purpose so the test shows that findFile clears it before searching.
        AppConstants.isFindFilesCancel = true;
        CleanerService service = Robolectric.buildService(CleanerService.class).create().get();
        Recorder recorder = new Recorder();

        service.findFile(new String[]{"apk", "txt"}, recorder);
        // Waits for onFileComplete.
        TestHost.idleUntil("the search to complete", () -> recorder.complete);

        // Found lists every file within seven levels, whatever its suffix, including noext and
        // big.zip. deeper.apk at the eighth level is absent.
        assertEquals(Arrays.asList("B.APK", "Download/big.zip", "Download/x.apk", "a.apk",
                SIX_DEEP + "deep.apk", "log/app.txt", "noext"), sorted(recorder.found));
        // B.APK is not matched because "APK" is not "apk". Download/x.apk is matched twice, once
        // for the asked suffix and once by the download folder rule. big.zip is matched under its
        // own suffix zip.
        assertEquals(Arrays.asList("Download/big.zip zip", "Download/x.apk apk", "Download/x.apk apk",
                "a.apk apk", SIX_DEEP + "deep.apk apk", "log/app.txt txt"), sorted(recorder.matched));
    }

    /** A null depth searches every level. */
    @Test
    public void nullDepthSearchesEveryLevel() throws Exception {
        TestHost.reset();
        // This file is at the ninth level, beyond the seven that findFile uses.
        files(SIX_DEEP + "d7/d8/deepest.apk");
        // The flag is a shared static, so it is cleared in case an earlier test left it set.
        AppConstants.isFindFilesCancel = false;
        Recorder recorder = new Recorder();

        FileUtil.searchFileBySuffix(sd(), null, recorder, "apk");

        assertEquals(Collections.singletonList(SIX_DEEP + "d7/d8/deepest.apk apk"), recorder.matched);
    }

    /** Once the flag is set, the search stops at the next entry of every folder it is in. */
    @Test
    public void cancelFlagStopsTheSearchAtTheNextEntry() throws Exception {
        TestHost.reset();
        files("a/1.apk", "a/2.apk", "b/3.apk", "4.apk", "c/d/5.apk");
        AppConstants.isFindFilesCancel = false;
        // Sets the cancel flag at the first file found.
        Recorder recorder = new Recorder() {
            @Override
            public void onFileFinding(File file) {
                super.onFileFinding(file);
                AppConstants.isFindFilesCancel = true;
            }
        };

        FileUtil.searchFileBySuffix(sd(), 7, recorder, "apk");

        // Only one file is found across all folders. Its own match is still reported, because the
        // flag is read at the next entry.
        assertEquals(1, recorder.found.size());
        assertEquals(Collections.singletonList(recorder.found.get(0) + " apk"), recorder.matched);
        // The static flag is cleared so that later tests start a search that is not cancelled.
        AppConstants.isFindFilesCancel = false;
    }
}
