/*
 * Robolectric tests of cycle tracking: how a launch rolls lastDate forward and saves finished
 * cycles, what the ring, its centre texts and its date labels show, and how ending a period or
 * starting a new one changes the preferences and the saved HistogramBean rows. Days are built
 * relative to today with ago, and history and assertPhase turn the stored rows and the ring's
 * slices into short strings to compare. tearDown resets static flags in AppConstant, which outlive
 * each activity.
 */
package com.melnelin.snf.pydb;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.PeriodLengthActivity;
import com.melnelin.snf.pydb.activity.StartActivity;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.melnelin.snf.pydb.AppTestSupport.idle;
import static com.melnelin.snf.pydb.AppTestSupport.launch;
import static com.melnelin.snf.pydb.AppTestSupport.pickDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CycleTrackingTest {

    @After
    public void tearDown() {
        // Static fields keep their values from test to test, so both flags go back to false.
        AppConstant.isChangeStatus = false;
        AppConstant.isRecreate = false;
    }

    @Test
    public void startUpRollsLastDateForwardByWholeCycles() {
        // First launch: lastDate moves by whole cycles, no history is saved.
        AppTestSupport.setUp(ago(65), 28, 5);
        launch(HomeActivity.class);
        // 65 days back less two whole 28-day cycles is 9 days back; nowPeriodLength takes the
        // period length of 5.
        assertEquals(ago(9), PreferenceUtil.getString("lastDate", null));
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        // Clearing isNotFirstInto makes the next launch count as a first launch again: 28 days
        // back rolls exactly one cycle to today and saves nothing.
        PreferenceUtil.put("isNotFirstInto", false);
        launchFrom(28);
        assertEquals(ago(0), PreferenceUtil.getString("lastDate", null));
        assertEquals("[]", history());

        // Later launches save each elapsed cycle from its start day.
        launchFrom(56);
        assertEquals(ago(0), PreferenceUtil.getString("lastDate", null));
        // Two whole cycles from 56 days back give two rows, each with its own start day, and
        // lastDate becomes today.
        assertEquals("[" + ago(56) + " 28/5, " + ago(28) + " 28/5]", history());
        // 55 days back holds one whole cycle, so one row is saved and lastDate becomes 27 days
        // back.
        launchFrom(55);
        assertEquals(ago(27), PreferenceUtil.getString("lastDate", null));
        assertEquals("[" + ago(56) + " 28/5, " + ago(28) + " 28/5, " + ago(55) + " 28/5]", history());
        // Fewer than 28 days have passed, so nothing moves and no row is added.
        launchFrom(27);
        assertEquals(ago(27), PreferenceUtil.getString("lastDate", null));
        assertEquals(3, DataSupport.findAll(HistogramBean.class).size());
    }

    @Test
    public void ringShowsTodaysPhaseAndEndingThePeriodShortensIt() {
        // A period that began two days ago makes today day 3 of the cycle.
        AppTestSupport.setUp(ago(2), 28, 5);
        HomeActivity home = launch(HomeActivity.class);
        // Day 3 of 28/5: period days 1-5, safe 6-9, fertile 10-19, safe 20-28, counted from today.
        assertPhase(home, R.string.home_period, "3", "RRRWWWWYYYYYYYYYYWWWWWWWWWRR");
        assertEquals(home.getString(R.string.period_remove), text(home, R.id.btn_period_remove));
        // The labels give the period's first day, the first day after it (day 6) and the first day
        // after the fertile days (day 20).
        assertEquals(Arrays.asList(day(ago(2)), day(ago(-3)), day(ago(-17))), labels(home));

        // The lastDate itself ends nothing: the error dialog shows.
        pickDay(home, R.id.btn_period_remove, 2);
        // The error dialog shows and the stored period length stays at 5.
        assertNotNull(home.findViewById(R.id.iv_data_error_close));
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        home.findViewById(R.id.iv_data_error_close).performClick();
        // The button takes no tap within a second (real time) of the last: come back to Home.
        home = launch(HomeActivity.class);

        // Ended today: the period lasted two days and today is a safe day.
        pickDay(home, R.id.btn_period_remove, 0);
        // The stored length becomes 2; the labels keep the start and day 20 but now put the
        // period's end on today.
        assertEquals(2, PreferenceUtil.getInt("nowPeriodLength", 0));
        // The day count restarts at 1 because today opens the safe days.
        assertPhase(home, R.string.home_normal, "1", "WWWWWWWYYYYYYYYYYWWWWWWWWWRR");
        assertEquals(Arrays.asList(day(ago(2)), day(ago(0)), day(ago(-17))), labels(home));
    }

    @Test
    public void ringFollowsThePhasesOfEachCycleShape() {
        // 28/5: safe days both before and after the fertile ones.
        assertPhase(launchWith(6, 28, 5), R.string.home_normal, "2", "WWWYYYYYYYYYYWWWWWWWWWRRRRRW");
        // Day 13 of 28 is the fourth fertile day; the fertile days run from day 10 to 19.
        assertPhase(launchWith(12, 28, 5), R.string.home_ovulation, "4", "YYYYYYYWWWWWWWWWRRRRRWWWWYYY");
        // In every expected ring in this test the fertile days end nine days before the cycle's
        // last day, but never start before the period has ended.
        assertPhase(launchWith(20, 28, 5), R.string.home_normal, "2", "WWWWWWWWRRRRRWWWWYYYYYYYYYYW");
        // 22/5: the fertile days follow the period straight away.
        assertPhase(launchWith(0, 22, 5), R.string.home_period, "1", "RRRRRYYYYYYYYWWWWWWWWW");
        assertPhase(launchWith(7, 22, 5), R.string.home_ovulation, "3", "YYYYYYWWWWWWWWWRRRRRYY");
        assertPhase(launchWith(15, 22, 5), R.string.home_normal, "3", "WWWWWWWRRRRRYYYYYYYYWW");
        // 18/10: no fertile days, and no label for them.
        HomeActivity home = launchWith(12, 18, 10);
        // Cycle day 13 of 18/10 is the third safe day after a 10-day period.
        assertPhase(home, R.string.home_normal, "3", "WWWWWWRRRRRRRRRRWW");
        assertEquals(2, labels(home).size());
    }

    @Test
    public void newStartNeedsEighteenDaysAndSavesTheEndedCycle() {
        // The period of 4 days ended long ago, so the button offers a new start instead of ending
        // one.
        AppTestSupport.setUp(ago(20), 28, 5);
        PreferenceUtil.put("isNotFirstInto", true);
        PreferenceUtil.put("nowPeriodLength", 4);
        HomeActivity home = launch(HomeActivity.class);
        assertEquals(home.getString(R.string.get_period), text(home, R.id.btn_period_remove));

        // Three days back is 17 days after lastDate: refused.
        pickDay(home, R.id.btn_period_remove, 3);
        assertNotNull(home.findViewById(R.id.iv_data_error_close));
        assertEquals(ago(20), PreferenceUtil.getString("lastDate", null));
        assertEquals("[]", history());
        home.findViewById(R.id.iv_data_error_close).performClick();
        // The button takes no tap within a second (real time) of the last: come back to Home.
        home = launch(HomeActivity.class);

        // Two days back (18 days after lastDate) starts the new cycle there.
        pickDay(home, R.id.btn_period_remove, 2);
        assertNull(home.findViewById(R.id.iv_data_error_close));
        assertEquals(ago(2), PreferenceUtil.getString("lastDate", null));
        // The ended cycle is saved from the old lastDate with 18 days and the 4-day period that
        // was stored, and nowPeriodLength goes back to the usual 5.
        assertEquals("[" + ago(20) + " 18/4]", history());
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        // The new cycle started two days back, so today is day 3 of a period.
        assertPhase(home, R.string.home_period, "3", "RRRWWWWYYYYYYYYYYWWWWWWWWWRR");
    }

    @Test
    public void aFullCycleWithoutANewStartOffersOneWhateverTheRingShows() {
        AppTestSupport.setUp(ago(20), 28, 5);
        // Built straight rather than through the launcher, so the same activity can be paused and
        // resumed after lastDate changes.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(1000);
        // Back in the app 29 days after lastDate: the ring shows day 2 of a period, the button a
        // new start, and today becomes one.
        PreferenceUtil.put("lastDate", ago(29));
        HomeActivity home = controller.pause().resume().get();
        idle(1000);
        // Day 30 of a 28-day cycle wraps around to day 2 of the next period.
        assertPhase(home, R.string.home_period, "2", "RRRRWWWWYYYYYYYYYYWWWWWWWWWR");
        assertEquals(home.getString(R.string.get_period), text(home, R.id.btn_period_remove));
        pickDay(home, R.id.btn_period_remove, 0);
        assertEquals(ago(0), PreferenceUtil.getString("lastDate", null));
        assertEquals(5, PreferenceUtil.getInt("nowPeriodLength", 0));
        // The saved row covers all 29 days since the old start, with a period of 5.
        assertEquals("[" + ago(29) + " 29/5]", history());
    }

    @Test
    public void periodLengthScreenNamesTodayAsToday() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_continue).performClick();
        PeriodLengthActivity periodLength = AppTestSupport.open(PeriodLengthActivity.class,
                shadowOf(start).getNextStartedActivity());
        // The start day is read as today and printed as "Today".
        assertEquals("Today period started, 28 days cycle", text(periodLength, R.id.tv_period_cycle));
    }

    /**
     * A negative count gives a day in the future.
     */
    private static String ago(int days) {
        return CommonUtil.getDateBefore(new Date(), days);
    }

    private static String day(String date) {
        return CommonUtil.transTodayToEnglish(date);
    }

    /**
     * Only lastDate changes here, so whatever the previous launch stored, such as isNotFirstInto,
     * carries over.
     */
    private static void launchFrom(int daysAgo) {
        PreferenceUtil.put("lastDate", ago(daysAgo));
        launch(HomeActivity.class);
    }

    /**
     * Resets the onboarding values and isNotFirstInto, so each call is a first launch with its own
     * cycle shape.
     */
    private static HomeActivity launchWith(int daysAgo, int cycleLength, int periodLength) {
        AppTestSupport.setUp(ago(daysAgo), cycleLength, periodLength);
        PreferenceUtil.put("isNotFirstInto", false);
        return launch(HomeActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * One "start cycle/period" string per saved row, in the order findAll returns them; an empty
     * table gives "[]".
     */
    private static String history() {
        List<String> rows = new ArrayList<>();
        for (HistogramBean bean : DataSupport.findAll(HistogramBean.class)) {
            rows.add(bean.getMonth() + " " + bean.getCycle() + "/" + bean.getPeriod());
        }
        return rows.toString();
    }

    /**
     * The centre texts and the ring's slices from today on (R red, Y yellow, W white).
     */
    private static void assertPhase(HomeActivity home, int phase, String days, String ring) {
        // The phase name sits on btn_cycle and the day within the phase on tv_days.
        assertEquals(home.getString(phase), text(home, R.id.btn_cycle));
        assertEquals(days, text(home, R.id.tv_days));
        PieDataSet slices = ((PieChart) home.findViewById(R.id.pie_chart1)).getData().getDataSet();
        StringBuilder colours = new StringBuilder();
        for (int i = 0; i < slices.getEntries().size(); i++) {
            int colour = slices.getColor(i);
            // Any colour outside the three gives '?', so an unexpected slice shows up in the
            // failed string.
            colours.append(colour == ContextCompat.getColor(home, R.color.care_red) ? 'R'
                    : colour == ContextCompat.getColor(home, R.color.care_yellow) ? 'Y'
                    : colour == ContextCompat.getColor(home, R.color.white) ? 'W' : '?');
        }
        assertEquals(ring, colours.toString());
    }

    /**
     * The date labels placed around the ring (plain TextViews added to rl_fragment_cycle).
     */
    private static List<String> labels(HomeActivity home) {
        ViewGroup ring = home.findViewById(R.id.rl_fragment_cycle);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < ring.getChildCount(); i++) {
            // An exact class check leaves out subclasses of TextView such as Button, so only the
            // plain date labels are collected.
            if (ring.getChildAt(i).getClass() == TextView.class) {
                labels.add(((TextView) ring.getChildAt(i)).getText().toString());
            }
        }
        return labels;
    }
}
