/*
 * Binds the junk-files screen's layout to typed view fields and routes clicks on the clean
 * TextView to the screen's clean method. The static inflate and bind helpers lead to the
 * constructor, which fills the fields from the inflated tree and requests a first binding pass.
 * setJunkFilesActivity records the screen object and sets dirty bit 0. executeBindings takes and
 * clears the dirty bits under the object's lock and, when bit 0 or bit 1 is set, installs or
 * removes the click listener. mDirtyFlags, guarded by synchronizing on this, is the state the
 * setters and the binding pass share.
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
import com.cyvirel.antivirus.view.activity.JunkFilesActivity;
import com.cyvirel.base_module.BR;

public class ActivityJunkFilesBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views reached by id are listed here, in slots 2 to 9. Slot 0 is the CoordinatorLayout
     * root and slot 1 is the clean TextView, which gives the 10 slots that mapBindings allocates.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.collapsing_toolbar, 3);
        sViewsWithIds.put(R.id.rlt_clean_view, 4);
        sViewsWithIds.put(R.id.clean_progress_view, 5);
        sViewsWithIds.put(R.id.tool_bar, 6);
        sViewsWithIds.put(R.id.sv_cache, 7);
        sViewsWithIds.put(R.id.llt_type_container, 8);
        sViewsWithIds.put(R.id.llt_resul_container, 9);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.TextView clean;
    @NonNull
    public final com.cyvirel.antivirus.widget.CleanProgressView cleanProgressView;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final android.widget.LinearLayout lltResulContainer;
    @NonNull
    public final android.widget.LinearLayout lltTypeContainer;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout mainContent;
    @NonNull
    public final android.widget.RelativeLayout rltCleanView;
    @NonNull
    public final android.support.v4.widget.NestedScrollView svCache;
    @NonNull
    public final android.support.v7.widget.Toolbar toolBar;
    // variables
    @Nullable
    private JunkFilesActivity mJunkFilesActivity;
    // listeners
    private OnClickListenerImpl mJunkFilesActivityCleanAndroidViewViewOnClickListener;
    // dirty flag: bit 0 = junkFilesActivity changed, bit 1 = full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityJunkFilesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[2];
        this.clean = (android.widget.TextView) bindings[1];
        // Tags are cleared only on the two views located through layout tags (slots 0 and 1); the
        // id-mapped views keep theirs.
        this.clean.setTag(null);
        this.cleanProgressView = (com.cyvirel.antivirus.widget.CleanProgressView) bindings[5];
        this.collapsingToolbar = (android.support.design.widget.CollapsingToolbarLayout) bindings[3];
        this.lltResulContainer = (android.widget.LinearLayout) bindings[9];
        this.lltTypeContainer = (android.widget.LinearLayout) bindings[8];
        this.mainContent = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mainContent.setTag(null);
        this.rltCleanView = (android.widget.RelativeLayout) bindings[4];
        this.svCache = (android.support.v4.widget.NestedScrollView) bindings[7];
        this.toolBar = (android.support.v7.widget.Toolbar) bindings[6];
        setRootTag(root);
        // Schedules the first pass so clean gets its listener state set once, whether or not a
        // screen object is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites with the full-rebind bit. Any pending bit 0 is subsumed, because
                // executeBindings acts the same way on either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.junkFilesActivity ties setVariable to setJunkFilesActivity and to the
        // notifyPropertyChanged call; the two must stay equal.
        if (BR.junkFilesActivity == variableId) {
            setJunkFilesActivity((JunkFilesActivity) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id, so a caller can tell the variable does not belong to
            // this layout.
            return variableSet;
    }

    public void setJunkFilesActivity(@Nullable JunkFilesActivity JunkFilesActivity) {
        this.mJunkFilesActivity = JunkFilesActivity;
        synchronized(this) {
            // The OR keeps a full-rebind request that may already be pending. For example, 0x2 |
            // 0x1 = 0x3, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.junkFilesActivity);
        // notifyPropertyChanged tells observers of this binding that the variable changed;
        // requestRebind then schedules the pass that applies it.
        super.requestRebind();
    }
    @Nullable
    public JunkFilesActivity getJunkFilesActivity() {
        return mJunkFilesActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the constructor registered no observed fields, so no field change
        // can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked step means a setter that runs after this point
            // leaves a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener junkFilesActivityCleanAndroidViewViewOnClickListener = null;
        // The field is copied once, so the null check and the listener update in this pass see the
        // same object.
        com.cyvirel.antivirus.view.activity.JunkFilesActivity junkFilesActivity = mJunkFilesActivity;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null screen no listener is built, so the local stays null.
                if (junkFilesActivity != null) {
                    // read junkFilesActivity::clean
                    if (mJunkFilesActivityCleanAndroidViewViewOnClickListener == null) {
                        mJunkFilesActivityCleanAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // For example, if setJunkFilesActivity(a) and then setJunkFilesActivity(b) run
                    // before a pass, only b is read here, and the same listener instance ends up
                    // targeting b.
                    junkFilesActivityCleanAndroidViewViewOnClickListener = mJunkFilesActivityCleanAndroidViewViewOnClickListener.setValue(junkFilesActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs whenever bit 0 or bit 1 was set; a null argument detaches any listener bound on
            // an earlier pass.
            this.clean.setOnClickListener(junkFilesActivityCleanAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private JunkFilesActivity value;
        public OnClickListenerImpl setValue(JunkFilesActivity value) {
            this.value = value;
            // A null target gives a null listener, so onClick is never reached with a null value
            // through this path.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the screen's clean method.
            this.value.clean(arg0);
        }
    }
    @NonNull
    public static ActivityJunkFilesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityJunkFilesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil with the given parent and attach choice.
        return DataBindingUtil.inflate(inflater, R.layout.activity_junk_files, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityJunkFilesBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityJunkFilesBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_junk_files, null, false), bindingComponent);    }
    @NonNull
    public static ActivityJunkFilesBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityJunkFilesBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with exactly this string is accepted. Any other tag, including null,
        // throws, and the message shows the tag found.
        if (!"layout/activity_junk_files_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityJunkFilesBinding(bindingComponent, view);
    }
}
