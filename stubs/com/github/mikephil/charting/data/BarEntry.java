// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: one bar.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
