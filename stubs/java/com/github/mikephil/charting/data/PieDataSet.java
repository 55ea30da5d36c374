// Stand-in for MPAndroidChart 2.x (not served by any registry): only the members the app calls,
// the slices' values, label and colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<Entry> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<Integer>();
    /**
     * These are only stored, because the PieChart here never asks for them, while MPAndroidChart
     * draws gaps between slices and shifts out highlighted ones.
     */
    private float sliceSpace, selectionShift;

    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public float getYValueSum() {
        float sum = 0;
        for (Entry e : yVals)
            sum += Math.abs(e.getVal());
        return sum;
    }

    public void setSliceSpace(float space) {
        sliceSpace = space;
    }

    public void setSelectionShift(float shift) {
        selectionShift = shift;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF33B5E5 : colors.get(index % colors.size());
    }
}
