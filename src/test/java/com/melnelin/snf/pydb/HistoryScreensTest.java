/*
 * Checks the history calendar, the statistics list and the status sheets of the period tracker
 * under Robolectric. Each test stores past cycles as HistogramBean rows, seeds the current cycle
 * through AppTestSupport.setUp (start date, cycle length, period length), opens a screen and then
 * reads views, preferences, stored rows and the AppConstant date sets. Calendar marks are checked
 * by drawing the CalendarView into a bitmap and sampling one pixel per day, so expected lengths
 * turn into expected colours. AppConstant.isChangeStatus is static and is set by the status
 * sheets, so it is cleared after every test.
 */
package com.melnelin.snf.pydb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.haibin.calendarview.CalendarView;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.MyStatusActivity;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.fragment.CareFragment;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import static com.melnelin.snf.pydb.AppTestSupport.drag;
import static com.melnelin.snf.pydb.AppTestSupport.idle;
import static com.melnelin.snf.pydb.AppTestSupport.launch;
import static com.melnelin.snf.pydb.AppTestSupport.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics makes drawing into a Bitmap produce real pixels, which markAt depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryScreensTest {

    @After
    public void tearDown() {
        // The static flag would otherwise carry over into the next test in the same JVM.
        AppConstant.isChangeStatus = false;
    }

    @Test
    public void calendarMarksPeriodsAndMovesBetweenMonths() {
        // The current period began on the 1st; a past one began on the 1st of last month.
        int[] now = month(0);
        // Calendar.add rolls the year, so January's previous month is December of the year before.
        int[] last = month(-1);
        int[] next = month(1);
        // A stored record for last month, starting on its 1st, with a 30-day cycle and 5-day
        // period.
        save(last[0] + "-" + last[1] + "-1", 30, 5);
        AppTestSupport.setUp(now[0] + "-" + now[1] + "-1", 35, 5);
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rbt_history_image).performClick();
        // Lets the tab switch and the calendar layout settle before it is drawn.
        idle(1000);
        CalendarView calendar = home.findViewById(R.id.calendarView);

        assertEquals(CommonUtil.transMonthOfYearToEnglish(now[0] + "-" + now[1]), text(home, R.id.tv_log_title));
        assertPanel(home, true, null);
        // Days 1-5 the current period, 17-26 ovulation (35 - 19 days after the 1st).
        assertEquals(0xFFFFB2CA, markAt(calendar, now, 1));
        assertEquals(0xFFFFB2CA, markAt(calendar, now, 5));
        // Day 6 is the first day after the 5-day period and before ovulation, so nothing is drawn.
        assertEquals(0, markAt(calendar, now, 6));
        // Day 20 lies inside the 17-26 ovulation span.
        assertEquals(0xFFFFE263, markAt(calendar, now, 20));

        home.findViewById(R.id.iv_next_month).performClick();
        idle(100);
        assertEquals(CommonUtil.transMonthOfYearToEnglish(next[0] + "-" + next[1]), text(home, R.id.tv_log_title));
        // A month other than the current one shows the single-row panel and the Today button,
        // labelled as a forecast for a future month.
        assertPanel(home, false, home.getString(R.string.period_forecast));
        // The next period starts 35 days after the 1st: days 5-8 of next month, and lasts 5 days.
        assertEquals(0xFFFFB2B2, markAt(calendar, next, 8));

        // Today jumps back to the current month, which brings back the group panel.
        home.findViewById(R.id.btn_today).performClick();
        idle(100);
        assertPanel(home, true, null);

        home.findViewById(R.id.iv_last_month).performClick();
        idle(100);
        assertEquals(CommonUtil.transMonthOfYearToEnglish(last[0] + "-" + last[1]), text(home, R.id.tv_log_title));
        assertPanel(home, false, home.getString(R.string.period_history));
        // Last month's stored period runs from the 1st for 5 days, so day 3 is marked and day 6 is
        // not.
        assertEquals(0xFFF0447A, markAt(calendar, last, 3));
        assertEquals(0, markAt(calendar, last, 6));
    }

    @Test
    public void statisticsListNowThenStoredCyclesNewestFirstWithAverages() {
        // The gaps between start dates match the stored cycles: 69 - 39 = 30 and 39 - 8 = 31 days.
        save(before(69), 30, 4);
        save(before(39), 31, 6);
        AppTestSupport.setUp(before(8), 28, 3);
        // A returning user whose current period was ended after 7 days.
        PreferenceUtil.put("isNotFirstInto", true);
        PreferenceUtil.put("nowPeriodLength", 7);
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rbt_main_care).performClick();
        idle(1000);

        RecyclerView list = home.findViewById(R.id.care_recyclerview);
        // One Now row for the current cycle plus one row per stored record.
        assertEquals(3, list.getAdapter().getItemCount());
        assertItem(list, 0, "Now", "28", "7");
        assertItem(list, 1, CommonUtil.transTodayToEnglish(before(39)), "31", "6");
        assertItem(list, 2, CommonUtil.transTodayToEnglish(before(69)), "30", "4");
        // round((28 + 31 + 30) / 3) and round((7 + 6 + 4) / 3).
        assertEquals("30", text(home, R.id.tv_care_average_cycle));
        assertEquals("6", text(home, R.id.tv_care_average_period));

        // The page's bar chart takes a series once its view exists.
        LinkedHashMap<String, List<Float>> series = new LinkedHashMap<>();
        series.put("cycle", Arrays.asList(31f, 30f));
        // CareFragment is found among the activity's fragments; get() fails the test if it is not
        // added.
        home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CareFragment)
                .map(f -> (CareFragment) f).findFirst().get()
                .showBarChart(Arrays.asList("a", "b"), series, Arrays.asList(Color.RED));
        // The chart holds data only after showBarChart has handed it the series.
        assertNotNull(((BarChart) home.findViewById(R.id.bar_chart)).getData());
    }

    @Test
    public void myStatusSheetsStoreTheChosenValues() {
        // Last period 10 days ago, cycle 28 days, period 5 days.
        AppTestSupport.setUp(before(10), 28, 5);
        MyStatusActivity status = openMyStatus();
        assertEquals(CommonUtil.settingTransTodayToEnglish(before(10)), text(status, R.id.tv_my_status_last));
        assertEquals("28 days", text(status, R.id.tv_my_status_cycle));

        // Two days back on the wheel.
        pickDay(status, R.id.rl_last, 2);
        assertEquals(before(2), PreferenceUtil.getString("lastDate", null));
        assertEquals(CommonUtil.settingTransTodayToEnglish(before(2)), text(status, R.id.tv_my_status_last));

        // The cycle sheet opens on 28 here, so two cells later gives 30.
        pickLength(status, R.id.rl_cycle, 2);
        assertEquals(30, PreferenceUtil.getInt("cycleLength", 0));
        assertEquals("30 days", text(status, R.id.tv_my_status_cycle));

        // The period sheet opens on 5 here, so one cell later gives 6, written both to
        // periodLength and to nowPeriodLength.
        pickLength(status, R.id.rl_period, 1);
        assertEquals(6, PreferenceUtil.getInt("periodLength", 0));
        assertEquals(6, PreferenceUtil.getInt("nowPeriodLength", 0));
        assertEquals("6 days", text(status, R.id.tv_my_status_period));

        // Period days 0-5 from lastDate; ovulation 30 - 19 = 11 to 20 days after it.
        String lastDate = before(2);
        assertTrue(AppConstant.dates.contains(CommonUtil.getDateAfter(lastDate, 5)));
        assertFalse(AppConstant.dates.contains(CommonUtil.getDateAfter(lastDate, 6)));
        assertTrue(AppConstant.datesOfOvulation.contains(CommonUtil.getDateAfter(lastDate, 11)));
        assertFalse(AppConstant.datesOfOvulation.contains(CommonUtil.getDateAfter(lastDate, 10)));
        // The sheet raised the static flag that tearDown clears.
        assertTrue(AppConstant.isChangeStatus);
    }

    @Test
    public void lastDateSheetRollsAnOldDayForwardOrClampsItToTheNewestRecord() {
        // Cycle 20, so "two cycles back" means 40 days or more.
        AppTestSupport.setUp(before(10), 20, 5);
        MyStatusActivity status = openMyStatus();
        // No records: two cycles or more back moves two cycles on, one cycle back moves one.
        pickDay(status, R.id.rl_last, 43);
        // 43 days back plus two cycles of 20 is 3 days back.
        assertEquals(before(3), PreferenceUtil.getString("lastDate", null));
        pickDay(status, R.id.rl_last, 24);
        // 24 days back plus one cycle of 20 is 4 days back.
        assertEquals(before(4), PreferenceUtil.getString("lastDate", null));

        // With a record, a day less than 18 days after its start becomes that 18th day, and the
        // record's cycle runs to it.
        save(before(30), 20, 5);
        pickDay(status, R.id.rl_last, 20);
        // 20 days back is 10 days after the record's start 30 days back, under 18, so lastDate
        // becomes 30 - 18 = 12 days back.
        assertEquals(before(12), PreferenceUtil.getString("lastDate", null));
        assertEquals(18, DataSupport.findAll(HistogramBean.class).get(0).getCycle());
    }

    @Test
    public void cycleSheetRollsLastDateOnAndRecomputesTheNewestRecord() {
        // Two stored records 30 days apart, with lastDate another 30 days later and a cycle of 40.
        save(before(90), 30, 5);
        save(before(60), 30, 5);
        AppTestSupport.setUp(before(30), 40, 5);
        MyStatusActivity status = openMyStatus();
        // The sheet opens on 28: 30 days since lastDate is a whole new cycle.
        pickLength(status, R.id.rl_cycle, 0);
        assertEquals(28, PreferenceUtil.getInt("cycleLength", 0));
        // 30 days since lastDate holds one full 28-day cycle, so lastDate moves 28 days on, to 30
        // - 28 = 2 days back.
        assertEquals(before(2), PreferenceUtil.getString("lastDate", null));
        assertEquals(CommonUtil.settingTransTodayToEnglish(before(2)), text(status, R.id.tv_my_status_last));
        List<HistogramBean> records = DataSupport.findAll(HistogramBean.class);
        assertEquals(30, records.get(0).getCycle());
        // The record 60 days back now runs up to the new lastDate 2 days back: 60 - 2 = 58 days;
        // the older record keeps 30.
        assertEquals(58, records.get(1).getCycle());
    }

    /**
     * Reaches the status screen the user's way: Home, settings tab, status row, then starts the
     * activity from the intent Home fired.
     */
    private static MyStatusActivity openMyStatus() {
        HomeActivity home = launch(HomeActivity.class);
        home.findViewById(R.id.rl_main_setting).performClick();
        idle(500);
        home.findViewById(R.id.rl_status).performClick();
        return AppTestSupport.open(MyStatusActivity.class, shadowOf(home).getNextStartedActivity());
    }

    /**
     * Opens a length sheet, moves the picker `cells` later and confirms.
     */
    private static void pickLength(Activity status, int row, int cells) {
        // Opens the sheet for the given row; the picker and confirm button belong to that sheet.
        status.findViewById(row).performClick();
        idle(500);
        View picker = status.findViewById(R.id.picker_03_horizontal);
        if (cells != 0) {
            // The drag treats the visible picker as five cells wide, so moving left by one fifth
            // of its width steps one value later; with zero cells the sheet's opening value is
            // confirmed.
            drag(picker, -picker.getWidth() * cells / 5f, 0);
        }
        // The confirm button applies the picked value and closes the sheet.
        status.findViewById(R.id.iv_pop_select).performClick();
        idle(1000);
    }

    /**
     * With current set, the group panel and bottom text show and the single row and Today button
     * hide; otherwise it is the reverse. The single row's label is compared only when one is
     * passed.
     */
    private static void assertPanel(Activity home, boolean current, String single) {
        assertEquals(current, home.findViewById(R.id.ll_group).getVisibility() == View.VISIBLE);
        assertEquals(current, home.findViewById(R.id.tv_bottom_content).getVisibility() == View.VISIBLE);
        assertEquals(!current, home.findViewById(R.id.ll_single).getVisibility() == View.VISIBLE);
        assertEquals(!current, home.findViewById(R.id.btn_today).getVisibility() == View.VISIBLE);
        if (single != null) {
            assertEquals(single, text(home, R.id.tv_period_select));
        }
    }

    private static void assertItem(RecyclerView list, int position, String label, String cycle, String period) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(label, ((TextView) item.findViewById(R.id.tv_histogram_month)).getText().toString());
        assertEquals(cycle, ((TextView) item.findViewById(R.id.tv_histogram_cycle)).getText().toString());
        assertEquals(period, ((TextView) item.findViewById(R.id.tv_histogram_period)).getText().toString());
    }

    /**
     * The colour the calendar fills a day of the shown month with (0 for none): it draws 7 columns
     * (Sunday first) by 6 rows, a mark as a circle around the day number; read above the number.
     */
    private static int markAt(CalendarView calendar, int[] yearMonth, int day) {
        // Draws the whole calendar at its laid-out size so any day's cell can be sampled.
        Bitmap bitmap = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new Canvas(bitmap));
        Calendar first = Calendar.getInstance();
        // clear() resets every field, so only the year, month and day set next count.
        first.clear();
        first.set(yearMonth[0], yearMonth[1] - 1, 1);
        // DAY_OF_WEEK minus SUNDAY is the 1st's column, 0 for Sunday; e.g. a month starting on
        // Wednesday (4) puts day 20 at index 3 + 19 = 22, which is column 1 of row 3.
        int index = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
        float width = calendar.getWidth() / 7f;
        float height = calendar.getHeight() / 6f;
        // Samples the cell's centre column, 0.3 of the smaller cell side above the row's middle:
        // for index 22, x = 1.5 widths and y = 3.5 heights minus that offset.
        return bitmap.getPixel((int) ((index % 7 + 0.5f) * width),
                (int) ((index / 7 + 0.5f) * height - 0.3f * Math.min(width, height)));
    }

    /**
     * {year, month 1-12} of the month `offset` months from this one.
     */
    private static int[] month(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, offset);
        // Calendar.MONTH counts from 0, so 1 is added for the 1-12 month.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1};
    }

    private static String before(int days) {
        // A date string `days` before today, in the form lastDate is stored and compared in.
        return CommonUtil.getDateBefore(new Date(), days);
    }

    /**
     * Stores one past cycle through LitePal; the month field holds the cycle's start date.
     */
    private static void save(String month, int cycle, int period) {
        HistogramBean bean = new HistogramBean();
        bean.setMonth(month);
        bean.setCycle(cycle);
        bean.setPeriod(period);
        // Writes the row to the database that the screens read back.
        bean.save();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
