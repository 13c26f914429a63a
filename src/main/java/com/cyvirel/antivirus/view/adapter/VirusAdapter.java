package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvirel.antivirus.entity.VirusEntity;

import java.util.List;

/**
 * 病毒列表：点击查看详情，可卸载
 */
public class VirusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // TODO stage 2

    public VirusAdapter(Context context) {
    }

    public void setOnUninstallListener(OnUninstallListener listener) {
    }

    public void updateAdapterData(List<VirusEntity> data) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * 卸载某一行的应用时回调
     */
    public interface OnUninstallListener {
        void onUninstalled(int position);
    }
}
