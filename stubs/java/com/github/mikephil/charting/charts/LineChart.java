// Stand-in for MPAndroidChart (not served by the registry): a plain line chart view. It draws the data it is given
// on a Canvas: the whole x range at once, the y range of the left axis (fixed or fitted to the data and limit lines),
// fills, lines between points, circles, the left axis's limit lines, x labels (at whole x from the first point to
// the last) and y labels, and the marker view above each highlighted point. Touch, zoom, animation, legend and
// description settings are taken and not used.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends View implements LineDataProvider {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private MarkerView marker;
    private Highlight[] highlights = new Highlight[0];

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** wrap_content: 200dp high; the width fills what the parent gives. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    public LineData getLineData() {
        return data;
    }

    public void clear() {
        data = null;
        highlights = new Highlight[0];
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis takes settings but is never drawn, unlike MPAndroidChart, which draws it
     * unless it is disabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The legend takes settings but is never drawn; MPAndroidChart draws it by default.
     */
    public Legend getLegend() {
        return legend;
    }

    /** Nothing is drawn without data, so the text is not used. */
    public void setNoDataText(String text) {
    }

    /**
     * MPAndroidChart draws the description text in a corner of the chart; here it is ignored.
     */
    public void setDescription(Description description) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void highlightValues(Highlight[] highlights) {
        this.highlights = highlights == null ? new Highlight[0] : highlights;
        invalidate();
    }

    /**
     * MPAndroidChart animates the lines in along x over the given time; here the chart only
     * redraws at once.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** The whole x range is always shown. */
    public void fitScreen() {
    }

    /**
     * In MPAndroidChart this limits how much of the x range is visible, with the rest reached by
     * scrolling; here it and moveViewToX do nothing.
     */
    public void setVisibleXRangeMaximum(float range) {
    }

    public void moveViewToX(float x) {
    }

    /**
     * MPAndroidChart fills the plot area with a background colour when this is on; nothing is
     * filled here.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * No touch handling exists here, so this and the drag, scale, zoom and highlight-by-drag
     * settings below do nothing; highlights come only from highlightValues, not from taps as in
     * MPAndroidChart.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setKeepPositionOnRotation(boolean keep) {
    }

    public void setClipValuesToContent(boolean clip) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
            if (set.isDrawFilledEnabled() && set.getFillFormatter() != null) {
                float fill = set.getFillFormatter().getFillLinePosition(set, this);
                yMin = Math.min(yMin, fill);
                yMax = Math.max(yMax, fill);
            }
        }
        if (xMin > xMax) {
            return;
        }
        // x labels go only where the chart has points: from the first point's x to the last's
        float firstX = xMin, lastX = xMax;
        for (LimitLine line : axisLeft.getLimitLines()) {
            yMin = Math.min(yMin, line.getLimit());
            yMax = Math.max(yMax, line.getLimit());
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? xMin : xAxis.getAxisMinimum();
        xMax = Float.isNaN(xAxis.getAxisMaximum()) ? xMax : xAxis.getAxisMaximum();
        yMin = Float.isNaN(axisLeft.getAxisMinimum()) ? yMin : axisLeft.getAxisMinimum();
        yMax = Float.isNaN(axisLeft.getAxisMaximum()) ? yMax : axisLeft.getAxisMaximum();
        if (xMax <= xMin) {
            xMax = xMin + 1;
        }
        // MPAndroidChart pads a fitted y range by the axis's top and bottom space (10% each by
        // default); here the range fits the data, fills and limit lines exactly.
        if (yMax <= yMin) {
            yMax = yMin + 1;
        }

        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        float left = getPaddingLeft() + (labelsShown(axisLeft) ? textSize * 3 : textSize);
        float right = getWidth() - getPaddingRight() - textSize;
        float top = getPaddingTop() + textSize;
        float bottom = getHeight() - getPaddingBottom() - (labelsShown(xAxis) ? textSize * 2 : textSize);
        if (right <= left || bottom <= top) {
            return;
        }
        Mapper m = new Mapper(xMin, xMax, yMin, yMax, left, right, top, bottom);

        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = m.y(line.getLimit());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth() * density);
            paint.setPathEffect(line.getDashPathEffect());
            Path path = new Path();
            path.moveTo(left, y);
            path.lineTo(right, y);
            canvas.drawPath(path, paint);
            paint.setPathEffect(null);
            if (line.getLabel() != null && line.getLabel().length() > 0) {
                paint.setStyle(line.getTextStyle());
                paint.setStrokeWidth(0.5f);
                paint.setColor(line.getTextColor());
                paint.setTypeface(line.getTypeface());
                paint.setTextSize(line.getTextSize() * density);
                LimitLine.LimitLabelPosition position = line.getLabelPosition();
                boolean atLeft = position == LimitLine.LimitLabelPosition.LEFT_TOP || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean below = position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM || position == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                paint.setTextAlign(atLeft ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(line.getLabel(), atLeft ? left : right, below ? y + paint.getTextSize() : y - 4 * density, paint);
                paint.setTypeface(null);
                paint.setTextSize(textSize);
            }
        }

        for (ILineDataSet set : data.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                float fillY = m.y(set.getFillFormatter() != null ? set.getFillFormatter().getFillLinePosition(set, this) : yMin);
                Path fill = new Path();
                fill.moveTo(m.x(set.getEntryForIndex(0).getX()), fillY);
                for (int i = 0; i < n; i++) {
                    fill.lineTo(m.x(set.getEntryForIndex(i).getX()), m.y(set.getEntryForIndex(i).getY()));
                }
                fill.lineTo(m.x(set.getEntryForIndex(n - 1).getX()), fillY);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(set.getColor());
            for (int i = 1; i < n; i++) {
                Entry a = set.getEntryForIndex(i - 1);
                Entry b = set.getEntryForIndex(i);
                canvas.drawLine(m.x(a.getX()), m.y(a.getY()), m.x(b.getX()), m.y(b.getY()), paint);
            }
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < n; i++) {
                    Entry e = set.getEntryForIndex(i);
                    paint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(m.x(e.getX()), m.y(e.getY()), set.getCircleRadius() * density, paint);
                }
            }
        }

        // Unlike MPAndroidChart, no grid lines or axis lines are drawn; only labels follow.
        paint.setStyle(Paint.Style.FILL);
        if (labelsShown(xAxis)) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            // MPAndroidChart spaces x labels by a computed interval and label count; here one
            // label goes at each whole x, so a range of 0 to 100 gets 101 labels.
            for (int x = (int) Math.ceil(Math.max(xMin, firstX)); x <= Math.min(xMax, lastX); x++) {
                canvas.drawText(label(xAxis, x), m.x(x), bottom + textSize * 1.5f, paint);
            }
        }
        // MPAndroidChart rounds y label values to even steps; here labels are spread evenly from
        // yMin to yMax, so 0 to 7 with 4 labels gives 0, 2.3, 4.7 and 7.
        if (labelsShown(axisLeft) && axisLeft.getLabelCount() > 1) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int k = 0; k < axisLeft.getLabelCount(); k++) {
                float y = yMin + k * (yMax - yMin) / (axisLeft.getLabelCount() - 1);
                canvas.drawText(label(axisLeft, y), left - textSize / 2, m.y(y) + textSize / 3, paint);
            }
        }

        if (marker != null) {
            for (Highlight h : highlights) {
                ILineDataSet set = data.getDataSetByIndex(h.getDataSetIndex());
                Entry e = set == null || !set.isHighlightEnabled() ? null : entryAt(set, h.getX());
                if (e == null) {
                    continue;
                }
                marker.refreshContent(e, h);
                marker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
                canvas.save();
                canvas.translate(m.x(e.getX()) - marker.getWidth() / 2f, m.y(e.getY()) - marker.getHeight());
                marker.draw(canvas);
                canvas.restore();
            }
        }
    }

    private static boolean labelsShown(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private static String label(AxisBase axis, float value) {
        if (axis.getValueFormatter() != null) {
            return axis.getValueFormatter().getFormattedValue(value, axis);
        }
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    /** The entry whose x is nearest to x. */
    private static Entry entryAt(ILineDataSet set, float x) {
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }

    /** Maps chart values to view pixels. */
    private static final class Mapper {
        final float xMin, xMax, yMin, yMax, left, right, top, bottom;

        Mapper(float xMin, float xMax, float yMin, float yMax, float left, float right, float top, float bottom) {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }

        float x(float value) {
            return left + (value - xMin) / (xMax - xMin) * (right - left);
        }

        float y(float value) {
            return bottom - (value - yMin) / (yMax - yMin) * (bottom - top);
        }
    }
}
