// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the easing
// BarChart's animations take.
package com.github.mikephil.charting.animation;

public enum Easing {
    Linear
}
