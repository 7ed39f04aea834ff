package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.task.IMPostTask;
import com.android.volley.task.base.HttpCallback;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IMHistoryBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.bean.QuestionBean;
import com.garneno.hol.android.jkda.common.listener.ChatChangeListener;
import com.garneno.hol.android.jkda.common.utils.LoggerUtils;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.StringUtils;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyExt;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyMessage;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.VideoDrugInfoBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.parse.IMPresenter;
import com.garneno.hol.android.jkda.utils.Global;
import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;
import com.zhy.m.permission.MPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The live chat with a doctor (userId) about one question. It lists the question's messages of the
 * conversation kept by the chat service and sends text, pictures (camera 21/22, gallery 23), voice
 * (record 20) and the app's cards; the activity asks for the permissions and calls back
 * selectPicFromCamera, selectPhotos and showRecordView. While shown, a message that arrives shows
 * at once. Every message sent is also stored on the chat history server under "user id _
 * upper-case doctor id", where HistoryChatFragment reads it back.
 */
public class ChatFragment extends Fragment implements View.OnClickListener {

    static final String ATTR_VOICE_LENGTH = "voiceLength";
    /** ext.clientType of the messages this app sends. */
    static final String CLIENT_TYPE_USER = "user";
    /** The string message attributes kept with a stored message (IMBodyExt's fields). */
    static final String[] HISTORY_KEYS = {"imageUrl", "name", "operatorId", "rank", "msgIndex", "msgIndexId",
            "clientType", "caseType", "title", "subTitle", "urlStr", "diseaseUrl", "diseaseID", "factory",
            "image_link", "item_id", "item_name", "item_spec", "minStock", "prescription_type", "price",
            "productId", "Usingmethod", "goods_count", "useDosage"};

    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_LOCAL = 3;

    protected String toChatUsername;
    protected int questionId;
    protected QuestionBean questionBean;
    protected boolean isFromCunYu;
    protected int state;
    protected String healthAccount;
    protected IMPresenter imPresenter;

    protected final List<EMMessage> messages = new ArrayList<EMMessage>();
    protected ListView listView;
    protected ChatMessageAdapter adapter;
    private View inputMenu;
    private EditText editText;
    private Button voiceButton;

    private ChatChangeListener chatChangeListener;
    /** While the chat is shown, a message that arrives shows at once. */
    private final EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshMessages();
                    }
                });
            }
        }
    };
    private boolean listFinished;
    private boolean commendShown;
    private File cameraFile;
    private MediaRecorder recorder;
    private File voiceFile;
    private long recordStart;

    public void setChatChangeListener(ChatChangeListener chatChangeListener) {
        this.chatChangeListener = chatChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID, "");
        questionId = args.getInt("questionId", 0);
        questionBean = (QuestionBean) args.getSerializable("questionBean");
        isFromCunYu = args.getBoolean("isFromCunYu", false);
        state = args.getInt("state", 0);
        IdentityBean identityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        healthAccount = identityBean == null ? "" : identityBean.getHealthAccount();
        String operatorId = questionBean != null ? questionBean.getOperatorId() : toChatUsername.replace("op_", "");
        imPresenter = new IMPresenter(getActivity(), healthAccount, questionId, operatorId);
        imPresenter.setState(state);

        listView = (ListView) view.findViewById(R.id.message_list);
        adapter = new ChatMessageAdapter(getActivity(), messages, imPresenter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                onMessageClick(row, messages.get(position));
            }
        });
        inputMenu = view.findViewById(R.id.input_menu);
        editText = (EditText) view.findViewById(R.id.et_sendmessage);
        voiceButton = (Button) view.findViewById(R.id.btn_press_to_speak);
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onVoiceTouch(event);
            }
        });
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        view.findViewById(R.id.btn_picture).setOnClickListener(this);
        view.findViewById(R.id.btn_take_picture).setOnClickListener(this);
        view.findViewById(R.id.btn_set_mode_voice).setOnClickListener(this);
        refreshMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRecording(false);
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * Reads the conversation again, only this question's messages (msgIndexId) when there is a
     * question, all of it when there is none (the signed-doctor chat); the first time tells the
     * listener the list is there, and a doctor's evaluation request (card 6) on a question not yet
     * evaluated shows the evaluate button.
     */
    public void refreshMessages() {
        if (listView == null) {
            return;
        }
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (questionId == 0 || String.valueOf(questionId).equals(message.getStringAttribute("msgIndexId", ""))) {
                    messages.add(message);
                }
            }
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            listView.setSelection(messages.size() - 1);
        }
        if (chatChangeListener != null) {
            if (!listFinished) {
                listFinished = true;
                chatChangeListener.notifyListFinished();
            }
            if (!commendShown && state != 3 && hasEvaluationRequest()) {
                commendShown = true;
                chatChangeListener.notifyCommendShow();
            }
        }
    }

    private boolean hasEvaluationRequest() {
        for (EMMessage message : messages) {
            if (message.direct() == EMMessage.Direct.RECEIVE
                    && message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0) == 6) {
                return true;
            }
        }
        return false;
    }

    void onMessageClick(View row, EMMessage message) {
        if (row instanceof EaseChatRowFile) {
            ((EaseChatRowFile) row).onRowClick();
        }
        if (message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0) > 0) {
            imPresenter.onCustomRowClick(message);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            String text = editText.getText().toString().trim();
            if (text.length() > 0) {
                sendTextMessage(text);
                editText.setText("");
            }
        } else if (id == R.id.btn_picture) {
            MPermissions.requestPermissions(getActivity(), 23, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if (id == R.id.btn_take_picture) {
            MPermissions.requestPermissions(getActivity(), 21, Manifest.permission.CAMERA);
        } else if (id == R.id.btn_set_mode_voice) {
            if (voiceButton.getVisibility() == View.VISIBLE) {
                voiceButton.setVisibility(View.GONE);
                editText.setVisibility(View.VISIBLE);
                ((Button) v).setText("语音");
            } else {
                MPermissions.requestPermissions(getActivity(), 20, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * Shows or hides the input bar (hidden while the chat service is not reachable).
     */
    public void showInputMenu(int visibility) {
        if (inputMenu != null) {
            inputMenu.setVisibility(visibility);
        }
    }

    /**
     * Swaps the text box for the hold-to-talk button.
     */
    public void showRecordView() {
        editText.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        ((Button) getView().findViewById(R.id.btn_set_mode_voice)).setText("键盘");
    }

    public void selectPicFromCamera() {
        File dir = getActivity().getExternalCacheDir() != null ? getActivity().getExternalCacheDir() : getActivity().getCacheDir();
        cameraFile = new File(dir, "im_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            ToastUtil.show(getActivity(), "无法打开相机");
        }
    }

    public void selectPhotos() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_LOCAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            sendImageMessage(cameraFile.getAbsolutePath());
        } else if (requestCode == REQUEST_LOCAL && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            if (path != null) {
                sendImageMessage(path);
            }
        }
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                return true;
            default:
                return true;
        }
    }

    private void startRecording() {
        try {
            voiceFile = new File(getActivity().getCacheDir(), "im_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            voiceButton.setText("松开 发送");
        } catch (Exception e) {
            recorder = null;
            ToastUtil.show(getActivity(), "录音失败");
        }
    }

    /**
     * Ends the recording; a take under one second is dropped.
     */
    private void stopRecording(boolean send) {
        voiceButton.setText("按住 说话");
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        if (!send) {
            return;
        }
        if (seconds < 1) {
            ToastUtil.show(getActivity(), "录音时间太短");
            return;
        }
        EMMessage message = EMMessage.createVoiceSendMessage(voiceFile.getAbsolutePath(), seconds, toChatUsername);
        message.setAttribute(ATTR_VOICE_LENGTH, seconds);
        sendMessage(message);
    }

    public void sendTextMessage(String text) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new EMTextMessageBody(text));
        message.setTo(toChatUsername);
        sendMessage(message);
    }

    public void sendImageMessage(String path) {
        EMMessage message = EMMessage.createImageSendMessage(path, false, toChatUsername);
        message.setAttribute(EaseConstant.MESSAGE_ATTR_URL, Uri.fromFile(new File(path)).toString());
        message.setAttribute(EaseConstant.MESSAGE_ATTR_FILENAME, new File(path).getName());
        sendMessage(message);
    }

    /**
     * Sends the card of a disease the user came from (card 8): its name, description and page.
     */
    public void sendDiseaseMessage(String name, String content, String url, String id) {
        VideoDrugInfoBean bean = new VideoDrugInfoBean();
        bean.setSubTitle(content);
        bean.setDiseaseUrl(url);
        bean.setDiseaseID(id);
        sendMessage(imPresenter.createCustomSendMessage(8, name, bean, toChatUsername));
    }

    /**
     * Stamps the message with who sends it and which chat it belongs to, hands it to the chat
     * service, stores it on the history server and shows it.
     */
    protected void sendMessage(EMMessage message) {
        message.setAttribute("msgIndex", msgIndex(healthAccount, toChatUsername));
        message.setAttribute("msgIndexId", String.valueOf(questionId));
        message.setAttribute("clientType", CLIENT_TYPE_USER);
        message.setAttribute("name", Global.sharedPreferencesRead(getActivity(), "IMMyName"));
        message.setAttribute("imageUrl", Global.sharedPreferencesRead(getActivity(), "IMMyPhotoUrl"));
        EMClient.getInstance().chatManager().sendMessage(message);
        storeHistory(message);
        refreshMessages();
    }

    /**
     * The key of a chat on the history server: the user's id, "_", the doctor's id in capitals.
     */
    static String msgIndex(String healthAccount, String doctorId) {
        return healthAccount + "_" + (doctorId == null ? "" : doctorId.toUpperCase());
    }

    private void storeHistory(EMMessage message) {
        try {
            IMPostTask task = new IMPostTask(getActivity(), new HttpCallback<IMHistoryBean>() {
                @Override
                public void success(IMHistoryBean result) {
                }

                @Override
                public void fail(Exception e) {
                    LoggerUtils.e("IMHistory", "store failed: " + e.getMessage());
                }
            }, IMHistoryBean.class);
            task.dialogProcessor = null;
            task.setFromUser(healthAccount);
            task.setToUser(toChatUsername);
            task.setMsgIndex(msgIndex(healthAccount, toChatUsername));
            task.setMsgIndexId(String.valueOf(questionId));
            task.setStatus(String.valueOf(state));
            task.setTimestamp(String.valueOf(System.currentTimeMillis()));
            task.setMessage(new Gson().toJson(toHistoryMessage(message)));
            task.run();
        } catch (Exception e) {
            LoggerUtils.e("IMHistory", "store failed: " + e.getMessage());
        }
    }

    /**
     * The stored form of a message: its attributes as ext, its text or picture as the body.
     */
    static IMBodyBean toHistoryMessage(EMMessage message) {
        Map<String, String> ext = new LinkedHashMap<String, String>();
        for (String key : HISTORY_KEYS) {
            String value = message.getStringAttribute(key, null);
            if (value != null) {
                ext.put(key, value);
            }
        }
        int customType = message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0);
        if (customType > 0) {
            ext.put("customType", String.valueOf(customType));
        }
        Gson gson = new Gson();
        IMBodyBean bean = new IMBodyBean();
        bean.setMsg_id(message.getMsgId());
        bean.setType("chat");
        bean.setChatType("chat");
        bean.setExt(gson.fromJson(gson.toJson(ext), IMBodyExt.class));
        IMBodyMessage body = new IMBodyMessage();
        String url = message.getStringAttribute(EaseConstant.MESSAGE_ATTR_URL, "");
        if (!StringUtils.isEmpty(url)) {
            body.setType("img");
            body.setUrl(url);
            body.setFilename(message.getStringAttribute(EaseConstant.MESSAGE_ATTR_FILENAME, ""));
        } else {
            body.setType("txt");
            body.setMsg(message.getBody() instanceof EMTextMessageBody
                    ? ((EMTextMessageBody) message.getBody()).getMessage() : ChatMessageAdapter.textOf(message));
        }
        List<IMBodyMessage> bodies = new ArrayList<IMBodyMessage>();
        bodies.add(body);
        bean.setBodies(bodies);
        return bean;
    }
}
