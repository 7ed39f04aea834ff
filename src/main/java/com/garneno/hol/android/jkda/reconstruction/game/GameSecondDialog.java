/*
 * Builds a dialog with the same layout as GameNextDialog but with a single-tap give-up: that
 * button dismisses at once, with no counter, no background change and no text change. The other
 * button dismisses the dialog and opens GameKillerWebViewActivity on the questionnaire page for
 * the Builder's round, built from the stored identity.
 */
package com.garneno.hol.android.jkda.reconstruction.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

public class GameSecondDialog extends Dialog {
    public GameSecondDialog(Context context) {
        super(context);
    }

    public GameSecondDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String round;

        public Builder(Context context, String round) {
            this.context = context;
            // round is passed as given into the round parameter; no check is made on it.
            this.round = round;
        }

        /**
         * Each call inflates a new layout and returns a new dialog, which the caller must show.
         */
        public GameSecondDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GameSecondDialog dialog = new GameSecondDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.game_next_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // 取消问一下
            layout.findViewById(R.id.give_up_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });

            //去完成问卷
            layout.findViewById(R.id.go_right_now_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Opens the page only if the dialog was showing. The URL is
                            // HOST_ANCHOR plus the questionnaire path, then healthId, tel, age,
                            // sex and round, with null identity values written as the text null.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                                IdentityBean identityBean = PreferenceHelper.load(context, IdentityBean.class);
                                Intent gameIntent = new Intent(context, GameKillerWebViewActivity.class);
                                String gameUrl = ApiConfig.getInstance().getHOST_ANCHOR() + "/static/html/share/views/bloodPressureOfKiller/questionnaire.html?";
                                gameUrl += "healthId=" + identityBean.getHealthAccount() +
                                        "&tel=" + identityBean.getTelephone() + "&age=" + identityBean.getAge() + "&sex=" + identityBean.getSex() + "&round=" + round;
                                gameIntent.putExtra("web_url", gameUrl);
                                context.startActivity(gameIntent);
                            }
                        }
                    });

            return dialog;
        }
    }
}
