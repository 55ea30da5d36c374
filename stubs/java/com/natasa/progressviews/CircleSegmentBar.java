// Stand-in for the progress-views library (not served by a registry): a ring showing a percentage, with text in the middle.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.natasa.progressviews.utils.ProgressStartPoint;

public class CircleSegmentBar extends View {
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int padding;
    private int width;
    private float progress;
    private int startDegrees = ProgressStartPoint.DEFAULT.degrees;
    private String text = "";

    public CircleSegmentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setStyle(Paint.Style.STROKE);
        background.setColor(Color.LTGRAY);
        bar.setStyle(Paint.Style.STROKE);
        bar.setColor(Color.rgb(46, 125, 50));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCircleViewPadding(int padding) {
        this.padding = padding;
        invalidate();
    }

    /** Diameter in pixels. */
    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    public void setWidthProgressBackground(float w) {
        background.setStrokeWidth(w);
    }

    public void setWidthProgressBarLine(float w) {
        bar.setStrokeWidth(w);
    }

    public void setStartPositionInDegrees(ProgressStartPoint point) {
        startDegrees = point.degrees;
    }

    /** A plain colour stands for the gradient. */
    public void setLinearGradientProgress(boolean gradient) {
    }

    /** Percent, 0 to 100. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setText(String text, int sizeSp, int color) {
        this.text = text == null ? "" : text;
        textPaint.setTextSize(sizeSp * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (width > 0) {
            setMeasuredDimension(width, width);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = padding + Math.max(background.getStrokeWidth(), bar.getStrokeWidth()) / 2;
        RectF oval = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, background);
        canvas.drawArc(oval, startDegrees, progress * 3.6f, false, bar);
        String[] lines = text.split("\n");
        float y = getHeight() / 2f - (lines.length - 1) * textPaint.getTextSize() / 2;
        for (String line : lines) {
            canvas.drawText(line, getWidth() / 2f, y, textPaint);
            y += textPaint.getTextSize();
        }
    }
}
