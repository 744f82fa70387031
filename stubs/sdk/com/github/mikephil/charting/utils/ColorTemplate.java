// Stand-in for MPAndroidChart (not served): colour sets for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorTemplate {
    /** Five clearly different colours: red, orange, yellow, green, blue. */
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(220, 60, 70), Color.rgb(245, 150, 40), Color.rgb(240, 205, 50),
            Color.rgb(80, 180, 90), Color.rgb(60, 120, 210)
    };

    private ColorTemplate() {
    }

    public static List<Integer> createColors(int[] colors) {
        List<Integer> out = new ArrayList<>();
        for (int color : colors) out.add(color);
        return out;
    }
}
