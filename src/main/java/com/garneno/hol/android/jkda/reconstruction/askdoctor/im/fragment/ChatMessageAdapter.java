package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.parse.IMPresenter;
import com.garneno.hol.android.jkda.utils.Global;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCase;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDisease;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowDrug;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowImageHis;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSign;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The rows of a chat: the app's cards (case 1, drug 5, sign 7, disease 8) and pictures are drawn
 * by their EaseChatRow classes, everything else as a text bubble with the sender's avatar.
 * Sent rows sit on the right.
 */
public class ChatMessageAdapter extends BaseAdapter {

    static final int KIND_TEXT = 0;
    static final int KIND_CASE = 1;
    static final int KIND_DRUG = 2;
    static final int KIND_SIGN = 3;
    static final int KIND_DISEASE = 4;
    static final int KIND_IMAGE = 5;
    private static final int KINDS = 6;

    private final Context context;
    private final List<EMMessage> messages;
    private final IMPresenter presenter;

    public ChatMessageAdapter(Context context, List<EMMessage> messages, IMPresenter presenter) {
        this.context = context;
        this.messages = messages;
        this.presenter = presenter;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return KINDS * 2;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = messages.get(position);
        return kindOf(message) * 2 + (message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0);
    }

    /**
     * The row kind of a message: by its customType, or a picture when it carries a url.
     */
    static int kindOf(EMMessage message) {
        switch (message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0)) {
            case 1:
                return KIND_CASE;
            case 5:
                return KIND_DRUG;
            case 7:
                return KIND_SIGN;
            case 8:
                return KIND_DISEASE;
            default:
                break;
        }
        if (!StringUtils.isEmpty(message.getStringAttribute(EaseConstant.MESSAGE_ATTR_URL, ""))) {
            return KIND_IMAGE;
        }
        return KIND_TEXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = messages.get(position);
        int kind = kindOf(message);
        if (kind == KIND_TEXT) {
            return textRow(message, convertView, parent);
        }
        EaseChatRowFile row = convertView instanceof EaseChatRowFile ? (EaseChatRowFile) convertView : null;
        if (row == null) {
            switch (kind) {
                case KIND_CASE:
                    row = new EaseChatRowCase(context, message, position, this);
                    break;
                case KIND_DRUG:
                    row = new EaseChatRowDrug(context, message, position, this);
                    break;
                case KIND_SIGN:
                    row = new EaseChatRowSign(context, message, position, this);
                    break;
                case KIND_DISEASE:
                    row = new EaseChatRowDisease(context, message, position, this);
                    break;
                default:
                    row = new EaseChatRowImageHis(context, message, position, this);
                    break;
            }
        }
        row.setUpView(message, position);
        return row;
    }

    private View textRow(final EMMessage message, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_chat_text, parent, false);
        }
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        ((LinearLayout) convertView).setGravity(received ? Gravity.LEFT : Gravity.RIGHT);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
        ImageView myAvatar = (ImageView) convertView.findViewById(R.id.iv_my_userhead);
        avatar.setVisibility(received ? View.VISIBLE : View.GONE);
        myAvatar.setVisibility(received ? View.GONE : View.VISIBLE);
        ImageView shown = received ? avatar : myAvatar;
        String photo = Global.sharedPreferencesRead(context, received ? "IMOtherPhotoUrl" : "IMMyPhotoUrl");
        shown.setImageResource(received ? R.drawable.common_doctor_img1 : R.drawable.touxiang);
        if (!StringUtils.isEmpty(photo)) {
            ImageLoader.getInstance().displayImage(photo, shown);
        }
        shown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.userAvatarClick(message);
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(textOf(message));
        return convertView;
    }

    /**
     * The text a bubble shows: a voice message its length, a card its title over its text.
     */
    static String textOf(EMMessage message) {
        if (message.getType() == EMMessage.Type.VOICE) {
            return "[语音] " + message.getIntAttribute(ChatFragment.ATTR_VOICE_LENGTH, 0) + "\"";
        }
        String text = message.getBody() instanceof EMTextMessageBody
                ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
        String title = message.getStringAttribute("title", "");
        if (message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0) > 0 && !StringUtils.isEmpty(title)) {
            return title + "\n" + text;
        }
        return text;
    }
}
