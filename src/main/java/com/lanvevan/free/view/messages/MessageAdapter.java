/*
 * Shows notification messages in a list whose rows come from the items of a shared
 * MessageListAdapter observable. Any property change reported by that observable redraws the whole
 * list. Each row is filled through its data binding, and the row's image is either loaded from the
 * message's URL or set to a placeholder. A tap marks the message as clicked through the presenter,
 * redraws that row, logs an analytics event and then asks the presenter to open the message.
 */
package com.lanvevan.free.view.messages;

import android.content.Context;
import android.databinding.Observable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvevan.free.R;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.presenter.NotificationPresenter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.viewmodel.MessageListAdapter;

public class MessageAdapter extends BaseQuickAdapter<NotificationMessageEntity, MessageViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    private Context context;
    private MessageListAdapter messages;

    private NotificationPresenter presenter;

    public MessageAdapter(Context context, int layoutResId, MessageListAdapter messages, NotificationPresenter presenter) {
        // Rows are read from messages.items, so the callback registered below is what keeps the
        // screen in step when that observable changes.
        super(R.layout.message_item, messages.items);
        this.context = context;
        this.messages = messages;
        this.presenter = presenter;
        this.messages.addOnChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public final void onPropertyChanged(Observable sender, int arg) {
                // The property id is ignored, so any change rebinds every row.
                notifyDataSetChanged();
            }
        });
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(MessageViewHolder holder, NotificationMessageEntity msg) {
        holder.binding.setMessage(msg);
        String url = msg.getImageUrl();
        loadImage(context, url, holder.binding.image);
        // Forces the binding to apply now rather than on the next frame, so a reused row never
        // shows the previous message's values.
        holder.binding.executePendingBindings();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NotificationMessageEntity data = getData().get(position);
        // Runs before notifyItemChanged so that the row is rebound after the presenter has acted
        // on the entity.
        presenter.markClicked(data);
        notifyItemChanged(position);
        AnalyticsLogger.logEvent("push_msg_clicked_from_mailbox");
        presenter.openMessage(data);
    }

    /**
     * A null or empty URL sets the placeholder directly; otherwise the same placeholder is handed
     * to the loader.
     */
    private void loadImage(Context context, String url, ImageView imageview) {
        if (StringUtils.isNotEmpty(url)) {
            ImageLoader.getInstance().load(context, url, imageview, R.mipmap.pic_message);
        } else {
            imageview.setImageResource(R.mipmap.pic_message);
        }
    }
}
