package com.garneno.hol.android.jkda.reconstruction.askdoctor.im;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.db.DemoDBManager;
import com.garneno.hol.android.jkda.utils.Global;

/**
 * The app's side of the chat service: set up once by the application, it holds whether the user
 * is logged in to the chat service (isUserOnLine, kept by LoginIM and polled by the chat screen)
 * and the user's own chat profile.
 */
public class DemoHelper {

    private static DemoHelper instance;

    /** True while the user is logged in to the chat service. */
    public boolean isUserOnLine;

    private Context appContext;
    private UserProfileManager userProfileManager;

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DemoDBManager.getInstance().init(appContext);
        userProfileManager = new UserProfileManager();
    }

    public UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }

    /**
     * The user's own name and photo as the chat screens show them ("IMMyName", "IMMyPhotoUrl").
     */
    public class UserProfileManager {

        /**
         * Takes the user's name and photo from the stored identity; a missing name shows the
         * health account.
         */
        public void asyncGetCurrentUserInfo() {
            if (appContext == null) {
                return;
            }
            IdentityBean identityBean = PreferenceHelper.load(appContext, IdentityBean.class);
            if (identityBean == null) {
                return;
            }
            String name = StringUtils.isEmpty(identityBean.getUserName()) ? identityBean.getHealthAccount() : identityBean.getUserName();
            Global.sharedPreferencesSaveOrUpdate(appContext, "IMMyName", name == null ? "" : name);
            String photo = identityBean.getPhotoUrl();
            Global.sharedPreferencesSaveOrUpdate(appContext, "IMMyPhotoUrl",
                    StringUtils.isEmpty(photo) ? "" : ImageUtils.getImageUrl(photo, ImageUtils.ImageOrigin.Jk));
        }
    }
}
