package com.cyvirel.antivirus.view.fragment;

import android.support.v4.app.Fragment;

/**
 * 更多功能：大文件、省电、通知栏清理、应用管理
 */
public class ToolsFragment extends Fragment {
    // TODO stage 2
}
