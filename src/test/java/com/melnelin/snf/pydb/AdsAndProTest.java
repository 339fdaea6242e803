/*
 * Robolectric tests of the ad and pro features, driven by system properties named "bfy." plus a
 * key and by stored preferences. Each test sets what it needs, starts the app through the launcher
 * with AppTestSupport.launch, taps tabs and dialog buttons, and checks which ad and pro views are
 * shown and which preferences were written. The main looper is advanced with idle so that timed
 * dialogs and reward flows run to their end. setUp stores a finished onboarding with lastDate
 * three days back, and tearDown clears every property in KEYS.
 */
package com.melnelin.snf.pydb;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melnelin.snf.pydb.activity.HomeActivity;
import com.melnelin.snf.pydb.activity.StartActivity;
import com.melnelin.snf.pydb.bean.HistogramBean;
import com.melnelin.snf.pydb.fragment.CareFragment;
import com.melnelin.snf.pydb.fragment.LogFragment;
import com.melnelin.snf.pydb.fragment.SettingFragment;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.melnelin.snf.pydb.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

import static com.melnelin.snf.pydb.AppTestSupport.idle;
import static com.melnelin.snf.pydb.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsAndProTest {

    /**
     * System properties belong to the whole JVM, so any property a test sets must be listed here,
     * or it would leak into the tests that run after it.
     */
    private static final String[] KEYS = {"isShowAd", "updateType", "activeWindow", "AdDialogToast", "price"};

    @Before
    public void setUp() {
        // A 28-day cycle with a 5-day period that began three days ago, so Home opens as it would
        // after onboarding.
        AppTestSupport.setUp(CommonUtil.getDateBefore(new Date(), 3), 28, 5);
    }

    @After
    public void tearDown() {
        for (String key : KEYS) {
            System.clearProperty("bfy." + key);
        }
    }

    @Test
    public void adAndProViewsFollowTheConfigAndPro() {
        // With no "bfy.isShowAd" property, no ad or pro view shows on any of the three tabs.
        assertEquals("", shownAds(launch(HomeActivity.class)));

        System.setProperty("bfy.isShowAd", "on");
        // On the first-launch day the banner stays hidden.
        assertEquals(" tv_cycle_pro csl_unlock_care csl_setting_pro tv_restore", shownAds(launch(HomeActivity.class)));
        // A firstLaunchDay of yesterday means today is no longer the first-launch day, so the log
        // banner joins the other views.
        PreferenceUtil.put("firstLaunchDay", day(1));
        assertEquals(" tv_cycle_pro csl_log_banner csl_unlock_care csl_setting_pro tv_restore", shownAds(launch(HomeActivity.class)));

        // The statistics are locked only while at most one cycle is saved.
        saveCycle(CommonUtil.getDateBefore(new Date(), 60));
        saveCycle(CommonUtil.getDateBefore(new Date(), 31));
        // With two saved cycles the care overlay is gone, and only csl_unlock_care drops out of
        // the list.
        assertEquals(" tv_cycle_pro csl_log_banner csl_setting_pro tv_restore", shownAds(launch(HomeActivity.class)));

        PreferenceUtil.put("isPro", true);
        // Pro hides every ad and pro view even with ads switched on.
        assertEquals("", shownAds(launch(HomeActivity.class)));
    }

    @Test
    public void proOfferGivesProForAVideo() {
        System.setProperty("bfy.isShowAd", "on");
        // Yesterday as firstLaunchDay, so the offer is not held back by the first-launch rule.
        PreferenceUtil.put("firstLaunchDay", day(1));
        HomeActivity home = launch(HomeActivity.class);
        // launch has idled 1 s by now; two more seconds reach the 3 s at which the offer is
        // expected.
        assertNull(home.findViewById(R.id.btn_update));
        idle(2000);
        // Offered on its own 3 s after Home opens; closed, then asked for in Settings.
        assertNotNull(home.findViewById(R.id.btn_update));
        tap(home.findViewById(R.id.iv_data_error_close));
        idle(500);
        assertNull(home.findViewById(R.id.btn_update));
        tap(home.findViewById(R.id.rl_main_setting));
        // After the dialog is closed, the pro entry in Settings opens it again.
        tap(view(home, SettingFragment.class, R.id.csl_setting_pro));

        // Clicked directly rather than through tap, so that the 600 ms idle alone carries the
        // reward flow to its end.
        home.findViewById(R.id.btn_update).performClick();
        idle(600);
        assertEquals(CommonUtil.getDateToString(System.currentTimeMillis()), PreferenceUtil.getString("buyTime", ""));
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        // The success tip shows once pro is granted and is expected to be hidden 2 s later.
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_show_ad_over_tips2).getVisibility());
        idle(2000);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.cl_show_ad_over_tips2).getVisibility());
        assertNull(home.findViewById(R.id.btn_update));
        assertEquals("", shownAds(home));
    }

    @Test
    public void removeAdsGivesAnAdFreeWeekForAVideo() {
        System.setProperty("bfy.isShowAd", "on");
        HomeActivity home = launch(HomeActivity.class);
        tap(home.findViewById(R.id.rbt_main_care));
        view(home, CareFragment.class, R.id.iv_close_ad).performClick();
        // The message of the reward dialog for removing ads.
        assertEquals("视频结束后立马去除所有广告！", text(home, R.id.tv_id_content));

        // At 3 s the video has not counted as finished; by 3.6 s it has, and the dialog is gone.
        idle(3000);
        assertFalse(PreferenceUtil.getBoolean("showAdComplete", false));
        idle(600);
        assertNull(home.findViewById(R.id.tv_id_content));
        assertTrue(PreferenceUtil.getBoolean("showAdComplete", false));
        // The ad-free grant is stamped with today's day string, which adAndProGates shows counts
        // for a week.
        assertEquals(CommonUtil.getDateToString(System.currentTimeMillis()), PreferenceUtil.getString("freeMonth", ""));
        assertEquals("成功去除应用内所有广告1周", text(home, R.id.tv_main_tip));
        assertTrue(home.findViewById(R.id.tv_main_tip).isShown());
        assertEquals(View.GONE, view(home, LogFragment.class, R.id.tv_cycle_pro).getVisibility());
        // The grant holds on the next start too.
        assertEquals("", shownAds(launch(HomeActivity.class)));
    }

    @Test
    public void cycleProButtonLeadsToTheProFlow() {
        System.setProperty("bfy.isShowAd", "on");
        HomeActivity home = launch(HomeActivity.class);
        view(home, LogFragment.class, R.id.tv_cycle_pro).performClick();
        assertEquals("视频结束后立马升级！", text(home, R.id.tv_id_content));
        // 2.7 s in all, enough for the same reward flow to grant pro.
        idle(2100 + 600);
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        assertEquals(CommonUtil.getDateToString(System.currentTimeMillis()), PreferenceUtil.getString("buyTime", ""));
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_show_ad_over_tips2).getVisibility());
    }

    @Test
    public void unlockedStatisticsStayUnlocked() {
        System.setProperty("bfy.isShowAd", "on");
        HomeActivity home = launch(HomeActivity.class);
        tap(home.findViewById(R.id.rbt_main_care));
        // The overlay that locks the care statistics while ads are on.
        View overlay = view(home, CareFragment.class, R.id.csl_unlock_care);
        assertTrue(overlay.isShown());
        view(home, CareFragment.class, R.id.btn_unlock_care).performClick();
        assertEquals("视频结束后免费使用统计功能！", text(home, R.id.tv_id_content));

        idle(3000);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(PreferenceUtil.getBoolean("isUnlockCare", false));
        // Leaving the tab and coming back does not bring the overlay back.
        tap(home.findViewById(R.id.rbt_main_cycle));
        tap(home.findViewById(R.id.rbt_main_care));
        assertFalse(overlay.isShown());

        // A fresh start reads the stored isUnlockCare flag and keeps the overlay hidden.
        HomeActivity again = launch(HomeActivity.class);
        tap(again.findViewById(R.id.rbt_main_care));
        assertFalse(view(again, CareFragment.class, R.id.csl_unlock_care).isShown());
    }

    @Test
    public void updateAndSharePromptsAtStart() {
        // A normal update shows a cancel button, and the back key closes the dialog.
        System.setProperty("bfy.updateType", "ShowUpdateTypeNormalUpdate");
        HomeActivity home = launch(HomeActivity.class);
        assertTrue(home.findViewById(R.id.btn_update_cancel_zh).isShown());
        back(home);
        assertNull(home.findViewById(R.id.btn_update_zh));

        // A force update has no cancel button, and the back key neither closes it nor leaves.
        System.setProperty("bfy.updateType", "ShowUpdateTypeForceUpdate");
        home = launch(HomeActivity.class);
        assertEquals(View.GONE, home.findViewById(R.id.btn_update_cancel_zh).getVisibility());
        back(home);
        back(home);
        assertFalse(home.isFinishing());
        home.findViewById(R.id.btn_update_zh).performClick();
        // The update button opens the store page for this app's own package, and the dialog stays
        // open after that.
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());
        assertNotNull(home.findViewById(R.id.btn_update_zh));

        System.clearProperty("bfy.updateType");
        // Home is opened from the launcher's intent by hand instead of through launch, because
        // launch idles 1 s and the share dialog is expected within 200 ms, so the null check
        // before the idle would fail.
        System.setProperty("bfy.activeWindow", "share");
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        home = AppTestSupport.open(HomeActivity.class, shadowOf(start).getNextStartedActivity());
        assertNull(home.findViewById(R.id.btn_share));
        idle(200);
        home.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void adAndProGates() {
        String today = day(0);
        // Ads are off unless the property is "on".
        assertFalse(CommonUtil.isShowAd());
        System.setProperty("bfy.isShowAd", "on");
        assertTrue(CommonUtil.isShowAd());
        // The ad-free grant lasts a week from its day.
        PreferenceUtil.put("freeMonth", day(6));
        assertFalse(CommonUtil.isShowAd());
        // A grant seven days old no longer holds, so ads show again.
        PreferenceUtil.put("freeMonth", day(7));
        assertTrue(CommonUtil.isShowAd());
        // isShowAdOrPro is true while ads show and the user is not pro, and turns false once isPro
        // is stored.
        assertTrue(CommonUtil.isShowAdOrPro());
        PreferenceUtil.put("isPro", true);
        assertFalse(CommonUtil.isShowAdOrPro());

        PreferenceUtil.put("buyTime", day(1));
        // isDayPro holds only when buyTime is today's day string.
        assertFalse(CommonUtil.isDayPro());
        PreferenceUtil.put("buyTime", today);
        assertTrue(CommonUtil.isDayPro());

        // The first call both answers true and stores today as firstLaunchDay.
        assertTrue(CommonUtil.isFirstLaunch());
        assertEquals(today, PreferenceUtil.getString("firstLaunchDay", ""));
        PreferenceUtil.put("firstLaunchDay", day(1));
        assertFalse(CommonUtil.isFirstLaunch());

        // isShowDialogDayPro follows the same rule with showDialogFreeDay: true only for today.
        PreferenceUtil.put("showDialogFreeDay", day(1));
        assertFalse(CommonUtil.isShowDialogDayPro());
        PreferenceUtil.put("showDialogFreeDay", today);
        assertTrue(CommonUtil.isShowDialogDayPro());

        assertFalse(CommonUtil.isShowAdDialogToast());
        System.setProperty("bfy.AdDialogToast", "on");
        assertTrue(CommonUtil.isShowAdDialogToast());

        // With no price property the price is an empty string.
        assertEquals("", CommonUtil.getPrice());
        System.setProperty("bfy.price", "18");
        assertEquals("18", CommonUtil.getPrice());
    }

    // Opens the cycle, care and setting tabs in turn and names the ad and pro views shown there.
    private static String shownAds(HomeActivity home) {
        // The tabs are visited in the order cycle, care, setting, so the expected strings list
        // names in that order.
        return shown(home, R.id.rbt_main_cycle, LogFragment.class, R.id.tv_cycle_pro, R.id.csl_log_banner)
                + shown(home, R.id.rbt_main_care, CareFragment.class, R.id.csl_unlock_care)
                + shown(home, R.id.rl_main_setting, SettingFragment.class, R.id.csl_setting_pro, R.id.tv_restore);
    }

    /**
     * Taps the tab first so its fragment exists, then checks the ids in the order given. Each
     * shown view adds a space and its resource entry name, so nothing shown gives an empty string.
     */
    private static String shown(HomeActivity home, int tab, Class<? extends Fragment> tabClass, int... ids) {
        tap(home.findViewById(tab));
        StringBuilder names = new StringBuilder();
        for (int id : ids) {
            if (view(home, tabClass, id).isShown()) {
                names.append(' ').append(home.getResources().getResourceEntryName(id));
            }
        }
        return names.toString();
    }

    /**
     * Returns the view from the first attached fragment of that class; requireView throws if that
     * fragment has no view yet.
     */
    private static View view(HomeActivity home, Class<? extends Fragment> tabClass, int id) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (tabClass.isInstance(fragment)) {
                return fragment.requireView().findViewById(id);
            }
        }
        throw new AssertionError(tabClass.getSimpleName() + " is not open");
    }

    /**
     * The 100 ms idle runs whatever the click posted before the test looks at the screen.
     */
    private static void tap(View view) {
        view.performClick();
        idle(100);
    }

    /**
     * Only the key-down is sent; the 500 ms idle lets a dialog close or the activity finish.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if it is not
     * on screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The day n days back, as the app stores it (yyyy-MM-dd).
    private static String day(int n) {
        // A negative n gives a day in the future; n of 0 gives today, in the same format the app
        // stores and compares.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return CommonUtil.getDateToString(calendar.getTimeInMillis());
    }

    /**
     * Saves one 28/5 cycle whose month field holds the given start day, for the history the care
     * tab counts.
     */
    private static void saveCycle(String month) {
        HistogramBean bean = new HistogramBean();
        bean.setMonth(month);
        bean.setCycle(28);
        bean.setPeriod(5);
        bean.save();
    }
}
