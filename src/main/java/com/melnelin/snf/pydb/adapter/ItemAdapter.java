/*
 * Binds a list of HistogramBean to item_histogram rows. Each bind writes the cycle and period
 * counts as text and sizes each bar from its count, converted from dp to pixels using the screen
 * density. The label is the bean's month value, passed through transTodayToEnglish unless it is
 * the literal "Now".
 */
package com.melnelin.snf.pydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.CommonUtil;

import java.util.List;

/**
 * Statistics list: one column per cycle with its cycle and period lengths as two bars, 3dp per
 * day, and the cycle's start day (or "Now") below.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {

    private Context context;
    private List<HistogramBean> list;

    public ItemAdapter(Context context, List<HistogramBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_histogram, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistogramBean bean = list.get(position);
        // "Now" is shown as it is; any other value is reformatted by transTodayToEnglish, the same
        // formatter StartActivity applies to its date strings.
        if ("Now".equals(bean.getMonth())) {
            holder.tv_histogram_month.setText("Now");
        } else {
            holder.tv_histogram_month.setText(CommonUtil.transTodayToEnglish(bean.getMonth()));
        }
        holder.tv_histogram_cycle.setText(bean.getCycle() + "");
        holder.tv_histogram_period.setText(bean.getPeriod() + "");
        setBarHeight(holder.v_histogram_cycle, bean.getCycle());
        setBarHeight(holder.v_histogram_period, bean.getPeriod());
    }

    /**
     * Height in pixels is days × 3 × density. For example, 28 days at density 2.0 gives 168 px;
     * the int cast drops any fraction.
     */
    private void setBarHeight(View bar, int days) {
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = (int) (days * 3 * context.getResources().getDisplayMetrics().density);
        bar.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_histogram_cycle;
        View v_histogram_cycle;
        TextView tv_histogram_period;
        View v_histogram_period;
        TextView tv_histogram_month;

        /**
         * Child views are looked up once per holder, so each bind skips the view-tree search.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tv_histogram_cycle = itemView.findViewById(R.id.tv_histogram_cycle);
            v_histogram_cycle = itemView.findViewById(R.id.v_histogram_cycle);
            tv_histogram_period = itemView.findViewById(R.id.tv_histogram_period);
            v_histogram_period = itemView.findViewById(R.id.v_histogram_period);
            tv_histogram_month = itemView.findViewById(R.id.tv_histogram_month);
        }
    }
}
