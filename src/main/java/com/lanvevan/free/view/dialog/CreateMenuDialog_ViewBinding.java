package com.lanvevan.free.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvevan.free.R;

/**
 * Assigns CreateMenuDialog's package-private fields, so it must stay in the same package. The ids
 * edit_menu_name, cancel, positive and number must exist in the source view.
 */
public class CreateMenuDialog_ViewBinding<T extends CreateMenuDialog> implements Unbinder {
    protected T target;

    public CreateMenuDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.editMenuName = butterknife.a.b_2.a(source, R.id.edit_menu_name, "field 'editMenuName'",
                EditText.class);
        target.btn_neg = butterknife.a.b_2.a(source, R.id.cancel, "field 'btn_neg'", TextView.class);
        target.btn_pos = butterknife.a.b_2.a(source, R.id.positive, "field 'btn_pos'", TextView.class);
        target.numberTv = butterknife.a.b_2.a(source, R.id.number, "field 'numberTv'", TextView.class);
    }
}
