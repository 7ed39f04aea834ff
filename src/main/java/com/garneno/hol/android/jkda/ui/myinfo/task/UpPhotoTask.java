/*
 * Uploads the user's locally saved profile photo to the photo-update URL: the stored identity
 * gives the health account, which names the file, and the file goes through UploadFileHttp if it
 * exists.
 */
package com.garneno.hol.android.jkda.ui.myinfo.task;

import android.content.Context;

import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.constant.URLs;
import com.garneno.hol.android.jkda.common.utils.FileTools;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.inquiry.SendMessageResultBean;
import com.garneno.hol.android.jkda.inquiry.UploadFileHttp;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpPhotoTask {

    // 上传图片

    private Map<String, String> params = new HashMap<String, String>();
    /**
     * Instance-level, so files added on earlier calls stay and are sent again; entries are keyed
     * by file name, so the same account's photo replaces itself.
     */
    private Map<String, File> files = new HashMap<String, File>();

    public SendMessageResultBean SendMessageResultBean(Context context) {
        IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
        String healthAccount = identityBean.getHealthAccount();
        String path = FileTools.getDownPath() + healthAccount + "_TX.jpg";
        File file = new File(path);
        Boolean flag = file.exists();
        SendMessageResultBean result = null;
        try {
            if (file.exists()) {
                files.put(file.getName(), file);
            }

            // Runs even when the photo file is absent, posting the empty params map with whatever
            // files holds.
            result = UploadFileHttp.INSTANCE.uploadFile(URLs.HEALTH_GARDEN_UPTATE_PHOTO, params, files);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the upload throws, this returns null.
        return result;
    }

}
