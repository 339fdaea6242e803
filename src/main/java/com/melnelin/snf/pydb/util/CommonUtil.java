package com.melnelin.snf.pydb.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.application.App;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date and text helpers, and the ad / pro gates.
 * <p>
 * Days are strings "y-M-d" without zero padding ("2024-3-5"); padded days ("2024-03-05") are read
 * too, and a day past the month's end rolls over ("2024-4-31" is 2024-5-1).
 */
public class CommonUtil {

    private static final String TAG = "CommonUtil";

    /**
     * The day n days after date (n may be 0 or negative).
     */
    public static String getDateAfter(String date, int n) {
        // Lenient parsing rolls over: getDateAfter("2024-2-28", 2) is "2024-3-1". Text that is not
        // a day, such as "Now", throws IllegalArgumentException.
        Calendar calendar = parseDay(date);
        calendar.add(Calendar.DAY_OF_MONTH, n);
        return formatDay(calendar);
    }

    /**
     * The day n days before date.
     */
    public static String getDateBefore(Date date, int n) {
        // The result keeps only the day of date; its time of day is dropped.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return formatDay(calendar);
    }

    /**
     * Whole days from date to today, positive for a past date.
     */
    public static int getGapCount(String date) {
        // Both sides are reduced to day numbers, so the time of day does not matter: yesterday
        // 23:59 against today 00:01 still gives 1.
        return (int) (dayNumber(Calendar.getInstance()) - dayNumber(parseDay(date)));
    }

    /**
     * Whole days from startDate to endDate, negative when endDate is earlier.
     */
    public static int getGapCount(String startDate, String endDate) {
        // Example: ("2024-2-28", "2024-3-1") gives 2.
        return (int) (dayNumber(parseDay(endDate)) - dayNumber(parseDay(startDate)));
    }

    /**
     * Every day from start to end, both included; empty when end is before start.
     */
    public static List<String> getDays(String start, String end) {
        List<String> days = new ArrayList<>();
        Calendar calendar = parseDay(start);
        // Equal days give one entry, and a negative count leaves the list empty.
        int count = getGapCount(start, end);
        for (int i = 0; i <= count; i++) {
            days.add(formatDay(calendar));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * The day of the given time as yyyy-MM-dd.
     */
    public static String getDateToString(long millis) {
        // This output is zero-padded ("2024-03-05"), unlike formatDay ("2024-3-5"). The two forms
        // are not equal as strings, so compare them only by parsing. The keys read through today()
        // hold this padded form.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /**
     * Compares two "y-M" months: 0 when they are the same, 1 when the first is later, 2 when it is
     * earlier.
     */
    public static int isDateOneBigger(String first, String second) {
        String[] one = first.split("-");
        String[] two = second.split("-");
        // Only the first two parts are read, so "2024-3-5" counts as "2024-3". Example: "2024-3"
        // is 2024 * 12 + 3 = 24291, which is later than "2023-12" (24288). A part that is not a
        // number throws NumberFormatException.
        int firstMonth = Integer.parseInt(one[0]) * 12 + Integer.parseInt(one[1]);
        int secondMonth = Integer.parseInt(two[0]) * 12 + Integer.parseInt(two[1]);
        if (firstMonth == secondMonth) {
            return 0;
        }
        // An earlier first month gives 2, not a negative number.
        return firstMonth > secondMonth ? 1 : 2;
    }

    /**
     * The default locale's language ("zh", "en", ...).
     */
    public static String localeLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * "Today" for today, else the short day: "Mar 5", or "3月5日" in Chinese.
     */
    public static String transTodayToEnglish(String date) {
        if (getGapCount(date) == 0) {
            return App.getInstance().getString(R.string.today);
        }
        return formatText(parseDay(date), "M月d日", "MMM d");
    }

    /**
     * As transTodayToEnglish with the year ("Mar 5, 2024", "2024年3月5日"); "" when no day is set.
     */
    public static String settingTransTodayToEnglish(String date) {
        // Only null is caught here; any other text goes to parseDay.
        if (date == null) {
            return "";
        }
        if (getGapCount(date) == 0) {
            return App.getInstance().getString(R.string.today);
        }
        return formatText(parseDay(date), "yyyy年M月d日", "MMM d, yyyy");
    }

    /**
     * Today with its weekday: "Sat, Dec 12", or "12月12日 星期六" in Chinese.
     */
    public static String transTodayContainWeekToEnglish(Context context) {
        return formatText(Calendar.getInstance(), "M月d日 EEEE", "EEE, MMM d");
    }

    /**
     * The given day with its weekday: "Sat, Dec 12", or "12月12日 星期六" in Chinese.
     */
    public static String transTodayContainWeekToEnglish(Context context, String date) {
        return formatText(parseDay(date), "M月d日 EEEE", "EEE, MMM d");
    }

    /**
     * The title of a "y-M" month: "Mar 2024", or "2024年3月" in Chinese.
     */
    public static String transMonthOfYearToEnglish(String yearAndMonth) {
        // Day 1 is appended so the month parses as a day: "2024-3" becomes "2024-3-1".
        return formatText(parseDay(yearAndMonth + "-1"), "yyyy年M月", "MMM yyyy");
    }

    /**
     * The versionName of the app's package.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Ads are on in the remote config and no ad-free week (clearAllAd's reward, stored as the day
     * under "freeMonth") is running.
     */
    public static boolean isShowAd() {
        String freeMonth = PreferenceUtil.getString("freeMonth", "");
        // The free week counts from the stored day. If it is "2024-3-1", gaps 0 to 6 (up to
        // 2024-3-7) are ad-free, and ads return on 2024-3-8. A stored day in the future gives a
        // negative gap and also counts as free.
        boolean isAdFree = !TextUtils.isEmpty(freeMonth) && getGapCount(freeMonth) < 7;
        // The remote value must be exactly "on"; a missing key gives "" and no ads.
        return "on".equals(BFYConfig.getOtherParamsForKey("isShowAd", "")) && !isAdFree;
    }

    /**
     * Not pro and ads are shown.
     */
    public static boolean isShowAdOrPro() {
        // A pro user short-circuits the check, so the remote config is not read.
        return !PreferenceUtil.getBoolean("isPro", false) && isShowAd();
    }

    /**
     * The pro day pass (adToPro stores "buyTime") was taken today.
     */
    public static boolean isDayPro() {
        // Both sides are padded yyyy-MM-dd strings, so the pass counts only on the stored day
        // itself.
        return today().equals(PreferenceUtil.getString("buyTime", ""));
    }

    /**
     * Today is the day of the first launch; that day is stored the first time this is asked.
     */
    public static boolean isFirstLaunch() {
        // The first call stores today, so this is true for the rest of that day and false from the
        // next day on.
        String firstLaunchDay = PreferenceUtil.getString("firstLaunchDay", "");
        if (TextUtils.isEmpty(firstLaunchDay)) {
            firstLaunchDay = today();
            PreferenceUtil.put("firstLaunchDay", firstLaunchDay);
        }
        return today().equals(firstLaunchDay);
    }

    /**
     * The user chose "no ad today" today.
     */
    public static boolean isShowDialogDayPro() {
        return today().equals(PreferenceUtil.getString("showDialogFreeDay", ""));
    }

    /**
     * Remote-config switch that sends the ad-free button through the loading dialog first.
     */
    public static boolean isShowAdDialogToast() {
        return "on".equals(BFYConfig.getOtherParamsForKey("AdDialogToast", ""));
    }

    /**
     * The pro price from the remote config, "" when unset.
     */
    public static String getPrice() {
        return BFYConfig.getOtherParamsForKey("price", "");
    }

    public static void mobclickAnalytics(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    // No Tencent analytics SDK is in the project, so the event is only logged.
    public static void tencentAnalytics(Context context, String event) {
        Log.i(TAG, "tencentAnalytics: " + event);
    }

    /**
     * The ad SDK's local placement config: none.
     */
    public static String getLocalAdJson() {
        return "{}";
    }

    /**
     * Notifications are enabled, or the prompt was dismissed less than a week ago.
     */
    public static boolean isNotification(Context context) {
        // Enabled notifications always pass. Otherwise there is a seven-day grace after a
        // dismissal. With the default 0 (never dismissed), the difference is huge and the result
        // is false.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return true;
        }
        long dismissed = PreferenceUtil.getLong("firstSetNotificationDate", 0);
        return System.currentTimeMillis() - dismissed < TimeUnit.DAYS.toMillis(7);
    }

    /**
     * Records when the notification prompt was dismissed.
     */
    public static void setFirstSetNotificationDate(long millis) {
        // Epoch milliseconds, as compared against System.currentTimeMillis() in isNotification.
        PreferenceUtil.put("firstSetNotificationDate", millis);
    }

    /**
     * Opens the app's notification settings.
     */
    public static void toSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so pass an Activity here.
        context.startActivity(intent);
    }

    private static String today() {
        return getDateToString(System.currentTimeMillis());
    }

    /**
     * Reads a y-M-d day, padded or not, leniently.
     */
    private static Calendar parseDay(String date) {
        // A new format is made per call because SimpleDateFormat is not thread-safe and days are
        // also handled on a background thread. The single-letter M and d still read padded digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(true);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            // Unchecked, so callers need no try block; bad text surfaces at the call.
            throw new IllegalArgumentException("Not a day: " + date, e);
        }
        return calendar;
    }

    private static String formatDay(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the + 1. No field is padded.
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The calendar day as a count of days since 1970-01-01, free of time of day and DST.
     */
    private static long dayNumber(Calendar calendar) {
        // UTC midnight has no daylight-saving shift, so the millis divide exactly into days:
        // 1970-1-2 gives 1.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clears the time of day that getInstance filled in, so only the date is set.
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return TimeUnit.MILLISECONDS.toDays(utc.getTimeInMillis());
    }

    /**
     * Formats a day for the texts: the Chinese pattern in Chinese, else the English one.
     */
    private static String formatText(Calendar calendar, String zhPattern, String enPattern) {
        if ("zh".equals(localeLanguage())) {
            // The language is read on every call, so a locale change takes effect without a
            // restart.
            return new SimpleDateFormat(zhPattern, Locale.CHINESE).format(calendar.getTime());
        }
        return new SimpleDateFormat(enPattern, Locale.ENGLISH).format(calendar.getTime());
    }
}
