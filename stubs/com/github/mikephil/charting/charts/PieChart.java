// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: a ring of
// slices, one per entry, each taking its share of 360 degrees in the data set's colour at its
// index. Angles are degrees clockwise from 3 o'clock. Values, labels and the centre text are not
// drawn.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotationAngle = 270f;
    /**
     * Percent of the radius.
     */
    private float holeRadius = 50f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /**
     * This is ignored here; the library draws a translucent ring of this radius around the hole.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    /**
     * This is ignored here; in the library a drag turns the chart.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public MPPointF getCenter() {
        return new MPPointF(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * Half the smaller side of the view, less the padding.
     */
    public float getRadius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    /**
     * The point at distance dist from center, angle degrees clockwise from 3 o'clock.
     */
    public MPPointF getPosition(MPPointF center, float dist, float angle) {
        double radians = Math.toRadians(angle);
        return new MPPointF((float) (center.x + dist * Math.cos(radians)),
                (float) (center.y + dist * Math.sin(radians)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        PieDataSet dataSet = mData.getDataSet();
        List<PieEntry> entries = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : entries) {
            total += entry.getValue();
        }
        MPPointF center = getCenter();
        float radius = getRadius();
        RectF oval = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * entries.get(i).getValue() / total;
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }

        // Slice space and hole are drawn in the chart's background colour.
        paint.setColor(getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) getBackground()).getColor() : Color.WHITE);
        float space = dataSet.getSliceSpace() * getResources().getDisplayMetrics().density;
        if (space > 0) {
            paint.setStrokeWidth(space);
            angle = rotationAngle;
            for (PieEntry entry : entries) {
                MPPointF edge = getPosition(center, radius, angle);
                canvas.drawLine(center.x, center.y, edge.x, edge.y, paint);
                angle += 360f * entry.getValue() / total;
            }
        }
        // The library fills the hole with its own hole colour, white by default, whatever the
        // background.
        canvas.drawCircle(center.x, center.y, radius * holeRadius / 100f, paint);
    }
}
