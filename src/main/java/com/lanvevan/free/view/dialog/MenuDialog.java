/*
 * Builds an "add to playlist" dialog in code and routes its results back through the Otto bus. The
 * constructor fills dbManager, mvPresenter and playerPresenter through the application component.
 * show() then loads the "mv" playlists into a MenuAdapter, with a header row that hands off to
 * CreateMenuDialog. A tapped row goes through addTo to MVPresenter.addMvToMenu. Outcomes arrive as
 * CategoryEvent, and playlist changes as PlayStopEvent, while the dialog is registered on the bus:
 * from show() until it is dismissed.
 */
package com.lanvevan.free.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.CategoryEvent;
import com.lanvevan.free.event.PlayStopEvent;
import com.lanvevan.free.listener.ItemClickListener;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.MVPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add to playlist": lists the MV playlists; a tap adds the MV (or, for "MV_LIST", every MV of
 * the list) to that playlist, and the header row opens CreateMenuDialog to make a new playlist
 * with them. show(), showDialog() and showMenu() are the same. Showing needs an Activity: with any
 * other context it throws, and callers fall back to MainActivity.
 */
public class MenuDialog {
    /**
     * Set during the constructor's inject call, so it is ready before show() or a bus event reads
     * playlists.
     */
    DBManager dbManager;
    MVPresenter mvPresenter;
    MvPlayerPresenter playerPresenter;

    private final Context context;
    private final String type;
    /**
     * The single-MV constructor leaves mvEntities null and the list constructor leaves mvEntity
     * null. addTo uses the list whenever it is non-null.
     */
    private final MVEntity mvEntity;
    private final List<MVEntity> mvEntities;
    /**
     * Null until show() runs; dismiss() is a no-op before that.
     */
    private Dialog dialog;
    /**
     * Kept so onMenuChangedEvent can reload the rows. Null before show(), which the handler
     * checks.
     */
    private MenuAdapter adapter;

    public MenuDialog(Context context, MVEntity mvEntity) {
        // A single MV always gets type "mv", which is later passed on to CreateMenuDialog.
        this(context, "mv", mvEntity, null);
    }

    public MenuDialog(Context context, String type, List<MVEntity> mvEntities) {
        this(context, type, null, mvEntities);
    }

    private MenuDialog(Context context, String type, MVEntity mvEntity, List<MVEntity> mvEntities) {
        this.context = context;
        this.type = type;
        this.mvEntity = mvEntity;
        this.mvEntities = mvEntities;
        ((MainApplication) context.getApplicationContext()).appComponent.inject(this);
    }

    /**
     * Throws IllegalStateException when the context is not a running Activity, since a dialog
     * has no window to show in then.
     */
    public void show() {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            throw new IllegalStateException("MenuDialog needs a running Activity, got " + context);
        }
        // Converts 16dp to whole pixels by truncating the float. For example, with a display
        // density of 2.625, 16 × 2.625 = 42.0, giving 42 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.text_light));
        TextView titleView = new TextView(activity);
        titleView.setText(R.string.add_to_menu);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(activity.getResources().getColor(R.color.text_dark));
        titleView.setPadding(padding, padding, padding, padding);
        layout.addView(titleView);

        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // loadMenus never returns null, so the adapter always starts with a list, possibly empty.
        adapter = new MenuAdapter(activity, loadMenus(), R.layout.window_meanu_item, "MENUDIALOG");
        View header = LayoutInflater.from(activity).inflate(R.layout.meanu_head, recyclerView, false);
        // Only the header row's own click is used here; its add_to_menu child is hidden.
        header.findViewById(R.id.add_to_menu).setVisibility(View.GONE);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first triggers the dismiss listener, which unregisters this dialog. The
                // new dialog receives the same type, MV and list.
                dismiss();
                new CreateMenuDialog(context, type, mvEntity, "MENUDIALOG", mvEntities).show();
            }
        });
        adapter.addHeader(header);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast relies on the adapter's items being the Menu objects from loadMenus.
                addTo((Menu) adapter.getItem(position));
            }
        });
        recyclerView.setAdapter(adapter);
        layout.addView(recyclerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(layout);
        // Any dismissal, whether by back, by a tap outside or by dismiss(), unregisters here, so
        // each registration in show() is paired with one removal.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                EventBusHelper.unregister(MenuDialog.this);
            }
        });
        // Registered just before showing, so the CategoryEvent results of a tap reach
        // onCategoryEvent.
        EventBusHelper.register(this);
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    public void showMenu() {
        show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private List<Menu> loadMenus() {
        // Only playlists of type "mv" are listed. A null result becomes an empty list.
        List<Menu> menus = dbManager.getMenuByType("mv");
        return menus == null ? new ArrayList<Menu>() : menus;
    }

    private void addTo(Menu menu) {
        // With a list, addMvToMenu runs once per entity in list order. With neither the list nor a
        // single MV set, a tap does nothing.
        if (mvEntities != null) {
            for (MVEntity entity : mvEntities) {
                mvPresenter.addMvToMenu(menu, entity);
            }
        } else if (mvEntity != null) {
            mvPresenter.addMvToMenu(menu, mvEntity);
        }
    }

    /**
     * 0: added, so the dialog closes; 1: the playlist already holds the MV.
     */
    @com.squareup.otto.Subscribe
    public void onCategoryEvent(CategoryEvent event) {
        // Any other childPosition is ignored and the dialog stays open.
        if (event.childPosition == 0) {
            ToastUtils.show(context.getString(R.string.add_song_succeed), context);
            dismiss();
        } else if (event.childPosition == 1) {
            ToastUtils.show(context.getString(R.string.exists), context);
        }
    }

    /**
     * The playlists changed (one was made or filled): show them again.
     */
    @com.squareup.otto.Subscribe
    public void onMenuChangedEvent(PlayStopEvent event) {
        // Replaces every row with a fresh database read, so a playlist just made or filled shows
        // up.
        if (adapter != null) {
            adapter.clearItems();
            adapter.addItems(loadMenus());
        }
    }

    private static Activity findActivity(Context context) {
        // Walks down the chain of base contexts. Activity is itself a ContextWrapper, so it is
        // found on the way; for example, a theme wrapper around an Activity yields the Activity
        // after one step. The loop ends with null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
