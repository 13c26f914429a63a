/*
 * Wraps the app lock page layout, a frame holding one list, and exposes that RecyclerView as
 * appLockList so the fragment can attach its adapter and layout manager. Binding checks the root
 * tag, maps the list into slot 1 and leaves one rebind pending; that rebind only clears the dirty
 * bit.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvirel.antivirus.R;

/**
 * Binds fragment_app_lock with no variables; it only maps the list to a field.
 */
public class FragmentAppLockBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 1 while a rebind is pending, 0 afterwards.
     */
    private long mDirtyFlags;
    @NonNull
    public final RecyclerView appLockList;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        // Slot 0 is the root and the list takes slot 1, so mapBindings needs a count of 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_lock_list, 1);
    }

    public FragmentAppLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the constructor runs; invalidateAll at the end narrows them to 1.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.appLockList = (RecyclerView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag checked by bind, so this root cannot be bound again through bind.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookup from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 1 and asks the base class to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True only from invalidateAll until the next executeBindings.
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
     * Nothing observable is bound, so this never requests a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flag; the list's content comes entirely from its adapter.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_app_lock and returns its binding, attaching to root
        // only when asked.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_lock, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then checks
        // the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_app_lock, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentAppLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAppLockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged layout/fragment_app_lock_0 is accepted. Any other view throws a
        // RuntimeException that shows the tag it found.
        if ("layout/fragment_app_lock_0".equals(view.getTag())) {
            return new FragmentAppLockBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
