/*
 * Wraps the gesture check screen layout and exposes its toolbar, app icon, app name and pattern
 * view as public fields; there are no variables or expressions. Construction first passes the tag
 * check in bind, then fills the fields from slots 1 to 4 via mapBindings. It ends with one rebind
 * pending, and that executeBindings pass only clears the flag.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.widget.LockPattern.LockPatternView;

/**
 * Binds activity_gesture_verify with no variables; it only maps the toolbar, app icon, app name
 * and pattern view to fields.
 */
public class ActivityGestureVerifyBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * One bit is enough here: 1 means a rebind is pending and 0 means none is.
     */
    private long mDirtyFlags;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar topBar;
    @NonNull
    public final LockPatternView unlockGesture;

    static {
        // Slot 0 is the root and the id-only views fill slots 1 to 4, so the count is 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.app_icon, 2);
        sViewsWithIds.put(R.id.app_name, 3);
        sViewsWithIds.put(R.id.unlock_gesture, 4);
    }

    public ActivityGestureVerifyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the constructor runs; invalidateAll at the end narrows them to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appIcon = (ImageView) bindings[2];
        this.appName = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag that the bind check reads, so the same root cannot go through bind
        // a second time.
        this.mboundView0.setTag(null);
        this.topBar = (Toolbar) bindings[1];
        this.unlockGesture = (LockPatternView) bindings[4];
        // Records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 1 and schedules executeBindings through the base class.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Stays true only between invalidateAll and the next executeBindings, because nothing else
     * sets a bit.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is reported as set, as in the other variable-less bindings.
        return true;
    }

    /**
     * Nothing observable is bound, so no field change asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is all this pass does; the views keep whatever the layout and the screen
     * code give them.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands inflation and binding creation for activity_gesture_verify to DataBindingUtil.
        return DataBindingUtil.inflate(inflater, R.layout.activity_gesture_verify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGestureVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then checks
        // the tag in bind.
        return bind(inflater.inflate(R.layout.activity_gesture_verify, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGestureVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGestureVerifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root still tagged layout/activity_gesture_verify_0. Anything else throws
        // a RuntimeException that names the tag it found.
        if ("layout/activity_gesture_verify_0".equals(view.getTag())) {
            return new ActivityGestureVerifyBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
