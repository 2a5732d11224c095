/*
 * Shows one keyword per row in a RecyclerView, keeping its own copy of the items and letting each
 * subclass choose an item's text through keyword. Rows are inflated from the layout given to the
 * constructor. clearItems and addItems change the copy and redraw every row. A tap on a row is
 * passed to the ItemClickListener as the row's current adapter position, which the caller can turn
 * back into an item through getItem.
 */
package com.lanvevan.free.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.listener.ItemClickListener2;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of keywords, one a row, for the search window's history and suggestions.
 */
abstract class KeywordListAdapter<T> extends RecyclerView.Adapter<KeywordListAdapter.Holder> implements ItemClickListener2 {

    private final LayoutInflater inflater;
    private final List<T> items = new ArrayList<>();
    private final int layoutRes;
    private final int textId;
    private ItemClickListener listener;

    /**
     * The rows are copied from items, so the caller may clear or refill its own list freely.
     * textId is the row's TextView, unless the row is a TextView itself.
     */
    KeywordListAdapter(Context context, List<T> items, int layoutRes, int textId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.textId = textId;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * Called for the item of each row as that row is bound, so its result is what the row's
     * TextView shows.
     */
    abstract String keyword(T item);

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the copy and redraws every row, not just the new ones.
     */
    public void addItems(List<T> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(layoutRes, parent, false), textId);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(keyword(items.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so the index stays right after
                // rows move; NO_POSITION, which a row being removed reports, is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView, int textId) {
            super(itemView);
            text = itemView instanceof TextView ? (TextView) itemView
                    : (TextView) itemView.findViewById(textId);
        }
    }
}
