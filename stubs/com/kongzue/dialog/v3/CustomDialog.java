// Stand-in for Kongzue DialogV3's CustomDialog: shows a framework Dialog holding the given
// layout and hands the inflated layout to OnBindView.
package com.kongzue.dialog.v3;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class CustomDialog {

    private final Dialog mDialog;

    private CustomDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public static CustomDialog show(AppCompatActivity context, int layoutResId, OnBindView onBindView) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        CustomDialog customDialog = new CustomDialog(dialog);
        ViewGroup content = dialog.findViewById(android.R.id.content);
        onBindView.onBind(customDialog, content.getChildAt(0));
        dialog.show();
        return customDialog;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void doDismiss() {
        mDialog.dismiss();
    }

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }
}
