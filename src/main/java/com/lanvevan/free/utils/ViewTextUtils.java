package com.lanvevan.free.utils;

import android.widget.TextView;

/**
 * Sets a TextView's text, treating a null view as nothing to do and null text as "".
 */
public class ViewTextUtils {

    public static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }
}
