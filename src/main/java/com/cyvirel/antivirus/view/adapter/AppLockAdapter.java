package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvirel.antivirus.entity.AppInfoEntity;

import java.util.List;

/**
 * 应用锁列表，每行一个加锁开关
 */
public class AppLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // TODO stage 2

    public AppLockAdapter(Context context, List<AppInfoEntity> entities) {
    }

    public void updateEntities(List<AppInfoEntity> entities) {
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
}
