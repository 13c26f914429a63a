/*
 * Binds the memory-clean screen's layout to typed view fields and carries no variables or
 * listeners. The inflate and bind helpers lead to the constructor, which maps the root and five
 * views found by id into fields and requests a binding pass. That pass only clears the single
 * dirty bit, so this binding's work ends at view lookup.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cyvirel.antivirus.R;

public class ActivityMemoryCleanBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every non-root view is found by id, in slots 1 to 5, with slot 0 left for the root;
     * mapBindings therefore allocates 6 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.mem_clean, 2);
        sViewsWithIds.put(R.id.clean_memory, 3);
        sViewsWithIds.put(R.id.clean_result, 4);
        sViewsWithIds.put(R.id.mem_container, 5);
    }
    // views
    @NonNull
    public final com.cyvirel.antivirus.widget.MemoryCleanView cleanMemory;
    @NonNull
    public final android.widget.TextView cleanResult;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.widget.RelativeLayout memClean;
    @NonNull
    public final android.widget.FrameLayout memContainer;
    @NonNull
    public final android.support.v7.widget.Toolbar topBar;
    // dirty flag: bit 0 = full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMemoryCleanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cleanMemory = (com.cyvirel.antivirus.widget.MemoryCleanView) bindings[3];
        this.cleanResult = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared, since it is the one view located through its layout tag.
        this.mboundView0.setTag(null);
        this.memClean = (android.widget.RelativeLayout) bindings[2];
        this.memContainer = (android.widget.FrameLayout) bindings[5];
        this.topBar = (android.support.v7.widget.Toolbar) bindings[1];
        setRootTag(root);
        // Still requested although nothing is bound, so hasPendingBindings reports true until the
        // first pass clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value, since this binding holds no
        // variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply; clearing the flag is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMemoryCleanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityMemoryCleanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_memory_clean, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMemoryCleanBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityMemoryCleanBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and passes the result through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_memory_clean, null, false), bindingComponent);    }
    @NonNull
    public static ActivityMemoryCleanBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityMemoryCleanBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this string, or is null, causes an exception that names
        // the tag found.
        if (!"layout/activity_memory_clean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMemoryCleanBinding(bindingComponent, view);
    }
}
