package com.cyvirel.base_module.base_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items; subclasses create and bind the rows and report clicks through
 * mOnItemClickListener.
 */
public abstract class BaseRvHeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mData = new ArrayList<>();
    /**
     * Null until set.
     */
    protected OnItemClickListener mOnItemClickListener;

    public BaseRvHeaderFooterAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the items shown with a copy of the given list.
     */
    public void updateAdapterData(List<T> data) {
        mData.clear();
        // A null list throws here, after the old items are already cleared.
        mData.addAll(data);
        // The whole list is redrawn, since no per-item change is known.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
