/*
 * Supplies three pages to a ViewPager, titled from the string resources in TITLES. instantiateItem
 * builds a page on its first request and caches it in pages. destroyItem only detaches the view,
 * so a page scrolled back into range is re-added with its earlier state. createPage chooses the
 * layout by position: 0 the player, 1 the play list, and any other position the related list. Each
 * page is bound, injected or set up before it is returned.
 */
package com.lanvevan.free.view.floating;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.view.mv.MvListAdapter;

/**
 * Pages of the floating window's tab strip: the player controls, the current playlist and the
 * related videos. Each page is inflated and set up once; the pager keeps all three.
 */
public class FloatingTabAdapter extends PagerAdapter {

    /**
     * getCount and getPageTitle both come from this array, and createPage's switch follows its
     * order. A fourth entry would fall to the default branch and get the related layout.
     */
    private static final int[] TITLES = {R.string.floating_tab_player, R.string.play_list, R.string.floating_tab_related};

    private final Context context;
    /**
     * Page cache indexed by position, sized to match TITLES.
     */
    private final View[] pages = new View[TITLES.length];

    public FloatingTabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside TITLES throws ArrayIndexOutOfBoundsException.
        return context.getString(TITLES[position]);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view is its own key object, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (pages[position] == null) {
            pages[position] = createPage(container, position);
        }
        View page = pages[position];
        // A cached page may still be attached, and adding a view that already has a parent throws
        // IllegalStateException, so it is only re-added when detached.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the cache keeps it for reuse.
        container.removeView((View) object);
    }

    private View createPage(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (position) {
            case 0:
                // Inflated without attaching, so instantiateItem does the adding. The cast fails
                // if the layout's root is not a FloatingPlayerWindow.
                FloatingPlayerWindow playerWindow = (FloatingPlayerWindow) inflater.inflate(R.layout.floating_player_window, container, false);
                // Binding comes first because the next two steps rely on bound views such as
                // videoControlView.
                ButterKnife.bind(playerWindow);
                ((MainApplication) context.getApplicationContext()).appComponent.inject(playerWindow);
                playerWindow.videoControlView.initialize(false);
                return playerWindow;
            case 1:
                FloatingPlayListWindow playListWindow = (FloatingPlayListWindow) inflater.inflate(R.layout.floating_play_list_window, container, false);
                playListWindow.setup();
                return playListWindow;
            default:
                FloatingRelatedWindow relatedWindow = (FloatingRelatedWindow) inflater.inflate(R.layout.floating_related_window, container, false);
                setupRelatedWindow(relatedWindow);
                return relatedWindow;
        }
    }

    /**
     * Nothing else sets up the related page: it binds and injects here, and plays its rows through
     * FloatingRelatedWindowItemListener. It registers on the bus itself while attached.
     */
    private void setupRelatedWindow(FloatingRelatedWindow window) {
        // Binding must precede the lines below, since recyclerMV is a bound view.
        ButterKnife.bind(window);
        ((MainApplication) context.getApplicationContext()).appComponent.inject(window);
        window.layoutManager = new LinearLayoutManager(context);
        window.recyclerMV.setLayoutManager(window.layoutManager);
        window.mvAdapter = new MvListAdapter(context);
        window.mvAdapter.setListType("floating_related");
        window.mvAdapter.searchAdapter = new FloatingRelatedWindowItemListener(window);
        window.recyclerMV.setAdapter(window.mvAdapter);
    }
}
