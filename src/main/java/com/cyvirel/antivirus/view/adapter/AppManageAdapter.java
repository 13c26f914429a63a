/*
 * Turns app entries into rows showing icon, name and package size. It builds on
 * BaseRvHeaderFooterAdapter, which supplies the mData list and the item click listener. Taps go to
 * that listener with the row's current position.
 */
package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.bean.AppInfo;
import com.cyvirel.antivirus.util.StorageUtil;
import com.cyvirel.base_module.base_adapter.BaseRvHeaderFooterAdapter;

/**
 * 应用管理列表：图标、名称、大小
 */
public class AppManageAdapter extends BaseRvHeaderFooterAdapter<AppInfo> {

    public AppManageAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_app_cache_item, parent, false);
        // The shared cache-item layout includes a delete checkbox that this list does not use, so
        // the checkbox is hidden when the row is created.
        view.findViewById(R.id.cb_del).setVisibility(View.GONE);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppViewHolder appHolder = (AppViewHolder) holder;
        AppInfo appInfo = mData.get(position);
        appHolder.appIcon.setImageDrawable(appInfo.getAppIcon());
        appHolder.appName.setText(appInfo.getAppName());
        // StorageUtil.convertStorage turns the package size into readable text.
        appHolder.appSize.setText(StorageUtil.convertStorage(appInfo.getPkgSize()));
        appHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, taps do nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, appHolder.getAdapterPosition());
                }
            }
        });
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;
        TextView appSize;

        AppViewHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            appSize = itemView.findViewById(R.id.app_size);
        }
    }
}
