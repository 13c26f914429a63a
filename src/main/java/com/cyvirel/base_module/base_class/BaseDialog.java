/*
 * A dialog whose content comes from a data-binding layout that the subclass names. onCreate
 * inflates the binding, makes its root the content view and then calls initDialogView, so
 * mViewBinding is null until the dialog is created.
 */
package com.cyvirel.base_module.base_class;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Dialog whose content is a data-bound layout, inflated when the dialog is first created.
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends Dialog {

    /**
     * The context given to the constructor, used to inflate the layout.
     */
    protected Context mContext;

    protected B mViewBinding;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    protected abstract int getLayoutId();

    /**
     * Called once the binding is the dialog's content.
     */
    protected abstract void initDialogView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not attached here, because setContentView on the next line attaches the root.
        mViewBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), getLayoutId(), null, false);
        setContentView(mViewBinding.getRoot());
        initDialogView();
    }
}
