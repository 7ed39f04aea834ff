/*
 * Lets the user edit one kind of a member's medical history as a single flat list of selected
 * disease ids. handleData maps the inherited diseaseType to the type string and sets the title. It
 * also seeds the selection from the first loaded MemberDisease. The parent reads that selection
 * back through getSelectionList or getDiseaseSelection, and setSelectionList replaces it.
 */
package com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.activity;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.MemberDisease;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.DiseaseListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DiseaseSingleActivity extends DiseaseActivity {

    private DiseaseListFragment diseaseListFragment;
    /**
     * Null until it is seeded from saved ids or set through setSelectionList. Both getters return
     * this same list object.
     */
    private List<String> diseaseSelection;

    @Override
    protected int getLayoutId() {
        return R.layout.disease_single_activity;
    }

    /**
     * Only diseaseType 1, 3 and 4 are handled, and they map to type "1", "2" and "3"; for example,
     * diseaseType 3 gives type "2". Any other value closes the screen at once.
     */
    @Override
    protected void handleData() {
        if (diseaseType == 1 || diseaseType == 3 || diseaseType == 4) {//既往病史 过敏史 手术史
            switch (diseaseType) {
                case 1:
                    type = "1";
                    jiwangHistory();
                    break;
                case 3:
                    type = "2";
                    guominHistory();
                    break;
                case 4:
                    type = "3";
                    shoushuHistory();
                    break;
            }
        } else {
            finish();
        }
    }

    //设置既往病史的选中数据
    private void jiwangHistory() {
        setTopTitle("既往病史");
        // Only the first record is used. If the list is null or empty, or its ids are blank,
        // diseaseSelection keeps its current value, which is null on first use.
        if (diseaselist != null && diseaselist.size() > 0) {
            MemberDisease disease = diseaselist.get(0);
            if (!StringUtils.isNull(disease.getDiseaseIds())) {
                diseaseSelection = new ArrayList<>();
                // The ids are split on commas, so "12,7" gives ["12", "7"]. split drops trailing
                // empty parts, and copying into an ArrayList keeps the result resizable.
                String[] ids = disease.getDiseaseIds().split(",");
                diseaseSelection.addAll(Arrays.asList(ids));
            }
        }
    }

    //设置过敏史的选中数据
    private void guominHistory() {
        setTopTitle("过敏史");
        if (diseaselist != null && diseaselist.size() > 0) {
            MemberDisease disease = diseaselist.get(0);
            if (!StringUtils.isNull(disease.getDiseaseIds())) {
                diseaseSelection = new ArrayList<>();
                String[] ids = disease.getDiseaseIds().split(",");
                diseaseSelection.addAll(Arrays.asList(ids));
            }
        }
    }

    //设置手术史的选中数据
    private void shoushuHistory() {
        setTopTitle("手术史");
        if (diseaselist != null && diseaselist.size() > 0) {
            MemberDisease disease = diseaselist.get(0);
            if (!StringUtils.isNull(disease.getDiseaseIds())) {
                diseaseSelection = new ArrayList<>();
                String[] ids = disease.getDiseaseIds().split(",");
                diseaseSelection.addAll(Arrays.asList(ids));
            }
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        diseaseListFragment = (DiseaseListFragment) getSupportFragmentManager().findFragmentById(R.id.disease_single_list);
    }


    @Override
    protected Map<Integer, List<String>> getFamilySelections() {
        // Always null here, because this screen keeps one flat selection list rather than a map.
        return null;
    }

    @Override
    protected List<String> getSelectionList() {
        return diseaseSelection;
    }

    public void setSelectionList(List<String> list) {
        diseaseSelection = list;
    }

    @Override
    public List<String> getDiseaseSelection(int diseaseType) {
        return diseaseSelection;
    }

}
