/*
 * Walks a fresh install through setup under Robolectric, then checks that home opens. It drags the
 * start screen's wheel and picker and checks the saved "lastDate" and "cycleLength", then opens
 * the period length screen from the intent the start screen began. Continuing there saves the
 * period length, and its result code goes back to the start screen. The home screen then opens
 * from the intent the period length screen started, and a second home launch is checked too.
 */
package com.melnelin.snf.pydb;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.PeriodLengthActivity;
import com.melnelin.snf.pydb.activity.StartActivity;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static com.melnelin.snf.pydb.AppTestSupport.dp;
import static com.melnelin.snf.pydb.AppTestSupport.drag;
import static com.melnelin.snf.pydb.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Test
    public void freshInstallIsSetUpThenAlwaysOpensHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Two days back on the wheel and two more cycle days on the picker.
        drag(start.findViewById(R.id.wheelpicker), 0, dp(start.findViewById(R.id.wheelpicker), 80));
        drag(start.findViewById(R.id.picker_03_horizontal), -start.findViewById(R.id.picker_03_horizontal).getWidth() * 2 / 5f, 0);
        assertEquals("30", ((TextView) start.findViewById(R.id.tv_cycle_length_day)).getText().toString());
        start.findViewById(R.id.btn_continue).performClick();

        String twoDaysAgo = CommonUtil.getDateBefore(new Date(), 2);
        assertEquals(twoDaysAgo, PreferenceUtil.getString("lastDate", null));
        assertEquals(30, PreferenceUtil.getInt("cycleLength", 0));
        Intent toPeriodLength = shadowOf(start).getNextStartedActivity();
        PeriodLengthActivity periodLength = AppTestSupport.open(PeriodLengthActivity.class, toPeriodLength);
        assertTrue(((TextView) periodLength.findViewById(R.id.tv_period_cycle)).getText().toString().endsWith("30 days cycle"));
        periodLength.findViewById(R.id.btn_continue).performClick();
        // The period picker is never touched, so 5 is whatever that screen saves when continuing
        // with its starting choice.
        assertEquals(5, PreferenceUtil.getInt("periodLength", 0));
        // Robolectric does not pass a started activity's result back by itself, so the test hands
        // PeriodLengthActivity's result code to StartActivity; the finishing check below relies on
        // this step.
        shadowOf(start).receiveResult(toPeriodLength, shadowOf(periodLength).getResultCode(), null);
        assertTrue(start.isFinishing());

        HomeActivity home = AppTestSupport.open(HomeActivity.class, shadowOf(periodLength).getNextStartedActivity());
        idle(1000);
        assertTrue(((RadioButton) home.findViewById(R.id.rbt_main_cycle)).isChecked());
        assertTrue(home.findViewById(R.id.pie_chart1).isShown());

        // This launch carries no intent from the setup screens, so what it shows rests on the
        // preferences saved above.
        HomeActivity again = AppTestSupport.launch(HomeActivity.class);
        assertTrue(again.findViewById(R.id.pie_chart1).isShown());
    }
}
