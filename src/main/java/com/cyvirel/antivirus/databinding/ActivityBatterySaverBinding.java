/*
 * Connects the battery saver screen's inflated view tree to typed fields and routes clicks on the
 * clean text view to the activity's clean method. The static factories inflate a view or accept
 * one, check its layout tag and construct the binding. The constructor fills each field from a
 * slot array and schedules a first rebind. Setting the activity marks a dirty bit and requests a
 * rebind. executeBindings later reads and clears the dirty bits under the object's lock, then
 * installs or clears the click listener.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.BatterySaverActivity;
import com.cyvirel.antivirus.widget.BatteryView;
import com.cyvirel.base_module.BR;

public class ActivityBatterySaverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array the constructor reads. Slots 0 (root) and 1
        // (clean) are absent here, so mapBindings locates those two views by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.battery_view, 4);
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.sv_cache, 6);
        sViewsWithIds.put(R.id.save_count, 7);
        sViewsWithIds.put(R.id.llt_process_container, 8);
        sViewsWithIds.put(R.id.llt_progress, 9);
        sViewsWithIds.put(R.id.cpb_progress, 10);
        sViewsWithIds.put(R.id.tv_progress, 11);
    }

    public final AppBarLayout appBar;
    public final BatteryView batteryView;
    public final TextView clean;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ContentLoadingProgressBar cpbProgress;
    public final LinearLayout lltProcessContainer;
    public final LinearLayout lltProgress;
    /**
     * Kept across rebinds so that executeBindings reuses one listener object and only swaps the
     * activity it targets.
     */
    private OnClickListenerImpl mBatterySaverActivityCleanAndroidViewViewOnClickListener;
    @Nullable
    private BatterySaverActivity mBatterySaverActivity;
    /**
     * Value 1 means the activity variable changed and value 2 means a full rebind. executeBindings
     * tests both bits at once with mask 3.
     */
    private long mDirtyFlags;
    public final CoordinatorLayout mainContent;
    public final TextView saveCount;
    public final NestedScrollView svCache;
    public final Toolbar toolBar;
    public final TextView tvProgress;

    public ActivityBatterySaverBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit stays set while the views are mapped; invalidateAll at the end of the
        // constructor replaces this with 2.
        mDirtyFlags = -1;
        // 12 is the number of slots, indices 0 to 11, matching the casts below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        appBar = (AppBarLayout) bindings[2];
        batteryView = (BatteryView) bindings[4];
        clean = (TextView) bindings[1];
        // Clears the tag that let mapBindings find this view; the field now holds the view
        // directly.
        clean.setTag(null);
        collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        cpbProgress = (ContentLoadingProgressBar) bindings[10];
        lltProcessContainer = (LinearLayout) bindings[8];
        lltProgress = (LinearLayout) bindings[9];
        mainContent = (CoordinatorLayout) bindings[0];
        mainContent.setTag(null);
        saveCount = (TextView) bindings[7];
        svCache = (NestedScrollView) bindings[6];
        toolBar = (Toolbar) bindings[5];
        tvProgress = (TextView) bindings[11];
        setRootTag(root);
        // Marks everything dirty so that the first executeBindings sets the clean view's listener
        // even if no activity was ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Returns false for any id other than BR.batterySaverActivity. A matching id with an object of
     * another type fails in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.batterySaverActivity == variableId) {
            setBatterySaverActivity((BatterySaverActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The bit is set under the lock, so a concurrent executeBindings either handles it in this
     * pass or leaves it for the next one.
     */
    public void setBatterySaverActivity(@Nullable BatterySaverActivity BatterySaverActivity) {
        mBatterySaverActivity = BatterySaverActivity;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // BR.batterySaverActivity must match the id that setVariable accepts.
        notifyPropertyChanged(BR.batterySaverActivity);
        super.requestRebind();
    }

    @Nullable
    public BatterySaverActivity getBatterySaverActivity() {
        return mBatterySaverActivity;
    }

    /**
     * No observable fields are tracked, because the super constructor received a count of 0, so
     * field changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl batterySaverActivityCleanAndroidViewViewOnClickListener;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a setter running after this
            // point sets fresh bits for another pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        batterySaverActivityCleanAndroidViewViewOnClickListener = null;
        BatterySaverActivity batterySaverActivity = mBatterySaverActivity;
        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so with an activity present
        // the listener is created or reused and pointed at it.
        if ((dirtyFlags & 3) != 0 && batterySaverActivity != null) {
            OnClickListenerImpl listener;
            if (mBatterySaverActivityCleanAndroidViewViewOnClickListener == null) {
                listener = new OnClickListenerImpl();
                mBatterySaverActivityCleanAndroidViewViewOnClickListener = listener;
            } else {
                listener = mBatterySaverActivityCleanAndroidViewViewOnClickListener;
            }
            batterySaverActivityCleanAndroidViewViewOnClickListener = listener.setValue(batterySaverActivity);
        }
        // This also runs when the activity is null; the clean view then receives a null listener
        // and drops any earlier handler.
        if ((dirtyFlags & 3) != 0) {
            clean.setOnClickListener(batterySaverActivityCleanAndroidViewViewOnClickListener);
        }
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_battery_saver, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_battery_saver, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBatterySaverBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view is rejected with a
        // RuntimeException that reports the tag it found.
        if ("layout/activity_battery_saver_0".equals(view.getTag())) {
            return new ActivityBatterySaverBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private BatterySaverActivity value;

        public OnClickListenerImpl setValue(BatterySaverActivity value) {
            this.value = value;
            // Returning null for a null activity lets the caller pass the result straight to
            // setOnClickListener, which removes the click handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clean(arg0);
        }
    }
}
