/*
 * Wraps the home page layout and connects its six tool text views to methods of the HomeFragment
 * given through setHomeFragment or setVariable. Each rebind reads the fragment once, points six
 * cached listener objects at it and installs them on slots 1 to 6: view 1 calls toAntivirus, view
 * 2 toJunkFiles, view 3 toCpuCooler, view 4 phoneBoost, view 5 toAppLock and view 6 toMore. When
 * no fragment is set, every slot gets a null listener instead. The boost view and the ad container
 * are only exposed as fields for the fragment to use.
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
import com.cyvirel.antivirus.view.fragment.HomeFragment;
import com.cyvirel.antivirus.widget.ReleaseMemoryView;
import com.cyvirel.base_module.BR;

/**
 * Binds fragment_home and routes clicks on the six tool views (slots 1 to 6) to the bound
 * HomeFragment. In mDirtyFlags, bit 1 means the fragment variable changed and bit 2 means a full
 * rebind.
 */
public class FragmentHomeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The six listener objects are created on the first pass that has a fragment and are then
     * reused; later passes only repoint them through setValue.
     */
    private OnClickListenerImpl mHomeFragmentToAntivirusAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHomeFragmentToJunkFilesAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHomeFragmentToCpuCoolerAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHomeFragmentPhoneBoostAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHomeFragmentToAppLockAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHomeFragmentToMoreAndroidViewViewOnClickListener;
    /**
     * Holds 1, 2 or both ORed together as 3 between passes. It is -1 only while the constructor
     * runs, and executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    @Nullable
    private HomeFragment mHomeFragment;
    @NonNull
    public final ReleaseMemoryView boost;
    @NonNull
    public final LinearLayout llAd;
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
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    static {
        // Slot 0 is the root and slots 1 to 6 are the tagged click views, so the id-only
        // views start at 7 and mapBindings needs a count of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost, 7);
        sViewsWithIds.put(R.id.ll_ad, 8);
    }

    public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set during construction; invalidateAll at the end narrows them to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.boost = (ReleaseMemoryView) bindings[7];
        this.llAd = (LinearLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots 1 to 6 are located through view tags that mapBindings reads. Each tag is cleared
        // once its view is captured, in the same way as the root's tag.
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Records this binding on the root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full rebind, which covers the variable bit 1.
            this.mDirtyFlags = 2;
        }
        // Schedules executeBindings. That pass installs the six listeners, or nulls if no fragment
        // has been set yet.
        requestRebind();
    }

    /**
     * True from invalidateAll or setHomeFragment until the next executeBindings takes the flags.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts only BR.home_fragment and returns false for any other id. A value of another type
     * fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.home_fragment == variableId) {
            setHomeFragment((HomeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the fragment before raising bit 1, so the scheduled pass reads the new value. Null is
     * allowed, and the next pass then removes all six click handlers.
     */
    public void setHomeFragment(@Nullable HomeFragment HomeFragment) {
        this.mHomeFragment = HomeFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells registered property callbacks that home_fragment changed, then requests the pass
        // that rewires the clicks.
        notifyPropertyChanged(BR.home_fragment);
        super.requestRebind();
    }

    @Nullable
    public HomeFragment getHomeFragment() {
        return this.mHomeFragment;
    }

    /**
     * No observable fields are registered, so only the setter and invalidateAll ever cause a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Takes and clears the flags in one locked step. A setHomeFragment call that arrives during
     * the pass sets bits again and is handled by the next pass instead of being lost.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl homeFragmentToAntivirusAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 homeFragmentToJunkFilesAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 homeFragmentToCpuCoolerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 homeFragmentPhoneBoostAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 homeFragmentToAppLockAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 homeFragmentToMoreAndroidViewViewOnClickListener = null;
        // Read once, so every listener in this pass points at the same fragment even if the field
        // changes meanwhile.
        HomeFragment homeFragment = this.mHomeFragment;
        // With a null variable every listener stays null, and the click handlers are removed
        // below.
        if ((dirtyFlags & 3) != 0 && homeFragment != null) {
            // Creates each listener on first use and otherwise reuses it. Here setValue always
            // returns the listener itself, because homeFragment is non-null. For example, binding
            // fragment A and then fragment B keeps one object per view, which first calls into A
            // and then into B.
            homeFragmentToAntivirusAndroidViewViewOnClickListener = (mHomeFragmentToAntivirusAndroidViewViewOnClickListener == null ? (mHomeFragmentToAntivirusAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHomeFragmentToAntivirusAndroidViewViewOnClickListener).setValue(homeFragment);
            homeFragmentToJunkFilesAndroidViewViewOnClickListener = (mHomeFragmentToJunkFilesAndroidViewViewOnClickListener == null ? (mHomeFragmentToJunkFilesAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHomeFragmentToJunkFilesAndroidViewViewOnClickListener).setValue(homeFragment);
            homeFragmentToCpuCoolerAndroidViewViewOnClickListener = (mHomeFragmentToCpuCoolerAndroidViewViewOnClickListener == null ? (mHomeFragmentToCpuCoolerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHomeFragmentToCpuCoolerAndroidViewViewOnClickListener).setValue(homeFragment);
            homeFragmentPhoneBoostAndroidViewViewOnClickListener = (mHomeFragmentPhoneBoostAndroidViewViewOnClickListener == null ? (mHomeFragmentPhoneBoostAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHomeFragmentPhoneBoostAndroidViewViewOnClickListener).setValue(homeFragment);
            homeFragmentToAppLockAndroidViewViewOnClickListener = (mHomeFragmentToAppLockAndroidViewViewOnClickListener == null ? (mHomeFragmentToAppLockAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHomeFragmentToAppLockAndroidViewViewOnClickListener).setValue(homeFragment);
            homeFragmentToMoreAndroidViewViewOnClickListener = (mHomeFragmentToMoreAndroidViewViewOnClickListener == null ? (mHomeFragmentToMoreAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHomeFragmentToMoreAndroidViewViewOnClickListener).setValue(homeFragment);
        }
        // Runs when bit 1, bit 2 or both are set. After invalidateAll the flags are 2, and 2 & 3 =
        // 2. After setHomeFragment alone they are 1. Either case rewires all six views, and with
        // flags at 0 nothing is touched.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setOnClickListener(homeFragmentToAntivirusAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(homeFragmentToJunkFilesAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(homeFragmentToCpuCoolerAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(homeFragmentPhoneBoostAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(homeFragmentToAppLockAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(homeFragmentToMoreAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_home and returns its binding, attaching to root only
        // when asked.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not applied, then checks
        // the tag in bind.
        return bind(inflater.inflate(R.layout.fragment_home, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root still tagged layout/fragment_home_0 is accepted. Any other view throws a
        // RuntimeException that names the tag found.
        if ("layout/fragment_home_0".equals(view.getTag())) {
            return new FragmentHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Click adapter for slot 1. It keeps the fragment passed to setValue and calls that fragment's
     * toAntivirus with the clicked view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl setValue(HomeFragment value) {
            this.value = value;
            // Gives null for a null fragment, so the result can go straight to setOnClickListener
            // and clear the handler.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Relies on a non-null fragment. executeBindings installs this listener only after
            // setValue has been given one.
            this.value.toAntivirus(arg0);
        }
    }

    /**
     * Same pattern as OnClickListenerImpl, installed on slot 2 and forwarding clicks to
     * toJunkFiles.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl1 setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.toJunkFiles(arg0);
        }
    }

    /**
     * Same pattern, installed on slot 3 and forwarding clicks to toCpuCooler.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl2 setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.toCpuCooler(arg0);
        }
    }

    /**
     * Same pattern, installed on slot 4 and forwarding clicks to phoneBoost.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl3 setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.phoneBoost(arg0);
        }
    }

    /**
     * Same pattern, installed on slot 5 and forwarding clicks to toAppLock.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl4 setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.toAppLock(arg0);
        }
    }

    /**
     * Same pattern, installed on slot 6 and forwarding clicks to toMore.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private HomeFragment value;

        public OnClickListenerImpl5 setValue(HomeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            this.value.toMore(arg0);
        }
    }
}
