/*
 * Lists either user-installed or system apps from AppInfoManager through an AppLockAdapter,
 * depending on the type string passed to setType. setType must run before the fragment
 * initializes, because initFragment and updateApps both switch on mType, and a null string in a
 * switch throws NullPointerException. When an UpdateEvent with isUpdate true arrives, the adapter
 * is reloaded with a fresh query of the same category.
 */
package com.cyvirel.antivirus.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.FragmentAppLockBinding;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.entity.AppInfoEntity;
import com.cyvirel.antivirus.event.UpdateEvent;
import com.cyvirel.antivirus.view.adapter.AppLockAdapter;
import com.cyvirel.base_module.base_class.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppLockFragment extends BaseFragment<FragmentAppLockBinding> {

    /**
     * Accepted values for setType. A different value leaves the list empty in initFragment and
     * makes updateApps do nothing.
     */
    public static final String USER_TYPE = "user_type";
    public static final String SYSTEM_TYPE = "system_type";

    private String mType;

    private List<AppInfoEntity> apps = new ArrayList<>();
    private AppLockAdapter appLockAdapter;

    @Override
    protected boolean enabledEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_lock;
    }

    @Override
    protected void initFragment(Bundle bundle) {

        switch (mType) {
            case USER_TYPE:
                // The list returned here is handed straight to the adapter as its initial data.
                apps = AppInfoManager.getInstance().getAllUserApp();
                break;
            case SYSTEM_TYPE:
                apps = AppInfoManager.getInstance().getAllSystemApp();
                break;
        }
        appLockAdapter = new AppLockAdapter(getActivity(), apps);
        mViewBinding.appLockList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mViewBinding.appLockList.setAdapter(appLockAdapter);
        mViewBinding.appLockList.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void setListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateApps(UpdateEvent event) {
        // Only events that carry true trigger a reload. The fresh list comes from AppInfoManager,
        // and the apps field is not updated.
        if (event.isUpdate()) {
            switch (mType) {
                case USER_TYPE:
                    appLockAdapter.updateEntities(AppInfoManager.getInstance().getAllUserApp());
                    break;
                case SYSTEM_TYPE:
                    appLockAdapter.updateEntities(AppInfoManager.getInstance().getAllSystemApp());
                    break;
            }
        }
    }


    /**
     * Returns this, so the type can be set while the fragment is built, for example new
     * AppLockFragment().setType(USER_TYPE).
     */
    public AppLockFragment setType(String type) {
        mType = type;
        return this;
    }
}
