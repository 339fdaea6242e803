// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: a y axis of
// BarChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
