package com.lanvevan.free.view.search;

import android.view.View;

import com.lanvevan.free.R;
import com.lanvevan.free.utils.DisplayUtils;

final class SearchWindow$11 implements View.OnClickListener {
    final SearchWindow window;

    SearchWindow$11(SearchWindow searchWindow) {
        window = searchWindow;
    }

    @Override
    public final void onClick(View v2) {
        // Toggles the filter panels. Opening resets every pane's scroll first and flips the arrow
        // up. Closing goes through hideFilter, which turns the arrow back down.
        if(window.filterShown){
            window.resetScroll();
            window.play_list_order_filter.setVisibility(View.VISIBLE);
            window.video_filter.setVisibility(View.VISIBLE);
            DisplayUtils.playAnimation(window.play_list_order_filter, R.anim.top_in);
            DisplayUtils.playAnimation(window.video_filter, R.anim.top_in);

            window.arrowIm.setImageResource(R.mipmap.icon_arrow_up);
            window.filterShown=false;
        }else {
            window.filterShown = true;
            window.hideFilter();
        }
    }
}
