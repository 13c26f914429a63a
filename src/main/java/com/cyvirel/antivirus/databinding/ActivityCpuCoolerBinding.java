/*
 * Maps the CPU cooler screen's view tree onto typed fields. The class holds no expressions and
 * wires no clicks. The factories inflate or accept a view, check its layout tag and construct the
 * binding, which fills its fields from nine mapped slots. The activity setter only stores the
 * reference and executeBindings only clears the dirty flags, so this class updates no view from
 * the activity.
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
import android.widget.RelativeLayout;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.CpuCoolerActivity;
import com.cyvirel.antivirus.widget.CoolerView;
import com.cyvirel.base_module.BR;

public class ActivityCpuCoolerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every slot from 1 to 8 is listed, so apart from the root at slot 0 each view is found
        // through its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar, 2);
        sViewsWithIds.put(R.id.rlt_clean_view, 3);
        sViewsWithIds.put(R.id.rlt_container, 4);
        sViewsWithIds.put(R.id.cooler, 5);
        sViewsWithIds.put(R.id.tool_bar, 6);
        sViewsWithIds.put(R.id.sv_cache, 7);
        sViewsWithIds.put(R.id.llt_result_container, 8);
    }

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoolerView cooler;
    public final LinearLayout lltResultContainer;
    @Nullable
    private CpuCoolerActivity mCpuCoolerActivity;
    /**
     * Only the constructor's -1 and invalidateAll's 2 are ever written here, apart from the reset
     * to 0 in executeBindings.
     */
    private long mDirtyFlags;
    public final CoordinatorLayout mainContent;
    public final RelativeLayout rltCleanView;
    public final RelativeLayout rltContainer;
    public final NestedScrollView svCache;
    public final Toolbar toolBar;

    public ActivityCpuCoolerBinding(@android.support.annotation.NonNull DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits stay set while mapping runs; invalidateAll at the end of the constructor
        // replaces them with 2.
        mDirtyFlags = -1;
        // 9 slots cover indices 0 to 8, matching the casts below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        appBar = (AppBarLayout) bindings[1];
        collapsingToolbar = (CollapsingToolbarLayout) bindings[2];
        cooler = (CoolerView) bindings[5];
        lltResultContainer = (LinearLayout) bindings[8];
        mainContent = (CoordinatorLayout) bindings[0];
        mainContent.setTag(null);
        rltCleanView = (RelativeLayout) bindings[3];
        rltContainer = (RelativeLayout) bindings[4];
        svCache = (NestedScrollView) bindings[7];
        toolBar = (Toolbar) bindings[6];
        setRootTag(root);
        // After this call hasPendingBindings returns true until the first executeBindings resets
        // the flags.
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
     * Accepts only BR.cpuCoolerActivity and returns false otherwise. An object of the wrong type
     * throws in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.cpuCoolerActivity == variableId) {
            setCpuCoolerActivity((CpuCoolerActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the reference without setting a flag, notifying or requesting a rebind.
     * executeBindings never reads it, so no view changes as a result.
     */
    public void setCpuCoolerActivity(@Nullable CpuCoolerActivity CpuCoolerActivity) {
        mCpuCoolerActivity = CpuCoolerActivity;
    }

    @Nullable
    public CpuCoolerActivity getCpuCoolerActivity() {
        return mCpuCoolerActivity;
    }

    /**
     * Returns false because the binding observes no fields.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no values to copy into views, clearing the flags under the lock is the whole pass.
     */
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_cpu_cooler, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, which checks the root's layout tag.
        return bind(inflater.inflate(R.layout.activity_cpu_cooler, null, false), bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.NonNull
    public static ActivityCpuCoolerBinding bind(@android.support.annotation.NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag is rejected with a RuntimeException that shows the tag
        // found.
        if ("layout/activity_cpu_cooler_0".equals(view.getTag())) {
            return new ActivityCpuCoolerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
