/*
 * Stand-in for the maker's ad SDK (com.bfy.adlibrary): its ad servers can't be had, so no ad is
 * shown; a reward video or home pop-up ad plays as a blank one that ends at once.
 */
package com.bfy.adlibrary;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.bfy.adlibrary.impl.HomePopAdCallback;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;

public class BFYAdMethod {

    private static Application application;
    private static String appName;
    private static boolean isShowAd;
    private static String localAdJson;
    private static boolean isDebug;

    public static void initAd(Application application, String appName, boolean isShowAd, String localAdJson, boolean isDebug) {
        BFYAdMethod.application = application;
        BFYAdMethod.appName = appName;
        BFYAdMethod.isShowAd = isShowAd;
        BFYAdMethod.localAdJson = localAdJson;
        BFYAdMethod.isDebug = isDebug;
    }

    public static void showRewardVideoAd(Activity activity, boolean isShowToast, String adServer, String adJson, RewardVideoAdCallBack callBack) {
        callBack.onShowRewardVideo();
        callBack.onCloseRewardVideo(true);
    }

    public static void showHomePopAd(Activity activity, String adServer, String adJson, boolean isShowToast, String popAd, HomePopAdCallback callback) {
        callback.onShowHomePopAd();
        callback.onCompleteHomePopAd();
    }

    public static void showBannerAd(Activity activity, boolean isShowToast, String adServer, String adJson, ViewGroup container) {
    }

    public static void showNativeAd(Activity activity, String adServer, String adJson, ViewGroup container, int type, NativeAdCallback callback) {
    }

    public static void MainShowEyeData(Activity activity) {
    }
}
