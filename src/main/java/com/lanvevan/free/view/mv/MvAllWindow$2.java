package com.lanvevan.free.view.mv;

import com.lanvevan.free.listener.ItemClickListener;

public final class MvAllWindow$2 implements ItemClickListener {
    final MvAllWindow val$window;

    public MvAllWindow$2(MvAllWindow mvAllWindow) {
        this.val$window = mvAllWindow;
    }

    /**
     * Selecting a type clears every other selection, marks this one, and reloads singers from
     * offset 0.
     */
    @Override
    public final void onItemClick(int position) {
        int i;
        for (i = 0; i < this.val$window.typeAdapter.selectedStates.size(); i++) {
            this.val$window.typeAdapter.selectedStates.put(i, false);
        }
        this.val$window.typeAdapter.selectedStates.put(position, true);
        this.val$window.typeAdapter.notifyDataSetChanged();
        this.val$window.presenter.singerParamB = position;
        this.val$window.presenter.requestSinger2(0, "singer_all");
    }
}
