/*
 * Connects a SearchWindow's view fields to the views under a given root and wires the search box's
 * editor action back to the window. The constructor looks up each view by resource id, stores it
 * in the matching target field and installs an editor-action listener on the search EditText.
 * unbind reverses this by nulling every field and removing that listener. The binding holds the
 * target and the search view only from construction until unbind, and unbind may run once.
 */
package com.lanvevan.free.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.PagerScrollView;
import com.lanvevan.free.view.widget.TagFlowLayout;
import com.lanvevan.free.view.widget.tab.SegmentTabLayout;

public class SearchWindow_ViewBinding<T extends SearchWindow> implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Kept so that unbind can still reach the search box to detach its listener after
   * target.searchEdt has been nulled.
   */
  private View searchEtView;

  public SearchWindow_ViewBinding(final T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is absent under source or the view is not
    // of the given class, so a layout missing any of these views fails here at bind time rather
    // than later.
    target.arrowIm = Utils.findRequiredViewAsType(source, R.id.arrowIm, "field 'arrowIm'", ImageView.class);
    target.arrowLayout = Utils.findRequiredViewAsType(source, R.id.arrow_layout, "field 'arrowLayout'", LinearLayout.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.historyRv, "field 'historyRv'", RecyclerView.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    // The search box is fetched as a plain View first because the same reference is both cast into
    // searchEdt and used to attach the listener.
    View view = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEdt' and method 'onEditAction'");
    target.searchEdt = Utils.castView(view, R.id.searchEt, "field 'searchEdt'", EditText.class);
    this.searchEtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Forwards the action to the window's onEditAction with the view cast to EditText; the
        // boolean it returns tells TextView whether the action was consumed.
        return target.onEditAction(Utils.castParam(p0, "onEditorAction", 0, "onEditAction", 0, EditText.class), p1, p2);
      }
    });
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.searchTv, "field 'searchTv'", TextView.class);
    target.deleteIm = Utils.findRequiredViewAsType(source, R.id.deleteIm, "field 'deleteIm'", ImageView.class);
    target.search_window = Utils.findRequiredViewAsType(source, R.id.search_window, "field 'search_window'", SearchWindow.class);
    target.searchTagLayout = Utils.findRequiredViewAsType(source, R.id.searchTagLayout, "field 'searchTagLayout'", PagerScrollView.class);
    // searchListLayout is stored as a plain View, so no type check is made for it.
    target.searchListLayout = Utils.findRequiredView(source, R.id.searchListLayout, "field 'searchListLayout'");
    target.reverLayout = Utils.findRequiredViewAsType(source, R.id.reverLayout, "field 'reverLayout'", RelativeLayout.class);
    target.revernationTv = Utils.findRequiredViewAsType(source, R.id.revernationTv, "field 'revernationTv'", TextView.class);
    target.queries_recycler = Utils.findRequiredViewAsType(source, R.id.queries_recycler, "field 'queries_recycler'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.search_song = Utils.findRequiredViewAsType(source, R.id.search_song_window, "field 'search_song'", SearchSongWindow.class);
    target.search_mv = Utils.findRequiredViewAsType(source, R.id.search_video_window, "field 'search_mv'", SearchVideoWindow.class);
    target.search_album = Utils.findRequiredViewAsType(source, R.id.search_album_window, "field 'search_album'", SearchAlbumWindow.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
    target.video_filter = Utils.findRequiredViewAsType(source, R.id.video_filter, "field 'video_filter'", LinearLayout.class);
    target.play_list_order_filter = Utils.findRequiredViewAsType(source, R.id.play_list_order_filter, "field 'play_list_order_filter'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the window from referring to its views after unbind; the search box
    // listener is removed last, through searchEtView.
    target.arrowIm = null;
    target.arrowLayout = null;
    target.historyRv = null;
    target.searchLayout = null;
    target.searchEdt = null;
    target.searchTv = null;
    target.deleteIm = null;
    target.search_window = null;
    target.searchTagLayout = null;
    target.searchListLayout = null;
    target.reverLayout = null;
    target.revernationTv = null;
    target.queries_recycler = null;
    target.back = null;
    target.mFlowLayout = null;
    target.search_song = null;
    target.search_mv = null;
    target.search_album = null;
    target.tabLayout = null;
    target.video_filter = null;
    target.play_list_order_filter = null;

    ((TextView) searchEtView).setOnEditorActionListener(null);
    searchEtView = null;
  }
}
