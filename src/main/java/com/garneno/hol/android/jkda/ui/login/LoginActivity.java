/*
 * Drives the password login screen: initDatas wires the views, restores the last saved username
 * and password, and keeps the login button disabled until the text watcher sees input in either
 * field. A login click checks the network and the input format in checkInfo, then passes the
 * trimmed credentials to the RegisterPresenterImpl built in onResume, which also receives the
 * message bar views. Separately, a LOGIN_SUCCESS message on mHandler binds the device's JPush
 * registration ID to the stored health account through the SendRelationTask built in
 * initSendRelationHttp. Back navigation, from the title bar or the hardware key, either finishes
 * or returns to MainActivity depending on the launching intent.
 */
package com.garneno.hol.android.jkda.ui.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.task.base.CacheType;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.task.base.HttpExecuter;
import com.garneno.android.platform.Preference.PreferenceHelper;
import com.garneno.android.platform.util.StringUtil;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.activity.MainActivity;
import com.garneno.hol.android.jkda.activity.loginregister.CharsType;
import com.garneno.hol.android.jkda.reconstruction.user.ForgetPwdActivity;
import com.garneno.hol.android.jkda.activity.loginregister.QuickRegisterActivity;
import com.garneno.hol.android.jkda.reconstruction.user.ResetPwdActivity;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.bean.HttpBackResult;
import com.garneno.hol.android.jkda.common.bean.SendRelationBean;
import com.garneno.hol.android.jkda.common.bean.SendRelationInfoBean;
import com.android.volley.task.SendRelationTask;
import com.garneno.hol.android.jkda.reconstruction.personcenter.presenter.impl.RegisterPresenterImpl;
import com.garneno.hol.android.jkda.reconstruction.personcenter.ui.activity.LoginQuickActivity;
import com.garneno.hol.android.jkda.reconstruction.user.Register998Activity;
import com.garneno.hol.android.jkda.utils.ExitApplication;
import com.garneno.hol.android.jkda.utils.Global;
import com.garneno.hol.android.jkda.utils.IntentUtils;
import com.garneno.hol.android.jkda.common.utils.SystemTool;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends FragmentActivity implements View.OnClickListener {
    private static final String TAG = LoginActivity.class.getName();
    /**
     * Counts password-length failures in checkInfo; on the fifth one the forgot-password screen
     * opens and the count goes back to zero.
     */
    int loginFailCount = 0;
    private Button denglu;
    private Button titleBackButton;
    private TextView titleBarTxtValue, login_forpwd;
    private EditText login_userNum, login_pwd;
    private TextView login_quick;
    public HttpBackResult backResult;
    private TextView login_register;
    private RelativeLayout login_toast;
    private ImageView login_toast_a;
    private TextView login_toast_txtv;
    private LinearLayout ll_titleback;
    /**
     * Compared with 14 in both back handlers to route back to MainActivity; it starts at 0.
     */
    private int type = 0;
    /**
     * When true, back navigation goes to MainActivity instead of only finishing.
     */
    private boolean from_wys = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        ExitApplication.getInstance().addActivity(this);
        initDatas();
    }

    public void initDatas() {
        login_toast = (RelativeLayout) findViewById(R.id.login_toast);
        login_toast_txtv = (TextView) findViewById(R.id.login_toast_txtv);
        login_toast_a = (ImageView) findViewById(R.id.login_toast_a);
        login_userNum = (EditText) findViewById(R.id.login_userNum);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        // 登录按钮
        denglu = (Button) findViewById(R.id.denglu);
        // 忘记密码
        login_forpwd = (TextView) findViewById(R.id.login_forpwd);
        // 新用户注册
        login_register = (TextView) findViewById(R.id.login_register);
        // 标题栏标题
        titleBarTxtValue = (TextView) findViewById(R.id.titleBarTxtValue);
        // 返回按钮
        titleBackButton = (Button) findViewById(R.id.titleBackButton);
        ll_titleback = (LinearLayout) findViewById(R.id.ll_titleback);
        // 返回按钮事件
        titleBackButton.setOnClickListener(this);
        ll_titleback.setOnClickListener(this);
        // 登录按钮事件
        denglu.setOnClickListener(this);
        // 忘记密码按钮事件
        login_forpwd.setOnClickListener(this);
        // 注册按钮事件
        login_register.setOnClickListener(this);
        // 提示框点击事件
        login_toast.setOnClickListener(this);
        login_toast_a.setOnClickListener(this);
        // 标题栏标题赋值
        titleBarTxtValue.setText(getString(R.string.title_activity_logregs));
        titleBackButton.setVisibility(View.VISIBLE);
        // 登录按钮不可编辑状态
        denglu.setClickable(false);
        denglu.setEnabled(false);
        // 对用户名和密码输入框进行监听，当用户名或密码有输入的时候，可以点击登录
        login_userNum.addTextChangedListener(watcher);
        login_pwd.addTextChangedListener(watcher);

        // Each time the password field gains focus it is cleared and the username is rechecked.
        // Anything other than exactly 11 digits, such as a 10-digit entry, shows the format error
        // and stores "geshi" as "1". A later valid number hides the message only once that flag is
        // "1".
        login_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    login_pwd.setText("");
                    String inup = login_userNum.getText().toString().trim();
                    if (inup.length() == 11 && (CharsType.isNumber(inup))) {
                        if (Global.sharedPreferencesRead(LoginActivity.this,
                                "geshi").equals("1")) {
                            login_toast.setVisibility(View.GONE);

                        }
                    } else {
                        login_toast.setVisibility(View.VISIBLE);
                        login_toast_txtv
                                .setText("手机号码格式错误！");
                        Global.sharedPreferencesSaveOrUpdate(LoginActivity.this,
                                "geshi", "1");
                    }
                }

            }
        });

        /****************** begin 将上次登录成功的用户名显示到输入框 ***********************/
        SharedPreferences remdname = this.getSharedPreferences("lrc", MODE_PRIVATE);
        // Reads the last saved credentials from the private "lrc" preferences; missing keys yield
        // empty strings, so a first launch leaves both fields blank.
        String name_str = remdname.getString("uname", "");
        String pass_str = remdname.getString("passw", "");
        login_userNum.setText(name_str);
        if (!StringUtil.isEmpty(name_str)) {
            // Puts the cursor after the restored username so typing continues at its end.
            login_userNum.setSelection(name_str.length());
        }
        login_pwd.setText(pass_str);
        /*************** end **********************************/

        login_quick = (TextView) findViewById(R.id.login_quick);
        login_quick.setOnClickListener(this);

        // The right title button opens Register998Activity, which is a separate path from
        // login_register, which opens QuickRegisterActivity.
        TextView titleRightButton = (TextView) findViewById(R.id.titleRightButton);
        titleRightButton.setVisibility(View.VISIBLE);
        titleRightButton.setTextSize(17);
        titleRightButton.setTextColor(getResources().getColor(R.color.app_grey));
        titleRightButton.setText("注册");
        titleRightButton.setOnClickListener(this);

        // Both must run here, because handling a LOGIN_SUCCESS message calls sendRelationTask.
        initHandler();
        initSendRelationHttp();
    }

    /**
     * Disables the login button only when both trimmed fields are empty and enables it otherwise.
     * For example, a username "138" with an empty password still enables it, and checkInfo then
     * reports the missing password.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // 获取输入框中输入的值
            String nm = login_userNum.getText().toString().trim();
            String np = login_pwd.getText().toString().trim();
            // 当用户名或密码有输入的时候，可以点击登录
            if (nm.length() <= 0 && np.length() <= 0) {
                denglu.setBackgroundResource(R.drawable.byj_dl_anniu_lv_2);
                denglu.setClickable(false);
                denglu.setEnabled(false);
            } else {
                denglu.setBackgroundResource(R.drawable.byj_dl_anniu_lv);
                denglu.setClickable(true);
                denglu.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleRightButton:
                Intent inte_register = new Intent(this, Register998Activity.class);
                startActivity(inte_register);
                break;
            case R.id.ll_titleback:
            case R.id.titleBackButton:
                // 返回按钮
                Intent intent = getIntent();
                // The launching intent is reused for navigation, so its extras go along to
                // MainActivity. from_scbl defaults to "2" and is replaced only by a non-empty
                // extra. A value of "1", or from_wys, returns to MainActivity with CLEAR_TOP;
                // otherwise the screen just finishes.
                String from_scbl = "2";
                if (!StringUtil.isEmpty(intent.getStringExtra("from_scbl"))) {
                    from_scbl = intent.getStringExtra("from_scbl");
                }
                if (type == 14) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                if (from_wys || from_scbl.equals("1")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.denglu:
                // The click statistic and the "jumpVa" flag are recorded before any check, so both
                // happen even when the network or input check fails.
                StatisticsEventDao.insert(StatisticsEventEnum.DENGLU_DENGLU_CLICK, this);
                Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "1"); //用于注册界面判断是否已经登录，以便跳转
                // 登录按钮事件
                if (SystemTool.checkNet(this)) {
                    // 判断是否输入完整信息
                    if (checkInfo()) {
                        // registerPresenter is created in onResume, which runs before the screen
                        // can receive clicks. It receives the same trimmed values that checkInfo
                        // has just validated.
                        registerPresenter.Login_Old(login_userNum.getText().toString().trim(), login_pwd.getText()
                                .toString().trim());
                    }
                } else {
                    login_toast.setVisibility(View.VISIBLE);
                    login_toast_txtv.setText("网络异常，请检查网络!");
                }
                break;
            case R.id.login_forpwd:
                // The jump flags and the static ResetPwdActivity.FORGETPSW are set before
                // ForgetPwdActivity starts, so they already hold their new values when that screen
                // opens.
                Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "1"); //用于注册界面判断是否已经登录，以便跳转
                Global.sharedPreferencesSaveOrUpdate(this, "jumpPh", "2"); //用于注册界面修改密码手机号
                Global.sharedPreferencesSaveOrUpdate(this, "jumpCh", "2"); //用于注册界面修改密码时自动返回登录，不跳转其他界面
                Global.sharedPreferencesSaveOrUpdate(this, "jumpCZ", "1");
                ResetPwdActivity.FORGETPSW = true;
                // 忘记密码按钮事件
                Intent intent_forget = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent_forget);
                break;
            case R.id.login_register:
                // Registration sets "jumpVa" to "4", unlike the "1" used by login and
                // forgot-password, and leaves "jumpPh" and "jumpCZ" unchanged.
                Global.sharedPreferencesSaveOrUpdate(this, "jumpVa", "4"); //用于注册界面判断是否已经登录，以便跳转
                Global.sharedPreferencesSaveOrUpdate(this, "jumpCh", "2"); //用于注册界面修改密码时自动返回登录，不跳转其他界面
                // 新用户注册按钮事件
                Intent intent_register = new Intent(this, QuickRegisterActivity.class);
                startActivity(intent_register);
                break;
            case R.id.login_quick:
                Intent intent_quick_login = new Intent(this, LoginQuickActivity.class);
                startActivity(intent_quick_login);
                break;
            case R.id.login_toast:
            case R.id.login_toast_a:
            case R.id.login_toast_txtv:
                // A tap anywhere on the message bar hides it; it shows again only when a later
                // check sets a new message.
                login_toast.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back logic. Returning true consumes the back key so the default
        // handling does not also run, while other keys fall through to the superclass.
        Intent intent = getIntent();
        String from_scbl = "2";
        if (!StringUtil.isEmpty(intent.getStringExtra("from_scbl"))) {
            from_scbl = intent.getStringExtra("from_scbl");
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 14) {
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
            if (from_wys || from_scbl.equals("1")) {
                intent.setClass(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 判断用户名和密码是否符合格式
     *
     * @return 格式正确时返回true
     */
    private boolean checkInfo() {
        // Returns true only for an 11-digit numeric username with a trimmed password of 6 to 14
        // characters; every other path shows a message in the bar and returns false.
        boolean i = false;
        String username = login_userNum.getText().toString().trim();
        String pwd = login_pwd.getText().toString().trim();
        // 当用户名为空
        if (username.equals("")) {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("用户名不能为空！");
        } else if (CharsType.isNumber(username) && username.length() == 11) {
            // 当密码为空
            if (pwd.equals("")) {
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("密码不能为空！");
            } else if (pwd.length() >= 6 && pwd.length() <= 14) {
                // 用户名和密码格式正确，登录
                i = true;
            } else {
                login_toast.setVisibility(View.VISIBLE);
                login_toast_txtv.setText("登录失败，用户名或密码错误！");
                // Only password-length failures count here. For example, a 5-character password
                // submitted five times opens ForgetPwdActivity with the phone number as
                // "errorPhone" and resets the count to zero.
                loginFailCount++;
                if (loginFailCount == 5) {
                    Intent intent = new Intent();
                    intent.putExtra("errorPhone",
                            login_userNum.getText().toString().trim());
                    intent.setClass(LoginActivity.this, ForgetPwdActivity.class);
                    startActivity(intent);
                    loginFailCount = 0;
                }
            }
        } else {
            login_toast.setVisibility(View.VISIBLE);
            login_toast_txtv.setText("手机号码格式错误！");
        }

        return i;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page and session statistics start here and end in onPause, pairing each visible period.
        MobclickAgent.onPageStart(this.getLocalClassName());
        MobclickAgent.onResume(this);
        // The presenter is built once and kept across later resumes; it receives the message bar
        // and its text view.
        if (registerPresenter == null) {
            registerPresenter = new RegisterPresenterImpl(this, login_toast,
                    login_toast_txtv);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 页面统计
        MobclickAgent.onPageEnd(this.getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * 取消本页面发出的请求
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests that HttpExecuter holds under this activity once the screen is
        // gone.
        HttpExecuter.getInstance().cancelAll(this);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start from this screen, including those in onClick and checkInfo, passes its
        // intent through IntentUtils.jumpIntent and plays the forward slide; finish plays the
        // reverse slide.
        super.startActivity(IntentUtils.jumpIntent(this, intent));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(IntentUtils.jumpIntent(this, intent), requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private RegisterPresenterImpl registerPresenter;
    //消息通道
    private SendRelationTask sendRelationTask;
    //跳转目标Class
    private Class targetClazz;
    private Handler mHandler;


    /**
     * Message code handled by mHandler; receiving it starts the JPush relation bind with no cache
     * and without the dialog processor.
     */
    public final static int LOGIN_SUCCESS = 99;

    public void initHandler() {
        // Created from onCreate, so this no-argument Handler binds to the main thread's looper and
        // handleMessage runs there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case LOGIN_SUCCESS:
                        //当收到成功消息，则开启一次消息绑定
                        SendRelationHttpRun(CacheType.NO_CACHE, false);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * 初始化消息通道
     */
    private void initSendRelationHttp() {
        // The callback only logs failures; a successful response produces no visible change.
        // onNewIntent calls this again, which replaces the task.
        sendRelationTask = new SendRelationTask(this,
                new HttpCallback<SendRelationBean>() {
                    @Override
                    public void success(SendRelationBean bean) {
                        if (bean.isSuccess()) {
                        }
                    }

                    @Override
                    public void fail(Exception e) {
                        Log.e(LoginActivity.class.getName(), "error at EaseChatFragment ", e);
                    }
                }, SendRelationBean.class);
    }

    /**
     * 将jpush获取的relation与当前健康账户绑定
     *
     * @param cacheType
     * @param isShow
     */
    public void SendRelationHttpRun(CacheType cacheType, Boolean isShow) {
        try {
            String relationId = JPushInterface.getRegistrationID(this);
            // With an empty registration ID there is nothing to bind, so no request is sent.
            if (!StringUtil.isEmpty(relationId)) {
                //将已登录的健康账户作为userId传过去
                sendRelationTask.setCacheType(cacheType);
                // Passing false sets the task's dialogProcessor to null, and it stays null for
                // later runs of this same task object until initSendRelationHttp builds a new one.
                if (!isShow) {
                    sendRelationTask.dialogProcessor = null;
                }
                // The user ID comes from the identity saved in preferences, not from this screen's
                // fields. Any exception while loading it or building the request lands in the
                // catch below, which prints it and sends nothing.
                IdentityBean identityBean = PreferenceHelper
                        .load(this, IdentityBean.class);
                String healthAccount = identityBean.getHealthAccount();

                SendRelationInfoBean sendRelationInfoBean = new SendRelationInfoBean();
                sendRelationInfoBean.setProject("JKDA");
                sendRelationInfoBean.setUserId(healthAccount);
                sendRelationInfoBean.setPushId(relationId);
                sendRelationTask.setSendRelationInfoBean(sendRelationInfoBean);
                sendRelationTask.setIsMonopolize(false);
                sendRelationTask.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls in the back handlers read this new intent's
        // from_scbl extra.
        setIntent(intent);
        initSendRelationHttp();
    }
}
