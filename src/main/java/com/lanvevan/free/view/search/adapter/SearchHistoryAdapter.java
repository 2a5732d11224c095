package com.lanvevan.free.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.listener.ItemClickListener2;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.model.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved search history, newest first as the database returns it, one keyword a row.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> implements ItemClickListener2 {

    private final LayoutInflater inflater;
    private final List<SearchList> items = new ArrayList<>();
    private final int layoutRes;
    private ItemClickListener listener;

    /**
     * The rows are copied from history; the window refills them through clearItems and addItems
     * from the database it passes here.
     */
    public SearchHistoryAdapter(Context context, List<SearchList> history, int layoutRes, DBManager dbManager) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        if (history != null) {
            items.addAll(history);
        }
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<SearchList> history) {
        items.addAll(history);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        holder.text.setText(items.get(position).getKeyword());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HistoryHolder(View itemView) {
            super(itemView);
            text = itemView instanceof TextView ? (TextView) itemView
                    : (TextView) itemView.findViewById(R.id.history_text);
        }
    }
}
