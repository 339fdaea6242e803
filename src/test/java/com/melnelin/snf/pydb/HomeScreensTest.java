/*
 * Walks the main screens of the tracker under Robolectric for an onboarded user whose last period
 * began 3 days ago: Home's tabs and log pager, the settings tab, the settings, tips, about and
 * policy screens. Navigation is checked from the intents each activity starts, read off its shadow
 * one at a time, and the target is then opened with that intent through AppTestSupport. Several
 * taps are guarded by the real clock rather than Robolectric's, so the tests sleep to pass those
 * guards. The static AppConstant.isRecreate flag and the policy system property are set by some
 * tests and cleared after each.
 */
package com.melnelin.snf.pydb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melnelin.snf.pydb.activity.AboutActivity;
import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.MyStatusActivity;
import com.melnelin.snf.pydb.activity.NoticeActivity;
import com.melnelin.snf.pydb.activity.SettingActivity;
import com.melnelin.snf.pydb.activity.StartActivity;
import com.melnelin.snf.pydb.activity.WebViewActivity;
import com.melnelin.snf.pydb.fragment.CycleFragment;
import com.melnelin.snf.pydb.fragment.LogFragment;
import com.melnelin.snf.pydb.fragment.NewLogFragment;
import com.melnelin.snf.pydb.fragment.SettingFragment;
import com.melnelin.snf.pydb.util.AppConstant;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import static com.melnelin.snf.pydb.AppTestSupport.idle;
import static com.melnelin.snf.pydb.AppTestSupport.launch;
import static com.melnelin.snf.pydb.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * JUnit builds a fresh instance per test, so every test gets a date 3 days before its own run.
     */
    private final String lastDate = CommonUtil.getDateBefore(new Date(), 3);

    @Before
    public void onboarded() {
        // Every test starts as an onboarded user with a 28-day cycle and a 5-day period.
        AppTestSupport.setUp(lastDate, 28, 5);
    }

    @After
    public void reset() {
        // Both the static flag and the system property outlive the test and would leak into later
        // ones.
        AppConstant.isRecreate = false;
        System.clearProperty("bfy.PrivacyPolicy");
    }

    @Test
    public void homeTabsSwitchAndTwoBackPressesLeave() throws InterruptedException {
        // Opened through StartActivity and kept as a controller so it can later be paused and
        // resumed.
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        View log = view(home, LogFragment.class);
        ViewPager pager = log.findViewById(R.id.vp_cycle);
        // The cycle page sits at pager position 0, where the pager starts.
        assertOnScreen(pager, view(home, CycleFragment.class));
        assertTrue(home.findViewById(R.id.pie_chart1).isShown());

        // Changing the page alone moves the selection to the second tab.
        pager.setCurrentItem(1); // a swipe
        assertSelected(log, R.id.rbt_history_image, R.id.rbt_history_certificate);
        click(log.findViewById(R.id.rbt_history_certificate));
        // Tapping the first tab brings the pager back to page 0.
        assertEquals(0, pager.getCurrentItem());
        assertSelected(log, R.id.rbt_history_certificate, R.id.rbt_history_image);
        click(log.findViewById(R.id.rbt_history_image));
        assertOnScreen(pager, view(home, NewLogFragment.class));
        assertSelected(log, R.id.rbt_history_image, R.id.rbt_history_certificate);

        View title = home.findViewById(R.id.tv_home_title);
        // The bottom tabs swap the shown fragment and the title; the log fragment is hidden, not
        // shown beside it.
        click(home.findViewById(R.id.rbt_main_care));
        assertTrue(home.findViewById(R.id.care_recyclerview).isShown());
        assertFalse(log.isShown());
        assertEquals(home.getString(R.string.period_care), text(title));
        click(home.findViewById(R.id.rl_main_setting));
        assertTrue(home.findViewById(R.id.tv_setting_bottom).isShown());
        click(home.findViewById(R.id.rbt_main_cycle));
        assertTrue(home.findViewById(R.id.pie_chart1).isShown());
        assertFalse(home.findViewById(R.id.tv_setting_bottom).isShown());
        assertEquals(home.getString(R.string.period_cycle), text(title));

        // A second header tap is ignored until the user comes back to Home.
        click(home.findViewById(R.id.iv_notice));
        assertStarted(home, NoticeActivity.class);
        click(home.findViewById(R.id.iv_setting));
        // No activity was started, so the tap was swallowed.
        assertNull(shadowOf(home).getNextStartedActivity());
        // Pausing and resuming Home lets the header accept a tap again.
        controller.pause().resume();
        click(home.findViewById(R.id.iv_setting));
        assertStarted(home, SettingActivity.class);

        // The first press only shows the exit warning toast and keeps Home open.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        Thread.sleep(2100); // the app reads the real System.currentTimeMillis, not idle()'s clock
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse("over 2 s later a press only warns again", home.isFinishing());
        // A press right after a warning closes Home.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void settingsTabShowsTheCycleAndOpensItsRows() throws InterruptedException {
        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.rl_main_setting));
        View settings = view(home, SettingFragment.class);
        // The settings fields echo the values passed to setUp in onboarded.
        assertEquals(CommonUtil.settingTransTodayToEnglish(lastDate), text(settings.findViewById(R.id.tv_setting_last_period)));
        assertEquals("28", text(settings.findViewById(R.id.tv_setting_cycle)));
        assertEquals("5", text(settings.findViewById(R.id.tv_setting_period)));
        // The footer joins a fixed prefix with the app's version name.
        assertEquals("Period V" + CommonUtil.getVersionName(home), text(settings.findViewById(R.id.tv_setting_bottom)));

        click(settings.findViewById(R.id.rl_status));
        assertStarted(home, MyStatusActivity.class);
        // All rows share one 1000 ms guard (on the real clock).
        click(settings.findViewById(R.id.rl_setting_tips));
        // The tips row was tapped within 1000 ms of the status row, so nothing started.
        assertNull(shadowOf(home).getNextStartedActivity());
        // 1100 ms clears the 1000 ms guard.
        Thread.sleep(1100);
        click(settings.findViewById(R.id.rl_setting_tips));
        assertStarted(home, NoticeActivity.class);
        Thread.sleep(1100);
        click(settings.findViewById(R.id.rl_setting_invited));
        // Invite opens a chooser that wraps a send intent.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        assertTrue(settings.findViewById(R.id.banner_more).isShown());
        click(settings.findViewById(R.id.iv_more_app_close));
        assertFalse(settings.findViewById(R.id.banner_more).isShown());
        // Closing the banner stores a flag in preferences.
        assertTrue(PreferenceUtil.getBoolean("banShowMoreAppBanner", false));
        HomeActivity again = launch(HomeActivity.class);
        click(again.findViewById(R.id.rl_main_setting));
        // A new Home reads that flag, so the banner starts gone.
        assertEquals(View.GONE, view(again, SettingFragment.class).findViewById(R.id.banner_more).getVisibility());
    }

    @Test
    public void settingScreenClosesWithResult101WhenRecreated() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.iv_setting));
        Intent toSetting = shadowOf(home).getNextStartedActivity();
        // The flag is set after Home started the intent, so only the settings screens opened below
        // see it.
        AppConstant.isRecreate = true;

        // Each close path gets its own screen built from the same intent.
        SettingActivity byButton = open(SettingActivity.class, toSetting);
        assertEquals("28", text(byButton.findViewById(R.id.tv_setting_cycle)));
        click(byButton.findViewById(R.id.iv_setting_back));
        assertClosed(byButton, 101);

        SettingActivity byKey = open(SettingActivity.class, toSetting);
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both key down and key up are sent, as a real back press would.
        byKey.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertClosed(byKey, 101);

        SettingActivity bySwipe = open(SettingActivity.class, toSetting);
        // A swipe from the left edge across half the screen closes the screen like back does.
        swipeFromLeftEdge(bySwipe, 0.5f);
        assertClosed(bySwipe, 101);

        AppConstant.isRecreate = false;
        SettingActivity plain = open(SettingActivity.class, toSetting);
        click(plain.findViewById(R.id.iv_setting_back));
        // Without the flag the screen closes with the default cancelled result.
        assertClosed(plain, Activity.RESULT_CANCELED);
    }

    @Test
    public void tipsHaveSevenPagesWithADotFollowingThePage() {
        HomeActivity home = launch(HomeActivity.class);
        click(home.findViewById(R.id.iv_notice));
        NoticeActivity tips = open(NoticeActivity.class, shadowOf(home).getNextStartedActivity());
        ViewPager pages = tips.findViewById(R.id.vp_skill);
        LinearLayout dots = tips.findViewById(R.id.ll_point_group);
        // Seven pages with one dot each; only the dot for the current page is enabled.
        assertEquals(7, pages.getAdapter().getCount());
        assertEquals(7, dots.getChildCount());
        assertEquals(tips.getString(R.string.notice_first_title), text(pages.getChildAt(0).findViewById(R.id.tv_notice_title)));
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(3).isEnabled());

        // Moving the pager moves the enabled dot with it.
        pages.setCurrentItem(3);
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(3).isEnabled());
        click(tips.findViewById(R.id.iv_skill_back));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void viewingThePolicyClearsTheDotOnHomeAndSettings() {
        // Set before Home is built, so the dots are expected to be visible from the first screen.
        System.setProperty("bfy.PrivacyPolicy", "v2");
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_policy_tips).getVisibility());
        click(home.findViewById(R.id.rl_main_setting));
        View settings = view(home, SettingFragment.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_policy_tips).getVisibility());

        click(settings.findViewById(R.id.rl_setting_score));
        AboutActivity about = open(AboutActivity.class, shadowOf(home).getNextStartedActivity());
        // The about screen shows the version name with a V prefix.
        assertEquals("V" + CommonUtil.getVersionName(about), text(about.findViewById(R.id.tv_about_version)));
        click(about.findViewById(R.id.rl_about_policy));
        Intent toPolicy = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), toPolicy.getComponent().getClassName());
        WebViewActivity web = open(WebViewActivity.class, toPolicy);
        // The web screen's title comes from the intent's title extra.
        assertEquals(toPolicy.getStringExtra("title"), text(web.findViewById(R.id.tv_web_title)));
        assertEquals("file:///android_asset/privacy_policy.html",
                shadowOf((WebView) web.findViewById(R.id.web_base)).getLastLoadedUrl());
        click(web.findViewById(R.id.iv_feedback_back));
        assertTrue(web.isFinishing());

        // Resuming Home after the policy was viewed hides both dots, leaving them INVISIBLE rather
        // than GONE.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.iv_policy_tips).getVisibility());
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.iv_policy_tips).getVisibility());
    }

    // Home as the launcher opens it, kept in a controller so it can be paused and resumed.
    private static ActivityController<HomeActivity> home() {
        // StartActivity is set up first and the intent it fires is what starts Home.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        // Lets Home's startup work and its first fragment settle.
        idle(1000);
        return controller;
    }

    private static View view(HomeActivity home, Class<? extends Fragment> type) {
        // Returns the view of the first added fragment of the given type.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // A missing fragment fails the test with its name.
        throw new AssertionError(type.getSimpleName() + " is not added");
    }

    // A tap, then a looper turn so ButterKnife takes the next one.
    private static void click(View view) {
        // performClick returns true only when a click listener was set, so a tap on a dead view
        // fails here.
        assertTrue(view.performClick());
        idle(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call checks the
        // following start.
        assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertSelected(View log, int selected, int other) {
        TextView on = log.findViewById(selected);
        TextView off = log.findViewById(other);
        // The selected tab uses the selected drawable and white text; the other is transparent
        // with the care red text.
        assertEquals(R.drawable.rg_history_s, shadowOf(on.getBackground()).getCreatedFromResId());
        assertEquals(Color.WHITE, on.getCurrentTextColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) off.getBackground()).getColor());
        assertEquals(log.getResources().getColor(R.color.care_red), off.getCurrentTextColor());
    }

    // The page is laid out at the current item's place (the pager scrolls there when drawn).
    private static void assertOnScreen(ViewPager pager, View page) {
        // E.g. item 0 expects left 0, item 1 expects one pager width.
        assertEquals(pager.getCurrentItem() * pager.getWidth(), page.getLeft());
    }

    private static void assertClosed(Activity activity, int result) {
        assertTrue(activity.isFinishing());
        // The result code is read from the shadow, as the activity set it before finishing.
        assertEquals(result, shadowOf(activity).getResultCode());
    }

    // A finger from 5 px off the left edge, moved right by the given share of the width.
    private static void swipeFromLeftEdge(Activity activity, float share) {
        View root = activity.getWindow().getDecorView();
        // All events share one timestamp at mid-height; the move is split into two steps so it
        // registers as a drag.
        float y = root.getHeight() / 2f;
        float x = 5 + root.getWidth() * share;
        long time = SystemClock.uptimeMillis();
        // E.g. share 0.5 on a 480 px wide window: down at x 5, moves to 122.5 and 245, then up at
        // 245.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x / 2, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the close that the swipe triggers run.
        idle(100);
    }
}
