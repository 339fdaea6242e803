// Replacement for MPAndroidChart (com.github.mikephil.charting), written for this app: the
// entries of a PieChart with their colours and slice space.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    /**
     * This stays empty until set, so getColor throws; the library starts with one default colour.
     */
    private List<Integer> colors = new ArrayList<>();
    /**
     * In dp.
     */
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * The colour of the slice at this index; the colours repeat when there are fewer than slices.
     */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * The chart doesn't react to taps, so this changes nothing.
     */
    public void setHighlightEnabled(boolean enabled) {
    }
}
