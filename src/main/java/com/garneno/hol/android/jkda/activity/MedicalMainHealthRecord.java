/*
 * Loads the signed-in user's health-record summary and shows blood pressure with pulse, blood
 * glucose and BMI panels inside the home-page view passed to the constructor. loadData reads the
 * health account from the stored IdentityBean, shows a loading dialog and runs an
 * IndexHealthRecordTask. The task's callback dismisses the dialog and, on a success flag of 1,
 * hands the item list to bindView. bindView routes each item by a substring of its name to one
 * bind method. Each bind method either fills its panel and makes it clickable, or switches it to
 * the no-data state.
 */
package com.garneno.hol.android.jkda.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.DatabaseException;
import com.android.volley.task.base.HttpCallback;
import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.android.platform.http.VolleyErrorHelper;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.android.platform.util.ToastUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.bluetooth.BLEManualInputActivity;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordList;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordListItem;
import com.garneno.hol.android.jkda.healthrecord.bean.HealthRecordListItemChild;
import com.garneno.hol.android.jkda.healthrecord.task.IndexHealthRecordTask;
import com.garneno.hol.android.jkda.ui.login.IdentityBean;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.List;

import org.json.JSONException;

/**
 * 首页健康档案模块
 **/
public class MedicalMainHealthRecord implements View.OnClickListener {
    private Context mContext;
    private View view;
    //请求网络
    private IndexHealthRecordTask task;
    /**
     * Refreshed from preferences on every loadData call; an empty value means no request is sent.
     */
    private String healthAccount;
    /**
     * Created on first use and then reused, so repeated loads share one dialog.
     */
    private DialogLoading loading;

    /************健康记录**********************/
    private ImageView iv_addBlood, iv_addPluse, iv_addBMI;
    private LinearLayout ll_bloodPressureParent, ll_bloodParent, ll_BMIParent, ll_addPluse;
    //收缩压和舒张压
    private TextView tv_bloodPressureNodata, tv_bloodPressureName, tv_bloodPressureValue, tv_bloodPressureUnit, tv_bloodPressure;
    private LinearLayout ll_bloodPressure;
    private View v_line;
    //脉搏
    private TextView tv_pulseValue, tv_pulseUnit, tv_pulseName, tv_pulse;
    private LinearLayout ll_pulse;
    //血糖
    private TextView tv_bloodNodata, tv_bloodName, tv_bloodValue, tv_bloodUnit, tv_blood;
    private LinearLayout ll_blood;

    //BMI
    private TextView tv_BMINodata, tv_BMIName, tv_BMIValue, tv_BMIUnit, tv_BMI;
    private LinearLayout ll_BMI;
    //更多的布局
    private RelativeLayout rl_more;

    /**
     * All child views are looked up under this root view rather than an Activity, and click
     * listeners are registered before the constructor returns.
     */
    public MedicalMainHealthRecord(Context context, View view) {
        this.mContext = context;
        this.view = view;
        initView();
    }

    private View findView(int id) {
        return view.findViewById(id);
    }

    /**
     * The three add icons share this object as their click handler, so onClick is the single entry
     * point for their clicks.
     */
    private void initView() {
        iv_addBlood.setOnClickListener(this);
        iv_addPluse.setOnClickListener(this);
        iv_addBMI.setOnClickListener(this);
    }

    /**
     * Builds a new task on each call and replaces the previous one in the field; the panels only
     * change once the asynchronous callback arrives.
     */
    public void loadData() {
        try {
            task = new IndexHealthRecordTask(mContext, new HttpCallback<HealthRecordList>() {
                @Override
                public void success(HealthRecordList result) {
                    dismissLoadingDialog();
                    // A success flag other than 1 shows the server's message as a toast. A null or
                    // empty data list leaves the panels exactly as the previous bind left them.
                    if (result.getSuccess() == 1) {
                        if (result != null && result.getData() != null && result.getData().size() != 0) {
                            bindView(result.getData());

                        }
                    } else {
                        ToastUtil.showToast(mContext, result.getMsg());
                    }

                }

                @Override
                public void fail(Exception e) {
                    dismissLoadingDialog();
                    ToastUtil.showToast(mContext, VolleyErrorHelper.getMessage(e, mContext));
                }
            }, HealthRecordList.class);
            // Reading the account on every call means a change of signed-in user takes effect on
            // the next load.
            healthAccount = PreferenceHelper.load(mContext, IdentityBean.class).getHealthAccount();
            if (!StringUtil.isNull(healthAccount)) {
                // The dialog is shown only when a request is actually about to run, so each show
                // is paired with a callback that dismisses it.
                showLoadingDialog();
                task.setCacheType(CacheType.CACHE_AVAILABLE);
                task.setHealthAccount(healthAccount);
                task.setIsMonopolize(false);
                task.run();
            }
        } catch (DatabaseException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching uses indexOf, so any name containing the keyword qualifies, and the first matching
     * branch wins. Items that match no keyword are ignored. If two items match the same keyword,
     * the later item overwrites the panel.
     */
    private void bindView(List<HealthRecordListItem> data) {
        for (HealthRecordListItem item : data) {
            if (item.getItemName().indexOf("血压") != -1) {
                bindBloodPressure(item);
            } else if (item.getItemName().indexOf("血糖") != -1) {

                bindBlood(item);
            } else if (item.getItemName().indexOf("BMI") != -1) {
                bindBMI(item);
            }
        }
    }

    /**
     * With data, the no-data hint and the add button are hidden and the item code is stored as the
     * panel's tag. Children named 收缩压 and 舒张压 build the combined reading, and every other child is
     * treated as pulse. For example, 120 followed by 80 gives "120/80". If the list order is
     * reversed, the text becomes "/80120", so the code relies on the systolic child coming first.
     */
    public void bindBloodPressure(HealthRecordListItem item) {
        if (item.getSingleVoList() != null && item.getSingleVoList().size() > 0) {
            tv_bloodPressureNodata.setVisibility(View.GONE);
            ll_addPluse.setVisibility(View.GONE);
            ll_bloodPressureParent.setTag(item.getItemCode());
            ll_bloodPressureParent.setOnClickListener(this);
            v_line.setVisibility(View.VISIBLE);
            ll_pulse.setVisibility(View.VISIBLE);
            ll_bloodPressure.setVisibility(View.VISIBLE);
            //设置数据
            String blood = "";
            for (HealthRecordListItemChild child : item.getSingleVoList()) {
                if ("收缩压".equals(child.getIndexName())) {
                    blood += child.getValue();

                    // Systolic and diastolic share one badge, so the child processed later decides
                    // its status.
                    bindStatusValue(tv_bloodPressure, child);
                    // The unit shown for the combined reading comes from the systolic child only.
                    tv_bloodPressureUnit.setText(child.getUnit());
                } else if ("舒张压".equals(child.getIndexName())) {
                    blood += "/" + child.getValue();
                    bindStatusValue(tv_bloodPressure, child);
                } else {
                    //脉搏
                    tv_pulseValue.setText(child.getValue());
                    tv_pulseUnit.setText(child.getUnit());
                    //绑定状态
                    bindStatusValue(tv_pulse, child);
                }
            }
            tv_bloodPressureValue.setText(blood);

        } else {
            //无数据
            tv_bloodPressureNodata.setVisibility(View.VISIBLE);
            ll_addPluse.setVisibility(View.VISIBLE);
            // Removing the listener stops an empty panel from reacting to taps; the old tag is
            // left in place.
            ll_bloodPressureParent.setOnClickListener(null);
            v_line.setVisibility(View.GONE);
            ll_pulse.setVisibility(View.GONE);
            ll_bloodPressure.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first child of the list is shown, and its own index name is used as the label.
     */
    public void bindBlood(HealthRecordListItem item) {
        if (item.getSingleVoList() != null && item.getSingleVoList().size() > 0) {
            tv_bloodNodata.setVisibility(View.GONE);
            iv_addBlood.setVisibility(View.GONE);
            ll_bloodParent.setTag(item.getItemCode());
            ll_bloodParent.setOnClickListener(this);
            ll_blood.setVisibility(View.VISIBLE);
            //设置数据
            HealthRecordListItemChild child = item.getSingleVoList().get(0);
            tv_bloodName.setText(child.getIndexName());
            tv_bloodValue.setText(child.getValue());
            tv_bloodUnit.setText(child.getUnit());
            bindStatusValue(tv_blood, child);
        } else {
            tv_bloodNodata.setVisibility(View.VISIBLE);
            iv_addBlood.setVisibility(View.VISIBLE);
            ll_bloodParent.setOnClickListener(null);
            ll_blood.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same data and no-data switching as the other panels. The BMI analysis codes map
     * to thin, overweight and obese labels instead of low and high.
     */
    public void bindBMI(HealthRecordListItem item) {
        if (item.getSingleVoList() != null && item.getSingleVoList().size() > 0) {
            HealthRecordListItemChild child = item.getSingleVoList().get(0);
            tv_BMINodata.setVisibility(View.GONE);
            iv_addBMI.setVisibility(View.GONE);
            ll_BMIParent.setTag(item.getItemCode());
            ll_BMIParent.setOnClickListener(this);
            ll_BMI.setVisibility(View.VISIBLE);
            //设置数据
            tv_BMIValue.setText(child.getValue());
            tv_BMIUnit.setText(child.getUnit());
            //分析状态 0正常 1偏瘦 2偏胖 3肥胖
            if ("0".equals(child.getAnalysisResult())) {
                //正常
                tv_BMI.setVisibility(View.GONE);
            } else if ("1".equals(child.getAnalysisResult())) {
                //偏瘦
                tv_BMI.setVisibility(View.VISIBLE);
                tv_BMI.setBackgroundResource(R.drawable.shape_circle_blue_fill);
                tv_BMI.setText("偏瘦");
            } else if ("2".equals(child.getAnalysisResult())) {
                //偏胖
                tv_BMI.setVisibility(View.VISIBLE);
                tv_BMI.setBackgroundResource(R.drawable.shape_circle_red_fill);
                tv_BMI.setText("偏胖");
            } else if ("3".equals(child.getAnalysisResult())) {
                //肥胖
                tv_BMI.setVisibility(View.VISIBLE);
                tv_BMI.setBackgroundResource(R.drawable.shape_circle_red_fill);
                tv_BMI.setText("肥胖");
            }
        } else {
            tv_BMINodata.setVisibility(View.VISIBLE);
            iv_addBMI.setVisibility(View.VISIBLE);
            ll_BMIParent.setOnClickListener(null);
            ll_BMI.setVisibility(View.GONE);
        }
    }

    /**
     * Code 0 hides the badge. Code 1 shows a blue badge, and codes 2 and 3 show red badges with
     * different labels. Any other value, including null, leaves the TextView unchanged.
     */
    private void bindStatusValue(TextView tv, HealthRecordListItemChild child) {
        if ("0".equals(child.getAnalysisResult())) {
            //正常
            tv.setVisibility(View.GONE);
        } else if ("1".equals(child.getAnalysisResult())) {
            //偏低
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.shape_circle_blue_fill);
            tv.setText("偏低");
        } else if ("2".equals(child.getAnalysisResult())) {
            //偏高
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.shape_circle_red_fill);
            tv.setText("偏高");
        } else if ("3".equals(child.getAnalysisResult())) {
            //高
            tv.setVisibility(View.VISIBLE);
            tv.setBackgroundResource(R.drawable.shape_circle_red_fill);
            tv.setText("高");
        }
    }

    private void showLoadingDialog() {
        if (null == loading) {
            loading = new DialogLoading(mContext, "数据获取中...");
        }
        // Guards against a second show when loadData is called again while the dialog is still
        // visible.
        if (!loading.isShowing()) {
            loading.show();
        }
    }


    /**
     * Safe to call before the dialog has been created or after it has closed; the null check
     * covers the case where no dialog was ever made.
     */
    private void dismissLoadingDialog() {
        if (null != loading) {
            loading.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        new Intent(mContext, BLEManualInputActivity.class);
        v.getId();
    }
}
