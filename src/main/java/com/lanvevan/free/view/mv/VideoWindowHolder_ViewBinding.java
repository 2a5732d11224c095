/*
 * Binds a VideoWindowHolder's row views in the manner of ButterKnife. It stores each required view
 * in the holder's field and gives the more, collect and download icons debouncing listeners that
 * call add, onViewClicked and onDownloadClicked. Only those three clickable views are kept here so
 * that unbind can detach their listeners. unbind nulls the holder's fields and may run only once;
 * a second call throws IllegalStateException.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class VideoWindowHolder_ViewBinding<T extends VideoWindowHolder> implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View moreView;

  private View collectView;

  private View downloadView;

  /**
   * Utils.findRequiredView fails when an id is absent under source, and the quoted text names the
   * field or method in the error.
   */
  public VideoWindowHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_item_title, "field 'titleView'", TextView.class);
    target.subTitleView = Utils.findRequiredViewAsType(source, R.id.mv_item_subtitle, "field 'subTitleView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.music_item_more, "field 'music_item_more' and method 'add'");
    target.music_item_more = Utils.castView(view, R.id.music_item_more, "field 'music_item_more'", ImageView.class);
    moreView = view;
    // The listener calls the final target captured here, so taps keep reaching the holder until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    // Views without handlers are looked up and cast in one step and are not kept in this binding.
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.playIcon, "field 'playIcon'", ImageView.class);
    target.play_foreground = Utils.findRequiredViewAsType(source, R.id.play_foreground, "field 'play_foreground'", ImageView.class);
    target.artistView = Utils.findRequiredViewAsType(source, R.id.mv_item_artist, "field 'artistView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_item_image, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.collect_im, "field 'collectIm' and method 'onViewClicked'");
    target.collectIm = Utils.castView(view, R.id.collect_im, "field 'collectIm'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "field 'downloadIm' and method 'onDownloadClicked'");
    target.downloadIm = Utils.castView(view, R.id.download, "field 'downloadIm'", ImageView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClicked();
      }
    });
    // The progress bar is found by the id downloadingView, the same id the holder's own annotation
    // uses.
    target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloadingView, "field 'downloadingView'", ProgressBar.class);
    target.downloadedIV = Utils.findRequiredViewAsType(source, R.id.downloaded, "field 'downloadedIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // this.target is cleared before the cleanup, so a second call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.subTitleView = null;
    target.music_item_more = null;
    target.playIcon = null;
    target.play_foreground = null;
    target.artistView = null;
    target.imageView = null;
    target.collectIm = null;
    target.downloadIm = null;
    target.downloadingView = null;
    target.downloadedIV = null;

    // Removing the listeners drops their references to the holder, and later taps no longer call
    // it.
    moreView.setOnClickListener(null);
    moreView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
