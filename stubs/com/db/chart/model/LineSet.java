// Stand-in for the unserved com.db.chart (WilliamChart) library: the points and line settings of
// one line of a chart.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

public class LineSet {

    private final List<String> labels = new ArrayList<>();
    private final List<Float> values = new ArrayList<>();
    private int color;
    private boolean smooth;
    private float thickness;

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setSmooth(boolean smooth) {
        this.smooth = smooth;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public void addPoint(String label, float value) {
        labels.add(label);
        values.add(value);
    }

    /** Sets the values of the points already added, in order. */
    public void setBandValues(float[] bandValues) {
        for (int i = 0; i < bandValues.length && i < values.size(); i++) {
            values.set(i, bandValues[i]);
        }
    }
}
