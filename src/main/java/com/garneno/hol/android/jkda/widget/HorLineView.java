/*
 * Draws a horizontal scale: a bar split into coloured segments, a name label centred in each
 * segment, value labels at the inner boundaries, and a location marker above the bar. Callers
 * supply labels through setTextData or setTextData1. setTextData places the marker by
 * interpolating a value across numeric thresholds. setTextData1 places it at a fixed segment by a
 * status code. onDraw derives the segment width from the view width, then draws the marker, the
 * bar and the labels in that order.
 */
package com.garneno.hol.android.jkda.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IndexScaleListItem;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HorLineView extends View {
    /**
     * bm is the unscaled marker image; dstbmp is its 70% copy built with matrix, and its height
     * offsets the bar and text below it.
     */
    private Bitmap bm, dstbmp;
    private Paint paint, textPaint;
    private Matrix matrix;
    private String textCorlor = "#8a8989";
    /**
     * Segment colours by index: COLORS for up to four segments, COLORS1 only when there are
     * exactly two.
     */
    private static final String[] COLORS = {"#ACD9F6", "#8FD923", "#FEC111", "#FF9631"};
    private static final String[] COLORS1 = {"#8FD923", "#FEC111"};
    /**
     * bimWidth is the scaled marker width, fixed in createBitMap; intervalWidth is one segment's
     * width, recomputed in every onDraw.
     */
    private int bimWidth, intervalWidth;

    private float fontSize = 12;
    private static final int LINE_HEIGHT = 8;//线条高度

    /**
     * textTopData holds one name per segment; textBottomData holds the boundary values, one fewer
     * than the segments; scaleData holds those boundaries as numbers for marker placement.
     */
    private List<String> textTopData, textBottomData;
    private List<Double> scaleData;
    private String isNormal;
    private String value;

    public HorLineView(Context context) {
        super(context);
        initPaiint();
    }

    /**
     * Number of segments, set to the item count by either setter and used as the divisor for
     * intervalWidth.
     */
    private int interval = 3;


    public void setTextCorlor(String color) {
        this.textCorlor = color;
        textPaint.setColor(Color.parseColor(textCorlor));
        postInvalidate();
    }

    /**
     * Loads one item per segment and clears bloodPressureStatus, so drawBitmap places the marker
     * proportionally from normValue. isNormal "0" picks the normal marker image and anything else
     * the red one. referenceVolist must not be empty, because its last entry is then removed.
     */
    public void setTextData(String isNormal, List<IndexScaleListItem> referenceVolist, String normValue) {
        textTopData = new ArrayList<>();
        textBottomData = new ArrayList<>();
        scaleData = new ArrayList<>();
        this.value = normValue;
        for(IndexScaleListItem scaleListItem : referenceVolist){
            textTopData.add(scaleListItem.getRuleName());
            textBottomData.add(scaleListItem.getRuleValue());
            scaleData.add(ConvUtil.ND(scaleListItem.getRuleValue()));
        }
        // The last item's value is dropped so the rest line up with the interval - 1 inner
        // boundaries, e.g. four items give three boundary labels and three thresholds.
        textBottomData.remove(textBottomData.size()-1);
        scaleData.remove(scaleData.size() - 1);
        interval = textTopData.size();
        bloodPressureStatus = null;
        this.isNormal = isNormal;
        postInvalidate();
    }

    public void setTextData1(List<IndexScaleListItem> referenceVolist, String normValue) {
        textTopData = new ArrayList<>();
        textBottomData = new ArrayList<>();
        for(IndexScaleListItem scaleListItem : referenceVolist){
            textTopData.add(scaleListItem.getRuleName());
            textBottomData.add(scaleListItem.getRuleValue());
        }
        textBottomData.remove(textBottomData.size()-1);
        interval = textTopData.size();
        // A non-null status makes drawBitmap use a fixed slot and also sets the marker colour, so
        // only status "0" shows the normal image; scaleData is left untouched here.
        this.bloodPressureStatus = normValue;
        this.isNormal = bloodPressureStatus;
        postInvalidate();
    }

    /**
     * "0", "1" or "2" select a fixed marker slot; null selects proportional placement from value.
     */
    private String bloodPressureStatus = "0";//状态

    /**
     * requestLayout is needed as well as a redraw because the height in onMeasure includes the
     * font height.
     */
    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
        textPaint.setTextSize(dp(fontSize));
        requestLayout();
        postInvalidate();
    }

    public HorLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaiint();
    }

    public HorLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaiint();
    }

    //初始化画笔和位图
    private void initPaiint() {
        paint = new Paint();
        paint.setStrokeWidth(LINE_HEIGHT);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor(textCorlor));
        textPaint.setTextSize(dp(fontSize));
        textPaint.setAntiAlias(true);
        createBitMap();
    }

    /**
     * Converts dp to pixels rounding to nearest, e.g. 12dp at density 1.33 gives 15.96 + 0.5,
     * truncated to 16.
     */
    private int dp(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Nothing is drawn until a setter has supplied labels, since the text steps index these
        // lists.
        if (textTopData == null || textBottomData == null || textTopData.size() == 0 || textBottomData.size() == 0)
            return;

        // Half a marker width is left at each end so the marker fits at either extreme, e.g. width
        // 400, bimWidth 40 and 3 segments give 120 per segment.
        intervalWidth = (getWidth() - this.bimWidth) / interval;

        // drawBitmap runs first because it rebuilds dstbmp, whose height the bar and text
        // positions read.
        drawBitmap(canvas);
        drawLine(canvas);
        drawTopText(canvas);
        drawBottomText(canvas);

    }

    public void drawLine(Canvas canvas) {
        // The bar starts half a marker width in, so a marker drawn with left edge x has its centre
        // x along the bar.
        float startX = this.bimWidth / 2;
        float y = (this.dstbmp.getHeight() + LINE_HEIGHT + 3);

        for (int i = 0; i < interval; i++) {
            // Exactly two segments use COLORS1; otherwise interval must not exceed the length of
            // COLORS.
            if (interval == 2) {
                paint.setColor(Color.parseColor(COLORS1[i]));
            } else {
                paint.setColor(Color.parseColor(COLORS[i]));
            }
            canvas.drawLine(startX, y, startX + intervalWidth, y, paint);
            startX += intervalWidth;
        }
    }

    /**
     * Picks the marker image by isNormal and rescales it. It then sets the marker's left edge
     * either from bloodPressureStatus or by mapping value onto the segments.
     */
    private void drawBitmap(Canvas canvas) {
        if("0".equals(isNormal)) {
            bm = BitmapUtil.readBitMap(getContext(), R.drawable.blda_sy_location);
        } else {
            bm = BitmapUtil.readBitMap(getContext(),R.drawable.blda_sy_location_red);
        }
        dstbmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

        if(!StringUtils.isNull(this.bloodPressureStatus)) {
            if("0".equals(this.bloodPressureStatus)) {
                // Integer arithmetic: status "0" centres the marker on segment 2, e.g.
                // intervalWidth 101 gives 303 / 2 = 151; "1" and "2" centre it on segments 1 and
                // 3.
                canvas.drawBitmap(dstbmp, intervalWidth * 3/2,0,null);
            } else if("1".equals(this.bloodPressureStatus)){
                canvas.drawBitmap(dstbmp, intervalWidth /2,0,null);
            } else if("2".equals(this.bloodPressureStatus)) {
                canvas.drawBitmap(dstbmp, intervalWidth * 5 /2,0,null);
            }
        } else {
            double normalValue = ConvUtil.ND(this.value);

            double x = 0;
            // Zero or negative values pin the marker to the start of the bar.
            if (normalValue <=0) {
                x = 0;
                canvas.drawBitmap(dstbmp, (float) x, 0,null);
                return;
            }

            int listSize = scaleData.size();

            if(listSize != 1) {
                //计算最后一个增长区域
                double exceedValue = ( scaleData.get(listSize - 1) + scaleData.get(listSize - 1) - scaleData.get(listSize - 2));
                boolean isCheck = false;
                int i = 0;

                // i ends at the first threshold above the value, or at listSize when the value
                // reaches the last threshold.
                for (; i < listSize; i++) {
                    if (normalValue < scaleData.get(i)) {
                        isCheck = true;
                        break;
                    }
                }
                // Values in the extra band map into the final segment, e.g. 120 with thresholds 60
                // and 100 gives (120-100)/40 + 2 = 2.5 segment widths; i equals listSize here, so
                // the branch below keeps this x.
                if (normalValue < exceedValue && !isCheck) {
                    double tepValue = scaleData.get(listSize - 1);
                    double totalValue = exceedValue - tepValue;
                    x =  intervalWidth * (normalValue - tepValue) / totalValue + (this.intervalWidth * listSize);
                    isCheck = true;
                }

                if (isCheck) {
                    // Below the first threshold the segment is scaled from zero, e.g. 30 against
                    // 60 gives half a segment; between thresholds i-1 and i the value interpolates
                    // inside segment i, e.g. 80 gives 1.5 segments.
                    if (i == 0) {
                        //大于最低值，小于第一个值
                        x = intervalWidth * normalValue / scaleData.get(0);
                    }else if (i < listSize) {
                        double tepValue = scaleData.get(i - 1);
                        double totalValue = scaleData.get(i) - tepValue;
                        x = intervalWidth * (normalValue - tepValue) / totalValue + (this.intervalWidth * i);
                    }

                } else {
                    // Values at or past exceedValue pin the marker to the end of the bar.
                    x = (listSize + 1) * intervalWidth;
                }
            } else {
                //只有一个初始值
                double totalValue = scaleData.get(0) * 2;
                if(normalValue > totalValue) {
                    x = (listSize + 1) * intervalWidth;
                } else {
                    x = (listSize + 1) * intervalWidth * normalValue / totalValue;
                }

            }
            // The cast truncates the marker position to a whole pixel.
            canvas.drawBitmap(dstbmp, (int) x, 0,null);
        }
    }

    /**
     * Each name is centred within its segment, shifted by the bar's half-marker inset.
     */
    private void drawTopText(Canvas canvas) {
        float dtx, y, x;
        y = dstbmp.getHeight() + LINE_HEIGHT/2 + getFontHeight() + 3 ;
        for (int i = 0; i < textTopData.size(); i++) {
            dtx = textPaint.measureText(textTopData.get(i));
            x = (intervalWidth - dtx) / 2f + (intervalWidth * i) + (this.bimWidth / 2);
            canvas.drawText(textTopData.get(i), x, y, textPaint);
        }
    }

    /**
     * Each value is centred on the boundary after segment i, so entry 0 sits between the first and
     * second segments.
     */
    private void drawBottomText(Canvas canvas) {
        float dtx, y, x;
        y = dstbmp.getHeight() + LINE_HEIGHT/2 + getFontHeight() + 3 ;
        for (int i = 0; i < textBottomData.size(); i++) {
            dtx = textPaint.measureText(textBottomData.get(i));
            x = (i + 1) * intervalWidth - dtx / 2.0f + (this.bimWidth / 2);
            canvas.drawText(textBottomData.get(i), x, y, textPaint);
        }
    }

    /**
     * Called from every constructor, so the first measure and draw have a bitmap before any data
     * is set. It loads the normal marker, scales it to 70% and records bimWidth. drawBitmap reuses
     * matrix.
     */
    public void createBitMap() {
        bm = BitmapUtil.readBitMap(getContext(),R.drawable.blda_sy_location);
        matrix = new Matrix();
        matrix.postScale(0.7f, 0.7f);
        dstbmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
        bimWidth = dstbmp.getWidth();
    }

    /**
     * 获取系统字体高度
     *
     * @return 高度
     */
    public int getFontHeight() {
        // A separate Paint at the current font size; the height runs from top to descent, rounded
        // up, plus 2 pixels.
        Paint paint = new Paint();
        paint.setTextSize(dp(fontSize));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.top) + 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is the marker, the bar and one text line plus padding; the size in
        // heightMeasureSpec is not consulted.
        int h = (dstbmp.getHeight() + LINE_HEIGHT + getFontHeight() + 5);
        setMeasuredDimension(widthMeasureSpec, h);

    }
}
