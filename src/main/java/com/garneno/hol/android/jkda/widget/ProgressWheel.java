/*
 * Draws a circular progress indicator with three layers: a grey full ring, a coloured arc over it
 * that starts at twelve o'clock and sweeps clockwise by the progress in degrees, and a text
 * centred inside. setProgress, incrementProgress and setText store their value and call
 * invalidate, and onDraw repaints from those fields on each pass.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress wheel: an arc of progress degrees (0 to 360) around a text in its centre.
 */
public class ProgressWheel extends View {
    private static final int FULL = 360;

    private int progress;
    private String text = "";

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and converted with the display density, so at
        // density 2 the stroke is 8 px and the text 28 px.
        float density = context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(4 * density);
        rimPaint.setColor(Color.parseColor("#dddddd"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setColor(Color.parseColor("#22bba7"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Sets the progress in degrees, kept between 0 and 360.
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: -10 becomes 0 and 400 becomes 360.
        this.progress = Math.max(0, Math.min(FULL, progress));
        invalidate();
    }

    /**
     * Adds amount degrees to the progress, stopping at 360.
     */
    public void incrementProgress(int amount) {
        setProgress(progress + amount);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = barPaint.getStrokeWidth();
        // The circle fits the smaller padded side, so a 200 x 120 view without padding gets a 120
        // px circle at its left.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The path is inset by half the stroke, because a stroke is drawn centred on the path and
        // would otherwise be clipped at the edges.
        float left = getPaddingLeft() + stroke / 2;
        float top = getPaddingTop() + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, FULL, false, rimPaint);
        // A start angle of -90 puts the beginning at the top, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down until the glyphs sit vertically centred.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }
}
