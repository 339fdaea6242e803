package com.melnelin.snf.pydb.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

/**
 * Tells whether the screen has a notch (display cutout).
 */
public class NotchScreenTool {

    /**
     * True when the activity's window has a display cutout. Cutouts are reported from Android 9;
     * before the window is attached there are no insets yet, and it counts as no notch.
     */
    public static boolean isNotch(Activity activity) {
        // Display cutouts are reported only from Android 9 (API 28).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Until the view is attached this is null, and the result is false; ask again after
        // attachment.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
