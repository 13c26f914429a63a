/*
 * Menu page that opens four tool screens. initFragment binds this fragment into the layout so its
 * views can call the four methods below. Each method starts one activity from the host activity
 * and takes a View, which is the form a click handler needs.
 */
package com.cyvirel.antivirus.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.FragmentToolsBinding;
import com.cyvirel.antivirus.view.activity.AppManageActivity;
import com.cyvirel.antivirus.view.activity.BatterySaverActivity;
import com.cyvirel.antivirus.view.activity.BigFilesCleanActivity;
import com.cyvirel.antivirus.view.activity.NotificationCleanerActivity;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseFragment;

/**
 * 更多功能：大文件、省电、通知栏清理、应用管理
 */
public class ToolsFragment extends BaseFragment<FragmentToolsBinding> {

    @Override
    protected boolean enabledEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    protected void initFragment(Bundle bundle) {
        // Without this binding, the layout's click handlers would have no fragment to call.
        mViewBinding.setVariable(BR.tools_fragment, this);
    }

    @Override
    protected void setListener() {

    }

    /**
     * 大文件清理
     * @param view
     */
    public void toBigFiles(View view) {
        // getActivity() supplies the context; it is null while the fragment is not attached.
        startActivity(new Intent(getActivity(), BigFilesCleanActivity.class));
    }

    /**
     * 省电
     * @param view
     */
    public void toBatterySaver(View view) {
        startActivity(new Intent(getActivity(), BatterySaverActivity.class));
    }

    /**
     * 通知栏清理
     * @param view
     */
    public void toNotificationCleaner(View view) {
        startActivity(new Intent(getActivity(), NotificationCleanerActivity.class));
    }

    /**
     * 应用管理
     * @param view
     */
    public void toAppManage(View view) {
        startActivity(new Intent(getActivity(), AppManageActivity.class));
    }
}
