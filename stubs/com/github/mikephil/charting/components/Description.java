// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: a chart's
// description text. BarChart draws none, so the setting changes nothing.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}
