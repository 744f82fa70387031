// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart is not served): a pie chart view.
// Draws each entry as a slice proportional to its value (from the top, clockwise) in the data
// set's colours with the slice gap, the hole with the centre text, the values (as percent of the
// total when setUsePercentValues), entry labels if enabled, a legend row of labels and the
// description text if enabled. Sizes given in dp as in the original API.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

/**
 * A plain View: unlike the library's PieChart, it does not rotate or highlight slices on touch.
 */
public class PieChart extends View {
    private PieData data;
    private Description description = new Description();
    private boolean usePercentValues;
    private CharSequence centerText = "";
    private float centerTextSizeDp = 12f;
    private float holeRadiusPercent = 50f;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setCenterTextSize(float sizeDp) {
        centerTextSizeDp = sizeDp;
    }

    /** Radius of the hole in percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return holeRadiusPercent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float total = data == null ? 0f : data.getYValueSum();
        if (total <= 0f || width <= 0 || height <= 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", left + width / 2, top + height / 2, paint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float legendHeight = dp(20);
        float radius = Math.min(width, height - legendHeight) / 2 - dp(4);
        float cx = left + width / 2;
        float cy = top + (height - legendHeight) / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float holeRadius = radius * holeRadiusPercent / 100f;
        float gapDegrees = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        // slices
        float start = -90f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            // The gap is dropped only when the list holds one entry; the library drops it whenever
            // at most one entry has a non-zero value, so two entries with one zero still get a gap
            // here.
            float drawn = entries.size() > 1 ? sweep - gapDegrees : sweep;
            if (drawn > 0) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, start + (sweep - drawn) / 2, drawn, true, paint);
            }
            start += sweep;
        }

        // hole and centre text
        if (holeRadius > 0) {
            paint.setColor(Color.WHITE);
            // Only the white hole is drawn; the library also draws a translucent circle around it,
            // at 55 percent of the radius by default.
            canvas.drawCircle(cx, cy, holeRadius, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        if (centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(centerTextSizeDp));
            canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }

        // values and labels in the middle of each slice's ring
        float textRadius = (radius + holeRadius) / 2;
        start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            PieEntry entry = entries.get(i);
            float sweep = entry.getValue() / total * 360f;
            double middle = Math.toRadians(start + sweep / 2);
            start += sweep;
            if (entry.getValue() <= 0) continue;
            float x = cx + (float) (Math.cos(middle) * textRadius);
            float y = cy + (float) (Math.sin(middle) * textRadius);
            String value = usePercentValues
                    ? String.format(Locale.US, "%.1f %%", entry.getValue() / total * 100f)
                    : String.format(Locale.US, "%.1f", entry.getValue());
            paint.setColor(set.getValueTextColor(i));
            paint.setTextSize(dp(set.getValueTextSize()));
            canvas.drawText(value, x, y, paint);
            if (drawEntryLabels && entry.getLabel() != null) {
                float lineHeight = paint.getTextSize();
                paint.setColor(entryLabelColor);
                canvas.drawText(entry.getLabel(), x, y + lineHeight, paint);
            }
        }

        // legend: a colour square and the label of each entry, in one row at the bottom
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(dp(11));
        float x = left + dp(4);
        float baseline = top + height - dp(6);
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label == null) continue;
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, baseline - dp(9), x + dp(9), baseline, paint);
            x += dp(13);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x, baseline, paint);
            x += paint.measureText(label) + dp(10);
        }

        // description
        if (description != null && description.isEnabled() && description.getText() != null
                && !description.getText().isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.setTextSize(dp(8));
            paint.setColor(Color.BLACK);
            canvas.drawText(description.getText(), left + width - dp(4), baseline - dp(14), paint);
        }
    }
}
