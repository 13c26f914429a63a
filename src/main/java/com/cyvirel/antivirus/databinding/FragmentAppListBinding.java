/*
 * Connects the fragment_app_list layout to an AppManageFragment and gives the caller the app list,
 * the uninstall label and the progress views as public fields. Nothing in the layout is bound to
 * an expression. The constructor maps the five views by id, invalidateAll queues a pass, and
 * executeBindings only clears the dirty flags. The fragment set through setAppManageFragment or
 * setVariable is only stored, for the getter. The static inflate and bind methods build the
 * binding after the root view's tag is checked.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.fragment.AppManageFragment;
import com.cyvirel.base_module.BR;

public class FragmentAppListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private AppManageFragment mAppManageFragment;
    @NonNull
    public final RecyclerView appList;
    @NonNull
    public final ContentLoadingProgressBar cpbProgress;
    /**
     * invalidateAll sets this to 2 and executeBindings resets it to 0; hasPendingBindings reports
     * whether it is nonzero.
     */
    private long mDirtyFlags;
    @NonNull
    public final LinearLayout lltProgress;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView tvProgress;
    @NonNull
    public final TextView uninstall;

    static {
        sViewsWithIds = new SparseIntArray();
        // The ids map to indices 1 to 5 after the root at 0, which gives the six slots passed to
        // mapBindings; each index is read back by the matching cast in the constructor.
        sViewsWithIds.put(R.id.app_list, 1);
        sViewsWithIds.put(R.id.uninstall, 2);
        sViewsWithIds.put(R.id.llt_progress, 3);
        sViewsWithIds.put(R.id.cpb_progress, 4);
        sViewsWithIds.put(R.id.tv_progress, 5);
    }

    public FragmentAppListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appList = (RecyclerView) bindings[1];
        // A cast fails with a ClassCastException if the view with that id in the layout has
        // another type.
        this.cpbProgress = (ContentLoadingProgressBar) bindings[4];
        this.lltProgress = (LinearLayout) bindings[3];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; setRootTag then stores this binding on it.
        this.mboundView0.setTag(null);
        this.tvProgress = (TextView) bindings[5];
        this.uninstall = (TextView) bindings[2];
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
        // Only this id is accepted; other ids return false, and a value of the wrong type fails
        // the cast.
        if (BR.app_manage_fragment == variableId) {
            setAppManageFragment((AppManageFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAppManageFragment(@Nullable AppManageFragment AppManageFragment) {
        // Stores the fragment without setting a dirty bit or requesting a pass, so no view changes
        // as a result.
        this.mAppManageFragment = AppManageFragment;
    }

    @Nullable
    public AppManageFragment getAppManageFragment() {
        return this.mAppManageFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flags is the whole pass; afterwards
            // hasPendingBindings returns false.
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes attachToRoot on, so the inflated layout is added to root only when that flag is
        // true.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_app_list, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAppListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is bound; any other view raises a RuntimeException
        // that names its tag.
        if ("layout/fragment_app_list_0".equals(view.getTag())) {
            return new FragmentAppListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
