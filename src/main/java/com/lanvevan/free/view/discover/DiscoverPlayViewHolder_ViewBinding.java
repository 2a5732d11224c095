/*
 * Wires a DiscoverPlayViewHolder to its item layout. It looks up the title and image views by id,
 * stores them in the holder's fields, and sends clicks on the item container to onItemClick.
 * unbind reverses this and may run only once; a second call throws IllegalStateException.
 */
package com.lanvevan.free.view.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class DiscoverPlayViewHolder_ViewBinding<T extends DiscoverPlayViewHolder> implements Unbinder {
    protected T target;

    private View itemContainer;

    public DiscoverPlayViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.mv_item_title, "field 'titleView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.mv_item_image, "field 'imageView'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mv_item_container, "method 'onItemClick'");
        itemContainer = view;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap reaches
        // onItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onItemClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.imageView = null;

        // The container is kept in its own field so its listener can still be cleared here after
        // the holder's view fields have been set to null.
        itemContainer.setOnClickListener(null);
        itemContainer = null;
    }
}
