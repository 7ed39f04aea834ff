/*
 * Self-advancing image banner: a RelativeLayout holding an AGallery, with a row of indicator dots
 * over its bottom edge. InitView must run first to build the children. SetAdapter then adds one
 * dot per real item and starts a chain of one-shot Timer tasks. Each task posts message 0 to the
 * Handler, which steps the selection on the UI thread and schedules the next task. Gallery
 * positions 1..n map to the n dots. A click opens a screen chosen by the matching BannerData's
 * destType, and Stop ends the chain for good.
 */
package com.garneno.hol.android.jkda.widget.banner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.inquiry.doctor.DoctorDetailActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoGallery extends RelativeLayout {

    /**
     * Tick counter advanced by message 0; only its value modulo radioGroupCount decides the
     * selection.
     */
    private int count;
    private AGallery gallery;
    private RadioGroup radioGroup;

    private Drawable pointBg;
    private Drawable pointPressedBg;

    /**
     * Context from InitView, used to start activities on click; for destType 2 it must be an
     * Activity, since it is cast for startActivityForResult.
     */
    private Context mycontext;
    /**
     * Dot width and height in pixels, read in SetIndicator, so it must be set before SetAdapter.
     */
    private int radioImageSize = 10;
    public static int RADIOGROUP_IMAGE_SMALL = 15; // RadioGroup小图标
    public static int RADIOGROUP_IMAGE_MIDDLE = 20; // RadioGroup中图标
    public static int RADIOGROUP_IMAGE_BIG = 25; // RadioGroup大图标

    ArrayList<Drawable> drawables;
    private Timer playTimer = null;
    private PlayOperate playOperate = null;

    /**
     * Set only by Stop and never cleared; once true, pending ticks post nothing and IndicateImage
     * returns at once.
     */
    private boolean isExit = false;
    public boolean isLeftMove = true;

    /**
     * Number of real items, n, set to the adapter count minus two in SetAdapter; the default 4
     * holds until then.
     */
    private int radioGroupCount = 4;
    private int timeInterval = 5000; // 每回的时间间隔,默认是5000毫秒
    /**
     * The alpha byte is zero, so the default indicator background is fully transparent.
     */
    private int backgroundColor = 0xffffff;
    @SuppressLint("RtlHardcoded")
    private int radioGravity = Gravity.RIGHT; // RadioGroup的位置，默认是右侧
    private int gallerySpacing = 1;
    /**
     * About half opacity for items that are not selected.
     */
    private float galleryUnselectedAlpha = 128 / 255f;
    private int isShowRadio = View.VISIBLE;
    private int selectPosition = 0;
    private boolean isPlaying = false;

    /**
     * Must line up index for index with the adapter's items, padding included, since clicks look
     * entries up by gallery position.
     */
    private ArrayList<BannerData> selectBannerDataList = new ArrayList<BannerData>();

    public AutoGallery(Context context) {
        super(context);
    }

    public AutoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int isShowRadio() {
        return isShowRadio;
    }

    public void setIsShowRadio(int isShowRadio) {
        this.isShowRadio = isShowRadio;
    }

    /**
     * Builds the gallery and dot row. SetBackgroundColor, SetRadioGravity, SetGallerySpacing and
     * setIsShowRadio are read only here, so they must be called before it.
     */
    public void InitView(Context context) {
        this.mycontext = context;

        this.SetupContentView(context);
    }

    public int GetTimeInterval() {
        return timeInterval;
    }

    /**
     * 设置轮播的时间间隔
     *
     * @param mTimeInterval
     */
    public void SetTimeInterval(int mTimeInterval) {
        // Read at each StartTimer call from the handler, so a change takes effect from the next
        // tick.
        this.timeInterval = mTimeInterval;
    }

    public int GetBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 设置整体的背景颜色
     *
     * @param mBackgroundColor
     */
    public void SetBackgroundColor(int mBackgroundColor) {
        this.backgroundColor = mBackgroundColor;
    }

    public int GetRadioGravity() {
        return radioGravity;
    }

    /**
     * 设置RadioGroup的位置，示例:Gravity.CENTER
     *
     * @param gravity
     */
    public void SetRadioGravity(int gravity) {
        this.radioGravity = gravity;
    }

    public int GetGallerySpacing() {
        return this.gallerySpacing;
    }

    /**
     * 轮播图之间的间隔
     *
     * @param spacing
     */
    public void SetGallerySpacing(int spacing) {
        this.gallerySpacing = spacing;
    }

    public int GetSelectPosition() {
        return selectPosition;
    }

    public boolean GetIsPlaying() {
        return isPlaying;
    }

    /**
     * 获取轮播数据列表
     *
     * @return
     */
    public ArrayList<BannerData> GetBannerDataList() {
        return selectBannerDataList;
    }

    /**
     * 设置轮播数据列表
     *
     * @param dataList
     */
    public void SetBannerDataList(ArrayList<BannerData> dataList) {
        selectBannerDataList = dataList;
    }

    public int GetRadioGroupImageSize() {
        return this.radioImageSize;
    }

    public void SetRadioGroupImageSize(int size) {
        this.radioImageSize = size;
    }

    /**
     * 启动定时器
     *
     * @param t
     */
    public void StartTimer(long t) {
        // A zero or negative delay is ignored and leaves any current timer running.
        if (t > 0) {
            // Cancels the previous timer first, so at most one tick chain runs.
            StopTimer();

            playTimer = new Timer();
            playOperate = new PlayOperate();
            // One-shot schedule; the repetition comes from message 0 calling StartTimer again.
            playTimer.schedule(playOperate, t);
            isPlaying = true;
        }
    }

    /**
     * 停止定时器
     */
    public void StopTimer() {
        if (playTimer != null) {
            // A cancelled Timer cannot schedule again, which is why StartTimer creates a fresh
            // one.
            playTimer.cancel();
            playTimer = null;
        }
        if (playOperate != null) {
            playOperate.cancel();
            playOperate = null;
        }
        isPlaying = false;
    }

    /**
     * A {@link java.util.TimerTask} that posts a message to the handler
     */
    public class PlayOperate extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread, so it only posts to handler, which runs on the looper of
            // the thread that created this view.
            if (!isExit)
                handler.sendEmptyMessage(0);
        }
    }

    /**
     * 更新相关类
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (gallery.isTouched()) {
                        // After a fling, counting restarts from the first visible position plus
                        // one, so the next tick continues from what the user left showing.
                        count = gallery.getFirstVisiblePosition() + 1;
                        gallery.setTouched(false);
                    } else {
                        count++;
                    }
                    // Example with n = 3: count going from 2 to 3 gives IndicateImage(0), which
                    // wraps to position 3 and dot 0; count 4 then gives position 1 and dot 1.
                    IndicateImage(count % radioGroupCount);
                    // Rescheduling here is what keeps autoplay going.
                    StartTimer(timeInterval);
                }
                break;
                case 1:// 停止
                {
                    StopTimer();
                }
                break;
                case 2: {
                    StartTimer(timeInterval);
                }
            }
        }
    };

    /**
     * 设置 内容的layout
     *
     * @param context
     */
    private void SetupContentView(Context context) {

        this.pointBg = getResources().getDrawable(R.drawable.point);
        this.pointPressedBg = getResources().getDrawable(R.drawable.point_pressed);
        // ----------------------------------------------------------
        // -- 创建圆点
        // ----------------------------------------------------------
        LinearLayout indicator = new LinearLayout(context);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        // The indicator takes its color, gravity and visibility from the fields as they are at
        // this moment.
        indicator.setBackgroundColor(backgroundColor);
        indicator.setGravity(radioGravity);
        indicator.setVisibility(this.isShowRadio);

        this.radioGroup = new RadioGroup(context);
        this.radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        indicator.addView(this.radioGroup);

        // ----------------------------------------------------------
        // -- 创建图片
        // ----------------------------------------------------------
        gallery = new AGallery(context);
        // AGallery needs this back-reference to reach the handler and IndicateImage on a fling.
        gallery.SetAutoPlayGallery(this);
        Gallery.LayoutParams paramGallery = new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
                Gallery.LayoutParams.FILL_PARENT);
        gallery.setLayoutParams(paramGallery);
        gallery.setSpacing(this.gallerySpacing);
        gallery.setUnselectedAlpha(this.galleryUnselectedAlpha);
        gallery.setFadingEdgeLength(5);
        gallery.setHorizontalFadingEdgeEnabled(true);
        gallery.setAnimationCacheEnabled(true);
        gallery.setAnimationDuration(1000);

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips positions past the end of the data list, for example when
                // SetBannerDataList was never called.
                if (selectBannerDataList.size() > position && selectBannerDataList.size() > 0) {
                    BannerData bData = selectBannerDataList.get(position);

                    switch (bData.getDestType()) {
                        case 1:// 跳转到Html5
                        {
                            // destType 1 passes imageParam as the "url" extra.
                            Intent hintent = new Intent(mycontext,
                                    HTML5Activity.class);
                            hintent.putExtra(
                                    "url",
                                    bData.getImageParam());
                            mycontext.startActivity(hintent);
                            break;

                        }
                        case 2:// 跳转到医生详情页
                        {
                            Intent intent = new Intent(mycontext,
                                    DoctorDetailActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // imageParam must be a decimal integer here, or Integer.parseInt
                            // throws.
                            intent.putExtra("doctorId", Integer.parseInt(bData.getImageParam()));
                            intent.putExtra("first", true);
                            ((Activity) mycontext).startActivityForResult(
                                    intent, 998);
                            break;

                        }
                        default:
                            break;
                    }
                }
            }
        });

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The gallery is added first, so the indicator added next draws above it, aligned to the
        // bottom.
        this.addView(gallery, param);

        param = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.addView(indicator, param);
    }

    /**
     * 初始化界面
     *
     * @param adapter adapter
     */
    public void SetAdapter(ImageAdapter adapter) {
        // Subtracts the two padded tail entries; with two or fewer items nothing is set up and no
        // timer starts.
        radioGroupCount = adapter.getCount() - 2;
        if (radioGroupCount > 0) {
            // Dots must exist before the timer starts, because IndicatePoint reads them by index.
            SetIndicator(adapter.getContext(), radioGroupCount);
            gallery.setAdapter(adapter);
            gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    // Recorded so AGallery's fling can step relative to the current item.
                    selectPosition = position;
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            this.StartTimer(this.timeInterval);
        }
    }

    /**
     * 停止滚动
     */
    public void Stop() {
        // Setting isExit first stops any already queued tick from moving the selection.
        isExit = true;
        StopTimer();
        // An empty adapter clears the displayed images.
        gallery.setAdapter(new ImageAdapter(getContext(), new ArrayList<Drawable>()));
        radioGroup.removeAllViews();
    }

    /**
     * 设置底部的指示器
     *
     * @param context context
     * @param size    size
     */
    private void SetIndicator(Context context, int size) {

        for (int i = 0; i < size; i++) {
            ImageView point = new ImageView(context);
            point.setImageDrawable(pointBg);
            point.setScaleType(ImageView.ScaleType.FIT_XY);
            radioGroup.addView(point);
            // Read after addView, because the RadioGroup supplies layout params only then; the
            // pixel size is written into them directly.
            ViewGroup.LayoutParams lp = point.getLayoutParams();
            lp.height = radioImageSize;
            lp.width = radioImageSize;
        }
    }

    /**
     * 选择当前要显示的图片
     *
     * @param index index
     */
    public void IndicateImage(int index) {
        if (isExit)
            return;

        // Positions outside 1..n wrap: 0 or below goes to n, and n+1 or above goes to 1. With n =
        // 3, -1 becomes 3 and 4 becomes 1.
        if (index <= 0) {
            index = radioGroupCount;
        } else if (index >= radioGroupCount + 1) {
            index = 1;
        }
        // false skips the scroll animation.
        gallery.setSelection(index, false);
        // 标示出当前正是哪个点
        IndicatePoint(index);
    }

    /**
     * 标示出当前正是哪个点
     *
     * @param index index
     */
    public void IndicatePoint(int index) {
        // Clears every dot first so exactly one ends up highlighted. Position n maps to dot 0
        // through the modulo, matching the copy of the first item stored there.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            ((ImageView) radioGroup.getChildAt(i)).setImageDrawable(pointBg);
        }
        ((ImageView) radioGroup.getChildAt(index % radioGroupCount)).setImageDrawable(pointPressedBg);
    }

}
