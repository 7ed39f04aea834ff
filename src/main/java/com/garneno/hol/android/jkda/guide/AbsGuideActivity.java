/*
 * Runs a swipeable onboarding screen and then opens MainFragmentActivity. Circle images and GIF
 * charts sit above a ViewPager, and they move, scale and cross-fade as the user swipes. onCreate
 * stacks the pager, a GuideView dot strip and the inflated guide_page_layout in one FrameLayout,
 * binds the layout's views with ButterKnife, and calls initViews. initViews turns width-relative
 * ratios into pixel sizes, page-2 margins and per-view translation offsets toward page 1 and page
 * 3. Each scroll report reaches simpleOnPageChangeListener, which chooses animationPage1ToPage2 or
 * animationPage2ToPage3 by page index and recomputes positions, scales and alphas from
 * positionOffset alone. Subclasses supply the pages, pager id and dot drawables, and lifecycle
 * hooks report the screen to MobclickAgent and App Indexing.
 */
package com.garneno.hol.android.jkda.guide;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.reconstruction.main.ui.activity.MainFragmentActivity;
import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pl.droidsonroids.gif.GifImageView;

/**
 * Every animated view is laid out at its page-2 spot, and all motion is translation away from
 * there. A translation of (0,0) means page 2. A page-1 offset applies in full at positionOffset 0
 * of the first swipe, and a page-3 offset applies in full at positionOffset 1 of the second swipe.
 */
public abstract class AbsGuideActivity extends FragmentActivity {

    /**
     * Dot indicator created in onCreate. It listens to the pager itself, and animationPage2ToPage3
     * sets its alpha so the dots fade out as page 3 slides in.
     */
    protected GuideView guideView;
    /**
     * Read once in onCreate. Every ratio field below is multiplied by this width, vertical ones
     * included, so the whole layout scales with screen width alone. The examples in this class use
     * 1080 px.
     */
    private int mScreenWidth;
    /**
     * Added to the hollow (h) circles' alpha so that at positionOffset 0.5, where the image sets
     * switch, they sit at 0.02 rather than fully transparent.
     */
    private final float f_low_alpha = 0.02f;

    /**
     * Set by the first scroll report that finds page 2 at rest. A second consecutive report of
     * page 2 at rest, while this is still true, calls entryApp. Any other report clears it.
     */
    public boolean isLastPageRight;
    /**
     * True while page 0 is at rest and a Page1AnimationEvent(true) has been posted. It is cleared,
     * with a false event, as soon as page 0 starts to slide.
     */
    private boolean isStarted;

    /**
     * This and the views below are filled by ButterKnife.bind in onCreate and are null before it
     * runs, so nothing may touch them earlier.
     */
    @BindView(R.id.guide_start_text)
    TextView guide_start_text;

    @BindView(R.id.guide_animation_layout)
    ViewGroup guide_animation_layout;

    /**
     * Five filled circles laid out in two rows on page 2: bl, xt and xy on the first row, tx and
     * xz on the second. Index 1 to 5 in every offset field follows this order.
     */
    @BindView(R.id.guide_animation_bl_page2) SimpleDraweeView guide_animation_bl_page2;
    @BindView(R.id.guide_animation_xt_page2) SimpleDraweeView guide_animation_xt_page2;
    @BindView(R.id.guide_animation_xy_page2) SimpleDraweeView guide_animation_xy_page2;
    @BindView(R.id.guide_animation_tx_page2) SimpleDraweeView guide_animation_tx_page2;
    @BindView(R.id.guide_animation_xz_page2) SimpleDraweeView guide_animation_xz_page2;
    /**
     * Colour charts placed under each circle. They follow their circle's path on the first swipe
     * but only become visible after its midpoint.
     */
    @BindView(R.id.guide_animation_bl_chart_page2) GifImageView guide_animation_bl_chart_page2;
    @BindView(R.id.guide_animation_xt_chart_page2) GifImageView guide_animation_xt_chart_page2;
    @BindView(R.id.guide_animation_xy_chart_page2) GifImageView guide_animation_xy_chart_page2;
    @BindView(R.id.guide_animation_tx_chart_page2) GifImageView guide_animation_tx_chart_page2;
    @BindView(R.id.guide_animation_xz_chart_page2) GifImageView guide_animation_xz_chart_page2;
    /**
     * Grey charts are not moved on the first swipe. On the second swipe they travel to the same
     * targets as the colour charts and fade in during its second half.
     */
    @BindView(R.id.guide_animation_bl_grey_chart_page2) GifImageView guide_animation_bl_grey_chart_page2;
    @BindView(R.id.guide_animation_xt_grey_chart_page2) GifImageView guide_animation_xt_grey_chart_page2;
    @BindView(R.id.guide_animation_xy_grey_chart_page2) GifImageView guide_animation_xy_grey_chart_page2;
    @BindView(R.id.guide_animation_tx_grey_chart_page2) GifImageView guide_animation_tx_grey_chart_page2;
    @BindView(R.id.guide_animation_xz_grey_chart_page2) GifImageView guide_animation_xz_grey_chart_page2;

    /**
     * Hollow (h) circles get the same margins, size, translation and scale as the filled circle of
     * the same index. Fading one against the other therefore reads as a single circle changing
     * image.
     */
    @BindView(R.id.guide_animation_blh_page2) SimpleDraweeView guide_animation_blh_page2;
    @BindView(R.id.guide_animation_xth_page2) SimpleDraweeView guide_animation_xth_page2;
    @BindView(R.id.guide_animation_xyh_page2) SimpleDraweeView guide_animation_xyh_page2;
    @BindView(R.id.guide_animation_txh_page2) SimpleDraweeView guide_animation_txh_page2;
    @BindView(R.id.guide_animation_xzh_page2) SimpleDraweeView guide_animation_xzh_page2;
    /**
     * Page-3 images. They are hidden whenever page 0 or page 1 is at rest and slide in
     * horizontally during the second swipe.
     */
    @BindView(R.id.guide_animation_doctor) SimpleDraweeView guide_animation_doctor;
    @BindView(R.id.guide_animation_spdh) SimpleDraweeView guide_animation_spdh;

    /**
     * Pixel values derived in initViews. Offsets run from a view's page-2 top-left corner to its
     * target top-left corner, which matches setScale pivoting at (0,0).
     */
    private int page1_margin_top;
    /**
     * Translation that puts circle N at its page-1 spot. animationPage1ToPage2 multiplies it by (1
     * - positionOffset).
     */
    private int page2_page1_offset_1_x, page2_page1_offset_1_y;
    private int page2_page1_offset_2_x, page2_page1_offset_2_y;
    private int page2_page1_offset_3_x, page2_page1_offset_3_y;
    private int page2_page1_offset_4_x, page2_page1_offset_4_y;
    private int page2_page1_offset_5_x, page2_page1_offset_5_y;
    /**
     * Side of every page-2 circle and width of every chart. All scale factors are a target
     * diameter divided by this.
     */
    private int page2_cirle_width;
    /**
     * Top margins for row 1 (circles 1 to 3) and row 2 (circles 4 and 5), for circles, colour
     * charts and grey charts in turn.
     */
    private int page2_margin_top_1, page2_margin_top_2;
    private int page2_margin_chart_top_1, page2_margin_chart_top_2;
    private int page2_margin_chart_grey_top_1, page2_margin_chart_grey_top_2;
    private int page2_content_margin_top;


    /**
     * Page-3 geometry. The board spans the screen minus page3_margin_side on each side, and its
     * height is board_width times fBoard_ratio.
     */
    private int page3_margin_top;
    private int page3_margin_side;
    private int board_width, board_height;
    private int spdh_width, spdh_height;
    private int doctor_width;
    /**
     * Horizontal travel of the spdh and doctor images during the second swipe;
     * animationPage2ToPage3 multiplies them by positionOffset.
     */
    private int spdh_position_x, doctor_position_x;
    /**
     * Page-1 diameters of circles 1 to 5. They differ, so each circle gets its own page-1 scale.
     */
    private int page1_cirle_1_width, page1_cirle_2_width, page1_cirle_3_width, page1_cirle_4_width, page1_cirle_5_width;
    /**
     * Translation from a circle's page-2 spot to its page-3 spot, multiplied by positionOffset in
     * animationPage2ToPage3.
     */
    private int page2_page3_offset_1_x, page2_page3_offset_1_y;
    private int page2_page3_offset_2_x, page2_page3_offset_2_y;
    private int page2_page3_offset_3_x, page2_page3_offset_3_y;
    /**
     * Chart translations toward page 3. The colour chart and grey chart of one index share the
     * same values, so both land on one spot.
     */
    private int page2_page3_chart_grey_offset_1_x, page2_page3_chart_grey_offset_1_y;
    private int page2_page3_chart_grey_offset_2_x, page2_page3_chart_grey_offset_2_y;
    private int page2_page3_chart_grey_offset_3_x, page2_page3_chart_grey_offset_3_y;
    private int page2_page3_offset_4_x, page2_page3_offset_4_y;
    private int page2_page3_offset_5_x, page2_page3_offset_5_y;
    /**
     * Common page-3 diameter, so all twenty animated views share one scale during the second
     * swipe.
     */
    private int page3_cirle_width;
    private int page2_page3_chart_grey_offset_4_x, page2_page3_chart_grey_offset_4_y;
    private int page2_page3_chart_grey_offset_5_x, page2_page3_chart_grey_offset_5_y;

    /**
     * Fractions of mScreenWidth. page1_cirle_N_ratio is circle N's diameter on page 1.
     */
    private float page1_cirle_1_ratio = 0.15700483f;
    private float page1_cirle_2_ratio = 0.18518518f;
    private float page1_cirle_3_ratio = 0.16103059f;
    private float page1_cirle_4_ratio = 0.17713365f;
    private float page1_cirle_5_ratio = 0.2777778f;

    /**
     * Page-1 top-left corners of circles 1 to 5 as fractions of width. initViews subtracts the
     * page-2 margins from these to get offsets.
     */
    private float page2_page1_offset_1_margin_top_ratio = 0.044283412f;
    private float page2_page1_offset_1_margin_left_ratio = 0.18115942f;
    private float page2_page1_offset_2_margin_top_ratio = 0.4830918f;
    private float page2_page1_offset_2_margin_left_ratio = 0.104669884f;
    private float page2_page1_offset_3_margin_top_ratio = 0.6561997f;
    private float page2_page1_offset_3_margin_left_ratio = 0.73671496f;
    private float page2_page1_offset_4_margin_top_ratio = 0.3784219f;
    private float page2_page1_offset_4_margin_left_ratio = 0.7568438f;
    private float page2_page1_offset_5_margin_top_ratio = 0.028180353f;
    private float page2_page1_offset_5_margin_left_ratio = 0.5152979f;


    private float page2_cirle_ratio = 0.19323671f;

    /**
     * Chart height divided by page2_cirle_width, for colour charts and grey charts respectively.
     */
    private float page2_gif_1_ratio = 0.5555556f;
    private float page2_gif_grey_1_ratio = 0.42222223f;

    /**
     * Row-1 top margins for the circle, the colour chart and the grey chart.
     */
    private float page2_margin_top_1_ratio = 0.2173913f;
    private float page2_margin_chart_top_1_ratio = 0.45491144f;
    private float page2_margin_chart_grey_top_1_ratio = 0.45491144f;

    /**
     * Left margins of the three row-1 columns.
     */
    private float page2_margin_left_1_1_ratio = 0.104669884f;
    private float page2_margin_left_1_2_ratio = 0.40257648f;
    private float page2_margin_left_1_3_ratio = 0.7004831f;

    /**
     * Row-2 top margins for the circle, the colour chart and the grey chart.
     */
    private float page2_margin_top_2_ratio = 0.63607085f;
    private float page2_margin_chart_top_2_ratio = 0.873591f;
    private float page2_margin_chart_grey_top_2_ratio = 0.89774555f;

    /**
     * Left margins of the two row-2 columns.
     */
    private float page2_margin_left_2_1_ratio = 0.25442833f;
    private float page2_margin_left_2_2_ratio = 0.55233496f;
    private float page2_content_margin_top_ratio = 0.044283412f;


    private float page3_cirle_ratio = 0.096618354f;
    /**
     * Board height divided by board width.
     */
    private final float fBoard_ratio = 0.56806284f;
    /**
     * spdh height divided by spdh width.
     */
    private final float fSpdh_ratio = 1.074074f;

    /**
     * Page-3 targets form a grid with two circle columns. Each chart column lies to the right of
     * its circle column.
     */
    private float page2_page3_offset_column_1_margin_left_ratio = 0.48389694f;
    private float page2_page3_offset_column_grey_1_margin_left_ratio = 0.6006441f;
    private float page2_page3_offset_column_2_margin_left_ratio = 0.72302735f;
    private float page2_page3_offset_column_grey_2_margin_left_ratio = 0.83172303f;

    /**
     * Three page-3 rows, with each chart row slightly below its circle row, all measured from
     * page3_margin_top.
     */
    private float page2_page3_offset_row_1_margin_top_ratio = 0.058776166f;
    private float page2_page3_offset_row_grey_1_margin_top_ratio = 0.08776168f;
    private float page2_page3_offset_row_2_margin_top_ratio = 0.2141707f;
    private float page2_page3_offset_row_grey_2_margin_top_ratio = 0.2431562f;
    private float page2_page3_offset_row_3_margin_top_ratio = 0.36956522f;
    private float page2_page3_offset_row_grey_3_margin_top_ratio = 0.39855072f;

    /**
     * Lets the very first scroll report at page 0 run animationPage1ToPage2 even though isStarted
     * has just turned true. Without it the views would first appear at their page-2 layout instead
     * of their page-1 spots.
     */
    private boolean isFirstTime = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate builds the screen in a fixed order. The width is read first, then the pager,
        // dots and overlay are stacked, and only then are views bound, sized and the animation
        // listener attached.
        super.onCreate(savedInstanceState);

        // Must be set before initViews, which multiplies every ratio by it.
        mScreenWidth = ImageUtils.getScreenWidth(this);

        List<SinglePage> sPages = buildGuideContent();
        // On a null page list, onCreate returns before setContentView and ButterKnife.bind. The
        // activity then shows no content and client stays null, which onStart and onStop check
        // for.
        if (sPages == null) {
            return;
        }

        FrameLayout view = new FrameLayout(this);
        ViewPager viewPager = new ViewPager(this);
        // Keeps every page's fragment alive; three pages give a limit of 2. ViewPager replaces
        // values below 1 with its default.
        viewPager.setOffscreenPageLimit(sPages.size() -1);
        // FragmentPagerAdapter places fragments in the container by its id and tags them with it,
        // so the pager needs the subclass's fixed id.
        viewPager.setId(getPagerId());
        view.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(view);

        FragmentPagerAdapter adapter = new FragmentTabAdapter(this, sPages, ImageUtils.getScreenWidth(this));
        viewPager.setAdapter(adapter);
        // GuideView receives the pages and the subclass's dot settings. It is added as a page
        // listener before simpleOnPageChangeListener, so ViewPager notifies it first on each
        // scroll.
        guideView = new GuideView(this, sPages, drawDot(), dotDefault(), dotSelected());
        viewPager.addOnPageChangeListener(guideView);

        // Inflating with the parent but without attaching builds FrameLayout layout params from
        // the XML root. The layout is then added explicitly as the last child.
        View pageLayout = LayoutInflater.from(this).inflate(R.layout.guide_page_layout, view, false);
        // Child order sets drawing order: the pager at the bottom, the dots above it, and
        // guide_page_layout with the animated images on top.
        view.addView(guideView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.addView(pageLayout);

        // GuideView calls this with the y of the dot row. The callback reads guide_start_text only
        // when it runs, and that field stays null until ButterKnife.bind below.
        guideView.setOnStartTextParams(new GuideView.OnStartTextParams() {
            @Override
            public void setParams(final int dotY) {
                ViewGroup.MarginLayoutParams textLP = (ViewGroup.MarginLayoutParams) guide_start_text.getLayoutParams();
                // Centres the start text vertically on the dot row, then moves it 8 px lower.
                // Example: dotY 1700 and a measured height of 60 give a top margin of 1700 - 30 +
                // 8 = 1678.
                textLP.setMargins(0, dotY - (guide_start_text.getMeasuredHeight() / 2)+8, 0, 0);
                guide_start_text.setLayoutParams(textLP);
            }
        });
        // Bind must come after pageLayout is added, because ButterKnife.bind on an activity
        // searches the window's view tree. initViews must follow it because it reads every bound
        // field.
        ButterKnife.bind(this);
        initViews();
        // Attached after initViews so the first scroll report finds every offset already computed.
        viewPager.addOnPageChangeListener(simpleOnPageChangeListener);
       // Built here and connected in onStart, which runs after onCreate.
       client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        // 初始化事件监听
        initListeners();

    }

    /**
     * Hook for subclasses, called last in onCreate once views are bound and sized. It does nothing
     * here.
     */
    protected void initListeners() {}

    /**
     * Runs once. It converts ratios to pixels, writes page-2 margins and sizes into the layout
     * params, and precomputes the page-1 and page-3 offsets, so each frame only sets translation,
     * scale and alpha.
     */
    private void initViews() {

        guide_start_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entryApp();
            }
        });
        // Stays disabled until a scroll report finds page 2 at rest.
        guide_start_text.setEnabled(false);

        Resources res = getResources();
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        page1_margin_top = res.getDimensionPixelOffset(R.dimen.guide_margin_top);

        // Example at 1080 px: 1080 * 0.19323671 = 208.7, cast down to 208.
        page2_cirle_width = (int)(mScreenWidth * page2_cirle_ratio);

        page2_margin_top_1 = (int)(mScreenWidth * page2_margin_top_1_ratio);
        page2_margin_top_2 = (int)(mScreenWidth * page2_margin_top_2_ratio);
        page2_margin_chart_top_1 = (int)(mScreenWidth * page2_margin_chart_top_1_ratio);
        page2_margin_chart_grey_top_1 = (int)(mScreenWidth * page2_margin_chart_grey_top_1_ratio);
        page2_margin_chart_top_2 = (int)(mScreenWidth * page2_margin_chart_top_2_ratio);
        page2_margin_chart_grey_top_2 = (int)(mScreenWidth * page2_margin_chart_grey_top_2_ratio);
        page2_content_margin_top = (int)(mScreenWidth * page2_content_margin_top_ratio);


        // Column left margins: circles 1 to 3 use the first three on row 1, and circles 4 and 5
        // use the last two on row 2.
        int page2_1_margin_left = (int)(mScreenWidth * page2_margin_left_1_1_ratio);
        int page2_2_margin_left = (int)(mScreenWidth * page2_margin_left_1_2_ratio);
        int page2_3_margin_left = (int)(mScreenWidth * page2_margin_left_1_3_ratio);
        int page2_4_margin_left = (int)(mScreenWidth * page2_margin_left_2_1_ratio);
        int page2_5_margin_left = (int)(mScreenWidth * page2_margin_left_2_2_ratio);

        page3_cirle_width = (int)(mScreenWidth * page3_cirle_ratio);

        page3_margin_top = res.getDimensionPixelOffset(R.dimen.guide_margin_page3_top);
        page3_margin_side = res.getDimensionPixelOffset(R.dimen.guide_margin);
        // Example with a 40 px side margin: board_width = 1080 - 80 = 1000 and board_height =
        // (int)(1000 * 0.56806284) = 568.
        board_width = mScreenWidth - page3_margin_side*2;
        board_height = (int)(board_width * fBoard_ratio);

        spdh_width = res.getDimensionPixelOffset(R.dimen.guide_margin_page3_spdh_width);
        // Example: a 100 px spdh width gives a height of (int)107.4 = 107.
        spdh_height = (int)(spdh_width * fSpdh_ratio);

        doctor_width = res.getDimensionPixelOffset(R.dimen.guide_margin_page3_doctor_width);

        // Example: 40 + 1000 / 4 + 100 / 2 = 340. Integer division truncates each term.
        spdh_position_x = page3_margin_side + board_width / 4 + spdh_width / 2;
        // Example: 40 + 1000 * 3 / 8 = 415. The multiplication happens before the division, so
        // 3000 / 8 = 375 loses nothing.
        doctor_position_x = page3_margin_side + board_width * 3 / 8;

        // Example: 1080 * 0.15700483 = 169.6, cast down to 169, which is smaller than the 208 px
        // page-2 circle.
        page1_cirle_1_width = (int)(mScreenWidth * page1_cirle_1_ratio);
        page1_cirle_2_width = (int)(mScreenWidth * page1_cirle_2_ratio);
        page1_cirle_3_width = (int)(mScreenWidth * page1_cirle_3_ratio);
        page1_cirle_4_width = (int)(mScreenWidth * page1_cirle_4_ratio);
        page1_cirle_5_width = (int)(mScreenWidth * page1_cirle_5_ratio);

        // Each offset is the page-1 corner minus the page-2 margin. Example for circle 1 at 1080
        // px with a 100 px page1_margin_top: x = 195 - 113 = 82, and y = 100 + 47 - 234 = -87.
        page2_page1_offset_1_x =  (int) (page2_page1_offset_1_margin_left_ratio*mScreenWidth) - page2_1_margin_left;
        page2_page1_offset_1_y = page1_margin_top + (int) (page2_page1_offset_1_margin_top_ratio*mScreenWidth) - page2_margin_top_1;
        page2_page1_offset_2_x = (int)(page2_page1_offset_2_margin_left_ratio*mScreenWidth) - page2_2_margin_left;
        page2_page1_offset_2_y = page1_margin_top + (int)(page2_page1_offset_2_margin_top_ratio*mScreenWidth) - page2_margin_top_1;
        page2_page1_offset_3_x = (int)(page2_page1_offset_3_margin_left_ratio*mScreenWidth)- page2_3_margin_left;
        page2_page1_offset_3_y = page1_margin_top + (int) (page2_page1_offset_3_margin_top_ratio*mScreenWidth) - page2_margin_top_1;
        page2_page1_offset_4_x = (int)(page2_page1_offset_4_margin_left_ratio*mScreenWidth) - page2_4_margin_left;
        page2_page1_offset_4_y = page1_margin_top + (int)(page2_page1_offset_4_margin_top_ratio*mScreenWidth) - page2_margin_top_2;
        page2_page1_offset_5_x = (int)(page2_page1_offset_5_margin_left_ratio*mScreenWidth) - page2_5_margin_left;
        page2_page1_offset_5_y = page1_margin_top + (int)(page2_page1_offset_5_margin_top_ratio*mScreenWidth) - page2_margin_top_2;


        // The filled circle, hollow circle, colour chart and grey chart of one index share a left
        // margin. Circles share the row's top, and charts use their own tops. The params are
        // changed in place and read at the first layout pass after onCreate.
        MarginLayoutParams paramsA1 = (MarginLayoutParams) guide_animation_bl_page2.getLayoutParams();
        paramsA1.setMargins(page2_1_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA1h = (MarginLayoutParams) guide_animation_blh_page2.getLayoutParams();
        paramsA1h.setMargins(page2_1_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA1Chart = (MarginLayoutParams) guide_animation_bl_chart_page2.getLayoutParams();
        paramsA1Chart.setMargins(page2_1_margin_left, page2_margin_chart_top_1, 0, 0);
        MarginLayoutParams paramsA1GreyChart = (MarginLayoutParams) guide_animation_bl_grey_chart_page2.getLayoutParams();
        paramsA1GreyChart.setMargins(page2_1_margin_left, page2_margin_chart_grey_top_1, 0, 0);

        MarginLayoutParams paramsA2 = (MarginLayoutParams) guide_animation_xt_page2.getLayoutParams();
        paramsA2.setMargins(page2_2_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA2h = (MarginLayoutParams) guide_animation_xth_page2.getLayoutParams();
        paramsA2h.setMargins(page2_2_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA2Chart = (MarginLayoutParams) guide_animation_xt_chart_page2.getLayoutParams();
        paramsA2Chart.setMargins(page2_2_margin_left, page2_margin_chart_top_1, 0, 0);
        MarginLayoutParams paramsA2GreyChart = (MarginLayoutParams) guide_animation_xt_grey_chart_page2.getLayoutParams();
        paramsA2GreyChart.setMargins(page2_2_margin_left, page2_margin_chart_grey_top_1, 0, 0);

        MarginLayoutParams paramsA3 = (MarginLayoutParams) guide_animation_xy_page2.getLayoutParams();
        paramsA3.setMargins(page2_3_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA3h = (MarginLayoutParams) guide_animation_xyh_page2.getLayoutParams();
        paramsA3h.setMargins(page2_3_margin_left, page2_margin_top_1, 0, 0);
        MarginLayoutParams paramsA3Chart = (MarginLayoutParams) guide_animation_xy_chart_page2.getLayoutParams();
        paramsA3Chart.setMargins(page2_3_margin_left, page2_margin_chart_top_1, 0, 0);
        MarginLayoutParams paramsA3GreyChart = (MarginLayoutParams) guide_animation_xy_grey_chart_page2.getLayoutParams();
        paramsA3GreyChart.setMargins(page2_3_margin_left, page2_margin_chart_grey_top_1, 0, 0);

        MarginLayoutParams paramsA4 = (MarginLayoutParams) guide_animation_tx_page2.getLayoutParams();
        paramsA4.setMargins(page2_4_margin_left, page2_margin_top_2, 0, 0);
        MarginLayoutParams paramsA4h = (MarginLayoutParams) guide_animation_txh_page2.getLayoutParams();
        paramsA4h.setMargins(page2_4_margin_left, page2_margin_top_2, 0, 0);
        MarginLayoutParams paramsA4Chart = (MarginLayoutParams) guide_animation_tx_chart_page2.getLayoutParams();
        paramsA4Chart.setMargins(page2_4_margin_left, page2_margin_chart_top_2, 0, 0);
        MarginLayoutParams paramsA4GreyChart = (MarginLayoutParams) guide_animation_tx_grey_chart_page2.getLayoutParams();
        paramsA4GreyChart.setMargins(page2_4_margin_left, page2_margin_chart_grey_top_2, 0, 0);

        MarginLayoutParams paramsA5 = (MarginLayoutParams) guide_animation_xz_page2.getLayoutParams();
        paramsA5.setMargins(page2_5_margin_left, page2_margin_top_2, 0, 0);
        MarginLayoutParams paramsA5h = (MarginLayoutParams) guide_animation_xzh_page2.getLayoutParams();
        paramsA5h.setMargins(page2_5_margin_left, page2_margin_top_2, 0, 0);
        MarginLayoutParams paramsA5Chart = (MarginLayoutParams) guide_animation_xz_chart_page2.getLayoutParams();
        paramsA5Chart.setMargins(page2_5_margin_left, page2_margin_chart_top_2, 0, 0);
        MarginLayoutParams paramsA5GreyChart = (MarginLayoutParams) guide_animation_xz_grey_chart_page2.getLayoutParams();
        paramsA5GreyChart.setMargins(page2_5_margin_left, page2_margin_chart_grey_top_2, 0, 0);



        // Hollow and filled circles become squares of page2_cirle_width, so scale 1 means the
        // page-2 size.
        MarginLayoutParams paramsS1h = (MarginLayoutParams) guide_animation_blh_page2.getLayoutParams();
        paramsS1h.width = paramsS1h.height = page2_cirle_width;
        MarginLayoutParams paramsS2h = (MarginLayoutParams) guide_animation_xth_page2.getLayoutParams();
        paramsS2h.width = paramsS2h.height = page2_cirle_width;
        MarginLayoutParams paramsS3h = (MarginLayoutParams) guide_animation_xyh_page2.getLayoutParams();
        paramsS3h.width = paramsS3h.height = page2_cirle_width;
        MarginLayoutParams paramsS4h = (MarginLayoutParams) guide_animation_txh_page2.getLayoutParams();
        paramsS4h.width = paramsS4h.height = page2_cirle_width;
        MarginLayoutParams paramsS5h = (MarginLayoutParams) guide_animation_xzh_page2.getLayoutParams();
        paramsS5h.width = paramsS5h.height = page2_cirle_width;

        MarginLayoutParams paramsS1 = (MarginLayoutParams) guide_animation_bl_page2.getLayoutParams();
        paramsS1.width = paramsS1.height = page2_cirle_width;
        MarginLayoutParams paramsS2 = (MarginLayoutParams) guide_animation_xt_page2.getLayoutParams();
        paramsS2.width = paramsS2.height = page2_cirle_width;
        MarginLayoutParams paramsS3 = (MarginLayoutParams) guide_animation_xy_page2.getLayoutParams();
        paramsS3.width = paramsS3.height = page2_cirle_width;
        MarginLayoutParams paramsS4 = (MarginLayoutParams) guide_animation_tx_page2.getLayoutParams();
        paramsS4.width = paramsS4.height = page2_cirle_width;
        MarginLayoutParams paramsS5 = (MarginLayoutParams) guide_animation_xz_page2.getLayoutParams();
        paramsS5.width = paramsS5.height = page2_cirle_width;

        // Example: 208 * 0.5555556 = 115.6, cast down to 115 px high.
        MarginLayoutParams paramsSChart1 = (MarginLayoutParams) guide_animation_bl_chart_page2.getLayoutParams();
        paramsSChart1.width = page2_cirle_width;
        paramsSChart1.height = (int)(page2_cirle_width * page2_gif_1_ratio);

        MarginLayoutParams paramsSChart2 = (MarginLayoutParams) guide_animation_xt_chart_page2.getLayoutParams();
        paramsSChart2.width = page2_cirle_width;
        paramsSChart2.height = (int)(page2_cirle_width * page2_gif_1_ratio);

        MarginLayoutParams paramsSChart3 = (MarginLayoutParams) guide_animation_xy_chart_page2.getLayoutParams();
        paramsSChart3.width = page2_cirle_width;
        paramsSChart3.height = (int)(page2_cirle_width * page2_gif_1_ratio);

        MarginLayoutParams paramsSChart4 = (MarginLayoutParams) guide_animation_tx_chart_page2.getLayoutParams();
        paramsSChart4.width = page2_cirle_width;
        paramsSChart4.height = (int)(page2_cirle_width * page2_gif_1_ratio);

        MarginLayoutParams paramsSChart5 = (MarginLayoutParams) guide_animation_xz_chart_page2.getLayoutParams();
        paramsSChart5.width = page2_cirle_width;
        paramsSChart5.height = (int)(page2_cirle_width * page2_gif_1_ratio);


        // Example: 208 * 0.42222223 = 87.8, cast down to 87 px high.
        MarginLayoutParams paramsSGreyChart1 = (MarginLayoutParams) guide_animation_bl_grey_chart_page2.getLayoutParams();
        paramsSGreyChart1.width = page2_cirle_width;
        paramsSGreyChart1.height = (int)(page2_cirle_width * page2_gif_grey_1_ratio);

        MarginLayoutParams paramsSGreyChart2 = (MarginLayoutParams) guide_animation_xt_grey_chart_page2.getLayoutParams();
        paramsSGreyChart2.width = page2_cirle_width;
        paramsSGreyChart2.height = (int)(page2_cirle_width * page2_gif_grey_1_ratio);

        MarginLayoutParams paramsSGreyChart3 = (MarginLayoutParams) guide_animation_xy_grey_chart_page2.getLayoutParams();
        paramsSGreyChart3.width = page2_cirle_width;
        paramsSGreyChart3.height = (int)(page2_cirle_width * page2_gif_grey_1_ratio);

        MarginLayoutParams paramsSGreyChart4 = (MarginLayoutParams) guide_animation_tx_grey_chart_page2.getLayoutParams();
        paramsSGreyChart4.width = page2_cirle_width;
        paramsSGreyChart4.height = (int)(page2_cirle_width * page2_gif_grey_1_ratio);

        MarginLayoutParams paramsSGreyChart5 = (MarginLayoutParams) guide_animation_xz_grey_chart_page2.getLayoutParams();
        paramsSGreyChart5.width = page2_cirle_width;
        paramsSGreyChart5.height = (int)(page2_cirle_width * page2_gif_grey_1_ratio);

        // Doctor's top sits at the board's vertical centre, and spdh is centred on that line.
        // Example with a 200 px page3_margin_top: the doctor top is 200 + 284 = 484, and the spdh
        // top is 484 - 53 = 431.
        MarginLayoutParams paramsDocotr = (MarginLayoutParams) guide_animation_doctor.getLayoutParams();
        paramsDocotr.setMargins(0, page3_margin_top + board_height / 2, 0, 0);

        MarginLayoutParams paramsSpdh = (MarginLayoutParams) guide_animation_spdh.getLayoutParams();
        paramsSpdh.setMargins(0, page3_margin_top + board_height / 2 - spdh_height / 2, 0, 0);


        // Page-3 targets: circles 1, 2 and 4 go to column 1 in rows 1, 2 and 3; circles 3 and 5 go
        // to column 2 in rows 1 and 2. Example for circle 1: x = 522 - 113 = 409, and y =
        // (int)(200 + 63.5) - 234 = 29.
        page2_page3_offset_1_x = (int)(page2_page3_offset_column_1_margin_left_ratio*mScreenWidth) - page2_1_margin_left;
        page2_page3_offset_1_y = (int)(page3_margin_top+page2_page3_offset_row_1_margin_top_ratio*mScreenWidth) - page2_margin_top_1;
        page2_page3_offset_2_x = (int)(page2_page3_offset_column_1_margin_left_ratio*mScreenWidth) - page2_2_margin_left;
        page2_page3_offset_2_y = (int)(page3_margin_top+page2_page3_offset_row_2_margin_top_ratio*mScreenWidth) - page2_margin_top_1;

        page2_page3_offset_3_x = (int)(page2_page3_offset_column_2_margin_left_ratio*mScreenWidth) - page2_3_margin_left;
        page2_page3_offset_3_y = (int)(page3_margin_top+page2_page3_offset_row_1_margin_top_ratio*mScreenWidth) - page2_margin_top_1;

        page2_page3_offset_4_x = (int)(page2_page3_offset_column_1_margin_left_ratio*mScreenWidth) - page2_4_margin_left;
        page2_page3_offset_4_y = (int)(page3_margin_top+page2_page3_offset_row_3_margin_top_ratio*mScreenWidth) - page2_margin_top_2;

        page2_page3_offset_5_x = (int)(page2_page3_offset_column_2_margin_left_ratio*mScreenWidth) - page2_5_margin_left;
        page2_page3_offset_5_y = (int)(page3_margin_top+page2_page3_offset_row_2_margin_top_ratio*mScreenWidth) - page2_margin_top_2;


        // Chart offsets subtract the grey chart top margins. The colour charts reuse these same
        // values on the second swipe.
        page2_page3_chart_grey_offset_1_x = (int)(page2_page3_offset_column_grey_1_margin_left_ratio*mScreenWidth) - page2_1_margin_left;
        page2_page3_chart_grey_offset_1_y = (int)(page3_margin_top+page2_page3_offset_row_grey_1_margin_top_ratio*mScreenWidth) - page2_margin_chart_grey_top_1;
        page2_page3_chart_grey_offset_2_x = (int)(page2_page3_offset_column_grey_1_margin_left_ratio*mScreenWidth) - page2_2_margin_left;
        page2_page3_chart_grey_offset_2_y = (int)(page3_margin_top+page2_page3_offset_row_grey_2_margin_top_ratio*mScreenWidth) - page2_margin_chart_grey_top_1;
        page2_page3_chart_grey_offset_3_x = (int)(page2_page3_offset_column_grey_2_margin_left_ratio*mScreenWidth) - page2_3_margin_left;
        page2_page3_chart_grey_offset_3_y = (int)(page3_margin_top+page2_page3_offset_row_grey_1_margin_top_ratio*mScreenWidth) - page2_margin_chart_grey_top_1;
        page2_page3_chart_grey_offset_4_x = (int)(page2_page3_offset_column_grey_1_margin_left_ratio*mScreenWidth) - page2_4_margin_left;
        page2_page3_chart_grey_offset_4_y = (int)(page3_margin_top+page2_page3_offset_row_grey_3_margin_top_ratio*mScreenWidth) - page2_margin_chart_grey_top_2;
        page2_page3_chart_grey_offset_5_x = (int)(page2_page3_offset_column_grey_2_margin_left_ratio*mScreenWidth) - page2_5_margin_left;
        page2_page3_chart_grey_offset_5_y = (int)(page3_margin_top+page2_page3_offset_row_grey_2_margin_top_ratio*mScreenWidth) - page2_margin_chart_grey_top_2;

    }

    /**
     * Returns 0 until onCreate has run.
     */
    public int getScreenWidth() {
        return mScreenWidth;
    }
    /**
     * Paired with onPause. Page start and end are keyed by the same local class name, so each
     * subclass is tracked under its own name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * This drawable, dotSelected and drawDot are passed straight to the GuideView constructor in
     * onCreate.
     */
    public abstract Drawable dotDefault();

    public abstract Drawable dotSelected();

    public abstract boolean drawDot();

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Makes scroll-triggered entryApp run at most once, even if page 2 keeps being reported at
     * rest.
     */
    private boolean isFinished;


    /**
     * Called for every scroll frame. position is the leftmost visible page, and positionOffset, in
     * [0, 1), is how far page position+1 has slid in. The case chosen decides which transition the
     * offset drives.
     */
    private ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener(){
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Logs every frame.
            LoggerUtils.d("onPageScrolled", "position = " + position + ", positionOffset = " + positionOffset
                + ", positionOffsetPixels = " + positionOffsetPixels);

            switch (position) {
                case 0:
                    // Posts true once page 0 first reports rest, and posts false once it starts
                    // sliding. Each state change posts exactly one event, because isStarted only
                    // flips when it differs.
                    if (!isStarted && positionOffset == 0f) {
                        isStarted = true;
                        EventBus.getDefault().post(new FragmentTabAdapter.Page1AnimationEvent(true));
                    }else if(isStarted && positionOffset > 0){
                        isStarted = false;
                        EventBus.getDefault().post(new FragmentTabAdapter.Page1AnimationEvent(false));
                    }
                    // Skipped while page 0 is at rest after the start event, except for the very
                    // first report, which places the views at their page-1 spots.
                    if (isFirstTime || !isStarted) {
                        animationPage1ToPage2(positionOffset);
                        // Hidden here so that swiping back from page 1 toward page 0 never shows
                        // the page-3 images.
                        guide_animation_doctor.setVisibility(View.GONE);
                        guide_animation_spdh.setVisibility(View.GONE);
                    }
                    isFirstTime = false;
                    break;
                case 1:
                    // At rest on page 1 the page-3 images are hidden; they only show while page 2
                    // is sliding in.
                    if (positionOffset == 0) {
                        guide_animation_doctor.setVisibility(View.GONE);
                        guide_animation_spdh.setVisibility(View.GONE);
                    }else {
                        guide_animation_doctor.setVisibility(View.VISIBLE);
                        guide_animation_spdh.setVisibility(View.VISIBLE);
                    }
                    animationPage2ToPage3(positionOffset);
                    break;
                case 2:
                    // Pins every view to its page-3 end state whenever page 2 is reported.
                    animationPage2ToPage3(1);
                    break;
            }
            // Enables the start text only at rest on page 2, and disables it on every other
            // report.
            if (position == 2 && positionOffset == 0f) {
                guide_start_text.setEnabled(true);
                // The first report at rest on page 2 only arms isLastPageRight. A second
                // consecutive one calls entryApp, and isFinished stops that from happening again.
                if (isLastPageRight) {
                    if (!isFinished) {
                        entryApp();
                        isFinished = true;
                    }
                }else {
                    isLastPageRight = true;
                }
            }else {
                guide_start_text.setEnabled(false);
                isLastPageRight = false;
            }
        }
    };

    /**
     * At positionOffset 0 the circles and charts sit at their page-1 spots and sizes; at 1 the
     * translation is 0 and the scale is 1. Example for circle 1 at 1080 px, offset 0.5:
     * translation (41, -43.5), and scale ((169 - 208) * 0.5 + 208) / 208 = 188.5 / 208, about
     * 0.906.
     */
    private void animationPage1ToPage2(float positionOffset) {
        setPosition(guide_animation_bl_page2, (1-positionOffset) * page2_page1_offset_1_x, (1-positionOffset) * page2_page1_offset_1_y);
        setPosition(guide_animation_xt_page2, (1-positionOffset) * page2_page1_offset_2_x, (1-positionOffset) * page2_page1_offset_2_y);
        setPosition(guide_animation_xy_page2, (1-positionOffset) * page2_page1_offset_3_x, (1-positionOffset) * page2_page1_offset_3_y);
        setPosition(guide_animation_tx_page2, (1-positionOffset) * page2_page1_offset_4_x, (1-positionOffset) * page2_page1_offset_4_y);
        setPosition(guide_animation_xz_page2, (1-positionOffset) * page2_page1_offset_5_x, (1-positionOffset) * page2_page1_offset_5_y);


        setPosition(guide_animation_blh_page2, (1-positionOffset) * page2_page1_offset_1_x, (1-positionOffset) * page2_page1_offset_1_y);
        setPosition(guide_animation_xth_page2, (1-positionOffset) * page2_page1_offset_2_x, (1-positionOffset) * page2_page1_offset_2_y);
        setPosition(guide_animation_xyh_page2, (1-positionOffset) * page2_page1_offset_3_x, (1-positionOffset) * page2_page1_offset_3_y);
        setPosition(guide_animation_txh_page2, (1-positionOffset) * page2_page1_offset_4_x, (1-positionOffset) * page2_page1_offset_4_y);
        setPosition(guide_animation_xzh_page2, (1-positionOffset) * page2_page1_offset_5_x, (1-positionOffset) * page2_page1_offset_5_y);

        // The extra page1_cirle_N_width - page2_cirle_width term moves the chart by the circle's
        // size change. This keeps the gap between the circle's bottom and the chart's top the same
        // on page 1 as on page 2.
        setPosition(guide_animation_bl_chart_page2, (1-positionOffset) * page2_page1_offset_1_x,
            (1-positionOffset) * (page2_page1_offset_1_y + page1_cirle_1_width - page2_cirle_width));
        setPosition(guide_animation_xt_chart_page2, (1-positionOffset) * page2_page1_offset_2_x,
            (1-positionOffset) * (page2_page1_offset_2_y + page1_cirle_2_width - page2_cirle_width));
        setPosition(guide_animation_xy_chart_page2, (1-positionOffset) * page2_page1_offset_3_x,
            (1-positionOffset) * (page2_page1_offset_3_y + page1_cirle_3_width - page2_cirle_width));
        setPosition(guide_animation_tx_chart_page2, (1-positionOffset) * page2_page1_offset_4_x,
            (1-positionOffset) * (page2_page1_offset_4_y + page1_cirle_4_width - page2_cirle_width));
        setPosition(guide_animation_xz_chart_page2, (1-positionOffset) * page2_page1_offset_5_x,
            (1-positionOffset) * (page2_page1_offset_5_y + page1_cirle_5_width - page2_cirle_width));


        // Mixing in the float (1 - positionOffset) makes the division floating point. Example:
        // offset 0 gives 169 / 208 = 0.8125, and offset 1 gives 1.
        float scale = ((page1_cirle_1_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_bl_page2, scale, scale);
        scale = ((page1_cirle_2_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xt_page2, scale, scale);
        scale = ((page1_cirle_3_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xy_page2, scale, scale);
        scale = ((page1_cirle_4_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_tx_page2, scale, scale);
        scale = ((page1_cirle_5_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xz_page2, scale, scale);

        scale = ((page1_cirle_1_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_blh_page2, scale, scale);
        scale = ((page1_cirle_2_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xth_page2, scale, scale);
        scale = ((page1_cirle_3_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xyh_page2, scale, scale);
        scale = ((page1_cirle_4_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_txh_page2, scale, scale);
        scale = ((page1_cirle_5_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xzh_page2, scale, scale);

        scale = ((page1_cirle_1_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_bl_chart_page2, scale, scale);
        scale = ((page1_cirle_2_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xt_chart_page2, scale, scale);
        scale = ((page1_cirle_3_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xy_chart_page2, scale, scale);
        scale = ((page1_cirle_4_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_tx_chart_page2, scale, scale);
        scale = ((page1_cirle_5_width - page2_cirle_width)*(1-positionOffset) + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_xz_chart_page2, scale, scale);

        // First half of the swipe: the filled circles and colour charts stay invisible while the
        // hollow circles, showing the first image set, fade out.
        if (positionOffset <= 0.5) { // 显示灰度组
            guide_animation_bl_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_wz);
            guide_animation_xt_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_gy);
            guide_animation_xy_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_tj);
            guide_animation_tx_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_pz);
            guide_animation_xz_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_gh);
            setAlpha(guide_animation_bl_page2, 0);
            setAlpha(guide_animation_xt_page2, 0);
            setAlpha(guide_animation_xy_page2, 0);
            setAlpha(guide_animation_tx_page2, 0);
            setAlpha(guide_animation_xz_page2, 0);
            setAlpha(guide_animation_bl_chart_page2, 0);
            setAlpha(guide_animation_xt_chart_page2, 0);
            setAlpha(guide_animation_xy_chart_page2, 0);
            setAlpha(guide_animation_tx_chart_page2, 0);
            setAlpha(guide_animation_xz_chart_page2, 0);

            guide_animation_blh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_wzh);
            guide_animation_xth_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_gyh);
            guide_animation_xyh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_tjh);
            guide_animation_txh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_pzh);
            guide_animation_xzh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_ghh);
            // Example: offset 0.25 gives (0.5 - 0.25) * 2 + 0.02 = 0.52. Offset 0 gives 1.02,
            // which setAlpha clamps to 1.
            setAlpha(guide_animation_blh_page2, (0.5f - positionOffset) * 2 + f_low_alpha);
            setAlpha(guide_animation_xth_page2, (0.5f - positionOffset) * 2 + f_low_alpha);
            setAlpha(guide_animation_xyh_page2, (0.5f - positionOffset) * 2 + f_low_alpha);
            setAlpha(guide_animation_txh_page2, (0.5f - positionOffset) * 2 + f_low_alpha);
            setAlpha(guide_animation_xzh_page2, (0.5f - positionOffset) * 2 + f_low_alpha);


        }else { // 显示彩色组
            guide_animation_bl_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_bl);
            guide_animation_xt_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xt);
            guide_animation_xy_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xy);
            guide_animation_tx_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_tx);
            guide_animation_xz_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xz);

            // Made visible only in the second half; the alpha values below control how much of
            // each view shows.
            guide_animation_bl_page2.setVisibility(View.VISIBLE);
            guide_animation_xt_page2.setVisibility(View.VISIBLE);
            guide_animation_xy_page2.setVisibility(View.VISIBLE);
            guide_animation_tx_page2.setVisibility(View.VISIBLE);
            guide_animation_xz_page2.setVisibility(View.VISIBLE);


            guide_animation_blh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_blh);
            guide_animation_xth_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xth);
            guide_animation_xyh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xyh);
            guide_animation_txh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_txh);
            guide_animation_xzh_page2.getHierarchy().setPlaceholderImage(R.drawable.ydy_xzh);

            // Example: offset 0.75 gives 0.5. The views reach 1 only as the offset approaches 1.
            setAlpha(guide_animation_bl_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xt_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xy_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_tx_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xz_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_bl_chart_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xt_chart_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xy_chart_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_tx_chart_page2, (positionOffset - 0.5f) * 2);
            setAlpha(guide_animation_xz_chart_page2, (positionOffset - 0.5f) * 2);
            // The hollow circles switch to the second image set and fade back in. Near offset 1
            // their alpha passes 1 and is clamped by setAlpha.
            setAlpha(guide_animation_blh_page2, (positionOffset - 0.5f) * 2 + f_low_alpha);
            setAlpha(guide_animation_xth_page2, (positionOffset - 0.5f) * 2 + f_low_alpha);
            setAlpha(guide_animation_xyh_page2, (positionOffset - 0.5f) * 2 + f_low_alpha);
            setAlpha(guide_animation_txh_page2, (positionOffset - 0.5f) * 2 + f_low_alpha);
            setAlpha(guide_animation_xzh_page2, (positionOffset - 0.5f) * 2 + f_low_alpha);
        }


    }
    /**
     * Drives the second swipe. At offset 0 every view is at its page-2 layout with scale 1; at
     * offset 1 each is at its page-3 spot at the smaller page-3 size. Each call sets absolute
     * values, so frames never accumulate.
     */
    private void animationPage2ToPage3(float positionOffset) {
        // The start text fades in as the dot strip fades out. At offset 1, which case 2 always
        // passes, the text is opaque and the dots are transparent.
        guide_start_text.setAlpha(positionOffset);
        guideView.setAlpha(1-positionOffset);
        setPosition(guide_animation_bl_page2, page2_page3_offset_1_x*positionOffset, page2_page3_offset_1_y*positionOffset);
        setPosition(guide_animation_xt_page2, page2_page3_offset_2_x*positionOffset, page2_page3_offset_2_y*positionOffset);
        setPosition(guide_animation_xy_page2, page2_page3_offset_3_x*positionOffset, page2_page3_offset_3_y*positionOffset);
        setPosition(guide_animation_tx_page2, page2_page3_offset_4_x*positionOffset, page2_page3_offset_4_y*positionOffset);
        setPosition(guide_animation_xz_page2, page2_page3_offset_5_x*positionOffset, page2_page3_offset_5_y*positionOffset);

        setPosition(guide_animation_blh_page2, page2_page3_offset_1_x*positionOffset, page2_page3_offset_1_y*positionOffset);
        setPosition(guide_animation_xth_page2, page2_page3_offset_2_x*positionOffset, page2_page3_offset_2_y*positionOffset);
        setPosition(guide_animation_xyh_page2, page2_page3_offset_3_x*positionOffset, page2_page3_offset_3_y*positionOffset);
        setPosition(guide_animation_txh_page2, page2_page3_offset_4_x*positionOffset, page2_page3_offset_4_y*positionOffset);
        setPosition(guide_animation_xzh_page2, page2_page3_offset_5_x*positionOffset, page2_page3_offset_5_y*positionOffset);

        // Colour charts use the grey chart offsets, so both charts of one index end on the same
        // page-3 spot while they cross-fade.
        setPosition(guide_animation_bl_chart_page2, page2_page3_chart_grey_offset_1_x*positionOffset, page2_page3_chart_grey_offset_1_y*positionOffset);
        setPosition(guide_animation_xt_chart_page2, page2_page3_chart_grey_offset_2_x*positionOffset, page2_page3_chart_grey_offset_2_y*positionOffset);
        setPosition(guide_animation_xy_chart_page2, page2_page3_chart_grey_offset_3_x*positionOffset, page2_page3_chart_grey_offset_3_y*positionOffset);
        setPosition(guide_animation_tx_chart_page2, page2_page3_chart_grey_offset_4_x*positionOffset, page2_page3_chart_grey_offset_4_y*positionOffset);
        setPosition(guide_animation_xz_chart_page2, page2_page3_chart_grey_offset_5_x*positionOffset, page2_page3_chart_grey_offset_5_y*positionOffset);

        setPosition(guide_animation_bl_grey_chart_page2, page2_page3_chart_grey_offset_1_x*positionOffset, page2_page3_chart_grey_offset_1_y*positionOffset);
        setPosition(guide_animation_xt_grey_chart_page2, page2_page3_chart_grey_offset_2_x*positionOffset, page2_page3_chart_grey_offset_2_y*positionOffset);
        setPosition(guide_animation_xy_grey_chart_page2, page2_page3_chart_grey_offset_3_x*positionOffset, page2_page3_chart_grey_offset_3_y*positionOffset);
        setPosition(guide_animation_tx_grey_chart_page2, page2_page3_chart_grey_offset_4_x*positionOffset, page2_page3_chart_grey_offset_4_y*positionOffset);
        setPosition(guide_animation_xz_grey_chart_page2, page2_page3_chart_grey_offset_5_x*positionOffset, page2_page3_chart_grey_offset_5_y*positionOffset);


        // Doctor starts a full screen width to the right of its laid-out position and slides left.
        // Example: with doctor_position_x 415 at 1080 px, translation goes from 1080 to 665.
        setPositionX(guide_animation_doctor, mScreenWidth - doctor_position_x * positionOffset);
        // spdh starts one spdh width to the left and slides right. Example: with spdh_position_x
        // 340 and a width of 100, translation goes from -100 to 240.
        setPositionX(guide_animation_spdh, spdh_position_x * positionOffset - spdh_width);

        // Example: page3_cirle_width 104 and page2 width 208 give scale 1 at offset 0, 0.75 at
        // offset 0.5, and 0.5 at offset 1.
        float scale = ((page3_cirle_width - page2_cirle_width)*positionOffset + page2_cirle_width) / page2_cirle_width;
        setScale(guide_animation_bl_page2, scale, scale);
        setScale(guide_animation_xt_page2, scale, scale);
        setScale(guide_animation_xy_page2, scale, scale);
        setScale(guide_animation_tx_page2, scale, scale);
        setScale(guide_animation_xz_page2, scale, scale);

        setScale(guide_animation_blh_page2, scale, scale);
        setScale(guide_animation_xth_page2, scale, scale);
        setScale(guide_animation_xyh_page2, scale, scale);
        setScale(guide_animation_txh_page2, scale, scale);
        setScale(guide_animation_xzh_page2, scale, scale);

        setScale(guide_animation_bl_chart_page2, scale, scale);
        setScale(guide_animation_xt_chart_page2, scale, scale);
        setScale(guide_animation_xy_chart_page2, scale, scale);
        setScale(guide_animation_tx_chart_page2, scale, scale);
        setScale(guide_animation_xz_chart_page2, scale, scale);

        setScale(guide_animation_bl_grey_chart_page2, scale, scale);
        setScale(guide_animation_xt_grey_chart_page2, scale, scale);
        setScale(guide_animation_xy_grey_chart_page2, scale, scale);
        setScale(guide_animation_tx_grey_chart_page2, scale, scale);
        setScale(guide_animation_xz_grey_chart_page2, scale, scale);





        // Filled circles fade from 1 to 0. Hollow circles are not given an alpha here and keep the
        // value from their last animationPage1ToPage2 call.
        setAlpha(guide_animation_bl_page2, 1-positionOffset);
        setAlpha(guide_animation_xt_page2, 1-positionOffset);
        setAlpha(guide_animation_xy_page2, 1-positionOffset);
        setAlpha(guide_animation_tx_page2, 1-positionOffset);
        setAlpha(guide_animation_xz_page2, 1-positionOffset);

        // Charts cross-fade. Example: offset 0.25 gives the colour charts 0.5 and the grey charts
        // 0; offset 0.75 gives the colour charts 0 and the grey charts 0.5.
        if (positionOffset<=0.5) { // 显示彩色组
            setAlpha(guide_animation_bl_chart_page2, (0.5f - positionOffset)*2);
            setAlpha(guide_animation_xt_chart_page2, (0.5f - positionOffset)*2);
            setAlpha(guide_animation_xy_chart_page2, (0.5f - positionOffset)*2);
            setAlpha(guide_animation_tx_chart_page2, (0.5f - positionOffset)*2);
            setAlpha(guide_animation_xz_chart_page2, (0.5f - positionOffset)*2);

            setAlpha(guide_animation_bl_grey_chart_page2, 0);
            setAlpha(guide_animation_xt_grey_chart_page2, 0);
            setAlpha(guide_animation_xy_grey_chart_page2, 0);
            setAlpha(guide_animation_tx_grey_chart_page2, 0);
            setAlpha(guide_animation_xz_grey_chart_page2, 0);
        }else { // 显示灰度组
            setAlpha(guide_animation_bl_chart_page2, 0);
            setAlpha(guide_animation_xt_chart_page2, 0);
            setAlpha(guide_animation_xy_chart_page2, 0);
            setAlpha(guide_animation_tx_chart_page2, 0);
            setAlpha(guide_animation_xz_chart_page2, 0);

            setAlpha(guide_animation_bl_grey_chart_page2, (positionOffset-0.5f)*2);
            setAlpha(guide_animation_xt_grey_chart_page2, (positionOffset-0.5f)*2);
            setAlpha(guide_animation_xy_grey_chart_page2, (positionOffset-0.5f)*2);
            setAlpha(guide_animation_tx_grey_chart_page2, (positionOffset-0.5f)*2);
            setAlpha(guide_animation_xz_grey_chart_page2, (positionOffset-0.5f)*2);
        }

    }

    /**
     * 进入MainFragmentActivity
     */
    public void entryApp() {
        // finish removes the guide from the task, so Back from the main screen does not return to
        // it.
        Intent intent = new Intent(this, MainFragmentActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Translations are relative to the view's layout position and replace earlier values. This is
     * why each frame can pass an absolute offset.
     */
    private void setPosition(View v, float x, float y) {
        ViewHelper.setTranslationX(v, x);
        ViewHelper.setTranslationY(v, y);
    }


    private void setPositionX(View v, float x) {
        ViewHelper.setTranslationX(v, x);
    }

    /**
     * Scales a group and, recursively, each descendant by the same factors, each about its own
     * top-left corner.
     */
    private void setScales(ViewGroup vg, float scaleX, float scaleY) {
        setScale(vg, scaleX, scaleY);
        for (int i=0; i<vg.getChildCount(); i++) {
            View childView = vg.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setScales((ViewGroup)childView, scaleX, scaleY);
            }else {
                setScale(childView, scaleX, scaleY);
            }
        }
    }

    /**
     * The pivot is set to the top-left corner so scaling keeps that corner fixed. All offsets
     * assume this; another pivot would shift every view away from its computed target.
     */
    private void setScale(View v, float scaleX, float scaleY) {
        ViewHelper.setPivotY(v, 0);
        ViewHelper.setPivotX(v, 0);
        ViewHelper.setScaleX(v, scaleX);
        ViewHelper.setScaleY(v, scaleY);
    }

    /**
     * Only the upper bound is clamped. The callers' formulas give values at or above 0 for offsets
     * in [0, 1].
     */
    private void setAlpha(View v, float alpha) {
        ViewHelper.setAlpha(v, alpha > 1 ? 1 : alpha);
    }

    /**
     * Null only when onCreate returned early because buildGuideContent gave null.
     */
    private GoogleApiClient client;

    /**
     * Used as the ViewPager's id; FragmentPagerAdapter depends on it for placing and tagging
     * fragments.
     */
    public abstract int getPagerId();

    /**
     * Pages for the pager and GuideView. Returning null leaves the activity without content.
     */
    public abstract List<SinglePage> buildGuideContent();

    /**
     * Builds a fresh completed VIEW action describing this screen. onStart and onStop each build
     * one and pass it to AppIndexApi start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
            .setName("AbsGuide Page")
            .setUrl(Uri.parse("https://[ENTER-YOUR-URL-HERE]"))
            .build();
        return new Action.Builder(Action.TYPE_VIEW)
            .setObject(object)
            .setActionStatus(Action.STATUS_TYPE_COMPLETED)
            .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Skips App Indexing when onCreate returned before creating the client.
        if (client == null) {
            return;
        }
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (client == null) {
            return;
        }
        // Ends the indexing action while the client is still connected, then disconnects.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

}
