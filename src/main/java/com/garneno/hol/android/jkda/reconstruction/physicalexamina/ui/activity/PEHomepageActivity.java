/*
 * Runs the physical-exam homepage. It settles on a city either from the location result (falling
 * back to the wuhan/hubei constants when location fails) or from the city picker. It then loads
 * that city's areas and the exam-brand list into two dropdown filters shown through ifList. When
 * filled, areaList and examList start with a synthetic entry at index 0, and
 * selAreaPosition/selExamPosition index into them, with 0 meaning no filter. A change of city or
 * of a selection calls peSuitListFragment.firstFetchData(), and getQueriesMap turns currentCity
 * plus the chosen area and brand into query parameters.
 */
package com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.garneno.hol.android.jkda.JztApplication;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.butterknife.base.JZTActivityWithLogin;
import com.garneno.hol.android.jkda.common.fragment.sections.SectionListFragment;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.pe.ExamOrg;
import com.garneno.hol.android.jkda.data.bean.pe.ExamOrgListResult;
import com.garneno.hol.android.jkda.data.bean.pe.PECity;
import com.garneno.hol.android.jkda.data.bean.pe.PECityResult;
import com.garneno.hol.android.jkda.data.bean.pe.SectionBean;
import com.garneno.hol.android.jkda.reconstruction.onehour.ui.fragment.TitleFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment.PESectionListFragment;
import com.garneno.hol.android.jkda.reconstruction.physicalexamina.ui.fragment.PESuitListFragment;
import com.garneno.hol.android.jkda.utils.RegexUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEHomepageActivity extends JZTActivityWithLogin implements View.OnClickListener {

    //透传城市数据
    public static final int REQUEST_CODE_FETCH_CITY = 33;
    /**
     * Arrow icons and label texts of the two dropdown headers; changeImageView switches each pair
     * between the open and closed looks.
     */
    @BindView(R.id.section_area_img)
    ImageView section_area_img;
    @BindView(R.id.section_exam_img)
    ImageView section_exam_img;
    @BindView(R.id.section_area_txt)
    TextView section_area_txt;
    @BindView(R.id.section_exam_txt)
    TextView section_exam_txt;
    /**
     *  品牌过滤列表
     */
    private PESectionListFragment ifList;
    /**
     * 抬头的Fragment
     */
    private TitleFragment titleFragment;
    /**
     * 套餐列表
     */
    private PESuitListFragment peSuitListFragment;
    /**
     * 是否定位成功
     */
    private boolean isLocationSuccess;
    /**
     * Index into areaList of the chosen area; 0 is the leading synthetic entry and means no area
     * filter, and fetchAreas resets it to 0.
     */
    private int selAreaPosition;
    /**
     * Index into examList of the chosen brand, with the same meaning of 0; fetchExams resets it to
     * 0.
     */
    private int selExamPosition;
    /**
     * 区域列表（依赖于城市）
     */
    private List<PECity> areaList;
    /**
     * 体检品牌列表
     */
    private List<ExamOrg> examList;
    /**
     * 当前城市
     */
    private String currentCity;
    /**
     * 当前省份
     */
    private String currentProvince;
    /**
     * 定位到的城市
     */
    private String locationCity;
    /**
     * 定位到的省份
     */
    private String locationProvince;

    /**
     * Name of the leading synthetic entry in both filter lists.
     */
    private final String all = "全部";
    /**
     * Fallback city and province used by the location failure callback.
     */
    private final String wuhan = "武汉市";
    private final String hubei = "湖北省";

    /**
     * Wires the title bar's location callbacks and the dropdown listeners, and preloads the brand
     * list silently; areas are fetched only once a city is known, through refreshSuitList.
     */
    @Override
    protected void init() {
        ifList = (PESectionListFragment) findFragmentById(R.id.ifList);
        //抬头Fragment设置
        titleFragment = (TitleFragment) findFragmentById(R.id.title_fragment);
        titleFragment.setTitle("体检");
        titleFragment.setLocationCityOnClick(this);
        titleFragment.setIFetchLocation(new TitleFragment.IFetchLocation() {
            @Override
            public void success(AMapLocation amapLocation) {
                // The province is stored as both current and located, so the city picker receives
                // both values; the city itself goes through refreshSuitList, which sets
                // currentCity only if it is non-empty and new.
                isLocationSuccess = true;
                String city = amapLocation.getCity();
                locationCity = city;
                currentProvince = locationProvince = amapLocation.getProvince();
                refreshSuitList(city);
            }
            @Override
            public void fail(int errorCode, String errorInfo) {
                // The false flag is later passed to the city picker, so it can tell that the Wuhan
                // city is a fallback rather than a real location.
                isLocationSuccess = false;
                // 定位失败时默认武汉
                locationCity = wuhan;
                currentProvince = locationProvince = hubei;
                refreshSuitList(wuhan);
            }
        }, 2);
        peSuitListFragment = (PESuitListFragment) findFragmentById(R.id.suitList);
        // Loaded without a dialog or error toasts; if it fails, examList stays null, so the first
        // tap on the brand header fetches again with a dialog.
        fetchExams(false);

        ifList.setOnSectionClick(new SectionListFragment.OnSectionClick() {
            @Override
            public void onClick(SectionListFragment.SectionBase sectionBase, int position) {
                // The item's object type tells which filter was tapped: PECity means areas,
                // anything else means brands. Tapping the already selected position does nothing;
                // otherwise the new index is stored and the suit list reloads.
                Object o = sectionBase.getObject();
                if (o instanceof PECity) {
                    if (selAreaPosition == position) {
                        return;
                    }
                    selAreaPosition = position;
                } else {
                    if (selExamPosition == position) {
                        return;
                    }
                    selExamPosition = position;
                }
                peSuitListFragment.firstFetchData();
            }
        });

        // Both headers are reset here.
        ifList.setOnCloseListener(new SectionListFragment.OnCloseListener() {
            @Override
            public void onClose() {
                changeImageView(section_area_img, section_area_txt, false);
                changeImageView(section_exam_img, section_exam_txt, false);
            }
        });
    }

    /**
     * 获取区域信息
     */
    private void fetchAreas(boolean hasLoading) {
        // With hasLoading true a dialog is shown, errors are toasted and the area list opens on
        // success; with false the response only fills areaList and failures are silent.
        if (hasLoading){
            showProgressDialog();
        }
        // Cleared before the request, so until the response arrives getArea returns null and
        // configAreaList would start another fetch. The request uses currentCity, so that field
        // must already be set.
        areaList = null;
        selAreaPosition = 0;
        Map<String, String> queriesMap = new HashMap<>();
        queriesMap.put("parentName", currentCity);
        ApiService.pe.getAreaByParentName(currentCity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<PECityResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PECityResult>() {
                    @Override
                    public void accept(@NonNull PECityResult hospitalResult) throws Exception {
                        if (hasLoading){
                            hiddenProgressDialog();
                        }
                        if (hospitalResult.isSuccess()) {
                            // handleAreas runs on both paths, but only the visible path goes on to
                            // open the list.
                            handleAreas(hospitalResult);
                            if (hasLoading){
                                configAreaList(hasLoading);
                            }
                        } else {
                            if (!StringUtils.isEmpty(hospitalResult.getMessage())) {
                                if (hasLoading){
                                    ToastUtil.show(PEHomepageActivity.this, hospitalResult.getMessage());
                                }
                            } else {
                                if (hasLoading){
                                    ToastUtil.show(JztApplication.getInstance(), "获取区域信息失败");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (hasLoading){
                            hiddenProgressDialog();
                            ToastUtil.show(JztApplication.getInstance(), "获取区域信息失败");
                        }
                    }
                });
    }
    /**
     * Returns the chosen area's name, or null when index 0 is chosen or the list holds only its
     * fallback entry. For example, with [all, A, B] and selAreaPosition 2 it returns B.
     */
    private String getArea() {
        if (selAreaPosition != 0 && areaList != null && areaList.size() >=2) {
            return areaList.get(selAreaPosition).getName();
        }
        return null;
    }
    /**
     * Same rule as getArea, but it yields the chosen brand's orgId, or null for index 0.
     */
    private String getOrgId() {
        if (selExamPosition != 0 && examList != null && examList.size() >= 2) {
            return examList.get(selExamPosition).getOrgId();
        }
        return null;
    }
    /**
     * On a non-empty response the server list becomes areaList with the all entry inserted in
     * front, so server item i sits at index i+1. Otherwise the list gets one entry named after
     * currentCity, which the size check in getArea treats as no filter.
     */
    private void handleAreas(PECityResult result) {
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            areaList = result.getData();
            areaList.add(0, createAllPECity(all));
        } else {
            if (areaList == null) {
                areaList = new ArrayList<>();
            }
            areaList.add(createAllPECity(currentCity));
        }
    }
    private PECity createAllPECity(String name) {
        PECity all = new PECity();
        all.setName(name);
        return all;
    }
    /**
     * 获取体检套餐品牌
     */
    private void fetchExams(boolean hasLoading) {
        if (hasLoading){
            showProgressDialog();
        }
        examList = null;
        selExamPosition = 0;
        ApiService.pe.getExamOrgList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ExamOrgListResult>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ExamOrgListResult>() {
                    @Override
                    public void accept(@NonNull ExamOrgListResult hospitalResult) throws Exception {
                        if (hasLoading){
                            hiddenProgressDialog();
                        }
                        if (hospitalResult.isSuccess()) {
                            handleExams(hospitalResult);
                            if (hasLoading){
                                configExamList(hasLoading);
                            }
                        } else {
                            if (!StringUtils.isEmpty(hospitalResult.getMessage())) {
                                if (hasLoading){
                                    ToastUtil.show(PEHomepageActivity.this, hospitalResult.getMessage());
                                }
                            } else {
                                if (hasLoading){
                                    ToastUtil.show(JztApplication.getInstance(), "获取体检品牌信息失败");
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (hasLoading){
                            hiddenProgressDialog();
                            ToastUtil.show(JztApplication.getInstance(), "获取体检品牌信息失败");
                        }
                    }
                });
    }
    /**
     * Same layout as handleAreas, except that the fallback entry is the all brand, which has no
     * orgId set here.
     */
    private void handleExams(ExamOrgListResult result) {
        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
            examList = result.getData();
            examList.add(0, createAllExamOrg());
        } else {
            if (examList == null) {
                examList = new ArrayList<>();
            }
            examList.add(createAllExamOrg());
        }
    }
    private ExamOrg createAllExamOrg() {
        ExamOrg all = new ExamOrg();
        all.setOrgName(this.all);
        return all;
    }
    @Override
    protected int getContentViewResId() {
        return R.layout.pe_homepage_layout;
    }
    /**
     * Builds one SectionBean per area, marks the one at selAreaPosition as selected and hands them
     * to ifList. With isAni set it also shows the area header as open and the brand header as
     * closed. A null or empty list instead triggers fetchAreas(true), which calls back here with
     * true once data arrives.
     */
    private void configAreaList(boolean isAni) {
        if (areaList == null || areaList.isEmpty()) {
            fetchAreas(true);
            return;
        }
        //区域数据
        List<SectionBean> workPosition = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            PECity peCity = areaList.get(i);
            SectionBean sectionBean = new SectionBean();
            sectionBean.setName(peCity.getName());
            sectionBean.setSel(i == selAreaPosition);
            sectionBean.setObject(peCity);
            workPosition.add(sectionBean);
        }
        if (isAni){
            changeImageView(section_area_img, section_area_txt, true);
            changeImageView(section_exam_img, section_exam_txt, false);
        }
        ifList.setList(workPosition, isAni);
    }
    /**
     * Mirror of configAreaList for brands: it uses examList and selExamPosition, opens the brand
     * header and falls back to fetchExams(true).
     */
    private void configExamList(boolean isAni) {
        if (examList == null || examList.isEmpty()) {
            fetchExams(true);
            return;
        }
        //品牌数据
        List<SectionBean> workPosition = new ArrayList<>();
        for (int i = 0; i < examList.size(); i++) {
            ExamOrg examOrg = examList.get(i);
            SectionBean sectionBean = new SectionBean();
            sectionBean.setName(examOrg.getOrgName());
            sectionBean.setSel(i == selExamPosition);
            sectionBean.setObject(examOrg);
            workPosition.add(sectionBean);
        }
        if (isAni){
            changeImageView(section_exam_img, section_exam_txt, true);
            changeImageView(section_area_img, section_area_txt, false);
        }
        ifList.setList(workPosition, isAni);
    }
    
    /**
     * Toggles the area dropdown: if the list is showing areas it hides it, otherwise it builds and
     * shows the area list with animation.
     */
    @OnClick(R.id.pe_homepage_section_1)
    void clickSection1() {
        if (ifList.isListShow(PECity.class)) {
            ifList.animation(false);
        } else {
            configAreaList(true);
        }
    }
    /**
     * Same toggle as clickSection1, for the brand dropdown.
     */
    @OnClick(R.id.pe_homepage_section_2)
    void clickSection2() {
        if (ifList.isListShow(ExamOrg.class)) {
            ifList.animation(false);
        } else {
            configExamList(true);
        }
    }
    /**
     * Hides the dropdown whichever of the two lists it is showing; the city picker uses this
     * before it opens.
     */
    private void closeAll() {
        if (ifList.isListShow(PECity.class)) {
            ifList.animation(false);
        }
        if (ifList.isListShow(ExamOrg.class)) {
            ifList.animation(false);
        }
    }
    /**
     * Open means a green up arrow with green text; closed means a gray down arrow with gray text.
     */
    private void changeImageView(ImageView img, TextView textView, boolean isOpen) {
        img.setImageResource(isOpen ? R.drawable.spinner_up_green : R.drawable.spinner_down_gray);
        Resources resources = getResources();
        textView.setTextColor(isOpen ? resources.getColor(R.color.app_green) : resources.getColor(R.color.gray));
    }

    /**
     * Only the title's location city view is handled here. It passes the current and located city
     * and province plus the location flag to PEChoseCityActivity and waits for a result under
     * REQUEST_CODE_FETCH_CITY.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.location_city:
                Intent intent = new Intent(this, PEChoseCityActivity.class);
                intent.putExtra("isLocationSuccess", isLocationSuccess);
                intent.putExtra("currentCity", currentCity);
                intent.putExtra("currentProvince", currentProvince);
                intent.putExtra("locationCity", locationCity);
                intent.putExtra("locationProvince", locationProvince);
                startActivityForResult(intent, REQUEST_CODE_FETCH_CITY);
                closeAll();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city is applied only when the picker returns RESULT_OK; a cancelled picker leaves all
        // the state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FETCH_CITY:
                    handleCityIntent(data);
                    break;
            }
        }
    }
    private void handleCityIntent(Intent data) {
        if (data != null) {
            String city = data.getStringExtra("currentCity");
            // The province is taken from the result even when the city is the same and
            // refreshSuitList then does nothing.
            currentProvince = data.getStringExtra("currentProvince");
            refreshSuitList(city);
        }
    }
    /**
     * An empty city only shows a toast, and a city equal to the stored one is ignored, so repeated
     * results don't reload. Otherwise this.currentCity has to be set before fetchAreas, which
     * queries it. That fetch also resets the area filter to index 0 before the suit list reloads.
     */
    private void refreshSuitList(String currentCity) {
        if (StringUtils.isEmpty(currentCity)) {
            ToastUtil.show(PEHomepageActivity.this, "城市定位失败");
        } else if (!currentCity.equals(this.currentCity)) {
            titleFragment.setPeLocationCity(RegexUtils.getShowName(currentCity));
            this.currentCity = currentCity;
            fetchAreas(false);
            peSuitListFragment.firstFetchData();
        }
    }
    /**
     * Keys are added only for non-empty values. For example, with a known city, area index 0 and
     * brand index 2, the map holds city and the orgId of examList[2], but no area.
     */
    public Map<String, String> getQueriesMap() {
        Map<String, String> queriesMap = new HashMap<>();
        if (!StringUtils.isEmpty(currentCity)) {
            queriesMap.put("city", currentCity);
        }
        String area = getArea();
        if (!StringUtils.isEmpty(area)) {
            queriesMap.put("area", area);
        }
        String orgId = getOrgId();
        if (!StringUtils.isEmpty(orgId)) {
            queriesMap.put("orgId", orgId);
        }
        return queriesMap;
    }
}
