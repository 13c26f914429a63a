/*
 * Wraps the inflated fragment_result layout and exposes its result TextView as the public field
 * resultText for callers to update directly. No variables or expressions are bound, so each rebind
 * only clears the dirty flag. The static inflate and bind factories are the entry points, and bind
 * rejects views not inflated from fragment_result.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;

/**
 * Binds fragment_result with no variables; it only maps the result text to a field.
 */
public class FragmentResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView resultText;

    static {
        // Slot 0 is the root and the text takes slot 1, so the count is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.result_text, 1);
    }

    /**
     * Starts with all flags set; invalidateAll then narrows them to 1, so one no-op bind pass is
     * still scheduled.
     */
    public FragmentResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Passes a slot count of 2 with the id map. mapBindings places the root at 0 and the view
        // with R.id.result_text at 1.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This view is found through its id, not a binding tag, so there is no tag to clear here,
        // unlike the root.
        this.resultText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Flag 1 only records that a pass is pending. executeBindings has nothing to refresh, so this
     * just schedules a flag reset.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and stores nothing, because this binding holds no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Nothing is observed, so a field change never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only zeroes the flags, so hasPendingBindings turns false after the first pass and resultText
     * keeps whatever text callers set.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_result, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.fragment_result, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentResultBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Creates the binding only for a view carrying the fragment_result root tag; any other
        // view throws.
        if ("layout/fragment_result_0".equals(view.getTag())) {
            return new FragmentResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
