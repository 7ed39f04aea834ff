// Stand-in for XCL-Charts (not served by the registry): a plain line chart renderer. It draws each series as lines
// between its points, placed at the category positions across the plot area and at their value between the data
// axis's minimum and maximum, with dots (ring or square), optional value labels, and the category labels below.
// A hidden axis draws nothing; axis lines, tick marks and custom lines are not drawn, and there is no touch line.
package org.xclcharts.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;

import java.util.ArrayList;
import java.util.List;

public class LineChart extends XChart {

    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final DyLine dyLine = new DyLine();
    private volatile List<String> categories = new ArrayList<>();
    private volatile List<LineData> dataSource = new ArrayList<>();
    private IFormatterDoubleCallBack itemLabelFormatter;

    public void setCategories(List<String> categories) {
        this.categories = new ArrayList<>(categories);
    }

    public void setDataSource(List<LineData> dataSource) {
        this.dataSource = new ArrayList<>(dataSource);
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public void setItemLabelFormatter(IFormatterDoubleCallBack formatter) {
        this.itemLabelFormatter = formatter;
    }

    public void setLineAxisIntersectVisible(boolean visible) {
    }

    /**
     * The flag is ignored in this stub, which draws no frame around the plot. In XCL-Charts, true
     * closes the plot area with top and right axis lines.
     */
    public void setAxesClosed(boolean closed) {
    }

    public void setCustomLines(List<CustomLineData> lines) {
    }

    /**
     * This stub always returns false because it has no touch line. In XCL-Charts, this reports
     * whether the touch line was turned on with showDyLine.
     */
    public boolean getDyLineVisible() {
        return false;
    }

    public DyLine getDyLine() {
        return dyLine;
    }

    @Override
    public void render(Canvas canvas) {
        PlotArea plot = getPlotArea();
        float left = plot.getLeft(), right = plot.getRight(), top = plot.getTop(), bottom = plot.getBottom();
        List<String> labels = categories;
        int slots = Math.max(labels.size(), 1);
        float step = slots > 1 ? (right - left) / (slots - 1) : 0;
        double min = dataAxis.min, max = dataAxis.max > dataAxis.min ? dataAxis.max : dataAxis.min + 1;

        canvas.save();
        canvas.translate(translateX, translateY);
        if (categoryAxis.visible) {
            Paint p = categoryAxis.tickLabelPaint;
            p.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawText(labels.get(i), left + i * step, bottom + categoryAxis.tickLabelMargin, p);
            }
        }
        if (dataAxis.visible && dataAxis.steps > 0) {
            Paint p = dataAxis.tickLabelPaint;
            for (double v = min; v <= max + 1e-9; v += dataAxis.steps) {
                String text = String.valueOf(v);
                if (dataAxis.labelFormatter != null) {
                    text = dataAxis.labelFormatter.textFormatter(text);
                }
                canvas.drawText(text, left - dataAxis.tickLabelMargin, y(v, min, max, top, bottom), p);
            }
        }
        for (LineData line : dataSource) {
            List<Double> values = line.values;
            float lastX = 0, lastY = 0;
            for (int i = 0; i < values.size(); i++) {
                Double v = values.get(i);
                if (v == null) {
                    continue;
                }
                float x = left + i * step;
                float y = y(v, min, max, top, bottom);
                if (i > 0 && values.get(i - 1) != null) {
                    canvas.drawLine(lastX, lastY, x, y, line.plotLine.linePaint);
                }
                lastX = x;
                lastY = y;
            }
            Paint dot = line.plotLine.dotPaint;
            for (int i = 0; i < values.size(); i++) {
                Double v = values.get(i);
                if (v == null) {
                    continue;
                }
                float x = left + i * step;
                float y = y(v, min, max, top, bottom);
                if (line.dotStyle == XEnum.DotStyle.RING) {
                    dot.setStyle(Paint.Style.STROKE);
                    dot.setStrokeWidth(3);
                    canvas.drawCircle(x, y, line.dotRadius, dot);
                } else {
                    dot.setStyle(Paint.Style.FILL);
                    canvas.drawRect(x - line.dotRadius, y - line.dotRadius, x + line.dotRadius, y + line.dotRadius, dot);
                }
                if (line.labelVisible) {
                    String text = itemLabelFormatter != null ? itemLabelFormatter.doubleFormatter(v) : String.valueOf(v);
                    line.dotLabelPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, x, y - line.dotRadius * 2, line.dotLabelPaint);
                }
            }
        }
        canvas.restore();
    }

    private static float y(double value, double min, double max, float top, float bottom) {
        return (float) (bottom - (value - min) / (max - min) * (bottom - top));
    }

    /** A data or category axis: its range and steps (data axis), labels and their paints. */
    public static class Axis {
        double min;
        double max;
        double steps;
        float tickLabelMargin;
        boolean visible = true;
        IFormatterTextCallBack labelFormatter;
        final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickMarksPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint tickLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void setAxisMin(double min) {
            this.min = min;
        }

        public void setAxisSteps(double steps) {
            this.steps = steps;
        }

        public void setDetailModeSteps(double steps) {
        }

        public void setTickLabelMargin(int margin) {
            this.tickLabelMargin = margin;
        }

        public Paint getAxisPaint() {
            return axisPaint;
        }

        public Paint getTickMarksPaint() {
            return tickMarksPaint;
        }

        public Paint getTickLabelPaint() {
            return tickLabelPaint;
        }

        /** Hides the whole axis, labels included. */
        public void hide() {
            visible = false;
        }

        public void hideAxisLine() {
        }

        public void showTickMarks() {
        }

        public void hideTickMarks() {
        }

        /**
         * The alignment is ignored in this stub. Data-axis labels keep their paint's own alignment
         * and are anchored tickLabelMargin to the left of the plot. render forces category labels
         * to centre. XCL-Charts applies the given alignment to the tick labels.
         */
        public void setHorizontalTickAlign(Paint.Align align) {
        }

        public void setVerticalTickPosition(XEnum.VerticalAlign align) {
        }

        public void setAxisLineStyle(XEnum.AxisLineStyle style) {
        }

        public void setLabelFormatter(IFormatterTextCallBack formatter) {
            this.labelFormatter = formatter;
        }
    }

    /** The line that follows a touch; the plain chart shows none, so there is never anything to redraw. */
    public static class DyLine {
        public void setCurrentXY(float x, float y) {
        }

        public boolean isInvalidate() {
            return false;
        }
    }
}
