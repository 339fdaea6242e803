/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the answer and URL kinds.
 */
package com.bafenyi.zh.bafenyilib.util;

public final class Enum {

    private Enum() {
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone,
        ShowUpdateTypeNormalUpdate,
        ShowUpdateTypeForceUpdate
    }

    public enum ShowActiveWindowType {
        ShowActiveWindowTypeShare
    }

    public enum UrlType {
        UrlTypeFeedBack,
        UrlTypeMoreApp
    }
}
