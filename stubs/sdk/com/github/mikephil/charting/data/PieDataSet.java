// Stand-in for MPAndroidChart (not served): the slices of a pie with their colours and value text.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = Collections.singletonList(Color.rgb(90, 160, 230));
    private List<Integer> valueTextColors = Collections.singletonList(Color.BLACK);
    private float valueTextSize = 13f;
    private boolean drawIcons = true;
    private float sliceSpace;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Slice i gets colours[i % count]. */
    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueTextColors(List<Integer> colors) {
        this.valueTextColors = new ArrayList<>(colors);
    }

    public int getValueTextColor(int index) {
        return valueTextColors.get(index % valueTextColors.size());
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        // The size is stored as given in dp, while MPAndroidChart converts it to pixels, so
        // getValueTextSize returns dp here.
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return drawIcons;
    }

    /** Gap between slices in dp, 0 to 20. */
    public void setSliceSpace(float spaceDp) {
        // The value is clamped but kept in dp, while MPAndroidChart converts the clamped value to
        // pixels.
        sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
