package com.garneno.hol.android.jkda.ui.report.fancyflowcover;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal row of cards (a Gallery) where cards away from the centre are turned (up to the
 * max rotation), faded (unselected alpha) and greyed (unselected saturation); the effect grows
 * with the distance from the centre up to the action distance.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    private final Camera camera = new Camera();
    private final Paint saturationPaint = new Paint();
    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private int maxRotation = 0;
    private int actionDistance = Integer.MAX_VALUE;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    /**
     * Distance in pixels from the centre at which a card gets the full effect.
     */
    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
        invalidate();
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
        invalidate();
    }

    /**
     * Saturation of a card far from the centre: 1 keeps its colours, 0 makes it grey.
     */
    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
        invalidate();
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    private float effectFactor(View child) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        float distance = Math.abs(center - childCenter);
        return actionDistance == Integer.MAX_VALUE ? Math.min(1f, distance / Math.max(1, child.getWidth()))
                : Math.min(1f, distance / actionDistance);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        float factor = effectFactor(child);
        t.setAlpha(1f - (1f - unselectedAlpha) * factor);
        if (maxRotation != 0) {
            int direction = child.getLeft() + child.getWidth() / 2 < getWidth() / 2 ? 1 : -1;
            Matrix matrix = t.getMatrix();
            camera.save();
            camera.rotateY(direction * maxRotation * factor);
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
            matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
        }
        return true;
    }

    /**
     * Cards far from the centre first: those left of the selected card from the left, those right
     * of it from the right, the selected card last, so a nearer card lies over a farther one.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int selected = getSelectedItemPosition() - getFirstVisiblePosition();
        if (selected < 0 || selected >= childCount) {
            return i;
        }
        return i < selected ? i : i == childCount - 1 ? selected : childCount - 1 - (i - selected);
    }

    /**
     * The card a touch lands on, as the cards are drawn: the one drawn last over a point takes it.
     */
    @Override
    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            int index = getChildDrawingOrder(getChildCount(), i);
            getChildAt(index).getHitRect(frame);
            if (getChildAt(index).getVisibility() == VISIBLE && frame.contains(x, y)) {
                return getFirstVisiblePosition() + index;
            }
        }
        return INVALID_POSITION;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (unselectedSaturation >= 1f) {
            return super.drawChild(canvas, child, drawingTime);
        }
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(1f - (1f - unselectedSaturation) * effectFactor(child));
        saturationPaint.setColorFilter(new ColorMatrixColorFilter(cm));
        int count = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), saturationPaint);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(count);
        return result;
    }
}
