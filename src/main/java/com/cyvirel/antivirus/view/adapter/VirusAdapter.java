/*
 * Lists apps found as viruses, each with its name in red and an uninstall button. Tapping a row
 * posts a VirusInfoEvent carrying the row position and the entity. The button first tells the
 * OnUninstallListener the row position, then opens the system uninstall screen for the app's
 * package. VirusHolder adapts the shared item layout to this list.
 */
package com.cyvirel.antivirus.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.entity.VirusEntity;
import com.cyvirel.antivirus.event.VirusInfoEvent;
import com.cyvirel.base_module.base_adapter.BaseRvHeaderFooterAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 病毒列表：点击查看详情，可卸载
 */
public class VirusAdapter extends BaseRvHeaderFooterAdapter<VirusEntity> {

    private OnUninstallListener mOnUninstallListener;

    public VirusAdapter(Context context) {
        super(context);
    }

    public void setOnUninstallListener(OnUninstallListener listener) {
        mOnUninstallListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VirusHolder(LayoutInflater.from(mContext).inflate(R.layout.include_item_virus, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VirusHolder virusHolder = (VirusHolder) holder;
        final VirusEntity entity = mData.get(position);
        virusHolder.ivIcon.setImageDrawable(entity.getAppDrawable(mContext));
        virusHolder.tvName.setText(entity.getAppName());
        virusHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.colorRed));
        virusHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情由 AntivirusActivity 打开
                EventBus.getDefault().post(new VirusInfoEvent(virusHolder.getAdapterPosition(), entity));
            }
        });
        virusHolder.ibUninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 卸载完成时系统发出 ACTION_PACKAGE_REMOVED
                if (mOnUninstallListener != null) {
                    mOnUninstallListener.onUninstalled(virusHolder.getAdapterPosition());
                }
                // ACTION_DELETE with a "package:" URI asks the system to show its uninstall prompt
                // for that package.
                mContext.startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + entity.getPkgName())));
            }
        });
    }

    /**
     * 卸载某一行的应用时回调
     */
    public interface OnUninstallListener {
        /**
         * Receives the adapter position of the row whose button was pressed.
         */
        void onUninstalled(int position);
    }

    static class VirusHolder extends RecyclerView.ViewHolder {

        ImageView ivIcon;
        TextView tvName;
        ImageButton ibUninstall;

        VirusHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.app_icon);
            tvName = itemView.findViewById(R.id.virus_apk);
            ibUninstall = itemView.findViewById(R.id.uninstall);
            // Set once per holder because every row uses the same delete icon. The shared layout's
            // progress bar is hidden for the same reason.
            ibUninstall.setBackgroundResource(R.drawable.ic_virus);
            ibUninstall.setImageResource(android.R.drawable.ic_menu_delete);
            itemView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        }
    }
}
