/*
 * Connects the activity_notification_cleaner layout to a NotificationCleanerActivity, so that a
 * tap on the layout's bound TextView calls the activity's cleanNotification method. The
 * constructor maps the inflated views into fields and marks everything dirty.
 * setNotificationCleanActivity or setVariable stores the activity, sets a dirty bit and requests a
 * rebind. The rebind pass then runs executeBindings, which reads and clears the bits under the
 * object lock and attaches or removes the click listener. Every static inflate and bind method
 * ends in the constructor after the root view's tag is checked.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.NotificationCleanerActivity;
import com.cyvirel.base_module.BR;

public class ActivityNotificationCleanerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created on the first pass that has an activity and kept afterwards; later passes only change
     * which activity it forwards to.
     */
    private OnClickListenerImpl mNotificationCleanActivityCleanNotificationAndroidViewViewOnClickListener;
    /**
     * Bit 1 means the activity variable changed and bit 2 means a full rebind was requested;
     * executeBindings tests both with the mask 3.
     */
    private long mDirtyFlags;
    @Nullable
    private NotificationCleanerActivity mNotificationCleanActivity;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final Toolbar topBar;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id; index 2 places it after the root (0) and the bound
        // TextView (1) in the three-slot array that the constructor builds.
        sViewsWithIds.put(R.id.top_bar, 2);
    }

    public ActivityNotificationCleanerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Marks every bit dirty until invalidateAll, at the end of the constructor, replaces the
        // value with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag is cleared once mapBindings has used it to locate this view; setRootTag later
        // stores the binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.topBar = (Toolbar) bindings[2];
        setRootTag(root);
        // Queues the first pass, so hasPendingBindings reports true and executeBindings runs even
        // if no activity is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any other id and leaves the binding unchanged; a value of the wrong type
     * for this id fails the cast with a ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.notificationClean_activity == variableId) {
            setNotificationCleanActivity((NotificationCleanerActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setNotificationCleanActivity(@Nullable NotificationCleanerActivity NotificationCleanActivity) {
        this.mNotificationCleanActivity = NotificationCleanActivity;
        synchronized (this) {
            // The OR keeps any pending full-rebind bit: if the flags were 2, the result is 3,
            // which the mask 3 still catches.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.notificationClean_activity);
        super.requestRebind();
    }

    @Nullable
    public NotificationCleanerActivity getNotificationCleanActivity() {
        return this.mNotificationCleanActivity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Flags are copied and cleared together under the lock, so a setter that runs during
            // this pass sets a fresh bit and requests another pass, and its change is not lost.
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl notificationCleanActivityCleanNotificationAndroidViewViewOnClickListener = null;
        NotificationCleanerActivity notificationCleanActivity = this.mNotificationCleanActivity;
        // Example: after construction the flags are 2 and no activity is set, so this block is
        // skipped and the TextView gets a null listener; once an activity is set the flags become
        // 1, the listener is pointed at it, and a tap calls its cleanNotification.
        if (!((dirtyFlags & 3) == 0 || notificationCleanActivity == null)) {
            OnClickListenerImpl onClickListenerImpl;
            if (this.mNotificationCleanActivityCleanNotificationAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mNotificationCleanActivityCleanNotificationAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mNotificationCleanActivityCleanNotificationAndroidViewViewOnClickListener;
            }
            notificationCleanActivityCleanNotificationAndroidViewViewOnClickListener = onClickListenerImpl.setValue(notificationCleanActivity);
        }
        if ((dirtyFlags & 3) != 0) {
            // This runs on any dirty pass, even with a null activity, so a listener attached by an
            // earlier pass is removed.
            this.mboundView1.setOnClickListener(notificationCleanActivityCleanNotificationAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_notification_cleaner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationCleanerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so its root's layout params are not resolved
        // against any container before bind checks the tag.
        return bind(inflater.inflate(R.layout.activity_notification_cleaner, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNotificationCleanerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationCleanerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout must carry this tag; a view inflated from another layout fails
        // here with a RuntimeException that names the tag it had.
        if ("layout/activity_notification_cleaner_0".equals(view.getTag())) {
            return new ActivityNotificationCleanerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private NotificationCleanerActivity value;

        public OnClickListenerImpl setValue(NotificationCleanerActivity value) {
            this.value = value;
            // Returns itself only when an activity is given, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Passes the tapped view to the activity stored by the most recent setValue.
            this.value.cleanNotification(arg0);
        }
    }
}
