package com.garneno.hol.android.jkda.main;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 轮播图里的 Gallery：手指按下时暂停自动轮播并记下被触摸，抬起后重新计时；一次滑动只翻一张
 */
public class MyGallery extends Gallery {

    private AutoPlayGallery autoPlayGallery;
    private boolean touched = false;

    public MyGallery(Context context) {
        super(context);
    }

    public void setAutoPlayGallery(AutoPlayGallery autoPlayGallery) {
        this.autoPlayGallery = autoPlayGallery;
    }

    public boolean isTouched() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                if (autoPlayGallery != null) {
                    autoPlayGallery.handler.sendEmptyMessage(1);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoPlayGallery != null) {
                    autoPlayGallery.handler.sendEmptyMessage(3);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
