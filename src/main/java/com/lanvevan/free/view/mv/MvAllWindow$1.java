package com.lanvevan.free.view.mv;

import com.lanvevan.free.listener.ItemClickListener;

public final class MvAllWindow$1 implements ItemClickListener {
    final MvAllWindow val$window;

    public MvAllWindow$1(MvAllWindow mvAllWindow) {
        this.val$window = mvAllWindow;
    }

    /**
     * Selecting a nationality clears every other selection, marks this one, and reloads singers
     * from offset 0.
     */
    @Override
    public final void onItemClick(int position) {
        int i;
        for (i = 0; i < this.val$window.nationalityAdapter.selectedStates.size(); i++) {
            this.val$window.nationalityAdapter.selectedStates.put(i, false);
        }
        this.val$window.nationalityAdapter.selectedStates.put(position, true);
        this.val$window.nationalityAdapter.notifyDataSetChanged();
        this.val$window.presenter.singerParamA = position;
        this.val$window.presenter.requestSinger2(0, "singer_all");
    }
}
