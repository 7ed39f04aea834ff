/*
 * Shows search results for one key as a tabbed pager of search fragments, with a search box for
 * running new searches. The key comes from the launching intent. A result-list presenter supplies
 * the fragments and then reports, through initializeViews, which tab should show results. A second
 * presenter fills match suggestions under the box and saves history. Static fields hold the
 * current key and tab state and are reset each time the views are set up. While the screen is
 * shown, a Timer keeps hiding the soft keyboard until the user touches the search field.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.personalcenter.FeedBackActivity;
import com.garneno.hol.android.jkda.common.bean.HotSearchResultBean;
import com.garneno.hol.android.jkda.common.bean.MatchSearchBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.widget.ChangeColorTab;
import com.garneno.hol.android.jkda.common.widget.LazyViewPager;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.base.BaseSearchFragment;
import com.garneno.hol.android.jkda.search.presenter.SearchMainPresenter;
import com.garneno.hol.android.jkda.search.presenter.SearchResultListPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchMainPresenterImpl;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchResultListPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.search.view.SearchMainView;
import com.garneno.hol.android.jkda.search.view.SearchResultListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchResultListActivity extends BaseSearchActivity implements View.OnClickListener, SearchResultListView, SearchMainView {

    /**
     * Intent extra key under which the caller must pass the search text; read once in
     * initViewsAndEvents.
     */
    public static final String SEARCH_RESULT = "SEARCH_RESULT";

    public static String SEARCH_RESULT_DATA = "";
    /**
     * Current search key, kept static so it outlives this instance; replaced by every non-empty
     * search before the presenter runs again.
     */
    public static String SEARCH_KEY_VALUE = "";

    /**
     * Tab index whose fragment last ran a search; -1 means none yet.
     */
    public static int search_Flag = -1;
    /**
     * Tab index last reported by the tab strip's page-change callback; -1 until the user switches
     * tabs after the listener is set.
     */
    public static int TAB_FlAG = -1;


    private LinearLayout searchLayout;
    private Button bt_title_back_button;
    private ImageView searchImageView;

    private Button searchButton;
    private EditTextWithDelete searchValue;

    private SearchResultListPresenter searchPresenter;

    private SearchMainPresenter searchMainPresenter;

    private LazyViewPager mViewPager;
    private ChangeColorTab changeColorTab;

    /**
     * Replaced by a new Timer whenever hiding restarts, because a cancelled Timer rejects new
     * tasks.
     */
    private Timer timer ;

    private List<BaseSearchFragment> fragmentList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_result_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // Statics survive from earlier instances, so both flags are reset here; otherwise a stale
        // tab index could trigger a search in initializeViews.
        search_Flag = -1;
        TAB_FlAG = -1;
        // Stores false under the "refresh" preference each time the views are set up.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(SearchResultListActivity.this, "refresh", false);
        // The intent must carry extras: getExtras() is dereferenced directly, so starting without
        // any extras throws a NullPointerException.
        SEARCH_KEY_VALUE = this.getIntent().getExtras().getString(SEARCH_RESULT);
        mViewPager = (LazyViewPager) findView(R.id.id_viewpager);
        // The loading and retry views are attached to the pager before init, so the retry view can
        // appear when the network check fails.
        initLoadView(mViewPager);
        init();
    }

    private void init() {
        // With no network only the retry view is set up; its retry button reaches onClick, which
        // calls init again.
        if (SystemUtil.checkNet(this)) {
            initBeForTask();
        } else {
            showRetry("网络异常", "重试", this);
        }
    }

    private void initBeForTask() {
        bt_title_back_button = (Button) findView(R.id.bt_title_back_button);
        bt_title_back_button.setOnClickListener(this);

        searchLayout = (LinearLayout) findView(R.id.ll_search_layout);

        searchImageView = (ImageView) findView(R.id.iv_search_image_view);
        searchImageView.setOnClickListener(this);

        searchButton = (Button) findView(R.id.bt_search_button);
        searchButton.setOnClickListener(this);


        searchValue = (EditTextWithDelete) findView(R.id.et_search);
        searchValue.setText(SEARCH_KEY_VALUE);
        setEditTextCursorLocation(searchValue);
        timer = new Timer();
        // Starts hiding the keyboard at once, so it stays closed while the prefilled results load.
        TimerHideKeyboard(searchValue, true);
        // Touching the field stops the hiding timer so the keyboard can open; returning false lets
        // the field still handle the touch.
        searchValue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                TimerHideKeyboard(searchValue, false);
                return false;
            }
        });

        // Keeps three pages on each side of the current one alive, so switching tabs does not
        // recreate their views.
        mViewPager.setOffscreenPageLimit(3);
        changeColorTab = (ChangeColorTab) findView(R.id.change_color_tab);


        // This activity is the presenter's view; the fragment list arrives through
        // initFragments(List) below.
        searchPresenter = new SearchResultListPresenterImpl(this, this);
        searchPresenter.initFragments();

        searchMainPresenter = new SearchMainPresenterImpl(this, this);
        searchMainPresenter.initSearchEditText(searchValue, true);

    }

    @Override
    public void initFragments(List<BaseSearchFragment> fragments) {
        // Copies the references into a new list, so the pager's count does not follow later
        // changes to the caller's list.
        fragmentList = new ArrayList<>();
        fragmentList.addAll(fragments);

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });

        // Runs the presenter with the current key now that the pager has its adapter.
        searchPresenter.initialized(SEARCH_KEY_VALUE);
    }

    @Override
    public void initializeViews(int item) {
        hideKeyBoard();
        changeColorTab.setViewpager(mViewPager);
        if (search_Flag == item) {
            // This only guards against an empty list; item must still be below its size.
            if (fragmentList.size() > 0) {
                fragmentList.get(item).search(getStr(searchValue));
                hideKeyBoard();
            }
        } else if (TAB_FlAG == item) {
            search_Flag = item;
            if (fragmentList.size() > 0) {
                fragmentList.get(item).search(getStr(searchValue));
                hideKeyBoard();

            }
        } else {
            search_Flag = item;

        }
        changeColorTab.setCurrentItem(search_Flag);

        // Registered again on every call; it records the chosen tab so that the next
        // initializeViews with that index searches.
        changeColorTab.setOnPageChange(new ChangeColorTab.OnPageChange() {
            @Override
            public void onPageSelected(int position) {
                TAB_FlAG = position;
            }
        });

    }


    /**
     * Restarts keyboard hiding, then rejects empty text with a toast. History is saved only when
     * the "login_val" preference reads "1". The new key is then stored, the presenter is run
     * again, and a local broadcast notifies receivers in this process.
     */
    public void search() {
        TimerHideKeyboard(searchValue, true);
        if (!StringUtils.isEmpty(getStr(searchValue))) {
            if ("1".equals(GlobalUtil.sharedPreferencesRead(this, "login_val"))) {
                searchMainPresenter.saveHistory(getStr(searchValue));
            }
            SEARCH_KEY_VALUE = getStr(searchValue);
            fragmentSearch();
            Intent intent = new Intent("android.intent.action.SEARCHCLICK");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            toast(R.string.search_value_empty);
        }
    }

    private void fragmentSearch() {
        searchPresenter.initialized(SEARCH_KEY_VALUE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry after a failed network check repeats the whole setup.
            case R.id.btn_search_retry:
                init();
                break;
            case R.id.iv_search_image_view:
            case R.id.bt_search_button:
                search();
                break;
            case R.id.bt_title_back_button:
                finish();
                break;
            // This load-retry button opens the feedback screen instead of retrying.
            case R.id.btn_search_load_retry:
                startActivity(FeedBackActivity.class);
                break;
        }
    }

    private void showSearch() {
        searchImageView.setVisibility(View.VISIBLE);
        searchValue.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        restore();
    }

    @Override
    public void showError(String msg) {
        // Links the tab strip to the pager before the error view is shown.
        changeColorTab.setViewpager(mViewPager);
        showError(msg, "", this);
    }

    @Override
    public void showRetry(String msg) {
        changeColorTab.setViewpager(mViewPager);
        showRetry(msg, "", this);
    }

    @Override
    public void search(String key) {
        search();
    }

    @Override
    public void getHotSearch(HotSearchResultBean result) {
    }

    @Override
    public void getMatchSearch(List<MatchSearchBean> list) {
        // Shows the matches under the search layout, tied to the search box.
        searchMainPresenter.bindMatchSearchList(this, searchLayout, searchValue, list);
    }

    @Override
    public void getHistory(List<String> list) {
    }

    @Override
    public void showHttpError(String msg, int event) {
        showError(msg);
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so its thread stops once the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }


    /**
     * With isStart true, replaces the timer and schedules a task that hides the keyboard after 10
     * ms and then every 50 ms while the input method is active; the task runs on the timer's
     * thread. With false, it only cancels the timer. The next true call replaces the cancelled
     * timer, because the field is still non-null. The timer must exist before the first call;
     * initBeForTask creates it first.
     */
    public void TimerHideKeyboard(View v , boolean isStart) {
        if (isStart) {

            if (timer != null)
            {
                timer.cancel();
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }
                }
            }, 10, 50);
        } else {
            timer.cancel();
        }
    }
}
