package com.cyvirel.base_module.base_class;

import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.PermissionListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets the content view through data binding, then calls initActivity and setListener. The binding
 * stays set after onDestroy, so code after super.onDestroy() can still use it.
 */
public abstract class BaseActivity<B extends ViewDataBinding> extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 1;

    protected B mViewBinding;

    private PermissionListener mPermissionListener;

    protected abstract int getLayoutId();

    protected abstract void initActivity(Bundle savedInstanceState);

    protected abstract void setListener();

    /**
     * true registers this activity with EventBus from onCreate until onDestroy.
     */
    protected abstract boolean enableEventBus();

    /**
     * true lays the content under a translucent status bar.
     */
    protected abstract boolean enableTransparentStatus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.addActivity(this);
        if (enableTransparentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The binding is set before initActivity, so subclasses can use it there.
        mViewBinding = DataBindingUtil.setContentView(this, getLayoutId());
        if (enableEventBus()) {
            // EventBus throws on register when the class has no @Subscribe method, so enable it
            // only in subclasses that have one.
            EventBus.getDefault().register(this);
        }
        initActivity(savedInstanceState);
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because enableEventBus may have been false.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.removeActivity(this);
    }

    /**
     * Calls onGranted at once when every permission is held; otherwise asks for the missing ones and
     * reports the answer in onRequestPermissionsResult.
     */
    protected void onRuntimePermissionsAsk(String[] permissions, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        // Below Android M permissions are granted at install, so nothing is missing and onGranted
        // runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
        } else {
            // Only one request is tracked; a second one before the answer replaces this listener.
            mPermissionListener = listener;
            requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes are left to the superclass.
        if (requestCode != REQUEST_PERMISSIONS || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are index-aligned.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // A cancelled request brings empty arrays: that is no grant.
        if (grantResults.length > 0 && denied.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            // After a cancelled request denied is empty.
            mPermissionListener.onDenied(denied);
        }
    }
}
