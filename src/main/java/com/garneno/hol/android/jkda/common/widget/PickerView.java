package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of texts: the selected text is drawn large in the middle, its neighbours smaller
 * and fainter above and below. Dragging moves the wheel; on release it settles on the nearest text
 * and reports it to the onSelectListener.
 */
public class PickerView extends View {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private static final int TEXT_COLOR = Color.rgb(0x33, 0x33, 0x33);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<String>();
    private int selected;
    private float selectedTextSize;
    private float normalTextSize;
    private Paint.Align align = Paint.Align.CENTER;
    private onSelectListener selectListener;

    private float lastY;
    private float moveOffset;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(TEXT_COLOR);
        selectedTextSize = sp(22);
        normalTextSize = sp(15);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Texts to show, the index shown selected, and the text sizes (sp) of the selected and the
     * other texts.
     */
    public void setData(List<String> data, int selected, float selectedTextSize, float normalTextSize) {
        this.data = data == null ? new ArrayList<String>() : data;
        this.selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        this.selectedTextSize = sp(selectedTextSize);
        this.normalTextSize = sp(normalTextSize);
        moveOffset = 0;
        invalidate();
    }

    /**
     * As setData(data, selected, selectedTextSize, normalTextSize), with the view's width in pixels.
     */
    public void setData(List<String> data, int selected, float selectedTextSize, float normalTextSize, int width) {
        ViewGroup.LayoutParams lp = getLayoutParams() != null ? getLayoutParams()
                : new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.width = width;
        setLayoutParams(lp);
        setData(data, selected, selectedTextSize, normalTextSize);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Texts are drawn against the left edge.
     */
    public void setOnTextLeft() {
        align = Paint.Align.LEFT;
        invalidate();
    }

    /**
     * Texts are drawn against the right edge.
     */
    public void setOnTextRight() {
        align = Paint.Align.RIGHT;
        invalidate();
    }

    public String getSelectedText() {
        return data.isEmpty() ? null : data.get(selected);
    }

    private float rowHeight() {
        return normalTextSize * 2.2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        paint.setTextAlign(align);
        float x = align == Paint.Align.LEFT ? getPaddingLeft()
                : align == Paint.Align.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        float centerY = getHeight() / 2f;
        int rows = (int) (getHeight() / rowHeight()) / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float distance = Math.abs(i * rowHeight() + moveOffset);
            float scale = Math.max(0f, 1f - distance / (getHeight() / 2f));
            paint.setTextSize(normalTextSize + (selectedTextSize - normalTextSize) * scale);
            paint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = paint.getFontMetrics();
            float baseline = centerY + i * rowHeight() + moveOffset - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(index), x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole rows moved change the selected text.
                while (moveOffset > rowHeight() / 2 && selected > 0) {
                    selected--;
                    moveOffset -= rowHeight();
                }
                while (moveOffset < -rowHeight() / 2 && selected < data.size() - 1) {
                    selected++;
                    moveOffset += rowHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveOffset = 0;
                invalidate();
                if (selectListener != null && !data.isEmpty()) {
                    selectListener.onSelect(data.get(selected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
