/*
 * Draws a ring indicator: a light gray full circle, a colored arc from the top covering the sweep
 * angle clockwise, and an optional picture in the middle. setProgressAndDrawable stores the state
 * and redraws, and onDraw sizes everything from the view's smaller side.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 指标圆环：灰色底环上画一段彩色弧（扫过的角度），中间画一张状态图片
 */
public class CircleBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mSweepAngle;
    private int mColor = Color.GRAY;
    private Bitmap mBitmap;

    public CircleBar(Context context) {
        super(context);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param sweepAngle 弧扫过的角度（0-360）
     * @param drawableId 中间的图片；0 为无
     * @param color      弧的颜色
     */
    public void setProgressAndDrawable(float sweepAngle, int drawableId, int color) {
        // Clamped to 0–360, so 400 draws a full ring and -10 draws none.
        mSweepAngle = Math.max(0, Math.min(360, sweepAngle));
        mColor = color;
        // The resource is decoded anew on each call; 0 removes the picture.
        mBitmap = drawableId != 0 ? BitmapFactory.decodeResource(getResources(), drawableId) : null;
        invalidate();
    }

    public float getSweepAngle() {
        return mSweepAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // A 140 px square gives a 10 px stroke and a 120 px oval; the stroke is centred on the
        // oval, so the ring keeps half a stroke of margin.
        float stroke = size / 14f;
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        mOval.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(mColor);
        canvas.drawArc(mOval, -90, mSweepAngle, false, mPaint);
        if (mBitmap != null) {
            // The picture is stretched into a square half the oval's width, for example 60 px for
            // a 120 px oval.
            float bw = mOval.width() / 2f;
            RectF dst = new RectF(mOval.centerX() - bw / 2f, mOval.centerY() - bw / 2f,
                    mOval.centerX() + bw / 2f, mOval.centerY() + bw / 2f);
            canvas.drawBitmap(mBitmap, null, dst, null);
        }
    }
}
