/*
 * Searches external storage on a background thread for files whose suffix is in the given array.
 * Each match and each visited file is passed straight through to the caller's listener as it is
 * found. The shared AppConstants.isFindFilesCancel flag is reset before the search and set on
 * cancellation. The caller's onFileComplete is reached only from onPostExecute, after which the
 * listener is released.
 */
package com.cyvirel.antivirus.task;

import android.os.AsyncTask;
import android.os.Environment;

import com.cyvirel.antivirus.AppConstants;
import com.cyvirel.antivirus.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * 查找文件
 */

public class TaskFile extends AsyncTask<Void, Integer, List<File>> {
    private boolean isMatching;
    private FileUtil.OnFileMatchingListener onFileMatchingListener;
    private String[] suffixArray;

    public void setOnFileMatchingListener(FileUtil.OnFileMatchingListener onFileMatchingListener) {
        this.onFileMatchingListener = onFileMatchingListener;
    }

    public TaskFile(FileUtil.OnFileMatchingListener onFileMatchingListener, String[] suffixArray) {
        this.onFileMatchingListener = onFileMatchingListener;
        this.suffixArray = suffixArray;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Resets the global flag that onCancelled sets, so each new search starts with it false.
        AppConstants.isFindFilesCancel = false;
    }

    @Override
    protected List<File> doInBackground(Void... params) {
        if (isCancelled()) {//当接收到是否需要停止搜索文件事，也停止搜索操作
            return null;
        } else {
            try {
                isMatching = true;
                //SD卡的目录
                File sdFile = Environment.getExternalStorageDirectory();
                // Wraps the caller's listener so that a cleared, null listener is skipped on every
                // callback. The inner onFileComplete is left empty because completion is reported
                // from onPostExecute instead.
                FileUtil.searchFileBySuffix(sdFile, 7, new FileUtil.OnFileMatchingListener() {
                    @Override
                    public void onFileMatching(File file, String suffix) {
                        if (null != onFileMatchingListener)
                            onFileMatchingListener.onFileMatching(file, suffix);
                    }

                    @Override
                    public void onFileFinding(File file) {
                        if (null != onFileMatchingListener)
                            onFileMatchingListener.onFileFinding(file);
                    }

                    @Override
                    public void onFileComplete() {//所有文件
                    }
                }, suffixArray);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Results go to the listener as they are found, so no list is collected and null is
        // returned.
        return null;
    }

    @Override
    protected void onPostExecute(List<File> files) {
        if (isCancelled()) {
            return;
        }
        isMatching = false;
        super.onPostExecute(files);
        if (null != onFileMatchingListener) {
            onFileMatchingListener.onFileComplete();
            onFileMatchingListener = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Raised so that other code reading the shared flag can see this search was stopped.
        AppConstants.isFindFilesCancel = true;
        isMatching = false;
        if (null != onFileMatchingListener) {
            onFileMatchingListener = null;
        }
    }

    /**
     * True while doInBackground is searching; cleared when the task completes or is cancelled.
     */
    public boolean isMatching() {
        return isMatching;
    }
}
