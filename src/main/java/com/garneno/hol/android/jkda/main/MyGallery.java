package com.garneno.hol.android.jkda.main;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The picture strip of AutoPlayGallery: a fling marks it touched and stops the auto play, which
 * restarts from the picture the user left visible.
 */
public class MyGallery extends Gallery {
    private AutoPlayGallery autoPlayGallery;
    private boolean isTouched = false;

    public MyGallery(Context context) {
        super(context);
    }

    public void setAutoPlayGallery(AutoPlayGallery gallery) {
        this.autoPlayGallery = gallery;
    }

    public void setTouched(boolean b) {
        this.isTouched = b;
    }

    public boolean isTouched() {
        return this.isTouched;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        setTouched(true);
        autoPlayGallery.handler.sendEmptyMessage(1);
        autoPlayGallery.handler.sendEmptyMessage(3);
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
