/*
 * Stand-in for the maker's ad SDK (com.bfy.adlibrary): callbacks of the home pop-up ad.
 */
package com.bfy.adlibrary.impl;

public interface HomePopAdCallback {
    void onShowHomePopAd();

    void onCompleteHomePopAd();

    void onClickClose();

    void getPopAdSuccess();
}
