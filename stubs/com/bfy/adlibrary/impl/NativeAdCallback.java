/*
 * Stand-in for the maker's ad SDK (com.bfy.adlibrary): callbacks of the native ad.
 */
package com.bfy.adlibrary.impl;

public interface NativeAdCallback {
    void OnShow();

    void OnClick();

    void OnError(boolean isChoose, String error, int code);
}
