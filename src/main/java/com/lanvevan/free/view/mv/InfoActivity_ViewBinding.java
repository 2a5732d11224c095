/*
 * Looks up the title bar by id for InfoActivity when constructed, and sets it back to null on
 * unbind.
 */
package com.lanvevan.free.view.mv;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.TitleBar;

public class InfoActivity_ViewBinding<T extends InfoActivity> implements Unbinder {
    protected T target;

    public InfoActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
    }
}
