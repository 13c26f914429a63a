/*
 * Binds the gesture-setting screen's layout to typed view fields and routes one click handler. The
 * static inflate and bind helpers lead to the constructor, which fills the fields from the
 * inflated tree and marks everything dirty. setGestureSetActivity stores the screen object and
 * sets dirty bit 0. executeBindings later reads and clears the dirty bits under the object's lock,
 * then attaches a listener to gestureReset that forwards clicks to resetGesture. The dirty-flag
 * field is the only state the setters and the binding pass share.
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
import com.cyvirel.antivirus.view.activity.GestureSetActivity;
import com.cyvirel.base_module.BR;

public class ActivityGestureSetBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array mapBindings returns. Slots 0 and 1 are left for the root
     * and gestureReset, which are located through their layout tags rather than by id, so the slot
     * count passed to mapBindings is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_bar, 2);
        sViewsWithIds.put(R.id.gesture, 3);
        sViewsWithIds.put(R.id.gesture_tip, 4);
    }
    // views
    @NonNull
    public final com.cyvirel.antivirus.widget.LockPattern.LockPatternView gesture;
    @NonNull
    public final android.widget.TextView gestureReset;
    @NonNull
    public final android.widget.TextView gestureTip;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar topBar;
    // variables
    @Nullable
    private GestureSetActivity mGestureSetActivity;
    // listeners
    private OnClickListenerImpl mGestureSetActivityResetGestureAndroidViewViewOnClickListener;
    // dirty flag: bit 0 = gestureSetActivity changed, bit 1 = full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityGestureSetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.gesture = (com.cyvirel.antivirus.widget.LockPattern.LockPatternView) bindings[3];
        this.gestureReset = (android.widget.TextView) bindings[1];
        this.gestureReset.setTag(null);
        this.gestureTip = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.topBar = (android.support.v7.widget.Toolbar) bindings[2];
        setRootTag(root);
        // Forces a first binding pass, so gestureReset's listener state is set (to null if no
        // screen has been supplied yet) even if setGestureSetActivity is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the full-rebind bit, and executeBindings treats
                // it like bit 0 because it tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any dirty bit is set, that is, between a setter or invalidateAll and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.gestureSet_activity must match the id passed to notifyPropertyChanged in the setter;
        // any other id is reported as not set.
        if (BR.gestureSet_activity == variableId) {
            setGestureSetActivity((GestureSetActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGestureSetActivity(@Nullable GestureSetActivity GestureSetActivity) {
        this.mGestureSetActivity = GestureSetActivity;
        synchronized(this) {
            // Bit 0 marks the screen object as changed; the OR keeps any full-rebind bit that is
            // already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.gestureSet_activity);
        super.requestRebind();
    }
    @Nullable
    public GestureSetActivity getGestureSetActivity() {
        return mGestureSetActivity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to the base class), so there
        // is nothing to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so changes made after this point set fresh bits
            // and cause another pass instead of being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener gestureSetActivityResetGestureAndroidViewViewOnClickListener = null;
        com.cyvirel.antivirus.view.activity.GestureSetActivity gestureSetActivity = mGestureSetActivity;

        // Either bit triggers the work. For example, after construction the flags are 0x2, and 0x2
        // & 0x3 = 2, so the listener is recomputed even though the screen object never changed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (gestureSetActivity != null) {
                    // read gestureSetActivity::resetGesture
                    if (mGestureSetActivityResetGestureAndroidViewViewOnClickListener == null) {
                        mGestureSetActivityResetGestureAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null when given null, but the screen is non-null here, so
                    // the cached listener itself is returned and retargeted.
                    gestureSetActivityResetGestureAndroidViewViewOnClickListener = mGestureSetActivityResetGestureAndroidViewViewOnClickListener.setValue(gestureSetActivity);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With no screen set the local is still null, so this removes any earlier click
            // listener rather than leaving one bound to an old screen.
            this.gestureReset.setOnClickListener(gestureSetActivityResetGestureAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private GestureSetActivity value;
        public OnClickListenerImpl setValue(GestureSetActivity value) {
            this.value = value;
            // Returning null for a null target means a listener with nothing to call is never
            // installed, so onClick is not reached that way.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through to resetGesture.
            this.value.resetGesture(arg0);
        }
    }
    @NonNull
    public static ActivityGestureSetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityGestureSetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which creates this binding for the resulting view
        // tree.
        return DataBindingUtil.inflate(inflater, R.layout.activity_gesture_set, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGestureSetBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityGestureSetBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly; bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_gesture_set, null, false), bindingComponent);    }
    @NonNull
    public static ActivityGestureSetBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }
    @NonNull
    public static ActivityGestureSetBinding bind(@NonNull android.view.View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A view from another layout, or one with a null
        // tag, is rejected with an exception that shows the tag it actually has.
        if (!"layout/activity_gesture_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGestureSetBinding(bindingComponent, view);
    }
}
