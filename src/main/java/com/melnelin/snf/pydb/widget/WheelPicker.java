/*
 * Draws a list's items as a vertical wheel on the canvas and lets a finger turn it. The shared
 * state is scrollY: setData and setSelectedItemPosition set it to position times itemHeight, drags
 * move it freely, and onDraw turns it into a row offset and a size and shade for each item. On
 * release, settle rounds scrollY (plus any fling) to the nearest item, clamps that into the list,
 * snaps to it and calls the listener. onMeasure asks for the width of the widest item at the
 * selected size and a height of five rows.
 */
package com.melnelin.snf.pydb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items. The selected item sits in the middle row, drawn larger and darker,
 * with two rows shown above and below it. A drag or fling settles on the nearest item and then
 * calls the listener.
 */
public class WheelPicker extends View {

    /**
     * onDraw takes VISIBLE_ROWS / 2, which is 2 by integer division, as the rows on each side of
     * the middle, and onMeasure asks for 5 rows of height.
     */
    private static final int VISIBLE_ROWS = 5;
    /**
     * How far a fling carries on, as seconds of its release velocity.
     */
    private static final float FLING_SECONDS = 0.15f;

    /**
     * With an empty list, clamp gives 0, so selectedPosition is 0 even though there is no item,
     * and settle then skips the listener.
     */
    private List<?> data = new ArrayList<>();
    /**
     * Kept within 0 to size - 1 by clamp whenever it is set, and 0 for an empty list.
     */
    private int selectedPosition = 0;
    /**
     * Scroll distance in pixels from item 0 to the middle row; position * itemHeight when settled.
     */
    private float scrollY = 0;
    /**
     * Y of the previous touch event; each ACTION_MOVE scrolls by the change since it.
     */
    private float lastY;
    /**
     * The pitch between rows, 40dp in pixels, used for layout, drawing and rounding scrollY to a
     * position.
     */
    private final float itemHeight;
    private final float selectedTextSize;
    private final float textSize;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Obtained on the first event of a gesture and recycled and set to null on up or cancel, so
     * each gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, metrics);
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, metrics);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics);
        paint.setTextAlign(Paint.Align.CENTER);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * The current position is kept but clamped to the new size, so position 7 with a new list of 5
     * items becomes 4; the listener is not called. A new layout is requested because the measured
     * width depends on the widest item.
     */
    public void setData(List<?> data) {
        this.data = data;
        selectedPosition = clamp(selectedPosition);
        scrollY = selectedPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Scrolls to the position without calling the listener.
     */
    public void setSelectedItemPosition(int position) {
        // Out-of-range positions are clamped rather than rejected: -3 becomes 0 and 99 becomes the
        // last index.
        selectedPosition = clamp(position);
        scrollY = selectedPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The selected size is the largest one drawn, so measuring every item at it gives a width
        // that fits whichever item sits in the middle.
        paint.setTextSize(selectedTextSize);
        float maxTextWidth = 0;
        for (Object item : data) {
            maxTextWidth = Math.max(maxTextWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec is exact or a smaller at-most
        // bound.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // One extra row on each side covers rows that are partly visible mid-drag. For scrollY of
        // 2.5 rows, first is 2 - 2 - 1 = -1 and last is 3 + 2 + 1 = 6; the loop then limits i to 0
        // up to size - 1.
        int first = (int) Math.floor(scrollY / itemHeight) - VISIBLE_ROWS / 2 - 1;
        int last = (int) Math.ceil(scrollY / itemHeight) + VISIBLE_ROWS / 2 + 1;
        for (int i = Math.max(0, first); i <= last && i < data.size(); i++) {
            // Item i lands exactly on the middle row when scrollY equals i * itemHeight, and every
            // row further off sits one itemHeight further away.
            float y = centerY + i * itemHeight - scrollY;
            // 0 for the middle row, 1 for the next one, and so on.
            float distance = Math.min(1f, Math.abs(y - centerY) / itemHeight);
            // Linear between the two sizes: distance 0 gives 20sp, 0.5 gives 18sp, and 1 or more
            // gives 16sp.
            paint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * distance);
            // The same distance blends the shade from 0x33 in the middle row to 0xAA one row away
            // and beyond; distance 0.5 gives 0x33 + 0x77 * 0.5, which truncates to 0x6E.
            int grey = (int) (0x33 + (0xAA - 0x33) * distance);
            paint.setColor(Color.rgb(grey, grey, grey));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyphs are centred vertically on y.
            canvas.drawText(String.valueOf(data.get(i)), centerX, y - (metrics.ascent + metrics.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up brings the later items into the middle row.
                scrollY -= event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture takes no fling and settles on the item nearest the current
                // scroll.
                float target = scrollY;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Units of 1000 give pixels per second, capped at the system's maximum fling
                    // speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A finger moving up gives a negative velocity and so a larger target.
                        // With itemHeight 120 px, -2000 px/s adds 300 px, which is 2.5 rows.
                        target -= velocity * FLING_SECONDS;
                    }
                }
                velocityTracker.recycle();
                velocityTracker = null;
                // Math.round picks the nearest row: a target of 2.4 rows gives 2 and 2.6 gives 3;
                // a negative target rounds to a negative position that clamp turns into 0.
                settle(Math.round(target / itemHeight));
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    /**
     * The listener is called on every release, even when the item has not changed, with the
     * clamped position.
     */
    private void settle(int position) {
        setSelectedItemPosition(position);
        if (onItemSelectedListener != null && !data.isEmpty()) {
            onItemSelectedListener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
        }
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
