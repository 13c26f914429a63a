/*
 * Shows the message at the end of a task, chosen by the "type" argument. The "size" argument is
 * formatted into the junk and memory messages. Instances must come from newInstance, because
 * initFragment reads both arguments with no fallback.
 */
package com.cyvirel.antivirus.view.fragment;

import android.os.Bundle;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.FragmentResultBinding;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.base_module.base_class.BaseFragment;

/**
 * 结果页：0 垃圾已清理，1 内存已释放，2 已降温，3 未发现病毒
 */
public class ResultFragment extends BaseFragment<FragmentResultBinding> {

    public static ResultFragment newInstance(int type) {
        // The one-argument form stores a size of 0, for the types whose text has no size.
        return newInstance(type, 0);
    }

    public static ResultFragment newInstance(int type, long size) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("size", size);
        ResultFragment fragment = new ResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean enabledEventBus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result;
    }

    @Override
    protected void initFragment(Bundle bundle) {
        // The size is formatted for every type, although only types 0 and 1 use it.
        String size = StorageUtil.convertStorage(getArguments().getLong("size"));
        switch (getArguments().getInt("type")) {
            case 0:
                mViewBinding.resultText.setText(getString(R.string.result_junk, size));
                break;
            case 1:
                mViewBinding.resultText.setText(getString(R.string.result_memory, size));
                break;
            case 2:
                mViewBinding.resultText.setText(R.string.result_cooled);
                break;
            // Type 3, and any value not listed above, shows the no-virus text.
            default:
                mViewBinding.resultText.setText(R.string.result_no_virus);
                break;
        }
    }

    @Override
    protected void setListener() {

    }
}
