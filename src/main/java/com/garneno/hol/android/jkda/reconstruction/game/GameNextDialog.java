/*
 * Builds the dialog shown between game rounds. One button opens GameKillerWebViewActivity on the
 * questionnaire page for the Builder's round; the other asks for confirmation before it dismisses.
 * The confirmation depends on the static count, which create() resets, so the first give-up tap
 * only swaps the background and the second one dismisses. Each create() inflates a fresh layout
 * and wires both listeners.
 */
package com.garneno.hol.android.jkda.reconstruction.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.api.ApiConfig;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;

public class GameNextDialog extends Dialog {
    public GameNextDialog(Context context) {
        super(context);
    }

    public GameNextDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private String round;

        /**
         * round is sent unchanged as the round parameter of the questionnaire URL.
         */
        public Builder(Context context, String round) {
            this.context = context;
            this.round = round;
            count = 0;
        }

        public GameNextDialog create() {
            // Resetting here as well as in the constructor means each built dialog starts with the
            // two-tap confirmation, even when one Builder creates several dialogs.
            count = 0;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final GameNextDialog dialog = new GameNextDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.game_next_dialog, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            final TextView go_right_now_tv = (TextView) layout.findViewById(R.id.go_right_now_tv);
            final LinearLayout ll_root = (LinearLayout) layout.findViewById(R.id.ll_root);
            // 取消问一下
            layout.findViewById(R.id.give_up_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Example: on the first tap count is 0, so the confirmation background
                            // is swapped in and count becomes 1. On the second tap the dialog is
                            // dismissed and count becomes 2. The button text is set on every tap.
                            if (count == 1) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            } else {
                                ll_root.setBackgroundResource(R.drawable.tk_zcqr);
                            }
                            count++;
                            go_right_now_tv.setText("继续寻找");
                        }
                    });

            //去完成问卷
            layout.findViewById(R.id.go_right_now_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Dismisses the dialog and then opens the questionnaire for this
                            // round. Identity values are concatenated as they are, so a null
                            // telephone appears as the text null.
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

    /**
     * Counts taps on give_up_tv. Shared across all instances and reset by the Builder
     * constructor and by create().
     */
    private static int count = 0;
}
