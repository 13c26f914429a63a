/*
 * Connects the activity_virus_info layout to a VirusInfoActivity and exposes the toolbar, the list
 * and the ad container as public fields for the caller to fill. No view in the layout is bound to
 * an expression, so a binding pass only clears the dirty flags. The stored activity is held for
 * getVirusInfoActivity and is not read by the pass. The static inflate and bind methods create the
 * binding only after the root view's tag is checked.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.VirusInfoActivity;
import com.cyvirel.base_module.BR;

public class ActivityVirusInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * invalidateAll sets this to 2 and executeBindings clears it; no setter here adds bits.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout llAd;
    @NonNull
    private final RelativeLayout mboundView0;
    @Nullable
    private VirusInfoActivity mVirusInfoActivity;
    @NonNull
    public final Toolbar topBar;
    @NonNull
    public final RecyclerView virusList;

    static {
        sViewsWithIds = new SparseIntArray();
        // Indices 1 to 3 follow the root at 0 and fill the four slots passed to mapBindings.
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.virus_list, 2);
        sViewsWithIds.put(R.id.ll_ad, 3);
    }

    public ActivityVirusInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout, or construction fails with a
        // ClassCastException.
        this.llAd = (LinearLayout) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; setRootTag then stores this binding on it.
        this.mboundView0.setTag(null);
        this.topBar = (Toolbar) bindings[1];
        this.virusList = (RecyclerView) bindings[2];
        setRootTag(root);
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted; any other id returns false and stores nothing.
        if (BR.virus_info_activity == variableId) {
            setVirusInfoActivity((VirusInfoActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVirusInfoActivity(@Nullable VirusInfoActivity VirusInfoActivity) {
        // Only stores the activity: no dirty bit is set and no pass is requested, so this call
        // leaves the views untouched.
        this.mVirusInfoActivity = VirusInfoActivity;
    }

    @Nullable
    public VirusInfoActivity getVirusInfoActivity() {
        return this.mVirusInfoActivity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Nothing is bound to views, so the pass only marks the binding clean, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityVirusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVirusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_virus_info, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVirusInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVirusInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to confirm the root tag.
        return bind(inflater.inflate(R.layout.activity_virus_info, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVirusInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVirusInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root view without this layout's tag gets a RuntimeException that names the tag it
        // carried.
        if ("layout/activity_virus_info_0".equals(view.getTag())) {
            return new ActivityVirusInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
