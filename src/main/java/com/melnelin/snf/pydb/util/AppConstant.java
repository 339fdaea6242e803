package com.melnelin.snf.pydb.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State shared between the screens for the running process.
 */
public class AppConstant {

    // Period days and fertile days (y-M-d), cleared and refilled from a background thread.
    public static List<String> dates = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lets screens iterate while the background thread refills. A reader may still
     * catch the list between its clear and its refill.
     */
    public static List<String> datesOfOvulation = new CopyOnWriteArrayList<>();

    // Set when My status changed the cycle data, so the cycle ring redraws its labels.
    public static boolean isChangeStatus;
    // Set while the activities are being recreated after a settings change.
    public static boolean isRecreate;
}
