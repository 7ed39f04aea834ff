/*
 * Score ring: a light gray full circle, a colored arc drawn clockwise from the top over the set
 * angle, and the set text centered inside. Each setter clamps its value or replaces null, then
 * requests a redraw.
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
 * 自测得分圆环：弧扫过得分对应的角度，中间写得分
 */
public class CircleRoundBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mSweepAngle;
    private String mText = "";

    public CircleRoundBar(Context context) {
        super(context);
    }

    public CircleRoundBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSweepAngle(float sweepAngle) {
        // Clamped to 0..360 degrees, so 400 draws a full ring and -10 draws no arc.
        mSweepAngle = Math.max(0, Math.min(360, sweepAngle));
        invalidate();
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // Example: a 280 by 300 view uses size 280 and stroke 20. The oval is a 240-wide square
        // inset one stroke width from the square's edges, at left 20 and top 30.
        float stroke = size / 14f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#23BBA7"));
        // -90 degrees is the top of the circle, and positive sweeps run clockwise.
        canvas.drawArc(mOval, -90, mSweepAngle, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4f);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Offsetting the baseline by half of ascent plus descent puts the vertical middle of the
        // text on the ring's center.
        canvas.drawText(mText, mOval.centerX(), mOval.centerY() - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
    }
}
