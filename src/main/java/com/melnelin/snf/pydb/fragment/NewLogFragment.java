/*
 * Shows a month calendar marked with period days recorded in the database, plus forecast period
 * days and fertile-window days computed from stored preferences. finishCreateView limits the
 * calendar so it starts at the month of the first stored record, or of lastDate when there are
 * none. onResume registers the listeners and schedules the first marking. Each month change
 * restyles the footer and, for two of the three comparison results, rebuilds the marks. addLogList
 * always builds its map of day marks from scratch, so the marks depend only on the database and
 * preferences at the time of the call.
 */
package com.melnelin.snf.pydb.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.base.BaseFragment;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NewLogFragment extends BaseFragment implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnCalendarInterceptListener, View.OnClickListener {

    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.tv_log_title)
    TextView tv_log_title;
    @BindView(R.id.tv_period_select)
    TextView tv_period_select;

    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.iv_last_month)
    ImageView iv_last_month;
    @BindView(R.id.iv_next_month)
    ImageView iv_next_month;
    @BindView(R.id.btn_today)
    Button btn_today;
    @BindView(R.id.ll_group)
    LinearLayout ll_group;
    @BindView(R.id.ll_single)
    LinearLayout ll_single;
    @BindView(R.id.iv_log_history)
    ImageView iv_log_history;
    @BindView(R.id.tv_bottom_content)
    TextView tv_bottom_content;
    private int mYear;

    /**
     * Copies of stored preferences, reread in onResume; addLogList uses the cycleLength field
     * throughout and the periodLength field for fertile windows, but reads lastDate and the
     * forecast period lengths straight from preferences.
     */
    private String lastDate;
    private int cycleLength;
    private int periodLength;
    /**
     * Day strings, split on '-' into year, month and day, covering every recorded period;
     * addLogList clears and refills this list on each call.
     */
    private List<String> historyDates = new ArrayList<>();
    /**
     * The real current year and month as "year-month", with a 1-based month and no zero padding,
     * compared against each shown month.
     */
    private String currentDate = "";
    private boolean isScrollMonth = false;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_log;
    }

    @Override
    public void finishCreateView(Bundle state) {
        iv_last_month.setOnClickListener(this);
        iv_next_month.setOnClickListener(this);
        btn_today.setOnClickListener(this);

        // lastDate is split on '-' and its first two parts read as year and month; it sets the
        // range only when the database holds no records.
        lastDate = PreferenceUtil.getString("lastDate", "");
        List<HistogramBean> find = DataSupport.findAll(HistogramBean.class);
        if (find.size() != 0) {
            // The range starts on day 1 of the first record's month; parseInt throws if the
            // record's date string lacks two numeric parts.
            String[] split = find.get(0).getMonth().split("-");
            mCalendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            for (int i = 0; i < find.size(); i++) {
                // Each record covers getPeriod() days from its own date, so a period of 5 adds the
                // start day and the four days after it.
                historyDates.addAll((CommonUtil.getDays((find.get(i).getMonth()),
                        CommonUtil.getDateAfter(find.get(i).getMonth(), find.get(i).getPeriod() - 1))));
            }
        } else {
            if (!TextUtils.isEmpty(lastDate)) {
                String[] split = lastDate.split("-");
                mCalendarView.setRange(Integer.parseInt(split[0]), Integer.parseInt(split[1]), 1, 2099, 12, 31);
            }
        }
    }

    /**
     * Builds a bare calendar day that carries only a mark color and text; addLogList calls it
     * twice per day, using one result's toString as the map key and the other as the value.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day, int color,
                                                               String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);

        return calendar;
    }

    @Override
    public void onResume() {
        super.onResume();
        isScrollMonth = false;
        final java.util.Calendar calendar = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, hence the +1; the unpadded form matches the year
        // + "-" + month string built in onMonthChange.
        currentDate = calendar.get(java.util.Calendar.YEAR) + "-" + (calendar.get(java.util.Calendar.MONTH) + 1);


        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                Log.e("1903", "year: " + year + " , month: " + month);
                String yearAndMonth = year + "-" + month;
                tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(yearAndMonth));
                // Result 0 hides the today button and shows the grouped footer, result 1 labels
                // the single footer as forecast, and result 2 labels it as history; any other
                // result changes nothing.
                if (CommonUtil.isDateOneBigger(yearAndMonth, currentDate) == 0) {
                    btn_today.setVisibility(View.GONE);
                    tv_bottom_content.setVisibility(View.VISIBLE);
                    ll_group.setVisibility(View.VISIBLE);
                    ll_single.setVisibility(View.GONE);
                    addLogList(year, month);
                    isScrollMonth = true;
                } else if (CommonUtil.isDateOneBigger(yearAndMonth, currentDate) == 1) {
                    btn_today.setVisibility(View.VISIBLE);
                    tv_bottom_content.setVisibility(View.GONE);
                    ll_group.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    tv_period_select.setText(getResources().getString(R.string.period_forecast));
                    iv_log_history.setImageResource(R.drawable.care_forecast_period);
                    addLogList(year, month);
                    isScrollMonth = true;
                } else if (CommonUtil.isDateOneBigger(yearAndMonth, currentDate) == 2) {
                    btn_today.setVisibility(View.VISIBLE);
                    tv_bottom_content.setVisibility(View.GONE);
                    ll_group.setVisibility(View.GONE);
                    ll_single.setVisibility(View.VISIBLE);
                    tv_period_select.setText(getResources().getString(R.string.period_history));
                    iv_log_history.setImageResource(R.drawable.care_history_period);
                }
            }
        });


        mYear = mCalendarView.getCurYear();
        tv_log_title.setText(CommonUtil.transMonthOfYearToEnglish(mCalendarView.getCurYear() + "-" + mCalendarView.getCurMonth()));


        // Reread on every resume so values changed while the fragment was paused reach the next
        // addLogList.
        cycleLength = PreferenceUtil.getInt("cycleLength", 0);
        lastDate = PreferenceUtil.getString("lastDate", "");
        periodLength = PreferenceUtil.getInt("periodLength", 0);

        if (isAdded()) {
            // The first marking runs 800 ms later on the main thread, for the real current month
            // captured in calendar, and is posted only while the fragment is attached.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    addLogList(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1);
                }
            }, 800);
        }
        mCalendarView.scrollToCurrent();
    }

    /**
     * Marks a window around nowYear/nowMonth in three passes: recorded days, then forecast period
     * days, then fertile-window days. A later put with an equal key replaces an earlier one. Needs
     * lastDate in preferences and a nonzero cycleLength, because the cycle count divides by it.
     */
    private void addLogList(int nowYear, int nowMonth) {
        historyDates.clear();
        List<HistogramBean> find = DataSupport.findAll(HistogramBean.class);
        if (find.size() != 0) {
            for (int i = 0; i < find.size(); i++) {
                historyDates.addAll((CommonUtil.getDays((find.get(i).getMonth()),
                        CommonUtil.getDateAfter(find.get(i).getMonth(), find.get(i).getPeriod() - 1))));
            }
        }
        final Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        if (historyDates.size() != 0) {
            for (int i = 0; i < historyDates.size(); i++) {
                int historyYear = Integer.parseInt(historyDates.get(i).split("-")[0]);
                int historyMonth = Integer.parseInt(historyDates.get(i).split("-")[1]);
                int historyDay = Integer.parseInt(historyDates.get(i).split("-")[2]);
                map.put(getSchemeCalendar(historyYear, historyMonth, historyDay, 0xFFF0447A, "").toString(),
                        getSchemeCalendar(historyYear, historyMonth, historyDay, 0xFFF0447A, ""));
            }
        }
        int delayMonth = 1;
        List<String> datesLog = new ArrayList<>();
        List<String> datesOfOvulationLog = new ArrayList<>();
        datesLog.clear();
        datesOfOvulationLog.clear();
        // totalCount is the day gap from the last period start to 31 + 31 * delayMonth = 62 days
        // after the 31st of nowMonth; the day part is always 31, whatever the month's length.
        int totalCount = CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                CommonUtil.getDateAfter(nowYear + "-" + nowMonth + "-31", 31 + 31 * delayMonth));
        // One forecast for each whole cycle that fits in the gap: a gap of 100 days with
        // cycleLength 28 gives 100 / 28 = 3 cycles, starting at offsets 0, 28 and 56 from
        // lastDate.
        for (int i = 0; i < Math.abs(totalCount / cycleLength); i++) {
            String startDate = null;
            // The first cycle takes its length from the separately stored nowPeriodLength and
            // later cycles from periodLength; a length of 5 marks the start day plus the next 4.
            if (i == 0) {
                startDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), i * cycleLength);
                List<String> dates = CommonUtil.getDays(startDate,
                        CommonUtil.getDateAfter(startDate,
                                PreferenceUtil.getInt("nowPeriodLength", 0) - 1));
                datesLog.addAll(dates);
            } else {
                startDate = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null), i * cycleLength);
                List<String> dates = CommonUtil.getDays(startDate,
                        CommonUtil.getDateAfter(startDate, PreferenceUtil.getInt("periodLength", 0) - 1));
                datesLog.addAll(dates);
            }
        }

        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // With g = cycleLength - periodLength: for g from 10 to 19 the window starts right after
        // the period and lasts g - 9 days; above 19 it starts at offset cycleLength - 19 and lasts
        // 10 days; at 9 or below no window is marked. Both kinds end at offset cycleLength - 10 of
        // each cycle.
        if (cycleLength - periodLength > 9 && cycleLength - periodLength <= 19) {
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate", null),
                    CommonUtil.getDateAfter(nowYear + "-" + nowMonth + "-31", 31 + 31 * delayMonth))) / cycleLength; i++) {
                // Example: cycleLength 28 and periodLength 10 give g = 18, so each window covers
                // offsets 10 to 18 of its cycle, 9 days.
                String startOvulation = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                        periodLength + i * cycleLength);
                List<String> dates = CommonUtil.getDays(startOvulation,
                        CommonUtil.getDateAfter(
                                startOvulation,
                                cycleLength - periodLength - 9 - 1));
                datesOfOvulationLog.addAll(dates);
            }
        } else if (cycleLength - periodLength > 19) {
            for (int i = 0; i < Math.abs(CommonUtil.getGapCount(PreferenceUtil.getString("lastDate",
                    null), CommonUtil.getDateAfter(nowYear + "-" + nowMonth + "-31", 31 + 31 * delayMonth))) / cycleLength; i++) {
                // Example: cycleLength 30 and periodLength 5 give g = 25, so each window covers
                // offsets 11 to 20 of its cycle, 10 days.
                String startOvulation = CommonUtil.getDateAfter(PreferenceUtil.getString("lastDate", null),
                        periodLength + (cycleLength - periodLength - 19) + i * cycleLength);
                List<String> dates = CommonUtil.getDays(startOvulation,
                        CommonUtil.getDateAfter(
                                startOvulation,
                                9));
                datesOfOvulationLog.addAll(dates);
            }
        }

        // Forecast days in the current real month get a different color from those in other
        // months.
        if (datesLog.size() != 0) {
            // These puts come after the recorded days, so a forecast whose key equals a recorded
            // day's key replaces that mark.
            for (int i = 0; i < datesLog.size(); i++) {
                int forecastYear = Integer.parseInt(datesLog.get(i).split("-")[0]);
                int forecastMonth = Integer.parseInt(datesLog.get(i).split("-")[1]);
                int forecastDay = Integer.parseInt(datesLog.get(i).split("-")[2]);
                // Compared against the real current month, not the shown nowYear/nowMonth.
                if (calendar.get(java.util.Calendar.YEAR) == forecastYear && calendar.get(java.util.Calendar.MONTH) + 1 == forecastMonth) {
                    map.put(getSchemeCalendar(forecastYear, forecastMonth, forecastDay, 0xFFFFB2CA, "").toString(),
                            getSchemeCalendar(forecastYear, forecastMonth, forecastDay, 0xFFFFB2CA, ""));
                } else {
                    map.put(getSchemeCalendar(forecastYear, forecastMonth, forecastDay, 0xFFFFB2B2, "").toString(),
                            getSchemeCalendar(forecastYear, forecastMonth, forecastDay, 0xFFFFB2B2, ""));
                }
            }
        }
        Log.e("1902", "datesLog: " + datesLog.size() + " ,datesOfOvulationLog: " + datesOfOvulationLog.size());
        // Fertile days go in last, so they replace any forecast or recorded entry under an equal
        // key.
        if (datesOfOvulationLog.size() != 0) {
            for (int i = 0; i < datesOfOvulationLog.size(); i++) {
                int ovulationYear = Integer.parseInt(datesOfOvulationLog.get(i).split("-")[0]);
                int ovulationMonth = Integer.parseInt(datesOfOvulationLog.get(i).split("-")[1]);
                int ovulationDay = Integer.parseInt(datesOfOvulationLog.get(i).split("-")[2]);
                map.put(getSchemeCalendar(ovulationYear, ovulationMonth, ovulationDay, 0xFFFFE263, "").toString(),
                        getSchemeCalendar(ovulationYear, ovulationMonth, ovulationDay, 0xFFFFE263, ""));
            }
        }


        // The map is handed over only when the view field is set.
        if (mCalendarView != null) {
            mCalendarView.setSchemeDate(map);
        }

    }


    /**
     * Out-of-range days, selections and year changes trigger no action on this screen.
     */
    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {

    }

    @Override
    public void onYearChange(int year) {


    }

    @Override
    public void onClick(View v) {
        // The arrows page one month back or forward, and the today button returns to the real
        // current month.
        switch (v.getId()) {
            case R.id.iv_last_month:
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_next_month:
                mCalendarView.scrollToNext();
                break;
            case R.id.btn_today:
                mCalendarView.scrollToCurrent();
                break;
        }
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        calendar.getDay();
        // Returns false for every day, so this listener reports no day as intercepted.
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Shows the day's string followed by one of two fixed messages, chosen by isClick.
        Toast.makeText(getActivity(),
                calendar.toString() + (isClick ? "拦截不可点击" : "拦截滚动到无效日期"), Toast.LENGTH_SHORT).show();
    }


}
