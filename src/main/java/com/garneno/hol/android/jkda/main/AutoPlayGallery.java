/*
 * Shows a full-size MyGallery with a strip of indicator dots laid over its bottom edge, and
 * advances the gallery on a timer. setAdapter builds the dots, wires the item click and selection
 * listeners, and schedules a one-shot PlayOperate. That task runs on the Timer's own thread and
 * only posts message 0. The handler then works on the thread that created this view: it moves
 * count on, selects the image, lights its dot and schedules the next task. stop sets isExit,
 * cancels the timer and empties the gallery and the dots.
 */
package com.garneno.hol.android.jkda.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MedicalMainActivity;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AutoPlayGallery extends RelativeLayout {
    
    /**
     * The alpha byte is zero, so the dot strip's background is fully transparent and the gallery
     * shows through it.
     */
    private static final int  BASE_BACKGROUND_COLOR = 0x00FFFFFF ;
    
    private MedicalMainActivity mainActivity ;
    
    private MyGallery mGallery ;
    
    private Bitmap pointBg ;//非选中点
    private Bitmap pointPressedBg ;//选中点
    
    /**
     * Running step counter: message 0 adds one, message 2 subtracts one, and a touch resyncs it
     * from the gallery; only count % radioGroupCount ever reaches indicateImage.
     */
    private int count ;
    /**
     * Milliseconds between automatic steps; setDuration changes it only for the next startTimer
     * call.
     */
    private int duration = 5000 ;//自动滑动间隔时间
    /**
     * Strip height in dip, read once by setupContentView during construction, so calling setHeight
     * afterwards does not resize the existing strip.
     */
    private int height = 30 ;//高度
    private Thread autoPlayThread ;
    private boolean flag = false ;//检查线程是否在运行
    private int selectPosition = 0 ;
    private Timer playTimer = null ;
    private PlayOperate playOperate = null ;
    /**
     * Set by stop and read by PlayOperate; no method in this class clears it, so once stopped,
     * later timer tasks post nothing.
     */
    private boolean isExit = false ;
    private int size = 0 ;
    public boolean isLeftMove = true;//是否往左移动
    
    /**
     * Fixed at four: setIndicator builds this many dots, and every index passed to indicateImage
     * or indicatePoint is reduced modulo it, whatever number of drawables the adapter holds.
     */
    private int radioGroupCount = 4;//需要显示的点的个数
    private RadioGroup radioGroup ;//点
    public int selectid = 0 ; //默认显示 0 号图片
    
    ArrayList<Drawable> drawables ;
    
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // After a touch the gallery may rest on any item, so count restarts one past the
                // first visible position; e.g. first visible 2 gives count 3, and 3 % 4 = 3 is
                // shown.
                if (mGallery.isTouched()) {//如果用户刚刚触摸点
                    count = mGallery.getFirstVisiblePosition() + 1;
                    mGallery.setTouched(false) ;//重新设置
                }else {
                    count ++ ;
                }
                
                indicateImage(count % radioGroupCount) ;//设置当前显示的图片
                startTimer(duration) ;//开始
                break;
            case 1:
                stopTimer() ;//结束计时器
                break;   
                
            case 2:
                // Steps back one and wraps below zero to the last drawable index, so the modulo
                // below never sees a negative count.
                count -- ;
                if (count < 0) {
                    count = size - 1 ;
                }
                indicateImage(count % radioGroupCount) ;//设置当前显示的图片
                startTimer(duration) ;//开始
            // Message 3 reschedules the next step without moving the image.
            case 3:
                startTimer(duration) ;
                break ;
            }
            
        }
        
    } ;

    public AutoPlayGallery(Context context) {
        super(context);
        setupContentView(context) ;
    }

    public AutoPlayGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupContentView(context) ;
    }

    public AutoPlayGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupContentView(context) ;
    }
    
    /**
     * A cancelled java.util.Timer cannot take new tasks, so each call discards any pending timer
     * and task and schedules a fresh one-shot task t ms ahead; the handler calls this again after
     * every step, which keeps the loop going.
     */
    public void startTimer(long t) {
        //先停止
        stopTimer() ;
        playTimer = new Timer() ;
        playOperate = new PlayOperate() ;
        playTimer.schedule(playOperate, t) ;       
    }
    
    /**
     * The null checks let this run when nothing is scheduled; cancelling the Timer also lets its
     * background thread end.
     */
    public void stopTimer() {
        if (playTimer != null) {
            playTimer.cancel() ;
            playTimer = null ;
        }
        
        if (playOperate != null) {
            playOperate.cancel() ;
            playOperate = null ;
        }
    }
    
    /**
     * Runs on the Timer thread, so it touches no views and only hands message 0 to the handler.
     */
    public class PlayOperate extends TimerTask{

        @Override
        public void run() {
            if (!isExit) {
                handler.sendEmptyMessage(0) ;
            }
        }
        
    }
    
    public int getSelectPosition() {
        return selectPosition ;
    }
    
    public void setMedicalMainActivity(MedicalMainActivity mainActivity) {
        this.mainActivity = mainActivity ;
    }
    
    private void setupContentView(Context context) {
        pointBg = BitmapFactory.decodeResource(getResources(), R.drawable.point) ;
        pointPressedBg = BitmapFactory.decodeResource(getResources(), R.drawable.point_pressed) ;
        LinearLayout ll = new LinearLayout(context) ;
        // Converts the dip height to pixels for this display; e.g. 30 dip at density 2.0 gives 60
        // px.
        int heightPX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics()) ;
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPX)) ;
        ll.setBackgroundColor(BASE_BACKGROUND_COLOR) ;
        // Pushes the dots to the right end of the strip.
        ll.setGravity(Gravity.RIGHT) ;
        radioGroup = new RadioGroup(context) ;
        radioGroup.setOrientation(LinearLayout.HORIZONTAL) ;
        ll.addView(radioGroup) ;
        mGallery = new MyGallery(context) ;
        mGallery.setAutoPlayGallery(this) ;
        Gallery.LayoutParams paramGallery = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT) ;
        mGallery.setLayoutParams(paramGallery) ;
        
        mGallery.setSpacing(1);
        mGallery.setUnselectedAlpha(1.0f);
        mGallery.setHorizontalFadingEdgeEnabled(false) ;
        // The gallery is added before the strip, so the strip is drawn on top of it along the
        // bottom edge.
        addView(mGallery, new LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)) ;
        RelativeLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) ;
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) ;
        addView(ll, param) ;
    }
    
    public void setAdapter(ImageAdapter imageAdapter) {
        drawables = imageAdapter.getDrawables() ;
        // With a null or empty drawable list nothing is wired and no timer starts, so the gallery
        // stays still.
        if (drawables != null && drawables.size() > 0) {
            setIndicator(imageAdapter.getContext(), radioGroupCount);
            mGallery.setAdapter(imageAdapter);
            mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                        int arg2, long arg3) {
                    if (AutoPlayGallery.this.mainActivity != null) {
                        // A tap on any image only forwards message 0 to the main activity's
                        // handler, and only once setMedicalMainActivity has supplied that
                        // activity.
                        AutoPlayGallery.this.mainActivity.mainHandler.sendEmptyMessage(0); 
                    }
                }
            }) ;
            mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1,
                        int position, long arg3) {
                    // Fires for user swipes and also for indicateImage's setSelection, keeping
                    // selectPosition and the lit dot in step with what is shown.
                    selectPosition = position ;
                    indicatePoint(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    
                }
            }) ;
            size = drawables.size() ;
            startTimer(duration) ;
        }
    }
    
    public void stop() {
        isExit = true ;
        stopTimer() ;
        // An adapter over an empty list clears the shown images; after the dots are removed,
        // indicatePoint has no children to light until setIndicator runs again.
        mGallery.setAdapter(new ImageAdapter(getContext(), new ArrayList<Drawable>())) ;
        radioGroup.removeAllViews() ;
    }
    
    public boolean isPlaying() {
        return flag ;
    }
    
    public ArrayList<Drawable> getDrawables() {
        return drawables ;
    }
    
    /**
     * 设置自动滑动时间：默认5秒，5000ms
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration ;
    }
    
    public void setHeight(int height) {
        this.height = height ;
    }
    
    private void setIndicator(Context context, int size) {
        
        for(int i=0;i<size;++i){
             
            ImageView point=new ImageView(context);
            point.setImageResource(R.drawable.point);
             
            radioGroup.addView(point);
        }
    }
    
    /**
     * Maps the step index onto gallery positions 1 to 4: 0 or less becomes 4 and 5 becomes 1. So
     * count 8 gives 8 % 4 = 0, position 4, and dot 4 % 4 = 0. The selection is set without
     * animation, and the dot is lit here as well as by the selection listener.
     */
    public void indicateImage(int position) {  //改变imageban时
      //处理越界    
        if (position <= 0) {  
            position = 4;   
        }else if (position == 5) {  
            position = 1;  
        }
        this.selectid = position;
        mGallery.setSelection(position, false); 
        indicatePoint(position);  
     }    
    
    private void imageViewInAniamtion(int position) {
        ImageView img =  (ImageView) mGallery.getChildAt(position);
    }
    
    /**
     * Builds a 500 ms slide to the left by one full own width, and marks isLeftMove.
     */
    private Animation getTranslateAnimation() {
        AnimationSet as = new AnimationSet(true);
        TranslateAnimation ta =  new TranslateAnimation(  
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,  
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,  
                Animation.RELATIVE_TO_SELF, 0.0f);  
        isLeftMove = true;
        ta.setDuration(500); 
        as.addAnimation(ta); 
        return as;
    }
    
    /**
     * Resets every dot to the plain bitmap and then lights one, reducing position modulo the dot
     * count; e.g. position 4 lights dot 0. setIndicator must have added the dots first.
     */
    public void indicatePoint(int position) {
        for(int i=0;i<radioGroup.getChildCount();++i){
            (  (ImageView)radioGroup.getChildAt(i)).setImageBitmap(pointBg);
        }
        ((ImageView)radioGroup.getChildAt(position%radioGroupCount)).setImageBitmap(pointPressedBg);
       
    }

}
