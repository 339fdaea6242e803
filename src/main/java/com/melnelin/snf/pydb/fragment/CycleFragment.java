/*
 * Draws a period-cycle wheel: a pie chart with one slice per cycle day, colored from today onward
 * by phase, plus three date labels around its rim. A bottom date picker records either a new
 * period start or an early period end. getPieChartData reloads cycleLength, lastDate and the
 * current period length from PreferenceUtil, places today in a phase (currentPeriod, intervalDays)
 * and updates the centre texts and buttons. showPieChart then colors the slices and records the
 * slice indexes that addTextView turns into label positions, so the three run in that order.
 * onResume stores the earliest pickable date that setDate parses, redraws, and starts addLogList
 * on a new thread to refill the shared AppConstant date lists.
 */
package com.melnelin.snf.pydb.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.application.App;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;
import com.melnelin.snf.pydb.wheelview.AbstractWheelTextAdapter;
import com.melnelin.snf.pydb.wheelview.WheelView;
import com.melnelin.snf.pydb.widget.WheelPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * All cycle state lives in fields that getPieChartData reloads from preferences on each redraw, so
 * a value set elsewhere lasts only until the next onResume or picker confirm.
 */
public class CycleFragment extends Fragment {

    /**
     * Cycle wheel; slice 0 is today and slice k the day k days later, as the coloring in
     * showPieChart lays them out.
     */
    private PieChart mPieChart1;
    private TextView tv_cycle_today;
    private TextView tv_days;
    private Button btn_cycle;
    private Button btn_period_remove;
    /**
     * Period length for the current cycle, loaded from the nowPeriodLength preference rather than
     * periodLength. The picker's early-end path shortens it, and a new start resets it to the
     * periodLength preference.
     */
    private int periodLength;
    /**
     * Days per cycle, from the cycleLength preference. It must be positive, because it is an
     * integer divisor in intervalDays and addLogList, where 0 throws ArithmeticException.
     */
    private int cycleLength;
    /**
     * Start date of the current cycle as stored under lastDate; strTimeToDateFormat writes it as
     * year-month-day without zero padding.
     */
    private String lastDate;
    /**
     * Degrees per day slice, 360 / cycleLength; a 28-day cycle gives about 12.86 degrees.
     */
    private float quarterOfPie;
    /**
     * One placeholder per cycle day. Its size sets how many colors showPieChart produces, so
     * getPieChartData must refill it before each showPieChart.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * 1-based day of today within the current cycle, (gap % cycleLength) + 1; a gap of 30 in a
     * 28-day cycle gives day 3.
     */
    private int intervalDays;
    /**
     * Parent that receives the three rim labels as children positioned by left and top margins.
     */
    private RelativeLayout rl_fragment_cycle;
    private RelativeLayout rl_pie_chart;
    private float leftOfOneLattice;
    /**
     * Phase code set by getPieChartData: 0 period, 1 normal days leading into the next period, 2
     * ovulation, and 3 normal days between period and ovulation, which only occur when cycleLength
     * - periodLength > 19. showPieChart picks its branch from this code, and showBottomDialog
     * treats 1 as a new start.
     */
    private int currentPeriod = 0;
    WheelView mHourWheelView, mMinuteWheelView, mDateWheelView, mYearWheelView;

    private String mYearStr, mDateStr, mHourStr, mMinuteStr;
    /**
     * Picker values kept parallel to arry_date, index for index. Entries from the previous year
     * carry their own year (yyyy年M月d日); current-year entries hold only M月d日.
     */
    private ArrayList<String> real_date = new ArrayList<>();
    /**
     * Labels shown in the picker: weekday plus month and day in the locale's form, with the today
     * string as the last entry.
     */
    private ArrayList<String> arry_date = new ArrayList<>();
    private ArrayList<String> arry_hour = new ArrayList<>();
    private ArrayList<String> arry_minute = new ArrayList<>();
    /**
     * Year labels from the current year minus 30 to plus 69; only the current year's entry is
     * read, through mYearStr.
     */
    private ArrayList<String> arry_year = new ArrayList<>();
    /**
     * nowDateId ends as the index of today in the list setDate builds, and nowYearId as the
     * current year's index in arry_year.
     */
    private int nowDateId = 0, nowHourId = 0, nowMinuteId = 0, nowYearId = 0;
    /**
     * Text sizes setTextViewStyle gives to the matching wheel item and to every other item.
     */
    private final int MAX_TEXT_SIZE = 30;
    private final int MIN_TEXT_SIZE = 26;
    private CalendarTextAdapter mHourAdapter;
    private CalendarTextAdapter mMinuteAdapter;
    private CalendarTextAdapter mDateAdapter;
    private CalendarTextAdapter mYearAdapter;
    private TextView tv_first_period_day;
    private TextView tv_last_period_day;
    private TextView tv_first_safe_day;//第一安全期第一天
    /**
     * These three are slice indexes counted from today's slice 0. showPieChart sets them while
     * coloring, and addTextView turns them into rim angles. A branch that does not set one leaves
     * its previous value.
     */
    private int firstPeriodDay = 0;//第一经期第一天
    private int lastPeriodDay = 0;//第一经期最后一天
    private int firstSafeDay = 0;//第一安全期第一天
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Cached in onViewCreated; setDate compares it with zh to choose Chinese or English labels,
     * while getWeek asks CommonUtil again on each call.
     */
    private String  localeLanguage = "";
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Time of the last accepted tap on btn_period_remove, used for the one-second debounce.
     */
    private long currentTime = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and binds views; the data is filled in later by onViewCreated
        // and onResume.
        View view = inflater.inflate(R.layout.fragment_cycle, container, false);
        mPieChart1 = view.findViewById(R.id.pie_chart1);
        tv_cycle_today = view.findViewById(R.id.tv_cycle_today);
        tv_days = view.findViewById(R.id.tv_days);
        btn_cycle = view.findViewById(R.id.btn_cycle);
        btn_period_remove = view.findViewById(R.id.btn_period_remove);
        rl_fragment_cycle = view.findViewById(R.id.rl_fragment_cycle);
        rl_pie_chart = view.findViewById(R.id.rl_pie_chart);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cached before any tap can open the picker, since setDate reads it to format labels.
        localeLanguage = CommonUtil.localeLanguage();
        btn_period_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps less than 1000 ms after the last accepted one are dropped, and currentTime
                // moves only on accepted taps. A tap 600 ms later is ignored; one 1200 ms later
                // opens the dialog.
                if (System.currentTimeMillis() - currentTime < 1000) {
                    return;
                } else {
                    currentTime = System.currentTimeMillis();
                    showBottomDialog();
                }
            }
        });
    }

    /**
     * Opens the bottom date picker. Confirming either records a new period start or ends the
     * current period early, depending on currentPeriod and on whether a full cycle has passed.
     */
    private void showBottomDialog() {
        // A full cycle without a new start takes a new start too, as the button offers.
        final boolean newStart = currentPeriod == 1 || CommonUtil.getGapCount(lastDate) >= cycleLength;
        // One of two event keys goes to CommonUtil.mobclickAnalytics, chosen by which action the
        // dialog will perform.
        if (newStart) {
            CommonUtil.mobclickAnalytics(requireActivity(), "022_.2.1.0_function1");
        } else {
            CommonUtil.mobclickAnalytics(requireActivity(), "023_.2.1.0_function2");
        }
        // With cancelableOnTouchOutside(false), the sheet closes only through iv_pop_close,
        // csl_pop_top or the dismiss in the confirm handler.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.layout_cycle_popwindow)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(),R.color.black33))
                .cancelableOnTouchOutside(false)
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.iv_pop_close, R.id.csl_pop_top)
                .contentAnim(new LayerManager.IAnim() {
                    // Slides the sheet in from the bottom edge and out the same way, matching
                    // Gravity.BOTTOM.
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    // Runs each time the layer is shown, so the picker lists are rebuilt on every
                    // open from the earliest date stored by the latest onResume.
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ImageView iv_pop_select = anyLayer.getView(R.id.iv_pop_select);//完成日期
                        TextView tv_cycle_pop_title = anyLayer.getView(R.id.tv_cycle_pop_title);//日期弹窗标题
                        // The title keeps its layout text unless a new start is being recorded.
                        if (newStart) {//返回经期时间
                            tv_cycle_pop_title.setText(getResources().getString(R.string.get_period));
                        }
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker);
                        // initData rebuilds arry_date and real_date together. setData must follow
                        // it so that wheel positions match real_date indexes.
                        initData();
                        wheelPicker.setData(arry_date);
                        // Preselects the last entry, which is today, and seeds mDateStr with the
                        // same entry, so confirming without scrolling uses today.
                        wheelPicker.setSelectedItemPosition(arry_date.size() - 1);
                        mDateStr = real_date.get(arry_date.size() - 1);
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // position indexes real_date directly, which works only because
                                // setDate appends to both lists in step.
                                mDateStr = real_date.get(position);//获取选中时间
                                Log.e("1912", "onItemSelected: " + mDateStr);
                            }
                        });
                        iv_pop_select.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//完成日期按钮点击
                                if (newStart) {//填入经期时间
                                    Log.e("1903", "1111 : " + (CommonUtil.getGapCount(lastDate, strTimeToDateFormat(mYearStr, mDateStr))));
                                    // A new start less than 18 days after lastDate, as measured by
                                    // getGapCount, opens the error layer and leaves every stored
                                    // value unchanged.
                                    if (CommonUtil.getGapCount(lastDate, strTimeToDateFormat(mYearStr, mDateStr)) < 18) {
                                        AnyLayer.with(requireActivity())
                                                .contentView(R.layout.dialog_data_error)
                                                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.black33))
                                                .onClickToDismiss(R.id.iv_data_error_close)
                                                .cancelableOnTouchOutside(true)
                                                .show();

                                    } else {//选择的日期成功
                                        // The finished cycle is saved: its start (lastDate), its
                                        // length as the gap to the picked date, and periodLength,
                                        // which still holds that cycle's nowPeriodLength at this
                                        // point.
                                        HistogramBean histogramBean = new HistogramBean();
                                        histogramBean.setMonth(lastDate);
                                        histogramBean.setCycle(CommonUtil.getGapCount(lastDate, strTimeToDateFormat(mYearStr, mDateStr)));
                                        histogramBean.setPeriod(periodLength);
                                        histogramBean.save();
                                        // The picked date becomes the new cycle start.
                                        // nowPeriodLength is reset to the periodLength preference
                                        // (0 when absent), undoing any early end from the finished
                                        // cycle.
                                        PreferenceUtil.put("lastDate", strTimeToDateFormat(mYearStr, mDateStr));
                                        PreferenceUtil.put("nowPeriodLength", PreferenceUtil.getInt("periodLength", 0));
                                        // getPieChartData runs first as the argument, reloading
                                        // the new preferences and currentPeriod. showPieChart then
                                        // recomputes the slice indexes that addTextView reads when
                                        // its delayed Runnable fires.
                                        showPieChart(mPieChart1, getPieChartData());
                                        addTextView();
                                        // The period and ovulation date lists are rebuilt on a new
                                        // thread, away from the main thread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                addLogList();
                                            }
                                        }).start();
                                    }
                                } else {
                                    // Outside the normal phase and within the cycle, the picked
                                    // date ends the current period early. Its gap from lastDate
                                    // becomes nowPeriodLength, and a gap of 0 or less is rejected.
                                    if (CommonUtil.getGapCount(lastDate, strTimeToDateFormat(mYearStr, mDateStr)) > 0) {//返回经期时间成功
                                        PreferenceUtil.put("nowPeriodLength", CommonUtil.getGapCount(lastDate, strTimeToDateFormat(mYearStr, mDateStr)));
                                        // Same redraw order as a new start: reload and classify,
                                        // color, then place labels and rebuild the date lists.
                                        showPieChart(mPieChart1, getPieChartData());
                                        addTextView();
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                addLogList();
                                            }
                                        }).start();
                                    } else {//日期选择错误
                                        AnyLayer.with(requireActivity())
                                                .contentView(R.layout.dialog_data_error)
                                                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.black33))
                                                .onClickToDismiss(R.id.iv_data_error_close)
                                                .cancelableOnTouchOutside(true)
                                                .show();
                                    }
                                }
                                // Runs on every confirm, including rejected ones; in that case the
                                // error layer shown above stays open on its own.
                                anyLayer.dismiss();//完成日期按钮点击
                            }
                        });
                    }
                })
                .show();//show
    }


    /**
     * Builds the year list first so that mYearStr is set before strTimeToDateFormat needs it, then
     * builds the date list.
     */
    private void initData() {
        initYear();
        initDate();
    }

    private void initYear() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        arry_year.clear();
        // Years run from year - 30 to year + 69. i = 30 is always the current year, so nowYearId
        // ends as 30 and mYearStr as that year followed by 年.
        for (int i = 0; i <= 99; i++) {
            int year1 = (year - 30) + i;
            arry_year.add(year1 + "年");
            if (year == year1) {
                nowYearId = arry_year.size() - 1;
            }
        }
        mYearStr = arry_year.get(nowYearId);
    }

    private void initDate() {
        Calendar cal = Calendar.getInstance();
        int yearValue = cal.get(Calendar.YEAR);
        // Both lists are cleared together so they stay parallel before setDate appends to them.
        arry_date.clear();
        real_date.clear();
        setDate(yearValue);
    }

    /**
     * Returns a weekday name for a yyyy-M-d string: Chinese when the locale is zh, a three-letter
     * English form otherwise. The lenient yyyy-MM-dd parse accepts the unpadded month and day that
     * setDate passes. If parsing fails, the stack trace is printed and the Calendar keeps the
     * current time, so today's weekday is returned. DAY_OF_WEEK runs from 1 for Sunday to 7 for
     * Saturday, and exactly one of the seven checks matches, so the result is never empty.
     */
    public String getWeek(String time) {
        String week = "";

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期日";
            } else {
                week += "Sun";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期一";
            } else {
                week += "Mon";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期二";
            } else {
                week += "Tue";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期三";
            } else {
                week += "Wed";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期四";
            } else {
                week += "Thu";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期五";
            } else {
                week += "Fri";
            }
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            if ("zh".equals(CommonUtil.localeLanguage())) {
                week += "星期六";
            } else {
                week += "Sat";
            }
        }
        return week;
    }

    /**
     * Appends to arry_date and real_date every day from the earliest pickable date, read from the
     * earlistPeriod preference as year-month-day, through today. Days in an earlier year come
     * first, then current-year months before today's month, then today's month from day 1 to
     * today, whose display label is replaced by the today string. The preference must hold three
     * dash-separated numbers: if it is absent, the empty default makes parseInt throw. onResume
     * writes it before the picker can open.
     */
    private void setDate(int yearValue) {
        boolean isRunYear = isRunNian(yearValue);
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);


        int yearMin = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[0]);
        int monthMin = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[1]);
        int dayMin = Integer.parseInt(PreferenceUtil.getString("earlistPeriod", "").split("-")[2]);
        // A start in an earlier year lists the rest of that year first. The switch covers only
        // October to December, so such a start must fall in those months; onResume asks
        // CommonUtil.getDateBefore for 50 days back.
        if (yearMin != yearValue) {
            for (int i = monthMin; i <= 12; i++) {
                switch (i) {
                    case 10:
                    case 12: {
                        // Only the start month begins at dayMin; each later month starts at day 1.
                        if (i == monthMin) {
                            for (int j = dayMin; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearMin + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearMin + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                // Entries from the earlier year store yearMin in real_date, so
                                // strTimeToDateFormat uses them without prepending mYearStr.
                                real_date.add(yearMin + "年" + i + "月" + j + "日");
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        } else {
                            for (int j = 1; j <= 31; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearMin + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearMin + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                real_date.add(yearMin + "年" + i + "月" + j + "日");
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    }
                    case 11: {
                        if (i == monthMin) {
                            for (int j = dayMin; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearMin + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearMin + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                real_date.add(yearMin + "年" + i + "月" + j + "日");
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        } else {
                            for (int j = 1; j <= 30; j++) {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearMin + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearMin + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                real_date.add(yearMin + "年" + i + "月" + j + "日");
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Walks months 1 through today's month of the current year; each earlier month is listed
        // in full or from dayMin, and today's month is handled in the else branch.
        for (int i = 1; i <= month; i++) {
            if (i != month) {
                // When the window starts in December of the previous year, i >= monthMin never
                // holds below, so this branch lists January. A November start means today is still
                // in January, which the current-month branch handles.
                if (i == 1 && monthMin == 12) {
                    for (int j = 1; j <= 31; j++) {
                        if (localeLanguage.equals("zh")) {
                            arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                        } else {
                            arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                        }
                        real_date.add(i + "月" + j + "日");
                        if (i == month && j == day) nowDateId = arry_date.size() - 1;
                    }
                }
                // When the window starts this year, month monthMin is listed from dayMin and every
                // later month in full. A start on day 19 of a 31-day month adds days 19 to 31, 13
                // entries.
                if (i >= monthMin) {
                    switch (i) {
                        case 1:
                        case 3:
                        case 5:
                        case 7:
                        case 8:
                        case 10:
                        case 12: {
                            if (i == monthMin) {
                                for (int j = dayMin; j <= 31; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                }
                            } else {
                                for (int j = 1; j <= 31; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                }
                            }
                            break;
                        }
                        case 4:
                        case 6:
                        case 9:
                        case 11: {
                            if (i == monthMin) {
                                for (int j = dayMin; j <= 30; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                }
                            } else {
                                for (int j = 1; j <= 30; j++) {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                    if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                }
                            }
                            break;
                        }
                        // February's length follows isRunNian(yearValue): 29 days in a leap year,
                        // 28 otherwise.
                        case 2: {
                            if (i == monthMin) {
                                if (isRunYear) {
                                    for (int j = dayMin; j <= 29; j++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                        } else {
                                            arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                        }
                                        real_date.add(i + "月" + j + "日");
                                        if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                    }
                                } else {
                                    for (int j = dayMin; j <= 28; j++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                        } else {
                                            arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                        }
                                        real_date.add(i + "月" + j + "日");
                                        if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                    }
                                }
                            } else {
                                if (isRunYear) {
                                    for (int j = 1; j <= 29; j++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                        } else {
                                            arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                        }
                                        real_date.add(i + "月" + j + "日");
                                        if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                    }
                                } else {
                                    for (int j = 1; j <= 28; j++) {
                                        if (localeLanguage.equals("zh")) {
                                            arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                        } else {
                                            arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                        }
                                        real_date.add(i + "月" + j + "日");
                                        if (i == month && j == day) nowDateId = arry_date.size() - 1;
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            } else {
                // Today's month is listed from day 1 regardless of dayMin, which matches a window
                // that begins in an earlier month.
                switch (i) {
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12: {
                        for (int j = 1; j <= day; j++) {
                            // The final day shows the today string, while real_date keeps the
                            // plain month and day, so the selected value converts like any other
                            // entry.
                            if (i == month && j == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + j + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                            }
                            // nowDateId ends as the index of today, the last entry appended.
                            if (i == month && j == day) nowDateId = arry_date.size() - 1;
                        }
                        break;
                    }
                    case 4:
                    case 6:
                    case 9:
                    case 11: {
                        for (int j = 1; j <= day; j++) {
                            if (i == month && j == day) {
                                arry_date.add(getResources().getString(R.string.today));
                                real_date.add(i + "月" + j + "日");
                            } else {
                                if (localeLanguage.equals("zh")) {
                                    arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                } else {
                                    arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                }
                                real_date.add(i + "月" + j + "日");
                            }
                            if (i == month && j == day) nowDateId = arry_date.size() - 1;
                        }
                        break;
                    }
                    case 2: {
                        if (isRunYear) {
                            for (int j = 1; j <= day; j++) {
                                if (i == month && j == day) {
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add(i + "月" + j + "日");
                                } else {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                }
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        } else {
                            for (int j = 1; j <= day; j++) {
                                if (i == month && j == day) {
                                    arry_date.add(getResources().getString(R.string.today));
                                    real_date.add(i + "月" + j + "日");
                                } else {
                                    if (localeLanguage.equals("zh")) {
                                        arry_date.add(i + "月" + j + "日" + " " + getWeek(yearValue + "-" + i + "-" + j));
                                    } else {
                                        arry_date.add(getWeek(yearValue + "-" + i + "-" + j) + "." + getMonthAbbr(i) + "." + j);
                                    }
                                    real_date.add(i + "月" + j + "日");
                                }
                                if (i == month && j == day) nowDateId = arry_date.size() - 1;
                            }
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * Converts a picker value into the dash-separated date string stored in preferences and passed
     * to getGapCount. The today label becomes the year from yearValue plus the current month and
     * day. A value containing 年 already has all three parts. Anything else gets the year from
     * yearValue prepended, so dateValue 3月10日 ends in -3-10, without zero padding.
     */
    private String strTimeToDateFormat(String yearValue, String dateValue) {
        if (getResources().getString(R.string.today).equals(dateValue)) {
            Calendar cal = Calendar.getInstance();
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            return yearValue.replace("年", "-") + month + "-" + day;
        } else {
            // Previous-year entries from setDate contain 年 and take their own year, ignoring
            // yearValue.
            if (dateValue.contains("年")) {
                return dateValue.replace("年", "-").replace("月", "-").replace("日", "");
            } else {
                return yearValue.replace("年", "-") + dateValue.replace("月", "-").replace("日", "");
            }
        }
    }


    /**
     * Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400; 1900 is not a leap
     * year and 2000 is.
     */
    private boolean isRunNian(int year) {
        boolean run = false;
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            run = true;
        }
        return run;
    }

    //英文月份缩写
    private String getMonthAbbr(int month) {
        // Any value outside 1 to 12 returns an empty string.
        switch (month) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            default:
                return "";
        }
    }

    /**
     * Wheel adapter over a list of strings, shown in item_birth_year rows through their tempValue
     * view. currentItem, maxsize and minsize go straight to AbstractWheelTextAdapter.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        ArrayList<String> list;

        protected CalendarTextAdapter(Context context, ArrayList<String> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, R.id.tempValue, currentItem, maxsize, minsize);
            this.list = list;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // The adapter keeps the list reference, so the count follows later changes to that
            // list.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending an empty string turns a null element into the text null instead of
            // throwing.
            return list.get(index) + "";
        }
    }

    /**
     * 设置字体大小
     */
    public void setTextViewStyle(String currentItemText, CalendarTextAdapter adapter) {
        // Each view from getTestViews is cast to TextView and compared by its text with
        // currentItemText. Matches get MAX_TEXT_SIZE and all others MIN_TEXT_SIZE; if several
        // views share the text, all of them are enlarged.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textView = (TextView) arrayList.get(i);
            currentText = textView.getText().toString();
            if (currentItemText.equals(currentText)) {
                textView.setTextSize(MAX_TEXT_SIZE);
            } else {
                textView.setTextSize(MIN_TEXT_SIZE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("1903", "width: " + getResources().getDisplayMetrics().widthPixels + " , height: " + (getResources().getDisplayMetrics().heightPixels / 2));
        Log.e("1903", "log_height: " + getActivity().getResources().getDimension(R.dimen.log_height));
        // earlistPeriod must exist before the picker opens, since setDate parses it. It is
        // rewritten on each resume so the window follows the current day.
        PreferenceUtil.put("earlistPeriod", CommonUtil.getDateBefore(new Date(), 50));
        // Redraws the wheel from the latest preferences; getPieChartData runs as the argument
        // before showPieChart colors from the fields it sets.
        showPieChart(mPieChart1, getPieChartData());
        // Labels are redrawn here only when AppConstant.isChangeStatus is set. The flag is then
        // cleared, so later resumes skip this step until it is set again.
        if (AppConstant.isChangeStatus) {
            addTextView();
            AppConstant.isChangeStatus = false;
        }
        // addLogList refills the shared AppConstant date lists on a new thread on every resume.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addLogList();
            }
        }).start();
    }

    /**
     * Refills AppConstant.dates with each period day and AppConstant.datesOfOvulation with each
     * ovulation day, over a run of cycles starting at lastDate. The cycle count is
     * |getGapCount(getDateAfter(today, 124))| / cycleLength in integer division, so a gap of 124
     * with a 28-day cycle gives 4 cycles. Both lists are cleared first, so each call replaces
     * their contents rather than appending.
     */
    private void addLogList() {
        AppConstant.dates.clear();
        AppConstant.datesOfOvulation.clear();
        Log.e("1903", "dateSize: " + AppConstant.dates.size());
        for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
            String periodStart;
            String periodEnd;
            // The first cycle ends after nowPeriodLength days, which an early end may have
            // shortened; later cycles use the periodLength preference. The end is inclusive, so a
            // length of 5 ends at start + 4.
            if (i == 0) {
                periodStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                periodEnd = CommonUtil.getDateAfter(periodStart, PreferenceUtil.getInt("nowPeriodLength", 0) - 1);
            } else {
                periodStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), cycleLength * i);
                periodEnd = CommonUtil.getDateAfter(periodStart, PreferenceUtil.getInt("periodLength", 0) - 1);
            }
            // getDays expands the start and end into the individual day strings added to the
            // shared list.
            AppConstant.dates.addAll(CommonUtil.getDays(periodStart, periodEnd));
        }//周期
        // Ovulation days exist only when cycleLength - periodLength exceeds 9, the same thresholds
        // getPieChartData uses. These offsets use the periodLength field, which was loaded from
        // nowPeriodLength.
        if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {//排卵期
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
                // For gap 10 to 19, the window starts the day after the period and lasts gap - 9
                // days. With cycle 22 and period 5 that is 8 days, ending ovulationStart + 7.
                String ovulationStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + cycleLength * i);
                String ovulationEnd = CommonUtil.getDateAfter(ovulationStart, cycleLength - periodLength - 9 - 1);
                AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(ovulationStart, ovulationEnd));
            }
        } else if (cycleLength - periodLength > 19) {
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(CommonUtil.getDateAfter(sdf.format(new Date()), 124))) / cycleLength; i++) {
                // For gap > 19, the window starts gap - 19 days after the period and lasts 10
                // days, since ovulationEnd is inclusive. With 28/5 that is lastDate + 9 through lastDate +
                // 18 in the first cycle.
                String ovulationStart = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), periodLength + (cycleLength - periodLength - 19) + cycleLength * i);
                String ovulationEnd = CommonUtil.getDateAfter(ovulationStart, 9);
                AppConstant.datesOfOvulation.addAll(CommonUtil.getDays(ovulationStart, ovulationEnd));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // addTextView(context) runs now and again 50 ms later, and each call posts its own 50 ms
        // delay, so labels are placed about 50 and 100 ms after attach. The second pass removes
        // the labels of the first and adds new ones.
        addTextView(context);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                addTextView(context);
            }
        }, 50);
    }


    private void addTextView(final Context context) {
        lastDate = PreferenceUtil.getString("lastDate", null);
        // Half the screen width replaces the chart's own centre x when the labels are placed.
        final int width = context.getResources().getDisplayMetrics().widthPixels / 2;
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Old labels are removed as the new ones are placed, so repeated calls
                    // replace the three labels instead of stacking them.
                    if (tv_first_period_day != null) rl_fragment_cycle.removeView(tv_first_period_day);
                    if (tv_last_period_day != null) rl_fragment_cycle.removeView(tv_last_period_day);
                    if (tv_first_safe_day != null) rl_fragment_cycle.removeView(tv_first_safe_day);
                    // getCenter supplies the centre's y, which is shifted by cycle_point_y; its x
                    // is overwritten below.
                    MPPointF mp = mPieChart1.getCenter();//饼图中心坐标
                    // Labels sit on a ring whose radius is the chart radius plus cycle_radius.
                    float piePointWidth = mPieChart1.getRadius() + context.getResources().getDimension(R.dimen.cycle_radius);//饼图半径
                    quarterOfPie = 360f / cycleLength;

                    mp.x = width - context.getResources().getDimension(R.dimen.cycle_radius);//偏移量
                    mp.y = mp.y + context.getResources().getDimension(R.dimen.cycle_point_y);
                    // Converts a slice index to an angle; subtracting 90 degrees moves index 0 to
                    // the top of the ring. With a 28-day cycle and firstPeriodDay 7, 360/28 × 7 −
                    // 90 = 0 degrees, which is the right side of the ring.
                    float angle = quarterOfPie * firstPeriodDay - 90;
                    MPPointF mPointFdeg0 = mPieChart1.getPosition(mp, piePointWidth, angle);
                    Log.e("1902", "mp : " + mp.x + " , mpy: " + mp.y);
                    tv_first_period_day = new TextView(context);
                    // The first label shows lastDate itself, as CommonUtil.transTodayToEnglish
                    // formats it.
                    tv_first_period_day.setText(CommonUtil.transTodayToEnglish(lastDate));
                    tv_first_period_day.setTextSize(10);
                    tv_first_period_day.setTextColor(context.getResources().getColor(R.color.care_red));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The computed point becomes the label's top-left corner through left and top
                    // margins, so the text extends right and down from it.
                    layoutParams.setMargins((int) mPointFdeg0.x, (int) mPointFdeg0.y, 0, 0);
                    tv_first_period_day.setLayoutParams(layoutParams);
                    rl_fragment_cycle.addView(tv_first_period_day);//第一经期第一天


                    float angle2 = quarterOfPie * lastPeriodDay - 90;
                    MPPointF mPointFdeg1 = mPieChart1.getPosition(mp, piePointWidth, angle2);
                    tv_last_period_day = new TextView(context);
                    // The second label shows lastDate plus periodLength days, placed at the
                    // lastPeriodDay slice.
                    tv_last_period_day.setText(CommonUtil.transTodayToEnglish(CommonUtil.getDateAfter(lastDate, periodLength)));
                    tv_last_period_day.setTextSize(10);
                    tv_last_period_day.setTextColor(context.getResources().getColor(R.color.home_text));
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins((int) mPointFdeg1.x, (int) mPointFdeg1.y, 0, 0);
                    tv_last_period_day.setLayoutParams(lp1);
                    rl_fragment_cycle.addView(tv_last_period_day);//第一经期最后一天

                    // The third label appears only when the cycle has an ovulation window, that is
                    // when cycleLength - periodLength > 9.
                    if ((cycleLength - periodLength) > 9) {//安全期文本
                        float angle3 = quarterOfPie * firstSafeDay - 90;
                        MPPointF mPointFdeg3 = mPieChart1.getPosition(mp, piePointWidth, angle3);
                        tv_first_safe_day = new TextView(context);
                        // The date reduces to lastDate + cycleLength - 9: for a 28-day cycle, 19
                        // days after lastDate, the first normal day after the ovulation window.
                        tv_first_safe_day.setText(CommonUtil.transTodayToEnglish(CommonUtil.getDateAfter(lastDate, periodLength + ((cycleLength - 19 - periodLength)) + 10)));//第一安全期第一天
                        tv_first_safe_day.setTextSize(10);
                        tv_first_safe_day.setTextColor(context.getResources().getColor(R.color.home_text));
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp2.setMargins((int) mPointFdeg3.x, (int) mPointFdeg3.y, 0, 0);
                        tv_first_safe_day.setLayoutParams(lp2);
                        rl_fragment_cycle.addView(tv_first_safe_day);//第一安全期第一天
                    }
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Same placement as addTextView(Context), but sizes and colors come from the application's
     * resources and new labels from the activity. requireActivity throws if the Runnable fires
     * after the fragment is detached.
     */
    private void addTextView() {
        int width = App.getInstance().getResources().getDisplayMetrics().widthPixels / 2;
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (tv_first_period_day != null) rl_fragment_cycle.removeView(tv_first_period_day);
                    if (tv_last_period_day != null) rl_fragment_cycle.removeView(tv_last_period_day);
                    if (tv_first_safe_day != null) rl_fragment_cycle.removeView(tv_first_safe_day);
                    MPPointF mp = mPieChart1.getCenter();//饼图中心坐标
                    float piePointWidth = mPieChart1.getRadius() + App.getInstance().getResources().getDimension(R.dimen.cycle_radius);//饼图半径
                    // quarterOfPie is recomputed from whatever cycleLength holds when the Runnable
                    // runs, not when it was posted.
                    quarterOfPie = 360f / cycleLength;

                    mp.x = width - App.getInstance().getResources().getDimension(R.dimen.cycle_radius);//偏移量
                    mp.y = mp.y + App.getInstance().getResources().getDimension(R.dimen.cycle_point_y);
                    float angle = quarterOfPie * firstPeriodDay - 90;
                    MPPointF mPointFdeg0 = mPieChart1.getPosition(mp, piePointWidth, angle);
                    Log.e("1902", "mp : " + mp.x + " , mpy: " + mp.y);
                    tv_first_period_day = new TextView(requireActivity());
                    tv_first_period_day.setText(CommonUtil.transTodayToEnglish(lastDate));
                    tv_first_period_day.setTextSize(10);
                    tv_first_period_day.setTextColor(App.getInstance().getResources().getColor(R.color.care_red));
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins((int) mPointFdeg0.x, (int) mPointFdeg0.y, 0, 0);
                    tv_first_period_day.setLayoutParams(layoutParams);
                    rl_fragment_cycle.addView(tv_first_period_day);//第一经期第一天


                    float angle2 = quarterOfPie * lastPeriodDay - 90;
                    MPPointF mPointFdeg1 = mPieChart1.getPosition(mp, piePointWidth, angle2);
                    tv_last_period_day = new TextView(requireActivity());
                    tv_last_period_day.setText(CommonUtil.transTodayToEnglish(CommonUtil.getDateAfter(lastDate, periodLength)));
                    tv_last_period_day.setTextSize(10);
                    tv_last_period_day.setTextColor(App.getInstance().getResources().getColor(R.color.home_text));
                    RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.setMargins((int) mPointFdeg1.x, (int) mPointFdeg1.y, 0, 0);
                    tv_last_period_day.setLayoutParams(lp1);
                    rl_fragment_cycle.addView(tv_last_period_day);//第一经期最后一天

                    if ((cycleLength - periodLength) > 9) {//安全期文本
                        float angle3 = quarterOfPie * firstSafeDay - 90;
                        MPPointF mPointFdeg3 = mPieChart1.getPosition(mp, piePointWidth, angle3);
                        tv_first_safe_day = new TextView(getActivity());
                        tv_first_safe_day.setText(CommonUtil.transTodayToEnglish(CommonUtil.getDateAfter(lastDate, periodLength + ((cycleLength - 19 - periodLength)) + 10)));//第一安全期第一天
                        tv_first_safe_day.setTextSize(10);
                        tv_first_safe_day.setTextColor(App.getInstance().getResources().getColor(R.color.home_text));
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        lp2.setMargins((int) mPointFdeg3.x, (int) mPointFdeg3.y, 0, 0);
                        tv_first_safe_day.setLayoutParams(lp2);
                        rl_fragment_cycle.addView(tv_first_safe_day);//第一安全期第一天
                    }
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reloads cycleLength, lastDate and periodLength from preferences, then works out today's
     * phase. It sets currentPeriod, the centre button and tv_days, and returns cycleLength equal
     * entries for the chart. It must run before showPieChart, which colors from the currentPeriod,
     * intervalDays and dataList left here.
     */
    private List<PieEntry> getPieChartData() {
        dataList.clear();
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", null);
        periodLength = PreferenceUtil.getInt("nowPeriodLength", 0);
        Log.e("1902", "getDateMin: " + CommonUtil.getGapCount(lastDate));
        tv_cycle_today.setText(CommonUtil.transTodayContainWeekToEnglish(getActivity()));

        // intervalDays wraps with the cycle, so a gap of 30 in a 28-day cycle gives 3. After a
        // full cycle without a recorded start, the remove button switches to its get_period form.
        intervalDays = (CommonUtil.getGapCount(lastDate) % cycleLength) + 1;
        if ((CommonUtil.getGapCount(lastDate) >= cycleLength)) {//返回经期
            btn_period_remove.setText(getResources().getString(R.string.get_period));
            btn_period_remove.setBackgroundResource(R.drawable.btn_get_period);
        } else {//移除经期
            btn_period_remove.setText(getResources().getString(R.string.period_remove));
            btn_period_remove.setBackgroundResource(R.drawable.btn_continue);
        }


        // With 9 or fewer days after the period there is no ovulation window: days 1 to
        // periodLength are the period and the rest are normal days (code 1).
        if ((cycleLength - periodLength) <= 9) {/**周期-经期长度<=9*/
            if ((periodLength - intervalDays) >= 0) {//经期
                currentPeriod = 0;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_red);
                btn_cycle.setText(getResources().getString(R.string.home_period));
                // tv_days counts days inside the current phase; during the period it is the cycle
                // day itself.
                tv_days.setText("" + intervalDays);
            } else {//正常期
                currentPeriod = 1;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_normal);
                btn_cycle.setText(getResources().getString(R.string.home_normal));
                tv_days.setText("" + (intervalDays - periodLength));
                // Code 1 always offers get_period, which matches showBottomDialog treating
                // currentPeriod 1 as a new start.
                btn_period_remove.setText(getResources().getString(R.string.get_period));
                btn_period_remove.setBackgroundResource(R.drawable.btn_get_period);
            }
        } else if ((cycleLength - periodLength) > 9 && (cycleLength - periodLength) <= 19) {/**周期-经期长度>9 && 周期-经期长度<=19*/
            // With a gap of 10 to 19 days, the ovulation window follows the period directly and
            // lasts gap - 9 days. With cycle 22 and period 5 that is days 6 to 13, and days 14 to
            // 22 are normal.
            if ((periodLength - intervalDays) >= 0) {//经期
                currentPeriod = 0;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_red);
                btn_cycle.setText(getResources().getString(R.string.home_period));
                tv_days.setText("" + intervalDays);
            } else if ((intervalDays - periodLength) <= (cycleLength - periodLength - 9)) {//排卵期
                currentPeriod = 2;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg);
                btn_cycle.setText(getResources().getString(R.string.home_ovulation));
                tv_days.setText("" + (intervalDays - periodLength));
            } else {//正常期
                currentPeriod = 1;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_normal);
                btn_cycle.setText(getResources().getString(R.string.home_normal));
                // Counts from the end of the ovulation window: day 16 in that 22/5 example shows
                // 16 - 5 - 8 = 3.
                tv_days.setText("" + (intervalDays - periodLength - (cycleLength - periodLength - 9)));
                btn_period_remove.setText(getResources().getString(R.string.get_period));
                btn_period_remove.setBackgroundResource(R.drawable.btn_get_period);
            }

        } else {/**周期-经期长度>19*/
            // Above 19 days, a normal phase of gap - 19 days comes first, then 10 ovulation days,
            // then normal days to the cycle end. With cycle 28 and period 5: period on days 1 to
            // 5, code 3 on days 6 to 9, ovulation on days 10 to 19, code 1 on days 20 to 28.
            if ((periodLength - intervalDays) >= 0) {//经期
                currentPeriod = 0;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_red);
                btn_cycle.setText(getResources().getString(R.string.home_period));
                tv_days.setText("" + intervalDays);
            } else if ((intervalDays - periodLength) <= (cycleLength - periodLength - 19)) {//正常期
                currentPeriod = 3;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_normal);
                btn_cycle.setText(getResources().getString(R.string.home_normal));
                tv_days.setText("" + (intervalDays - periodLength));
            } else if ((intervalDays - periodLength) <= (cycleLength - periodLength - 9)) {//危险期
                currentPeriod = 2;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg);
                btn_cycle.setText(getResources().getString(R.string.home_ovulation));
                // Day 12 in that 28/5 example shows 12 - 5 - 4 = 3, the third ovulation day.
                tv_days.setText("" + (intervalDays - periodLength - (cycleLength - periodLength - 19)));
            } else {//正常期
                currentPeriod = 1;
                btn_cycle.setBackgroundResource(R.drawable.cycle_center_bg_normal);
                btn_cycle.setText(getResources().getString(R.string.home_normal));
                // Day 22 in that 28/5 example shows 22 - 5 - 4 - 10 = 3.
                tv_days.setText("" + (intervalDays - periodLength - (cycleLength - periodLength - 19) - 10));
                btn_period_remove.setText(getResources().getString(R.string.get_period));
                btn_period_remove.setBackgroundResource(R.drawable.btn_get_period);
            }

        }

        // One slice per cycle day; the string is replaced by an empty label below, so only the
        // count matters.
        for (int a = 0; a < cycleLength; a++) {
            dataList.add("111");
        }

        List<PieEntry> entries = new ArrayList<>();

        for (String data : dataList) {
            // Each entry has value 1, so all slices span the same angle of quarterOfPie degrees.
            PieEntry entry = new PieEntry(1, data);
            entry.setX(1);
            entry.setLabel("");
            entries.add(entry);
        }

        return entries;
    }

    @SuppressLint("ResourceAsColor")
    private void showPieChart(PieChart pieChart, List<PieEntry> pieEntryList) {
        PieDataSet dataSet = new PieDataSet(pieEntryList, "Label");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int a = 0; a < dataList.size(); a++) {
            if ((cycleLength - periodLength) > 19) {/**周期-经期长度>19*/
                if (currentPeriod == 0) {//经期
                    // The remaining period days, today included, are slices 0 to periodLength -
                    // intervalDays. On day 1 the current start is slice 0. On a later day the
                    // final branch sets firstPeriodDay to the next start, cycleLength -
                    // intervalDays + 1, for example 27 on day 2 of 28.
                    if (a >= 0 && a <= periodLength - intervalDays) {
                        if (intervalDays == 1) firstPeriodDay = 0;
                        // Both forms give periodLength - intervalDays + 1, the slice after the
                        // last red one.
                        if (periodLength == intervalDays) lastPeriodDay = 1;
                        else lastPeriodDay = periodLength - intervalDays + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (periodLength - intervalDays) && a <= (periodLength - intervalDays + (cycleLength - periodLength - 19))) {//正常期
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (periodLength - intervalDays + (cycleLength - periodLength - 19)) && a <= (periodLength - intervalDays + (cycleLength - periodLength - 9))) {//危险期
                        // Traced for cycle 28, period 5, day 2: red 0-3, white 4-7, yellow 8-17,
                        // white 18-26, red 27 (the next start). firstSafeDay is 18.
                        firstSafeDay = periodLength - intervalDays + (cycleLength - periodLength - 9) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else if (a > (periodLength - intervalDays + (cycleLength - periodLength - 9)) && a <= (periodLength - intervalDays + (cycleLength - periodLength))) {//正常期
                        colors.add(getResources().getColor(R.color.white));
                    } else {
                        firstPeriodDay = periodLength - intervalDays + (cycleLength - periodLength) + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    }

                } else if (currentPeriod == 3) {//正常期
                    // For code 3 the slices run to the cycle end at cycleLength - intervalDays.
                    // With 28/5 on day 7: white 0-2, yellow 3-12, white 13-21, red 22-26, white
                    // 27.
                    if (a >= 0 && a <= (cycleLength - intervalDays - 19)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays - 19) && a <= (cycleLength - intervalDays - 9)) {//危险期
                        firstSafeDay = (cycleLength - intervalDays - 9) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else if (a > (cycleLength - intervalDays - 9) && a <= (cycleLength - intervalDays)) {//正常期
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        // The next start is the slice after today's cycle ends, cycleLength -
                        // intervalDays + 1, here 22; lastPeriodDay is 22 + 5 = 27.
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else {
                        colors.add(getResources().getColor(R.color.white));
                    }

                } else if (currentPeriod == 2) {//危险期
                    // During ovulation, the remaining yellow days come first, and slices past the
                    // next cycle's leading normal days are yellow again. With 28/5 on day 12:
                    // yellow 0-7, white 8-16, red 17-21, white 22-25, yellow 26-27.
                    if (a >= 0 && a <= (cycleLength - intervalDays - 9)) {
                        firstSafeDay = (cycleLength - intervalDays - 9) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else if (a > (cycleLength - intervalDays - 9) && a <= (cycleLength - intervalDays)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (cycleLength - intervalDays + periodLength) && a <= (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 19))) {
                        colors.add(getResources().getColor(R.color.white));
                    } else {
                        colors.add(getResources().getColor(R.color.care_yellow));
                    }

                } else {//安全期
                    // Code 1 is white to the cycle end, then the next period, its normal days and
                    // its ovulation window. firstSafeDay points past that window and can reach
                    // cycleLength: on day 20 of 28/5 it is 28.
                    if (a >= 0 && a <= (cycleLength - intervalDays)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (cycleLength - intervalDays + periodLength) && a <= (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 19))) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 19)) && a <= (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 9))) {
                        firstSafeDay = (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 9)) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else {
                        colors.add(getResources().getColor(R.color.white));
                    }
                }
            } else if ((cycleLength - periodLength) > 9 && (cycleLength - periodLength) <= 19) {/**周期-经期长度>9 && 周期-经期长度<=19*/
                // The 10-to-19 layout has no leading normal phase: the period, an ovulation window
                // of gap - 9 days, 9 normal days, then the next period.
                if (currentPeriod == 0) {//经期
                    if (a >= 0 && a <= periodLength - intervalDays) {
                        if (intervalDays == 1) firstPeriodDay = 0;
                        if (periodLength == intervalDays) lastPeriodDay = 1;
                        else lastPeriodDay = periodLength - intervalDays + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (periodLength - intervalDays) && a <= (periodLength - intervalDays + (cycleLength - periodLength - 9))) {//危险期
                        firstSafeDay = periodLength - intervalDays + (cycleLength - periodLength - 9) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else if (a > (periodLength - intervalDays + (cycleLength - periodLength - 9)) && a <= (periodLength - intervalDays + (cycleLength - periodLength - 9) + 9)) {//正常期
                        colors.add(getResources().getColor(R.color.white));
                    } else {
                        // The next start comes right after the 9 normal days, which again works
                        // out to cycleLength - intervalDays + 1.
                        firstPeriodDay = periodLength - intervalDays + (cycleLength - periodLength - 9) + 9 + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    }
                } else if (currentPeriod == 2) {//危险期
                    if (a >= 0 && a <= (cycleLength - intervalDays - 9)) {
                        firstSafeDay = (cycleLength - intervalDays - 9) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else if (a > (cycleLength - intervalDays - 9) && a <= (cycleLength - intervalDays)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else {
                        colors.add(getResources().getColor(R.color.care_yellow));
                    }

                } else {//安全期
                    if (a >= 0 && a <= (cycleLength - intervalDays)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (cycleLength - intervalDays + periodLength) && a <= (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 9))) {
                        firstSafeDay = (cycleLength - intervalDays + periodLength + (cycleLength - periodLength - 9)) + 1;
                        colors.add(getResources().getColor(R.color.care_yellow));
                    } else {
                        colors.add(getResources().getColor(R.color.white));
                    }
                }

            } else if ((cycleLength - periodLength) <= 9) {/**周期-经期长度<=9*/
                // Without an ovulation window only red and white are used. The final bound a <=
                // cycleLength covers every remaining slice, because a stops at cycleLength - 1.
                if (currentPeriod == 0) {//经期
                    if (a >= 0 && a <= periodLength - intervalDays) {
                        if (intervalDays == 1) firstPeriodDay = 0;
                        if (periodLength == intervalDays) lastPeriodDay = 1;
                        else lastPeriodDay = periodLength - intervalDays + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (periodLength - intervalDays) && a <= (periodLength - intervalDays + (cycleLength - periodLength))) {//安全期
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (periodLength - intervalDays + (cycleLength - periodLength)) && a <= cycleLength) {
                        firstPeriodDay = periodLength - intervalDays + (cycleLength - periodLength) + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    }
                } else {//安全期
                    if (a >= 0 && a <= (cycleLength - intervalDays)) {
                        colors.add(getResources().getColor(R.color.white));
                    } else if (a > (cycleLength - intervalDays) && a <= (cycleLength - intervalDays + periodLength)) {
                        firstPeriodDay = (cycleLength - intervalDays) + 1;
                        lastPeriodDay = (cycleLength - intervalDays) + periodLength + 1;
                        colors.add(getResources().getColor(R.color.care_red));
                    } else if (a > (cycleLength - intervalDays + periodLength) && a <= cycleLength) {
                        colors.add(getResources().getColor(R.color.white));
                    }
                }
            }
        }

        // Slice i takes colors[i], so the list built above lines up with dataList.
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);

        pieChart.setTransparentCircleRadius(0);//透明圆

        // Rotation, hole size and slice spacing are fixed styling. The label angles in addTextView
        // are computed from quarterOfPie on their own and do not read this rotation.
        pieChart.setRotationAngle(-96);
        dataSet.setSliceSpace(1);
        dataSet.setHighlightEnabled(true);
        pieChart.getLegend().setEnabled(false);
        pieChart.setHoleRadius(62);
        pieChart.setRotationEnabled(false);//禁用旋转

        pieChart.setHighlightPerTapEnabled(false);//禁用点击高亮
        pieChart.setDrawEntryLabels(true);
        pieChart.setDrawCenterText(false);

        data.setDrawValues(true);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10);
        data.setValueTextColor(getResources().getColor(R.color.alp));

        pieChart.setData(data);
        // postInvalidate schedules the redraw on the UI thread.
        pieChart.postInvalidate();
    }

}
