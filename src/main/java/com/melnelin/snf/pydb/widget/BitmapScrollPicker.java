package com.melnelin.snf.pydb.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.List;

/**
 * Horizontal row of bitmaps, each scaled into its cell: the centred one at full size, the others
 * smaller and fainter the farther they are from the centre.
 */
public class BitmapScrollPicker extends ScrollPickerView<Bitmap> {

    /**
     * Bitmap filtering smooths the bitmaps as they are scaled down.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public BitmapScrollPicker(Context context) {
        this(context, null);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawItem(Canvas canvas, List<Bitmap> data, int position, int relative, float moveLength, float left) {
        // The bitmap must have a non-zero size, or the scale below divides by zero.
        Bitmap bitmap = data.get(position);
        float itemWidth = getItemWidth();
        float height = getHeight();
        // Cells away from the centre, 0 for the centred one.
        float distance = Math.abs(left + itemWidth / 2 - getWidth() / 2f) / itemWidth;
        // Fits the cell while keeping the aspect ratio, then shrinks by a fifth per cell away from
        // the centre: 1 cell gives 0.8, 2 cells 0.6, and 3 or more stays at the 0.5 floor.
        float scale = Math.min(itemWidth / bitmap.getWidth(), height / bitmap.getHeight()) * Math.max(0.5f, 1 - 0.2f * distance);
        float width = bitmap.getWidth() * scale;
        float bitmapHeight = bitmap.getHeight() * scale;
        float centerX = left + itemWidth / 2;
        // Centred both horizontally in the cell and vertically in the view.
        rect.set(centerX - width / 2, (height - bitmapHeight) / 2, centerX + width / 2, (height + bitmapHeight) / 2);
        // Alpha is 255 at the centre, 178 one cell away, 102 two away, and never below 76.
        paint.setAlpha((int) (255 * Math.max(0.3f, 1 - 0.3f * distance)));
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
