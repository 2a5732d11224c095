/*
 * Butter Knife binding for SearchSongWindow. The constructor finds the required RecyclerView
 * song_list in the source view and stores it in songList, and unbind clears that field. unbind may
 * run once; a second call throws IllegalStateException.
 */
package com.lanvevan.free.view.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class SearchSongWindow_ViewBinding<T extends SearchSongWindow> implements Unbinder {
  protected T target;

  public SearchSongWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.songList = Utils.findRequiredViewAsType(source, R.id.song_list, "field 'songList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.songList = null;
  }
}
