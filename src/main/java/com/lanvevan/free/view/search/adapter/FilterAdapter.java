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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of single-choice filter chips. The chips whose position maps to true in selectedStates are
 * drawn selected; the click listener decides what a tap selects and then redraws the row.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ChipHolder> implements ItemClickListener2 {

    /**
     * Position to selected flag. Callers may replace the map; a missing key reads as unselected.
     */
    public Map<Integer, Boolean> selectedStates = new HashMap<>();

    private final LayoutInflater inflater;
    private final List<String> titles;
    private final int layoutRes;
    private ItemClickListener listener;

    public FilterAdapter(Context context, List<String> titles, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.titles = titles;
        this.layoutRes = layoutRes;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChipHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChipHolder holder, int position) {
        holder.text.setText(titles.get(position));
        Boolean selected = selectedStates.get(position);
        holder.setSelected(selected != null && selected);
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
        return titles == null ? 0 : titles.size();
    }

    /**
     * One chip: the row's TextView (the root itself, or R.id.tag_text inside it).
     */
    static class ChipHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ChipHolder(View itemView) {
            super(itemView);
            text = itemView instanceof TextView ? (TextView) itemView
                    : (TextView) itemView.findViewById(R.id.tag_text);
        }

        void setSelected(boolean selected) {
            itemView.setSelected(selected);
            text.setTextColor(itemView.getResources().getColor(selected ? R.color.theme_red : R.color.text_dark));
        }
    }
}
