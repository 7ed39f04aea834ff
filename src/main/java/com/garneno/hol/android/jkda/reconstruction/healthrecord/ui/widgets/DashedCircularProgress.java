/*
 * Dashed score ring: 100 short arcs around the circle, starting at the top, colored up to the
 * score and light gray after it. setValue clamps the score to 0..100 and redraws.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 生活方式得分的虚线圆环：100 段刻度，得分内的刻度着色
 */
public class DashedCircularProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mValue;

    public DashedCircularProgress(Context context) {
        super(context);
    }

    public DashedCircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param value 得分 0-100
     */
    public void setValue(float value) {
        mValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    public float getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        for (int i = 0; i < 100; i++) {
            // A segment is colored while its index is below the value, so 37.5 colors segments 0
            // to 37, which is 38 of them.
            mPaint.setColor(i < mValue ? Color.parseColor("#23BBA7") : Color.LTGRAY);
            // Each segment takes a 3.6-degree slot and draws only its first 1.8 degrees, leaving
            // an equal gap.
            canvas.drawArc(mOval, -90 + i * 3.6f, 1.8f, false, mPaint);
        }
    }
}
