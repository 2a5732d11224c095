package com.lanvevan.free.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.entity.NotificationMessageEntity;

/**
 * Binding of the message_item layout, written by hand in the shape the data binding compiler
 * gives: the views with ids as fields, the variable "message", and executePendingBindings writing
 * the message's title and description into the row. The picture is loaded by the adapter.
 */
public class MessageItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView title;
    public final TextView description;
    private NotificationMessageEntity message;

    public MessageItemBinding(View root) {
        super(null, root, 0);
        image = (ImageView) root.findViewById(R.id.image);
        title = (TextView) root.findViewById(R.id.title);
        description = (TextView) root.findViewById(R.id.description);
    }

    public void setMessage(NotificationMessageEntity message) {
        this.message = message;
    }

    @Override
    protected void executeBindings() {
        NotificationMessageEntity message = this.message;
        title.setText(message == null ? null : message.getTitle());
        description.setText(message == null ? null : message.getDescription());
    }
}
