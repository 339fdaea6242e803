// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: CareFragment
// only declares a field of this type.
package com.github.mikephil.charting.components;

public class LimitLine {
}
