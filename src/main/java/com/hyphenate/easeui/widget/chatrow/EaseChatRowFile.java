package com.hyphenate.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * One row of the chat list, drawn by a subclass for its kind of message: onInflatView inflates
 * the row's layout into this view (picking it by message direction), onFindViewById looks up its
 * views and onSetUpView fills them from the message. Sent rows carry an upload progress bar
 * (R.id.progress_bar) and percentage text. A tap on the row runs onBubbleClick.
 */
public abstract class EaseChatRowFile extends LinearLayout {

    protected final LayoutInflater inflater;
    protected final Context context;
    protected final Activity activity;
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    protected ProgressBar progressBar;
    protected TextView percentageView;

    public EaseChatRowFile(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        onInflatView();
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        onFindViewById();
    }

    /**
     * Shows message in this row; rows are only reused for messages of the same kind and direction.
     */
    public void setUpView(EMMessage message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    public EMMessage getMessage() {
        return message;
    }

    /**
     * What a tap on this row does.
     */
    public void onRowClick() {
        onBubbleClick();
    }

    /**
     * The message changed (sent, failed): the list is drawn again.
     */
    protected void onUpdateView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
