// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: one slice
// of a PieChart.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private float x;
    private String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }

    public float getValue() {
        return value;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
