/*
 * Inflates or wraps the antivirus screen layout and exposes its eleven id views as public fields,
 * which the activity drives directly. Creation first checks the root's layout tag. It then maps
 * the views into slots using the static id table, marks everything dirty and schedules one pass of
 * executeBindings, which only clears the flags. Every read and write of the dirty flags happens
 * under the binding's own lock.
 */
package com.cyvirel.antivirus.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.activity.AntivirusActivity;
import com.cyvirel.antivirus.widget.RandomTextView;
import com.cyvirel.antivirus.widget.VirusScanView;
import com.cyvirel.base_module.BR;

/**
 * Binds activity_antivirus. No view reads the AntivirusActivity variable, so binding only looks up
 * the scan page, virus rows, result container and ad container.
 */
public class ActivityAntivirusBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-work bits: 2 means a full rebind is due, and 0 means nothing is pending.
     */
    private long mDirtyFlags;
    @Nullable
    private AntivirusActivity mAntivirusActivity;
    @NonNull
    public final LinearLayout llAd;
    @NonNull
    public final LinearLayout lltVirus;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final View radarScan;
    @NonNull
    public final RandomTextView randomTextView;
    @NonNull
    public final FrameLayout safetyContainer;
    @NonNull
    public final VirusScanView scan;
    @NonNull
    public final TextView scanFile;
    @NonNull
    public final LinearLayout scanPage;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final Toolbar topBar;
    @NonNull
    public final RecyclerView virusList;

    static {
        // Slot 0 is the root, and the eleven id-only views take slots 1 to 11, so mapBindings
        // needs a count of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_bar, 1);
        sViewsWithIds.put(R.id.scan_page, 2);
        sViewsWithIds.put(R.id.scan, 3);
        sViewsWithIds.put(R.id.radar_scan, 4);
        sViewsWithIds.put(R.id.scan_file, 5);
        sViewsWithIds.put(R.id.random_text_view, 6);
        sViewsWithIds.put(R.id.scroll_view, 7);
        sViewsWithIds.put(R.id.llt_virus, 8);
        sViewsWithIds.put(R.id.virus_list, 9);
        sViewsWithIds.put(R.id.safety_container, 10);
        sViewsWithIds.put(R.id.ll_ad, 11);
    }

    public ActivityAntivirusBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set while the constructor runs, so the binding counts as pending before
        // invalidateAll narrows the flags to the full-rebind bit.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.llAd = (LinearLayout) bindings[11];
        this.lltVirus = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked. After this, handing the same root to bind again
        // throws.
        this.mboundView0.setTag(null);
        this.radarScan = (View) bindings[4];
        this.randomTextView = (RandomTextView) bindings[6];
        this.safetyContainer = (FrameLayout) bindings[10];
        this.scan = (VirusScanView) bindings[3];
        this.scanFile = (TextView) bindings[5];
        this.scanPage = (LinearLayout) bindings[2];
        this.scrollView = (NestedScrollView) bindings[7];
        this.topBar = (Toolbar) bindings[1];
        this.virusList = (RecyclerView) bindings[9];
        // Records this binding on the root view so it can later be looked up from the view.
        setRootTag(root);
        // Construction ends with a full rebind pending, so hasPendingBindings reports true until
        // the first executeBindings runs.
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-rebind bit instead of ORing it in, then asks the base class
     * to schedule executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from construction or from invalidateAll until executeBindings clears the flags.
     * setAntivirusActivity never makes it true, because it sets no bit.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.antivirus_activity and returns false for any other id. A value that is not
     * an AntivirusActivity fails the cast with ClassCastException, while null passes.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.antivirus_activity == variableId) {
            setAntivirusActivity((AntivirusActivity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAntivirusActivity(@Nullable AntivirusActivity AntivirusActivity) {
        // Only stores the value, since no view reads it.
        this.mAntivirusActivity = AntivirusActivity;
    }

    @Nullable
    public AntivirusActivity getAntivirusActivity() {
        return this.mAntivirusActivity;
    }

    /**
     * No observable fields are registered, so no change callback ever triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flags, since no view takes a value from a binding expression.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
        // binding for it.
        return DataBindingUtil.inflate(inflater, R.layout.activity_antivirus, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAntivirusBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then goes
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_antivirus, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityAntivirusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAntivirusBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that still carries the tag layout/activity_antivirus_0 passes. Any other
        // view fails here, and so does a root whose tag an earlier binding has already cleared.
        if ("layout/activity_antivirus_0".equals(view.getTag())) {
            return new ActivityAntivirusBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
