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

import java.util.ArrayList;
import java.util.List;

/**
 * The dropdown of suggestions for the text being typed, one keyword a row.
 */
public class SearchHistoryAdapter2 extends RecyclerView.Adapter<SearchHistoryAdapter2.QueryHolder> implements ItemClickListener2 {

    private final LayoutInflater inflater;
    private final List<String> items = new ArrayList<>();
    private final int layoutRes;
    private ItemClickListener listener;

    /**
     * The rows are copied from queries, so the caller may clear or refill its own list freely.
     */
    public SearchHistoryAdapter2(Context context, List<String> queries, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        if (queries != null) {
            items.addAll(queries);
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

    public void addItems(List<String> queries) {
        items.addAll(queries);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public QueryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QueryHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final QueryHolder holder, int position) {
        holder.text.setText(items.get(position));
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

    static class QueryHolder extends RecyclerView.ViewHolder {
        final TextView text;

        QueryHolder(View itemView) {
            super(itemView);
            text = itemView instanceof TextView ? (TextView) itemView
                    : (TextView) itemView.findViewById(R.id.query_text);
        }
    }
}
