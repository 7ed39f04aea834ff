/*
 * Shows up to three analysis sections of a health record, one per item type 1, 2 or 3, from a list
 * passed in fragment arguments or later through setList. Each section stays hidden unless the list
 * holds an item of its type with non-empty text, and the shared title appears only when at least
 * one section does. Text wrapped in <a>…</a> is stripped of the tags and turned into green,
 * clickable text. Tapping it either requests the sign status through the presenter, when the
 * stored login flag is set, or opens the login screen. A failed request is shown as a toast.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.task.base.CacheType;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.WYSSignStatusBean;
import com.garneno.hol.android.jkda.common.fragment.JZTBaseFragment;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.bean.jkda.JKDAAnalysis;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.HealthManageSignStatusPresenter;
import com.garneno.hol.android.jkda.reconstruction.healthmanagement.presenter.impl.HealthManageSignStatusPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc: 档案分析
 */
public class HealthRecordAnalysisFragment extends JZTBaseFragment implements HealthManageSignStatusPresenter {
    /**
     * Non-greedy, so "<a>x</a> and <a>y</a>" yields two matches rather than one spanning both;
     * ".+?" needs at least one character between the tags.
     */
    private String mPattern = "<a>(.+?)</a>";
    @BindView(R.id.health_record_analysis_layout)
    View health_record_analysis_layout;//主layout
    @BindView(R.id.ll_dbfx)
    View ll_dbfx;
    @BindView(R.id.ll_csjg)
    View ll_csjg;
    @BindView(R.id.ll_gsff)
    View ll_gsff;
    @BindView(R.id.health_record_analysis_title)
    View health_record_analysis_title;
    @BindView(R.id.tv_dbfx)
    TextView tv_dbfx;
    @BindView(R.id.tv_csjg)
    TextView tv_csjg;
    @BindView(R.id.tv_gsff)
    TextView tv_gsff;
    @BindView(R.id.tv_dbfx_title)
    TextView tv_dbfx_title;
    @BindView(R.id.tv_csjg_title)
    TextView tv_csjg_title;
    @BindView(R.id.tv_gsff_title)
    TextView tv_gsff_title;


    /**
     * Null until arguments or setList supply it; setValues treats null and empty alike and hides
     * everything.
     */
    private List<JKDAAnalysis> list;
    private HealthManageSignStatusPresenterImpl healthManageSignStatusPresenter;

    /**
     * The cast means callers must pass an ArrayList whose items are Parcelable; any other List
     * type fails here with a ClassCastException.
     */
    public static HealthRecordAnalysisFragment newInstance(List<JKDAAnalysis> list) {
        HealthRecordAnalysisFragment fragment = new HealthRecordAnalysisFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_health_record_analysis_layout;
    }

    @Override
    protected void initWithView(View v) {
        super.initWithView(v);
        healthManageSignStatusPresenter = new HealthManageSignStatusPresenterImpl(getActivity(), this, 0);
        Bundle args = getArguments();
        if (args != null){
            list = args.getParcelableArrayList("list");
        }
        // Without LinkMovementMethod the ClickableSpans built in transformString would never
        // receive taps.
        tv_dbfx.setMovementMethod(LinkMovementMethod.getInstance());
        tv_csjg.setMovementMethod(LinkMovementMethod.getInstance());
        tv_gsff.setMovementMethod(LinkMovementMethod.getInstance());
        setValues();
    }

    /**
     * Re-renders at once, so it relies on the views already being bound by initWithView.
     */
    public void setList(List<JKDAAnalysis> list) {
        this.list = list;
        setValues();
    }

    /**
     * 去掉a标签，并将标签中的文本设为可点击的高亮文本
     */
    public Spannable transformString(String source){
        Spannable spannable = null;
        if (!StringUtils.isEmpty(source)){
            Pattern p = Pattern.compile(mPattern);
            Matcher m = p.matcher(source);
            List<ReplacePoint>  digits = new ArrayList<>();
          while (m.find()) {
                String result = m.group(1);//获取每一个a标签中的文本
                // Quoting makes the tag text match literally and keeps "$" or "\" in the inner
                // text from being read as group references. The first literal occurrence is the
                // match itself, since any earlier copy would have matched first.
                source = source.replaceFirst(Pattern.quote(m.group()), Matcher.quoteReplacement(result));
                ReplacePoint replacePoint = new ReplacePoint();
                // The tag starts at the same offset before and after replacement. For "see
                // <a>doctor</a> now" the start is 4, the text becomes "see doctor now" and the
                // span is 4 to 10.
                replacePoint.start = m.start();
                replacePoint.end = m.start() + result.length();
                digits.add((replacePoint));
                LoggerUtils.d("regex" , result + "start = " + m.start()
                        +", end = " + m.end() + ", origin = " + source);
                // A fresh matcher is needed because the old one still scans the string from before
                // the replacement.
                m = p.matcher(source);
            }
          spannable = new SpannableString(source);
            for (ReplacePoint replacePoint : digits){
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_green)), replacePoint.start, replacePoint.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {//已登录时查询签约状态，否则进入登录页
                        String val_e = Global.sharedPreferencesRead(getActivity(), "login_val");//从SharedPreferences中读取login_val
                        // Only the exact value "1" counts as logged in; null or any other value
                        // goes to the login screen.
                        if (val_e != null && val_e.equals("1")){
                            StatisticsEventDao.insert(StatisticsEventEnum.WODE_JIANGUANSHI_CLICK, getActivity());//健管师点击
                            healthManageSignStatusPresenter.signStatusHttpRun(CacheType.NO_CACHE, false);
                        }else{
                            startActivity(new Intent(getActivity(), LoginTabsActivity.class));
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Drops the underline that ClickableSpan's default drawing adds.
                        ds.setUnderlineText(false);
                    }
                }, replacePoint.start, replacePoint.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }


    @OnClick(R.id.health_record_analysis_layout)
    void analysis(){
    }

    @Override
    public void getSignStatusSuccess(WYSSignStatusBean mBundle) {

    }

    @Override
    public void getSignStatusFail(String errorMsg) {
        ToastUtil.show(getActivity(), errorMsg);
    }

    /**
     * 设置值
     */
    private void setValues(){
        // Everything is hidden first so sections from a previous list do not stay visible when the
        // new list lacks them.
        ll_dbfx.setVisibility(View.GONE);
        ll_csjg.setVisibility(View.GONE);
        ll_gsff.setVisibility(View.GONE);
        health_record_analysis_title.setVisibility(View.GONE);
        if (list != null && list.size() > 0){
            boolean isHaveData = false;//是否存在有内容的分析项
            for (JKDAAnalysis d : list){
                // Items with empty text are skipped entirely, so their section stays hidden. A
                // later item of the same type overwrites an earlier one, and types other than 1–3
                // are ignored.
                if (!StringUtils.isEmpty(d.getText())){
                    switch (d.getType()){
                        case 1:
                            isHaveData = true;
                            ll_dbfx.setVisibility(View.VISIBLE);
                            tv_dbfx.setText(transformString(d.getText()));
                            tv_dbfx_title.setText(d.getTitle());
                            break;
                        case 2:
                            isHaveData = true;
                            ll_csjg.setVisibility(View.VISIBLE);
                            tv_csjg.setText(transformString(d.getText()));
                            tv_csjg_title.setText(d.getTitle());

                            break;
                        case 3:
                            isHaveData = true;
                            ll_gsff.setVisibility(View.VISIBLE);
                            tv_gsff.setText(transformString(d.getText()));
                            tv_gsff_title.setText(d.getTitle());
                            break;
                    }
                }
            }
            if (isHaveData){
                health_record_analysis_title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Start is inclusive and end exclusive, both offsets into the text after the tags are removed.
     */
    private class ReplacePoint{
        int start;
        int end;
    }
}
