/*
 * Shows one structured medical record, fetched from the server when the stored login flag is "1"
 * and read from the local HealthReportDao otherwise. init reads the intent extras and picks a
 * path: with a message id, caseExistTask checks the record first and calls httpRun; httpRun's
 * callback fills clinicreCordsData, then runs initUserInfo and initWidgets; the logged-out path
 * queries the DAO into list, then runs initUserInfo_unLogin and initWidgets. The header routine
 * must run before initWidgets because it binds the header views and sets sti. The title menu opens
 * the original images through LookPic or asks to delete the record, and isCorrelationCroid reports
 * the outcome to the calling screen.
 */
package com.garneno.hol.android.jkda.activity.healthreport;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.task.ClinicreCordsAsyncTask;
import com.android.volley.task.HealthReportOrClinicreCordsDeleteAsyncTask;
import com.android.volley.task.MessageReadTask;
import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.UploadCaseFileViewPageActivity;
import com.garneno.hol.android.jkda.adapter.MyClinicreCordsParentListViewAdapter;
import com.garneno.hol.android.jkda.base.annotate.BindView;
import com.garneno.hol.android.jkda.bean.FileBean;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordInfo;
import com.garneno.hol.android.jkda.common.bean.ClinicreCordsBean;
import com.garneno.hol.android.jkda.common.bean.HealthNewReportBean;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.MessageReadBean;
import com.garneno.hol.android.jkda.common.bean.PicsBean;
import com.garneno.hol.android.jkda.common.bean.ResourceInfoBean;
import com.garneno.hol.android.jkda.common.bean.StrucTuringBean;
import com.garneno.hol.android.jkda.common.exception.DatabaseException;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.dao.HealthReportDao;
import com.garneno.hol.android.jkda.message.MessageManagerActivity;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.DeleteCashManager;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.ResolveAnchorText;
import com.garneno.hol.android.jkda.utils.db.Conv;
import com.garneno.hol.android.jkda.utils.listener.AppDialogButtonListener;
import com.garneno.hol.android.jkda.utils.listener.PopupWindowListListen;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.garneno.hol.android.jkda.widget.TipsPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own dialog listener, where clickButton1 confirms a deletion, and as its own popup
 * listener, where popupWindowOnItemClick handles the title menu.
 */
public class ClinicreCords extends BaseActivity implements AppDialogButtonListener, PopupWindowListListen {
    private static final String TAG = "ClinicreCords";

    @BindView(id = R.id.titleBackButton)
    private Button titleBack;

    @BindView(click = true, id = R.id.ll_titleback)
    private LinearLayout ll_titleback;

    @BindView(click = true, id = R.id.titleBarTxtValue)
    private TextView titleBarTxtValue;

    @BindView(click = true, id = R.id.titleMessageLayout)
    private RelativeLayout titleMessageLayout;

    @BindView(click = true, id = R.id.iv_titleReight)
    private ImageView iv_titleReight;


    /**
     * Visible only when the record's billtype is 5; initWidgets then attaches a click listener to
     * it that opens the original images.
     */
    @BindView(id = R.id.rl_billtype5)
    private RelativeLayout rl_billtype5;

    /**
     * Shown instead of the record layout when the server returns an empty record or caseExistTask
     * reports reInfo of 0 or less.
     */
    @BindView(click = true, id = R.id.iv_no_data_image_view)
    private ImageView noDatasImageView;

    @BindView(id = R.id.titleMessageButton)
    private TextView titleMessageButton;

    /**
     * Shows sti.list through MyClinicreCordsParentListViewAdapter for every bill type except 5.
     */
    @BindView(id = R.id.lv_clinicrecords)
    private ListView ls_cc;
    @BindView(id = R.id.tv_report_name)
    private TextView tv_report_name;
    /**
     * Holds the long extra "course_id" as text, so a missing extra becomes "0". The logged-out
     * path turns "0" into null. After a successful delete, the value is passed to
     * DeleteCashManager.delete_bingli_tijian_cash.
     */
    private String course_id;

    @BindView(click = true, id = R.id.ll_clinicrecords_layout)
    private LinearLayout ll_clinicrecords_layout;

    /**
     * Shared by all three requests. httpRun and existHttpRun create and show it only when it is
     * null. httpDeletRun reuses any existing instance with its existing text and always calls
     * show. Only closeDialog sets it back to null.
     */
    private DialogLoading loading;

    /**
     * First row of the local query; only the logged-out path uses it.
     */
    private StrucTuringBean stb;

    int coursid = 0;

    /**
     * Created in setRootView, so it exists before initData runs the local query.
     */
    private HealthReportDao hrd;

    /**
     * Structured record content that initWidgets hands to the list adapter. It is set by
     * initDateInfo from local JSON or by initUserInfo from the server data. When it stays null,
     * initWidgets leaves the list's visibility unchanged.
     */
    private ClinicreCordInfo sti;

    /**
     * Login flag read from shared preferences. Only the exact value "1" selects the server path,
     * here and in initWidgets, LookPic, the title menu and clickButton1.
     */
    private String isLogin;

    private List<FileBean> lists;

    /**
     * Created anew on each tap of the title menu. It is dismissed in onPause and after every item
     * click.
     */
    private TipsPopupWindow tipsPopupWindow;

    /**
     * Never null, because concatenating the int extra with "" always yields text ("0" when the
     * extra is absent). As a result, only course_id decides which local query init runs.
     */
    private String structuring_id;

    //返回到个人中心
    private Bundle bundle;

    //是否删除
    private Boolean hideDelete = false;

    /**
     * When this is 17, a successful delete finishes the screen without sending a result back.
     */
    private int type = 0;
    /**
     * A positive value makes init run the existence check in caseExistTask before loading the
     * record.
     */
    private int messageId = 0;
    /**
     * Selects the title shown by setNoDataViewTitle; values 1 to 4 map to specific titles, and
     * anything else falls back to the health report title.
     */
    private int caseType = 0;


    /**
     * Rows returned by hrd.queryOne on the logged-out path. It stays null if the query throws or
     * neither query branch runs.
     */
    private List<StrucTuringBean> list;

    /**
     * The next three fields are copied from the intent and handed back unchanged by
     * isCorrelationCroid.
     */
    private int currentPage;
    private boolean isXiangguan;
    private String listFiles;
    /**
     * Tells the caller whether the record was deleted. A successful delete sets it to true, and
     * the back button resets it to false before reporting.
     */
    private boolean isDelete = false;

    /**
     * 当用户信息
     */
    @BindView(id = R.id.ll_user_all)
    private LinearLayout ll_user_all;

    /**
     * Runs before initData, which is why the DAO is created here and not in init.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.clinicrecords);
        hrd = new HealthReportDao(this);
    }

    /**
     * Also called from onRestart, so the whole load, including network requests, repeats each time
     * the activity comes back to the foreground.
     */
    @Override
    public void initData() {
        super.initData();
        setTitleBar(titleBarTxtValue, "", this.titleBack);
        init();
    }

    private void init() {
        // Kept so the back handlers can check for type 18 and return to MainActivity.
        bundle = this.getIntent().getExtras();
        structuring_id = getIntent().getExtras().getInt("structuring_id") + "";
        course_id = getIntent().getExtras().getLong("course_id") + "";
        currentPage = getIntent().getIntExtra("currentPage", 0);
        isXiangguan = getIntent().getBooleanExtra("isXiangguan", false);
        listFiles = getIntent().getStringExtra("listFiles");

        isLogin = Global.sharedPreferencesRead(this, "login_val");

        //是否删除按钮显示
        hideDelete = getIntent().getExtras().getBoolean("hideDelete");
        type = getIntent().getIntExtra("type", 0);
        messageId = getIntent().getIntExtra("messageId", 0);
        caseType = getIntent().getIntExtra("caseType", 0);
        // The header stays hidden until a server success or a non-empty local query makes it
        // visible.
        ll_user_all.setVisibility(View.GONE);
        // On the server path, a messageId above 0 first confirms the record exists; caseExistTask
        // then calls httpRun only when reInfo is positive.
        if (isLogin.equals("1")) {
            if (messageId > 0) {
                existHttpRun(messageId);
            } else {
                httpRun();
            }
        } else {

            // getLong returns 0 for a missing extra, giving "0", which is treated as having no
            // course.
            if (course_id.equals("0")) {
                course_id = null;
            }
            // With no course, the query runs in mode 1 by structuring id alone. With a course, it
            // runs in mode 2 using both ids. For example, course "12" and id "5" call
            // queryOne("12", "5", 2).
            if (structuring_id != null && course_id == null) {
                try {
                    list = hrd.queryOne(null, structuring_id, 1);
                } catch (DatabaseException e) {
                    e.printStackTrace();
                    alertDialog(getString(R.string.loading_error_service));
                }
            } else if (structuring_id != null && course_id != null) {
                try {
                    list = hrd.queryOne(course_id, structuring_id, 2);
                } catch (DatabaseException e) {
                    e.printStackTrace();
                    alertDialog(getString(R.string.loading_error_service));
                }
            }

            // initUserInfo_unLogin tolerates a null or empty list itself. initWidgets reads
            // list.get(0), so it runs only when there is at least one row.
            initUserInfo_unLogin(list);
            if (list != null && list.size() > 0) {
                initWidgets();
            }


        }
    }

    /**
     * Shows a single-button dialog whose only action is to dismiss it.
     */
    private void alertDialog(String s) {
        final DialogModel dm = new DialogModel(ClinicreCords.this, "提示", s, "确定", null, null);
        dm.show();
        dm.button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dm.dismiss();

            }
        });
    }


    /**
     * Fills the header from the first local row and finally parses its content into sti, which
     * initWidgets needs for the detail list.
     */
    private void initUserInfo_unLogin(List<StrucTuringBean> list) {
        if (list != null && list.size() > 0) {
            stb = list.get(0);
            String name = stb.documentName;
            setTitleBar(titleBarTxtValue, name, titleBack, titleMessageLayout, iv_titleReight, R.drawable.sd, null);
            // The header fields below are plain fields with no binding annotation, so they must be
            // looked up before they are used.
            initBaseInfo();

            ll_user_all.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(stb.customName)) {
                if (stb.customName != "") {
                    view_no1.setVisibility(View.VISIBLE);
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(stb.customName.toString());
                } else {
                    tv_name.setVisibility(View.GONE);
                    view_no1.setVisibility(View.GONE);
                }

            } else {
                tv_name.setVisibility(View.GONE);
                view_no1.setVisibility(View.GONE);
            }

            // getBillType drops the text after the last dot, so "1.0" becomes "1". The sex is
            // hidden for "0", shown as male for "1" and shown as female for any other value.
            if (!TextUtils.isEmpty(stb.sex)) {
                if (stb.sex != "" && !getBillType(stb.sex).equals("0")) {
                    tv_sex.setVisibility(View.VISIBLE);
                    if (getBillType(stb.sex).equals("1")) {

                        view_no2.setVisibility(View.VISIBLE);
                        tv_sex.setText("男");
                    } else {

                        view_no2.setVisibility(View.VISIBLE);
                        tv_sex.setText("女");
                    }
                } else {
                    tv_sex.setVisibility(View.GONE);
                    view_no2.setVisibility(View.GONE);
                }

            } else {  //还没有性别字段
                tv_sex.setVisibility(View.GONE);
                view_no2.setVisibility(View.GONE);
            }


            // getAge shortens a range, for example "20-30y" to "20y".
            if (stb.age != null && stb.age != "" && !stb.age.equals("")) {
                tv_age.setVisibility(View.VISIBLE);
                view_no3.setVisibility(View.VISIBLE);
                tv_age.setText(getAge(stb.age));
            } else {
                tv_age.setVisibility(View.GONE);
                view_no3.setVisibility(View.GONE);
            }

            if (stb.documentName != null && stb.documentName != "" && !stb.documentName.equals("")) {
                tv_health_type.setVisibility(View.VISIBLE);
                tv_health_type.setText(stb.documentName);
            } else
                tv_health_type.setVisibility(View.GONE);

            //就诊时间

            if (String.valueOf(stb.visitTime) != null && String.valueOf(stb.visitTime) != "" && stb.visitTime > 0) {
                // Reached only when visitTime is positive. The value is formatted by
                // Global.getStrTime_ymd.
                ll_time.setVisibility(View.VISIBLE);
                tv_hospital_tiem.setText(Global.getStrTime_ymd(stb.visitTime).toString());
            } else {
                ll_time.setVisibility(View.GONE);
                tv_hospital_tiem.setText(getString(R.string.health_GUESS));
            }

            //医院
            if (!TextUtils.isEmpty(stb.hospital)) {
                if (stb.hospital != "") {
                    ll_hospital_name.setVisibility(View.VISIBLE);
                    // Text carrying the "<M" marker is reduced by ResolveAnchorText to its anchor
                    // text and shown in red, with link movement enabled so it can be tapped. Other
                    // text is shown plainly in grey.
                    if (ResolveAnchorText.isAnchorText(stb.hospital, "<M")) {
                        iv_hospital.setBackgroundResource(R.drawable.byj_tj_logo_yiyuan);
                        tv_hospital_name.setText(Html.fromHtml("<font color='" + "#fe0100" + "'>" + ResolveAnchorText.getAnchorText(stb.hospital) + "</font>"));
                        //设置可链接
                        tv_hospital_name.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        iv_hospital.setBackgroundResource(R.drawable.byj_tj_logo_yiyuan_2);
                        tv_hospital_name.setText(stb.hospital);
                        tv_hospital_name.setTextColor(getResources().getColor(R.color.app_grey));
                    }
                } else {
                    tv_hospital_name.setText(getString(R.string.health_GUESS));
                    ll_hospital_name.setVisibility(View.GONE);
                }

            } else {
                tv_hospital_name.setText(getString(R.string.health_GUESS));
                ll_hospital_name.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(stb.doctor)) {
                if (stb.doctor != "") {
                    ll_dectors_name.setVisibility(View.VISIBLE);

                    // Handled the same way as the hospital field, but the marked doctor text is
                    // shown in blue.
                    if (ResolveAnchorText.isAnchorText(stb.doctor, "<M")) {
                        iv_dectors.setBackgroundResource(R.drawable.blc_yisheng_1);
                        tv_dectors_name.setText(Html.fromHtml("<font color='" + "#4fb5f6" + "'>" + ResolveAnchorText.getAnchorText(stb.doctor) + "</font>"));
                        //设置可链接
                        tv_dectors_name.setMovementMethod(LinkMovementMethod.getInstance());
                    } else {
                        iv_dectors.setImageResource(R.drawable.blc_yisheng_1);
                        tv_dectors_name.setText(stb.doctor);
                        tv_dectors_name.setTextColor(getResources().getColor(R.color.app_grey));
                    }
                } else {
                    iv_dectors.setImageResource(R.drawable.blc_yisheng_1);
                    tv_dectors_name.setText(getString(R.string.health_GUESS));
                    ll_dectors_name.setVisibility(View.GONE);
                }
            } else {
                iv_dectors.setImageResource(R.drawable.blc_yisheng_1);
                tv_dectors_name.setText(getString(R.string.health_GUESS));
                ll_dectors_name.setVisibility(View.GONE);
            }

            // 结构化json
            initDateInfo(list.get(0).content);

        }

    }

    /**
     * Null or "{}" leaves sti unchanged, so a value from an earlier load survives. Otherwise Gson
     * parses the JSON with dates in the yyyy-MM-dd HH:mm:ss pattern.
     */
    private void initDateInfo(String strucTuringJson) {
        if (strucTuringJson != null && !strucTuringJson.equals("{}")) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gsonp = gsonb.setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            sti = gsonp.fromJson(strucTuringJson, new TypeToken<ClinicreCordInfo>() {
            }.getType());
        }
    }

    /**
     * Returns the text before the last dot only when the first dot is past index 0. For example,
     * "2.0" gives "2" and "a.b.c" gives "a.b", while ".5" and "5" are returned unchanged.
     */
    public String getBillType(String Type) {
        if (Type.indexOf('.') > 0) {
            int lastDot = Type.lastIndexOf('.');
            String beforeLastDot = Type.substring(0, lastDot);
            return beforeLastDot;
        } else {
            return Type;
        }
    }

    /**
     * Keeps the text before the first dash plus the final character. For example, "20-30y" gives
     * "20y"; input without a dash is returned as is.
     */
    public String getAge(String Age) {
        if (Age.contains("-")) {
            int dashIndex = Age.indexOf("-");
            String beforeDash = Age.substring(0, dashIndex);
            String lastChar = Age.substring(Age.length() - 1, Age.length());
            Age = beforeDash + lastChar;
            return Age;
        } else {
            return Age;
        }
    }

    /**
     * 当用户信息
     */
    private TextView tv_name;

    /**
     * These header views have no binding annotation; initBaseInfo assigns them before each header
     * fill.
     */
    private View view_no1;

    private TextView tv_sex;

    private View view_no2;

    private TextView tv_age;

    private View view_no3;

    private TextView tv_health_type;

    private ImageView iv_time;

    private TextView tv_hospital_tiem;

    private ImageView iv_hospital;

    private TextView tv_hospital_name;

    private ImageView iv_dectors;

    private TextView tv_dectors_name;
    private LinearLayout ll_time;

    private LinearLayout ll_hospital_name;

    private LinearLayout ll_dectors_name;

    /***
     * 初始化基本信息
     */
    public void initBaseInfo() {
        // Repeated on every header fill; findViewById returns the same views each time, so calling
        // it again is harmless.
        tv_name = findViewById(R.id.tv_name);
        view_no1 = findViewById(R.id.view_no1);
        tv_sex = findViewById(R.id.tv_sex);
        view_no2 = findViewById(R.id.view_no2);
        tv_age = findViewById(R.id.tv_age);
        view_no3 = findViewById(R.id.view_no3);
        tv_health_type = findViewById(R.id.tv_health_type);
        iv_time = findViewById(R.id.iv_time);
        tv_hospital_tiem = findViewById(R.id.tv_hospital_tiem);
        iv_hospital = findViewById(R.id.iv_hospital);
        tv_hospital_name = findViewById(R.id.tv_hospital_name);
        iv_dectors = findViewById(R.id.iv_dectors);
        tv_dectors_name = findViewById(R.id.tv_dectors_name);
        ll_time = findViewById(R.id.ll_time);
        ll_hospital_name = findViewById(R.id.ll_hospital_name);
        ll_dectors_name = findViewById(R.id.ll_dectors_name);
    }

    /**
     * The bill type and name come from clinicreCordsData on the server path, so that path must run
     * after the request callback. The logged-out path reads them from list.get(0).
     */
    public void initWidgets() {
        int billtype;
        if (isLogin.equals("1")) {

            // Uses the common-utils Conv, which is a different class from the db Conv imported at
            // the top of the file.
            billtype = com.garneno.hol.android.jkda.common.utils.Conv.NI(clinicreCordsData.getBilltype());
        } else {
            billtype = list.get(0).billtype;
        }
        String report_Name;
        if (isLogin.equals("1")) {
            report_Name = clinicreCordsData.getBillName();
        } else {
            report_Name = list.get(0).documentName;
        }
        // Type 5 shows a single report row that opens the images. Every other type shows the
        // structured detail list instead.
        if (billtype == 5) {
            rl_billtype5.setVisibility(View.VISIBLE);
            tv_report_name.setText(report_Name);

            rl_billtype5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LookPic();
                }
            });
        } else {
            rl_billtype5.setVisibility(View.GONE);

            if (sti != null) {
                if (sti.list != null && sti.list.size() > 0) {
                    ls_cc.setVisibility(View.VISIBLE);
                    MyClinicreCordsParentListViewAdapter mpla = new MyClinicreCordsParentListViewAdapter(ClinicreCords.this, sti);
                    ls_cc.setAdapter(mpla);
                } else {
                    ls_cc.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);

        switch (v.getId()) {
            // Both back controls lead here. Entry with type 18 starts MainActivity instead of
            // returning a result to the caller.
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                //从个人中心进入 返回到个人中心
                if (bundle != null && bundle.getInt("type") == 18) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Cleared so that a caller expecting a result learns that nothing was deleted.
                    isDelete = false;
                    isCorrelationCroid();
                    finish();
                }
                break;
            case R.id.titleMessageLayout:
            case R.id.iv_titleReight:

                //判断是否删除
                if (isLogin.equals("1") && !hideDelete) {

                    // Label order must match popupWindowOnItemClick, where position 0 opens the
                    // images and position 1 asks to delete. A "hasDel" extra of "0" removes the
                    // delete entry. Both icon arrays keep two entries even when there is only one
                    // label.
                    String[] tipStrings = {"原始文件", "删除病历"};
                    if (getIntent().hasExtra("hasDel") && getIntent().getStringExtra("hasDel").equals("0")) {
                        tipStrings = new String[]{"原始文件"};
                    }
                    int[] ivlists = new int[]{R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2};
                    int[] ivClicklist = new int[]{R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc};
                    tipsPopupWindow = new TipsPopupWindow(this, titleMessageLayout, tipStrings, ivlists, ivClicklist, this);

                } else {
                    String[] tipStrings = {"原始文件"};
                    int[] ivlists = new int[]{R.drawable.byj_tj_ckwj_2, R.drawable.byj_tj_sc_2};
                    int[] ivClicklist = new int[]{R.drawable.byj_tj_ckwj, R.drawable.byj_tj_sc};
                    tipsPopupWindow = new TipsPopupWindow(this, titleMessageLayout, tipStrings, ivlists, ivClicklist, this);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Sends the record state back only when opened with isXiangguan. It runs before finish so that
     * the caller receives it.
     */
    private void isCorrelationCroid() {
        if (isXiangguan) {
            Intent intent = new Intent();
            intent.putExtra("listFiles", listFiles);
            intent.putExtra("currentPage", currentPage);
            intent.putExtra("isXiangguan", isXiangguan);
            intent.putExtra("isDelete", isDelete);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void RunBack(HttpBackResult res) {
    }


    /**
     * Filled from the server response; initUserInfo, initWidgets and LookPic all read it on the
     * server path.
     */
    private ClinicreCordsBean.ClinicreCordsData clinicreCordsData;

    /**
     * Created together with the activity, so each httpRun reuses the same task and callback.
     */
    ClinicreCordsAsyncTask clinicreCordsAsyncTask = new ClinicreCordsAsyncTask(this, new HttpCallback<ClinicreCordsBean>() {
        @Override
        public void success(ClinicreCordsBean clinicreCordsBean) {
            clinicreCordsBean.getData();
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // Any success value other than 1 shows the server message and leaves the views
            // unchanged.
            if (1 == clinicreCordsBean.getSuccess()) {
                ll_user_all.setVisibility(View.VISIBLE);

                clinicreCordsData = clinicreCordsBean.getData();

                // A response whose bill name, bill type and course name are all null counts as no
                // record, so the no-data image and a title chosen by caseType are shown.
                if (clinicreCordsData.getBillName() == null && clinicreCordsData.getBilltype() == null && clinicreCordsData.getCourseName() == null) {
                    ll_user_all.setVisibility(View.GONE);
                    ll_clinicrecords_layout.setVisibility(View.GONE);
                    noDatasImageView.setVisibility(View.VISIBLE);
                    setNoDataViewTitle();
                } else {
                    initUserInfo();
                    initWidgets();
                }

            } else {
                ToastUtil.show(ClinicreCords.this, clinicreCordsBean.getMsg());
            }
        }

        @Override
        public void fail(Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(ClinicreCords.this, "服务器连接超时");
        }
    }, ClinicreCordsBean.class);

    /**
     * Mirrors initUserInfo_unLogin for server data. Here sex is a numeric code and the structured
     * content arrives already parsed.
     */
    private void initUserInfo() {
        if (clinicreCordsData != null) {
            // 标题
            String mustName = clinicreCordsData.getBillName();

            setTitleBar(titleBarTxtValue, mustName, titleBack, titleMessageLayout, iv_titleReight, R.drawable.sd, null);
            initBaseInfo();

            ll_user_all.setVisibility(View.VISIBLE);

            String customName = clinicreCordsData.getCourseName();
            if (!StringUtils.isEmpty(customName)) {
                view_no1.setVisibility(View.VISIBLE);
                tv_name.setVisibility(View.VISIBLE);
                tv_name.setText(customName);
            } else {
                tv_name.setVisibility(View.GONE);
                view_no1.setVisibility(View.GONE);
            }


            // Uses the db Conv. A code of 1 shows male, 2 shows female, and any other value hides
            // the field.
            int sex = Conv.NI(clinicreCordsData.getSex());
            if (1 == sex) {
                view_no2.setVisibility(View.VISIBLE);
                tv_sex.setVisibility(View.VISIBLE);
                tv_sex.setText("男");
            } else if (2 == sex) {
                view_no2.setVisibility(View.VISIBLE);
                tv_sex.setVisibility(View.VISIBLE);
                tv_sex.setText("女");
            } else {
                tv_sex.setVisibility(View.GONE);
                view_no2.setVisibility(View.GONE);
            }
            String age = clinicreCordsData.getAge();
            if (!StringUtils.isEmpty(age)) {
                view_no3.setVisibility(View.VISIBLE);
                tv_age.setVisibility(View.VISIBLE);
                tv_age.setText(age);
            } else {
                tv_age.setVisibility(View.GONE);
                view_no3.setVisibility(View.GONE);
            }

            String HealthTpye = clinicreCordsData.getBillName();
            if (!StringUtils.isEmpty(HealthTpye)) {
                tv_health_type.setVisibility(View.VISIBLE);
                tv_health_type.setText(HealthTpye);
            } else {
                tv_health_type.setVisibility(View.GONE);
            }

            // The visit time is text that is converted to a long before formatting.
            String time = clinicreCordsData.getJzsj();
            if (!StringUtils.isEmpty(time)) {
                ll_time.setVisibility(View.VISIBLE);
                tv_hospital_tiem.setText(Global.getStrTime_ymd(Conv.NL(time)));
            } else {
                ll_time.setVisibility(View.GONE);
                tv_hospital_tiem.setText(getString(R.string.health_GUESS));
            }

            String yy = clinicreCordsData.getYy();
            if (!StringUtils.isEmpty(yy)){
                ll_hospital_name.setVisibility(View.VISIBLE);

                if (ResolveAnchorText.isAnchorText(yy, "<M")) {
                    iv_hospital.setBackgroundResource(R.drawable.byj_tj_logo_yiyuan);
                    tv_hospital_name.setText(Html.fromHtml("<font color='" + "#fe0100" + "'>" + ResolveAnchorText.getAnchorText(yy) + "</font>"));
                    //设置可链接
                    tv_hospital_name.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    iv_hospital.setBackgroundResource(R.drawable.byj_tj_logo_yiyuan_2);
                    tv_hospital_name.setText(yy);
                    tv_hospital_name.setTextColor(getResources().getColor(R.color.app_grey));
                }

            } else {
                tv_hospital_name.setText(getString(R.string.health_GUESS));
                ll_hospital_name.setVisibility(View.GONE);
            }

            String ys = clinicreCordsData.getYs();
            if (!StringUtils.isEmpty(ys)){
                ll_dectors_name.setVisibility(View.VISIBLE);

                if (ResolveAnchorText.isAnchorText(ys, "<M")) {
                    iv_dectors.setBackgroundResource(R.drawable.blc_yisheng_1);
                    tv_dectors_name.setText(Html.fromHtml("<font color='" + "#4fb5f6" + "'>" + ResolveAnchorText.getAnchorText(ys) + "</font>"));
                    //设置可链接
                    tv_dectors_name.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    iv_dectors.setImageResource(R.drawable.blc_yisheng_1);
                    tv_dectors_name.setText(ys);
                    tv_dectors_name.setTextColor(getResources().getColor(R.color.app_grey));
                }

            } else {
                iv_dectors.setImageResource(R.drawable.blc_yisheng_1);
                tv_dectors_name.setText(getString(R.string.health_GUESS));
                ll_dectors_name.setVisibility(View.GONE);
            }


            // 结构化json
            sti = clinicreCordsData.getStructJson();
        }

    }

    /**
     * Reached from the delete confirmation dialog. On the server path it needs a network
     * connection; otherwise it opens the login screen.
     */
    @Override
    public void clickButton1(int i) {
        super.clickButton1(i);
        dismissAppDialog();

        if (isLogin.equals("1")) {

            if (SystemUtil.checkNet(this)) {
                // The structuring id doubles as the identifier of the record to delete.
                httpDeletRun(structuring_id);
            } else {
                ToastUtil.show(ClinicreCords.this, "网络异常，请检查网络");
            }
        } else {
            Intent intent = new Intent(ClinicreCords.this, LoginTabsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void clickButton2(int i) {
        super.clickButton2(i);

    }

    /**
     * Created together with the activity and reused by each httpDeletRun.
     */
    HealthReportOrClinicreCordsDeleteAsyncTask clinicreCordsDeleteAsyncTask = new HealthReportOrClinicreCordsDeleteAsyncTask(this, new HttpCallback<HealthNewReportBean>() {
        @Override
        public void success(HealthNewReportBean result) {

            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            // On success, three cache-clearing calls on DeleteCashManager run before the screen
            // closes.
            if (1 == result.getSuccess()) {
                ToastUtil.show(ClinicreCords.this, "删除成功");

                DeleteCashManager.getInstance();
                DeleteCashManager.delete_bingli_tijian_cash(ClinicreCords.this,course_id);
                DeleteCashManager.getInstance();
                DeleteCashManager.delete_pics_cash(ClinicreCords.this);
                DeleteCashManager.getInstance();
                DeleteCashManager.message_list_cash(ClinicreCords.this);

                // Type 17 just closes the screen. Otherwise isDelete is set before
                // isCorrelationCroid so the caller learns the record is gone.
                if (type == 17) {
                    finish();
                } else {
                    isDelete = true;
                    isCorrelationCroid();
                    finish();
                }
            } else {
                ToastUtil.show(ClinicreCords.this, "删除失败");
            }
        }

        @Override
        public void fail(Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(ClinicreCords.this, "删除失败");
        }
    }, HealthNewReportBean.class);


    /**
     * Runs isCorrelationCroid for every key, keeping the current isDelete value. The back key is
     * consumed; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        isCorrelationCroid();
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            //从个人中心进入 返回到个人中心
            if (bundle != null && bundle.getInt("type") == 18) {
                // Entry with type 18 also starts MainActivity before this screen finishes.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismissing here keeps the menu from staying open while the activity is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tipsPopupWindow != null) {
            tipsPopupWindow.dismiss();
        }
    }


    /**
     * Positions follow the label order built in widgetClick.
     */
    @Override
    public void popupWindowOnItemClick(int position) {
        switch (position) {
            case 0:
                // 查看原始文件
                LookPic();
                break;

            case 1:
                showAppDialog("您确定要删除该病历吗?",
                        "将此份病历删除，同时删除该病历的原始图片。 ",
                        "确定", "取消", 1);
                break;
            default:
                break;
        }
        // tipsPopupWindow is set whenever the menu was opened, which is the only way this callback
        // is reached.
        tipsPopupWindow.dismiss();
    }

    /**
     * Turns the record's images into FileBean entries for the image viewer. On the server path
     * they come from clinicreCordsData; otherwise they come from the DAO by structuring id.
     */
    private void LookPic() {
        try {
            List<?> listResource = null;
            if (isLogin.equals("1")) {
                listResource = clinicreCordsData.getImageList();
            } else {
                listResource = hrd.selectOriginalImages(structuring_id);
            }

            // Reset first so that a record without images leaves no list from an earlier call.
            lists = null;

            if (listResource == null || listResource.size() == 0) {
                // 提示未获取到图片
                alertDialog(getString(R.string.no_pic));
            } else {
                lists = new ArrayList<FileBean>();
                for (int i = 0; i < listResource.size(); i++) {
                    FileBean fileBean = new FileBean();
                    if (isLogin.equals("1")) {
                        // The cast depends on the login flag. A ClassCastException or any other
                        // failure is caught below and shown as the loading-error dialog.
                        PicsBean pb = (PicsBean) listResource.get(i);
                        fileBean.setLocalUrl(pb.getLocationUrl());
                        fileBean.setServiceUrl(pb.getServerUrl());
                        fileBean.setStatus(com.garneno.hol.android.jkda.common.utils.Conv.NI(pb.getState()));
                        fileBean.setUuidImage(pb.getResourceUuid());
                    }else{
                        ResourceInfoBean ri = (ResourceInfoBean) listResource.get(i);
                        fileBean.setLocalUrl(ri.location_url);
                        fileBean.setServiceUrl(ri.server_url);
                        fileBean.setStatus(ri.state);
                        fileBean.setUuidImage(ri.resource_uuid);
                    }

                    fileBean.setReson("已结构化");

                    lists.add(fileBean);
                }
                // The viewer receives the list through static fields, so they must be set before
                // startActivity.
                UploadCaseFileViewPageActivity.listFiles = lists;
                UploadCaseFileViewPageActivity.currentPage = 0;
                Intent intent;
                intent = new Intent(ClinicreCords.this, UploadCaseFileViewPageActivity.class);
                intent.putExtra("medicalOriginal", true);
                intent.putExtra("unrecognized", false);
                intent.putExtra("saveToPhone", true);
                intent.putExtra("structuring_id", structuring_id);
                intent.putExtra("isExample", true);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertDialog(getString(R.string.loading_error_service));
        }
    }

    /**
     * Reloads the data every time the activity restarts.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    /**
     * Loads the record with CACHE_AVAILABLE for the logged-in account. The result arrives in
     * clinicreCordsAsyncTask's callback, which dismisses the loading dialog.
     */
    public void httpRun() {
        if (loading == null) {
            loading = new DialogLoading(this, "数据获取中...");
            loading.show();
        }
        // The health account comes from the IdentityBean stored in preferences.
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();

        try {
            clinicreCordsAsyncTask.setCacheType(CacheType.CACHE_AVAILABLE);
            clinicreCordsAsyncTask.setHealthAccount(healthAccount);
            clinicreCordsAsyncTask.setStructuring_id(structuring_id);
            clinicreCordsAsyncTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, the parameter receives structuring_id from clickButton1.
     */
    private void httpDeletRun(String pictureIds) {

        if (loading == null) {
            loading = new DialogLoading(this, "删除中...");
        }
        loading.show();// 开启进度对话框
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();
        try {

            // Deletion always bypasses the cache.
            clinicreCordsDeleteAsyncTask.setCacheType(CacheType.NO_CACHE);
            clinicreCordsDeleteAsyncTask.setHealthAccount(healthAccount);
            clinicreCordsDeleteAsyncTask.setStructuringId(pictureIds);
            clinicreCordsDeleteAsyncTask.run();
        } catch (Exception e) {
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
            e.printStackTrace();
        }
    }


    /**
     * Runs the existence check for a message-linked record. When loading is already non-null, no
     * new dialog is created or shown.
     */
    private void existHttpRun(int id) {
        if (loading == null) {
            loading = new DialogLoading(this, "数据获取中...");
            loading.show();
        }
        try {
            caseExistTask.setId(id);
            caseExistTask.dialogProcessor = null;
            caseExistTask.run();
        } catch (Exception e) {
            closeDialog();
            ToastUtil.show(this, VolleyErrorHelper.getMessage(e, this));
        }
    }

    /**
     * 无数据时按病历类型设置标题
     */
    private void setNoDataViewTitle() {
        // Picks the no-data title from caseType; values outside 1 to 4 get the health report
        // title.
        String title;
        if (caseType == 1) {
            title = getString(R.string.common_case_title);
        } else if (caseType == 2) {
            title = getString(R.string.common_prescription_title);
        } else if (caseType == 3) {
            title = getString(R.string.common_health_title);
        } else if (caseType == 4) {
            title = getString(R.string.common_laboratory_sheet_title);
        } else {
            title = getString(R.string.common_health_report_title);
        }
        setTitleBar(titleBarTxtValue, title, titleBack);
    }

    /**
     * Setting loading to null makes the next httpRun or existHttpRun create and show a new dialog.
     */
    private void closeDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
            loading = null;
        }
    }


    /**
     * When reInfo is positive, httpRun is called while loading is still set, so the dialog stays
     * open until the record callback dismisses it. Any other outcome closes the dialog here.
     */
    private final MessageReadTask caseExistTask = new MessageReadTask(this, new HttpCallback<MessageReadBean>() {

        @Override
        public void success(MessageReadBean bean) {
            if (bean != null) {
                if (bean.getSuccess() == 1) {
                    if (bean.getReInfo() > 0) {
                        httpRun();
                        ll_clinicrecords_layout.setVisibility(View.VISIBLE);
                        noDatasImageView.setVisibility(View.GONE);
                    } else {
                        closeDialog();
                        ll_clinicrecords_layout.setVisibility(View.GONE);
                        noDatasImageView.setVisibility(View.VISIBLE);
                        setNoDataViewTitle();
                    }
                } else {
                    closeDialog();
                    ToastUtil.show(ClinicreCords.this, bean.getMsg());
                }
            } else {
                closeDialog();
                ToastUtil.show(ClinicreCords.this, getString(R.string.common_http_error));
            }
        }

        @Override
        public void fail(Exception e) {
            closeDialog();
            // The error is logged under MessageManagerActivity's class name, not this class's TAG.
            LoggerUtils.e(MessageManagerActivity.class.getName(), "error at ClinicreCords task", e);
            ToastUtil.show(ClinicreCords.this, VolleyErrorHelper.getMessage(e, ClinicreCords.this));
        }
    }, MessageReadBean.class);

}
