/*
 * Connects the inflated fragment_tools views to a ToolsFragment so each of four text entries
 * forwards its clicks to a matching fragment method. Callers obtain the binding through inflate or
 * bind, then supply the fragment with setToolsFragment or setVariable, which marks bit 1 and
 * requests a rebind. During the later executeBindings pass, cached listeners are repointed at the
 * fragment and set on the four views, or cleared when the fragment is null. The setters and the
 * bind pass coordinate only through mDirtyFlags under the binding's lock.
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
import com.cyvirel.antivirus.view.fragment.ToolsFragment;
import com.cyvirel.base_module.BR;

/**
 * Binds fragment_tools and routes clicks on the four entries (slots 1 to 4) to the bound
 * ToolsFragment. In mDirtyFlags, bit 1 means the fragment variable changed and bit 2 means a full
 * rebind.
 */
public class FragmentToolsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily and then reused across rebinds; only the fragment reference inside each one
     * changes.
     */
    private OnClickListenerImpl mToolsFragmentToBigFilesAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mToolsFragmentToBatterySaverAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mToolsFragmentToNotificationCleanerAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mToolsFragmentToAppManageAndroidViewViewOnClickListener;
    /**
     * Guarded by synchronized (this); nonzero means executeBindings still has work to do.
     */
    private long mDirtyFlags;
    @Nullable
    private ToolsFragment mToolsFragment;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    static {
        // No view is found by id: slot 0 is the root and slots 1 to 4 are the tagged click
        // views, so mapBindings needs a count of 5.
        sViewsWithIds = null;
    }

    /**
     * Wraps a root already inflated from fragment_tools and schedules an initial bind. That bind
     * runs the listener step even when no fragment has been set.
     */
    public FragmentToolsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The count of 5 covers the root at index 0 and the four tagged entries at 1 to 4. Each
        // cast below assumes the layout puts a TextView at that index.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Binding tags are used only to find views during mapBindings, so they are removed here;
        // setRootTag then keeps the root's tag for bind checks.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Called after all view fields are assigned, so the scheduled pass never sees an
        // unassigned view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full rebind, which covers the variable bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between any invalidation or variable change and the next executeBindings, which
            // resets the flags to 0.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Handles only BR.tools_fragment and returns false for other ids. The unchecked cast throws
     * ClassCastException if given another type.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.tools_fragment == variableId) {
            setToolsFragment((ToolsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment, then ORs in bit 1 under the lock so a pass already in progress cannot
     * clear it unseen. notifyPropertyChanged informs observers of this binding, and requestRebind
     * schedules executeBindings.
     */
    public void setToolsFragment(@Nullable ToolsFragment ToolsFragment) {
        this.mToolsFragment = ToolsFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.tools_fragment);
        super.requestRebind();
    }

    @Nullable
    public ToolsFragment getToolsFragment() {
        return this.mToolsFragment;
    }

    /**
     * The binding observes no fields, so it always reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are snapshotted and reset atomically; a setter that runs during this pass sets new
     * bits and causes another pass. For example, setToolsFragment alone leaves flags 1, and 1 & 3
     * = 1 rebinds the listeners.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl toolsFragmentToBigFilesAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 toolsFragmentToBatterySaverAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 toolsFragmentToNotificationCleanerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 toolsFragmentToAppManageAndroidViewViewOnClickListener = null;
        ToolsFragment toolsFragment = this.mToolsFragment;
        // With a null variable every listener stays null, and the click handlers are removed
        // below.
        if ((dirtyFlags & 3) != 0 && toolsFragment != null) {
            toolsFragmentToBigFilesAndroidViewViewOnClickListener = (mToolsFragmentToBigFilesAndroidViewViewOnClickListener == null ? (mToolsFragmentToBigFilesAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mToolsFragmentToBigFilesAndroidViewViewOnClickListener).setValue(toolsFragment);
            toolsFragmentToBatterySaverAndroidViewViewOnClickListener = (mToolsFragmentToBatterySaverAndroidViewViewOnClickListener == null ? (mToolsFragmentToBatterySaverAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mToolsFragmentToBatterySaverAndroidViewViewOnClickListener).setValue(toolsFragment);
            toolsFragmentToNotificationCleanerAndroidViewViewOnClickListener = (mToolsFragmentToNotificationCleanerAndroidViewViewOnClickListener == null ? (mToolsFragmentToNotificationCleanerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mToolsFragmentToNotificationCleanerAndroidViewViewOnClickListener).setValue(toolsFragment);
            toolsFragmentToAppManageAndroidViewViewOnClickListener = (mToolsFragmentToAppManageAndroidViewViewOnClickListener == null ? (mToolsFragmentToAppManageAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mToolsFragmentToAppManageAndroidViewViewOnClickListener).setValue(toolsFragment);
        }
        // Runs whether or not the fragment is null, so a null fragment replaces all four handlers
        // with null.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setOnClickListener(toolsFragmentToBigFilesAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(toolsFragmentToBatterySaverAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(toolsFragmentToNotificationCleanerAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(toolsFragmentToAppManageAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the optional parent and uses the root tag to return an
        // instance of this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_tools, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentToolsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so container layout params are not applied, and then
        // validates the tag through bind.
        return bind(inflater.inflate(R.layout.fragment_tools, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentToolsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentToolsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for fragment_tools is accepted; other views throw with the tag they
        // carry.
        if ("layout/fragment_tools_0".equals(view.getTag())) {
            return new FragmentToolsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private ToolsFragment value;

        /**
         * A null fragment yields null, so the entry ends up with no click handler instead of one
         * with nothing to call.
         */
        public OnClickListenerImpl setValue(ToolsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Sends the clicked view to toBigFiles on the fragment from the last setValue; the
         * listener is attached only while that fragment is non-null.
         */
        public void onClick(View arg0) {
            this.value.toBigFiles(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ToolsFragment value;

        public OnClickListenerImpl1 setValue(ToolsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 2 entry; forwards to toBatterySaver.
         */
        public void onClick(View arg0) {
            this.value.toBatterySaver(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ToolsFragment value;

        public OnClickListenerImpl2 setValue(ToolsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 3 entry; forwards to toNotificationCleaner.
         */
        public void onClick(View arg0) {
            this.value.toNotificationCleaner(arg0);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private ToolsFragment value;

        public OnClickListenerImpl3 setValue(ToolsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 4 entry; forwards to toAppManage.
         */
        public void onClick(View arg0) {
            this.value.toAppManage(arg0);
        }
    }
}
