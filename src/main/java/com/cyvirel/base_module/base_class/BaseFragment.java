package com.cyvirel.base_module.base_class;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates the layout through data binding, then calls initFragment and setListener. The binding
 * stays set after onDestroy.
 */
public abstract class BaseFragment<B extends ViewDataBinding> extends Fragment {

    protected B mViewBinding;

    /**
     * true registers this fragment with EventBus once its view exists, until onDestroy.
     */
    protected abstract boolean enabledEventBus();

    protected abstract int getLayoutId();

    protected abstract void initFragment(Bundle bundle);

    protected abstract void setListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the returned view to the container.
        mViewBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // The binding exists before initFragment, so subclasses can use it there.
        initFragment(savedInstanceState);
        setListener();
        // The view can be created again for the same fragment; it registers once.
        if (enabledEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mViewBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps one registration across view
        // recreation, which is why onCreateView checks isRegistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
