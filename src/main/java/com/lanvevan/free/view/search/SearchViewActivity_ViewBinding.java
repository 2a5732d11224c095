/*
 * Connects SearchViewActivity's two fields to their views by id, failing if either is missing or
 * of the wrong type, and clears them again in unbind.
 */
package com.lanvevan.free.view.search;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;

public class SearchViewActivity_ViewBinding<T extends SearchViewActivity> implements Unbinder {

    protected T target;

    public SearchViewActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.search_window = Utils.findRequiredViewAsType(view, R.id.search_window, "field 'search_window'", SearchWindow.class);
        target.searchEdit = Utils.findRequiredViewAsType(view, R.id.searchEt, "field 'searchEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and returns without doing anything.
        if (target == null) {
            return;
        }
        target.search_window = null;
        target.searchEdit = null;
        this.target = null;
    }

}
