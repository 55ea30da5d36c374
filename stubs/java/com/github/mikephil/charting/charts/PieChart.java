// Stand-in for MPAndroidChart 2.x (not served by any registry): only the members the app calls,
// a view that draws the data set as slices of a circle, each its share of the total, with a hole,
// the centre text and each slice's value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * Only the slices, their values, the hole and the centre text are drawn. The legend, description,
 * friction, rotation-enabled and per-tap settings are stored but never read, while MPAndroidChart
 * uses them to draw the legend and description and to handle touch.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private String description = "";
    private boolean usePercentValues, drawHole = true, drawCenterText = true, rotationEnabled = true, highlightPerTap = true;
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100;
    private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f, frictionCoef = 0.9f;
    private final float[] offsets = new float[4];

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDescription(String desc) { description = desc; }
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom;
    }
    public void setDragDecelerationFrictionCoef(float coef) { frictionCoef = coef; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setDrawCenterText(boolean enabled) { drawCenterText = enabled; }
    public void setRotationAngle(float angle) { rotationAngle = angle; }
    public void setRotationEnabled(boolean enabled) { rotationEnabled = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setCenterText(CharSequence text) { centerText = text == null ? "" : text; }
    public CharSequence getCenterText() { return centerText; }
    public Legend getLegend() { return legend; }
    public PieData getData() { return data; }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Only redraws in this stub, while MPAndroidChart marks the given slices as highlighted.
     */
    public void highlightValues(Object[] highlights) {
        invalidate();
    }

    /**
     * Redraws at once with no animation, while MPAndroidChart animates the chart over the given
     * duration with the easing curve.
     */
    public void animateY(int durationMillis, Easing.EasingOption option) {
        invalidate();
    }

    /** Each slice's share of the whole in percent (or its raw value without percent values). */
    public float getSliceValue(int index) {
        PieDataSet set = data.getDataSet();
        float val = set.getYVals().get(index).getVal();
        return usePercentValues ? val / set.getYValueSum() * 100f : val;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart shows its no-data text.
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float w = getWidth() - offsets[0] - offsets[2], h = getHeight() - offsets[1] - offsets[3];
        float r = Math.min(w, h) / 2f, cx = offsets[0] + w / 2f, cy = offsets[1] + h / 2f;
        if (r <= 0 || sum <= 0) return;
        RectF box = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getYVals().size(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(box, angle, sweep, true, paint);
            double mid = Math.toRadians(angle + sweep / 2f);
            float tr = r * (drawHole ? (1 + holeRadius / 100f) / 2f : 0.6f);
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * getResources().getDisplayMetrics().density);
            float v = getSliceValue(i);
            String label = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(v) : String.valueOf(v);
            canvas.drawText(label, cx + (float) Math.cos(mid) * tr, cy + (float) Math.sin(mid) * tr, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setAlpha(255);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, r * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.DKGRAY);
            canvas.drawText(centerText.toString(), cx, cy, paint);
        }
    }
}
