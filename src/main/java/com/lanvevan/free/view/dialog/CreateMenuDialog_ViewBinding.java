/*
 * Binds a CreateMenuDialog to its inflated layout by storing the name field, the two buttons and
 * the counter view in the target's fields. No clicks are wired here, because show() sets those
 * listeners itself. unbind() clears the four fields and throws if it is called twice.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;

public class CreateMenuDialog_ViewBinding<T extends CreateMenuDialog> implements Unbinder {
    protected T target;

    public CreateMenuDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.editMenuName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_menu_name, "field 'editMenuName'",
                EditText.class);
        target.btn_neg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btn_neg'", TextView.class);
        target.btn_pos = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.positive, "field 'btn_pos'", TextView.class);
        target.numberTv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.number, "field 'numberTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null first, so a repeated unbind() fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editMenuName = null;
        target.btn_neg = null;
        target.btn_pos = null;
        target.numberTv = null;
    }
}
