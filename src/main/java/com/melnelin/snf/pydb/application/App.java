/*
 * Application class that stores itself as a static singleton in onCreate, loads a shared font, and
 * then starts the statistics, crash reporting and ad libraries in that order. On API 28 and later,
 * every process other than the main one gets its own WebView data directory suffix. A static
 * timestamp for the last code check is kept here for other classes to read and write.
 */
package com.melnelin.snf.pydb.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Process;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.AppUtils;
import com.melnelin.snf.pydb.util.CommonUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {

    private static App instance;
    public static Typeface typeface;
    /**
     * Held only in memory, so it is 0 again after the process restarts.
     */
    private static long lastCheckCodeTime;

    public static long getLastCheckCodeTime() {
        return lastCheckCodeTime;
    }

    public static void setLastCheckCodeTime(long lastCheckCodeTime) {
        App.lastCheckCodeTime = lastCheckCodeTime;
    }

    public static synchronized App getInstance() {
        return instance;
    }

    @Override
    public Resources getResources() {
        // Sets fontScale to 1.0 on the configuration of the returned resources on every call,
        // before handing them back.
        Resources resources = super.getResources();
        Configuration config = resources.getConfiguration();
        config.fontScale = 1.0f;//textSize非dp
        resources.updateConfiguration(null, null);
        return resources;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load on older platform versions.
        MultiDex.install(this);
    }

    /**
     * Returns null when the context is null or when no running process matches this process id.
     */
    public String getProcessName(Context cxt) {
        if (null == cxt) {
            return null;
        }
        ActivityManager am = ((ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE));
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because the typeface line below reads the assets through it.
        instance = this;
        typeface = Typeface.createFromAsset(instance.getAssets(), "fonts/Arial Rounded Bold.ttf");

        //android 9.0上使用webview适配
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28, one WebView data directory cannot be shared by several processes. Every
            // process whose name differs from the package name (the main process) therefore gets
            // its own suffix.
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        //初始化 统计
        BFYConfig.init(AppUtils.getAppName(), AppUtils.getAppPackageName(), "YOUR_BFY_APP_ID", "YOUR_BFY_APP_KEY", AppUtils.getAppVersionName(), String.valueOf(AppUtils.getAppVersionCode()), "baidu", this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "baidu");

        BFYAdMethod.initAd(instance, AppUtils.getAppName() + "_android", true, CommonUtil.getLocalAdJson(), true);
    }
}
