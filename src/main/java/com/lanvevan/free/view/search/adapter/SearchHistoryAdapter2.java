package com.lanvevan.free.view.search.adapter;

import android.content.Context;

import com.lanvevan.free.R;

import java.util.List;

/**
 * The dropdown of suggestions for the text being typed, one keyword a row.
 */
public class SearchHistoryAdapter2 extends KeywordListAdapter<String> {

    public SearchHistoryAdapter2(Context context, List<String> queries, int layoutRes) {
        super(context, queries, layoutRes, R.id.query_text);
    }

    @Override
    String keyword(String item) {
        return item;
    }
}
