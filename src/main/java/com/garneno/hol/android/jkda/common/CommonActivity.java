package com.garneno.hol.android.jkda.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.Date;

/**
 * Base of the ask-doctor (inquiry) and comparison screens. Each screen sets its own layout in
 * onCreate; before that this base reads the logged-in user (identityBean, healthAccount, the
 * login_val flag in isLogin and the photo in myPhotoUrl). A screen releases what it holds in
 * clearDatas(), which it calls itself.
 */
public class CommonActivity extends RxAppCompatActivity {

    /**
     * Photo of the logged-in user, shown beside the user's own chat messages.
     */
    public static String myPhotoUrl;

    protected IdentityBean identityBean;
    protected String healthAccount;
    /**
     * The stored login_val; "1" when logged in.
     */
    protected String isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        identityBean = PreferenceHelper.load(this, IdentityBean.class);
        healthAccount = identityBean.getHealthAccount();
        myPhotoUrl = identityBean.getPhotoUrl();
        isLogin = GlobalUtil.sharedPreferencesRead(this, "login_val");
    }

    /**
     * 清理数据
     */
    protected void clearDatas() {
    }

    /**
     * Registers a saved picture with the media store so that galleries list it; failures are
     * ignored.
     */
    public void refreshImagePhoto(String fileUrl) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, new Date().getTime());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.DATA, fileUrl);
                ContentResolver cr = getApplication().getContentResolver();
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (Exception e) {
                // the picture is saved; only the gallery entry is missing
            }
        }
    }
}
