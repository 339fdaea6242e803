// Replacement for CalendarView (com.haibin.calendarview), written for this app: a month grid of 7
// columns (Sunday first, 6 rows) drawing the shown month's day numbers. A day found in the scheme
// map is filled with a circle of its scheme colour. The shown month moves within the range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Months are counted as year * 12 + month - 1.
     */
    private int minMonth = 1900 * 12;
    private int maxMonth = 2099 * 12 + 11;
    private int shownMonth;
    private Map<String, Calendar> schemes = new HashMap<>();
    /**
     * This stub handles no touches, so the select and intercept listeners are stored but never
     * called, while the library reports a tapped day through them.
     */
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shownMonth = currentMonth();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    /**
     * Months run 1-12; the days don't limit the months shown.
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        minMonth = minYear * 12 + minYearMonth - 1;
        maxMonth = maxYear * 12 + maxYearMonth - 1;
    }

    public void scrollToPre() {
        show(shownMonth - 1, false);
    }

    public void scrollToNext() {
        show(shownMonth + 1, false);
    }

    /**
     * Tells the month listener even when the current month is already shown.
     */
    public void scrollToCurrent() {
        show(currentMonth(), true);
    }

    public void setSchemeDate(Map<String, Calendar> schemes) {
        this.schemes = schemes;
        invalidate();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    private int currentMonth() {
        return getCurYear() * 12 + getCurMonth() - 1;
    }

    private void show(int month, boolean always) {
        month = Math.max(minMonth, Math.min(maxMonth, month));
        if (month == shownMonth && !always) {
            return;
        }
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(month / 12, month % 12 + 1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Six rows of 50dp unless the layout fixes the height.
        int rows = (int) (6 * 50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rows, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int year = shownMonth / 12;
        int month = shownMonth % 12 + 1;
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / 6f;
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float x = (index % 7 + 0.5f) * cellWidth;
            float y = (index / 7 + 0.5f) * cellHeight;
            Calendar calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(day);
            Calendar scheme = schemes.get(calendar.toString());
            if (scheme != null) {
                paint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            paint.setColor(0xFF333333);
            canvas.drawText(String.valueOf(day), x, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
