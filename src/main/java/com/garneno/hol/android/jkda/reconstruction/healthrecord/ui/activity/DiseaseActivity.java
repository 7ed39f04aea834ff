/*
 * Base screen for editing one kind of member medical history and saving it back to the member
 * record. setRootView reads the history kind, sex, existing list and MemberInfoBean from the
 * intent, lets the subclass prepare data through handleData, then inflates the subclass layout.
 * Pressing save turns the subclass's selected ids into comma-joined strings and writes them into
 * the matching MemberDisease lists of memberInfoBean. It then posts the updated bean on EventBus
 * and, when a health account is set, sends an UpdateMemberBean as JSON through MemberBusiness. The
 * reply returns through updateUi, which finishes the screen on success or re-enables saving on
 * error.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.UpdateMemberInfoBeanEvent;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.bean.UpdateMemberBean;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.healthrecord.business.MemberBusiness;
import com.garneno.hol.android.jkda.healthrecord.business.RecordBaseBiz;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateMessage;
import com.garneno.hol.android.jkda.healthrecord.business.UpdateUi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 病史录入界面
 */
public abstract class DiseaseActivity extends BaseActivity {
    protected View top_back;
    protected TextView top_title;
    protected TextView top_right_text;
    protected String top_title_text;
    protected View top_right_layout;

    /**
     * Set to 0 when the intent lacks DISEASETYPE. With 0, saveDiseases changes no list but still
     * sends the update.
     */
    protected int diseaseType = 0;

    protected String sex;
    protected String type;

    protected List<MemberDisease> diseaselist;

    /**
     * 私人疾病（影响用药）、家族病史、过敏史、手术史
     */
    public static String DISEASETYPE = "DISEASETYPE";
    /**
     * 性别
     */
    public static String SEX = "SEX";

    public static String DISEASELIST = "DISEASELIST";
    public static String MEMBERINFOBEAN = "memberInfoBean";

    /**
     * Created empty when the intent carries none, so later calls never see a null bean. Its lists
     * and health account may still be null.
     */
    private MemberInfoBean memberInfoBean;

    /**
     * 避免对过同一个接口多次点击
     */
    private boolean isSubmit = false;

    @Override
    public void setRootView() {
        diseaseType = getIntent().getIntExtra(DISEASETYPE, 0);
        sex = getIntent().getStringExtra(SEX);
        diseaselist = (List<MemberDisease>) getIntent().getSerializableExtra(DISEASELIST);
        memberInfoBean = (MemberInfoBean) getIntent().getSerializableExtra(MEMBERINFOBEAN);
        if (null == memberInfoBean) {
            memberInfoBean = new MemberInfoBean();
        }
        // handleData runs before setContentView, so subclasses can read the extras above and set
        // the title text before any view exists.
        handleData();
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void handleData();

    @Override
    public void initData() {

    }

    /**
     * The title shown comes from top_title_text, so setTopTitle must be called before this runs,
     * as subclasses do in handleData.
     */
    @Override
    public void initWidget() {
        top_back = findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        top_right_layout = findViewById(R.id.top_right_layout);
        top_right_layout.setOnClickListener(this);
        top_right_text = (TextView) findViewById(R.id.top_right_text);
        top_right_text.setVisibility(View.VISIBLE);
        top_right_text.setText("保存");

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(top_title_text);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                onBackPressed();
                break;

            case R.id.top_right_layout:
                // isSubmit blocks repeat saves while a request is pending. Only errorBack clears
                // it, because success finishes the screen.
                if (!isSubmit) {
                    isSubmit = true;
                    saveDiseases();

                }
                break;
        }
    }

    protected abstract List<String> getSelectionList();

    protected abstract Map<Integer,List<String>> getFamilySelections();

    /**
     * Family history takes the per-tab map, and every other kind takes one flat selection list.
     * The update is sent for every kind, including ones handleSingleDisease ignores.
     */
    protected void saveDiseases() {
        // 2 为家族病史
        if (diseaseType == 2) {
            Map<Integer,List<String>> family_selections = getFamilySelections();
            handleFamilyDisease(family_selections);

        } else {
            String result = getSelections(getSelectionList());
            handleSingleDisease(result, diseaseType);
        }

        updateMember(memberInfoBean.getHealthAccount());
    }

    /**
     * Joins items with commas and no trailing comma: ["12","7","30"] gives "12,7,30". Null or
     * empty input gives an empty string, which clears that history when saved.
     */
    public String getSelections(List<String> selection_list) {
        String member_diseases = "";
        if (null != selection_list && selection_list.size() != 0) {
            for (int i = 0; i < selection_list.size(); i++) {
                if (i == selection_list.size() - 1) {
                    member_diseases += selection_list.get(i);
                } else {
                    member_diseases += selection_list.get(i) + ",";
                }
            }
        }
        return member_diseases;
    }

    /**
     * Writes the joined ids into the first entry of the list for the given kind. When that list is
     * null or empty, it creates a one-entry list with belongCode "1". Entries after the first are
     * left as they are, and kinds other than 1, 3 and 4 change nothing.
     */
    private void handleSingleDisease(String selection, int diseaseType) {
        // 1 私人疾病（影响用药）、3 过敏史、4 手术史
        if (diseaseType == 1) {
            if (null != memberInfoBean.getHistoryPastVoList() && memberInfoBean.getHistoryPastVoList().size() != 0) {
                memberInfoBean.getHistoryPastVoList().get(0).setDiseaseIds(selection);
            } else {
                List<MemberDisease> memberDisData = new ArrayList<>();
                MemberDisease disease = new MemberDisease();
                disease.setBelongCode("1");
                disease.setDiseaseIds(selection);
                memberDisData.add(disease);
                memberInfoBean.setHistoryPastVoList(memberDisData);
            }
        } else if (diseaseType == 3) {
            if (null != memberInfoBean.getHistoryAllergicVoList() && memberInfoBean.getHistoryAllergicVoList().size() != 0) {
                memberInfoBean.getHistoryAllergicVoList().get(0).setDiseaseIds(selection);
            } else {
                List<MemberDisease> memberDisData = new ArrayList<>();
                MemberDisease disease = new MemberDisease();
                disease.setBelongCode("1");
                disease.setDiseaseIds(selection);
                memberDisData.add(disease);
                memberInfoBean.setHistoryAllergicVoList(memberDisData);
            }
        } else if (diseaseType == 4) {
            if (null != memberInfoBean.getHistoryOperationVoList() && memberInfoBean.getHistoryOperationVoList().size() != 0) {
                memberInfoBean.getHistoryOperationVoList().get(0).setDiseaseIds(selection);
            } else {
                List<MemberDisease> memberDisData = new ArrayList<>();
                MemberDisease disease = new MemberDisease();
                disease.setBelongCode("1");
                disease.setDiseaseIds(selection);
                memberDisData.add(disease);
                memberInfoBean.setHistoryOperationVoList(memberDisData);
            }
        }
    }

    /**
     * Map keys 0 to 3 become belongCodes "2" to "5". A missing key gives null, which getSelections
     * turns into an empty string, so that code's ids are cleared rather than kept.
     */
    private void handleFamilyDisease(Map<Integer,List<String>> family_selections) {
        String oneSelection = getSelections(family_selections.get(0));
        String twoSelection = getSelections(family_selections.get(1));
        String threeSelection = getSelections(family_selections.get(2));
        String fourSelection = getSelections(family_selections.get(3));
        updateObjData("2", oneSelection);
        updateObjData("3", twoSelection);
        updateObjData("4", threeSelection);
        updateObjData("5", fourSelection);
    }

    /**
     * Updates the first family entry whose belongCode matches, or appends a new one. An absent or
     * empty list is first replaced by a new ArrayList so the loop and the add have a list to work
     * on.
     */
    private void updateObjData(String belongCode, String selection) {
        if (null == memberInfoBean.getHistoryFamilyVoList() || memberInfoBean.getHistoryFamilyVoList().size() == 0) {
            List<MemberDisease> memberDisData = new ArrayList<>();
            memberInfoBean.setHistoryFamilyVoList(memberDisData);
        }

        boolean isAddSuccess = false;
        for (MemberDisease bean : memberInfoBean.getHistoryFamilyVoList()) {
            if (bean.getBelongCode().equals(belongCode)) {
                bean.setDiseaseIds(selection);
                isAddSuccess = true;
                break;
            }
        }

        if (!isAddSuccess) {
            MemberDisease disease = new MemberDisease();
            disease.setBelongCode(belongCode);
            disease.setDiseaseIds(selection);
            memberInfoBean.getHistoryFamilyVoList().add(disease);
        }
    }

    /**
     * Builds the request from the bean's basic fields plus history strings. Past, allergic and
     * operation ids come from the first entry of each list or are empty. The family list is sent
     * as a JSON array string only when it is non-empty.
     */
    public void updateMember(final String healthAccount) {
        // 保存成员
        UpdateMemberBean updateMemberBean = new UpdateMemberBean();
        updateMemberBean.setHealthAccount(healthAccount);
        updateMemberBean.setHistoryAllergic(StringUtils.isEmpty(memberInfoBean.getHistoryAllergic()) ? "" : memberInfoBean.getHistoryAllergic());
        updateMemberBean.setHistoryOperation(StringUtils.isEmpty(memberInfoBean.getHistoryOperation()) ? "" : memberInfoBean.getHistoryOperation());
        // This past-history value is overwritten below by the list-based one.
        updateMemberBean.setHistoryPast(StringUtils.isEmpty(memberInfoBean.getHistoryPast()) ? "" : memberInfoBean.getHistoryPast());
        updateMemberBean.setBirthDay(memberInfoBean.getBirthDay());
        updateMemberBean.setHeight(memberInfoBean.getHeight());
        updateMemberBean.setName(memberInfoBean.getName());
        updateMemberBean.setSalutation(memberInfoBean.getSalutation());
        updateMemberBean.setSex(memberInfoBean.getSex());
        updateMemberBean.setWeight(memberInfoBean.getWeight());

        Gson gson = new Gson();
        if (memberInfoBean.getHistoryPastVoList() != null && memberInfoBean.getHistoryPastVoList().size() > 0) {
            updateMemberBean.setHistoryPast(memberInfoBean.getHistoryPastVoList().get(0).getDiseaseIds());
        } else {
            updateMemberBean.setHistoryPast("");
        }

        if (memberInfoBean.getHistoryFamilyVoList() != null && memberInfoBean.getHistoryFamilyVoList().size() > 0) {
            updateMemberBean.setHistoryFamilylist(gson.toJson(memberInfoBean.getHistoryFamilyVoList()));
        }

        if (memberInfoBean.getHistoryAllergicVoList() != null && memberInfoBean.getHistoryAllergicVoList().size() > 0) {
            updateMemberBean.setHistoryAllergicVoList(memberInfoBean.getHistoryAllergicVoList().get(0).getDiseaseIds());
        } else {
            updateMemberBean.setHistoryAllergicVoList("");
        }

        if (memberInfoBean.getHistoryOperationVoList() != null && memberInfoBean.getHistoryOperationVoList().size() > 0) {
            updateMemberBean.setHistoryOperationVoList(memberInfoBean.getHistoryOperationVoList().get(0).getDiseaseIds());
        } else {
            updateMemberBean.setHistoryOperationVoList("");
        }

        final String json = gson.toJson(updateMemberBean);
        LoggerUtils.i("DiseaseActivity", json);
        showAppLoadingDialog("数据加载中......");
        final String update = "1";
        // The bean is posted to subscribers before the server update and regardless of its
        // outcome.
        EventBus.getDefault().post(new UpdateMemberInfoBeanEvent(memberInfoBean));

        // Without a health account, nothing is sent and the screen closes at once.
        if (StringUtils.isEmpty(healthAccount)) {
            finish();
        } else {
            // Every occurrence of diseaseIds in the JSON text, including those inside the embedded
            // family list string, is renamed to diseaseId before sending.
            MemberBusiness.updateMemberInfo(updateUi, this, json.replace("diseaseIds", "diseaseId"),
                    update);
        }
    }

    /**
     * Callback handed to MemberBusiness. The action URL tag is passed on to successBack or
     * errorBack, which subclasses may override.
     */
    UpdateUi updateUi = new UpdateUi() {
        @Override
        public void updateUi(UpdateMessage msg) {
            String tag = RecordBaseBiz.getActionUrl(msg);
            // BACK_SUCCESS means success. Any other value is treated as an error with a message.
            if(msg.what==RecordBaseBiz.BACK_SUCCESS)
            {
                Object obj = RecordBaseBiz.parseToObj(msg);
                successBack(tag,obj);
            }
            else
            {
                String ret_msg = RecordBaseBiz.parseToStr(msg);
                errorBack(tag,ret_msg);
            }

        }
    };

    protected void successBack(String actionUrl,Object obj){
        dismissAppLoadDialog();
        showToast("修改成功");
        finish();
    }

    /**
     * Clears isSubmit so the user can tap save again after a failure.
     */
    protected void errorBack(String actionUrl,String msg){
        dismissAppLoadDialog();
        isSubmit = false;
        showToast("修改失败："+msg);
    }

    protected void setTopTitle(String title_name) {
        top_title_text = title_name;
    }

    public String getSex() {
        return sex;
    }

    public String getType() {
        return type;
    }

    public int getDiseaseType() {
        return diseaseType;
    }

    /**
     * Returns the stored selections for a position. The meaning of the position is left to the
     * subclass.
     */
    public abstract List<String> getDiseaseSelection(int position);

}
