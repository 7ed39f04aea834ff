/*
 * Full-screen pager for previewing local images. initData reads the list of file paths and the
 * starting page from the intent extras. It turns each path into a file URI, then builds the
 * TouchImageAdapter and pager. The counter label reads "current/total" and is refreshed whenever
 * the selected page changes. Without extras the screen finishes at once. The back key clears the
 * references before finishing.
 */
package com.garneno.hol.android.jkda.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.adapter.TouchImageAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.widget.ExtendedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片
 */
public class ViewSelectImageActivity extends BaseActivity {

    @BindView(id = R.id.viewSelectImgPager)
    private ExtendedViewPager pager;

    @BindView(id = R.id.viewSelectImgNumValue)
    private TextView viewSelectImgNumValue;


    private TouchImageAdapter pageViewAdapter;

    /**
     * Holds the raw paths from the intent until changeUrls replaces them with file URIs.
     */
    private List<String> imageUrls;

    /**
     * Zero-based index of the shown page, kept in sync by the page listener.
     */
    private int currentPage;

    private Bundle bundle;

    @Override
    public void setRootView() {
        setContentView(R.layout.view_select_image);
    }

    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        if (null != bundle) {
            currentPage = bundle.getInt("currentPage");
            imageUrls = bundle.getStringArrayList("selectImageUrls");
            // changeUrls reads the field set on the previous line, so these two lines must stay in
            // this order.
            imageUrls = changeUrls();
            initViewPage();
        } else {
            finish();
        }

    }

    /**
     * The adapter is set before setCurrentItem, so the requested page exists when it is selected.
     * The label is set by hand once here because the listener is attached after the initial page
     * is chosen.
     */
    public void initViewPage() {
        pageViewAdapter = new TouchImageAdapter(this, imageUrls);
        pager.setAdapter(pageViewAdapter);
        viewSelectImgNumValue.setText(getTitleStr());
        pager.setCurrentItem(currentPage);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                viewSelectImgNumValue.setText(getTitleStr());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    /**
     * Turns the zero-based page into a one-based counter. For example, page 0 of 5 images gives
     * "1/5". With no list, or an empty one, it returns "".
     */
    public String getTitleStr() {
        String proStr = "";
        if (null != imageUrls && imageUrls.size() > 0) {
            proStr = (currentPage + 1) + "/" + imageUrls.size();
        }
        return proStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // References are dropped before finishing. After this, getTitleStr returns "" because
            // imageUrls is null.
            clearDatas();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clearDatas() {
        pager = null;
        pageViewAdapter = null;
        imageUrls = null;
        bundle = null;
    }

    //转化路径
    public List<String> changeUrls() {
        List<String> temp = new ArrayList<String>();
        if (null != imageUrls && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                temp.add("file://" + imageUrls.get(i));
            }
        }
        return temp;
    }
}
