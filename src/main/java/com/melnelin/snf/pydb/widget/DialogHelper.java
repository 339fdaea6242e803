/*
 * Factory that builds a WaitDialog for an activity and message.
 */
package com.melnelin.snf.pydb.widget;

import android.app.Activity;

public class DialogHelper {

    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }
}
