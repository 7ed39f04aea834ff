/*
 * Builds a dialog that shows a game entry image and a close button. Builder.create inflates
 * R.layout.game_dialog, sets the game area to the screen width minus a margin dimension, and wires
 * both clicks. A click on the image records a statistics event. It then sends a user with no
 * stored health account to LoginTabsActivity, or opens GameKillerWebViewActivity with a URL built
 * from the stored identity fields, and each path that opens a screen also dismisses the dialog.
 * The Builder's context must be an Activity, because create casts it to one to read the screen
 * width.
 */
package com.garneno.hol.android.jkda.reconstruction.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.bean.StatisticsEventEnum;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.GlobalUtil;
import com.garneno.hol.android.jkda.common.utils.ImageUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.reconstruction.user.LoginTabsActivity;
import com.garneno.hol.android.jkda.utils.db.StatisticsEventDao;

/**
 * 游戏入口配置dialog
 */

public class GameDialog extends Dialog{

    public GameDialog(Context context) {
        super(context);
    }

    /**
     * The Builder uses this form, passing R.style.Dialog.
     */
    public GameDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Holds only the context; each create call inflates a fresh layout and returns a new dialog.
     */
    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public GameDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
           View layout = inflater.inflate(R.layout.game_dialog, null);
            RelativeLayout rl_game = layout.findViewById(R.id.rl_game);
            //按屏幕宽度调整游戏区域的宽度
            int mScreenwidth = ImageUtils.getScreenWidth((Activity) context);
            // The cast holds only while rl_game's parent in the layout is a LinearLayout.
            LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) rl_game.getLayoutParams();
            // For example, a 1080 px screen with a 60 px margin dimension gives a game area 1020
            // px wide.
            linearLayout.width = mScreenwidth - context.getResources().getDimensionPixelSize(R.dimen.game_dialog_margin);
            rl_game.setLayoutParams(linearLayout);
            SimpleDraweeView img = layout.findViewById(R.id.img_qrcode);
            SimpleDraweeView iv_delete = layout.findViewById(R.id.iv_delete);
            // instantiate the dialog with the custom Theme
            final GameDialog dialog = new GameDialog(context, R.style.Dialog);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // The listeners capture the final dialog and the Builder's context, so they act on
            // this dialog instance.
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is logged before the login check, so it is counted whether or not
                    // the user is signed in.
                    StatisticsEventDao.insert(StatisticsEventEnum.SHOUYE_XZXYXS_CLICK,context);
                    // An empty stored healthAccount is treated as not logged in; the IdentityBean
                    // loaded here is used only on the logged-in path.
                    String healthAccount =
                        GlobalUtil.sharedPreferencesRead(context, "healthAccount");
                    IdentityBean bean =
                        PreferenceHelper.load(context, IdentityBean.class);
                    if (TextUtils.isEmpty(healthAccount)) {
                        //弹出登录页面(Activity)
                        if(context instanceof Activity) {
                            // The dialog is dismissed only inside this Activity check; with any
                            // other context, the click does nothing more after logging.
                            Intent i = new Intent(context,LoginTabsActivity.class);
                            i.putExtra("fromHomeDialog",1);
                            ((Activity) context).startActivity(i);
                            dialog.dismiss();
                        }
                    }else {
                        //跳转到游戏页面
                        Intent gameIntent = new Intent(context, GameKillerWebViewActivity.class);
                        // The URL is the anchor host, a page path ending in "?", and four
                        // IdentityBean fields appended as plain text, giving for example
                        // "healthId=abc&tel=123&age=30&sex=1".
                        String mHost = ApiConfig.getInstance().getHOST_ANCHOR() +
                            "/static/html/share/views/bloodPressureOfKiller/gameIndex.html?";
                        mHost = mHost + "healthId="
                            + bean.getHealthAccount()
                            + "&tel="
                            + bean.getTelephone()
                            + "&age="
                            + bean.getAge()
                            + "&sex="
                            + bean.getSex();
                        // The full address is passed in the web_url extra.
                        gameIntent.putExtra("web_url", mHost);
                        context.startActivity(gameIntent);
                        dialog.dismiss();
                    }
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the dialog is showing, so a tap after it has closed
                    // does nothing.
                    if (dialog != null&&dialog.isShowing()) {
                        {
                            dialog.dismiss();
                        }
                        }
                    }
            });

            // The dialog is returned without being shown; the caller must call show().
            return dialog;
        }
    }
}
