/*
 * Supplies the pages of a swipeable guide: each entry in the page list either carries its own
 * fragment or is rendered by PageFragment, which builds a layout in code for positions 0 to 3. All
 * sizes are fractions of the page's measured height, applied once on the first layout pass. When a
 * page becomes visible, a counter animates up to its number while a rounded divider under it
 * pulses in width. The last page also scrolls a column of three images up and down. Pages register
 * with EventBus, so a PageChangedEvent resets the counters of the pages that are no longer
 * current.
 */
package com.garneno.hol.android.jkda.guide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    /**
     * Posted on EventBus with the index of the newly selected page; each PageFragment compares it
     * with its own position.
     */
    public static class PageChangedEvent {
        private int position;

        public PageChangedEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Event carrying a single animation flag.
     */
    public static class Page1AnimationEvent {
        private boolean isAnimation;

        public Page1AnimationEvent(boolean isAnimation) {
            this.isAnimation = isAnimation;
        }

        public boolean isAnimation() {
            return isAnimation;
        }
    }

    /**
     * The host activity, used as the fragment manager source and instantiation context, plus the
     * page list that decides getCount and any custom fragment per position.
     */
    private AbsGuideActivity mCtx;
    private List<SinglePage> mGuideContent;

    /**
     * Static so the static nested ImageAdapter and PageFragment can read it. It is set by each
     * adapter constructor, so the most recently built adapter's width applies to all pages.
     */
    private static int mScreenWidth;
    /**
     * Height-to-width ratio of one background image. Each image is as wide as the screen, so its
     * height is width times this, e.g. 1080 px gives 2045 px.
     */
    private static final float IMAGE_RATIO = 1.8937198f;
    /**
     * Fractions of the page height. The *_Y_POSITION values become top margins and the *_HEIGHT
     * values become pixel text sizes or the divider thickness. For a 1000 px page, the number sits
     * 373 px down with text about 88 px tall.
     */
    private static final float TEXT_NUM_Y_POSITION = 0.3736413f;
    private static final float TEXT_NUM_HEIGHT = 0.08831522f;
    private static final float TEXT_1_Y_POSITION = 0.3152174f;
    private static final float TEXT_1_HEIGHT = 0.036231883f;
    private static final float TEXT_1_SUB_HEIGHT = 0.030344203f;
    private static final float TEXT_2_Y_POSITION = 0.5344203f;
    private static final float TEXT_2_HEIGHT = 0.027626812f;
    private static final float TEXT_DIVIDER_Y_POSITION = 0.4981884f;
    private static final float TEXT_DIVIDER_SUB_HEIGHT = 0.011775362f;

    /**
     * Button width is a fraction of the page width; its top offset, height and text size are
     * fractions of the page height.
     */
    private static final float BUTTON_WIDTH_RATIO = 0.76763487f;
    private static final float BUTTON_Y_POSITION = 0.8355978f;
    private static final float BUTTON_HEIGHT = 0.06793478f;
    private static final float BUTTON_TEXT_HEIGHT = 0.02807971f;
    /**
     * 第四页中间的RecyclerView adapter
     */
    private static class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int width = mScreenWidth;
            // The item height follows the screen width, not the parent, so the three items
            // together are three image heights tall. The last page's scroll range depends on this.
            int height = (int) (mScreenWidth * IMAGE_RATIO);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, height);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.drawable.ydy_y_bj);
            ImageHolder holder = new ImageHolder(imageView);
            return holder;
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // A fixed three images, all the same resource, so onBindViewHolder has nothing to
            // bind.
            return 3;
        }
    }

    private static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The position argument indexes every static array below, so it must be 0 to 3. View
     * references are kept in fields because the layout listener, the animators and the page-change
     * event all update them after onCreateView returns.
     */
    public static final class PageFragment extends Fragment{
        private static final String subColor = "#ffffff";

        private static final int[] nums = {13, 365, 160000, 13500};
        private static final String[] units = {"项", "天", "种", "名"};
        private static final String[] colors = {"#00e2c2", "#00b3f6", "#ffa018", "#1c000000"};
        private static final String[] dividerColors = {"#fefd00", "#ffed18", "#fe6100", "#2adbc2"};
        private static final String[] line1_title = {"记", "看", "购", "医"};
        private static final String[] line1_sub = {"健康数据", "健康档案", "海量药品", "寻医问药"};
        private static final String[] line2_1 = {"体征数据", "个人健康状况", "药品及时配送", "让您足不出户挂号咨询"};
        /**
         * Only two entries, which is why the second line-2 text is filled only for positions 0 and
         * 1.
         */
        private static final String[] line2_2 = {"图形化存储", "轻松了解"};

        private int num;
        private String unit;
        private int position;

        private View line1;
        private View line2;
        private TextView numTextView;
        private TextView line1TextView;
        private TextView line1SubTextView;
        private TextView line2TextView;
        private TextView line2SubTextView;
        private View dividerView;
        /**
         * Page height captured on first layout; startImagesAnimator subtracts it from the image
         * column height.
         */
        private int height;
        ValueAnimator animator;
        ValueAnimator ImagesAnimator;
        private boolean isClickable;
        public void setIsClickable(boolean isClickable) {
            this.isClickable = isClickable;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Position must be in the arguments bundle, which getItem always provides for
            // generated pages.
            position = getArguments().getInt("position");
            num = nums[position];
            unit = units[position];
            final Context context = getActivity();
            final RelativeLayout parent = new RelativeLayout(context);
            // Page 3 gets the image list instead of a colour, with a transparent full-size view on
            // top that consumes clicks, so touches don't reach the list. colors is therefore read
            // only for positions 0 to 2.
            if (position >= 3) {
                addRecyclerViewToParent(parent, context);
                View view = new View(context);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                view.setBackgroundColor(Color.TRANSPARENT);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                parent.addView(view, params);
            } else {
                // colors[3] is never read because positions of 3 or more take the other branch.
                parent.setBackgroundColor(Color.parseColor(colors[position]));
            }
            numTextView = new TextView(context);
            numTextView.setTextColor(Color.WHITE);
            line1TextView = new TextView(context);
            line1TextView.setTextColor(Color.parseColor(subColor));
            line1SubTextView = new TextView(context);
            line1SubTextView.setTextColor(Color.parseColor(subColor));
            line2TextView = new TextView(context);
            line2TextView.setTextColor(Color.parseColor(subColor));
            line2SubTextView = new TextView(context);
            line2SubTextView.setTextColor(Color.parseColor(subColor));
            dividerView = new View(context);
            line1TextView.setText(line1_title[position]);
            line1SubTextView.setText(line1_sub[position]);
            line2TextView.setText(line2_1[position]);
            // Positions 2 and 3 have no entry in line2_2 and would overflow it, so their second
            // line-2 text is hidden.
            if (position > 1) {
                line2SubTextView.setVisibility(View.GONE);
            } else {
                line2SubTextView.setText(line2_2[position]);
            }

            //右上角跳过按钮
            TextView skipTextView = new TextView(context);
            skipTextView.setTextColor(Color.WHITE);
            skipTextView.setText("跳过");
            RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Padding of 50 px on each side widens the touch target around the small label.
            skipTextView.setPadding(50, 50, 50, 50);
            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requires the host activity to be a JztGuideActivity, or the cast throws.
                    JztGuideActivity activity = (JztGuideActivity) getActivity();
                    activity.entryApp();
                }
            });
            // The skip label appears only on the first three pages; page 3 gets the start button
            // instead.
            if (position < 3) {
                parent.addView(skipTextView, para);
            }

            // Each child gets RelativeLayout params here; setParams and setDividerParams later
            // cast those params to MarginLayoutParams, so this must happen first.
            addChildToParent(parent, numTextView);
            line1 = getLinearLayout(context, line1TextView, line1SubTextView);
            addChildToParent(parent, line1);
            line2 = getLinearLayout(context, line2TextView, line2SubTextView);
            addChildToParent(parent, line2);
            addChildToParent(parent, dividerView);

            parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing itself makes the sizing run once, on the first layout, when
                    // getHeight is first non-zero. Later layout changes don't rescale anything.
                    parent.removeOnLayoutChangeListener(this);
                    height = parent.getHeight();

                    numTextView.setText("0"+unit);
                    // Text is set to "0" plus the unit before measuring, so the divider below
                    // starts exactly as wide as the zero-count label.
                    numTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * TEXT_NUM_HEIGHT);
                    setParams(numTextView, TEXT_NUM_Y_POSITION, height);

                    line1TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * TEXT_1_HEIGHT);
                    line1SubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * TEXT_1_SUB_HEIGHT);
                    setParams(line1, TEXT_1_Y_POSITION, height);

                    line2TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * TEXT_2_HEIGHT);
                    line2SubTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * TEXT_2_HEIGHT);
                    setParams(line2, TEXT_2_Y_POSITION, height);

                    // Divider thickness is about 1.2 percent of the page height, e.g. 11 px for a
                    // 1000 px page, with its width matched to the number text.
                    setDividerParams(dividerView, TEXT_DIVIDER_Y_POSITION, (int) (height * TEXT_DIVIDER_SUB_HEIGHT), height, getTextWidth(numTextView));

                    // The button is created here rather than in onCreateView because its size
                    // depends on the measured width and height.
                    if (position == 3) {
                        final TextView button = new TextView(context);
                        button.setTextColor(Color.WHITE);
                        button.setText("开启健康生活");
                        int button_height = (int) (height * BUTTON_HEIGHT);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (parent.getWidth() * BUTTON_WIDTH_RATIO), button_height);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        layoutParams.setMargins(0, (int) (height * BUTTON_Y_POSITION), 0, 0);
                        button.setGravity(Gravity.CENTER);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, BUTTON_TEXT_HEIGHT * height);
                        // A radius of half the button height rounds both ends fully into a pill,
                        // e.g. a 67 px button gets a 33 px radius.
                        ShapeDrawable drawable = getShapeDrawable(button_height / 2, dividerColors[position]);
                        button.setBackgroundDrawable(drawable);
                        parent.addView(button, layoutParams);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JztGuideActivity activity = (JztGuideActivity) getActivity();
                                activity.entryApp();
                            }
                        });
                    }

                }
            });
            // Covers a page that is already visible when its view is created, since
            // setUserVisibleHint may have fired while numTextView was still null. The 800 ms delay
            // lets the first layout finish; the activity check skips the animation if the fragment
            // was detached meanwhile.
            if (getUserVisibleHint()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null){
                            startAnimator();
                        }

                    }
                }, 800);
            }
            // Registration follows the view's lifetime: it pairs with the unregister in
            // onDestroyView.
            EventBus.getDefault().register(this);
            return parent;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Cancelling here stops update listeners from touching views that were just destroyed.
            EventBus.getDefault().unregister(this);
            cancelAnimators();
        }

        private void addRecyclerViewToParent(ViewGroup parent, Context context) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(recyclerView);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(linearLayoutManager);
            // A vertical list; it is scrolled by the images animator, not by the user, because of
            // the overlay view.
            recyclerView.setAdapter(new ImageAdapter());
        }

        /**
         * The measure passes UNSPECIFIED specs, so the result is the text's natural width
         * regardless of the parent.
         */
        private int getTextWidth(TextView textView) {
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            return textView.getMeasuredWidth();
        }

        /**
         * Changes only the top margin of the existing params object; the view must already have
         * been added through addChildToParent.
         */
        private void setParams(View view, float height_ratio, int height) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, (int) (height * height_ratio), 0, 0);
        }

        /**
         * Every text block is horizontally centred with no vertical rule, so its top margin alone
         * sets its vertical place.
         */
        private void addChildToParent(ViewGroup parent, View child) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            parent.addView(child, layoutParams);
        }

        /**
         * height is the divider thickness in pixels, while parentHeight scales the top margin.
         */
        private void setDividerParams(View view, float height_ratio, int height, int parentHeight, int width) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0, (int) (parentHeight * height_ratio), 0, 0);
            layoutParams.height = height;
            layoutParams.width = width;
            // Half the thickness as corner radius gives fully rounded ends.
            int radius = height / 2;
            ShapeDrawable drawable = getShapeDrawable(radius, dividerColors[position]);
            view.setBackgroundDrawable(drawable);
        }

        /**
         * All eight values are the same radius, which rounds all four corners equally, and the
         * filled shape has no inner hole.
         */
        private ShapeDrawable getShapeDrawable(int radius, String color) {
            float[] outerR = new float[] {radius, radius, radius, radius, radius,radius,radius,radius};
            RoundRectShape rr = new RoundRectShape(outerR, null, null);
            ShapeDrawable drawable = new ShapeDrawable(rr);
            drawable.getPaint().setColor(Color.parseColor(color));
            drawable.getPaint().setStyle(Paint.Style.FILL);
            return drawable;
        }

        /**
         * Both texts use the same bottom-gravity params, so text of different sizes shares a
         * baseline area.
         */
        private View getLinearLayout(Context cxt, TextView text1, TextView text2) {
            LinearLayout linearLayout = new LinearLayout(cxt);
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            para.gravity = Gravity.BOTTOM;
            linearLayout.addView(text1, para);
            // Sets a 30 px gap between the title and its subtitle.
            text2.setPadding(30,0,0,0);
            linearLayout.addView(text2, para);
            return linearLayout;
        }

        /**
         * Runs for every registered page on each page change. The page matching the new index is
         * left alone so its own animation can run.
         */
        @Subscribe
        public void onInitialTextEvent(PageChangedEvent event) {
            int index = event.getPosition();
            // Other pages stop mid-count and reset to zero with a matching divider width, so
            // returning to them replays the count from the start.
            if (position != index) {
                cancelAnimators();
                numTextView.setText("0" + unit);
                ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
                layoutParams.width = getTextWidth(numTextView);
                dividerView.setLayoutParams(layoutParams);
            }
        }

        /**
         * Either animator may still be null if it never started, hence the null checks.
         */
        private void cancelAnimators() {
            if (animator != null && (animator.isRunning() || animator.isStarted())) {
                animator.cancel();
            }
            if (ImagesAnimator != null && (ImagesAnimator.isRunning() || ImagesAnimator.isStarted())){
                ImagesAnimator.cancel();
            }

        }

        /**
         * Starts the animations each time the page becomes visible. The numTextView check skips
         * calls made before onCreateView, which the delayed start there covers instead.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                if (numTextView != null){
                    startAnimator();
                    if (position == 3) {
                        startImagesAnimator();
                    }
                }
            }
        }

        /**
         * A new animator is created on each call; earlier ones are stopped through cancelAnimators
         * on page change or view destruction.
         */
        private void startAnimator() {
            animator = new ValueAnimator();
            // Counts from 1 to this page's number, so the last update always shows the exact
            // target.
            animator.setObjectValues(1, num);

            // Per-page durations are 250, 500, 1000 and 800 ms for positions 0 to 3. The 500 ms
            // default applies to any other position.
            int millis = 500;
            switch (position) {
                case 0:
                    millis = 250;
                    break;
                case 1:
                    millis = 500;
                    break;
                case 2:
                    millis = 1000;
                    break;
                case 3:
                    millis = 800;
                    break;
            }

            animator.setDuration(millis);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Counts update callbacks for this animator only, driving the pulse rhythm below.
                int count;
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int value = (int) valueAnimator.getAnimatedValue();
                    numTextView.setText(value + unit);
                    ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();

                    int width = getTextWidth(numTextView);

                    count++;

                    // Every ratio-th frame the width is nudged by 1/moreRatio, alternately
                    // narrower and wider. For position 0 (6 and 10) with a 200 px label, frame 6
                    // gives 180, frame 12 gives 220 and frame 18 gives 180.
                    int ratio = 1;
                    int moreRatio = 4;
                    switch (position) {
                        case 0:
                            ratio = 6;
                            moreRatio = 10;
                            break;
                        case 1:
                            ratio = 7;
                            moreRatio = 15;
                            break;
                        case 2:
                            ratio = 7;
                            moreRatio = 22;
                            break;
                        case 3:
                            ratio = 9;
                            moreRatio = 18;
                            break;
                    }

                    // The pulse is skipped once the value reaches num, so the divider settles at
                    // the label's natural width.
                    if (count % ratio == 0 && value != num) {
                        if ((count / ratio) % 2 == 0) {
                            width += width / moreRatio;
                        } else {
                            width -= width / moreRatio;
                        }
                        LoggerUtils.i("ImagesAnimatorValue", "width = " + width + ", value = " + value + ", count = " + count);
                    }
                    // Assigned in place without setLayoutParams, so the new width takes effect on
                    // the next layout pass of the divider.
                    layoutParams.width = width;

                }
            });
            animator.start();
        }

        /**
         * Scrolls the image list back and forth over 80 s per pass, reversing forever until
         * cancelled.
         */
        private void startImagesAnimator() {
            ImagesAnimator = new ValueAnimator();
            // The end value is the three image heights minus the page height, so the last image's
            // bottom reaches the page bottom. With 1080 px width and 1920 px height it is
            // int(6135.65 - 1920) = 4215.
            ImagesAnimator.setObjectValues(0, (int) (mScreenWidth*3*IMAGE_RATIO - height));
            ImagesAnimator.setDuration(80000);
            ImagesAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ImagesAnimator.setRepeatCount(ValueAnimator.INFINITE);
            if (position == 0) {
                ImagesAnimator.setInterpolator(new AccelerateInterpolator());
            } else {
                ImagesAnimator.setInterpolator(new LinearInterpolator());
            }
            ImagesAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Shadows the field num, which here holds the animated scroll offset.
                    int num = (int) valueAnimator.getAnimatedValue();
                    LoggerUtils.i("ImagesAnimator", "num = " + num);
                    // Scrolls by the change since the last frame, not the absolute offset. On a
                    // reverse pass the deltas are negative and scroll the list back up.
                    if (num - scroll != 0) {
                        recyclerView.scrollBy(0, num - scroll);
                    }
                    scroll =num;

                }
            });
            ImagesAnimator.start();
        }
        private RecyclerView recyclerView;
        /**
         * Last offset applied to the list; starts at 0 to match the first animated value.
         */
        int scroll;


    }
    /**
     * The width is stored in a static field, so it must be passed before any page view or image
     * item is created.
     */
    public FragmentTabAdapter(AbsGuideActivity ctx, List<SinglePage> guideContent, int width) {
        super(ctx.getSupportFragmentManager());
        this.mCtx = ctx;
        this.mGuideContent = guideContent;
        mScreenWidth = width;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        SinglePage sp = this.mGuideContent.get(position);
        // A page that supplies its own fragment is returned as is and gets no position argument.
        // Only generated PageFragments rely on the bundle.
        if(null != sp.mCustomFragment){
            fragment = sp.mCustomFragment;
        }else{
            // The position key must match the one read in onCreateView.
            fragment = Fragment.instantiate(mCtx,PageFragment.class.getName());
            Bundle args = new Bundle();
            args.putInt("position",position);
            fragment.setArguments(args);
            // The cast is safe here because this branch always creates a PageFragment. Only the
            // last page is marked clickable.
            if (position == 3) {
                ((PageFragment)fragment).setIsClickable(true);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // One page per list entry. Generated pages index arrays of four, so lists longer than four
        // need custom fragments from position 4 onward.
        return mGuideContent.size();
    }
}
