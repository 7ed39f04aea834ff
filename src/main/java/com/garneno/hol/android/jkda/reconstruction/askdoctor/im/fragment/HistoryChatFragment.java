/*
 * Shows the stored messages of one finished question chat as a read-only list. onViewCreated reads
 * the chat user id and question id from the arguments and the health account from preferences,
 * then builds an IMPresenter and an adapter over the messages list, hides the input menu and
 * requests page 1. Each successful page goes through fromHistoryMessage and is appended to
 * messages. Scrolling to the bottom asks for the next page only while no request is pending and
 * allLoaded is false. The camera, picture and voice entry points only show a toast, and back
 * finishes the activity.
 */
package com.garneno.hol.android.jkda.reconstruction.askdoctor.im.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.task.IMHistoryTask;
import com.android.volley.task.base.HttpCallback;
import com.android.volley.utils.VolleyErrorHelper;
import com.garneno.hol.android.jkda.R;
import com.garneno.hol.android.jkda.common.bean.IMHistoryBean;
import com.garneno.hol.android.jkda.common.bean.IdentityBean;
import com.garneno.hol.android.jkda.common.listener.ChatChangeListener;
import com.garneno.hol.android.jkda.common.utils.PreferenceHelper;
import com.garneno.hol.android.jkda.common.utils.ToastUtil;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyBean;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.bean.IMBodyMessage;
import com.garneno.hol.android.jkda.reconstruction.askdoctor.im.parse.IMPresenter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The messages of a finished chat about one question, read back from the chat history server page
 * by page (PAGE_SIZE, oldest first) and shown like the live chat, without an input bar.
 */
public class HistoryChatFragment extends Fragment {

    /**
     * Rows asked for per request. success also uses it as the threshold that marks the last page.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Passed to ChatMessageAdapter and also read by list position in the click handler. Rows must
     * therefore be appended in display order, followed by notifyDataSetChanged.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private ChatMessageAdapter adapter;
    private ListView listView;
    private IMPresenter imPresenter;
    /**
     * Non-null while a request is in flight, so onScroll cannot start a second request for the
     * same page. Both callbacks and the throwing-run path set it back to null.
     */
    private IMHistoryTask historyTask;
    private ChatChangeListener chatChangeListener;
    private String toChatUsername;
    private String healthAccount;
    private int questionId;
    /**
     * 1-based number of the next page to request. It grows only after a successful page.
     */
    private int page = 1;
    /**
     * Set after a short page, a server error, a failed request or a run that throws. Once true,
     * scrolling never requests again.
     */
    private boolean allLoaded;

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
        // Missing arguments fall back to an empty bundle, so the defaults "" and 0 apply below.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = args.getString(EaseConstant.EXTRA_USER_ID, "");
        questionId = args.getInt("questionId", 0);
        IdentityBean identityBean = PreferenceHelper.load(getActivity(), IdentityBean.class);
        healthAccount = identityBean == null ? "" : identityBean.getHealthAccount();
        // The presenter gets the chat id with every "op_" removed, e.g. "op_123" becomes "123".
        imPresenter = new IMPresenter(getActivity(), healthAccount, questionId, toChatUsername.replace("op_", ""));
        imPresenter.setState(args.getInt("state", 0));
        // A finished chat takes no input, so the input menu is hidden for good.
        view.findViewById(R.id.input_menu).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.message_list);
        adapter = new ChatMessageAdapter(getActivity(), messages, imPresenter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // File rows handle their own click first. The custom-type check below still runs
                // for them.
                if (row instanceof EaseChatRowFile) {
                    ((EaseChatRowFile) row).onRowClick();
                }
                EMMessage message = messages.get(position);
                // Only messages with a positive custom type reach the presenter. That attribute is
                // set from ext.customType in fromHistoryMessage.
                if (message.getIntAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, 0) > 0) {
                    imPresenter.onCustomRowClick(message);
                }
            }
        });
        listView.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
                // Fires once the last row is on screen. For example, total 20, first 12 and
                // visible 8 gives 20 ≥ 20, so page 2 is loaded. total > 0 keeps an empty list from
                // triggering a load.
                if (total > 0 && first + visible >= total && !allLoaded && historyTask == null) {
                    loadPage();
                }
            }
        });
        // Only page 1 is requested here. Later pages come from the scroll listener.
        loadPage();
    }

    /**
     * Back leaves the history.
     */
    public void onBackPressed() {
        // getActivity is null once the fragment is detached, so nothing is finished then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * A finished chat takes no new pictures or voice: the user is told so.
     */
    public void selectPicFromCamera() {
        closedChat();
    }

    public void selectPicFromLocal() {
        closedChat();
    }

    public void showRecordView() {
        closedChat();
    }

    private void closedChat() {
        // The toast needs an attached activity as its context.
        if (getActivity() != null) {
            ToastUtil.show(getActivity(), "该咨询已结束");
        }
    }

    /**
     * Fetches the next page; a page shorter than PAGE_SIZE is the last.
     */
    void loadPage() {
        // historyTask is assigned before run, so a scroll event during the request sees it as
        // pending.
        historyTask = new IMHistoryTask(getActivity(), new HttpCallback<IMHistoryBean>() {
            @Override
            public void success(IMHistoryBean result) {
                historyTask = null;
                // A fragment that is no longer added drops the page. historyTask was already
                // cleared, so a later attach can load again.
                if (!isAdded()) {
                    return;
                }
                // A null result or a success flag other than 1 stops paging for good. The toast
                // shows the server's msg, or fixed text when there is no result.
                if (result == null || result.getSuccess() != 1) {
                    allLoaded = true;
                    ToastUtil.show(getActivity(), result == null ? "获取聊天记录失败" : result.getMsg());
                    return;
                }
                List<IMBodyBean> data = result.getData() != null ? result.getData() : new ArrayList<IMBodyBean>();
                for (IMBodyBean bean : data) {
                    messages.add(fromHistoryMessage(bean, toChatUsername));
                }
                // For example, 20 rows keeps paging and 7 rows ends it. A null or empty data list
                // also ends it.
                allLoaded = data.size() < PAGE_SIZE;
                page++;
                adapter.notifyDataSetChanged();
                // page equals 2 only right after the first successful page, so the listener is
                // notified once, when the initial list is in.
                if (chatChangeListener != null && page == 2) {
                    chatChangeListener.notifyListFinished();
                }
            }

            @Override
            public void fail(Exception e) {
                historyTask = null;
                // A failed request also ends paging. The toast is shown only while the fragment is
                // attached.
                allLoaded = true;
                if (isAdded()) {
                    ToastUtil.show(getActivity(), VolleyErrorHelper.getMessage(e, getActivity()));
                }
            }
        }, IMHistoryBean.class);
        historyTask.dialogProcessor = null;
        // The history is keyed by the same message index ChatFragment builds from account and chat
        // id, together with the question id.
        historyTask.setMsgIndex(ChatFragment.msgIndex(healthAccount, toChatUsername));
        historyTask.setMsgIndexId(String.valueOf(questionId));
        historyTask.setPage(String.valueOf(page));
        historyTask.setPageSize(String.valueOf(PAGE_SIZE));
        // If run throws, no callback will ever clear historyTask, so it is cleared here and paging
        // is stopped.
        try {
            historyTask.run();
        } catch (Exception e) {
            historyTask = null;
            allLoaded = true;
        }
    }

    /**
     * A stored message as a chat message: sent by this app when its ext.clientType says so,
     * otherwise received from the doctor; its ext back as attributes.
     */
    static EMMessage fromHistoryMessage(IMBodyBean bean, String doctorId) {
        // Gson turns any ext value into a JsonObject so it can be read as key/value pairs. A null
        // ext gives an empty object, which makes the message a received one.
        JsonObject ext = bean.getExt() == null ? new JsonObject() : new Gson().toJsonTree(bean.getExt()).getAsJsonObject();
        // The message counts as the user's own only when ext.clientType equals
        // ChatFragment.CLIENT_TYPE_USER. Any other value, or none, means it came from the doctor.
        boolean mine = ext.has("clientType") && ChatFragment.CLIENT_TYPE_USER.equals(ext.get("clientType").getAsString());
        // Only the first body is used. A missing or empty body list gives an empty IMBodyMessage,
        // whose null msg becomes "".
        IMBodyMessage body = bean.getBodies() != null && !bean.getBodies().isEmpty() ? bean.getBodies().get(0) : new IMBodyMessage();
        EMMessage message = mine ? EMMessage.createSendMessage(EMMessage.Type.TXT) : EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        if (mine) {
            // Sent messages are addressed to the doctor, and received ones are marked as coming
            // from the doctor.
            message.setTo(doctorId);
        } else {
            message.setFrom(doctorId);
        }
        message.addBody(new EMTextMessageBody(body.getMsg() == null ? "" : body.getMsg()));
        for (Map.Entry<String, JsonElement> entry : ext.entrySet()) {
            if ("customType".equals(entry.getKey())) {
                try {
                    // customType is stored as an int under MESSAGE_ATTR_CUSTOM_TYPE, e.g. "3"
                    // becomes 3. A non-numeric value adds no attribute.
                    message.setAttribute(EaseConstant.MESSAGE_ATTR_CUSTOM_TYPE, Integer.parseInt(entry.getValue().getAsString()));
                } catch (NumberFormatException e) {
                    // not one of the app's cards
                }
            } else if (entry.getValue().isJsonPrimitive()) {
                // Other primitive values are copied as string attributes under their own key.
                // Nested objects and arrays are skipped.
                message.setAttribute(entry.getKey(), entry.getValue().getAsString());
            }
        }
        // Image bodies keep the TXT message type but gain url and filename attributes. A null
        // filename is stored as "".
        if ("img".equals(body.getType())) {
            message.setAttribute(EaseConstant.MESSAGE_ATTR_URL, body.getUrl());
            message.setAttribute(EaseConstant.MESSAGE_ATTR_FILENAME, body.getFilename() == null ? "" : body.getFilename());
        }
        return message;
    }
}
