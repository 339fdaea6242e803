// Replacement for CalendarView (com.haibin.calendarview), written for this app: the container
// around the CalendarView, stacking its children vertically.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library's layout, this one never folds the month to a week on a drag.
        setOrientation(VERTICAL);
    }
}
