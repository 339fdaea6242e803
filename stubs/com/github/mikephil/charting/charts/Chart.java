// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the base
// View of PieChart and BarChart, holding the data and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

public abstract class Chart<T> extends View {

    protected T mData;
    private final Legend legend = new Legend();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * These charts don't react to taps, so this changes nothing.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
    }
}
