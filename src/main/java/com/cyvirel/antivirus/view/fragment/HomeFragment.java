/*
 * Home screen that reads total and available memory once, shows their ratio on the boost view and
 * starts its intro animation. Buttons bound through the layout open the antivirus, junk, cooler,
 * app lock and memory-clean screens, or switch the main activity to another page. When the boost
 * view finishes its release, MemoryCleanActivity starts with the stored memory figures. A
 * MemCleanEvent resets the boost view's rate, and the banner is shown on each resume and destroyed
 * with the fragment.
 */
package com.cyvirel.antivirus.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvirel.antivirus.AdsView;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.FragmentHomeBinding;
import com.cyvirel.antivirus.event.MemCleanEvent;
import com.cyvirel.antivirus.util.AppUtil;
import com.cyvirel.antivirus.view.activity.AntivirusActivity;
import com.cyvirel.antivirus.view.activity.AppLockActivity;
import com.cyvirel.antivirus.view.activity.CpuCoolerActivity;
import com.cyvirel.antivirus.view.activity.JunkFilesActivity;
import com.cyvirel.antivirus.view.activity.MainActivity;
import com.cyvirel.antivirus.view.activity.MemoryCleanActivity;
import com.cyvirel.antivirus.widget.ReleaseMemoryView;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseFragment;
import com.cyvirel.base_module.base_utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements
        ReleaseMemoryView.OnMemoryReleaseListener {
    /**
     * Captured once in initFragment and never refreshed afterwards. Both phoneBoost and
     * onEndRelease pass these same values to MemoryCleanActivity.
     */
    private long total;
    private long avail;

    @Override
    protected boolean enabledEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initFragment(Bundle bundle) {
        mViewBinding.setVariable(BR.home_fragment, this);
        total = AppUtil.getTotalMemory(getActivity());
        avail = AppUtil.getAvailMemory(getActivity());
        // Passes the available fraction, not the used one. Multiplying by 1.0f forces float
        // division, so 1500 of 4000 gives 0.375 rather than the long result 0. A total of 0 would
        // yield Infinity or NaN.
        mViewBinding.boost.setUsedRate((avail) * 1.0f / total);
        mViewBinding.boost.startInitAnim();
        LogUtils.e("avail: " + avail);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        //展示banner
        AdsView.showBanner2(mViewBinding.llAd, getActivity());
    }

    @Override
    protected void setListener() {
        // onEndRelease below is then called when the boost view finishes releasing.
        mViewBinding.boost.setOnMemoryReleaseListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which relies on mViewBinding still being set at this point.
        mViewBinding.boost.destroy();
        //关闭banner
        AdsView.destroyBanner2();
    }

    /**
     * 病毒查杀
     * @param view
     */
    public void toAntivirus(View view) {
        startActivity(new Intent(getActivity(), AntivirusActivity.class));
    }

    /**
     * 垃圾清理
     * @param view
     */
    public void toJunkFiles(View view) {
        startActivity(new Intent(getActivity(), JunkFilesActivity.class));
    }

    /**
     * 手机降温
     * @param view
     */
    public void toCpuCooler(View view) {
        startActivity(new Intent(getActivity(), CpuCoolerActivity.class));
    }

    /**
     * 手机加速
     * @param view
     */
    public void phoneBoost(View view) {
        // Uses the memory figures from initFragment, not fresh readings.
        MemoryCleanActivity.startCleanUp(getActivity(), avail, total);
    }

    /**
     * 应用锁
     * @param view
     */
    public void toAppLock(View view) {
        startActivity(new Intent(getActivity(), AppLockActivity.class));
    }

    /**
     * 更多功能
     * @param view
     */
    public void toMore(View view) {
        ((MainActivity) getActivity()).switchFragment(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetRamFraction(MemCleanEvent memCleanEvent) {
        // The event supplies the new fraction directly. The avail and total fields stay unchanged,
        // so a later clean-up still receives the initial figures.
        mViewBinding.boost.setUsedRate(memCleanEvent.getAvailFraction());
    }

    @Override
    public void onStartRelease() {

    }

    @Override
    public void onEndRelease() {
        // Same hand-off as the phoneBoost button, triggered by the boost view instead of a tap.
        MemoryCleanActivity.startCleanUp(getActivity(), avail, total);
    }
}
