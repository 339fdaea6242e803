// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the type of
// the data sets BarData takes.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
