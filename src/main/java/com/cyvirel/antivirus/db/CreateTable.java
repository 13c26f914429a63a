/*
 * Copies a database bundled as the raw resource trash into the app's data directory as
 * trash-db.db, unless that file already exists. It then reports the outcome back to the thread
 * that built the object. imporDatabase creates the progress dialog and starts a worker thread that
 * runs importDataThread. That method posts importSuccess or importFail through a Handler, and
 * handleMessage dismisses the dialog and calls the listener. The static flag
 * AppConstants.isImportDatabase records the result for other code. Register the listener before
 * starting the import, or the only sign of the result is the dialog closing.
 */
package com.cyvirel.antivirus.db;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.cyvirel.antivirus.AppConstants;
import com.cyvirel.antivirus.R;
import com.cyvirel.base_module.base_utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CreateTable implements Handler.Callback {

    public interface ImportDBCallback {
        /**
         * @param isSuccess 数据库导入 状态。
         */
        void importDataResult(boolean isSuccess);
    }

    private Context context;
    private Handler handler;
    private ImportDBCallback callback;
    /**
     * These are the message codes that importDataThread posts and handleMessage matches.
     */
    public final static int importSuccess = 100;
    public final static int importFail = 101;
    /**
     * The field is static, so handleMessage dismisses the dialog from the latest imporDatabase
     * call.
     */
    public static ProgressDialog progressDialog;


    public CreateTable(Context context) {
        super();
        this.context = context;
        // Handler(Callback) binds to the Looper of the thread that runs this constructor, so build
        // this object on a thread that has one, such as the main thread. Results then arrive on
        // that thread even though the copy runs on a worker.
        handler = new Handler(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both cases dismiss the dialog, which imporDatabase creates even when it does not show
        // it. Any other message code is ignored.
        switch (msg.what) {
            case importSuccess:
                progressDialog.dismiss();
                if (callback != null) {
                    callback.importDataResult(true);
                }
                break;
            case importFail:
                progressDialog.dismiss();
                if (callback != null) {
                    callback.importDataResult(false);
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing
        // here.
        return false;
    }

    /**
     * 结果回调
     */
    public void setImportResultListener(ImportDBCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取数据库的路径
     *
     * @param context
     * @return
     */
    public static File getDatabasePath(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The file sits directly in the app's private data directory. mkdir creates only that last
        // directory level when it is missing.
        String installPath = packageInfo.applicationInfo.dataDir + "/trash-db.db";
        File dbFile = new File(installPath);
        File databaseDir = dbFile.getParentFile();
        if (!databaseDir.exists()) {
            databaseDir.mkdir();
        }
        return dbFile;


    }

    /**
     * 导入数据库文件
     *
     * @param showLoading true 显示 加载框
     */
    public void imporDatabase(boolean showLoading) {
        // The dialog is built even when showLoading is false, so handleMessage always has one to
        // dismiss.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在导入数据库，请稍后！");
        if (showLoading) {
            progressDialog.show();
        }
        // 开线程导入 数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                importDataThread();
            }
        }).start();
    }


    /**
     * Runs the copy on the calling thread; imporDatabase calls it from its worker thread. It
     * returns true when the file already existed or was copied and false when the copy failed, and
     * it also posts the result to the handler.
     */
    public boolean importDataThread() {
        File f = getDatabasePath(context);
        Message message = new Message();
        try {
            // An existing file counts as already imported. The finally block still posts
            // importSuccess. A copy that fails deletes its file, so the next run copies again.
            if (f.exists()) {
                //如果该文件存在，则不再继续
                message.what = importSuccess;
                AppConstants.isImportDatabase = true;
                return true;
            }
            if (!f.exists()) {
                f.createNewFile();
            }

            // Both streams are closed on every path.
            try (InputStream is = context.getApplicationContext().getResources().openRawResource(R.raw.trash);
                 FileOutputStream fos = new FileOutputStream(f)) {
                // The whole resource is read into one buffer and written out in a single call.
                byte[] buffere = new byte[is.available()];
                is.read(buffere);
                fos.write(buffere);
            }
            message.what = importSuccess;
            AppConstants.isImportDatabase = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtils.v("faile = " + e.toString());
            f.delete();
            message.what = importFail;
            AppConstants.isImportDatabase = false;
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.v("faile " + e.toString());
            f.delete();
            message.what = importFail;
            AppConstants.isImportDatabase = false;
            return false;
        } finally {
            // This runs on every path, including the early returns, so each call posts exactly one
            // result message.
            handler.sendMessage(message);
        }
        return true;
    }
}
