/*
 * Shows a top-anchored search dialog that filters installed apps by name as the user types and
 * lists the matches through an AppLockAdapter. Each text change queries AppInfoManager and
 * replaces the adapter's data, and empty text clears the list. The dialog cannot be cancelled. dis
 * posts an UpdateEvent so that list screens subscribed to it can reload, then dismisses the dialog
 * after a short timer on the main thread.
 */
package com.cyvirel.antivirus.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.DialogAppSearchBinding;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.event.UpdateEvent;
import com.cyvirel.antivirus.view.adapter.AppLockAdapter;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class AppSearchDialog extends BaseDialog<DialogAppSearchBinding> implements TextWatcher {

    /**
     * Holds the latest search result. The adapter is built over the initial empty list, and later
     * results reach it only through updateEntities, not by reassigning this field.
     */
    private List<AppInfoEntity> mEntities = new ArrayList<>();
    private AppLockAdapter mAdapter;

    public AppSearchDialog(Context context) {
        super(context);
    }

    public AppSearchDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AppSearchDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_search;
    }

    @Override
    protected void initDialogView() {
        // Anchors the dialog window to the top of the screen.
        getWindow().getAttributes().gravity = Gravity.TOP;
        // Hands this dialog to the layout binding so the layout can call its public methods, such
        // as dis and clearSearchContent.
        mViewBinding.setVariable(BR.appSearch_dialog, this);

        mAdapter = new AppLockAdapter(mContext, mEntities);
        mViewBinding.searchResults.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mViewBinding.searchResults.setAdapter(mAdapter);
        mViewBinding.searchResults.setItemAnimator(new DefaultItemAnimator());
        // Registering this dialog as the TextWatcher is what makes onTextChanged run on every edit
        // of the search box.
        mViewBinding.appSearch.addTextChangedListener(this);
        // Both the back key and outside taps are disabled, so in the code shown the dialog closes
        // only through dismiss in dis.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Empty text, including the "" set by clearSearchContent, shows an empty list instead of
        // searching for an empty name.
        if (!TextUtils.isEmpty(charSequence)) {
            // The lookup runs synchronously on the UI thread, once per keystroke.
            mEntities = AppInfoManager.getInstance().findAppByName(charSequence.toString());
            mAdapter.updateEntities(mEntities);
        } else {
            mAdapter.updateEntities(new ArrayList<AppInfoEntity>());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void clearSearchContent() {
        mViewBinding.appSearch.setText("");
    }

    /**
     * The UpdateEvent is posted before the dialog closes. The timer then fires after 200 ms, and
     * observeOn moves the callback to the main thread so that dismiss runs on the UI thread.
     */
    public void dis(View view) {
        EventBus.getDefault().post(new UpdateEvent(true));
        Observable.timer(200, TimeUnit.MILLISECONDS)
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Long>() {
                   @Override
                   public void accept(Long aLong) throws Exception {
                       dismiss();
                   }
               });
    }
}
