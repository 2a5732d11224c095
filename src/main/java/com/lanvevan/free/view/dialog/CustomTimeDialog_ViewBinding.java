/*
 * Binds a CustomTimeDialog to its layout by storing the time input and the two buttons in the
 * target's fields. Each lookup fails with an exception if its id is absent or the view has another
 * type. unbind() clears the fields and throws when called a second time.
 */
package com.lanvevan.free.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;

public class CustomTimeDialog_ViewBinding<T extends CustomTimeDialog> implements Unbinder {
    protected T target;

    public CustomTimeDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.edit_time = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'edit_time'", EditText.class);
        target.btn_neg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cancel, "field 'btn_neg'", TextView.class);
        target.btn_pos = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.positive, "field 'btn_pos'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_time = null;
        target.btn_neg = null;
        target.btn_pos = null;
    }
}
