/*
 * Collects a person's name, sex, birth date, relationship, height, weight, head photo and disease
 * history on one form, then sends it to the server as a new record or as an update of the record
 * held by the superclass. Row clicks open popups that share the popupWindow and selectedStr
 * fields. Confirming a popup writes into the row TextViews, which submit later reads back, and BMI
 * is recomputed from those rows. A photo goes through a permission chain to the camera or gallery
 * and is uploaded, and the returned path becomes imageurl. After a successful request the
 * inherited type decides where to navigate. EventBus, registered in onCreate and unregistered in
 * onDestroy, delivers disease history and upload progress.
 */
package com.garneno.hol.android.jkda.inquiry.people;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.task.AddInquiryTask;
import com.android.volley.task.UpdateMemberTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.UploadCaseActivity;
import com.garneno.hol.android.jkda.activity.eventbus.event.UpdateMemberInfoBeanEvent;
import com.garneno.hol.android.jkda.activity.personalcenter.SelectBirthday;
import com.garneno.hol.android.jkda.backgroudwork.AppointmentUploadBackground;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.DateUtils;
import com.garneno.hol.android.jkda.common.bean.AppointmentUploadBack;
import com.garneno.hol.android.jkda.common.bean.BaseResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.InquiryerBean;
import com.garneno.hol.android.jkda.common.bean.MemberInfoBean;
import com.garneno.hol.android.jkda.common.bean.MemberResultBean;
import com.garneno.hol.android.jkda.common.bean.UpdateMemberBean;
import com.garneno.hol.android.jkda.common.utils.BitmapUtil;
import com.garneno.hol.android.jkda.common.utils.Conv;
import com.garneno.hol.android.jkda.common.utils.ConvUtil;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.FileUtil;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.PickerView;
import com.garneno.hol.android.jkda.common.widget.dialog.AppLoadingDialog;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.healthrecord.DiseaseInfoActivity;
import com.garneno.hol.android.jkda.inquiry.consultation.CommonConsultationActivity;
import com.garneno.hol.android.jkda.inquiry.member.MemberManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.common.CommonSheetDialog;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsActivity;
import com.garneno.hol.android.jkda.reconstruction.common.PermissionsChecker;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.AddFromJkdaHomeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.MemberInfoChangeEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.fragment.HealthRecordHomeFragment;
import com.garneno.hol.android.jkda.reconstruction.registering.eventbus.AppointmentUploadEvent;
import com.garneno.hol.android.jkda.ui.login.EditIdentityBean;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.GalleryFinalUtils;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListen;
import com.garneno.hol.android.jkda.utils.upload.ThreadBean;
import com.garneno.hol.android.jkda.widget.datatime.DateTimePopuwindow;
import com.kii.cloud.storage.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加问诊人
 */
public class AddInquiryerActivity extends CommonConsultationActivity implements View.OnClickListener, PopupWindowListen {

    private TextView titleTextView;
    private Button backButton;
    private LinearLayout backButtonFocusLayout;
    private Button submitButton;
    private TextView submitTv;

    private RelativeLayout rl_name;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_birthday;
    private RelativeLayout rl_relationship;
    private View rl_diseases;
    private RelativeLayout rl_height;
    private RelativeLayout rl_weight;
    /**
     * Hospital, department and disease text carried only when type is 11. getBundle reads them,
     * and setBundle writes them back so the list screen opened after a successful add receives
     * them.
     */
    public String afterHospital = "";
    public String afterDepartment = "";
    public String aftertDisease = "";
    private EditText et_add_inquiryer_name;
    private TextView tv_name;
    private TextView tv_addinquer_name;
    private ImageView iv_next1;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_relation;
    private TextView tv_relationships;
    private ImageView iv_relationship;
    private ImageView addinquiryer_img;
    private TextView tv_height;
    /**
     * True only while the weight picker is open. showWeight sets it, and every
     * showHeightPopUpWindow call clears it first. When true, the main wheel's value is joined with
     * heigthDecimals into a decimal instead of being taken as is.
     */
    public boolean isShowHeight = false;
    private TextView tv_weight;
    private TextView tv_bmi_content;
    private ImageView photo_photo;
    /**
     * New record built by submit on the add path. addHttpBack reads its name, birthday and sex
     * again when type is 19.
     */
    private InquiryerBean addInquiryer;

    /**
     * Whole and tenths parts of the weight picker. selectedStr is rebuilt from both whenever
     * either wheel moves, so 60 and 5 give 60.5Kg.
     */
    public String heightInteger, heigthDecimals;// 身高.分格开存储

    private RadioButton rb_report_male;
    private RadioButton rb_report_female;
    /**
     * Row that the open picker writes into on confirm: relation, weight or height.
     * showHeightPopUpWindow sets it according to tailStr.
     */
    private TextView selectTextView;

    /**
     * Relationship choices in display order, filled by setRelatiiveDatas during initView. The
     * relationship picker opens at index 0 of this list. clearDatas sets it to null.
     */
    private List<String> listRelations;
    private IdentityBean identityBean;
    private EditIdentityBean editIdentityBean;
    /**
     * Disease history taken from UpdateMemberInfoBeanEvent. It stays null until such an event
     * arrives, and addHttpRun then substitutes an empty bean.
     */
    private MemberInfoBean memberInfoBean;
    private String heigth = "", weight = ""; //身高体重 (empty until showBMI reads the rows)
    /**
     * Read from the bundle only for types 16, 22 and 19. The value "update" puts the form in edit
     * mode in isAddOrUpdate, selects the update request in submit and adds the health account to
     * the disease screen intent.
     */
    public String action;
    /**
     * Single slot for whichever popup is open, sex or picker. The cancel and confirm handlers in
     * onClick dismiss whatever it currently holds.
     */
    private PopupWindow popupWindow;
    private SelectBirthday birthPopupWindow;
    /**
     * Request code for PermissionsActivity. onActivityResult closes this screen when that activity
     * reports a denial.
     */
    private static final int REQUEST_CODE = 9;
    /**
     * Source of the current photo: 1 after camera, 2 after photos, 0 before either.
     * cameraAndPhotosResult branches on it.
     */
    private int carmType = 0;
    private final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    /**
     * Static, so the camera output path outlives recreation of this activity within the same
     * process. It is also saved in onSaveInstanceState, and a content URI is rebuilt from it on
     * restore.
     */
    private static String path = ""; //上传的照片路径
    private PermissionsChecker mPermissionsChecker;
    /**
     * Content URI handed to the camera app as its output target. For request code 0,
     * onActivityResult passes it to cameraAndPhotosResult.
     */
    private Uri photoUri;


    /**
     * Created lazily by showLoading and then reused, so the first call fixes its message text.
     */
    private AppLoadingDialog loading;
    /**
     * Base name, without extension, of the last camera file. It is saved and restored with the
     * instance state together with path.
     */
    private static String currentUploadFileName = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Server path of the head image. It is taken from inquiryer in edit mode, replaced by each
     * successful upload, and sent as the head image by both submit paths.
     */
    String imageurl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addinquiryer);
        // Must run before initView, because initView ends in isAddOrUpdate, which reads type and
        // action.
        getBundle();
        initView();
        // Pairs with the unregister in onDestroy. While registered, the @Subscribe methods receive
        // disease history and upload events.
        EventBus.getDefault().register(this);

    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Loaded first because isAddOrUpdate compares the edited record's health account with this
        // identity.
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        titleTextView = (TextView) findViewById(R.id.titleBarTxtValue);
        titleTextView.setText(getString(R.string.add_people));
        backButton = (Button) findViewById(R.id.titleBackButton);
        backButton.setVisibility(View.VISIBLE);
        backButtonFocusLayout = (LinearLayout) findViewById(R.id.ll_titleback);
        backButtonFocusLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        submitTv = (TextView) findViewById(R.id.titleRightButton);
        submitTv.setVisibility(View.GONE);

        /*************************加载头像*************************************************/
        photo_photo = (ImageView) findViewById(R.id.photo_photo);
        findViewById(R.id.photo_lin).setOnClickListener(this);

        /*************************姓名*************************************************/
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        et_add_inquiryer_name = (EditText) findViewById(R.id.et_add_inquiryer_name);
        et_add_inquiryer_name.setText("");
        et_add_inquiryer_name.setTextColor(getResources().getColor(R.color.app_member));
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        tv_addinquer_name = (TextView) findViewById(R.id.tv_addinquer_name);
        iv_next1 = (ImageView) findViewById(R.id.iv_next1);
        rl_name.setOnClickListener(this);

        /*************************性别 */
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);

        rl_sex.setOnClickListener(this);
        /*************************出生日期 */
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
        rl_birthday.setOnClickListener(this);
        /*************************关系*/
        setRelatiiveDatas();
        tv_relation = (TextView) findViewById(R.id.tv_relation);
        tv_relationships = (TextView) findViewById(R.id.tv_relationships);
        rl_relationship = (RelativeLayout) findViewById(R.id.rl_relationship);
        iv_relationship = (ImageView) findViewById(R.id.iv_addinquiryer_img);
        rl_relationship.setOnClickListener(this);
        /*************************既往病史*************************************************/
        rl_diseases = findViewById(R.id.rl_diseases);
        rl_diseases.setOnClickListener(this);

        addinquiryer_img = (ImageView) findViewById(R.id.iv_addinquiryer_img);
        /*************************身高*************************************************/
        tv_height = (TextView) findViewById(R.id.tv_height);
        rl_height = (RelativeLayout) findViewById(R.id.rl_height);
        rl_height.setOnClickListener(this);
        /*************************体重*************************************************/
        tv_weight = (TextView) findViewById(R.id.tv_weight);
        rl_weight = (RelativeLayout) findViewById(R.id.rl_weight);
        rl_weight.setOnClickListener(this);
        /*************************BMI*************************************************/
        tv_bmi_content = (TextView) findViewById(R.id.tv_bmi_content);


        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        // Runs after every view field above is bound, since in edit mode it fills those views from
        // inquiryer.
        isAddOrUpdate();
        // Stores "AddMember" as "1" in shared preferences each time the form is built.
        GlobalUtil.sharedPreferencesSaveOrUpdate(this, "AddMember", "1");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 选择性别窗口
     */
    private void showSexPopUpWindow() {
        // Builds a fresh popup on each open. Its two buttons use this activity as their click
        // listener, so their ids are handled in onClick.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_sex, null);
        ImageView iv_sex_cannel = (ImageView) contentView.findViewById(R.id.iv_sex_cannel);
        iv_sex_cannel.setOnClickListener(this);
        ImageView iv_sex_ok = (ImageView) contentView.findViewById(R.id.iv_sex_ok);
        iv_sex_ok.setOnClickListener(this);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The caller dims the window to 0.5 before opening. This restores full opacity
                // however the popup closes, whether by a button or an outside touch.
                BitmapUtil.backgroundAlpha(1f, AddInquiryerActivity.this);
            }
        });
        popupWindow.showAtLocation((View) findViewById(R.id.ll_addinquiryer_main), Gravity.BOTTOM, 0, 0);
        rb_report_male = (RadioButton) contentView.findViewById(R.id.rb_report_male);
        rb_report_female = (RadioButton) contentView.findViewById(R.id.rb_report_female);
        // Checks the second radio button only when the row already shows the label written for the
        // non-male choice. Otherwise the layout's default check state stays.
        if (tv_sex.getText().toString() != null && "\u5973".equals(tv_sex.getText().toString())) {
            rb_report_male.setChecked(false);
            rb_report_female.setChecked(true);
        }

        // 两个单选按钮互斥
        rb_report_male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_female.setChecked(false);
                }
            }
        });
        rb_report_female.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rb_report_male.setChecked(false);
                }
            }
        });


    }

    /**
     * 选择身高窗口
     */
    private void showHeightPopUpWindow(final String tailStr, int currentSelected) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pw_report_addinfo_height, null);
        ImageView iv_height_cannel = (ImageView) contentView.findViewById(R.id.iv_height_cannel);
        iv_height_cannel.setOnClickListener(this);
        ImageView iv_height_ok = (ImageView) contentView.findViewById(R.id.iv_height_ok);
        iv_height_ok.setOnClickListener(this);
        TextView tv_baseinfo_title = (TextView) contentView.findViewById(R.id.tv_baseinfo_title);
        // One popup serves relationship, weight and height. tailStr picks the mode and
        // currentSelected is the index the main wheel starts on. The three extra wheels below are
        // hidden here, and only showWeight shows them again.
        PickerView pv_height = (PickerView) contentView.findViewById(R.id.pv_height);
        PickerView pv_heightNum = (PickerView) contentView.findViewById(R.id.pv_heightNum);
        pv_heightNum.setVisibility(View.GONE);
        PickerView pv_heightPoint = (PickerView) contentView.findViewById(R.id.pv_heightPoint);
        pv_heightPoint.setVisibility(View.GONE);
        PickerView pv_heightUnit = (PickerView) contentView.findViewById(R.id.pv_heightUnit);
        pv_heightUnit.setVisibility(View.GONE);
        // Cleared on every open so a previous weight session cannot make the height or
        // relationship picker build decimal values.
        isShowHeight = false;
        List<String> data = new ArrayList<String>();
        List<String> dataNum = new ArrayList<String>();
        List<String> dataPoint = new ArrayList<String>();
        List<String> dataUnit = new ArrayList<String>();
        // A tailStr equal to the tag passed by the relationship row selects the relationship list.
        // "Kg" selects weight, and any other value selects height; onClick passes "cm".
        if ("\u5173\u7cfb".equals(tailStr)) {
            selectTextView = tv_relation;
            tv_baseinfo_title.setText(tailStr);
            for (int i = 0; i < listRelations.size(); i++) {
                data.add(listRelations.get(i));
            }
        } else if ("Kg".equals(tailStr)) {
            selectTextView = tv_weight;
            showWeight(tailStr, tv_baseinfo_title, pv_heightNum, pv_heightPoint, pv_heightUnit, data, dataNum, dataPoint, dataUnit);
        } else {
            selectTextView = tv_height;
            tv_baseinfo_title.setText("\u8eab\u9ad8");
            // Height runs from 50 to 230 inclusive, 181 entries. onClick opens it at index 120,
            // which is 170 followed by the unit.
            for (int i = 50; i <= 230; i++) {
                data.add(i + tailStr);
            }
        }
        // data is never null here, so the size check is what keeps an empty list from opening a
        // popup.
        if (data != null && data.size() > 0) {
            pv_height.setData(data, currentSelected, 24, 15);
            if (isShowHeight) {
                pv_height.setOnTextRight();
            }
            PickerView.onSelectListener heightListener = new PickerView.onSelectListener() {

                @Override
                public void onSelect(String text) {
                    // selectedStr starts at the preselected entry and then follows these
                    // listeners.
                    if (isShowHeight) {
                        heightInteger = text;
                        selectedStr = heightInteger + "." + heigthDecimals + tailStr;
                    } else {
                        selectedStr = text;
                    }
                }
            };
            pv_height.setOnSelectListener(heightListener);
            // Calling the listener by hand seeds selectedStr with the start entry, so confirming
            // without scrolling still commits a value. For weight this relies on heigthDecimals
            // already being set by showWeight. For example, index 57 gives heightInteger "60" and
            // selectedStr "60.0Kg".
            heightListener.onSelect(data.get(currentSelected));

            popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    BitmapUtil.backgroundAlpha(1f, AddInquiryerActivity.this);
                }
            });
            popupWindow.showAtLocation((View) findViewById(R.id.ll_addinquiryer_main), Gravity.BOTTOM, 0, 0);
        }
    }

    private void showWeight(final String tailStr, TextView tv_baseinfo_title, PickerView pv_heightNum, PickerView pv_heightPoint, PickerView pv_heightUnit, List<String> data, List<String>
            dataNum, List<String> dataPoint, List<String> dataUnit) {
        tv_baseinfo_title.setText("\u4f53\u91cd");
        // Whole kilograms from 3 to 200 inclusive. The index 57 chosen by onClick is 60.
        for (int i = 3; i <= 200; i++) {
            data.add("" + i);
        }
        pv_heightNum.setVisibility(View.VISIBLE);
        isShowHeight = true;
        // Tenths wheel from 0 to 9. heigthDecimals starts at "0" to match the wheel's initial
        // position.
        for (int i = 0; i <= 9; i++) {
            dataNum.add("" + i);
        }
        pv_heightNum.setData(dataNum, 0, 24, 15);
        heigthDecimals = dataNum.get(0);
        pv_heightNum.setOnTextLeft();
        pv_heightNum.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                heigthDecimals = text;
                // heightInteger comes from the main wheel's listener, which showHeightPopUpWindow
                // seeds right after this method returns.
                selectedStr = heightInteger + "." + heigthDecimals + tailStr;
            }
        });
        pv_heightPoint.setVisibility(View.VISIBLE);
        // The point and unit wheels each hold one fixed entry. They only display text and have no
        // selection listener.
        dataPoint.add(new String("."));
        pv_heightPoint.setData(dataPoint, 0, 22, 15);
        pv_heightUnit.setVisibility(View.VISIBLE);
        dataUnit.add(new String("Kg"));
        pv_heightUnit.setOnTextLeft();
        pv_heightUnit.setData(dataUnit, 0, 22, 15);
    }

    public void isAddOrUpdate() {
        // Edit mode needs both one of types 16, 22 or 19 and an action of "update". In every other
        // case the form stays blank for a new person.
        if ((type == 16 || type == 22 || type == 19) && "update".equals(action)) {
            titleTextView.setText(getString(R.string.update_pepole));
            tv_name.setVisibility(View.GONE);
            et_add_inquiryer_name.setVisibility(View.VISIBLE);
            // When the edited record belongs to the logged-in user, the relationship row is made
            // unclickable so its value cannot change.
            if (inquiryer.getHealthAccount().equals(identityBean.getHealthAccount()) ||
                    inquiryer.getHealthAccount() == identityBean.getHealthAccount()) {
                rl_relationship.setClickable(false);
                tv_relationships.setTextColor(getResources().getColor(R.color.app_member));
            }
            et_add_inquiryer_name.setText(inquiryer.getName() != null ? inquiryer.getName() : "");
            et_add_inquiryer_name.setTextColor(getResources().getColor(R.color.app_member));
            et_add_inquiryer_name.setSelection(et_add_inquiryer_name.getText().length());
            tv_name.setText("");
            // Sex 1 shows the male label; any other value shows the other label.
            if (inquiryer.getSex() == 1) {
                tv_sex.setText("\u7537");
                tv_sex.setTextColor(getResources().getColor(R.color.app_member));
            } else {
                tv_sex.setText("\u5973");
                tv_sex.setTextColor(getResources().getColor(R.color.app_member));
            }
            tv_relation.setText(inquiryer.getSalutation() != null ? inquiryer.getSalutation() : "");
            tv_relation.setTextColor(getResources().getColor(R.color.app_member));
            tv_birthday.setText(inquiryer.getBirthDay() != null ? inquiryer.getBirthDay() : "");
            tv_birthday.setTextColor(getResources().getColor(R.color.app_member));
            String s = "";
            // An empty or "0" height or weight leaves the row blank instead of showing a bare
            // unit. For example, "170" becomes 170cm and "0" becomes an empty row.
            if (!Utils.isEmpty(inquiryer.getHeight()) && !inquiryer.getHeight().equals("0")) {
                s = inquiryer.getHeight() + "cm";
            }
            tv_height.setText(s == "cm" ? "" : s);
            tv_height.setTextColor(getResources().getColor(R.color.app_member));
            s = "";
            if (!Utils.isEmpty(inquiryer.getWeight()) && !inquiryer.getWeight().equals("0")) {
                s = inquiryer.getWeight() + "Kg";
            }
            tv_weight.setText(s == "Kg" ? "" : s);
            tv_weight.setTextColor(getResources().getColor(R.color.app_member));
            // Keeps the stored head image path, so a submit without a new upload sends the same
            // path back.
            imageurl = inquiryer.getHeadImg();
            if (!StringUtils.isEmpty(imageurl)) {
                imageLoader.displayImage(ImageUtils.getImageUrl(imageurl, ImageUtils.ImageOrigin.Jk), photo_photo, FileUtil.getRoundOptions(R.drawable.touxiang, 360));
            }
            // Computes BMI from the prefilled rows, so the edit form opens with a value whenever
            // both height and weight are present.
            showBMI();
        }
    }

    @Override
    public Bundle setBundle() {
        // The superclass supplies the base bundle; only type 11 adds the three carried strings.
        super.setBundle();
        if (type == 11) {
            bundle.putString("afterHospital", afterHospital);
            bundle.putString("afterDepartment", afterDepartment);
            bundle.putString("aftertDisease", aftertDisease);
        }
        return bundle;
    }


    @Override
    public void getBundle() {
        // The superclass call fills type and bundle before they are read here.
        super.getBundle();
        if (type == 11) {
            afterHospital = bundle.getString("afterHospital");
            afterDepartment = bundle.getString("afterDepartment");
            aftertDisease = bundle.getString("aftertDisease");
        } else if (type == 16 || type == 22 || type == 19) {
            action = bundle.getString("action");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDatas();
        EventBus.getDefault().unregister(this);
    }

    private void setRelatiiveDatas() {
        // Fixed relationship choices, shown by the picker in this order.
        listRelations = new ArrayList<String>();
        listRelations.add(new String("\u592b\u59bb"));
        listRelations.add(new String("\u5b50\u5973"));
        listRelations.add(new String("\u7236\u6bcd"));
        listRelations.add(new String("\u5144\u5f1f\u59d0\u59b9"));
        listRelations.add(new String("\u4eb2\u621a"));
        listRelations.add(new String("\u670b\u53cb"));
    }

    /*
     * 既往病史
     */
    @Subscribe
    public void onUpdateMemberInfoBeanEvent(UpdateMemberInfoBeanEvent event) {
        // A null payload is ignored, so any history received earlier is kept.
        MemberInfoBean memberInfoBean = event.getMemberInfoBean();
        if (memberInfoBean != null) {
            this.memberInfoBean = memberInfoBean;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles both the form rows and the buttons inside the popups, since those popups
        // register this activity as their listener.
        switch (v.getId()) {
            case R.id.rl_sex:
                // Each popup opener dims the window first. Either the popup's dismiss listener or
                // popupWindowBack restores it.
                BitmapUtil.backgroundAlpha(0.5f, this);
                showSexPopUpWindow();
                break;
            case R.id.rl_birthday://出生日期
                BitmapUtil.backgroundAlpha(0.5f, this);
                // The date popup reports back through popupWindowBack with R.id.submit or
                // R.id.cancel.
                new DateTimePopuwindow(this, findViewById(R.id.ll_addinquiryer_main), this, DateTimePopuwindow.DATE_POPUWINDOW, true).setTitle("\u51fa\u751f\u65e5\u671f");
                break;
            case R.id.rl_name://姓名
            case R.id.tv_name:
                showName();
                break;
            case R.id.photo_lin://头像

                // The sheet reports the chosen source through popupWindowBack, as 0 for camera or
                // 1 for gallery.
                new CommonSheetDialog().showCameraSheetDialog(AddInquiryerActivity.this, AddInquiryerActivity.this);
                break;
            case R.id.rl_relationship://关系
                BitmapUtil.backgroundAlpha(0.5f, this);
                // Each picker call gives a mode and a start index: relationship from index 0,
                // height from 120 (170cm), weight from 57 (60Kg).
                showHeightPopUpWindow("\u5173\u7cfb", 0);
                break;
            case R.id.rl_height://身高
                BitmapUtil.backgroundAlpha(0.5f, this);
                showHeightPopUpWindow("cm", 120);
                break;
            case R.id.rl_weight://体重
                BitmapUtil.backgroundAlpha(0.5f, this);
                showHeightPopUpWindow("Kg", 57);
                break;
            case R.id.rl_diseases://既往病史
                // CLEAR_TOP brings back an existing disease screen instead of stacking another
                // one. In edit mode that screen also receives the record's health account.
                Intent intent = new Intent(this, DiseaseInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if ("update".equals(action)) {
                    intent.putExtra("healthAccount", inquiryer.getHealthAccount());
                }
                startActivityForResult(intent, 0);
                break;
            case R.id.submitButton:
                // Submission runs only when SystemUtil.checkNet reports a connection; otherwise a
                // network error toast is shown.
                if (SystemUtil.checkNet(this)) {
                    submit();
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.common_network_error));
                }
                break;
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                // For type 1 the upload screen is started again with this screen's own extras
                // before closing. onKeyDown does the same for the back key.
                if (type == 1) {
                    this.intent = new Intent(this, UploadCaseActivity.class);
                    this.intent.putExtras(getIntent().getExtras());
                    startActivity(this.intent);
                }
                finish();
                break;
            case R.id.iv_height_cannel:
                // Cancel only closes the popup; the target row keeps its old text.
                popupWindow.dismiss();
                break;
            case R.id.iv_height_ok:
                showHeightSure();
                break;
            case R.id.iv_sex_cannel:
                popupWindow.dismiss();
                break;
            case R.id.iv_sex_ok:
                // The male radio button decides. Checked gives the male label, and anything else,
                // including neither button checked, gives the other label.
                if (rb_report_male.isChecked()) {
                    tv_sex.setText("\u7537");
                    tv_sex.setTextColor(getResources().getColor(R.color.app_member));
                } else {
                    tv_sex.setText("\u5973");
                    tv_sex.setTextColor(getResources().getColor(R.color.app_member));
                }
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void popupWindowBack(int viewId, Object value) {
        // Values 0 and 1 come from the camera sheet, and R.id.cancel and R.id.submit come from the
        // birth date popup. On submit, the string form of value becomes the birthday text.
        switch (viewId) {
            case 0:
                // 从相机获取头像
                cameraOptions(1);
                break;
            case 1:
                // 从相册中选择
                cameraOptions(2);
                break;
            case R.id.cancel:
                BitmapUtil.backgroundAlpha(1f, AddInquiryerActivity.this);
                break;
            case R.id.submit:
                tv_birthday.setText(value.toString());
                tv_birthday.setTextColor(getResources().getColor(R.color.app_member));
                BitmapUtil.backgroundAlpha(1f, AddInquiryerActivity.this);
                break;
        }
    }

    // 接收授权的结果
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result to the @PermissionGrant or @PermissionDenied method
        // whose number equals requestCode.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The camera permission (21) is granted first, and only then is storage write (22) requested.
     * camera runs only after both are granted.
     */
    @PermissionGrant(21)
    public void requestCameraSuccess() {
        MPermissions.requestPermissions(this, 22, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionDenied(21)
    public void requestCameraFailed() {
        ToastUtil.show(this, "\u60a8\u7684\u76f8\u673a\u8bbf\u95ee\u6743\u9650\u6ca1\u6709\u6253\u5f00, \u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u6253\u5f00\u76f8\u673a\u8bbf\u95ee\u6743\u9650");
    }

    @PermissionGrant(22)
    public void requestSdcardWriteSuccess() {
        camera();
    }

    @PermissionDenied(22)
    public void requestSdcardWriteFailed() {
        ToastUtil.show(this, "\u60a8\u7684SD\u5361\u7684\u8bbf\u95ee\u6743\u9650\u6ca1\u6709\u6253\u5f00, \u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u6253\u5f00SD\u5361\u8bbf\u95ee\u6743\u9650");
    }

    /**
     * A granted read permission (23) opens the gallery picker.
     */
    @PermissionGrant(23)
    public void requestSdcardReadSuccess() {
        photos();
    }

    @PermissionDenied(23)
    public void requestSdcardReadFailed() {
        ToastUtil.show(this, "\u60a8\u7684SD\u5361\u7684\u8bbf\u95ee\u6743\u9650\u6ca1\u6709\u6253\u5f00, \u8bf7\u524d\u5f80\u8bbe\u7f6e\u9875\u9762\u6253\u5f00SD\u5361\u8bbf\u95ee\u6743\u9650");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null static values are saved as empty strings.
        outState.putString("path", null != path ? path : "");
        outState.putString("currentUploadFileName", null != currentUploadFileName ? currentUploadFileName : "");
        outState.putSerializable("inquiryer", inquiryer);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
            currentUploadFileName = savedInstanceState.getString("currentUploadFileName");
            inquiryer = (InquiryerBean) savedInstanceState.getSerializable("inquiryer");
            // The URI is rebuilt only when the saved path still names an existing file. The
            // authority is the package name plus ".provider", the same one camera uses.
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    path = file.getPath();
                    photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                }
            }
        }
    }


    /**
     * 将图片写入媒体库，通知相册更新
     *
     * @param fileUrl filename
     */
    @Override
    public void refreshImagePhoto(String fileUrl) {
        // 有SD卡时才访问图库
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // A media row is added only when external storage is mounted. The row holds the file path
        // and the current time as the capture date, and any insert failure is ignored.
        if (sdCardExist) {
            try {
                ContentValues values = new ContentValues();
                Date date = new Date();
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date.getTime());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, fileUrl);
                ContentResolver cr = getApplication().getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Option 1 starts the camera permission chain. Option 2 opens the gallery, asking for read
     * permission only from API 16 on; older versions run photos directly.
     */
    public void cameraOptions(int options) {
        switch (options) {
            case 1:
                MPermissions.requestPermissions(this, 21, Manifest.permission.CAMERA);
                break;
            case 2:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    photos();
                } else {
                    MPermissions.requestPermissions(this, 23, Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                break;
            default:
                break;
        }
    }

    //拍照
    public void camera() {
        // Nothing happens when SystemUtil.checkSDCardAndCreateFile returns false.
        if (SystemUtil.checkSDCardAndCreateFile(this)) {
            // 缺少权限时, 进入权限配置页面
            mPermissionsChecker = new PermissionsChecker(this);
            // When CAMERA is missing, PermissionsActivity is started with REQUEST_CODE, and the
            // method then goes on to build the camera intent.
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                startPermissionsActivity();
            }

            try {
                carmType = 1;
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                openCameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
                String sdcardPathDir = FileUtil.SDPATH;
                File fileDir = new File(sdcardPathDir);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // The name comes from FileUtil.getFileNameFromDate with healthAccount, and the
                // file is a .jpg under FileUtil.SDPATH. path and currentUploadFileName are set
                // before launch so the result handler and the saved state can find the file.
                currentUploadFileName = FileUtil.getFileNameFromDate(healthAccount);
                File file = new File(sdcardPathDir + currentUploadFileName + ".jpg");
                if (null != file) {
                    path = file.getPath();
                    // FileProvider gives the camera app a content URI for the file rather than a
                    // raw path.
                    photoUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(openCameraIntent, 0);
                }

            } catch (Exception e) {
                // Any failure while preparing or launching the camera shows a toast and leaves the
                // form unchanged.
                ToastUtil.show(this, "\u5185\u5b58\u4e0d\u8db3");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return, whatever the request, stores cameraBack as true in shared preferences.
        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "cameraBack", true);

        // REQUEST_CODE is the permissions screen; a denial from it closes this screen.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else {
            switch (requestCode) {
                // Code 0 carries no image data of its own; the picture was written to photoUri, so
                // that URI is passed on.
                case 0:
                    if (resultCode == RESULT_OK) {// 拍照上传返回
                        cameraAndPhotosResult(photoUri);
                    }
                    break;

                // Code 1 expects the picked image's URI in the result data and ignores a missing
                // one.
                case 1:
                    if (resultCode == RESULT_OK && data != null) {
                        Uri uri = data.getData();// 获取相册图片的路径
                        if (uri != null) {
                            cameraAndPhotosResult(uri);
                        }
                    }
                    break;

                default:
                    break;
            }// end switch(requestCode)
        }

    }

    // 启动授权界面
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    //相册选择
    public void photos() {
        if (SystemUtil.checkSDCardAndCreateFile(this)) {
            // Clearing path and photoUri first keeps an earlier camera file from being reused.
            // carmType 2 marks the gallery as the source.
            path = null;
            photoUri = null;
            carmType = 2;
            try {
                GalleryFinalUtils.openGallerySingle(new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        ArrayList<String> filelist = new ArrayList<String>();
                        for (PhotoInfo photoInfo : resultList) {
                            filelist.add(photoInfo.getPhotoPath());
                        }
                        // Only the first picked photo is used, and its local path is uploaded at
                        // once.
                        path = resultList.get(0).getPhotoPath();
                        uploadFileLayze(path);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            } catch (Exception e1) {
                ToastUtil.show(this, "\u5185\u5b58\u4e0d\u8db3");
            }
        }
    }

    /**
     * For a camera result, the file at path is rotated upright, registered in the media store and
     * uploaded. For a gallery result, the file is only resolved and test-decoded; a null thumbnail
     * shows a toast and returns early.
     */
    public void cameraAndPhotosResult(Uri uri) {
        FileBean fileBean = new FileBean();
        fileBean.setType(1);
        fileBean.setStatus(5);
        if (carmType == 1) {
            fileBean.setFileName(currentUploadFileName + ".jpg"); // 文件名
            fileBean.setFileUrl(path);
            FileUtil.correctPictureAngle(path);
            refreshImagePhoto(fileBean.getFileUrl());
            uploadFileLayze(path);
        } else if (carmType == 2) {
            File file = FileTools.uri2File(this, uri);
            fileBean.setFileName(file.getName());
            fileBean.setFileUrl(file.getPath());
            Bitmap bitmap = FileUtil.getImageThumbnail(fileBean.getFileUrl(), 5, 5);
            if (null == bitmap) {
                ToastUtil.longShow(this, "\u56fe\u7247" + file.getPath() + "\u5f02\u5e38\u65e0\u6cd5\u4e0a\u4f20");
                return;
            } else {
                bitmap.recycle();
            }
        }
        // The bean also gets fixed 480 by 800 dimensions, a size from ConvUtil.ND(100) and a
        // random UUID.
        try {
            fileBean.setWidth(480);
            fileBean.setHeight(800); // 高度
            fileBean.setFileSize(ConvUtil.ND(100));
            fileBean.setUuidImage(UUID.randomUUID().toString());
        } catch (Exception e) {
            ToastUtil.show(this, "\u5185\u5b58\u4e0d\u8db3\uff01");
        }
    }

    /**
     * Shows the loading dialog, uploads on an IO thread and handles the reply on the main thread.
     * On success, the first returned file's path becomes imageurl and the avatar loads from
     * baseUrl + "/" + path. An empty reply only hides the dialog and leaves imageurl as it was.
     */
    public void uploadFileLayze(String url) {
        showLoading("\u6b63\u5728\u63d0\u4ea4\u4e2d");
        ApiService.volleyService.upload(url, "jpg")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppointmentUploadBack>() {
                    @Override
                    public void accept(@NonNull AppointmentUploadBack appointmentUploadEvent) throws Exception {
                        List<AppointmentUploadBack.AFileBean> list = appointmentUploadEvent.getData();
                        if (list != null && !list.isEmpty()) {
                            AppointmentUploadBack.AFileBean aFileBean = list.get(0);
                            AddInquiryerActivity.this.imageurl = aFileBean.getPath();
                            if (!StringUtils.isEmpty(AddInquiryerActivity.this.imageurl)) {
                                AddInquiryerActivity.this.imageLoader.displayImage(ImageUtils.getImageUrl(aFileBean.getBaseUrl() + "/" + aFileBean.getPath(), ImageUtils.ImageOrigin.Jk), AddInquiryerActivity.this.photo_photo, FileUtil.getRoundOptions(R.drawable.touxiang, 360));
                            }
                        }
                        hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failure hides the dialog and shows a toast; imageurl keeps its
                        // previous value.
                        hideLoading();
                        ToastUtil.show(AddInquiryerActivity.this, "\u63d0\u4ea4\u5931\u8d25");
                    }
                });
    }

    /**
     * 开始上传文件
     */
    public void uploadFile(List<ThreadBean> threadList) {
        // Hands the list to the shared background uploader. Its progress comes back as
        // AppointmentUploadEvent through onAppointmentUploadProgressChanged.
        AppointmentUploadBackground.INSTANCE.init(this, threadList);
        AppointmentUploadBackground.INSTANCE.start();
    }

    /**
     * 显示loading
     */
    public void showLoading(String load) {
        // The dialog is created once. A later call only shows it again and does not change its
        // text.
        if (null == loading) {
            loading = new AppLoadingDialog(this, load, 2);
            loading.setCancelable(true);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (null != loading && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Wraps an upload event in a Message, with what set to 0 for success or 1 for failure, and
     * posts it to handler.
     */
    public void sendHandle(Context context, AppointmentUploadEvent message, int success) {
        Message msg = new Message();
        msg.what = success;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper,
     * where the views may be updated.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Same avatar update as the RxJava path: store the returned path in imageurl, and
                // load baseUrl + "/" + path when it is not empty.
                case 0://上传成功，显示头像
                    AppointmentUploadEvent appointmentUploadEvent = (AppointmentUploadEvent) msg.obj;
                    imageurl = appointmentUploadEvent.getAFileBean().getPath();
                    if (!StringUtils.isEmpty(imageurl)) {
                        imageLoader.displayImage(ImageUtils.getImageUrl(appointmentUploadEvent.getAFileBean().getBaseUrl() + "/" + appointmentUploadEvent.getAFileBean().getPath(), ImageUtils.ImageOrigin.Jk), photo_photo, FileUtil.getRoundOptions(R.drawable.touxiang, 360));
                    }
                    hideLoading();
                    break;
                case 1:
                    ToastUtil.show(AddInquiryerActivity.this, "\u63d0\u4ea4\u5931\u8d25");
                    hideLoading();
                    break;
            }
        }
    };

    @Subscribe
    public void onAppointmentUploadProgressChanged(AppointmentUploadEvent event) {
        // Exception events map to 1 and all other events to 0 for handler.
        if (event.isException()) {
            sendHandle(this, event, 1);
        } else {
            sendHandle(this, event, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 姓名
     */
    private void showName() {
        tv_name.setVisibility(View.GONE);
        et_add_inquiryer_name.setVisibility(View.VISIBLE);
        // The edit field takes what is left of the row after the label and the arrow, minus 20
        // pixels.
        et_add_inquiryer_name.setWidth(rl_name.getWidth() - tv_addinquer_name.getWidth() - iv_next1.getWidth() - 20);
        tv_name.setText("");
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) et_add_inquiryer_name.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput brings up the keyboard when it is hidden. Focus is requested afterwards
        // so typed text goes into the field.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        et_add_inquiryer_name.setFocusable(true);
        et_add_inquiryer_name.setFocusableInTouchMode(true);
        et_add_inquiryer_name.requestFocus();
    }

    private void showHeightSure() {

        // Every branch writes selectedStr into the row chosen when the popup opened. After the
        // popup is dismissed, BMI is recomputed from the rows.
        if (selectedStr.indexOf("cm") != -1) {
            selectTextView.setText(selectedStr);
            selectTextView.setTextColor(getResources().getColor(R.color.app_member));
        } else if (selectedStr.indexOf("Kg") != -1) {
            selectTextView.setText(selectedStr);
            selectTextView.setTextColor(getResources().getColor(R.color.app_member));
        } else {
            selectTextView.setText(selectedStr);
            selectTextView.setTextColor(getResources().getColor(R.color.app_member));
        }
        popupWindow.dismiss();
        showBMI();
    }

    private void showBMI() {

        // Reads the shown row text, so prefilled and picked values are handled the same way.
        heigth = tv_height.getText().toString().trim();
        weight = tv_weight.getText().toString().trim();
        // No BMI is computed when either row is empty or height is 0cm, and the BMI text keeps
        // whatever it showed before.
        if (StringUtils.isEmpty(heigth) || StringUtils.isEmpty(weight) || heigth.equals("0cm") || heigth.equals("0Kg")) {
        } else {
            // Units are cut at the first "c" or "K", so "170cm" becomes "170" and "62.5Kg" becomes
            // "62.5". The add path in submit sends these two fields with any unit removed.
            if (heigth.contains("c")) {
                heigth = heigth.substring(0, heigth.indexOf("c"));
            }
            if (weight.contains("K")) {
                weight = weight.substring(0, weight.indexOf("K"));
            }
            // BMI is kilograms divided by metres squared. For example, 62.5 and 170 give 62.5 /
            // (1.7 * 1.7) = 21.63. Math.round(216.3) * 0.1 is 21.6, which falls in the second
            // band.
            double bmi = (ConvUtil.ND(weight) / (ConvUtil.ND(heigth) / 100 * (ConvUtil.ND(heigth) / 100)));
            String bmNum = "" + Math.round(10.0 * bmi) * 0.1;
            // Keeping one digit after the point trims the long tails that multiplying by 0.1 can
            // leave in the decimal string.
            String bmName = bmNum.substring(0, bmNum.indexOf(".") + 2);//只取小数点后一位
            double bmiCount = ConvUtil.ND(bmName);
            String unit = "";
            // Four bands, each with its own label appended to the number: below 18.5, below 23.9,
            // up to and including 28, and above 28.
            if (bmiCount < 18.5) {
                unit = "\u504f\u7626";
            } else if (bmiCount < 23.9) {
                unit = "\u6807\u51c6";
            } else if (bmiCount <= 28) {
                unit = "\u504f\u80d6";
            } else {
                unit = "\u80a5\u80d6";
            }
            tv_bmi_content.setText(bmName + unit);
            tv_bmi_content.setTextColor(getResources().getColor(R.color.app_member));
        }
    }

    public void submit() {
        try {
            // Checks run in the order name, sex, birthday, relationship and stop at the first
            // failure with its own toast. A row that still shows the shared marker string counts
            // as empty.
            if ("\u5fc5\u586b".equals(tv_name.getText().toString()) ||
                    StringUtils.isNull(et_add_inquiryer_name.getText().toString())) {
                ToastUtil.show(this, "\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (StringUtils.isEmpty(tv_sex.getText().toString()) ||
                    "\u5fc5\u586b".equals(tv_sex.getText().toString())) {
                ToastUtil.show(this, "\u6027\u522b\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (StringUtils.isEmpty(tv_birthday.getText().toString()) || "\u5fc5\u586b".equals(tv_birthday.getText().toString())) {
                ToastUtil.show(this, "\u51fa\u751f\u65e5\u671f\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (StringUtils.isEmpty(tv_relation.getText().toString()) ||
                    "\u5fc5\u586b".equals(tv_relation.getText().toString())) {
                ToastUtil.show(this, "\u5173\u7cfb\u4e0d\u80fd\u4e3a\u7a7a");
            } else {
                // Edit mode updates the held record in place from the row text, strips the cm and
                // Kg units, and sends it through UpdateMemberTask.
                if ("update".equals(action)) {
                    inquiryer.setSalutation(tv_relation.getText().toString());
                    // Sex becomes 1 when the row shows the male label and 2 otherwise.
                    inquiryer.setSex("\u7537".equals(tv_sex.getText().toString()) ? 1 : 2);
                    inquiryer.setName(et_add_inquiryer_name.getText().toString());
                    inquiryer.setBirthDay(tv_birthday.getText().toString());
                    inquiryer.setHeight(tv_height.getText().toString().replace("cm", ""));
                    inquiryer.setWeight(tv_weight.getText().toString().replace("Kg", ""));
                    inquiryer.setInquiryerHealthAccount(inquiryer.getHealthAccount());
                    inquiryer.setHeadImg(StringUtils.getText(imageurl));
                    updateHttpRun(inquiryer);
                } else {
                    // The add path takes height and weight from the fields that showBMI filled,
                    // not from the rows directly.
                    addInquiryer = new InquiryerBean();
                    addInquiryer.setSalutation(tv_relation.getText().toString());
                    addInquiryer.setSex("\u7537".equals(tv_sex.getText().toString()) ? 1 : 2);
                    addInquiryer.setName(et_add_inquiryer_name.getText().toString());
                    addInquiryer.setBirthDay(tv_birthday.getText().toString());
                    addInquiryer.setHeight(heigth.replace("cm", ""));
                    addInquiryer.setWeight(weight.replace("Kg", ""));
                    addInquiryer.setHeadImg(StringUtils.getText(imageurl));
                    addHttpRun(addInquiryer);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 添加服务http
     */
    public void addHttpRun(InquiryerBean bean) {
        try {
            // An empty bean is substituted when no history event arrived, so
            // fetchDiseasesMemberBean can read it without null checks.
            if (memberInfoBean == null) {
                memberInfoBean = new MemberInfoBean();
            }
            UpdateMemberBean updateMembersBean = fetchDiseasesMemberBean();
            bean.setDiseasesMemberBean(updateMembersBean);
            // One task field is reused by every submit. Its callback routes to addHttpBack or
            // shows an error toast.
            addInquiryerTask.setInquiryBean(bean);
            addInquiryerTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * Copies allergy, operation and past history from memberInfoBean. The plain past history is
     * then overwritten by the first past-history entry's disease ids, or by an empty string when
     * that list is empty.
     */
    public UpdateMemberBean fetchDiseasesMemberBean() {
        UpdateMemberBean updateMemberBean = new UpdateMemberBean();
        updateMemberBean.setHistoryAllergic(StringUtils.isEmpty(memberInfoBean.getHistoryAllergic()) ? "" : memberInfoBean.getHistoryAllergic());
        updateMemberBean.setHistoryOperation(StringUtils.isEmpty(memberInfoBean.getHistoryOperation()) ? "" : memberInfoBean.getHistoryOperation());
        updateMemberBean.setHistoryPast(StringUtils.isEmpty(memberInfoBean.getHistoryPast()) ? "" : memberInfoBean.getHistoryPast());
        Gson gson = new Gson();
        if (memberInfoBean.getHistoryPastVoList() != null && memberInfoBean.getHistoryPastVoList().size() > 0) {
            updateMemberBean.setHistoryPast(memberInfoBean.getHistoryPastVoList().get(0).getDiseaseIds());
        } else {
            updateMemberBean.setHistoryPast("");
        }

        // Family history is sent as Gson JSON of the whole list, and left unset when the list is
        // null or empty.
        if (memberInfoBean.getHistoryFamilyVoList() != null && memberInfoBean.getHistoryFamilyVoList().size() > 0) {
            updateMemberBean.setHistoryFamilylist(gson.toJson(memberInfoBean.getHistoryFamilyVoList()));
        }
        // The allergy and operation lists each contribute only their first entry's disease ids, or
        // an empty string.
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
        return updateMemberBean;
    }

    /**
     * Built during construction with this activity as context. Each run sends the bean last set by
     * setInquiryBean.
     */
    private final AddInquiryTask addInquiryerTask = new AddInquiryTask(this, new HttpCallback<BaseResult>() {
        @Override
        public void success(BaseResult bean) {
            addHttpBack(bean);
        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(AddInquiryerActivity.this, VolleyErrorHelper.getMessage(e, AddInquiryerActivity.this));
        }
    }, BaseResult.class);
    /**
     * Value committed by showHeightSure. It is seeded when a picker opens and updated by the wheel
     * listeners.
     */
    String selectedStr = "";

    public void addHttpBack(BaseResult bean) {
        if (bean != null) {
            // success 0 shows the server message. 1 clears the cached member list and then routes
            // by type. Any other value does nothing.
            switch (bean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, bean.getMsg());
                    break;
                case 1:
                    //更新成员信息清除缓存
                    DeleteCashManager.member_list_cash(this);
                    // Type 16 returns to the member manager, tells home listeners that a member
                    // was added, and closes.
                    if (type == 16) {
                        this.intent = new Intent(this, MemberManagerActivity.class);
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(this.intent);
                        AddFromJkdaHomeEvent addFromJkdaHomeEvent = new AddFromJkdaHomeEvent();
                        EventBus.getDefault().post(addFromJkdaHomeEvent);
                        finish();
                    } else if (type == 22) {
                        AddFromJkdaHomeEvent addFromJkdaHomeEvent = new AddFromJkdaHomeEvent();
                        EventBus.getDefault().post(addFromJkdaHomeEvent);
                        finish();
                    } else if (type == 1) {
                        // Type 1 resets uploadMembers and opens the upload screen with the
                        // original extras, without finishing this screen.
                        GlobalUtil.sharedPreferencesSaveOrUpdateBooleanVlaue(this, "uploadMembers", false);
                        this.intent = new Intent(this, UploadCaseActivity.class);
                        this.intent.putExtras(getIntent().getExtras());
                        startActivity(this.intent);
                    } else if (type == 21) {
                    } else if (type == 20) {
                        // Type 20 returns the new health account to the caller as the result and
                        // closes.
                        Intent intent = new Intent();
                        intent.putExtra("healthAccount", bean.getHealthAccount());
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (type == 19) {
                        // Age defaults to zero years. A birthday that parses as yyyy-MM-dd gives
                        // whole years, or months when under one year. A parse failure keeps the
                        // default.
                        String ageString = "0\u5c81";
                        if (!StringUtils.isEmpty(addInquiryer.getBirthDay())) {
                            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            String date = addInquiryer.getBirthDay().toString();
                            try {
                                Map<String, Integer> map = DateUtils.getAgeMonthByBirth(myFormatter.parse(date));
                                if (map.get("age") > 0) {
                                    ageString = String.valueOf(map.get("age")) + "\u5c81";
                                } else {
                                    ageString = String.valueOf(map.get("month")) + "\u6708";
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        // For type 19, the new person's name, birthday, sex, server health account
                        // and age are saved as an EditIdentityBean.
                        editIdentityBean = new EditIdentityBean();
                        editIdentityBean.setEdituserName(addInquiryer.getName());
                        editIdentityBean.setEditbirthdayTime(addInquiryer.getBirthDay());
                        editIdentityBean.setEditsex("" + addInquiryer.getSex());
                        editIdentityBean.setEdithealthAccount(bean.getHealthAccount());
                        editIdentityBean.setEditage(ageString);
                        PreferenceHelper.save(this, editIdentityBean);
                        finish();
                    } else {
                        // Any other type returns to InquiryerListActivity with setBundle, so type
                        // 11 data travels along.
                        this.intent = new Intent(this, InquiryerListActivity.class);
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        this.intent.putExtras(setBundle());
                        startActivity(this.intent);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 编辑更新服务http
     */
    public void updateHttpRun(InquiryerBean bean) {
        // Runs the shared update task. An exception thrown while starting it becomes a toast.
        try {
            updateInquiryerTask.setInquiryBean(bean);
            updateInquiryerTask.run();
        } catch (Exception e) {
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * Shared in the same way as addInquiryerTask; success goes to updateHttpBack.
     */
    private final UpdateMemberTask updateInquiryerTask = new UpdateMemberTask(this, new HttpCallback<MemberResultBean>() {
        @Override
        public void success(MemberResultBean bean) {
            updateHttpBack(bean);
        }

        @Override
        public void fail(Exception e) {
            ToastUtil.show(AddInquiryerActivity.this, VolleyErrorHelper.getMessage(e, AddInquiryerActivity.this));
        }
    }, MemberResultBean.class);

    public void updateHttpBack(MemberResultBean bean) {
        if (bean != null) {
            // Same contract as addHttpBack: 0 shows the server message and 1 handles success by
            // type.
            switch (bean.getSuccess()) {
                case 0:
                    ToastUtil.show(this, bean.getMsg());
                    break;
                case 1:
                    // Type 19 clears the member cache, computes the age the same way as
                    // addHttpBack, and saves it together with the edited values.
                    if (type == 19) {
                        DeleteCashManager.member_list_cash(this);
                        String ageString = "0\u5c81";
                        if (!StringUtils.isEmpty(inquiryer.getBirthDay())) {
                            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            String date = inquiryer.getBirthDay().toString();
                            try {
                                Map<String, Integer> map = DateUtils.getAgeMonthByBirth(myFormatter.parse(date));
                                if (map.get("age") > 0) {
                                    ageString = String.valueOf(map.get("age")) + "\u5c81";
                                } else {
                                    ageString = String.valueOf(map.get("month")) + "\u6708";
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        //修改的是自己时，同步更新本地保存的身份信息
                        if (inquiryer.getHealthAccount() == identityBean.getHealthAccount() ||
                                inquiryer.getHealthAccount().equals(identityBean.getHealthAccount())) {
                            identityBean.setUserName(inquiryer.getName());
                            identityBean.setBirthdayTime(inquiryer.getBirthDay());
                            identityBean.setSex("" + inquiryer.getSex());
                            identityBean.setHeight(inquiryer.getHeight());
                            identityBean.setWeight(inquiryer.getWeight());
                            identityBean.setBim(inquiryer.getBim());
                            identityBean.setAge(ageString);
                            PreferenceHelper.save(this, identityBean);
                        }
                        editIdentityBean = new EditIdentityBean();
                        editIdentityBean.setEdituserName(inquiryer.getName());
                        editIdentityBean.setEditbirthdayTime(inquiryer.getBirthDay());
                        editIdentityBean.setEditsex("" + inquiryer.getSex());
                        editIdentityBean.setEdithealthAccount(inquiryer.getHealthAccount());
                        editIdentityBean.setEditage(ageString);
                        PreferenceHelper.save(this, editIdentityBean);
                        finish();
                    } else {
                        // Other types clear the cache, return to the member manager and finish.
                        // finish does not stop this method, so the change event below is still
                        // posted.
                        DeleteCashManager.member_list_cash(this);
                        this.intent = new Intent(this, MemberManagerActivity.class);
                        this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(this.intent);
                        finish();
                        //操作成功 修改成员信息
                        HealthRecordHomeFragment.Member member = new HealthRecordHomeFragment.Member();
                        member.imgUrl = inquiryer.getHeadImg();
                        member.name = inquiryer.getName();
                        member.healthAccount = inquiryer.getHealthAccount();
                        // Sex 1 counts as male; any other value sets isFemale.
                        member.isFemale = Conv.NDFloat(inquiryer.getSex()) != 1;
                        MemberInfoChangeEvent info = new MemberInfoChangeEvent(member, MemberInfoChangeEvent.MemberInfoType.all, false);
                        EventBus.getDefault().post(info);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void clearDatas() {
        // Releases the inherited adapter and the relationship list when the screen is destroyed.
        adapter = null;
        listRelations = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the title back button. Type 1 reopens the upload screen with the
        // same extras, then this screen closes and the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                this.intent = new Intent(this, UploadCaseActivity.class);
                this.intent.putExtras(getIntent().getExtras());
                startActivity(this.intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
