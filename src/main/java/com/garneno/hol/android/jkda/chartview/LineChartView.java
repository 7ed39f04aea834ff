/*
 * Draws one or more line series over shaded value bands and reveals the series one at a time from
 * a background thread. setData stores the inputs. chartLabels pads the category labels,
 * chartDataSetData builds one LineData per series, and chartRender configures an XCL-Charts
 * LineChart, including how wide its plot can pan. render paints the bands, dashed mark lines,
 * value labels and legend by hand, then draws the chart on top. The animation thread swaps growing
 * subsets of chartData into the chart, and chartData doubles as the lock it shares with setData.
 */
package com.garneno.hol.android.jkda.chartview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.CustomLineData;
import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.chart.ScatterData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.renderer.info.AnchorDataPoint;

public class LineChartView extends BaseChartView implements Runnable {
    private String TAG = "LineChartView";
    /**
     * Configured by chartRender, fed by the animation thread and drawn last in render.
     * onSizeChanged keeps its range equal to the view size.
     */
    private LineChart chart = new LineChart();
    /**
     * Category labels after chartLabels has padded them. The same list object is handed to
     * setCategories, so it is cleared and refilled in place.
     */
    private LinkedList<String> labels = new LinkedList<String>();
    /**
     * Holds every series built by chartDataSetData, in input order. It is also the lock that
     * setData and the animation thread hold while this list is cleared or copied.
     */
    private LinkedList<LineData> chartData = new LinkedList<LineData>();
    /**
     * Passed to the chart only on the last animation step, and only when it is not empty.
     */
    private List<CustomLineData> mCustomLineDataset = new LinkedList<CustomLineData>();
    private List<ScatterData> chartScatterData = new LinkedList<ScatterData>();
    List<AnchorDataPoint> mAnchorSet = new ArrayList<AnchorDataPoint>();
    /**
     * Value range that the band and mark positions in render are scaled against.
     */
    private Double lineYMax;
    private Double lineYMin;
    private Double lineYStep;
    /**
     * Band boundaries in data units, read in order so that each one closes the band opened by the
     * previous one. While this is null, render draws nothing, not even the chart.
     */
    private Double[] yMarkStep;
    private String[] XLables;
    /**
     * Unit text drawn after the "单位:" (unit) prefix. An empty string hides it.
     */
    private String topDW = "";
    /**
     * Pixel offsets and text size used by render and chartRender. setData raises all four on large
     * screens.
     */
    private int yLabTitlePos = 65;
    private int labTextSize = 20;
    private int xLayTiltePos = 25;
    private int rectRightPos = 40;

    private List<ChartPointData> lineChartPointList;
    private Thread animationThread;

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The order of the calls matters: chartLabels must run before chartRender, because it can
     * lengthen XLables and chartRender sizes the pannable width from that length.
     */
    public void setData(String[] xlables, Double yMax, Double yMin, List<ChartPointData> cPoints, Double[] markStep, String dw) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Both sides must reach 1080 px: a 1080x1920 screen qualifies, while a 720x1280 one keeps
        // the defaults.
        if (dm.widthPixels >= 1080 && dm.heightPixels >= 1080) {//是否是高清屏
            labTextSize = 28;
            yLabTitlePos = 85;
            xLayTiltePos = 40;
            rectRightPos = 60;
        }

        this.topDW = dw;
        this.yMarkStep = markStep;

        this.lineChartPointList = cPoints;
        this.XLables = xlables;
        this.lineYMax = yMax;
        this.lineYMin = yMin;
        // Five equal intervals: yMax 100 and yMin 0 give a step of 20.
        this.lineYStep = (yMax - yMin) / 5;
        // The interrupt and the clear happen under the lock the animation thread takes before it
        // reads chartData. An old thread that gets the lock afterwards therefore sees its
        // interrupt flag and returns without copying from the list being rebuilt.
        synchronized (chartData) {
            if (animationThread != null) {
                animationThread.interrupt();
            }
            chartData.clear();
        }
        chartLabels();
        chartDataSetData(cPoints);
        chartRender();
        // Every call stops the previous animation thread and starts a new one.
        animationThread = new Thread(this);
        animationThread.start();
    }

    //填充数据集
    private void chartDataSetData(List<ChartPointData> cPoints) {

        if (cPoints != null && cPoints.size() > 0) {
            chartData.clear();

            for (ChartPointData chartPointData : cPoints) {
                LineData lineData = new LineData("", chartPointData.getLinePList(), chartPointData.getLineColor());
                lineData.setLabelVisible(chartPointData.isVisible());
                lineData.setDotStyle(chartPointData.getLineDoStyle());
                lineData.getPlotLine().getLinePaint().setStrokeWidth(3);
                lineData.setDotStyle(XEnum.DotStyle.RING);
                lineData.setDotRadius(8);
                lineData.getDotLabelPaint().setColor(Color.rgb(98, 210, 194));
                lineData.setLabelVisible(false);
                lineData.getLabelOptions().getBox().getBackgroundPaint().setColor(Color.rgb(76, 76, 76));
                lineData.getLabelOptions().setLabelBoxStyle(XEnum.LabelBoxStyle.TEXT);
                chartData.add(lineData);
            }
        }

    }


    /**
     * Rebuilds labels from XLables and may replace XLables itself. A single label gets a blank
     * second entry, more than five labels are padded with blanks, and two to five labels pass
     * through unchanged.
     */
    private void chartLabels() {
        labels.clear();
        if (XLables != null && XLables.length > 0) {
            int length = XLables.length;
            if (XLables.length == 1) {
                String[] xtitleStrings = {XLables[0], " "};
                XLables = xtitleStrings;
            } else if (XLables.length > 5) {
                // The integer result is the padded length: 6 labels become 10 (6*5/3), and 8
                // become 13 (40/3), with every added entry a single space.
                String[] xtitleStrings = new String[XLables.length * 5 / 3];
                for (int i = 0; i < xtitleStrings.length; i++) {
                    if (i < XLables.length) {
                        xtitleStrings[i] = XLables[i];
                    } else {
                        xtitleStrings[i] = " ";
                    }
                }
                XLables = xtitleStrings;
            }


            for (int i = 0; i < XLables.length; i++) {
                labels.add(XLables[i]);
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        chart.setChartRange(w, h);
    }

    /**
     * Sets padding, the extra plot width, axis styling and label formatters. Any exception is
     * logged, and the rest of the setup after the failing call is skipped.
     */
    private void chartRender() {
        try {
            int[] ltrb = getBarLnDefaultSpadding();
            // The left padding is fixed at 45 dp. The other three sides come from
            // getBarLnDefaultSpadding, read as left, top, right and bottom.
            chart.setPadding(DensityUtil.dip2px(getContext(), 45), ltrb[1], ltrb[2], ltrb[3]);


            if (lineChartPointList != null && lineChartPointList.size() > 0) {
                // Only the first series decides the width. An empty or null cPoints list skips the
                // width setup.
                int pointcount = lineChartPointList.get(0).getLinePList().size();
                if (pointcount > 0) {
                    int with = (int) (chart.getRight() - chart.getLeft());
                    int lineleft = 50;
                    int linewith;
                    // Fewer than six points shrink the plot by 80 px. Otherwise each label adds
                    // 100 px of pannable width, so 10 padded labels give 50 + 1000 = 1050.
                    if (pointcount < 6) {
                        linewith = -80;
                    } else {
                        linewith = lineleft + XLables.length * 100;
                    }


                    if (pointcount != 1) {
                        chart.setTranslateXY(lineleft, 0);

                        chart.getPlotArea().extWidth(linewith);
                    } else {

                        // A lone point is centered: with a 600 px range, the plot shrinks by 300
                        // and shifts right by 250.
                        chart.getPlotArea().extWidth(-with / 2);
                        chart.setTranslateXY(with / 2 - lineleft, 0);

                    }


                    pointcount = (int) chart.getPlotArea().getExtWidth();

                    pointcount = pointcount + 1;
                }

            }

            // With scaling off and horizontal pan mode, the extra width set above is reached by
            // dragging sideways.
            chart.disableScale();
            chart.disableHighPrecision();
            chart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
            chart.setCategories(labels);
            chart.getDataAxis().setAxisMax(lineYMax);
            chart.getDataAxis().setAxisMin(lineYMin);
            chart.getDataAxis().setAxisSteps(lineYStep);
            chart.getDataAxis().setDetailModeSteps(1);
            chart.getDataAxis().setTickLabelMargin(0);
            chart.getDataAxis().getAxisPaint().setStrokeWidth(6);
            chart.getDataAxis().getTickMarksPaint().setStrokeWidth(2);
            // The data axis is hidden, and render draws its own min, max and mark labels in its
            // place.
            chart.getDataAxis().hide();
            chart.getCategoryAxis().getAxisPaint().setStrokeWidth(6);
            chart.getCategoryAxis().showTickMarks();
            chart.getDataAxis().getAxisPaint().setColor(Color.rgb(127, 204, 204));
            chart.getCategoryAxis().getAxisPaint().setColor(Color.rgb(127, 204, 204));
            chart.getDataAxis().getTickMarksPaint().setColor(Color.rgb(127, 204, 204));
            chart.getCategoryAxis().getTickMarksPaint().setColor(Color.rgb(127, 204, 204));
            chart.getCategoryAxis().hideAxisLine();
            chart.getCategoryAxis().hideTickMarks();
            chart.getCategoryAxis().setTickLabelMargin(xLayTiltePos);

            chart.getCategoryAxis().getTickLabelPaint().setColor(Color.rgb(133, 133, 133));
            chart.getCategoryAxis().getTickLabelPaint().setTextSize(labTextSize);

            chart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);

            chart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
            chart.getDataAxis().getTickLabelPaint().setTextSize(labTextSize);

            chart.getDataAxis().setAxisLineStyle(XEnum.AxisLineStyle.FILLCAP);
            chart.getDataAxis().setVerticalTickPosition(XEnum.VerticalAlign.MIDDLE);

            //y轴坐标文本格式化
            chart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // "12.6" is shown as "13". A value that is not numeric makes parseDouble throw
                    // NumberFormatException.
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return (label);
                }
            });

            //数据点标签格式化
            chart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    // One decimal place: 3.14 becomes "3.1".
                    DecimalFormat df = new DecimalFormat("#0.0");
                    String label = df.format(value).toString();
                    return (label);
                }
            });


            chart.setLineAxisIntersectVisible(true);
            chart.setAxesClosed(false);

            //extRight的值只是估算,取得大概大小
            chart.getClipExt().setExtRight(150.f);


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    private void chartDesireLines(List<CLineData> lineDataList) {
    }

    @Override
    public void render(Canvas canvas) {
        try {
            if (this.yMarkStep != null) {


                // Plot height in pixels, used to turn data values into heights above the plot's
                // bottom edge.
                float h = chart.getPlotArea().getBottom() - chart.getPlotArea().getTop();
                int left = ((int) chart.getPlotArea().getLeft() - 10);
                int top = ((int) chart.getPlotArea().getTop());
                int right = ((int) chart.getPlotArea().getRight() + rectRightPos);
                int bottom = ((int) chart.getPlotArea().getBottom());
                int rb = bottom;
                // Index 0 colors the lowest band. Index 1 colors the second band and the
                // normal-range legend swatch, and index 2 the top band and the abnormal-range
                // swatch.
                int[] colorfix = new int[]{Color.rgb(253, 232, 227), Color.rgb(219, 251, 246), Color.rgb(252, 219, 212)};
                int colortitle = Color.rgb(244, 95, 75);

                if (this.yMarkStep != null && this.yMarkStep.length > 0) {

                    int count = 0;
                    boolean iscor = true;
                    // A single negative mark skips every per-mark label, band and line. rb then
                    // stays at bottom, so the fill after the loop covers the whole plot.
                    for (Double y : this.yMarkStep) {
                        if (y < 0) {
                            iscor = false;
                            break;
                        }
                    }
                    if (iscor) {
                        for (double y : this.yMarkStep) {
                            // With min 0, max 100 and a plot 500 px high, a mark at 20 gives hg =
                            // 100, so its line sits 100 px above the bottom.
                            float hg = (float) (((y - lineYMin) / (lineYMax - lineYMin)) * h);


                            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                            paint.setTextSize(labTextSize);
                            int color = Color.rgb(0, 0, 0);
                            paint.setColor(color);
                            canvas.drawText(String.valueOf(y), (float) chart.getPlotArea().getLeft() - yLabTitlePos, (float) (chart.getPlotArea().getBottom() - hg + 5), paint);

                            // Only the first three marks open bands. Later marks get just a label
                            // and a dashed line.
                            if (count < colorfix.length) {
                                Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
                                paintRect.setColor(colorfix[count]);
                                paintRect.setStyle(Paint.Style.FILL);
                                Rect rect;
                                // The third band runs up to the plot top instead of stopping at
                                // its own mark.
                                if (count == 2) {
                                    rect = new Rect(left, top, right, rb);
                                } else {
                                    rect = new Rect(left, (int) (bottom - hg), right, rb);
                                }
                                // rb moves up to this mark, so the next band starts where this one
                                // ended.
                                rb = bottom - (int) hg;
                                paintRect.setAlpha(100);
                                canvas.drawRect(rect, paintRect);
                            }


                            Paint paintline = new Paint();
                            paintline.setStyle(Paint.Style.STROKE);
                            paintline.setColor(Color.rgb(192, 157, 151));
                            // Dashes 5 px long with 5 px gaps, offset by 2 px.
                            PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 2);
                            paintline.setPathEffect(effects);
                            paintline.setStrokeWidth(1);
                            int ltop = (int) (bottom - hg);
                            canvas.drawLine(left, ltop, right, ltop, paintline);


                            count++;
                        }
                    }
                }
                // Fills everything above the last mark that had a band with the top color. With
                // two marks, this is the region above the second line.
                Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintRect.setColor(colorfix[colorfix.length - 1]);
                paintRect.setStyle(Paint.Style.FILL);
                Rect rect = new Rect(left, top, right, rb);
                paintRect.setAlpha(100);
                canvas.drawRect(rect, paintRect);


                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(labTextSize);
                int color = Color.rgb(0, 0, 0);
                paint.setColor(color);
                // The min and max labels sit at the plot's bottom and top edges, lined up with the
                // mark labels.
                canvas.drawText(String.valueOf(lineYMin), (float) chart.getPlotArea().getLeft() - yLabTitlePos, (float) (chart.getPlotArea().getBottom() + 5), paint);
                canvas.drawText(String.valueOf(lineYMax), (float) chart.getPlotArea().getLeft() - yLabTitlePos, (float) (chart.getPlotArea().getTop() + 5), paint);


                Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint1.setTextSize(labTextSize);
                color = Color.rgb(115, 115, 115);
                paint1.setColor(color);
                if (topDW.length() > 0) {
                    canvas.drawText("单位:" + topDW, (float) chart.getPlotArea().getLeft() - yLabTitlePos, (float) (chart.getPlotArea().getTop() - 20), paint1);
                }
                // "异常范围" (abnormal range) and "正常范围" (normal range) sit to the right of their
                // swatches, which use colorfix[2] and colorfix[1] at alpha 200.
                canvas.drawText("异常范围", (float) chart.getPlotArea().getRight() - 100, (float) (chart.getPlotArea().getTop() - 20), paint1);
                canvas.drawText("正常范围", (float) chart.getPlotArea().getRight() - 250, (float) (chart.getPlotArea().getTop() - 20), paint1);
                Paint paintRect1 = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintRect1.setColor(colorfix[1]);
                paintRect1.setStyle(Paint.Style.FILL);
                Rect rect1 = new Rect((int) chart.getPlotArea().getRight() - 285, (int) chart.getPlotArea().getTop() - 38, (int) chart.getPlotArea().getRight() - 260, (int) chart.getPlotArea().getTop() - 15);
                paintRect1.setAlpha(200);
                canvas.drawRect(rect1, paintRect1);
                paintRect1.setColor(colorfix[2]);
                Rect rect2 = new Rect((int) chart.getPlotArea().getRight() - 135, (int) chart.getPlotArea().getTop() - 38, (int) chart.getPlotArea().getRight() - 110, (int) chart.getPlotArea().getTop() - 15);
                canvas.drawRect(rect2, paintRect1);
                chart.render(canvas);
            }


        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> lst = new ArrayList<XChart>();
        lst.add(chart);
        return lst;
    }

    @Override
    public void run() {
        try {
            chartAnimation();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Each series appears about 700 ms after the previous one: with three series, the first shows
     * at about 500 ms, the second at about 1200 ms and the third at about 1900 ms. An interrupt
     * during a sleep throws, is caught, and ends the loop.
     */
    private void chartAnimation() {
        try {
            // The count is read once, so series added after this point are not animated by this
            // thread.
            int count = chartData.size();
            for (int i = 0; i < count; i++) {

                Thread.sleep(150);

                if (i == count - 1 && mCustomLineDataset.size() > 0) {
                    chart.setCustomLines(mCustomLineDataset);
                }

                Thread.sleep(350);

                synchronized (chartData) {
                    // This check covers an interrupt that arrives after the last sleep, since the
                    // sleep only throws when it is waiting.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    LinkedList<LineData> animationData = new LinkedList<LineData>();
                    // Each step shows the first i + 1 series, so earlier lines stay while the next
                    // one is added.
                    for (int j = 0; j <= i; j++) {
                        animationData.add(chartData.get(j));
                    }
                    chart.setDataSource(animationData);
                }
                // postInvalidate is used because this runs off the UI thread. The second call
                // after 200 ms asks for one more redraw of the same data.
                postInvalidate();
                Thread.sleep(200);

                postInvalidate();
            }
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    //触屏抬起时按Axis标线位置重绘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the view keeps receiving the rest of each gesture, including the
        // ACTION_UP handled here.
        super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (chart.getDyLineVisible()) {
                chart.getDyLine().setCurrentXY(event.getX(), event.getY());
                if (chart.getDyLine().isInvalidate()) invalidate();
            }
        }
        return true;
    }
}
