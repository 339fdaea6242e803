package com.melnelin.snf.pydb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker: the selected item is centred and VISIBLE_COUNT cells fill the width. A drag
 * moves the row, reporting each item that reaches the centre, and the release settles on the
 * centred one. Subclasses draw the items.
 */
public abstract class ScrollPickerView<T> extends View {

    /**
     * An odd count leaves one cell exactly at the centre, with the width split into five cells.
     */
    private static final int VISIBLE_COUNT = 5;
    /**
     * How far a fling carries on, as seconds of its release velocity.
     */
    private static final float FLING_SECONDS = 0.15f;

    private List<T> data = new ArrayList<>();
    /**
     * Drags keep this within the data, but setSelectedPosition takes any value, so pass an index
     * inside the data.
     */
    private int selectedPosition = 0;
    /**
     * Horizontal offset in pixels of the selected item from the centre while dragging.
     */
    private float moveLength = 0;
    private float lastX;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private OnSelectedListener onSelectedListener;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setData(List<T> data) {
        // The list is kept, not copied, and the selection is not reset.
        this.data = data;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        moveLength = 0;
        invalidate();
        // A direct set reports onScrollSelect, not onSelected.
        if (onSelectedListener != null) {
            onSelectedListener.onScrollSelect(selectedPosition);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        onSelectedListener = listener;
    }

    protected float getItemWidth() {
        return getWidth() / (float) VISIBLE_COUNT;
    }

    /**
     * Draws data.get(position) in the cell starting at left; relative is the position minus the
     * selected one and moveLength the current drag offset.
     */
    protected abstract void drawItem(Canvas canvas, List<T> data, int position, int relative, float moveLength, float left);

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = getItemWidth();
        // One extra cell on each side (relative -3 to 3) is drawn, so items sliding in during a
        // drag appear at once.
        for (int relative = -VISIBLE_COUNT / 2 - 1; relative <= VISIBLE_COUNT / 2 + 1; relative++) {
            int position = selectedPosition + relative;
            if (position >= 0 && position < data.size()) {
                // With a width of 500, cells are 100 wide. Relative 0 starts at 200 (centred);
                // relative -3 starts at -100, off the left edge.
                float left = (getWidth() - itemWidth) / 2 + relative * itemWidth + moveLength;
                drawItem(canvas, data, position, relative, moveLength, left);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Obtained lazily at the start of a gesture and recycled at its end.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, not since the DOWN.
                moveBy(event.getX() - lastX);
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // Pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // A release at 2000 px/s moves the row a further 300 px, three cells of
                        // 100.
                        moveBy(velocity * FLING_SECONDS);
                    }
                }
                // Nulled so the next gesture obtains a fresh tracker.
                velocityTracker.recycle();
                velocityTracker = null;
                // The centred item is already selected; drop the leftover offset.
                moveLength = 0;
                invalidate();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(this, selectedPosition);
                }
                break;
        }
        // Claims every gesture from its DOWN onward, so the later events arrive here.
        return true;
    }

    /**
     * Moving the finger left brings the later items to the centre. The selection stays within the
     * data, so dragging past either end only moves the row.
     */
    private void moveBy(float dx) {
        float itemWidth = getItemWidth();
        moveLength += dx;
        // Crossing half a cell changes the selection. With cells 100 wide, an offset of 130
        // selects the previous item and leaves 30. At the first item the loop stops and the offset
        // keeps growing.
        while (moveLength > itemWidth / 2 && selectedPosition > 0) {
            selectedPosition--;
            moveLength -= itemWidth;
            if (onSelectedListener != null) {
                onSelectedListener.onScrollSelect(selectedPosition);
            }
        }
        // With empty data, size() - 1 is -1, so the selection never moves.
        while (moveLength < -itemWidth / 2 && selectedPosition < data.size() - 1) {
            selectedPosition++;
            moveLength += itemWidth;
            if (onSelectedListener != null) {
                onSelectedListener.onScrollSelect(selectedPosition);
            }
        }
        invalidate();
    }

    public interface OnSelectedListener {
        /**
         * onSelected fires on release or cancel. onScrollSelect fires on each change during a drag
         * and from setSelectedPosition.
         */
        void onSelected(ScrollPickerView scrollPickerView, int position);

        void onScrollSelect(int position);
    }
}
