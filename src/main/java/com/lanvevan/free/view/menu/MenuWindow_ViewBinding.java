/*
 * Assigns the panel's view fields from the inflated layout and wires the collection and downloaded
 * rows to their click methods; unbind reverses both. Views are looked up by id and cast to each
 * field's type, and the two clickable rows are also kept in private fields so their listeners can
 * be removed later. The history row and create_play_list are bound only as fields; their click
 * listeners are set in MenuWindow.init().
 */
package com.lanvevan.free.view.menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.presenter.BannerView;

public class MenuWindow_ViewBinding<T extends MenuWindow> implements Unbinder {
    /**
     * Panel being bound; it becomes null once unbind has run.
     */
    protected T target;
    /**
     * The two rows given listeners, retained only so unbind can detach them.
     */
    private View collectItemTarget;
    private View downloadedItemTarget;

    /**
     * Every lookup is required, so a layout missing any of these ids throws here with the quoted
     * field name in the message.
     */
    public MenuWindow_ViewBinding(T target, View source) {
        this.target = target;
        target.recyclerFM = Utils.findRequiredViewAsType(source, R.id.recyclerFM, "field 'recyclerFM'", RecyclerView.class);
        // The mv playlist list is found under the id recycler, whose name does not match the
        // field's.
        target.recyclerMv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerMv'", RecyclerView.class);
        target.musicItemAvatar = Utils.findRequiredViewAsType(source, R.id.music_item_avatar, "field 'musicItemAvatar'", ImageView.class);
        target.albumShade = Utils.findRequiredViewAsType(source, R.id.album_shade, "field 'albumShade'", ImageView.class);
        target.musicItemTitle = Utils.findRequiredViewAsType(source, R.id.music_item_title, "field 'musicItemTitle'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.collectAvatar = Utils.findRequiredViewAsType(source, R.id.collect_avatar, "field 'collectAvatar'", ImageView.class);
        target.collectCount = Utils.findRequiredViewAsType(source, R.id.collect_count, "field 'collectCount'", TextView.class);
        target.downloaded_count = Utils.findRequiredViewAsType(source, R.id.downloaded_count, "field 'downloaded_count'", TextView.class);
        // collect_item calls onCollectionClicked, which opens the collection list.
        // DebouncingOnClickListener ignores repeat taps until the main thread re-enables it.
        View view = Utils.findRequiredView(source, R.id.collect_item, "field 'collectItem' and method 'onCollectionClicked'");
        target.collectItem = Utils.castView(view, R.id.collect_item, "field 'collectItem'", RelativeLayout.class);
        this.collectItemTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollectionClicked();
            }
        });
        target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.collectionRecycler = Utils.findRequiredViewAsType(source, R.id.collection_recycler, "field 'collectionRecycler'", RecyclerView.class);
        target.create_play_list = Utils.findRequiredViewAsType(source, R.id.create_play_list, "field 'create_play_list'", TextView.class);
        // All three banners must exist in the layout, even though MenuWindow shows banner_view2
        // only on wide screens.
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BannerView.class);
        target.banner_view1 = Utils.findRequiredViewAsType(source, R.id.banner_view1, "field 'banner_view1'", BannerView.class);
        target.banner_view2 = Utils.findRequiredViewAsType(source, R.id.banner_view2, "field 'banner_view2'", BannerView.class);
        target.history_item = Utils.findRequiredViewAsType(source, R.id.history_item, "field 'history_item'", RelativeLayout.class);
        // downloaded_item stays bound even while MenuWindow hides it; its taps call
        // onDownloadedClicked.
        view = Utils.findRequiredView(source, R.id.downloaded_item, "field 'downloadedItem' and method 'onDownloadedClicked'");
        target.downloadedItem = Utils.castView(view, R.id.downloaded_item, "field 'downloadedItem'", RelativeLayout.class);
        this.downloadedItemTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDownloadedClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the panel holding no views.
        target.recyclerFM = null;
        target.recyclerMv = null;
        target.musicItemAvatar = null;
        target.albumShade = null;
        target.musicItemTitle = null;
        target.count = null;
        target.collectAvatar = null;
        target.collectCount = null;
        target.downloaded_count = null;
        target.collectItem = null;
        target.lineView = null;
        target.collectionRecycler = null;
        target.create_play_list = null;
        target.banner_view = null;
        target.banner_view1 = null;
        target.banner_view2 = null;
        target.history_item = null;
        target.downloadedItem = null;

        // Detaching the listeners removes the views' references back to the panel through their
        // callbacks.
        collectItemTarget.setOnClickListener(null);
        collectItemTarget = null;
        downloadedItemTarget.setOnClickListener(null);
        downloadedItemTarget = null;
    }
}
