// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the data of
// a BarChart. BarChart draws nothing, so the layout settings change nothing.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setBarWidth(float width) {
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
    }
}
