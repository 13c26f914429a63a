/*
 * Shows the user or system app list that arrives in AppInfoEvents, with a progress panel visible
 * until the scan finishes. The type comes from the fragment arguments and is read in initFragment.
 * Events that are not final update the "current/max" text, and the final event supplies the list
 * and hides the panel. EventBus delivers events on the main thread, so views are touched directly.
 */
package com.cyvirel.antivirus.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.databinding.FragmentAppListBinding;
import com.cyvirel.antivirus.event.AppInfoEvent;
import com.cyvirel.antivirus.view.adapter.AppManageAdapter;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_adapter.BaseRvHeaderFooterAdapter;
import com.cyvirel.base_module.base_class.BaseFragment;
import com.cyvirel.base_module.base_utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The type constructor keeps it in the arguments, which a fragment recreated through the no-arg
 * constructor gets back; lint still flags the non-default constructor.
 */
@SuppressLint("ValidFragment")
public class AppManageFragment extends BaseFragment<FragmentAppListBinding>
        implements BaseRvHeaderFooterAdapter.OnItemClickListener{
    /**
     * 0 selects the user list and 1 selects the system list, as read from the "type" argument.
     */
    private int type;
    private AppManageAdapter appManageAdapter;
    private List<AppInfo> appInfoList;

    public AppManageFragment() {
    }

    public AppManageFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected boolean enabledEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_list;
    }

    @Override
    protected void initFragment(Bundle bundle) {
        // getInt returns 0 when the key is absent, which selects user apps. The arguments
        // themselves must have been set, as the int constructor does.
        type = getArguments().getInt("type");
        appManageAdapter = new AppManageAdapter(getActivity());
        mViewBinding.setVariable(BR.app_manage_fragment, this);
        mViewBinding.appList.setAdapter(appManageAdapter);
        mViewBinding.appList.setLayoutManager(new LinearLayoutManager(getActivity()));
        appManageAdapter.setOnItemClickListener(this);
        mViewBinding.cpbProgress.setMax(100);
        // The progress panel stays visible from here until an event with isFinish arrives.
        mViewBinding.lltProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppInfoEvent(AppInfoEvent event) {
        LogUtils.d(event.currentPos + "---" + event.maxPos);
        // Only the final event carries the lists. Earlier events just report progress, so an event
        // with currentPos 12 and maxPos 80 shows "12/80".
        if (event.isFinish) {
            // 0: user apps, 1: system apps
            if(type == 0) {
                appInfoList = event.getUserList();
                appManageAdapter.updateAdapterData(appInfoList);
            } else if(type == 1) {
                appInfoList = event.getSystemList();
                appManageAdapter.updateAdapterData(appInfoList);
            }
            // appInfoList is set only in the type 0 and type 1 branches above.
            LogUtils.d("" + appInfoList.size());
            mViewBinding.lltProgress.setVisibility(View.GONE);
        } else {
            mViewBinding.tvProgress.setText(event.currentPos + "/" + event.maxPos);
        }
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    public void onUninstallClick(int pos) {

    }
}
