/*
 * Lists apps with a lock checkbox each, and turns a tap on a row into a lock toggle. Binding fills
 * the icon, name and checkbox from the AppInfoEntity. The tap handler flips the lock flag, writes
 * it through AppInfoManager, copies it into the entity and rebinds the row. updateEntities swaps
 * in a whole new list and redraws every row.
 */
package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.db.AppInfoManager;
import com.cyvirel.antivirus.entity.AppInfoEntity;

import java.util.List;

/**
 * 应用锁列表，每行一个加锁开关；点一行即给该应用加锁或解除加锁
 */
public class AppLockAdapter extends RecyclerView.Adapter<AppLockAdapter.LockHolder> {
    private Context mContext;
    private List<AppInfoEntity> mEntities;

    public AppLockAdapter(Context context, List<AppInfoEntity> entities) {
        mContext = context;
        // The list is kept as given, so toggles change the same entity objects the caller holds.
        mEntities = entities;
    }

    public void updateEntities(List<AppInfoEntity> entities) {
        mEntities = entities;
        notifyDataSetChanged();
    }

    @Override
    public LockHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LockHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app_lock, parent, false));
    }

    @Override
    public void onBindViewHolder(final LockHolder holder, int position) {
        AppInfoEntity entity = mEntities.get(position);
        holder.appIcon.setImageDrawable(entity.getIconDrawable(mContext));
        holder.appName.setText(entity.getAppName());
        holder.appLock.setChecked(entity.getIsSetLock());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than captured at bind time, so the right
                // entity is used after rows shift.
                int pos = holder.getAdapterPosition();
                AppInfoEntity app = mEntities.get(pos);
                // Example: an unlocked app (false) gives true, so both store calls and both entity
                // flags become true and the checkbox turns checked. A second tap sets all of them
                // back to false.
                boolean lock = !app.getIsSetLock();
                // 加锁后立即处于锁定状态，解除加锁时一并解锁
                AppInfoManager.getInstance().setAppLockState(app.getPackName(), lock);
                AppInfoManager.getInstance().enableLock(app.getPackName(), lock);
                app.setIsSetLock(lock);
                app.setIsLocked(lock);
                // Rebinds only this row so its checkbox shows the new state.
                notifyItemChanged(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    static class LockHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;
        TextView appName;
        CheckBox appLock;

        LockHolder(View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            appName = itemView.findViewById(R.id.app_name);
            appLock = itemView.findViewById(R.id.app_lock);
        }
    }
}
