package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.base_module.base_adapter.BaseRvHeaderFooterAdapter;

/**
 * 应用管理列表：图标、名称、大小
 */
public class AppManageAdapter extends BaseRvHeaderFooterAdapter<AppInfo> {
    // TODO stage 2

    public AppManageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
