/*
 * Connects the inflated fragment_me views to a MeFragment so each of five text entries forwards
 * its clicks to one fragment method. The static inflate and bind factories build the binding;
 * setMeFragment or setVariable stores the fragment, marks it dirty and requests a rebind.
 * executeBindings later reads the fragment and points five reused listener objects at it. It then
 * attaches the listeners to the five views, or detaches them when the fragment is null.
 * mDirtyFlags, guarded by the binding's own lock, is shared state between the setters and
 * executeBindings.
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
import com.cyvirel.antivirus.view.fragment.MeFragment;
import com.cyvirel.base_module.BR;

/**
 * Binds fragment_me and routes clicks on the five entries (slots 1 to 5) to the bound MeFragment.
 * In mDirtyFlags, bit 1 means the fragment variable changed and bit 2 means a full rebind.
 */
public class FragmentMeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Each listener is created once on first bind and kept here. Later rebinds only repoint it
     * with setValue, so changing the fragment does not allocate new listeners.
     */
    private OnClickListenerImpl mMeFragmentRateStarsAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mMeFragmentFeedbackOpinionsAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mMeFragmentTermsServiceAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mMeFragmentShareAppAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mMeFragmentPersonalAdAndroidViewViewOnClickListener;
    /**
     * Read and written only inside synchronized (this). Any nonzero value means a rebind is still
     * pending.
     */
    private long mDirtyFlags;
    @Nullable
    private MeFragment mMeFragment;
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

    static {
        // No view is found by id: slot 0 is the root and slots 1 to 5 are the tagged click
        // views, so mapBindings needs a count of 6.
        sViewsWithIds = null;
    }

    /**
     * Builds the binding around an already inflated fragment_me root. It finishes by invalidating,
     * so the first executeBindings attaches click listeners even if no fragment is ever set.
     */
    public FragmentMeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // mapBindings walks the view tree and fills an array of 6 slots: index 0 for the root and
        // 1 to 5 for the tagged entries. The casts below rely on that order matching the layout.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing each view's binding tag after it is found leaves the tags free for other use;
        // only the root keeps a tag, through setRootTag.
        this.mboundView0.setTag(null);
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
        setRootTag(root);
        // Invalidating last means the first bind runs with every view field already assigned.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is a full rebind, which covers the variable bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Stays true from any setter or invalidateAll until executeBindings clears the flags to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Returns true only for BR.me_fragment; any other id is ignored and reported as unhandled. A
     * value that is not a MeFragment fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.me_fragment == variableId) {
            setMeFragment((MeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so the rebind this call schedules always
     * sees the new fragment. Passing null is allowed and leads executeBindings to clear all five
     * click listeners.
     */
    public void setMeFragment(@Nullable MeFragment MeFragment) {
        this.mMeFragment = MeFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.me_fragment);
        super.requestRebind();
    }

    @Nullable
    public MeFragment getMeFragment() {
        return this.mMeFragment;
    }

    /**
     * No observable fields are tracked, so no field change ever marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock means a setter that runs during this pass sets
     * fresh bits and schedules another pass instead of being lost. For example, flags 2 from
     * invalidateAll give 2 & 3 = 2, so the views are rebound; flags 0 skip everything.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl meFragmentRateStarsAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 meFragmentFeedbackOpinionsAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 meFragmentTermsServiceAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 meFragmentShareAppAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 meFragmentPersonalAdAndroidViewViewOnClickListener = null;
        MeFragment meFragment = this.mMeFragment;
        // With a null variable every listener stays null, and the click handlers are removed
        // below.
        if ((dirtyFlags & 3) != 0 && meFragment != null) {
            meFragmentRateStarsAndroidViewViewOnClickListener = (mMeFragmentRateStarsAndroidViewViewOnClickListener == null ? (mMeFragmentRateStarsAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMeFragmentRateStarsAndroidViewViewOnClickListener).setValue(meFragment);
            meFragmentFeedbackOpinionsAndroidViewViewOnClickListener = (mMeFragmentFeedbackOpinionsAndroidViewViewOnClickListener == null ? (mMeFragmentFeedbackOpinionsAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mMeFragmentFeedbackOpinionsAndroidViewViewOnClickListener).setValue(meFragment);
            meFragmentTermsServiceAndroidViewViewOnClickListener = (mMeFragmentTermsServiceAndroidViewViewOnClickListener == null ? (mMeFragmentTermsServiceAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mMeFragmentTermsServiceAndroidViewViewOnClickListener).setValue(meFragment);
            meFragmentShareAppAndroidViewViewOnClickListener = (mMeFragmentShareAppAndroidViewViewOnClickListener == null ? (mMeFragmentShareAppAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mMeFragmentShareAppAndroidViewViewOnClickListener).setValue(meFragment);
            meFragmentPersonalAdAndroidViewViewOnClickListener = (mMeFragmentPersonalAdAndroidViewViewOnClickListener == null ? (mMeFragmentPersonalAdAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mMeFragmentPersonalAdAndroidViewViewOnClickListener).setValue(meFragment);
        }
        // This block runs even when the fragment is null. In that case it passes null to
        // setOnClickListener and so removes the earlier handlers.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setOnClickListener(meFragmentRateStarsAndroidViewViewOnClickListener);
            this.mboundView2.setOnClickListener(meFragmentFeedbackOpinionsAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(meFragmentTermsServiceAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(meFragmentShareAppAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(meFragmentPersonalAdAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_me, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout params from a container are not applied. It then goes
        // through the same tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_me, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag written for fragment_me identifies the layout; a view inflated from any
        // other layout throws, with its actual tag in the message.
        if ("layout/fragment_me_0".equals(view.getTag())) {
            return new FragmentMeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private MeFragment value;

        /**
         * Returns null instead of itself for a null fragment, so the caller's setOnClickListener
         * removes the handler rather than installing one with no target.
         */
        public OnClickListenerImpl setValue(MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Forwards the clicked view to the fragment held from the last setValue; the listener is
         * attached only while that fragment is non-null.
         */
        public void onClick(View arg0) {
            this.value.rateStars(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private MeFragment value;

        public OnClickListenerImpl1 setValue(MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Same forwarding as the first listener, sent to feedbackOpinions for the entry in slot 2.
         */
        public void onClick(View arg0) {
            this.value.feedbackOpinions(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private MeFragment value;

        public OnClickListenerImpl2 setValue(MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 3 entry; forwards the click to termsService.
         */
        public void onClick(View arg0) {
            this.value.termsService(arg0);
        }
    }

    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private MeFragment value;

        public OnClickListenerImpl3 setValue(MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 4 entry; forwards the click to shareApp.
         */
        public void onClick(View arg0) {
            this.value.shareApp(arg0);
        }
    }

    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private MeFragment value;

        public OnClickListenerImpl4 setValue(MeFragment value) {
            this.value = value;
            return value == null ? null : this;
        }

        /**
         * Slot 5 entry; forwards the click to personalAd.
         */
        public void onClick(View arg0) {
            this.value.personalAd(arg0);
        }
    }
}
