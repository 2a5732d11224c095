/*
 * Finds the title bar, the tab layout and the three region ViewStubs by id in the given root view
 * and assigns them to the activity's fields. A required view that is absent or of the wrong type
 * makes the lookup throw. unbind sets those fields to null and may run once; calling it again
 * throws IllegalStateException.
 */
package com.lanvevan.free.view.discover;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvevan.free.R;
import com.lanvevan.free.view.widget.TitleBar;
import com.lanvevan.free.view.widget.tab.SegmentTabLayout;

public class MvNewPlaylistActivity_ViewBinding<T extends MvNewPlaylistActivity> implements Unbinder {
    protected T target;

    public MvNewPlaylistActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.japanViewStub = Utils.findRequiredViewAsType(source, R.id.japan_view_stub, "field 'japanViewStub'", ViewStub.class);
        target.europeViewStub = Utils.findRequiredViewAsType(source, R.id.europe_view_stub, "field 'europeViewStub'", ViewStub.class);
        target.koreaViewStub = Utils.findRequiredViewAsType(source, R.id.korea_view_stub, "field 'koreaViewStub'", ViewStub.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SegmentTabLayout.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used up, which is the state the check above
        // tests for on a later call.
        this.target = null;

        target.japanViewStub = null;
        target.europeViewStub = null;
        target.koreaViewStub = null;
        target.tabLayout = null;
        target.title_bar = null;
    }
}
