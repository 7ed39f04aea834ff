/*
 * Builds the settings screen from the pc_more layout and routes every tap through widgetClick,
 * which opens other screens, clears the app cache or asks before logging out. setRootView must run
 * first, because it calls initView, which fills the view fields and registers this activity as the
 * click listener for each row. It then reads the stored login_val flag. When the flag is "1" it
 * fills in the phone number and cache size; otherwise it hides the account-safety row, its divider
 * and the log-out text. The cache size read in getData is kept in cacheSiza so that the
 * clear-cache tap can report how much space was freed.
 */
package com.garneno.hol.android.jkda.activity.personalcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.BaseActivity;
import com.garneno.hol.android.jkda.activity.JztTestActivity;
import com.garneno.hol.android.jkda.activity.loginregister.AgreeMentActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.ClearCacheUtil;
import com.garneno.hol.android.jkda.common.utils.DeviceUtils;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.common.widget.DialogModel;
import com.garneno.hol.android.jkda.guide.JztGuideActivity;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.garneno.hol.android.jkda.widget.DialogLoading;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

/**
 * 更多。
 */
public class MoreActivity extends BaseActivity {

    // 更多页面
    private RelativeLayout more_lin;
    private ImageView toimage;
    private TextView topfen;

    private RelativeLayout more_page;
    private ImageView page_image;
    private TextView page_txt;

    private RelativeLayout xieyi;

    private ImageView xieyi_image;
    private TextView xieyi_txt;

    private RelativeLayout kefu;
    private ImageView kefu_image;
    private TextView kefu_txt;

    private RelativeLayout about;
    private ImageView about_image;
    private TextView about_txt;

    // 设置
    private RelativeLayout set_lin;
    private RelativeLayout safe_lin;
    private TextView safe_login, set_con, tv_version;
    private View safe_view;
    private TextView tv_log_out;

    private TextView titleBarTxtValue;
    private Button titleBackButton;
    private LinearLayout ll_titleback;
    /**
     * Progress dialog for the clear-cache tap; a new one is created on every tap of set_lin,
     * replacing the previous reference.
     */
    DialogLoading loading;

    /**
     * Cache size text captured by getData and quoted in the toast after a successful clear; it
     * stays "0" when getData never ran because the user was not logged in.
     */
    private String cacheSiza = "0";

    @Override
    public void setRootView() {
        setContentView(R.layout.pc_more);
        initView();
        // Only the literal value "1" counts as logged in; any other stored value takes the
        // logged-out branch, which hides the three account views and leaves safe_login and set_con
        // with their layout text.
        if (GlobalUtil.sharedPreferencesRead(this, "login_val").equals("1")) {
            getData();
        } else {
            safe_view.setVisibility(View.GONE);
            safe_lin.setVisibility(View.GONE);
            tv_log_out.setVisibility(View.GONE);
        }

    }

    /**
     * Must run after setContentView, because every findViewById here reads the pc_more layout;
     * each tappable view gets this activity as its click listener, and the switch in widgetClick
     * handles their ids.
     */
    private void initView() {
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        more_lin = (RelativeLayout) findViewById(R.id.more_lin);
        toimage = (ImageView) findViewById(R.id.toimage);
        topfen = (TextView) findViewById(R.id.topfen);
        more_page = (RelativeLayout) findViewById(R.id.more_page);
        xieyi = (RelativeLayout) findViewById(R.id.xieyi);
        kefu = (RelativeLayout) findViewById(R.id.kefu);
        about = (RelativeLayout) findViewById(R.id.about);
        set_lin = (RelativeLayout) findViewById(R.id.set_lin);
        safe_lin = (RelativeLayout) findViewById(R.id.safe_lin);
        safe_login = (TextView) findViewById(R.id.safe_login);
        safe_view = findViewById(R.id.safe_view);
        set_con = (TextView) findViewById(R.id.set_con);
        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_log_out = (TextView) findViewById(R.id.tv_log_out);
        tv_log_out.setOnClickListener(this);

        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
        more_lin.setOnClickListener(this);
        toimage.setOnClickListener(this);
        topfen.setOnClickListener(this);
        more_page.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        kefu.setOnClickListener(this);
        about.setOnClickListener(this);
        set_lin.setOnClickListener(this);
        safe_lin.setOnClickListener(this);

        tv_version.setText("版本号：" + DeviceUtils.getVersionName(this));
    }

    /**
     * Shows the stored phone number only when it is non-empty, so an empty number leaves the
     * layout text in place. It then reads the total cache size into both cacheSiza and the set_con
     * label. A failure while measuring is only logged, and both keep their earlier values.
     */
    private void getData() {
        IdentityBean identityBean = PreferenceHelper.load(this, IdentityBean.class);
        if (!StringUtils.isEmpty(identityBean.getTelephone())) {
            safe_login.setText(identityBean.getTelephone());
        }
        try {
            cacheSiza = ClearCacheUtil.getTotalCacheSize(this);
            set_con.setText(ClearCacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void RunBack(HttpBackResult result) {

    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initView having already filled titleBarTxtValue and titleBackButton.
        setTitleBar(titleBarTxtValue, getString(R.string.my_set), titleBackButton);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and leaves the screen. It stores isRequestJifen = "1" just as the title
        // back button does, so both exits must stay in step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isRequestJifen", "1");
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                GlobalUtil.sharedPreferencesSaveOrUpdate(this, "isRequestJifen", "1");
                finish();
                break;

            case R.id.safe_lin:
                startActivity(new Intent(this, AccountSafeActivity.class));
                break;

            // Three views of the same top row all open JztTestActivity, so a tap on the row, its
            // icon or its text behaves alike.
            case R.id.more_lin:
            case R.id.topfen:
            case R.id.toimage:
                showActivity(this, JztTestActivity.class);
                break;

            case R.id.kefu:
                // Records the SHEZHI_LIANXIWOMEN_CLICK event through StatisticsEventDao before
                // opening ConnectServiceActivity.
                StatisticsEventDao.insert(StatisticsEventEnum.SHEZHI_LIANXIWOMEN_CLICK, this);
                startActivity(new Intent(this, ConnectServiceActivity.class));
                break;

            case R.id.xieyi:
                startActivity(new Intent(this, AgreeMentActivity.class));
                break;
            case R.id.more_page:

                Intent intent = new Intent(this, JztGuideActivity.class);
                startActivity(intent);

                break;
            case R.id.about:

                if ("Jzt".equals("JztVideo")) {
                    int what = checkNetWorkType();
                    if (what > 0) {

                        PgyUpdateManager.register(this, getPackageName() + ".provider", new UpdateManagerListener() {
                            @Override
                            public void onUpdateAvailable(final String result) {
                                final AppBean appBean = getAppBeanFromString(result);
                                AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this)
                                        .setTitle("更新")
                                        .setMessage("检测到新版本, 立即更新吗?")
                                        .setPositiveButton(
                                                "确定",
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        startDownloadTask(MoreActivity.this, appBean.getDownloadURL());
                                                    }
                                                }).setNegativeButton(
                                                "取消",
                                                new android.content.DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                builder.setCancelable(false);
                                builder.show();
                            }

                            @Override
                            public void onNoUpdateAvailable() {
                                jump();
                            }
                        });
                    } else {
                        jump();
                    }
                } else {
                    jump();
                }
                break;

            case R.id.set_lin:
                // The clear-cache row decides from the label text alone: "0KB" means there is
                // nothing to clear, so the loading dialog just shown is closed and a toast is
                // shown instead.
                StatisticsEventDao.insert(StatisticsEventEnum.SHEZHI_QINGHUANCUN_CLICK, this);
                loading = new DialogLoading(this, "正在清空缓存");
                loading.show();
                if (set_con.getText().toString().trim().equals("0KB")) {
                    if (loading.isShowing() == true) {
                        loading.dismiss();
                    }
                    ToastUtil.show(this, "已经很干净了");
                } else {
                    Boolean isClear = false;
                    // After a successful clear, the toast quotes cacheSiza from getData and the
                    // label is set to "0KB", so a second tap takes the nothing-to-clear branch; if
                    // clearAllCache returns false, no toast appears and the label keeps the old
                    // size.
                    if (ClearCacheUtil.clearAllCache(this) == true) {
                        ToastUtil.show(this, "清空成功，清空了" + cacheSiza + "空间");
                        set_con.setText("0KB");
                    }
                    // The dialog is closed on both outcomes; the whole clear runs synchronously
                    // inside this click handler.
                    if (loading.isShowing() == true) {
                        loading.dismiss();
                    }
                }
                break;

            case R.id.tv_log_out:
                // Log-out asks first: button2 only closes the dialog, while button3 closes it and
                // then calls ExitAPP(false).
                final DialogModel exitDialog = new DialogModel(this, getString(R.string.dialog_title_ti_shi), getString(R.string.dialog_message_login_out), null, getString(R.string.cancelButton), getString(R.string.okButton));
                exitDialog.show();
                exitDialog.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                    }
                });
                exitDialog.button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exitDialog.dismiss();
                        // The presenter is created only on confirmation and is bound to this
                        // activity.
                        RegisterPresenterImpl registerPresenter = new RegisterPresenterImpl(MoreActivity.this);
                        registerPresenter.ExitAPP(false);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Opens AboutProduceActivity, the about row's destination whenever no update dialog is shown.
     */
    public void jump() {
        startActivity(new Intent(this, AboutProduceActivity.class));
    }
}
