/*
 * Expanding ripple: after start(), each frame draws one circle whose radius grows from zero to
 * half the smaller side while its alpha falls, repeating every two seconds. Nothing is drawn
 * before start().
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柔韧度自测时向外扩散的波纹：start() 后圆环从中心扩散、渐隐，循环播放
 */
public class SeismicWaveView extends View {
    private static final long PERIOD = 2000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long mStartTime = -1;

    public SeismicWaveView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public SeismicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
    }

    public void start() {
        mStartTime = System.currentTimeMillis();
        invalidate();
    }

    public boolean isStarted() {
        return mStartTime >= 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStartTime < 0) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Example: 2500 ms after start gives 500 % 2000 = 500 and a fraction of 0.25, so the
        // radius is a quarter of the maximum and the alpha is 191.
        float fraction = ((System.currentTimeMillis() - mStartTime) % PERIOD) / (float) PERIOD;
        mPaint.setColor(Color.argb((int) (255 * (1 - fraction)), 0x23, 0xBB, 0xA7));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        // Requests the next frame in 40 ms, about 25 frames per second, for as long as the view
        // keeps being drawn.
        postInvalidateDelayed(40);
    }
}
