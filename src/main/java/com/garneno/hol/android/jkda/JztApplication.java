/*
 * Bootstraps the app process: in every process it sets up logging, crash reporting, the shared
 * OkHttp client behind ApiService, and the hot-patch manager. Only the main process goes on to
 * configure both image loaders, the default EventBus, analytics, push, the IM helper, a broadcast
 * receiver and the step-counter service. It also serves as a process-wide holder of user, disease
 * and health-report data that other screens read and write through a static instance. The step
 * count comes from a bound StepService over Messengers: a request goes out, a reply is posted as a
 * PedometerNumEvent, and another request follows after a delay.
 */
package com.garneno.hol.android.jkda;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.ChoseHealthAssessmentBean;
import com.garneno.hol.android.jkda.common.bean.DiseaseBean;
import com.garneno.hol.android.jkda.common.bean.DiseaseListItem;
import com.garneno.hol.android.jkda.common.bean.HealthReportBean;
import com.garneno.hol.android.jkda.common.bean.UserInfo;
import com.garneno.hol.android.jkda.common.green.dao.bean.DaoSession;
import com.garneno.hol.android.jkda.common.utils.BadgeUtil;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PackageUtils;
import com.garneno.hol.android.jkda.core.client.fresco.OkHttpImagePipelineConfigFactory;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.cookie.JZTPersistentCookieJar;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.DefaultParamsInterceptor;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.TokenInterceptor;
import com.garneno.hol.android.jkda.data.apiservice.log.JZTHttpLoggingInterceptor;
import com.garneno.hol.android.jkda.eventbus.MyEventBusIndex;
import com.garneno.hol.android.jkda.healthrecord.business.DiseaseMangerBiz;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.DemoHelper;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.pedometer.service.StepService;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.LoginStateEvent;
import com.garneno.hol.android.jkda.reconstruction.healthrecord.ui.event.PedometerNumEvent;
import com.garneno.hol.android.jkda.utils.Global;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.Logger;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Application
 */
public class JztApplication extends MultiDexApplication implements Handler.Callback {

    public static String currentUserNick = "";
    public static String appId;
    public static String appVersion;

    /**
     * 单例对象
     */
    private static JztApplication instance;
    private DaoSession daoSession;
    /**
     * Static rather than per-instance, so it can be read through getFromDoctorType before
     * getInstance is usable; starts at 0.
     */
    public static int fromDoctorType = 0;

    /**
     * Set only as the last step of onCreate, so it stays false while any earlier initialisation
     * step is still running.
     */
    private boolean isInitialized;
    /**
     * Created only on the main-process path of onCreate, so setFormDoctorParameter and
     * getFormDoctorParameter depend on that branch having run.
     */
    private Map<String, String> jztHashMap;
    private UserInfo userInfo;
    private List<DiseaseBean> diseaseList;
    private List<String> diseaseNames;
    public List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList;
    private HealthReportBean healthReportBean;
    private int isReport;
    /**
     * Held so a later initPedometer or logout can unbind the same connection it bound; null after
     * logout.
     */
    private ServiceConnection conn;
    private Intent intent;
    private Messenger messenger;
    /**
     * Wraps delayHandler, so replies sent to it by the step service arrive in handleMessage on
     * this thread.
     */
    private Messenger mGetReplyMessenger; // 传递Message的Messenger
    private Handler delayHandler;
    /**
     * Delay in milliseconds between receiving a step count and requesting the next one.
     */
    private long TIME_INTERVAL = 500;
    private List<DiseaseListItem> diseaseData;
    private long startTime;

    /**
     * @return 单例
     */
    public static JztApplication getInstance() {
        // Null until onCreate has assigned it, so callers running before the Application is
        // created get null.
        return instance;
    }

    @Override
    public void onCreate() {

        // Taken before super.onCreate so the later elapsed-time log covers the whole start-up.
        startTime = System.currentTimeMillis();

        super.onCreate();

        instance = this;

        Logger.init("JZT_LOG")
                .methodCount(3)
                .methodOffset(1);

        // Several processes can start this Application; the process name decides how much gets
        // initialised.
        String processName = PackageUtils.getProcessName(this, android.os.Process.myPid());


        // A process whose name cannot be resolved is treated as the main process and gets the full
        // setup.
        boolean isMainProcess = processName == null || processName.equals("com.garneno.hol.android.jkda");

        //先启动崩溃页面
        CustomActivityOnCrash.install(this);

        Crashlytics crashlytics = new Crashlytics();
        Fabric.with(this, crashlytics);

        crashlytics.core.setUserName("正式");

        // 初始化网络请求
        JZTHttpLoggingInterceptor httpLoggingInterceptor = new JZTHttpLoggingInterceptor(new JZTHttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                android.util.Log.e("cgi", message);
            }
        });
        // With level NONE the "cgi" log callback above is configured but the interceptor is set to
        // log nothing.
        httpLoggingInterceptor.setLevel(JZTHttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order added, so the logging interceptor sees
        // requests after the default-params and token interceptors have changed them; the cookie
        // jar persists cookies across requests.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new DefaultParamsInterceptor(this))
                .addInterceptor(new TokenInterceptor(this))
                .addInterceptor(httpLoggingInterceptor)
                .cookieJar(new JZTPersistentCookieJar(this))
                .build();

        HttpClient httpClient = new HttpClient(okHttpClient);
        // 网络请求
        ApiService.buildService(false, httpClient, this);

        // Must run before initHotfix, which reads the appId and appVersion statics assigned here.
        initApp();

        initHotfix();

        //如果是主进程完全初始化app
        if (isMainProcess) {

            // Both image libraries are set up only in the main process; other processes use
            // neither ImageLoader nor Fresco unless they configure them.
            initGloalData();

            initPlatformConfig();

            // Fresco gets the same OkHttpClient, so image downloads go through the same
            // interceptors and cookie jar as API calls.
            initFresco(okHttpClient);

            // Installs the default bus with the generated subscriber index; this must come before
            // any EventBus.getDefault() call, including the register below.
            EventBus.builder()
                    .logNoSubscriberMessages(false)
                    .sendNoSubscriberEvent(false)
                    .addIndex(new MyEventBusIndex())
                    .installDefaultEventBus();

            /**
             *  友盟统计
             */
            MobclickAgent.setDebugMode(false);
            /**
             * 关闭Activity页面自动统计
             */
            MobclickAgent.openActivityDurationTrack(false);

            /**
             * 调试控制
             */
            JPushInterface.setDebugMode(false);
            JPushInterface.init(this);

            // Logs start-up time so far, e.g. a start at 1000 ms and this line at 1350 ms logs
            // "350ms - Fabric".
            LoggerUtils.i("JztApplication", System.currentTimeMillis() - startTime + "ms - Fabric");

            Global.sharedPreferencesRead(this, "fromDoctorType");
            DemoHelper.getInstance().init(instance);
            jztHashMap = new HashMap<>();
            BadgeUtil.resetBadgeCount(getApplicationContext());

            // Subscribes onLoginStateEvent, so login and logout events drive the step-service
            // binding.
            EventBus.getDefault().register(this);

            initBroadcastReceiver();

            // Binds and starts StepService right away, whatever the login state at start-up.
            initPedometer();
        }

        // Reached by both the main and the other processes, so true does not mean the main-process
        // setup ran.
        isInitialized = true;

    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * 设置Map集合数据
     *
     * @param key
     * @param vaule
     */
    public void setFormDoctorParameter(String key, String vaule) {
        // Duplicate keys overwrite the earlier value.
        jztHashMap.put(key, vaule);
    }

    /**
     * 根据key值获取Map的vaule值
     *
     * @param formDoctorParameter
     */
    public String getFormDoctorParameter(String formDoctorParameter) {
        // Returns null for a key that was never set.
        return jztHashMap.get(formDoctorParameter);
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    //初始化平台配置
    private void initPlatformConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private void initFresco(OkHttpClient okHttpClient) {
        Set<RequestListener> listeners = new HashSet<>();
        // The listener set is empty, so no request listeners are attached to the pipeline.
        ImagePipelineConfig pipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(instance, okHttpClient)
                .setRequestListeners(listeners)
                .build();
        Fresco.initialize(instance, pipelineConfig);
    }

    /**
     * 初始化ImageLoader
     */
    public void initGloalData() {
        // This configuration tuning is custom. You can tune every option, you may tune some of them,
        // or you can create default configuration by
        //  ImageLoaderConfiguration.createDefault(this);
        // method.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(480, 800) // default = device screen dimensions
                .threadPoolSize(20) // 线程池内加载的数量
                .threadPriority(Thread.NORM_PRIORITY - 2) // 线程优先级比默认低两级
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(5 * 1024 * 1024)) // You can pass your own memory cache implementation
                .memoryCacheSize(5 * 1024 * 1024) // 内存缓冲区大小
                .discCacheSize(520 * 1024 * 1024) // 磁盘缓存大小
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO) // 加载顺序
                .discCacheFileCount(100)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // UIL默认的图片配置
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Every image URI is passed through ApiConfig.route before the download,
                        // so images load from the rewritten address, not the raw one.
                        return super.getStreamFromNetwork(ApiConfig.route(imageUri), extra);
                    }
                }) // 网路请求超时设定
                .writeDebugLogs()
                .build();

        // The configuration uses a 5,242,880-byte LRU memory cache, a disc cache capped at
        // 545,259,520 bytes and 100 files, 20 loader threads, and 5,000 ms connect and 30,000 ms
        // read timeouts; LIFO loads the newest requests first.
        ImageLoader.getInstance().init(config);

    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getIsReport() {
        return isReport;
    }

    //测试环境控制开关
    public boolean isDebuggable() {
        // Hard-coded to false, so callers never take a debug-only path through this check.
        return false;
    }

    public void setIsReport(int isReport) {
        this.isReport = isReport;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<DiseaseBean> getDiseaseList() {
        return diseaseList;
    }

    public void setDiseaseList(List<DiseaseBean> diseaseList) {
        this.diseaseList = diseaseList;
    }

    public List<String> getDiseaseNames() {
        return diseaseNames;
    }

    public List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> getQuestionSurveyList() {
        return questionSurveyList;
    }

    public void setQuestionSurveyList(List<ChoseHealthAssessmentBean.ChoseHealthAssessmentDate.ChoseHealthAssessmentInfo> questionSurveyList) {
        this.questionSurveyList = questionSurveyList;
    }

    public void setDiseaseNames(List<String> diseaseNames) {
        this.diseaseNames = diseaseNames;
    }

    public void setDiseaseData(List<DiseaseListItem> diseaseData) {
        this.diseaseData = diseaseData;
        // The field is stored first and the disease map is rebuilt after, on every call, including
        // when the list is null.
        DiseaseMangerBiz.initDiseaseMap();
    }

    public List<DiseaseListItem> getDiseaseData() {
        return diseaseData;
    }

    public void clearData() {
        // Resets the per-user fields to their empty values; diseaseData, daoSession and the doctor
        // parameter map keep their contents.
        setIsReport(0);
        setUserInfo(null);
        setDiseaseList(null);
        setDiseaseNames(null);
        setQuestionSurveyList(null);
        setHealthReportBean(null);
    }

    public HealthReportBean getHealthReportBean() {
        return healthReportBean;
    }

    public void setHealthReportBean(HealthReportBean healthReportBean) {
        this.healthReportBean = healthReportBean;
    }

    public static int getFromDoctorType() {
        return fromDoctorType;
    }

    public static void setFromDoctorType(int fromDoctorType) {
        JztApplication.fromDoctorType = fromDoctorType;
    }

    /**
     * 计步器
     */
    private void initPedometer() {
        // Unbinding the old connection before replacing it keeps repeated calls (login event,
        // health-account broadcast) from leaving several bindings open.
        if (conn != null) {
            unbindService(conn);
        }
        // The Handler is built with this class as its Callback, on the thread running
        // initPedometer, so step replies go to handleMessage.
        delayHandler = new Handler(this);
        mGetReplyMessenger = new Messenger(delayHandler);
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // The binder returned by StepService is wrapped in a Messenger, so requests
                    // reach the service's own handler.
                    messenger = new Messenger(service);
                    // A what-0 message with replyTo set is the step request; the service answers
                    // through mGetReplyMessenger, and that starts the polling loop in
                    // handleMessage.
                    Message msg = Message.obtain(null, 0);
                    msg.replyTo = mGetReplyMessenger;
                    messenger.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // Bind and start come after conn is built, since bindService needs the connection object.
        setupService();
    }

    @Subscribe
    public void onLoginStateEvent(LoginStateEvent loginStateEvent) {
        // A login rebinds the step service; any other state is treated as logout.
        if (loginStateEvent.isLogin()) {
            initPedometer();
        } else {
            // conn is set to null after unbinding so a later initPedometer does not try to unbind
            // it again.
            if (conn != null) {
                unbindService(conn);
                conn = null;
            }
            // The service is stopped, not just unbound, because setupService also started it with
            // startService.
            if (intent != null) {
                stopService(intent);
            }
            // This local intent shadows the field; it only carries the logout broadcast action.
            Intent intent = new Intent();
            intent.setAction("com.garneno.hol.android.jkda.loginOut");
            JztApplication.this.sendBroadcast(intent);
            Log.d("Faner?????>>>", "" + StepService.CURRENT_SETP);
            Log.d("Faner?????>>>", "loginOut111111111");
        }
    }

    private void setupService() {
        intent = new Intent(this, StepService.class);
        // BIND_AUTO_CREATE creates the service if needed; startService after it keeps the service
        // running after an unbind.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
        startService(intent);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message codes: 1 is a step reply with the count under "step", and 2 is the delayed timer
        // that sends the next request.
        switch (msg.what) {
            case 1:
                // 更新步数
                EventBus.getDefault().post(new PedometerNumEvent(msg.getData().getInt("step")));
                // After a reply, a new request is sent 500 ms later, so the UI gets a step update
                // roughly every half second while replies keep coming.
                delayHandler.sendEmptyMessageDelayed(2, TIME_INTERVAL);
                break;
            case 2:
                // 再次向计步服务请求步数
                try {
                    Message msg1 = Message.obtain(null, 0);
                    msg1.replyTo = mGetReplyMessenger;
                    // Uses the messenger saved in onServiceConnected; each request again sets
                    // replyTo so the reply comes back here.
                    messenger.send(msg1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage after this callback.
        return false;
    }

    private void initBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garneno.hol.android.jkda.healthaccount");
        // 注册广播        
        BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {

                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();
                        // Only the health-account action is registered, so this check matches
                        // every broadcast the filter lets through.
                        if ("com.garneno.hol.android.jkda.healthaccount".equals(action)) {
                            initPedometer();
                            Log.d("Faner>>>", "--Healthaccount---GETHEALTHACOUNT");
                        }
                    }
                };
        // Registered on the Application context for the lifetime of the process; it triggers a
        // rebind of the step service.
        registerReceiver(mBatInfoReceiver, filter);
    }

    private void initApp() {
        appId = "YOUR_HOTFIX_APP_ID";
        try {
            // versionName of this package is read for the hot-patch manager.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // If the package info cannot be read, version 1.0.0 is used, so initHotfix never gets
            // a null version from a failed lookup.
            appVersion = "1.0.0";
        }
    }

    private void initHotfix() {
        // Uses appId and appVersion from initApp; the patch-load callback is empty, so load
        // results are not acted on.
        HotFixManager.getInstance()
                .setContext(this)
                .setAppVersion(appVersion)
                .setAppId(appId)
                .setAesKey(null)
                .setSupportHotpatch(true)
                .setEnableDebug(false)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onload(int mode, int code, String info, int handlePatchVersion) {
                    }
                })
                .initialize();
    }
}
