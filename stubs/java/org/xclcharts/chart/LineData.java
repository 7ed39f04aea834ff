// Stand-in for XCL-Charts (not served by the registry): one line series (values by category index, colour, dots,
// and whether value labels show). The label box settings are taken and not drawn.
package org.xclcharts.chart;

import android.graphics.Paint;

import org.xclcharts.renderer.XEnum;

import java.util.List;

public class LineData {

    final List<Double> values;
    final PlotLine plotLine = new PlotLine();
    final Paint dotLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final LabelOptions labelOptions = new LabelOptions();
    XEnum.DotStyle dotStyle = XEnum.DotStyle.RECT;
    float dotRadius = 5;
    boolean labelVisible;

    /**
     * The key is dropped in this stub. In XCL-Charts it names the series in the chart's legend,
     * and this stub draws no legend.
     */
    public LineData(String key, List<Double> values, int color) {
        this.values = values;
        plotLine.linePaint.setColor(color);
        plotLine.dotPaint.setColor(color);
        dotLabelPaint.setColor(color);
    }

    public void setLabelVisible(boolean visible) {
        this.labelVisible = visible;
    }

    public void setDotStyle(XEnum.DotStyle style) {
        this.dotStyle = style;
    }

    public void setDotRadius(int radius) {
        this.dotRadius = radius;
    }

    public PlotLine getPlotLine() {
        return plotLine;
    }

    public Paint getDotLabelPaint() {
        return dotLabelPaint;
    }

    public LabelOptions getLabelOptions() {
        return labelOptions;
    }

    public static class PlotLine {
        final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PlotLine() {
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(3);
        }

        public Paint getLinePaint() {
            return linePaint;
        }
    }

    public static class LabelOptions {
        private final LabelBox box = new LabelBox();

        public LabelBox getBox() {
            return box;
        }

        public void setLabelBoxStyle(XEnum.LabelBoxStyle style) {
        }
    }

    public static class LabelBox {
        private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Paint getBackgroundPaint() {
            return backgroundPaint;
        }
    }
}
