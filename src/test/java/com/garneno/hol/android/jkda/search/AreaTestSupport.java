package com.garneno.hol.android.jkda.search;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.DefaultParamsInterceptor;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.HttpClient;
import com.garneno.hol.android.jkda.data.apiservice.httpclient.TokenInterceptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import okhttp3.OkHttpClient;

/**
 * What the home, information and search tests set up as the application would: the Rx services,
 * Fresco and Universal Image Loader (the screens show pictures with both) and, for a logged-in user, the stored identity.
 */
public final class AreaTestSupport {

    private AreaTestSupport() {
    }

    public static void startApp(Application app) {
        if (!Fresco.hasBeenInitialized()) {
            // No native libraries on the JVM: SoLoader is put in its test mode first.
            SoLoader.setInTestMode();
            Fresco.initialize(app);
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        // The same request chain as JztApplication: default parameters (health account, app version) and the token.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DefaultParamsInterceptor(app))
                .addInterceptor(new TokenInterceptor(app))
                .build();
        ApiService.buildService(false, new HttpClient(client), app);
    }

    /** Stores the identity of a logged-in user, as the login screen does. */
    public static void login(Application app, String healthAccount) {
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "login_val", "1");
        GlobalUtil.sharedPreferencesSaveOrUpdate(app, "healthAccount", healthAccount);
        IdentityBean identity = new IdentityBean();
        identity.setHealthAccount(healthAccount);
        PreferenceHelper.save(app, identity);
    }
}
