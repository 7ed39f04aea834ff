// Stand-in for XCL-Charts (not served by the registry): a chart renderer drawn by a view. It keeps the drawing range,
// the padding around the plot area, a widening of the plot area and a shift of the plot. Scaling, precision and pan
// settings are taken and not used (the view pans nothing).
package org.xclcharts.renderer;

import android.graphics.Canvas;

public abstract class XChart {

    float width;
    float height;
    float paddingLeft, paddingTop, paddingRight, paddingBottom;
    protected float translateX, translateY;
    private final PlotArea plotArea = new PlotArea();
    private final ClipExt clipExt = new ClipExt();

    public void setChartRange(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setPadding(float left, float top, float right, float bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public float getLeft() {
        return 0;
    }

    public float getRight() {
        return width;
    }

    public void setTranslateXY(float x, float y) {
        translateX = x;
        translateY = y;
    }

    public PlotArea getPlotArea() {
        return plotArea;
    }

    public ClipExt getClipExt() {
        return clipExt;
    }

    public void disableScale() {
    }

    public void disableHighPrecision() {
    }

    public void setPlotPanMode(XEnum.PanMode mode) {
    }

    public abstract void render(Canvas canvas);

    /** The plot area inside the padding; its right edge includes the widening. */
    public class PlotArea {
        private float extWidth;

        public float getLeft() {
            return paddingLeft;
        }

        public float getTop() {
            return paddingTop;
        }

        public float getRight() {
            return width - paddingRight + extWidth;
        }

        public float getBottom() {
            return height - paddingBottom;
        }

        public void extWidth(float width) {
            extWidth = width;
        }

        public float getExtWidth() {
            return extWidth;
        }
    }

    /** Room kept outside the plot; the plain renderer does not clip, so it is not used. */
    public static class ClipExt {
        public void setExtRight(float right) {
        }
    }
}
