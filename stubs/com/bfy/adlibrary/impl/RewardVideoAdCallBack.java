/*
 * Stand-in for the maker's ad SDK (com.bfy.adlibrary): callbacks of the reward video ad.
 */
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onCloseRewardVideo(boolean isSuccessPlayToEnd);

    void onErrorRewardVideo(boolean isShowToast, String showAdType, int adPosition, boolean isSetNum);

    void onShowRewardVideo();

    void onGetReward(boolean isShowVideoAd, int verify, String s1, int num, String extraInfo);
}
