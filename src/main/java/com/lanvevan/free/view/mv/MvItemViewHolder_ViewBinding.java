/*
 * Connects MvItemViewHolder's fields to the views in its row layout and routes four icon clicks to
 * its handler methods. The constructor looks up each view by id in the source view, checks its
 * type and assigns it to the holder's package-visible field. The menu icon, checkbox, collect icon
 * and download icon also get debounced listeners that call onAddClick, onCheckBoxClick,
 * onViewClicked and onDownloadClicked. Those four views are kept in private fields so that unbind
 * can detach their listeners after nulling every holder field.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class MvItemViewHolder_ViewBinding<T extends MvItemViewHolder> implements Unbinder {
    /**
     * Holder whose fields this object fills. unbind sets it to null, which also marks the binding
     * as cleared.
     */
    protected T target;
    /**
     * The four clickable views are kept only so unbind can remove their listeners.
     */
    private View moreView;
    private View checkBoxView;
    private View collectView;
    private View downloadView;

    /**
     * Each lookup uses the quoted description in its error if the view is missing or has the wrong
     * type, so the layout must contain every one of these ids.
     */
    public MvItemViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_item_title, "field 'titleView'", TextView.class);
        target.subTitleView = Utils.findRequiredViewAsType(source, R.id.mv_item_subtitle, "field 'subTitleView'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_item_image, "field 'imageView'", ImageView.class);
        // For clickable views the raw view is fetched once, cast into the holder field and kept,
        // and the listener goes on that same view.
        View view = Utils.findRequiredView(source, R.id.music_item_more, "field 'menuView' and method 'onAddClick'");
        target.menuView = Utils.castView(view, R.id.music_item_more, "field 'menuView'", ImageView.class);
        moreView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens one popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onAddClick();
            }
        });
        target.more_layout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
        target.artistView = Utils.findRequiredViewAsType(source, R.id.mv_item_artist, "field 'artistView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mv_item_checkbox, "field 'checkBox' and method 'onCheckBoxClick'");
        target.checkBox = Utils.castView(view, R.id.mv_item_checkbox, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCheckBoxClick();
            }
        });
        target.item_edit = Utils.findRequiredViewAsType(source, R.id.item_edit, "field 'item_edit'", ImageView.class);
        target.rank_tv = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rank_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect_im, "field 'collectIm' and method 'onViewClicked'");
        target.collectIm = Utils.castView(view, R.id.collect_im, "field 'collectIm'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "field 'downloadIm' and method 'onDownloadClicked'");
        target.downloadIm = Utils.castView(view, R.id.download, "field 'downloadIm'", ImageView.class);
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onDownloadClicked();
            }
        });
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressView'", TextView.class);
        target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloadingView, "field 'downloadingView'", ProgressBar.class);
        target.downloadedIV = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'downloadedIV'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Nulling target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.subTitleView = null;
        target.imageView = null;
        target.menuView = null;
        target.more_layout = null;
        target.artistView = null;
        target.checkBox = null;
        target.item_edit = null;
        target.rank_tv = null;
        target.collectIm = null;
        target.downloadIm = null;
        target.progressView = null;
        target.downloadingView = null;
        target.downloadedIV = null;
        target.progressBar = null;

        // Removing the listeners stops the views from calling back into a holder whose fields are
        // now null.
        moreView.setOnClickListener(null);
        moreView = null;
        checkBoxView.setOnClickListener(null);
        checkBoxView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
    }
}
