/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): update check, score/share prompt,
 * share, score and web pages. Its server can't be had, so the answers come from the Java system
 * properties "bfy.updateType" and "bfy.activeWindow"; share and score use the system's own
 * intents.
 */
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;
import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

public class BFYMethod {

    public static void getUpdateType(boolean isShowToast, boolean isManual, BFYMethodListener.GetUpdateResult result) {
        result.onResult(ShowUpdateType.valueOf(System.getProperty("bfy.updateType", "ShowUpdateTypeNone")));
    }

    // Answers only when a share prompt is due; otherwise there is no call back.
    public static void showScoreOrShare(Activity activity, String shareContent, BFYMethodListener.GetActiveWindowResult result) {
        if ("share".equals(System.getProperty("bfy.activeWindow"))) {
            result.onResult(ShowActiveWindowType.ShowActiveWindowTypeShare);
        }
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void score(Activity activity) {
        openMarket(activity);
    }

    public static void updateApk(Activity activity) {
        openMarket(activity);
    }

    // The feedback and more-apps pages are on the maker's server.
    public static void openUrl(Activity activity, UrlType urlType) {
    }

    public static void setShowMoreApp(View view) {
    }

    private static void openMarket(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
