/*
 * Times how long the user keeps two fingers on the screen for a flexibility test. onTouchEvent
 * draws a SeismicWaveView under each finger, and once the pointer with id 1 lands it starts a
 * background thread that adds one to timer every second. Lifting a finger while others stay down,
 * or reaching 100 seconds, posts one message to the main-thread handler. The handler grades timer
 * through healthResult, opens HealthTestResultActivity with the result list and finishes this
 * screen. The touch code, the timer thread and the handler share isRunning, timer and isPointUp.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.widgets.SeismicWaveView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

import java.util.ArrayList;

/**
 * FileName: HealthFlexibility2MainActivity
 * Profile: 柔韧性测试界面,检测双点触摸，记录时间
 */
public class HealthFlexibility2MainActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    /**
     * Marks a pointer slot as not tracked; ACTION_MOVE skips the second finger while
     * mSecondaryPointerId holds it.
     */
    private final static int INVALID_ID = -1;
    private int mActivePointerId = INVALID_ID; // 初始化idp指针
    private int mSecondaryPointerId = INVALID_ID;

    private float mPrimaryLastX = -1; // 初始化x,y位置
    private float mPrimaryLastY = -1;
    private float mSecondaryLastX = -1;
    private float mSecondaryLastY = -1;

    private RelativeLayout rl_root;
    private SeismicWaveView seismicWave;
    private SeismicWaveView seismicWave1;
    ImageView iv1;
    ImageView iv2;
    private int screenWidth;
    private int screenHeight; // 屏幕的宽高

    /**
     * Loop flag for the timer thread; it is cleared on pointer up, up, cancel, onPause or when
     * timer reaches 100.
     */
    private Boolean isRunning = true;
    /**
     * Whole seconds counted by the timer thread, starting at 0 and capped at 100.
     */
    private int timer = 0;
    /**
     * Makes sure the result is posted only once: the pointer-up path and the 100-second path each
     * set it after posting, and only onResume clears it.
     */
    private Boolean isPointUp = false;

    //测试结果
    private ArrayList<String> tempResult;
    private final String HEALTH_RESULT = "HEALTH_RESULT";
    private String TEST_TYPE = "TEST_TYPE";

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LoggerUtils.i("Tester----", "time" + timer);
            //结果处理
            tempResult = healthResult();

            Intent intent = new Intent(HealthFlexibility2MainActivity.this, HealthTestResultActivity.class);
            intent.putStringArrayListExtra(HEALTH_RESULT, tempResult);
            // The result screen receives the graded list under HEALTH_RESULT and the number 2
            // under TEST_TYPE.
            intent.putExtra(TEST_TYPE, 2);
            startActivity(intent);

            // Finishing takes this screen off the back stack, so leaving the result screen does
            // not return here.
            finish();
        }

    };

    public HealthFlexibility2MainActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each visit starts with timer at 0 and allows one result message again.
        isPointUp = false;
        timer = 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Timing ends with the screen; onResume readies a fresh test for the next two-finger hold.
        isRunning = false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_health_flexibility2;
    }

    @Override
    protected void initViewsAndEvents() {
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setBackgroundResource(R.color.health_bg);
        topBar.setTitleAndLeftButton("柔韧性测试", R.drawable.back1, this);
        TextView tv_title = topBar.getmTitle();
        tv_title.setTextColor(getResources().getColor(R.color.white));

        seismicWave = (SeismicWaveView) findView(R.id.seismicWave);
        seismicWave1 = (SeismicWaveView) findView(R.id.seismicWave1);
        rl_root = (RelativeLayout) findView(R.id.rl_root);
        iv1 = (ImageView) findView(R.id.iv1);
        iv2 = (ImageView) findView(R.id.iv2);
        // Screen size in pixels; moveViewWithFinger uses it to choose which edges to anchor each
        // wave view to.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The masked action drops the pointer-index bits, so ACTION_POINTER_DOWN and
        // ACTION_POINTER_UP match whichever finger caused them.
        final int action = MotionEventCompat.getActionMasked(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The first finger gets a fresh wave view in rl_root, and this field now points to
                // that new view, which ACTION_MOVE positions.
                seismicWave = new SeismicWaveView(this);
                seismicWave.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                rl_root.addView(seismicWave);
                final int pointerIndex = event.getActionIndex();
                // A pointer's id stays fixed while its finger is down, but its index can change,
                // so the id is stored and turned back into an index on each move.
                mActivePointerId = event.getPointerId(pointerIndex);
                mPrimaryLastX = MotionEventCompat.getX(event, pointerIndex);
                mPrimaryLastY = MotionEventCompat.getY(event, pointerIndex);
                LoggerUtils.i("Tester----", "ACTION_DOWN" + "mActivePointerId" + mActivePointerId);

                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                final int secondDownPointerIndex = event.getActionIndex();
                mSecondaryPointerId = event.getPointerId(secondDownPointerIndex);
                // Only the pointer with id 1 starts the test; when the first finger holds id 0,
                // that is the second finger down. Other extra fingers start nothing here.
                if (mSecondaryPointerId == 1) {

                    // Both waves start animating, and the timer thread counts on from the current
                    // value of timer.
                    seismicWave.start();
                    seismicWave1 = new SeismicWaveView(this);
                    seismicWave1.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    rl_root.addView(seismicWave1);
                    seismicWave1.start();
                    mSecondaryLastX = event.getX(secondDownPointerIndex);
                    mSecondaryLastY = MotionEventCompat.getY(event, secondDownPointerIndex);
                    LoggerUtils.i("Tester----", "ACTION_POINTER_DOWN" + "mSecondaryPointerId" + mSecondaryPointerId);
                    isRunning = true;
                    //启动计时线程
                    thread();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                try {
                    // Looks up the first finger by its saved id; if that id is gone the index is
                    // -1, getX throws, and the catch below drops this move event.
                    final int pointerIndex1 = event.findPointerIndex(mActivePointerId);

                    final float x = MotionEventCompat.getX(event, pointerIndex1);
                    final float y = MotionEventCompat.getY(event, pointerIndex1);
                    LoggerUtils.i("Tester----x", x + "--" + y);
                    moveViewWithFinger(seismicWave, x, y);

                    final int pointerCount = MotionEventCompat.getPointerCount(event);
                    LoggerUtils.i("Tester----x", "ACTION_MOVE--" + "pointerCount:" + pointerCount + "-mSecondaryPointerId:" + mSecondaryPointerId);
                    if (mSecondaryPointerId != -1) {

                        // Searches for pointer id 1 directly rather than mSecondaryPointerId, so
                        // the second wave follows only that finger.
                        final int secondaryIndex = MotionEventCompat.findPointerIndex(event, 1);
                        LoggerUtils.i("Tester----x", "secondaryIndex:" + secondaryIndex);
                        if (secondaryIndex != -1 && secondaryIndex < pointerCount) {
                            final float x1 = MotionEventCompat.getX(event, secondaryIndex);
                            final float y1 = MotionEventCompat.getY(event, secondaryIndex);
                            moveViewWithFinger(seismicWave1, x1, y1);
                            LoggerUtils.w("Tester----secondX", x1 + "--" + y1);

                        }
                    }

                } catch (IllegalArgumentException ex) {
                    // 指针索引无效时忽略
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:

                // Lifting one of several fingers removes every wave view at once.
                rl_root.removeAllViews();
                final int pointerIndex2 = MotionEventCompat.getActionIndex(event);
                final int pointerId = MotionEventCompat.getPointerId(event, pointerIndex2);
                LoggerUtils.w("Tester----secondX", "pointerIndex:" + pointerIndex2 + "--" + "pointerId:" + pointerId);
                //计时结束
                if (!isPointUp) {
                    // Clearing isRunning lets the timer thread's loop end after its current sleep.
                    isRunning = false;
                    Message msg = new Message();
                    msg.obj = timer;
                    handler.sendMessage(msg);
                    isPointUp = true;

                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                rl_root.removeAllViews();
                // A cancelled hold is not timed on.
                isRunning = false;
                // With the secondary id back to INVALID_ID, later ACTION_MOVE events stop
                // positioning the second wave.
                mSecondaryPointerId = INVALID_ID;
                mActivePointerId = INVALID_ID;
                mPrimaryLastX = -1;
                mPrimaryLastY = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * ***********移动view实现*********
     */

    /**
     * 将移动的Pointer的X,Y坐标转换成坐标利用RelativeLayout.LayoutParams将View设置到对应的坐标
     */

    private void moveViewWithFinger(View view, float rawX, float rawY) {

        // Each call builds new params, so rules from the last position are dropped; a view that
        // crosses from the right half to the left loses ALIGN_PARENT_RIGHT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int x = (int) rawX - (view.getWidth() / 2);// 这是将rawX，RawY换算成view中心的坐标
        int y = (int) rawY - (view.getHeight() / 2);// 这是将rawX，RawY换算成view中心的坐标

        // On the right half, the view is anchored to the right edge. Example: screenWidth 1080,
        // view width 200 and rawX 800 give x 700 and rightMargin 1080 - 700 - 200 = 180, so the
        // right edge sits at 900 and the centre at 800.
        if (rawX > screenWidth / 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = screenWidth - x - view.getWidth();
            LoggerUtils.e("MainActivity", "params.rightMargin:" + params.rightMargin);

        } else {
            params.leftMargin = x;
        }
        // Vertical placement works the same way: below the middle, the view hangs from the bottom
        // edge with bottomMargin screenHeight - y - height; otherwise topMargin is y.
        if (rawY > screenHeight / 2) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = screenHeight - y - view.getHeight();
            LoggerUtils.e("MainActivity", "params.bottomMargin:" + params.bottomMargin);

        } else {
            params.topMargin = y;
        }
        view.setLayoutParams(params);
    }

    //计时功能
    private void thread() {
        // Each call starts a new thread, whose loop reads isRunning and timer, both shared with
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        // Because it sleeps before checking, the first increment lands one second
                        // after the second finger touches down.
                        Thread.currentThread().sleep(1000);

                        // At 100 seconds the thread posts the result itself and sets isPointUp, so
                        // a later finger lift does not post a second one.
                        if (timer == 100) {
                            isRunning = false;
                            Message msg = new Message();
                            msg.obj = timer;
                            handler.sendMessage(msg);
                            isPointUp = true;

                        } else {
                            timer++;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }).start();
    }

    //结果处理
    private ArrayList<String> healthResult() {
        // Grades timer into three bands and returns two items: Conv.NS of the count, then a
        // sentence built from string resources. Example: timer 75 falls in 61 to 99 and yields
        // flexibility, 75 and flexibility_good joined together.
        tempResult = new ArrayList<String>();
        if (timer == 100) {
            tempResult.add(Conv.NS(timer));
            tempResult.add(getResources().getString(R.string.flexibility) + timer + getResources().getString(R.string.flexibility_perfect));
        } else if (timer <= 99 && timer >= 61) {
            tempResult.add(Conv.NS(timer));
            tempResult.add(getResources().getString(R.string.flexibility) + timer + getResources().getString(R.string.flexibility_good));
        } else if (timer <= 60 && timer >= 0) {
            tempResult.add(Conv.NS(timer));
            tempResult.add(getResources().getString(R.string.flexibility) + timer + getResources().getString(R.string.flexibility_bad));
        }
        return tempResult;
    }

    @Override
    public void onLeftButtonClick() {
        // The back button leaves without posting a result; onPause then stops the timer loop.
        finish();

    }
}
