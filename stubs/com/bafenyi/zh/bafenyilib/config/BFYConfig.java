/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the remote config. Its server can't
 * be had, so the values come from the Java system properties "bfy.<key>", which a run or a test
 * may set.
 */
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.util.ArrayList;

public class BFYConfig {

    private static String appName;
    private static String packageName;
    private static String appId;
    private static String appKey;
    private static String versionName;
    private static String versionCode;
    private static String channel;
    private static Application application;

    public static void init(String appName, String packageName, String appId, String appKey,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appKey = appKey;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = application;
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return System.getProperty("bfy." + key, defaultValue);
    }

    public static String getAdServer() {
        return System.getProperty("bfy.adServer", "");
    }

    // No pictures are cached without the server.
    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}
