/*
 * Invokes a reflected method, supplied by the caller, on the package manager with the total size
 * of the data partition and an observer. The worker then waits on a latch until that observer
 * reports back. The listener is told when the run starts and when it completes, and is then
 * dropped. Cancellation clears the listener instead, so no completion is reported.
 */
package com.cyvirel.antivirus.task;

import android.content.pm.IPackageDataObserver;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;

import com.cyvirel.antivirus.BaseApplication;
import com.cyvirel.antivirus.service.CleanerService;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * 清理缓存
 */

public class TaskClean extends AsyncTask<Void, Void, Long> {

    private CleanerService.OnCleanListener onCleanListener;
    private boolean isCleaning;
    private Method mFreeStorageAndNotifyMethod;

    public void setOnCleanListener(CleanerService.OnCleanListener onCleanListener) {
        this.onCleanListener = onCleanListener;
    }

    public TaskClean(Method freeStorageAndNotifyMethod, CleanerService.OnCleanListener onCleanListener) {
        this.onCleanListener = onCleanListener;
        this.mFreeStorageAndNotifyMethod = freeStorageAndNotifyMethod;
    }

    @Override
    protected void onPreExecute() {
        if (null != onCleanListener) {
            onCleanListener.onCleanStarted(BaseApplication.getContext());
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        // Never changed below, so the size passed to onCleanCompleted is 0.
        Long result = 0l;
        isCleaning = true;
        if (isCancelled()) {
            return result;
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            File dataDir = Environment.getDataDirectory();

            StatFs statFs = new StatFs(dataDir.getAbsolutePath());
            long blockCount = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            // This is the total size of the data partition, not its free space: for example,
            // 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes, which is the amount passed
            // to the invoked method.
            long totalBytes = blockCount * blockSize;
            try {
                mFreeStorageAndNotifyMethod.invoke(BaseApplication.getContext().getPackageManager(), totalBytes, new IPackageDataObserver.Stub() {
                    @Override
                    public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                        // The latch is released whether or not the task was cancelled meanwhile.
                        countDownLatch.countDown();
                    }
                });
                // Blocks the worker thread until the observer counts down; if the callback never
                // arrives, this waits until the thread is interrupted.
                countDownLatch.await();
            } catch (InvocationTargetException | InterruptedException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(Long size) {
        if (isCancelled())
            return;
        isCleaning = false;
        if (null != onCleanListener) {
            onCleanListener.onCleanCompleted(BaseApplication.getContext(), size);
            onCleanListener = null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        isCleaning = false;
        // With the listener cleared, a cancelled run never reaches onCleanCompleted.
        onCleanListener = null;
    }

    /**
     * Set to true on the worker thread when doInBackground starts, and cleared on the UI thread on
     * completion or cancellation.
     */
    public boolean isCleaning() {
        return isCleaning;
    }
}
