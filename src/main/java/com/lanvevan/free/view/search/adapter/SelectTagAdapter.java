/*
 * Shows tag chips in a RecyclerView straight from the list it is given, without copying it, so
 * getTags hands back that same list. Each bind sets the chip's selected state and text color from
 * the tag's select flag. A tap only reports the current adapter position to the ItemClickListener.
 * The caller changes a tag through updateItem, which replaces the list entry and redraws just that
 * chip.
 */
package com.lanvevan.free.view.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.entity.SelectTag;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.listener.ItemClickListener2;

import java.util.List;

/**
 * A row of multi-choice tag chips. Each chip is drawn from its tag's own select flag, which the
 * click listener toggles.
 */
public class SelectTagAdapter extends RecyclerView.Adapter<SelectTagAdapter.TagHolder> implements ItemClickListener2 {

    private final LayoutInflater inflater;
    private final List<SelectTag> tags;
    private final int layoutRes;
    private ItemClickListener listener;

    public SelectTagAdapter(Context context, List<SelectTag> tags, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference. A null list gives zero rows in getItemCount, but getItem
        // and updateItem then throw.
        this.tags = tags;
        this.layoutRes = layoutRes;
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public Object getItem(int position) {
        return tags.get(position);
    }

    public void updateItem(int position, SelectTag tag) {
        tags.set(position, tag);
        notifyItemChanged(position);
    }

    public List<SelectTag> getTags() {
        return tags;
    }

    @Override
    public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(final TagHolder holder, int position) {
        SelectTag tag = tags.get(position);
        holder.text.setText(tag.getTitle());
        // Selection and color are both set on every bind, so a recycled chip never keeps the
        // previous tag's look.
        holder.itemView.setSelected(tag.isSelect());
        holder.text.setTextColor(holder.itemView.getResources()
                .getColor(tag.isSelect() ? R.color.theme_red : R.color.text_dark));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at tap time; NO_POSITION, which a chip being removed
                // reports, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TagHolder(View itemView) {
            super(itemView);
            text = itemView instanceof TextView ? (TextView) itemView
                    : (TextView) itemView.findViewById(R.id.tag_text);
        }
    }
}
