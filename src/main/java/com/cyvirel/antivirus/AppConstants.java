package com.cyvirel.antivirus;

/**
 * Flags shared across threads.
 */
public class AppConstants {

    /**
     * Set on the UI thread to stop a running file search; read by the search thread.
     */
    public static volatile boolean isFindFilesCancel;

    /**
     * Whether the bundled trash database has been imported.
     */
    public static boolean isImportDatabase;
}
