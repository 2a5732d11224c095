/*
 * Inbox screen listing the messages held by NotificationPresenter. It shows an empty-state text
 * when that list has nothing in it. initViews injects the presenter and builds the list adapter
 * over the presenter's message store. bindData and each BackPressEvent from the bus re-check the
 * list, so the empty text follows changes to it.
 */
package com.lanvevan.free.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.event.BackPressEvent;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.view.messages.MessageAdapter;
import com.squareup.otto.Subscribe;

/**
 * The inbox: the push messages NotificationPresenter keeps, newest first. A tap marks a message
 * read and opens it.
 */
public class MessagesActivity extends BaseActivity {

    /**
     * Set by the injection in initViews; it is null until then.
     */
    NotificationPresenter messagePresenter;

    RecyclerView recyclerView;
    TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_messages;
    }

    @Override
    public void initViews() {
        // Must run before the adapter is built below, because that line reads messagePresenter.
        getAppComponent().inject(this);
        findViewById(R.id.messages_back).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.messages_empty);
        recyclerView = (RecyclerView) findViewById(R.id.messages_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given both the presenter's message store and the presenter, so the list
        // and the empty check read the same data.
        recyclerView.setAdapter(new MessageAdapter(this, R.layout.message_item, messagePresenter.getMessageAdapter(), messagePresenter));
    }

    @Override
    public void bindData() {
        updateEmpty();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.messages_back) {
            finish();
        }
    }

    void updateEmpty() {
        // The empty text is visible only when the message list has no entries; otherwise it is
        // hidden so the list shows.
        emptyView.setVisibility(messagePresenter.getMessageAdapter().messages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Posted when the message list changes.
     */
    @Subscribe
    public void onMessagesChanged(BackPressEvent event) {
        // Re-checks on every bus event, so the text reappears when the last message goes away.
        updateEmpty();
    }
}
