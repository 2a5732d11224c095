/*
 * Row holder that keeps the data binding of a message row, created from the row view and used by
 * MessageAdapter.convert.
 */
package com.lanvevan.free.view.messages;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvevan.free.databinding.MessageItemBinding;

public class MessageViewHolder extends BaseViewHolder {
    MessageItemBinding binding;

    public MessageViewHolder(View view) {
        super(view);
        binding = (MessageItemBinding) DataBindingUtil.bind(view);
    }
}
