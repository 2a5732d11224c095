package com.lanvevan.free.adapter;

import android.view.View;

/**
 * An adapter that can show a header view above its rows.
 */
public interface HeaderAddable {
    void addHeader(View header);
}
