/*
 * Connects the dialog_app_search layout to an AppSearchDialog, so that a tap on the back TextView
 * calls the dialog's dis method; the search field and the results list are exposed as public
 * fields. Setting the dialog through setAppSearchDialog or setVariable stores it, sets a dirty bit
 * and requests a rebind. executeBindings then takes and clears the bits under the object lock and
 * attaches, reuses or removes the single click listener. The static inflate and bind methods build
 * the binding only for a root view tagged for this layout.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.view.dialog.AppSearchDialog;
import com.cyvirel.base_module.BR;

public class DialogAppSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built on the first pass that has a dialog and then kept; later passes only change which
     * dialog it calls.
     */
    private OnClickListenerImpl mAppSearchDialogDisAndroidViewViewOnClickListener;
    /**
     * Bit 1 marks a changed dialog and bit 2 a full rebind; the mask 3 in executeBindings tests
     * for either.
     */
    private long mDirtyFlags;
    @Nullable
    private AppSearchDialog mAppSearchDialog;
    @NonNull
    public final EditText appSearch;
    @NonNull
    public final TextView back;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView searchResults;

    static {
        sViewsWithIds = new SparseIntArray();
        // back fills index 1 and is not mapped by id; these two id-mapped views take slots 2 and 3
        // of the four.
        sViewsWithIds.put(R.id.app_Search, 2);
        sViewsWithIds.put(R.id.search_results, 3);
    }

    public DialogAppSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appSearch = (EditText) bindings[2];
        this.back = (TextView) bindings[1];
        // Tags are cleared only on the root and on back, the views located for binding; the
        // EditText and RecyclerView keep theirs.
        this.back.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchResults = (RecyclerView) bindings[3];
        setRootTag(root);
        // Queues the first pass, which sets a null listener on back if no dialog has been set by
        // then.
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
        // Any other id returns false; a value of the wrong type fails the cast with a
        // ClassCastException.
        if (BR.appSearch_dialog == variableId) {
            setAppSearchDialog((AppSearchDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAppSearchDialog(@Nullable AppSearchDialog AppSearchDialog) {
        this.mAppSearchDialog = AppSearchDialog;
        synchronized (this) {
            // With a full rebind pending, the flags go from 2 to 3, and both bits are handled in
            // one pass.
            this.mDirtyFlags |= 1;
        }
        // Uses the same id that setVariable accepts, so observers of that property are told it
        // changed.
        notifyPropertyChanged(BR.appSearch_dialog);
        super.requestRebind();
    }

    @Nullable
    public AppSearchDialog getAppSearchDialog() {
        return this.mAppSearchDialog;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under one lock means a dialog set during this pass leaves its
            // own bit for the next pass.
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl appSearchDialogDisAndroidViewViewOnClickListener = null;
        AppSearchDialog appSearchDialog = this.mAppSearchDialog;
        // Example: after setAppSearchDialog(d) the flags are 1, so 1 & 3 is nonzero and d is
        // non-null; the listener is fetched or created and pointed at d, and a tap on back calls
        // d.dis(view).
        if (!((dirtyFlags & 3) == 0 || appSearchDialog == null)) {
            OnClickListenerImpl onClickListenerImpl;
            if (this.mAppSearchDialogDisAndroidViewViewOnClickListener == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mAppSearchDialogDisAndroidViewViewOnClickListener = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mAppSearchDialogDisAndroidViewViewOnClickListener;
            }
            appSearchDialogDisAndroidViewViewOnClickListener = onClickListenerImpl.setValue(appSearchDialog);
        }
        if ((dirtyFlags & 3) != 0) {
            // This also runs when the dialog is null, which clears any listener set by an earlier
            // pass.
            this.back.setOnClickListener(appSearchDialogDisAndroidViewViewOnClickListener);
        }
    }

    @NonNull
    public static DialogAppSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAppSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_app_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAppSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAppSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the root to bind for the tag check.
        return bind(inflater.inflate(R.layout.dialog_app_search, null, false), bindingComponent);
    }

    @NonNull
    public static DialogAppSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAppSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag identifies this layout's root; any other view gets a RuntimeException that shows
        // its actual tag.
        if ("layout/dialog_app_search_0".equals(view.getTag())) {
            return new DialogAppSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private AppSearchDialog value;

        public OnClickListenerImpl setValue(AppSearchDialog value) {
            this.value = value;
            // Returning null for a null dialog makes the caller set no listener at all.
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Calls the dialog from the most recent setValue.
            this.value.dis(arg0);
        }
    }
}
