/*
 * Shows one message: getBundle copies the "title" and "content" Intent extras, which then fill the
 * top bar and the body text view, and the back button finishes the screen.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.reconstruction.personcenter.view.MessageDetailView;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class MessageDetailActivity extends BaseSearchActivity implements MessageDetailView, View.OnClickListener, TopBar.onLeftButtonClickListener {
    private TopBar topBar;
    private TextView messageTextView;
    private String title, content;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.message_detail_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        // getBundle must run first, because title and content are null until it copies the extras.
        getBundle();
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton(title, R.drawable.back, this);
        messageTextView = (TextView) findView(R.id.tv_content);
        messageTextView.setText(content);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    /**
     * getStringExtra returns null when an extra is absent, so a missing key leaves the title or
     * the body null.
     */
    @Override
    public void getBundle() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }
}
