/*
 * Lets the user pick disease ids for one of four history kinds, chosen by the DISEASETYPE extra,
 * and hands them back through setResult as comma-joined id strings. Earlier picks are seeded from
 * the DISEASELIST extra. initData sets the title and request type, then loadDiseaseList runs one
 * reused task whose callback builds or refreshes the RecyclerView adapter. For family history,
 * four member tabs each keep their own id list in diseaseSelection1 to diseaseSelection4, and a
 * tab switch stores the adapter's picks under lastClickPos before moving on. The adapter puts a
 * "no disease" row at position 0, ahead of the server list.
 */
package com.garneno.hol.android.jkda.healthrecord;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.task.JkdaDiseaseListTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.common.bean.DiseaseBeanList;
import com.garneno.hol.android.jkda.common.bean.DiseaseListItem;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.widget.AppDialog;
import com.garneno.hol.android.jkda.widget.DialogLoading;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 疾病列表选择（家族病史、既往病史、过敏史、手术史选择界面）
 */
public class DiseaseListActivity extends BaseActivity{
    @BindView(id = R.id.tv_father)
    private TextView tv_father;
    @BindView(id = R.id.tv_mother)
    private TextView tv_mother;
    @BindView(id = R.id.blue_line)
    private View blue_line;
    @BindView(id = R.id.tv_grandparent)
    private TextView tv_grandparent;
    @BindView(id = R.id.tv_materialGrandparents)
    private TextView tv_materialGrandparents;
    @BindView(id = R.id.diseases_list)
    private RecyclerView diseases_list;
    @BindView(id = R.id.titleBackButton)
    private Button backButton;
    @BindView(id = R.id.titleRightButton)
    private TextView titleRightButton;
    @BindView(id = R.id.ll_familyMember)
    private LinearLayout ll_familyMember;

    private TextView titleTextView;

    /**
     * Slot (1 to 4) whose picks the adapter currently holds; saveSelection() writes the adapter's
     * picks back into this slot, so it must be updated only after saving.
     */
    private int lastClickPos = 1;// 上次点击的位置
    /**
     * Tab drawn as selected; currentSelection() reads it to choose which slot to apply when a load
     * finishes. It must be non-null before the first tab tap, because defaultTextColor
     * dereferences it.
     */
    private TextView lastTextView;// 保存上次选中的textView

    private int screenWidth;

    private DiseaseListAdapter adapter;
    private List<DiseaseListItem> diseaseData;

    private AppDialog appDialog;

    /**
     * 1 既往病史 2 家族病史 3 过敏史 4 手术史
     */
    private int diseaseType = 0;
    /**
     * Ids kept as strings, one list per family tab (father, mother, grandparents, maternal
     * grandparents). The other three history kinds use only diseaseSelection1. A null list means
     * no picks are stored yet.
     */
    private List<String> diseaseSelection1, diseaseSelection2, diseaseSelection3, diseaseSelection4;//保存疾病id

    /**
     * Sent with each list request; initData and the tab handlers overwrite it ("1", "2" or "").
     */
    private String sex;

    /**
     * Intent extra keys; DISEASETYPE is also echoed back in the result intent.
     */
    private String DISEASETYPE = "DISEASETYPE";
    private String SEX = "SEX";

    private DialogLoading loading;

    private List<MemberDisease> diseaselist;
    private String disease_other;
    /**
     * Request type sent to the task: 1 for kinds 1 and 2, 2 for kind 3, 3 for kind 4, and it stays
     * 0 for any other kind.
     */
    private int type;

    /**
     * The adapter is built from the first successful result, seeded with the current tab's picks.
     * Later results replace its list and reapply those picks. A non-1 success code shows the
     * server message, and a null result is ignored silently.
     */
    private final JkdaDiseaseListTask diseaseListTask = new JkdaDiseaseListTask(this, new HttpCallback<DiseaseBeanList>() {
        @Override
        public void success(DiseaseBeanList result) {
            if (loading != null && loading.isShowing())
                loading.dismiss();

            if (result != null) {
                if (result.getSuccess() == 1) {
                    diseaseData = result.getData();
                    if (adapter == null) {
                        adapter = new DiseaseListAdapter(diseaseData);
                        adapter.setSelections(currentSelection());
                        diseases_list.setAdapter(adapter);
                    } else {
                        adapter.setList(diseaseData);
                        adapter.setSelections(currentSelection());
                    }
                } else {
                    ToastUtil.show(DiseaseListActivity.this, result.getMsg());
                }
            }
        }

        @Override
        public void fail(Exception exception) {
            if (loading != null && loading.isShowing())
                loading.dismiss();
            // The dialog is dismissed before the toast, so a failed request never leaves the
            // loading spinner up.
            ToastUtil.show(DiseaseListActivity.this, VolleyErrorHelper.getMessage(exception, DiseaseListActivity.this));
        }
    }, DiseaseBeanList.class);

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_disease_list);
    }

    @Override
    public void initData() {
        super.initData();
        hideKeyBoard();

        // Must be looked up before the history helpers below, which pass it to setTitleBar.
        titleTextView = (TextView) this.findViewById(R.id.titleBarTxtValue);

        // With 0 or an unknown kind, the switch is skipped, so no title or seed picks are set and
        // type stays 0.
        diseaseType = getIntent().getIntExtra(DISEASETYPE, 0);
        sex = getIntent().getStringExtra(SEX);
        diseaselist=(List<MemberDisease>) getIntent().getSerializableExtra("DISEASELIST");
        if(diseaseType!=0){
            switch(diseaseType){
                case 1:
                    type=1;
                    jiwangHistory();
                    break;
                case 2:
                    type=1;
                    // Family history always starts on the father tab, matching lastClickPos 1 and
                    // lastTextView tv_father.
                    sex="1";
                    familyHistory();
                    break;
                case 3:
                    type=2;
                    guominHistory();
                    break;
                case 4:
                    type=3;
                    shoushuHistory();
                    break;
            }
        }
        // The layout manager is set before loadDiseaseList, since the callback attaches the
        // adapter to this list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        diseases_list.setLayoutManager(layoutManager);

        backButton = (Button) this.findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setText("保存");
        titleRightButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        tv_father.setOnClickListener(this);
        tv_mother.setOnClickListener(this);
        tv_grandparent.setOnClickListener(this);
        tv_materialGrandparents.setOnClickListener(this);
        // Father is the starting tab; defaultTextColor needs a previous tab to recolor.
        lastTextView = tv_father;
        screenWidth = GlobalUtil.getDeviceWidth(this);
        // Indicator width is a bit under a fifth of the screen: for 1080 px it is 1080 / 4.5 - 20
        // = 220 px, placed 10 px from the left.
        blue_line.getLayoutParams().width = (int) ((screenWidth / 4.5) - 20);
        blue_line.setX(10);

        loadDiseaseList();
    }


    /**
     * Reuses one loading dialog and one task instance; each call resets cache type, sex and type
     * before running. A synchronous exception only hides the dialog and is logged.
     */
    private void loadDiseaseList() {
        try {
            if (loading == null) {
                loading = new DialogLoading(this, "数据获取中...");
            }
            loading.show();

            diseaseListTask.setCacheType(CacheType.CACHE_AVAILABLE);
            diseaseListTask.setSex(sex);
            diseaseListTask.setType(String.valueOf(type));
            diseaseListTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing())
                loading.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Lazily builds one non-cancelable discard prompt and reuses it; clickButton1 receives its
     * button taps.
     */
    public void showAppDialog() {
        if (appDialog == null) {
            appDialog = new AppDialog(this, this, "提示", "是否放弃当前操作", "是", "否", 0);
            appDialog.setCancelable(false);
        }
        if (!appDialog.isShowing()) {
            appDialog.show();
        }
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Each tab case runs in a fixed order: save the old tab's picks and move the indicator,
        // switch sex, apply the new tab's stored ids, reload, then record the new slot.
        switch (v.getId()) {
            case R.id.tv_father:
                saveSelection(v);
                sex = "1";
                // The adapter is null until the first load succeeds; the stored ids are reapplied
                // in the load callback anyway.
                if (adapter != null) adapter.setSelections(diseaseSelection1);
                loadDiseaseList();
                lastClickPos = 1;
                break;
            case R.id.tv_mother:
                saveSelection(v);
                sex = "2";
                if (adapter != null) adapter.setSelections(diseaseSelection2);
                loadDiseaseList();
                lastClickPos = 2;
                break;
            case R.id.tv_grandparent:
                saveSelection(v);
                sex = "";
                if (adapter != null) adapter.setSelections(diseaseSelection3);
                loadDiseaseList();
                lastClickPos = 3;
                break;
            case R.id.tv_materialGrandparents:
                saveSelection(v);
                sex = "";
                if (adapter != null) adapter.setSelections(diseaseSelection4);
                loadDiseaseList();
                lastClickPos = 4;
                break;
            case R.id.titleBackButton:
                showAppDialog();
                break;
            case R.id.titleRightButton:
                Intent intent = new Intent();
                // Family history returns one string per tab (VALUE1 to VALUE4); the current tab is
                // saved first so its live picks are not lost.
                if (diseaseType == 2) {
                    saveSelection();
                    intent.putExtra("VALUE1", getSelections(diseaseSelection1));
                    intent.putExtra("VALUE2", getSelections(diseaseSelection2));
                    intent.putExtra("VALUE3", getSelections(diseaseSelection3));
                    intent.putExtra("VALUE4", getSelections(diseaseSelection4));
                } else {
                    // If no list ever loaded, the seeded ids for slot 1 are returned unchanged;
                    // otherwise the adapter's current picks are used.
                    String result = getSelections(adapter == null ? diseaseSelection1 : adapter.getSelections());
                    intent.putExtra("VALUE", result);
                }
                intent.putExtra(DISEASETYPE, diseaseType);
                setResult(RESULT_OK, intent);
                finish();
        }
    }

    private void saveSelection(View v) {// 不同责任人之间切换时保存上一责任人的选项,并将blue_line滚动至对应责任人
        animation(v);
        // Only appearance changes here; the slot to save still comes from lastClickPos, which the
        // caller updates afterwards.
        defaultTextColor((TextView) v);

        // 切换责任人的时候，保存上次点击的选择
        saveSelection();
    }

    /**
     * Copies the adapter's picks into the slot named by lastClickPos. It does nothing before the
     * first load, and a null from the adapter clears that slot.
     */
    private void saveSelection() {
        if (adapter == null) return;
        switch (lastClickPos) {
            case 1:
                diseaseSelection1 = adapter.getSelections();
                break;
            case 2:
                diseaseSelection2 = adapter.getSelections();
                break;
            case 3:
                diseaseSelection3 = adapter.getSelections();
                break;
            case 4:
                diseaseSelection4 = adapter.getSelections();
                break;
        }
    }

    /**
     * Chooses by the highlighted tab, which defaultTextColor has already moved to the new tab by
     * the time a load completes. Any other tab, including the non-family case, falls back to slot
     * 1.
     */
    private List<String> currentSelection() {
        if (lastTextView == tv_mother) return diseaseSelection2;
        if (lastTextView == tv_grandparent) return diseaseSelection3;
        if (lastTextView == tv_materialGrandparents) return diseaseSelection4;
        return diseaseSelection1;
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. ["3","7"] gives "3,7". A null or empty
     * list gives "".
     */
    public String getSelections(List<String> list) {
        String value = "";
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i == (list.size() - 1)) {
                    value += list.get(i);
                } else {
                    value += list.get(i) + ",";
                }
            }
        }
        return value;
    }


    @Override
    public void RunBack(HttpBackResult result) {

    }


    /**
     * Back opens the discard prompt instead of finishing directly. Other keys keep their normal
     * action.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAppDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //蓝色指示线
    private float startX = 10.0f;
    private float endX;

    /**
     * The previous target becomes the start, so the line slides from where it last stopped. endX
     * starts at 0, so the first slide begins at 0.
     */
    private void animation(View tv) {
        startX = endX;
        // Centers the line under the tapped tab: a tab at x=240 and 240 wide with a 220-wide line
        // gives 240 + 120 - 110 = 250.
        endX = (tv.getX() + (tv.getWidth() / 2)) - blue_line.getWidth() / 2;
        if (animHandler == null) {
            animHandler = new Handler();
        }
        // The Handler is created on the thread of the first tap, so the animation runs there.
        animHandler.post(arrowAnimationRun);
    }

    private Handler animHandler;
    private Object obj = new Object();
    private Runnable arrowAnimationRun = new Runnable() {
        @Override
        public void run() {
            synchronized (obj) {
                TranslateAnimation rotateAnimation = new TranslateAnimation(startX, endX, 0.0f, 0.0f);
                rotateAnimation.setDuration(200);
                // The translation does not move the view itself, so fill-after keeps the line
                // drawn at endX after the 200 ms slide.
                rotateAnimation.setFillAfter(true);
                blue_line.startAnimation(rotateAnimation);
            }
        }
    };

    /**
     * Sets the tapped tab to the selected color, resets the previous one, then makes the tapped
     * tab the previous tab for the next switch.
     */
    public void defaultTextColor(TextView tv) {
        tv.setTextColor(Color.parseColor("#22bba7"));
        lastTextView.setTextColor(Color.parseColor("#8B8B8B"));
        lastTextView = tv;
    }

    @Override
    public void clickButton1(int position) {
        // Position 0 of the discard prompt closes the screen without setResult, so the caller gets
        // the default canceled result. Other positions do nothing.
        switch (position) {
            case 0://返回关闭
                finish();
                break;
        }
    }

    /**
     * Row 0 is the "no disease" row and rows 1..n map to list[position - 1]. Selection lives on
     * the DiseaseListItem objects themselves via setSel/isSel.
     */
    private class DiseaseListAdapter extends RecyclerView.Adapter<DiseaseViewHolder> {
        List<DiseaseListItem> list;
        /**
         * True while at least one item is selected; checkNoDisease recomputes it, and it drives
         * row 0's tick and the item name colors.
         */
        boolean hasCheck;

        public DiseaseListAdapter(List<DiseaseListItem> list) {
            this.list = list;
        }

        public void setList(List<DiseaseListItem> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Only marks items whose id equals an entry in ids and never unmarks. With null or empty
         * ids it just recomputes hasCheck.
         */
        public void setSelections(List<String> ids) {
            if (ids != null && !ids.isEmpty() && list != null) {
                for (DiseaseListItem item : list) {
                    if (ids.contains(item.getDiseaseId())) {
                        item.setSel(true);
                    }
                }
                checkNoDisease();
                notifyDataSetChanged();
            } else {
                checkNoDisease();
            }
        }

        @Override
        public DiseaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DiseaseViewHolder holder;
            // Each holder fills only the field pair for its row type; the other pair stays null,
            // so binding must branch on the same view type.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(DiseaseListActivity.this).inflate(R.layout.disease_title, parent, false);
                holder = new DiseaseViewHolder(itemView);
                holder.no_disease_name = (TextView) itemView.findViewById(R.id.no_disease_name);
                holder.no_disease_choice = itemView.findViewById(R.id.no_disease_choice);
            } else {
                View itemView = LayoutInflater.from(DiseaseListActivity.this).inflate(R.layout.disease_item, parent, false);

                holder = new DiseaseViewHolder(itemView);

                holder.disease_name = (TextView) itemView.findViewById(R.id.disease_name);
                holder.disease_choice = itemView.findViewById(R.id.disease_choice);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final DiseaseViewHolder holder, int position) {

            if (getItemViewType(position) == 0) {

                // Row 0 is ticked exactly when no item is selected.
                holder.no_disease_choice.setSelected(!hasCheck);
                holder.no_disease_name.setTextColor(Color.parseColor(hasCheck ? "#000000" : "#21bca7"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping row 0 acts only while it is unticked: it clears every item.
                        // Tapping it while already ticked does nothing.
                        boolean isChecked = holder.no_disease_choice.isSelected();
                        if (!isChecked) {
                            hasCheck = isChecked;
                            if (!hasCheck) {
                                refreshToUnChecked();
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            } else {
                // Position 0 is row 0, so item rows are shifted by one into the list.
                final DiseaseListItem item = list.get(position - 1);
                holder.disease_name.setText(item.getDiseaseName());
                holder.disease_choice.setSelected(item.isSel());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isChecked = item.isSel();
                        item.setSel(!isChecked);
                        notifyDataSetChanged();
                        checkNoDisease();
                    }
                });

                // While nothing is picked, every name is drawn dimmed; once something is picked,
                // selected names get the highlight color and the rest get the plain color.
                if (!hasCheck) {
                    holder.disease_name.setTextColor(Color.parseColor("#cdcdcd"));
                } else {
                    holder.disease_name.setTextColor(Color.parseColor(item.isSel() ? "#21bca7" : "#000000"));
                }
            }

        }

        @Override
        public int getItemCount() {
            // Always at least 1, for row 0, even when the list is null.
            return (list == null ? 0 : list.size()) + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        /**
         * Returns null when no list is loaded, otherwise a possibly empty list of the selected ids
         * turned into strings.
         */
        public List<String> getSelections() {
            List<String> ids = null;
            if (list != null) {
                ids = new ArrayList<>();
                for (DiseaseListItem item : list) {
                    if (item.isSel()) {
                        ids.add(item.getDiseaseId() + "");
                    }
                }
            }
            return ids;
        }

        /**
         * Clears selection on all items; the caller sets hasCheck to false beforehand.
         */
        public void refreshToUnChecked() {
            if (list != null) {
                for (DiseaseListItem item : list) {
                    item.setSel(false);
                }
                notifyDataSetChanged();
            }
        }

        /**
         * hasCheck becomes true if any item is selected, and the whole list is redrawn so row 0
         * and the name colors follow.
         */
        private void checkNoDisease() {
            hasCheck = false;
            if (list != null) {
                for (DiseaseListItem item : list) {
                    if (item.isSel()) {
                        hasCheck = true;
                        break;
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row 0 views or the item row views, depending on which layout onCreateViewHolder
     * inflated.
     */
    private class DiseaseViewHolder extends RecyclerView.ViewHolder {

        TextView no_disease_name;
        View no_disease_choice;

        TextView disease_name;
        View disease_choice;

        public DiseaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Shows the member tabs and splits each entry's comma-separated ids into the slot for its
     * belong code. Entries with null ids are skipped, and a later entry with the same code
     * replaces an earlier one.
     */
    private void familyHistory(){
        setTitleBar(titleTextView, "家族病史");
        ll_familyMember.setVisibility(View.VISIBLE);
        if(diseaselist!=null&&diseaselist.size()>0){
            for(MemberDisease disease:diseaselist){
                if(StringUtils.isNull(disease.getDiseaseIds()))
                    continue;
                // Belong codes 2, 3, 4 and 5 map to slots 1 to 4 (father, mother, grandparents,
                // maternal grandparents); other codes are ignored.
                if("2".equals(disease.getBelongCode())){
                    diseaseSelection1=new ArrayList<>();
                    String[] ds=disease.getDiseaseIds().split(",");
                    diseaseSelection1.addAll(Arrays.asList(ds));
                }else if("3".equals(disease.getBelongCode())){
                    diseaseSelection2=new ArrayList<>();
                    String[] ds=disease.getDiseaseIds().split(",");
                    diseaseSelection2.addAll(Arrays.asList(ds));
                }else if("4".equals(disease.getBelongCode())){
                    diseaseSelection3=new ArrayList<>();
                    String[] ds=disease.getDiseaseIds().split(",");
                    diseaseSelection3.addAll(Arrays.asList(ds));
                }else if("5".equals(disease.getBelongCode())){
                    diseaseSelection4=new ArrayList<>();
                    String[] ds=disease.getDiseaseIds().split(",");
                    diseaseSelection4.addAll(Arrays.asList(ds));
                }
            }
        }
    }

    /**
     * Hides the member tabs and seeds slot 1 from the entry's comma-separated ids.
     */
    private void jiwangHistory(){
        setTitleBar(titleTextView, "既往病史");
        ll_familyMember.setVisibility(View.GONE);
        if(diseaselist!=null&&diseaselist.size()>0){
            //既往病史、过敏史、手术史只取第一条数据
            MemberDisease disease=diseaselist.get(0);
            if(!StringUtils.isNull(disease.getDiseaseIds())){
                diseaseSelection1=new ArrayList<>();
                String[] ds=disease.getDiseaseIds().split(",");
                diseaseSelection1.addAll(Arrays.asList(ds));
            }
        }
    }

    /**
     * Same seeding as the past-history case: member tabs hidden, and slot 1 filled from the first
     * entry's ids.
     */
    private void guominHistory(){
        setTitleBar(titleTextView, "过敏史");
        ll_familyMember.setVisibility(View.GONE);
        if(diseaselist!=null&&diseaselist.size()>0){
            MemberDisease disease=diseaselist.get(0);
            if(!StringUtils.isNull(disease.getDiseaseIds())){
                diseaseSelection1=new ArrayList<>();
                String[] ds=disease.getDiseaseIds().split(",");
                diseaseSelection1.addAll(Arrays.asList(ds));
            }
        }
    }

    /**
     * Same seeding again under the surgery title: only the first entry's ids go into slot 1.
     */
    private void shoushuHistory(){
        setTitleBar(titleTextView, "手术史");
        ll_familyMember.setVisibility(View.GONE);
        if(diseaselist!=null&&diseaselist.size()>0){
            MemberDisease disease=diseaselist.get(0);
            if(!StringUtils.isNull(disease.getDiseaseIds())) {
                diseaseSelection1=new ArrayList<>();
                String[] ds=disease.getDiseaseIds().split(",");
                diseaseSelection1.addAll(Arrays.asList(ds));
            }
        }
    }

}
