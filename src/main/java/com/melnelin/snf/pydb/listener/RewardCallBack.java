package com.melnelin.snf.pydb.listener;

/**
 * Called when a reward video has been watched to the end.
 */
public interface RewardCallBack {
    /**
     * No data is passed; the implementer decides what the reward grants.
     */
    void onRewardSuccessShow();
}
