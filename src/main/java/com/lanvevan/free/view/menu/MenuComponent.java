/*
 * A RecyclerView adapter that inflates mv_item for each MVEntity in data and keeps each entity's
 * select flag in step with selectedData. Callers pass the list through setData, switch edit mode
 * and select all or none, and a row's checkbox change comes back through onItemChecked. Any change
 * of list, mode or bulk selection redraws every row, because each bind rereads the entity's flag
 * and the mode.
 */
package com.lanvevan.free.view.menu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.common.ItemSelectListener;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.RemoteConfigManager;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.view.mv.MvItemViewHolder;
import com.lanvevan.free.view.widget.SearchBarWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * The MV rows of the custom-list and edit-list screens. In edit mode each row shows its checkbox
 * and drag handle; checked rows are collected in selectedData. data and entities are the same
 * list, as are selectedData and selectedEntities: setData keeps the caller's list itself, so a
 * drag that reorders data reorders the caller's list too.
 */
public class MenuComponent extends RecyclerView.Adapter<MvItemViewHolder> implements SearchBarWidget {
    AdPresenter adPresenter;
    RemoteConfigManager remoteConfig;
    MvPlayerPresenter playbackPresenter;

    /**
     * The screen's list source ("custom", "HISTROY", "collection", "downloaded"); rows use it
     * unless mode is set.
     */
    public String fromPage;
    /**
     * "edit" on the edit-list screen.
     */
    public String mode;
    public List<MVEntity> data = new ArrayList<>();
    /**
     * Starts as the same list object as data; setData reassigns both so they stay one list.
     */
    public List<MVEntity> entities = data;
    public List<MVEntity> selectedData = new ArrayList<>();
    /**
     * Alias of selectedData; this class only clears and refills selectedData and never reassigns
     * it, so the alias stays valid.
     */
    public List<MVEntity> selectedEntities = selectedData;

    private final Context context;
    private final ItemSelectListener listener;
    private boolean editMode;

    public MenuComponent(Context context, ItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
        ((MainApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    public void setData(List<MVEntity> list) {
        data = list;
        entities = list;
        // Old selections are dropped and every new entity starts unchecked, so flags left from an
        // earlier screen don't show as ticked.
        selectedData.clear();
        for (MVEntity entity : list) {
            entity.setIsSelect(false);
        }
        notifyDataSetChanged();
    }

    public void setEntities(List<MVEntity> list) {
        setData(list);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        setEditMode(editable);
    }

    public void selectAll(boolean selected) {
        // Clearing first keeps selectedData free of duplicates: selectAll(true) twice on three
        // rows still leaves three entries.
        selectedData.clear();
        for (MVEntity entity : data) {
            entity.setIsSelect(selected);
        }
        if (selected) {
            selectedData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean selected) {
        selectAll(selected);
    }

    @Override
    public void onItemChecked(RecyclerView.ViewHolder holder, boolean checked) {
        int position = holder.getAdapterPosition();
        // getAdapterPosition gives -1 (NO_POSITION) while the row is being laid out or removed;
        // such a callback is ignored.
        if (position < 0 || position >= data.size()) {
            return;
        }
        MVEntity entity = data.get(position);
        entity.setIsSelect(checked);
        // Remove before a possible add, so checking an already checked row does not list it twice.
        selectedData.remove(entity);
        if (checked) {
            selectedData.add(entity);
        }
    }

    @Override
    public MvItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mv_item, parent, false);
        // mode wins over fromPage: mode "edit" with fromPage "custom" gives "edit", and both null
        // give an empty string.
        String sourceType = mode != null ? mode : fromPage != null ? fromPage : "";
        return new MvItemViewHolder(view, null, this, data, sourceType, listener);
    }

    @Override
    public void onBindViewHolder(MvItemViewHolder holder, int position) {
        MVEntity entity = data.get(position);
        holder.bind(entity);
        holder.setChecked(entity.getIsSelect(), false);
        // Visibility is set on every bind, which is why setEditMode must redraw all rows for a
        // mode change to show.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.item_edit.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
