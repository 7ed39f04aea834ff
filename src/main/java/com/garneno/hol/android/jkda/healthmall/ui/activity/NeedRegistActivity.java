/*
 * Shows a need-registration form. The text from the NEED_STR intent extra is displayed, and the
 * submit button sends the trimmed contact person, phone and description through a
 * GoodsDetailInteractorImpl. The activity itself is the NeedRegistPresenter callback handed to
 * that interactor, so error(msg) shows a toast and success() leaves the screen as it is.
 */
package com.garneno.hol.android.jkda.healthmall.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.TopBar;
import com.garneno.hol.android.jkda.healthmall.interactor.impl.GoodsDetailInteractorImpl;
import com.garneno.hol.android.jkda.healthmall.presenter.NeedRegistPresenter;
import com.garneno.hol.android.jkda.search.base.BaseSearchActivity;

public class NeedRegistActivity extends BaseSearchActivity implements TopBar.onLeftButtonClickListener,View.OnClickListener,NeedRegistPresenter{
    private TopBar topBar;
    private TextView tv_need_content,tv_submit;
    private EditText ed_contact_person,ed_phone,ed_shuoming;
    private GoodsDetailInteractorImpl goodsDetailInteractor;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.need_regist;
    }

    @Override
    protected void initViewsAndEvents() {
        String need_str=getIntent().getStringExtra("NEED_STR");
        topBar = (TopBar) findView(R.id.common_search_topbar);
        topBar.setVisibility(View.VISIBLE);
        topBar.setTitleAndLeftButton("需求登记", R.drawable.back, this);
        tv_need_content=(TextView)findView(R.id.tv_need_content);
        ed_contact_person=(EditText)findView(R.id.ed_contact_person);
        ed_phone=(EditText)findView(R.id.ed_phone);
        ed_shuoming=(EditText)findView(R.id.ed_shuoming);
        tv_submit=(TextView)findView(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        tv_need_content.setText(need_str);
        // The interactor takes this activity as its constructor argument and is created at the end
        // of setup, after the submit listener is attached.
        goodsDetailInteractor = new GoodsDetailInteractorImpl(this);
    }

    @Override
    public void onLeftButtonClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_submit:
                // Each field is trimmed, so input made only of spaces is sent as an empty string.
                // This activity goes in as the callback for the result.
                goodsDetailInteractor.postNeedRegistTask(ed_contact_person.getText().toString().trim(),
                        ed_phone.getText().toString().trim(),ed_shuoming.getText().toString().trim(),
                        NeedRegistActivity.this);
            break;
            default:
                break;
        }
    }

    /**
     * Nothing happens on success: the form stays open with its input still in place.
     */
    @Override
    public void success() {
    }

    @Override
    public void error(String msg) {
        ToastUtil.show(NeedRegistActivity.this, msg);
    }
}
