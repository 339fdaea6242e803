// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the x axis
// of BarChart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }
}
