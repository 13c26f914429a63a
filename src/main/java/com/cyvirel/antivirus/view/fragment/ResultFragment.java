package com.cyvirel.antivirus.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 结果页：0 垃圾已清理，1 内存已释放，2 已降温，3 未发现病毒
 */
public class ResultFragment extends Fragment {
    // TODO stage 2

    public static ResultFragment newInstance(int type) {
        return new ResultFragment();
    }

    public static ResultFragment newInstance(int type, long size) {
        return new ResultFragment();
    }
}
