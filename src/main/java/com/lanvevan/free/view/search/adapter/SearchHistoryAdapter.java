package com.lanvevan.free.view.search.adapter;

import android.content.Context;

import com.lanvevan.free.R;
import com.lanvevan.free.model.SearchList;
import com.lanvevan.free.model.db.DBManager;

import java.util.List;

/**
 * The saved search history, newest first as the database returns it, one keyword a row.
 */
public class SearchHistoryAdapter extends KeywordListAdapter<SearchList> {

    /**
     * The window refills the rows through clearItems and addItems from the database it passes here.
     */
    public SearchHistoryAdapter(Context context, List<SearchList> history, int layoutRes, DBManager dbManager) {
        super(context, history, layoutRes, R.id.history_text);
    }

    @Override
    String keyword(SearchList item) {
        return item.getKeyword();
    }
}
