package com.lanvevan.free.view.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchWindow$8 implements TextWatcher {
    final SearchWindow window;

    SearchWindow$8(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change clears the pending flag first. Emptied text leaves it false, so lookups
        // already queued do nothing.
        window.searchPending = false;
        if (s.length() != 0) {
            window.searchPending = true;
            // The handler checks the flag when this message arrives 300 ms later.
            window.handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The delete icon is shown here but not hidden on empty text. The delete click handles
        // hiding it.
        if (!TextUtils.isEmpty(s)) {
            window.deleteIm.setVisibility(View.VISIBLE);
        } else {
            window.scrollQueriesToTop();
        }

    }
}
