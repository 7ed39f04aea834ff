/*
 * Builds the first guide page in code: a coloured FrameLayout, a centred two-line text block a
 * fifth of the screen height above the bottom, and a skip link in the top right that calls
 * entryApp on the host AbsGuideActivity. While started, the page listens on the default EventBus
 * for Page1AnimationEvent. true starts an endless alpha pulse of the text block; false stops it
 * and restores full opacity. onStop unregisters and stops the pulse, so no pulse runs on a stopped
 * page.
 */
package com.garneno.hol.android.jkda.guide;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The guide's first page. The record circles of the overlay stand on it; the page itself shows the
 * welcome text and a skip link, and breathes its text while the page is at rest
 * (FragmentTabAdapter.Page1AnimationEvent true), stopping as soon as it is dragged away.
 */
public class GuidePageFragment1 extends Fragment {

    private static final String BACKGROUND = "#00e2c2";

    private View content;
    private ObjectAnimator breathing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout parent = new FrameLayout(getActivity());
        parent.setBackgroundColor(Color.parseColor(BACKGROUND));

        LinearLayout texts = new LinearLayout(getActivity());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(getActivity());
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        title.setText("记 健康数据");
        TextView sub = new TextView(getActivity());
        sub.setTextColor(Color.WHITE);
        sub.setText("体征数据 图形化存储");
        texts.addView(title);
        texts.addView(sub);
        FrameLayout.LayoutParams textsLP = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // For example, on a 1920 px tall screen the text block sits 384 px above the bottom edge.
        textsLP.bottomMargin = getResources().getDisplayMetrics().heightPixels / 5;
        parent.addView(texts, textsLP);
        // Kept so the animation methods can reach the text block; it is null until onCreateView
        // runs, and startAnimation and stopAnimation both check for that.
        content = texts;

        TextView skip = new TextView(getActivity());
        skip.setTextColor(Color.WHITE);
        skip.setText("跳过");
        skip.setPadding(50, 50, 50, 50);
        // Casts the host to AbsGuideActivity, so this page only works inside that activity.
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AbsGuideActivity) getActivity()).entryApp();
            }
        });
        parent.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.RIGHT));
        return parent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber is registered twice, which
        // could happen if onStart ran again without an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered on every stop, so events posted while the page is stopped are not delivered
        // and cannot restart the pulse.
        EventBus.getDefault().unregister(this);
        stopAnimation();
    }

    @Subscribe
    public void onPageChangedEvent(FragmentTabAdapter.Page1AnimationEvent event) {
        if (event.isAnimation()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public boolean isAnimating() {
        // For an infinite animator, isStarted stays true through every repeat until the animator
        // is cancelled.
        return breathing != null && breathing.isStarted();
    }

    private void startAnimation() {
        // Skips when there is no view yet or a pulse is already running, so repeated true events
        // never stack animators.
        if (content == null || isAnimating()) {
            return;
        }
        // One pass fades from full to 0.4 alpha over 1200 ms; REVERSE with INFINITE repeats fades
        // back over the next 1200 ms, a 2.4 s breath, until cancelled.
        breathing = ObjectAnimator.ofFloat(content, "alpha", 1f, 0.4f);
        breathing.setDuration(1200);
        breathing.setRepeatMode(ValueAnimator.REVERSE);
        breathing.setRepeatCount(ValueAnimator.INFINITE);
        breathing.start();
    }

    private void stopAnimation() {
        if (breathing != null) {
            // cancel leaves the alpha wherever the pulse stopped, which is why it is set back to 1
            // below.
            breathing.cancel();
            breathing = null;
        }
        if (content != null) {
            content.setAlpha(1f);
        }
    }
}
