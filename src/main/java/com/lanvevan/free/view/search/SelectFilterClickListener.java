/*
 * Toggles a tag in the select filter, builds the tag filter from the selected tags and starts a
 * new video search. selectFilterAdapter supplies and stores the tags. presenter.tagFilter receives
 * the joined value before VideoSearchEvent(0) is posted.
 */
package com.lanvevan.free.view.search;

import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.SelectTag;
import com.lanvevan.free.event.VideoSearchEvent;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

final class SelectFilterClickListener implements ItemClickListener {

    private final SearchVideoWindow window;

    SelectFilterClickListener(SearchVideoWindow searchVideoWindow) {
        window = searchVideoWindow;
    }

    @Override
    public final void onItemClick(int position) {
        // The cast requires every adapter item to be a SelectTag.
        SelectTag tag = (SelectTag) window.selectFilterAdapter.getItem(position);
        if (tag.isSelect()) {
            tag.setSelect(false);
        } else {
            tag.setSelect(true);
        }
        window.selectFilterAdapter.updateItem(position, tag);
        window.selectFilterAdapter.notifyDataSetChanged();
        List<SelectTag> tags = window.selectFilterAdapter.getTags();
        List<SelectTag> selectList = new ArrayList<>();
        for (SelectTag tag1 : tags) {
            if (tag1.isSelect()) {
                selectList.add(tag1);
            }
        }
        // Only the first two selected tags are sent to the search
        String tagSelectName = null;
        // With no tags selected, tagFilter becomes null. For net values " pop" and "rock " the
        // result is " pop，rock": only the last value is trimmed, and the join uses a full-width
        // comma.
        if (selectList.size() > 0) {
            if (selectList.size() == 1) {
                tagSelectName = selectList.get(0).getNetValue().trim();
            } else {
                tagSelectName = selectList.get(0).getNetValue() + "，" + selectList.get(1).getNetValue().trim();
            }
        }
        window.presenter.tagFilter = tagSelectName;
        EventBusHelper.init();
        EventBusHelper.post(new VideoSearchEvent(0));
        // Tag positions are logged with an offset of 4.
        Analytics.logFilterEvent(position + 4);
    }
}
