/*
 * A horizontal ruler picker: tick lines spaced mIndicatePadding pixels apart are shifted by
 * mOffset under a fixed centre selection line, and the value under that line is reported to a
 * listener. Dragging feeds pixel deltas through mMove into changeMoveAndValue, which clamps
 * mOffset to [mMaxOffset, 0] and recomputes mValue. On release, countMoveEnd snaps the value to
 * the nearest step and may start a Scroller fling. computeScroll then replays the fling positions
 * as further moves until the fling ends and snaps again. setValue and initViewParam rebuild the
 * offset, bounds and decimal format from the current value.
 */
package com.garneno.hol.android.jkda.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Scroller;

import com.garneno.hol.android.jkda.common.R;
import com.garneno.hol.android.jkda.common.utils.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class JZTRulerView extends View {

    private int mWidth;//view宽度

    private int mHeight;//view高度

    private int mTextPadding;//刻度值与下端的距离

    private float mTextHeight;//刻度值字体的高度

    private int mIndicatePadding;//两刻度间距离

    private int mLineWidth;//刻度线的宽度

    private int mSelWith;//选中线的宽度

    private int mTriWith;//选中线上三角形的宽度

    private Paint mLinePaint;//刻度线画笔

    private Paint mTextPaint;//刻度值字体画笔

    private Paint mSelectPaint;//选中线画笔

    private Paint mReTrianglePaint;//选中线三角形画笔

    private int selectedColor;//选中线的颜色

    private int mTouchSlop;//最小移动量

    private int mMinimumVelocity;

    private int mMaximumVelocity;

    private float mValue;//现在的value

    private float mMinValue;

    private float mMaxValue;

    private float mStep;//每次跳动的值

    private Scroller mScroller;

    /**
     * Pixel delta waiting to be applied; positive moves toward larger values, because it is
     * subtracted from mOffset.
     */
    private int mMove;

    /**
     * Lowest allowed mOffset, reached when mMaxValue sits under the centre line.
     */
    private int mMaxOffset;

    /**
     * Horizontal shift of the ticks in pixels: 0 puts mMinValue at the centre line, and it grows
     * more negative as the value rises.
     */
    private int mOffset;

    /**
     * Last finger x while dragging, or last Scroller x while a fling runs.
     */
    private int mLastMotionX;

    private VelocityTracker mVelocityTracker;

    private boolean mIsDragged;

    /**
     * Number of tick lines, one per mPerSpanValue steps, including both ends.
     */
    private int mTotalLine;

    private int mPerSpanValue = 1;//多少个线属于一个跨度

    private DecimalFormat mDecimalFormat;

    /**
     * Decimal places of a fractional step; it stays 0 for whole steps, so recal rounds to
     * integers.
     */
    private int scale;

    /**
     * 监听滑动后value的变化
     */
    private OnValueChangeListener mListener;

    /**
     * 监听滑动后value的变化接口
     */
    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    /**
     * Stays null while the step is whole, since only initViewParam creates it.
     */
    public DecimalFormat getDecimalFormat() {
        return mDecimalFormat;
    }

    public JZTRulerView(Context context) {
        this(context, null);
    }

    public JZTRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JZTRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Reads the styled attributes, builds the four paints and derives the layout from them, so the
     * paints and initViewParam must be set up before the first draw.
     */
    protected void init(Context context, AttributeSet attrs) {
        mScroller = new Scroller(context);
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RulerView);
        int indicateColor = ta.getColor(R.styleable.RulerView_indicateColor , Color.BLACK);//刻度线的颜色
        int textColor = ta.getColor(R.styleable.RulerView_ruler_textColor , Color.GRAY);//刻度值的颜色
        selectedColor = ta.getColor(R.styleable.RulerView_selectedColor , Color.GRAY);//选中线的颜色
        float textSize = ta.getDimension(R.styleable.RulerView_ruler_textSize, 18.0F);//刻度值的字号
        mMinValue = ta.getFloat(R.styleable.RulerView_begin , 0);//开始值
        mMaxValue = ta.getFloat(R.styleable.RulerView_end , 100);//结束值
        mLineWidth = (int) ta.getDimension(R.styleable.RulerView_indicateWidth, 5.0F);//刻度线的宽度
        mIndicatePadding = (int) ta.getDimension(R.styleable.RulerView_indicatePadding , 15.0F);//两刻度间距
        mTextPadding = (int) ta.getDimension(R.styleable.RulerView_ruler_text_padding , 3.0F);//刻度值与下端间距
        mSelWith = (int) ta.getDimension(R.styleable.RulerView_ruler_sel_with , 3.0F);//选中线宽度
        mTriWith = (int) ta.getDimension(R.styleable.RulerView_ruler_tri_with , 3.0F);//选中线顶端三角形宽度
        mValue = ta.getFloat(R.styleable.RulerView_ruler_value , 0);
        mStep = ta.getFloat(R.styleable.RulerView_ruler_step , 1);
        mPerSpanValue = ta.getInt(R.styleable.RulerView_ruler_span , 1);
        ta.recycle();

        // A wide range raises the fling speed cap: 0 to 1000 with step 1 gives 1000 / 1 / 200 = 5,
        // so the cap is five times the platform maximum, while narrow ranges round down to 0 and
        // are raised to 1.
        int maxVelocitySplit = (int) ((mMaxValue - mMinValue) / mStep / 200);
        if (maxVelocitySplit <= 0) {
            maxVelocitySplit = 1;
        }
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity() * maxVelocitySplit;

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);
        mTextHeight = getFontHeight(mTextPaint);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(mLineWidth);
        mLinePaint.setColor(indicateColor);

        mSelectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectPaint.setStrokeWidth(mSelWith);
        mSelectPaint.setColor(selectedColor);

        mReTrianglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mReTrianglePaint.setColor(selectedColor);
        mReTrianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        initViewParam();

        // Deferred to the message queue, so a listener registered right after construction still
        // receives the initial value.
        post(new Runnable() {
            @Override
            public void run() {
                notifyValueChange();
            }
        });
    }

    /**
     * When true, every touch down turns the selection line green, not just the first.
     */
    private boolean isAllwaysRefreshed = false;

    public void setAllwaysRefreshed(boolean allwaysRefreshed) {
        isAllwaysRefreshed = allwaysRefreshed;
    }

    /**
     * Set by the first touch down, so the colour change runs once unless isAllwaysRefreshed is
     * set.
     */
    private boolean isRefreshed;

    /**
     * 测量文字高度
     */
    private float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * 获取当前value
     */
    public String getValue() {
        // Passes mDecimalFormat, which stays null when the step is whole.
        return NumberUtils.getShowFloat(mValue, mDecimalFormat);
    }

    public void initViewParam() {
        // For 0 to 100 with step 1 and span 1 this gives 100 + 1 = 101 lines.
        mTotalLine = (int) ((mMaxValue - mMinValue) / mStep / mPerSpanValue + 1);//总共多少条线

        // With 101 lines and 15 px spacing this is -1500, which puts the last line at the centre.
        mMaxOffset = -(mTotalLine - 1) * mIndicatePadding;

        mOffset = (int) ((mMinValue - mValue) / mPerSpanValue * mIndicatePadding / mStep);

        if (mStep > 0) {
            if ((mStep - (int) mStep) > 0) {
                // The decimal count is the scale of the step with trailing zeros stripped. For
                // step 0.5 the scale is 1, so the format becomes "#######.#"; step 0.25 gives
                // "#######.##". Whole steps leave mDecimalFormat unset and scale at 0.
                scale = new BigDecimal(String.valueOf(mStep)).stripTrailingZeros().scale();
                String format = "#######.";
                for (int i = 0; i < scale; i++) {
                    format = format + "#";
                }
                mDecimalFormat = new DecimalFormat(format);
            }
        }
    }

    /**
     * 设置value
     */
    public void setValue(final float value) {
        setValue(value, false, false);
    }

    /**
     * 设置value
     */
    public void setValue(final float value, boolean isChangeColor) {
        setValue(value, false, isChangeColor);
    }

    /**
     * 设置value
     */
    public void setValue(final float value, boolean isNeedRefresh, boolean isChangeColor) {
        // The value is not clamped here; initViewParam turns it straight into mOffset.
        this.mValue = value;
        initViewParam();
        // Passes false so the colour change does not invalidate; only isNeedRefresh triggers a
        // redraw.
        if (isChangeColor) {
            changeColor(false);
        }
        if (isNeedRefresh) {
            postInvalidate();
        }
    }

    /**
     * Restores the attribute colour that changeColor replaced with green.
     */
    public void setDefaultColor() {
        this.mSelectPaint.setColor(selectedColor);
        this.mReTrianglePaint.setColor(selectedColor);
        postInvalidate();
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Ignores zero sizes so drawing keeps the last real dimensions.
        if (w <= 0 || h <= 0) return;
        this.mWidth = w;
        this.mHeight = h;
    }


    /**
     * 画尺子底下的刻度
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Integer arithmetic makes this about half the triangle width, rounded down (width 3 gives
        // 9 / 4 = 2, then sqrt 2 truncates to 1), and the ticks start below it.
        int triHeight = (int) Math.sqrt(mTriWith * mTriWith / 4);
        int columnHeight = (int) (mHeight - mTextHeight - mTextPadding - triHeight);

        int srcPointX = mWidth / 2;
        for (int i = 0; i < mTotalLine; i++) {
            // Line i sits at the centre when mOffset equals -i * mIndicatePadding.
            int leftPoint = mOffset + srcPointX + mIndicatePadding * i;
            // Lines outside the view are skipped but still counted, so i keeps matching the value
            // index.
            if (leftPoint < 0 || leftPoint > mWidth) continue;
            int bottomLine;
            if (i % 10 == 0) {
                bottomLine = columnHeight;
            } else if (i % 5 == 0) {
                bottomLine = columnHeight * 7 / 8;
            } else {
                bottomLine = columnHeight * 5 / 8;
            }
            canvas.drawLine(leftPoint, triHeight, leftPoint, bottomLine, mLinePaint);
            if (i % 10 == 0) {
                String text = String.valueOf(NumberUtils.getShowFloat(mMinValue + i * mPerSpanValue * mStep, mDecimalFormat));
                canvas.drawText(text, leftPoint - mTextPaint.measureText(text) / 2, bottomLine + mTextHeight + mTextPadding / 2, mTextPaint);
            }
        }

        drawMiddleLine(canvas);
    }


    /**
     * 画尺子中间的选中线
     */
    private void drawMiddleLine(Canvas canvas) {
        // The selection line spans the full height; a filled triangle with base mTriWith points
        // down from the top edge.
        int midX = mWidth / 2;
        canvas.drawLine(midX, 0, midX, mHeight, mSelectPaint);
        int triW = mTriWith;
        Point one = new Point(midX - triW / 2, 0);
        Point two = new Point(midX + triW / 2, 0);
        int three = (int) Math.sqrt(triW * triW / 4);

        Point fourth = new Point(midX, three);
        Path path = new Path();
        path.moveTo(one.x, one.y);
        path.lineTo(two.x, two.y);
        path.lineTo(fourth.x, fourth.y);
        path.lineTo(one.x, one.y);
        path.close();
        canvas.drawPath(path, mReTrianglePaint);
    }

    /**
     * 手势控制
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps the whole gesture once it gets ACTION_DOWN.
        final int action = event.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        int x = (int) event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A touch during a running fling counts as a drag at once, which stops the fling
                // and keeps the parent from taking the gesture.
                mIsDragged = !mScroller.isFinished();
                if (mIsDragged && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mMove = 0;

                // Turns the selection line green on the first touch, or on every touch when
                // isAllwaysRefreshed is set.
                if (isAllwaysRefreshed || !isRefreshed) {
                    changeColor();
                }
                isRefreshed = true;
                break;

            case MotionEvent.ACTION_MOVE:
                int curPostion = (int) event.getX();
                // mLastMotionX is not updated until dragging starts, so before that the delta is
                // measured from the down point.
                int deltaX = mLastMotionX - curPostion;
                Log.i("RulerView", "deltaX = " + deltaX + ", lastX = " + mLastMotionX + ", curX = " + curPostion);
                // Past the touch slop the parent is told to stop intercepting, so a horizontal
                // drag is not taken by a scrolling container.
                if (!mIsDragged && Math.abs(deltaX) > mTouchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsDragged = true;
                    // Removing the slop stops the ruler from jumping by the distance travelled
                    // before the drag was recognised.
                    if (deltaX > 0) {
                        deltaX -= mTouchSlop;
                    } else {
                        deltaX += mTouchSlop;
                    }
                }
                if (mIsDragged) {
                    mLastMotionX = curPostion;
                    mMove = deltaX;
                    changeMoveAndValue();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // changeMoveAndValue has already cleared mMove, so this mostly snaps the current
                // offset to the nearest step.
                countMoveEnd();
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                float initialVelocity = velocityTracker.getXVelocity();

                // A positive x velocity, with the finger moving right, makes the Scroller x grow,
                // which computeScroll turns into a negative mMove and smaller values.
                if (Math.abs(initialVelocity) > mMinimumVelocity) {
                    mScroller.fling(getScrollX(), 0, (int) initialVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                }
                mIsDragged = false;
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * 计算滑到什么位置
     */
    private void countMoveEnd() {
        // Same clamping as changeMoveAndValue, but it also snaps: offset -157 with 15 px spacing
        // and span 1 gives round(10.47) = 10 steps, then the offset is rebuilt as -150.
        mOffset -= mMove;

        if (mOffset <= mMaxOffset) {
            mOffset = mMaxOffset;
        } else if (mOffset >= 0) {
            mOffset = 0;
        }

        // The reset lets the next fling measure its first delta from 0.
        mLastMotionX = 0;
        mMove = 0;
        mValue = mMinValue + recal(Math.round(1.f * Math.abs(mOffset) / mIndicatePadding * mPerSpanValue) * mStep);
        // Rebuilding the offset from the snapped value keeps the line under the centre matching
        // the reported value.
        mOffset = (int) ((mMinValue - mValue) / mStep / mPerSpanValue * mIndicatePadding);
        Log.i("RulerView", "value = " + mValue + ", mOffset = " + mOffset);
        notifyValueChange();
        postInvalidate();
    }

    public void changeColor() {
        changeColor(true);
    }

    public void changeColor(boolean isPost) {
        // Both the line and the triangle switch to the app_green colour resource; setDefaultColor
        // switches them back.
        this.mReTrianglePaint.setColor(getResources().getColor(R.color.app_green));
        this.mSelectPaint.setColor(getResources().getColor(R.color.app_green));
        if (isPost) {
            postInvalidate();
        }
    }

    /**
     * 滑动时判断现在滑到什么位置
     */
    private void changeMoveAndValue() {
        // Clamps to [mMaxOffset, 0] so dragging or flinging cannot move past either end.
        mOffset -= mMove;

        if (mOffset <= mMaxOffset) {
            mOffset = mMaxOffset;
        } else if (mOffset >= 0) {
            mOffset = 0;
        }
        // The pending move is dropped once applied, so it is not applied again.
        mMove = 0;

        // Unlike countMoveEnd, the value is not snapped to a whole step, so it tracks the finger
        // continuously to scale decimals.
        mValue = mMinValue + recal(1.f * Math.abs(mOffset) / mIndicatePadding * mPerSpanValue * mStep);
        Log.i("RulerView", "value = " + mValue + ", mOffset = " + mOffset);
        notifyValueChange();
        postInvalidate();
    }

    /**
     * 处理浮点运算小数点计算
     */
    private float recal(float input) {
        // Rounds to scale decimals by scaling up, rounding and scaling down: with scale 1, 2.3499
        // becomes 23.499, then 23, then 2.3.
        if (scale > 0) {
            for (int i = 0; i < scale; i++) {
                input = input * 10;
            }
            input = Math.round(input);
            for (int i = 0; i < scale; i++) {
                input = input / 10;
            }
        } else {
            input = Math.round(input);
        }

        return input;
    }

    private void notifyValueChange() {
        if (null != mListener) {
            mListener.onValueChange(mValue);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the Scroller runs, each frame's change in its x becomes mMove; on the final
        // position countMoveEnd snaps and notifies once more.
        if (mScroller.computeScrollOffset()) {
            if (mScroller.getCurrX() == mScroller.getFinalX()) {
                countMoveEnd();
            } else {
                int currX = mScroller.getCurrX();
                // mLastMotionX starts at 0 from countMoveEnd, matching the fling's start at
                // getScrollX(), so the first delta is the full distance from the start.
                mMove = mLastMotionX - currX;
                changeMoveAndValue();
                mLastMotionX = currX;
            }
        }
    }
}
