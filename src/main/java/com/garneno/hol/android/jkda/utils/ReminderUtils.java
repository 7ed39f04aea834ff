/*
 * Drives an unpaid-video reminder banner. It wires the close button, asks the server about the
 * account's pending video, and decides from the reply and two shared-preference values whether to
 * show the banner. State is kept in public static fields shared across calls and in the preference
 * keys KEY_ID and KEY_FLAG. When the server returns a new video id, the stored close flag is set
 * back to 0, so a banner closed for an older video appears again.
 */
package com.garneno.hol.android.jkda.utils;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.common.activity.params.WYSAskDetailParam;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.data.apiservice.ApiService;
import com.garneno.hol.android.jkda.data.bean.home.VedioPayReminderResult;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.ui.activity.WYSAskDetailActivity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 本类主要封装与界面相关的一些提醒display, 例如 NoPay 支付动态显示和隐藏功能
 */

public class ReminderUtils {
    /** 储存inner_id 的key */
    public static String KEY_ID = "video_id";

    /** 储存点击关闭按钮flag 的key, 供需要使用的地方使用 */
    public static String KEY_FLAG = "video_close_flag";

    /** 是否已经请求过服务器，通过了服务器对视频坡的判断, 只有通过才能点击 */
    public static boolean isRequestedAndShow = false;

    /** 保存内部视频Vid */
    public static int vid;

    /** 是否点击关闭, 如果点击关闭, 以后都不出现, 即使发生了状态变化 */
    public static boolean isCloseVideoReminder = false;

    private ReminderUtils() {
        throw new IllegalArgumentException("工具类不能实例化!");
    }

    /**
     * 处理视频未付款显示
     *
     * @param activity 指定的context
     * @param viewGroup 根视图
     * @param text 显示文本
     * @param delView 关闭按钮
     * @param icon 图标, 可为null
     * @param backId 图标占位图资源, 大于0时生效
     * @param tip 默认提示文本
     * @param healthAccount 健康账号
     * @param callback 成功回调, 可为null
     * @return 请求的Disposable, 参数不合法时为null
     */
    public static Disposable handleVideoNoPayReminder(final RxAppCompatActivity activity, final View viewGroup, final TextView text, final View delView,
            SimpleDraweeView icon, @IdRes int backId, String tip, String healthAccount, final OnReminderSuccess<VedioPayReminderResult> callback) {
        // The placeholder is set before the arguments are checked, so it is applied even when the
        // method returns null.
        if (backId > 0 && icon != null) {
            icon.getHierarchy().setPlaceholderImage(backId);
        }
        if (activity == null || text == null || viewGroup == null || delView == null || StringUtils.isEmpty(healthAccount)) {
            // Invalid arguments return null with no request, no text and no close listener.
            return null;
        }
        if (!StringUtils.isEmpty(tip)) {
            text.setText(tip);
        }
        // 点击关闭, 则设置标志位
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag 1 keeps the banner hidden on later calls, for as long as the
                // server reports the same video id.
                viewGroup.setVisibility(View.GONE);
                // 关闭按钮点击，以后都不出现, 即使发生了状态变化
                isCloseVideoReminder = true;
                // 标记本地关闭已经按下, 1 表示已关闭，0 表示未关闭
                Global.sharedPreferencesSaveOrUpdateIntergerVlaue(activity, KEY_FLAG, 1);
            }
        });
        // The request runs on the IO scheduler and the results arrive on the main thread, because
        // they touch views. Nothing here binds the subscription to the activity lifecycle;
        // disposal is left to whoever holds the returned Disposable.
        return ApiService.home.fetchVedioPayState(healthAccount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VedioPayReminderResult>() {
                    @Override
                    public void accept(@NonNull VedioPayReminderResult response) throws Exception {
                        // Only the first data entry is used. A failed, null or empty reply leaves
                        // every view as it was.
                        if (response != null && response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                            // Vid 或 count 为0时不展示
                            if (response.getData().get(0).getVid() == 0 || response.getData().get(0).getCount() == 0) {
                                // 关闭按钮点击，以后都不出现, 即使发生了状态变化
                                isCloseVideoReminder = true;
                                // A zero vid or count hides the banner and stops before the tip,
                                // callback and click listener are set.
                                viewGroup.setVisibility(View.GONE);
                                return;
                            }
                            // 比较内部Id与本地保存的Id
                            vid = response.getData().get(0).getVid();
                            int video_id = Global.sharedPreferencesReadVlaueInteger(activity, KEY_ID);
                            // Example: the server sends 42 and the stored id is 17, so 42 is
                            // stored with flag 0 and the banner shows. A later reply of 42 takes
                            // the other branch and checks the flag.
                            if (vid != 0 && vid != video_id) {// 视频编号和本地不同， 则显示
                                Map<String, Integer> map = new HashMap<>();
                                map.put(KEY_ID, vid);
                                map.put(KEY_FLAG, 0);
                                Global.sharedPreferencesWrite(activity, map);
                                viewGroup.setVisibility(View.VISIBLE);
                                // 数据已经处理，点击才生效
                                isRequestedAndShow = true;
                            } else {// 视频编号和本地相同, 在看看本地是否关闭了
                                // 如果没有关闭, 则正常显示
                                int value = Global.sharedPreferencesReadVlaueInteger(activity, KEY_FLAG);
                                // 1 is the value the close listener writes.
                                if (value == 1) {// 本地显示为1， 表示已经关闭了,不在显示
                                    // 关闭按钮点击，以后都不出现, 即使发生了状态变化
                                    isCloseVideoReminder = true;
                                    viewGroup.setVisibility(View.GONE);
                                    return;
                                } else {
                                    viewGroup.setVisibility(View.VISIBLE);
                                    // 服务器数据已经处理，点击才生效
                                    isRequestedAndShow = true;
                                }
                            }
                            // A tip from the server replaces the default tip passed in.
                            String server_tip = response.getData().get(0).getTip();
                            // 如果返回提示, 添加提示
                            if (!StringUtils.isEmpty(server_tip)) {
                                text.setText(server_tip);
                            }
                            if (callback != null) {
                                // The callback runs only when the banner was made visible, on the
                                // main thread.
                                callback.success(response);
                            }
                            // The listener reads the static vid when clicked, so a later call that
                            // changes vid also changes where this banner leads.
                            viewGroup.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 点击跳转到未支付视频界面
                                    WYSAskDetailActivity.start(activity, new WYSAskDetailParam(vid));
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are swallowed; the banner keeps whatever visibility it had.
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 处理视频未付款显示
     *
     * @param activity 指定的context
     * @param viewGroup 根视图
     * @param text 显示文本
     * @param delView 关闭按钮
     * @param healthAccount 健康账号
     * @return 请求的Disposable, 参数不合法时为null
     */
    public static Disposable handleVideoNoPayReminder(final RxAppCompatActivity activity, final View viewGroup, final TextView text, final View delView,
                                                      String healthAccount) {
        // Short form with no icon, placeholder, default tip or callback.
        return ReminderUtils.handleVideoNoPayReminder(activity, viewGroup, text, delView, null, 0, null, healthAccount, null);
    }

    public interface OnReminderSuccess<R> {
        void success(R response);
    }
}
