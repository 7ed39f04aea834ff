/*
 * Lets the user tick any number of contraindicated-population tags and returns the choice to the
 * caller. Values already chosen arrive as the comma-separated VALUE extra and are split into data.
 * The presenter then loads the tag list, and bindForbiddenPeople builds one tag per entry, ticking
 * those found in data. checkList holds the current selection and checkToggle updates it.
 * Confirming returns list2Str(checkList) with result code 1, while both the back key and the
 * top-bar button finish without a result.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.ForbiddenPeopleBean;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.Presenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchDrugsFilterPresenterImpl;
import com.garneno.hol.android.jkda.search.view.SearchDrugsFilterView;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 禁忌人群筛选
 */
public class SearchDrugsFilterActivity extends BaseSearchActivity implements View.OnClickListener, TopBar.onLeftButtonClickListener, SearchDrugsFilterView, AppDialogButtonListener {
    private TopBar search_list_topBar;
    private TextView tv_sure;
    private List<ForbiddenPeopleBean.DictionaryImfoListEntity> forbiddenPeopleList;
    /**
     * The selected dictionary values, compared by string equality.
     */
    private List<String> checkList;
    private FlowLayout fl_drugs_list;
    private Presenter searchDrugsFilterPresenter;

    private LinearLayout search_load_layout;
    private AppDialog appDialog;
    //用药禁忌选择值的数组
    private String[] data = {};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_drugs_filter;
    }

    @Override
    protected void initViewsAndEvents() {

        search_load_layout = (LinearLayout) findView(R.id.search_load_layout);
        initLoadView(search_load_layout);

        forbiddenPeopleList = new ArrayList<>();
        checkList = new ArrayList<>();

        search_list_topBar = (TopBar) findView(R.id.common_search_topbar);
        search_list_topBar.setVisibility(View.VISIBLE);
        search_list_topBar.setTitleAndLeftButton("禁用筛选", R.drawable.back, this);

        fl_drugs_list = (FlowLayout) findView(R.id.fl_drugs_list);
        tv_sure = (TextView) findView(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        if (!StringUtils.isEmpty(getIntent().getStringExtra("VALUE"))) {
            // For example, "a,b" becomes {"a","b"}. With no VALUE extra, data stays empty and no
            // tag starts ticked.
            data = getIntent().getStringExtra("VALUE").split(",");
        }

        searchDrugsFilterPresenter = new SearchDrugsFilterPresenterImpl(this, this);
        // The load starts only after data is filled, because bindForbiddenPeople compares every
        // entry against it.
        searchDrugsFilterPresenter.initialized();

    }

    @Override
    public void bindForbiddenPeople(ForbiddenPeopleBean forbiddenPeopleBean) {
        hideLoading();
        // New entries are appended, and the loop below then walks the whole of
        // forbiddenPeopleList.
        forbiddenPeopleList.addAll(forbiddenPeopleBean.getDictionaryImfoList());
        for (ForbiddenPeopleBean.DictionaryImfoListEntity bean : forbiddenPeopleList) {
            View v = LayoutInflater.from(this).inflate(R.layout.common_tag_item, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_content);
            ImageView iv = (ImageView) v.findViewById(R.id.iv_content);
            // 匹配数据选中的元素
            final int len = data.length;
            for (int i = 0; i < len; i++) {
                if (data[i].equals(bean.getDicValue())) {
                    checkList.add(bean.getDicValue() + "");
                    iv.setBackgroundResource(R.drawable.jkda_jwbs_xuanzhong);
                }
            }

            tv.setText(bean.getDicValue());
            // The tag chain is text view to icon, and icon to value. checkToggle reads the value
            // back through this chain.
            tv.setTag(iv);
            iv.setTag(bean.getDicValue());
            fl_drugs_list.addView(v);
            // Only the text view gets the listener, so a tap on the label is what toggles the tag.
            tv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                Intent intent = new Intent();
                // setResult uses code 1, which the caller can compare against.
                intent.putExtra("VALUE", list2Str(checkList));
                setResult(1, intent);
                finish();
                break;
            case R.id.tv_content:
                checkToggle(v);
                break;
        }
    }

    /*
    标签选择框切换
     */
    private void checkToggle(View v) {
        ImageView iv = (ImageView) v.getTag();
        String data = (String) iv.getTag();
        // A value is removed if it is already selected and added if not, and the icon is swapped
        // to match. For example, tapping a ticked value "a" removes it and shows the unticked
        // icon.
        if (checkList.contains(data)) {
            checkList.remove(data);
            iv.setBackgroundResource(R.drawable.jkda_jwbs_weixuanzhong);
        } else {
            checkList.add("" + data);
            iv.setBackgroundResource(R.drawable.jkda_jwbs_xuanzhong);
        }
    }

    @Override
    public void onLeftButtonClick() {
        back();
    }

    @Override
    public void clickButton1(int event) {

        // Event 0 closes the screen. Any other event is ignored.
        switch (event) {
            case 0:
                finish();
                break;
        }
    }

    @Override
    public void clickButton2(int event) {

    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves without a result, so unconfirmed selections are dropped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * This finishes without calling setResult, so the caller gets no VALUE.
     */
    private void back() {
        finish();
    }

    @Override
    public void hideLoading() {
        // Restores the layout that initLoadView replaced while the list was loading.
        restore();
    }

    @Override
    public void showError(String result) {
        // Delegates to the base class's three-argument form with an empty second argument and this
        // activity.
        showError(result, "", SearchDrugsFilterActivity.this);
    }

    @Override
    public void showRetry(String result) {
        showRetry(result, "", SearchDrugsFilterActivity.this);
    }
}
