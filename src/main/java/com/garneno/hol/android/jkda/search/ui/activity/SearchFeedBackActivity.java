/*
 * Collects an error report made of a free-text description, a phone number and a name, and sends
 * it through SearchFeedBackPresenterImpl once all three are filled. Each of the three fields gets
 * the same text watcher, which recomputes canSubmit and switches the submit button between grey
 * and normal backgrounds. The click handler reads that flag and checks the network before calling
 * the presenter. The presenter answers through submitSuccess or showHttpError, and both only show
 * a toast, so the screen stays open after sending.
 */
package com.garneno.hol.android.jkda.search.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;
import com.garneno.hol.android.jkda.search.presenter.SearchFeedBackPresenter;
import com.garneno.hol.android.jkda.search.presenter.impl.SearchFeedBackPresenterImpl;
import com.garneno.hol.android.jkda.search.ui.widgets.EditTextWithDelete;
import com.garneno.hol.android.jkda.search.view.SearchFeedBackView;

/**
 * 类描述：SearchFeedBackActivity 错误反馈
 */
public class SearchFeedBackActivity extends BaseSearchActivity implements SearchFeedBackView, View.OnClickListener {

    private TextView titleTextView;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;

    private EditText infoEditText;
    private EditTextWithDelete nameEditText;
    private EditTextWithDelete telePhoneEditText;
    private Button submitButton;

    private SearchFeedBackPresenter searchFeedBackPresenter;

    /**
     * Set only by the text watchers, so it stays false until every field holds text. A tap made
     * before any typing therefore does nothing.
     */
    private Boolean canSubmit = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.search_feed_back_activity;
    }

    @Override
    protected void initViewsAndEvents() {
        titleTextView = (TextView) findView(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.search_feed_back_title));
        backButton = (Button) findView(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findView(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

        submitButton = (Button) findView(R.id.bt_search_feed_back);
        // Starts grey to match canSubmit starting false; the watchers change it once every field
        // has text.
        submitButton.setBackgroundResource(R.drawable.button_grey);
        submitButton.setOnClickListener(this);

        infoEditText = (EditText) findView(R.id.et_search_feed_back_info);
        telePhoneEditText = (EditTextWithDelete) findView(R.id.et_search_feed_back_telephone);
        nameEditText = (EditTextWithDelete) findView(R.id.et_search_feed_back_name);

        // Each watcher rechecks all three fields, not just its own, so editing any field brings
        // the button and flag up to date.
        setOnTextChange(infoEditText);
        setOnTextChange(nameEditText);
        setOnTextChange(telePhoneEditText);

        searchFeedBackPresenter = new SearchFeedBackPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                finish();
                break;
            case R.id.bt_search_feed_back:
                // A tap while any field is empty is ignored with no toast; only the grey
                // background shows why.
                if (canSubmit) {
                    if (SystemUtil.checkNet(this)) {
                        // Arguments go in the order info, telephone, name, which is not the order
                        // the fields are found in above; the final true is passed as given.
                        searchFeedBackPresenter.submitInfoHttp(getStr(infoEditText), getStr(telePhoneEditText), getStr
                                (nameEditText), true);
                    } else {
                        toast(R.string.common_network_error);
                    }
                }
                break;
        }
    }

    @Override
    public void submitSuccess(HttpBackResult result) {
        // The server's message is shown as it comes, and the fields are not cleared.
        toast(result.getMsg());
    }

    @Override
    public void showHttpError(String msg, int bizCode) {
        toast(msg);
    }

    private void setOnTextChange(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the current text of all three fields rather than the Editable passed in,
                // so the outcome is the same whichever field fired.
                if (StringUtils.isEmpty(infoEditText.getText().toString()) || StringUtils.isEmpty(telePhoneEditText
                        .getText().toString()) || StringUtils.isEmpty
                        (nameEditText.getText().toString())) {
                    submitButton.setBackgroundResource(R.drawable.button_grey);
                    canSubmit = false;
                } else {
                    submitButton.setBackgroundResource(R.drawable.button);
                    canSubmit = true;
                }
            }
        });
    }
}
