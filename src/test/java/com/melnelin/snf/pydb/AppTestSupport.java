package com.melnelin.snf.pydb;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melnelin.snf.pydb.activity.StartActivity;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: starting the app from its launcher, running the main looper on, and
 * dragging a view as a finger would.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Stores the set-up that onboarding leaves behind (lastDate, cycleLength, periodLength).
     */
    public static void setUp(String lastDate, int cycleLength, int periodLength) {
        PreferenceUtil.put("lastDate", lastDate);
        PreferenceUtil.put("cycleLength", cycleLength);
        PreferenceUtil.put("periodLength", periodLength);
    }

    /**
     * Starts the launcher and follows the activity it opens, as Android would.
     */
    public static <T extends Activity> T launch(Class<T> expected) {
        // setup() runs create, start and resume, so by now the launcher has already chosen its
        // next activity.
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertNotNull("the launcher opened nothing", next);
        T activity = open(expected, next);
        // Lets tasks posted in the first second run; later waits in the tests count from here.
        idle(1000);
        return activity;
    }

    /**
     * Creates, starts and resumes the activity an intent names.
     */
    public static <T extends Activity> T open(Class<T> expected, Intent intent) {
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void idle(long millis) {
        // Moves Robolectric's paused main-looper clock forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A finger drag by (dx, dy) pixels from the view's centre, then released.
     */
    public static void drag(View view, float dx, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // All three events share one timestamp and there is a single MOVE, so WheelPicker shifts
        // scrollY by exactly -dy before settling.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(100);
    }

    public static float dp(View view, float dp) {
        // Same conversion as TypedValue's dip unit.
        return dp * view.getResources().getDisplayMetrics().density;
    }

    /**
     * Opens a date wheel with the opener view, turns it rowsBack rows back from today and confirms.
     */
    public static void pickDay(Activity activity, int openerId, int rowsBack) {
        activity.findViewById(openerId).performClick();
        idle(500);
        View wheel = activity.findViewById(R.id.wheelpicker);
        // 40 dp is WheelPicker's row height, so this moves rowsBack rows toward earlier items.
        drag(wheel, 0, dp(wheel, 40 * rowsBack));
        activity.findViewById(R.id.iv_pop_select).performClick();
        idle(1000);
    }
}
