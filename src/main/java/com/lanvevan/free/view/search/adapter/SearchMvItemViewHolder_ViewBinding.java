/*
 * Wires one list row's views to a SearchMvItemViewHolder with ButterKnife. The constructor finds
 * each required view in the row and stores it in the holder's field, and it sets click handlers on
 * three of those views. unbind reverses all of this. The binding keeps the three clickable views
 * so that unbind can detach their listeners, and it keeps the target only while bound.
 */
package com.lanvevan.free.view.search.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

/**
 * Binds the mv_item row to SearchMvItemViewHolder. music_item_more opens the popup through add(),
 * collect_im calls onViewClicked() and download calls onDownloadClicked().
 */
public class SearchMvItemViewHolder_ViewBinding<T extends SearchMvItemViewHolder> implements Unbinder {
  protected T target;
  private View collectView;
  private View moreView;
  private View downloadView;

  public SearchMvItemViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the row or the view has another
    // type, so the row layout must contain every id used here with the matching view class.
    target.artistView = Utils.findRequiredViewAsType(source, R.id.mv_item_artist, "field 'artistView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_item_image, "field 'imageView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_item_title, "field 'titleView'", TextView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
    // The view is looked up once and kept twice: cast, in the holder's field, and raw, in
    // collectView for unbind.
    View view = Utils.findRequiredView(source, R.id.collect_im, "field 'collectIm' and method 'onViewClicked'");
    target.collectIm = Utils.castView(view, R.id.collect_im, "field 'collectIm'", ImageView.class);
    collectView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first, so a
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.itemIcon = Utils.findRequiredViewAsType(source, R.id.itemIcon, "field 'itemIcon'", CardView.class);
    view = Utils.findRequiredView(source, R.id.music_item_more, "field 'music_item_more' and method 'add'");
    target.music_item_more = Utils.castView(view, R.id.music_item_more, "field 'music_item_more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.add();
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
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.mv_item_subtitle, "field 'subTitleView'", LinearLayout.class);
    target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloadingView, "field 'downloadingView'", ProgressBar.class);
    target.downloadedIV = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'downloadedIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag and is cleared first, so a second unbind reaches the
    // exception instead of clearing the fields again.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.artistView = null;
    target.imageView = null;
    target.titleView = null;
    target.playIcon = null;
    target.collectIm = null;
    target.itemIcon = null;
    target.music_item_more = null;
    target.downloadIm = null;
    target.progressView = null;
    target.progressBar = null;
    target.subTitleView = null;
    target.downloadingView = null;
    target.downloadedIV = null;

    // Each anonymous listener captures target, so removing them keeps the row's views from holding
    // the holder and stops a later click from reaching it.
    collectView.setOnClickListener(null);
    collectView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
