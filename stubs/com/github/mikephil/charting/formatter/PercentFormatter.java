// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the value
// formatter PieData takes. PieChart draws no values, so it formats nothing.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
