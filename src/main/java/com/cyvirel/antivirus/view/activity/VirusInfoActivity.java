/*
 * Shows the per-engine verdicts for one scanned item. The starting intent carries a "title" string
 * and a serializable VirusResult under "result". The result's scans map is copied into a list so
 * the nested ScanAdapter can address entries by position, with one row per engine. The up arrow
 * passes this activity to ActivityManager.removeActivity.
 */
package com.cyvirel.antivirus.view.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.ActivityVirusInfoBinding;
import com.cyvirel.base_module.ActivityManager;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseActivity;
import com.jingya.antivirus.Scan;
import com.jingya.antivirus.VirusResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 病毒详情：列出各引擎的鉴定结果
 */
public class VirusInfoActivity extends BaseActivity<ActivityVirusInfoBinding> {

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    @Override
    protected boolean enableTransparentStatus() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_info;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mViewBinding.setVariable(BR.virus_info_activity, this);
        setSupportActionBar(mViewBinding.topBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getIntent().getStringExtra("title"));
        }
        // No null check follows: the intent must include this extra, or the getScans call below
        // fails.
        VirusResult result = (VirusResult) getIntent().getSerializableExtra("result");
        mViewBinding.virusList.setLayoutManager(new LinearLayoutManager(this));
        // Row order follows the map's own iteration order. The list copy gives the adapter fixed
        // indexes.
        mViewBinding.virusList.setAdapter(new ScanAdapter(new ArrayList<>(result.getScans().entrySet())));
    }

    @Override
    protected void setListener() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityManager.removeActivity(this);
        }
        return true;
    }

    /**
     * 一行一个引擎：引擎名和它的结论
     */
    private static class ScanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Pairs of engine name and Scan, indexed by row position.
         */
        private final List<Map.Entry<String, Scan>> mScans;

        ScanAdapter(List<Map.Entry<String, Scan>> scans) {
            mScans = scans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform two-line item layout: text1 holds the engine name and text2 holds the
            // verdict.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Scan scan = mScans.get(position).getValue();
            TextView engine = holder.itemView.findViewById(android.R.id.text1);
            TextView verdict = holder.itemView.findViewById(android.R.id.text2);
            engine.setText(mScans.get(position).getKey());
            // An engine that detected something shows its result text in red. Otherwise the
            // undetected string is shown.
            if (scan.isDetected()) {
                verdict.setText(scan.getResult());
                verdict.setTextColor(holder.itemView.getResources().getColor(R.color.colorRed));
            } else {
                verdict.setText(R.string.undetected);
            }
        }

        @Override
        public int getItemCount() {
            return mScans.size();
        }
    }
}
