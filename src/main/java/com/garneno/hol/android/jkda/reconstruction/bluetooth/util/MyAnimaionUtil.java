/*
 * Plays a two-step vertical roll on a TextView. First the old value slides up by the view's height
 * plus an extra distance; then the text switches to the new value, which slides in from that same
 * distance below; the callback fires when it settles. The second animation is built and started
 * only inside the first one's end listener, which is what places the text change between the two
 * moves.
 */
package com.garneno.hol.android.jkda.reconstruction.bluetooth.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * 描述：指标数值的滚动动画：旧值向上滚出，新值从下方滚入，结束后回调
 */
public class MyAnimaionUtil {
    /**
     * Length of each step in milliseconds, so a full roll takes 600 ms.
     */
    private static final long DURATION = 300;
    private static MyAnimaionUtil instance;

    /**
     * Creates the shared instance on first use; synchronized so that two threads cannot each
     * create one.
     */
    public static synchronized MyAnimaionUtil getInstance() {
        if (instance == null) {
            instance = new MyAnimaionUtil();
        }
        return instance;
    }

    /**
     * @param distance 额外滚动的距离(dp)
     */
    public void showGundong(final TextView textView, String oldValue, final String newValue, int distance, final CallbackInterface callbackInterface) {
        textView.setText(oldValue);
        // Example: a 40px-tall view with distance 10 at density 2 gives an offset of 40 + 20 =
        // 60px; before layout the height is 0, leaving only the extra distance.
        final float offset = textView.getHeight() + distance * textView.getResources().getDisplayMetrics().density;
        // The animation only moves what is drawn; at its end the text draws back in place, at the
        // moment it is swapped.
        TranslateAnimation out = new TranslateAnimation(0, 0, 0, -offset);
        out.setDuration(DURATION);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setText(newValue);
                TranslateAnimation in = new TranslateAnimation(0, 0, offset, 0);
                in.setDuration(DURATION);
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The callback is optional.
                        if (callbackInterface != null) {
                            callbackInterface.callBack();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                textView.startAnimation(in);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(out);
    }

    public interface CallbackInterface {
        void callBack();
    }
}
