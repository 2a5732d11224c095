/*
 * Binds a list of Menu objects to RecyclerView rows, with adapter position 0 taken by the header
 * view when one is set. Every position mapping subtracts headerCount(), so list index and adapter
 * position differ by one with a header and are equal without. The adapter keeps its own copy of
 * the menus, changed only through clearItems and addItems, each of which redraws the whole list.
 * dbManager is filled by the application's Dagger component in the constructor and is used while
 * binding to count a menu's MVs.
 */
package com.lanvevan.free.view.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.adapter.HeaderAddable;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.listener.ItemClickListener2;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist (Menu) rows: icon, name and the number of MVs, with an optional header row above them.
 * Clicks report the menu's index in the list, not counting the header, so getItem(index) gives
 * the tapped Menu.
 */
public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderAddable, ItemClickListener2 {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MENU = 1;

    /**
     * Not private because Dagger field injection cannot set private fields; it is set in the
     * constructor by appComponent.inject.
     */
    DBManager dbManager;

    private final Context context;
    private final List<Menu> menus = new ArrayList<>();
    private final int layoutRes;
    private View header;
    private ItemClickListener listener;

    public MenuAdapter(Context context, List<Menu> menus, int layoutRes, String source) {
        this.context = context;
        this.layoutRes = layoutRes;
        // A null list starts the adapter empty; the entries are copied, so later changes to the
        // caller's list do not show here.
        if (menus != null) {
            this.menus.addAll(menus);
        }
        ((MainApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    @Override
    public void addHeader(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes an index into the menus, not an adapter position: with a header, adapter position p is
     * getItem(p - 1).
     */
    public Object getItem(int position) {
        return menus.get(position);
    }

    public void clearItems() {
        menus.clear();
        notifyDataSetChanged();
    }

    /**
     * addAll throws NullPointerException on a null list.
     */
    public void addItems(List<Menu> items) {
        menus.addAll(items);
        notifyDataSetChanged();
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header only position 0 is TYPE_HEADER; without one headerCount() is 0 and no
        // position is.
        return position < headerCount() ? TYPE_HEADER : TYPE_MENU;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Wraps the single header view, which is set whenever this type is asked for because
            // getItemViewType only returns it then.
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new MenuHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows have nothing to bind.
        if (!(viewHolder instanceof MenuHolder)) {
            return;
        }
        final MenuHolder holder = (MenuHolder) viewHolder;
        // E.g. with a header, adapter position 3 binds menus.get(2).
        Menu menu = menus.get(position - headerCount());
        holder.title.setText(menu.getName());
        // The stored count, or the number of MVs the database holds for the menu when unset.
        long count = menu.getCount() > 0 || menu.getMenuId() == null ? menu.getCount()
                : dbManager.getMvCountByMenuId(menu.getMenuId());
        // For example a stored count of 0 with a menu id shows the database count, while 0 with a
        // null id shows 0; the number is joined straight onto the song string.
        holder.count.setText(count + context.getString(R.string.song));
        if (StringUtils.isNotEmpty(menu.getIcon())) {
            ImageLoader.getInstance().load(context, menu.getIcon(), holder.avatar, R.mipmap.pic_default);
        } else {
            holder.avatar.setImageResource(R.mipmap.pic_default);
        }
        // The more button is hidden in every row.
        holder.more.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays right after rows move; the header
                // and NO_POSITION (-1) give a negative value and are ignored.
                int pos = holder.getAdapterPosition() - headerCount();
                if (listener != null && pos >= 0) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row when a header is set.
        return menus.size() + headerCount();
    }

    /**
     * Looks up the row's views once per inflated row; the ids must exist in layoutRes or the
     * fields end up null.
     */
    static class MenuHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView title;
        final TextView count;
        final View more;

        MenuHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.music_item_avatar);
            title = (TextView) itemView.findViewById(R.id.music_item_title);
            count = (TextView) itemView.findViewById(R.id.count);
            more = itemView.findViewById(R.id.moreIm);
        }
    }
}
