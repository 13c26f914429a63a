/*
 * Binds the big files cleaning screen's views to typed fields and sends clicks on the clean text
 * view to the activity's clean method. The inflate and bind factories end in a tag check on the
 * root before the constructor runs. The constructor casts nine mapped slots into fields and
 * invalidates everything. The activity setter and invalidateAll both set bits in mDirtyFlags and
 * request a rebind. executeBindings consumes those bits once and reattaches a single reused click
 * listener.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.BigFilesCleanActivity;
import com.cyvirel.antivirus.widget.CleanProgressView;
import com.cyvirel.base_module.BR;

public class ActivityBigFilesCleanBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 8 are found by id through this map. Slot 0 (the root) and slot 1 (clean) have
        // no entry and are found by their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.clean_progress_view, 4);
        sViewsWithIds.put(R.id.tool_bar, 5);
        sViewsWithIds.put(R.id.sv_cache, 6);
        sViewsWithIds.put(R.id.llt_big_files, 7);
        sViewsWithIds.put(R.id.llt_resul_container, 8);
    }

    public final AppBarLayout appBar;
    public final TextView clean;
    public final CleanProgressView cleanProgressView;

    public final CollapsingToolbarLayout collapsingToolbar;
    public final LinearLayout lltBigFiles;
    public final LinearLayout lltResulContainer;
    /**
     * One instance lives as long as the binding; each binding pass only changes which activity it
     * forwards to.
     */
    private OnClickListenerImpl mBigFilesCleanActivityCleanAndroidViewViewOnClickListener;
    @Nullable
    private BigFilesCleanActivity mBigFilesCleanActivity;
    /**
     * Value 1 marks a new activity and value 2 a full invalidate. A nonzero result of dirtyFlags &
     * 3 triggers the listener update.
     */
    private long mDirtyFlags;
    public final CoordinatorLayout mainContent;
    public final NestedScrollView svCache;
    public final Toolbar toolBar;

    public ActivityBigFilesCleanBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        mDirtyFlags = -1;
        // 9 slots cover indices 0 to 8 used in the casts that follow.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        appBar = (AppBarLayout) bindings[2];
        clean = (TextView) bindings[1];
        // The tag used for lookup is cleared once the view is stored in its field.
        clean.setTag(null);
        cleanProgressView = (CleanProgressView) bindings[4];
        collapsingToolbar = (CollapsingToolbarLayout) bindings[3];
        lltBigFiles = (LinearLayout) bindings[7];
        lltResulContainer = (LinearLayout) bindings[8];
        mainContent = (CoordinatorLayout) bindings[0];
        mainContent.setTag(null);
        svCache = (NestedScrollView) bindings[6];
        toolBar = (Toolbar) bindings[5];
        setRootTag(root);
        // Leaves the flags at 2, so hasPendingBindings reports true until the first binding pass.
        invalidateAll();
    }

    /**
     * Assigns 2 rather than OR-ing it in, which also drops a pending bit 1; the mask 3 check still
     * acts on it.
     */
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
     * Only BR.bigFilesCleanActivity is accepted. Other ids return false without touching state,
     * and a wrongly typed object throws in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.bigFilesCleanActivity == variableId) {
            setBigFilesCleanActivity((BigFilesCleanActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The bit is set under the same lock executeBindings uses, so a change made during a pass is
     * kept for the next one.
     */
    public void setBigFilesCleanActivity(@Nullable BigFilesCleanActivity BigFilesCleanActivity) {
        mBigFilesCleanActivity = BigFilesCleanActivity;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // BR.bigFilesCleanActivity must match the id checked in setVariable.
        notifyPropertyChanged(BR.bigFilesCleanActivity);
        super.requestRebind();
    }

    @Nullable
    public BigFilesCleanActivity getBigFilesCleanActivity() {
        return mBigFilesCleanActivity;
    }

    /**
     * Always false because the binding observes no fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        OnClickListenerImpl bigFilesCleanActivityCleanAndroidViewViewOnClickListener;
        synchronized (this) {
            // Snapshot then reset: the flags are zero again before any view is touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        bigFilesCleanActivityCleanAndroidViewViewOnClickListener = null;
        BigFilesCleanActivity bigFilesCleanActivity = mBigFilesCleanActivity;
        // The activity is read once into a local so that the null check and setValue see the same
        // reference.
        if ((dirtyFlags & 3) != 0 && bigFilesCleanActivity != null) {
            OnClickListenerImpl listener;
            if (mBigFilesCleanActivityCleanAndroidViewViewOnClickListener == null) {
                listener = new OnClickListenerImpl();
                mBigFilesCleanActivityCleanAndroidViewViewOnClickListener = listener;
            } else {
                listener = mBigFilesCleanActivityCleanAndroidViewViewOnClickListener;
            }
            bigFilesCleanActivityCleanAndroidViewViewOnClickListener = listener.setValue(bigFilesCleanActivity);
        }
        // Runs even when the activity is null, in which case the listener passed is null and the
        // click handler is removed.
        if ((dirtyFlags & 3) != 0) {
            clean.setOnClickListener(bigFilesCleanActivityCleanAndroidViewViewOnClickListener);
        }
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_big_files_clean, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to verify the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_big_files_clean, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityBigFilesCleanBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails this check and throws, naming the tag it
        // carried.
        if ("layout/activity_big_files_clean_0".equals(view.getTag())) {
            return new ActivityBigFilesCleanBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Each click calls the stored activity's clean method with the clicked view. The listener is
     * attached only while that activity is non-null.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private BigFilesCleanActivity value;

        public OnClickListenerImpl setValue(BigFilesCleanActivity value) {
            this.value = value;
            // Null for a null activity, otherwise this listener, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.clean(arg0);
        }
    }
}
