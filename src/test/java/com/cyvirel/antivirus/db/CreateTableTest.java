/*
 * Tests the splash's database import, which copies a bundled raw resource to a file in the app's
 * data directory. One test checks that a fresh import copies the resource byte for byte, reports
 * true, sets AppConstants.isImportDatabase and yields a file that TrashDB can read. The other
 * checks that a file already at the path is kept unchanged, and that the import still reports
 * true.
 */
package com.cyvirel.antivirus.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvirel.antivirus.AppConstants;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.TestHost;
import com.cyvirel.antivirus.entity.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash screen's import of the bundled trash database: res/raw/trash copied whole to
 * trash-db.db, which TrashDB then reads.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTableTest {

    /**
     * Collects every boolean passed to the import listener; JUnit builds a new instance per test,
     * so the list starts empty each time.
     */
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void importCopiesTheBundledDatabaseWholeForTrashDB() throws Exception {
        TestHost.reset();
        // TrashDB keeps the first database it opens for the whole process: a new test is a new process.
        TestHost.setStatic(TrashDB.class, "sqLiteDatabase", null);
        File db = CreateTable.getDatabasePath(TestHost.app());
        assertEquals(new File(TestHost.app().getApplicationInfo().dataDir, "trash-db.db"), db);

        importOnce();

        assertEquals(true, results.get(0));
        assertTrue(AppConstants.isImportDatabase);
        // Byte equality with the raw resource shows that the whole file was copied and nothing was
        // rewritten.
        assertArrayEquals(rawTrash(), Files.readAllBytes(db.toPath()));
        // TrashDB is pointed at the imported file explicitly; its static database was cleared
        // above, so it opens this file.
        TrashDB.init(db.getPath(), null);
        List<Cache> caches = TrashDB.getCacheAll();
        assertEquals(12, caches.size());
        Cache first = caches.get(0);
        assertEquals(Long.valueOf(1), first.getId());
        assertEquals("com.whatsapp", first.getPkgname());
        assertEquals("WhatsApp", first.getApkname());
        assertEquals("cache", first.getType());
        assertEquals("/WhatsApp/.Shared", first.getPath());
        assertEquals(Integer.valueOf(1), first.getAdvice());
        assertEquals(Integer.valueOf(0), first.getReg());
    }

    @Test
    public void anExistingFileCountsAsImportedAndIsKept() throws Exception {
        TestHost.reset();
        File db = CreateTable.getDatabasePath(TestHost.app());
        // A three-byte file is not a database, yet the import still reports success and leaves it
        // alone, so only the file's existence is checked.
        try (FileOutputStream out = new FileOutputStream(db)) {
            out.write(new byte[]{1, 2, 3});
        }

        importOnce();

        assertEquals(true, results.get(0));
        assertTrue(AppConstants.isImportDatabase);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(db.toPath()));
    }

    private void importOnce() {
        // The flag is cleared first, so the later assertion proves that this import set it.
        AppConstants.isImportDatabase = false;
        CreateTable createTable = new CreateTable(TestHost.app());
        createTable.setImportResultListener(results::add);
        createTable.imporDatabase(false);
        // The result arrives through the listener after the looper runs, so the test steps the
        // looper until the list has an entry.
        TestHost.idleUntil("the import result", () -> !results.isEmpty());
    }

    private static byte[] rawTrash() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = TestHost.app().getResources().openRawResource(R.raw.trash)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        // The resource's exact size is asserted, so a changed bundled database shows up here
        // before the byte comparison.
        assertEquals(12288, out.size());
        return out.toByteArray();
    }
}
