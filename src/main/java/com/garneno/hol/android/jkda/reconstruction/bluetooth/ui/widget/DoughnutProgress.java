/*
 * Draws a ring of twelve short arcs whose opacity falls arc by arc, centred in the smaller side of
 * the view; the view holds no animation state of its own. onMeasure asks for a 60dp square, and
 * onDraw recomputes the stroke width and the oval from the actual size on every draw, so the ring
 * scales to whatever size layout gives it.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 描述：蓝牙扫描、连接时转圈的圆环：一段渐淡的弧，由外部动画(rotate_anim)转动
 */
public class DoughnutProgress extends View {
    /**
     * One paint is reused for all twelve arcs; only its colour changes per arc.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public DoughnutProgress(Context context) {
        super(context);
        init();
    }

    public DoughnutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** wrap_content: a 60dp ring, within what the parent allows. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2.0 the request is 120px; resolveSize caps it at an AT_MOST bound or
        // replaces it with an EXACTLY size.
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Before layout, width or height is still 0, and nothing is drawn.
        if (size <= 0) {
            return;
        }
        // Example: a 120px square gives a 10px stroke and an oval from 10 to 110, so the stroke
        // band and its round caps stay inside the view.
        float stroke = size / 12f;
        mPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        // 12 段弧，透明度逐段降低
        for (int i = 0; i < 12; i++) {
            // Alpha runs 255, 235, … down to 35 at i = 11 and never reaches 0; each arc spans 24°
            // and starts every 30° from the top (-90°), which leaves 6° gaps.
            mPaint.setColor(Color.argb(255 - i * 20, 0x2B, 0xB3, 0x7C));
            canvas.drawArc(mOval, -90 + i * 30, 24, false, mPaint);
        }
    }
}
