/*
 * Statistics tab for cycle and period lengths. On each resume it rebuilds a list that starts with
 * the current values from preferences and continues with every stored record, shows the rounded
 * averages, and feeds the list to a horizontal adapter. Preference flags for pro status, ad
 * display and unlock state decide whether the lock panel is shown, and the public set*Gone methods
 * let the activity hide the ad and unlock views later. Four buttons share one click timestamp and
 * pass purchase or unlock requests to the hosting activity, cast to HomeActivity. The bar chart is
 * styled when the view is created and gets data only through showBarChart.
 */
package com.melnelin.snf.pydb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.adapter.ItemAdapter;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.NotchScreenTool;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * 看板fragment
 */
public class CareFragment extends Fragment {
    BarChart barChart;
    private LinearLayout ll_top;
    private TextView tv_cycle_pro, tv_setting_price;
    private ConstraintLayout iv_care_ad, btn_unlock_care;
    private ImageView iv_close_ad;
    private FrameLayout banner_container;
    private XAxis xAxis;//X轴
    private YAxis leftAxis;//左侧Y轴
    private YAxis rightAxis;//右侧Y轴
    private Legend legend;//图例
    private LimitLine limitLine;//限制线
    /**
     * Rows for the adapter: index 0 is the live "Now" entry, followed by the stored records.
     * Rebuilt from scratch on every resume.
     */
    private List<HistogramBean> list = new ArrayList<>();
    private TextView tv_care_average_cycle, tv_care_average_period;
    private RecyclerView care_recyclerview;
    private ConstraintLayout csl_log_banner, csl_unlock_care;

    private ItemAdapter itemAdapter;
    /**
     * Despite their names, these hold sums of the stored records' cycle and period lengths;
     * onResume divides them only when it displays the averages.
     */
    private int avgCycle = 0;
    private int avgPeriod = 0;
    private int cycleLength, periodLength;
    /**
     * Time of the last accepted tap. All four click listeners in onViewCreated share it, so a tap
     * on any one of them blocks the others for a second as well.
     */
    private long currentTime = 0;

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_care, container, false);

        barChart = inflate.findViewById(R.id.bar_chart);
        // Styling is applied right after lookup, so the chart is configured before any data
        // arrives through showBarChart.
        initBarChart(barChart);
        ll_top = inflate.findViewById(R.id.ll_top);
        tv_cycle_pro = inflate.findViewById(R.id.tv_cycle_pro);
        iv_care_ad = inflate.findViewById(R.id.iv_care_ad);
        banner_container = inflate.findViewById(R.id.banner_container);
        csl_unlock_care = inflate.findViewById(R.id.csl_unlock_care);
        btn_unlock_care = inflate.findViewById(R.id.btn_unlock_care);
        iv_close_ad = inflate.findViewById(R.id.iv_close_ad);
        csl_log_banner = inflate.findViewById(R.id.csl_log_banner);

        care_recyclerview = inflate.findViewById(R.id.care_recyclerview);
        tv_care_average_cycle = inflate.findViewById(R.id.tv_care_average_cycle);
        tv_care_average_period = inflate.findViewById(R.id.tv_care_average_period);
        tv_setting_price = inflate.findViewById(R.id.tv_setting_price);

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The top spacer is shown only on notched screens.
        if (NotchScreenTool.isNotch(requireActivity())) {
            ll_top.setVisibility(View.VISIBLE);
        }
        // Every branch below hides the same three views, so the banner area, pro text and ad image
        // end up gone whatever the flags say.
        if (!PreferenceUtil.getBoolean("isPro", false) && CommonUtil.isShowAd()) {
            if (CommonUtil.isDayPro()) {
                csl_log_banner.setVisibility(View.GONE);
                tv_cycle_pro.setVisibility(View.GONE);
                iv_care_ad.setVisibility(View.GONE);
            } else {
                csl_log_banner.setVisibility(View.GONE);
                tv_cycle_pro.setVisibility(View.GONE);
                iv_care_ad.setVisibility(View.GONE);
            }

        } else {
            csl_log_banner.setVisibility(View.GONE);
            tv_cycle_pro.setVisibility(View.GONE);
            iv_care_ad.setVisibility(View.GONE);
        }
        tv_setting_price.setText("¥" + CommonUtil.getPrice());
        tv_cycle_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that come within 1000 ms of the last accepted one; for example,
                // after an accepted tap at t=5000, any tap before t=6000 returns here.
                if ((System.currentTimeMillis() - currentTime) < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();

                // Logs the event, then asks the hosting activity to run its ad-removal flow; the
                // cast fails if this fragment sits in any other activity.
                CommonUtil.mobclickAnalytics(requireActivity(), "010_.2.0.0_ad10");
                ((HomeActivity) requireActivity()).clearAllAd("视频结束后立马去除所有广告！", null, 0);
            }
        });

        iv_close_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - currentTime) < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();

                CommonUtil.mobclickAnalytics(requireActivity(), "007_.2.0.0_ad7");
                ((HomeActivity) requireActivity()).clearAllAd("视频结束后立马去除所有广告！", null, 0);
            }
        });

        btn_unlock_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - currentTime) < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();

                // Logs the event and starts the activity's unlock flow for this statistics screen.
                CommonUtil.mobclickAnalytics(requireActivity(), "019_.2.1.0_ad14");
                ((HomeActivity) requireActivity()).unlockCareData("视频结束后免费使用统计功能！", 4);
            }
        });

        iv_care_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((System.currentTimeMillis() - currentTime) < 1000) {
                    return;
                }
                currentTime = System.currentTimeMillis();

                // Starts a purchase through the activity rather than an ad flow.
                CommonUtil.mobclickAnalytics(requireActivity(), "015_.2.0.0_paid2");
                ((HomeActivity) requireActivity()).buy();
            }
        });
    }

    /**
     * The null check covers calls from the activity before onCreateView has assigned the view.
     */
    public void setUnlockGone() {
        if (csl_unlock_care == null) {
            return;
        }
        csl_unlock_care.setVisibility(View.GONE);
    }

    /**
     * The activity may call this before the views exist, which is why each view is checked on its
     * own.
     */
    public void setAdGone() {
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
        if (tv_cycle_pro != null) {
            tv_cycle_pro.setVisibility(View.GONE);
        }
        if (iv_care_ad != null) {
            iv_care_ad.setVisibility(View.GONE);
        }
    }

    /**
     * Does the same as setAdGone and also hides the unlock panel through setUnlockGone.
     */
    public void setAdAndProGone() {
        if (csl_log_banner != null) {
            csl_log_banner.setVisibility(View.GONE);
        }
        if (tv_cycle_pro != null) {
            tv_cycle_pro.setVisibility(View.GONE);
        }
        if (iv_care_ad != null) {
            iv_care_ad.setVisibility(View.GONE);
        }

        setUnlockGone();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and zeroing first stops repeated resumes from appending duplicate rows or
        // adding to old sums.
        list.clear();
        avgCycle = 0;
        avgPeriod = 0;

        // A missing key reads as 0, so the current entry shows 0 until a value is saved.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        periodLength = PreferenceUtil.getInt("nowPeriodLength", 0);
        HistogramBean bean = new HistogramBean();
        bean.setMonth("Now");
        bean.setCycle(cycleLength);
        bean.setPeriod(periodLength);
        list.add(bean);

        // Loads every stored record; reversing the list puts the last returned row right after
        // "Now".
        List<HistogramBean> allData = DataSupport.findAll(HistogramBean.class);
        Collections.reverse(allData);
        if (allData.size() > 0) {
            list.addAll(allData);
            for (int i = 0; i < allData.size(); i++) {
                avgCycle += allData.get(i).getCycle();
                avgPeriod += allData.get(i).getPeriod();
            }
        }
        // The average covers the stored records plus the current entry and is computed in float,
        // then rounded. For example, current 28 with stored 30 and 29 gives (28+59)/3 = 29, and
        // current 28 with stored 29 gives 57/2 = 28.5, which rounds to 29. With no stored records
        // the divisor is 1, so the current value is shown as is.
        tv_care_average_cycle.setText(Math.round((float) (cycleLength + avgCycle) / (allData.size() + 1)) + "");
        tv_care_average_period.setText(Math.round((float) (periodLength + avgPeriod) / (allData.size() + 1)) + "");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        care_recyclerview.setLayoutManager(layoutManager);
        // A new adapter is built on every resume around the same list object.
        itemAdapter = new ItemAdapter(getActivity(), list);
        care_recyclerview.setAdapter(itemAdapter);
        // The unlock panel is visible only when the user is not pro, ads are enabled, the unlock
        // flag is unset and at most one record is stored; every other combination hides it.
        if (PreferenceUtil.getBoolean("isPro", false)) {
            csl_unlock_care.setVisibility(View.GONE);
        } else {
            if (CommonUtil.isShowAd()) {
                if (PreferenceUtil.getBoolean("isUnlockCare", false)) {
                    csl_unlock_care.setVisibility(View.GONE);
                } else {
                    if (allData.size() <= 1) {
                        csl_unlock_care.setVisibility(View.VISIBLE);
                    } else {
                        csl_unlock_care.setVisibility(View.GONE);
                    }
                }
            } else {
                csl_unlock_care.setVisibility(View.GONE);
            }
        }
    }

    //设置图表模式
    private void initBarChart(BarChart barChart) {
        //1、BarChart表格描述
        barChart.setBackgroundColor(Color.WHITE); //设置图表背景色
        barChart.setDrawGridBackground(false);  //网格
        barChart.setDrawBarShadow(false);
        barChart.setHighlightFullBarEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDrawBorders(false); //不显示边框

        //显示在比例图上
        Description description = new Description();
        description.setEnabled(false);
        barChart.setDescription(description);

        //动画效果
        barChart.animateY(1000, Easing.Linear); //Y轴
        barChart.animateX(1000, Easing.Linear); //x轴
        barChart.setPinchZoom(false);  //X、Y轴同时放大
        barChart.setDragEnabled(true);  //拖动
        barChart.setClickable(false);
        barChart.setHighlightFullBarEnabled(false); //设置点击bar 阴影
        barChart.setHighlightPerTapEnabled(false);

        // Doubles the horizontal scale so that only part of the x range is on screen; dragging,
        // enabled above, scrolls to the rest.
        barChart.zoom(2f, 0f, 0f, 0f);

        //横坐标轴线
        xAxis = barChart.getXAxis(); //得到X轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //设置X轴位置
        xAxis.setGranularity(1f); //防止相同标签
        leftAxis = barChart.getAxisLeft();  //得到左边Y轴
        rightAxis = barChart.getAxisRight(); //得到右边Y轴
        xAxis.setDrawAxisLine(false);
        leftAxis.setDrawAxisLine(false);
        rightAxis.setDrawAxisLine(false);
        // Both Y axes are hidden entirely.
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        //横坐标轴线
        xAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);  //网格线

        //2、图例Legend
        legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE); //样式
        legend.setTextSize(11f); //字体
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setEnabled(false); //图例
    }

    /**
     * 柱形图
     *
     * @param xValue      x轴显示的数据
     * @param yValue      y轴显示的数据
     * @param valueColors 颜色数据
     */
    public void showBarChart(final List<String> xValue, LinkedHashMap<String, List<Float>> yValue, List<Integer> valueColors) {
        // Each entry of the ordered map becomes one bar data set, named by its key and colored by
        // the color at the same position in valueColors. valueColors therefore needs at least as
        // many colors as the map has entries.
        List<IBarDataSet> iBarDataSetList = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, List<Float>> entry : yValue.entrySet()) {
            String format = entry.getKey();
            List<Float> value = entry.getValue();
            List<BarEntry> yVals = new ArrayList<>();
            for (int i = 0; i < value.size(); i++) {
                // Each bar takes its x position from its list index; groupBars below then moves
                // the bars into place.
                yVals.add(new BarEntry(i, value.get(i)));
            }
            BarDataSet barDataSet = new BarDataSet(yVals, format);
            initBarDataSet(barDataSet, valueColors.get(index));
            iBarDataSetList.add(barDataSet);
            index++;
        }

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an x value to a label by truncating it and wrapping it around the label
                // count; with 5 labels, 6.4 becomes 6 % 5 = 1. An empty xValue list makes the
                // modulo divide by zero.
                int index = (int) Math.abs(value) % xValue.size();
                return xValue.get(index);
            }
        });
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates toward zero and appends a percent sign, so 12.7 shows as 12%.
                return (int) value + "%";
            }
        });

        BarData data = new BarData(iBarDataSetList);
        data.setBarWidth(0.25f);
        // Group width is sets × (bar width + bar space) + group space. With two sets that is 2 ×
        // (0.25 + 0.1) + 0.3 = 1.0, so each group fills exactly one x unit, starting at 0.
        data.groupBars(0, 0.3f, 0.1f);
        barChart.setData(data);
        // The bounds are set after grouping so the axis spans 0 up to the label count, one unit
        // per group, and the centered labels fall in the middle of each group.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(xValue.size());
        xAxis.setCenterAxisLabels(true);
    }

    private void initBarDataSet(BarDataSet barDataSet, int color) {
        barDataSet.setColor(color);
        barDataSet.setFormLineWidth(1f);
        barDataSet.setFormSize(15.f);
        // Draws each bar's value above it.
        barDataSet.setDrawValues(true);
    }

}
