/*
 * Checks for a newer app build through the Pgyer update SDK and asks the user whether to install
 * it. The listener handed to the SDK shows a confirm dialog when an update is reported; its OK
 * button starts a download from the reported URL. When no update exists, the listener shows a
 * toast saying the app is already current.
 */
package com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garneno.hol.android.jkda.common.utils.SystemUtil;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.personcenter.interactor.UpdateVersionInteractor;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class UpdateVersionInteractorImpl implements UpdateVersionInteractor{
    /**
     * The stored context is later cast to Activity for SDK registration and for the download call,
     * so callers must pass an Activity or that cast throws ClassCastException.
     */
    public UpdateVersionInteractorImpl(Context context){
        this.context=context;
    }

    private Context context;

    /**
     * Holds the most recent dialog builder; it is reassigned each time an update is reported.
     */
    private AlertDialog.Builder builder;//dialog

    @Override
    public void updateVersion() {
        // 仅在 JztVideo 项目中检查更新
        if ("JztVideo".equals("Jzt") && SystemUtil.checkNet(context)) {
            PgyUpdateManager.register((Activity) context, context.getPackageName() + ".provider",
                    new UpdateManagerListener() {
                        @Override
                        public void onUpdateAvailable(final String result) {
                            // The raw result string is turned into a bean, and the OK button later
                            // reads its download URL. The bean is final so the inner click
                            // listener can capture it.
                            final AppBean appBean = getAppBeanFromString(result);

                            builder = new AlertDialog.Builder(context)
                                    .setTitle("更新")
                                    .setMessage("检测到新版本, 立即更新吗?")
                                    .setPositiveButton(
                                            "确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // Starts the download from the URL carried by the
                                                    // bean parsed when this update was reported.
                                                    startDownloadTask(
                                                            (Activity) context,
                                                            appBean.getDownloadURL());
                                                }
                                            })
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                            // The dialog is not cancelable, so neither back nor an outside touch
                            // can close it; the user must press OK or cancel.
                            builder.setCancelable(false);
                            builder.show();
                        }

                        @Override
                        public void onNoUpdateAvailable() {
                            // Shown when the SDK reports that no newer version exists.
                            ToastUtil.show(context, "当前版本为最新版本！");
                        }
                    });
        }
    }
}
