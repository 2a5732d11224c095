/*
 * Shows a list of MV entries in edit mode and lets the user select rows, queue them to play next,
 * add them to a playlist, or confirm removal of one. The list arrives either as a serialized extra
 * from start() or, for the "custom" source, is reloaded through the presenter by the id of a Menu
 * passed under "playlist". onCreate builds a MenuComponent adapter in "edit" mode, and the click
 * and bus handlers then read its entities and selectedEntities. Bus events keep the rows current:
 * an ItemSelectEvent redraws one row or all of them, and an MvEntityEvent asks for confirmation
 * before dropping a row.
 */
package com.lanvevan.free.view.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.common.ItemSelectListener;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MvEntityEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditMvListActivity extends BaseActivity {
    private static final String TAG = EditMvListActivity.class.getSimpleName();
    @BindView(R.id.play_im)
    ImageView playIm;
    @BindView(R.id.custom_mv_list_window)
    LinearLayout customMvListWindow;
    @BindView(R.id.play_tv)
    TextView play_tv;
    @BindView(R.id.next_play)
    TextView nextPlay;
    @BindView(R.id.add_to_play_list)
    TextView addToPlayList;
    @BindView(R.id.custom_mv_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.custom_edit_container)
    View editContainer;
    @BindView(R.id.custom_manage)
    TextView manageView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.select_view)
    View select_view;
    @BindView(R.id.play_view)
    LinearLayout playView;
    @Inject
    MvPlaylistPresenter mvMenuPresenter;
    /**
     * Rows shown by the adapter; replaced in onCreate for the "custom" source and shrunk by
     * onMvDeletedEvent.
     */
    List<MVEntity> mvEntityList;
    @BindView(R.id.custom_select_all)
    CheckBox selectAll;
    /**
     * Source tag from the "from" extra; it picks the load path in onCreate and is passed to the
     * player as the playlist's origin.
     */
    private String fromSource;
    private MenuComponent adapter;
    private Menu playlistMenu;

    /**
     * Launches the screen only for a non-empty list, so a null or empty list does nothing and logs
     * no analytics event. The entities are copied into an ArrayList because the Bundle stores them
     * as one Serializable, which the List type alone does not guarantee.
     */
    public static void start(Context context, String title, String from, List<MVEntity> mvEntities) {
        if (mvEntities != null && mvEntities.size() > 0) {
            Intent intent = new Intent(context, EditMvListActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("name", title);
            Bundle bundle = new Bundle();
            bundle.putSerializable("mvEntityList", new ArrayList<>(mvEntities));
            intent.putExtras(bundle);
            context.startActivity(intent);
            Analytics.trackEditMvList(from);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplicationContext()).appComponent.inject(this);
        // The inject call just above must run before the "custom" branch below calls
        // mvMenuPresenter.
        titleBar.setTitle(getIntent().getStringExtra("name"));
        mvEntityList = (ArrayList<MVEntity>) getIntent().getSerializableExtra("mvEntityList");
        fromSource = getIntent().getStringExtra("from");
        // For "custom", the passed list is ignored and the rows are loaded by the playlist id
        // instead; without a "playlist" extra, setup stops here, before the adapter is created.
        if ("custom".equals(fromSource)) {
            playlistMenu = (Menu) getIntent().getSerializableExtra("playlist");
            if (playlistMenu == null) return;
            long listId = playlistMenu.getMenuId();
            mvEntityList = mvMenuPresenter.loadMvs(listId);
        }
        // The drag callback is left empty, so rows are not reordered from this screen.
        adapter = new MenuComponent(this, new ItemSelectListener() {
            @Override
            public void startDrag(RecyclerView.ViewHolder holder) {

            }
        });
        adapter.mode = "edit";
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // Edit controls appear only when there are rows: the manage label reads done with the
        // finish icon, the select-all bar shows and the play-all row is hidden.
        if (mvEntityList != null && !mvEntityList.isEmpty()) {
            showEntities();
            manageView.setText(R.string.done);
            adapter.setEditable(true);
            editContainer.setVisibility(View.VISIBLE);
            select_view.setVisibility(View.VISIBLE);
            playView.setVisibility(View.GONE);
            Drawable edit = getResources().getDrawable(R.mipmap.icon_edit);
            Drawable finish = getResources().getDrawable(R.mipmap.icon_finish);
            manageView.setCompoundDrawablesWithIntrinsicBounds(finish, null, null, null);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_mv_list;
    }

    /**
     * Wired by the binding class to custom_manage, which reads done in edit mode, so a tap closes
     * the screen.
     */
    @OnClick
    public void onEditClick() {
        finish();
    }

    @OnClick(R.id.custom_select_all_text)
    public void onSelectAllClick() {
        new StringBuilder().append("onSelectAllClick checked:").append(selectAll.isChecked());
        // Applies the checkbox's current state to every row; a tap on the checkbox itself arrives
        // after it has toggled, while a tap on the label text leaves the checkbox unchanged.
        adapter.setAllSelected(selectAll.isChecked());
    }

    @OnClick
    public void onViewClicked(View view) {
        // Selection is read from the adapter; playerPresenter is inherited, since this class does
        // not declare it.
        List<MVEntity> selectedEntities = adapter.selectedEntities;
        switch (view.getId()) {
            case R.id.play_view:
                List<MVEntity> entities = adapter.entities;
                if (entities != null && entities.size() > 0) {
                    // Plays every adapter row from index 0, passing the source as the playlist's
                    // origin.
                    playerPresenter.setPlaylist(entities, 0, fromSource);
                    playerPresenter.showPlayer(EditMvListActivity.this, true);
                }
                break;
            case R.id.next_play:
                if (selectedEntities != null && selectedEntities.size() > 0) {
                    // Queues each selected MV in the order of selectedEntities; with 3 selected,
                    // addToNext runs 3 times and one success toast follows.
                    for (MVEntity mv : selectedEntities) {
                        playerPresenter.addToNext(mv);
                    }
                    ToastUtils.showToast(this.getResources().getString(R.string.add_to_next_succeed), EditMvListActivity.this);
                } else {
                    ToastUtils.showToast(this.getResources().getString(R.string.add_to_next_fail), EditMvListActivity.this);
                }
                break;
            case R.id.add_to_play_list:
                if (selectedEntities != null && selectedEntities.size() > 0) {
                    // The dialog receives the selected list; an empty selection shows the same
                    // failure message as next_play.
                    new MenuDialog(EditMvListActivity.this, "MV_LIST", selectedEntities).show();
                } else {
                    ToastUtils.showToast(this.getResources().getString(R.string.add_to_next_fail), EditMvListActivity.this);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and the Menu key is swallowed; both report the key as handled,
        // and only other keys reach the default handling.
        boolean handle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    @com.squareup.otto.Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {
        // A negative position means the whole list changed, as with the -1 that MenuWindow posts
        // after refreshing its menus; a non-negative one redraws only that row.
        int selectedPos = event.selectedPosition;
        if (selectedPos < 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(selectedPos);
        }
    }

    private void showEntities() {
        adapter.setEntities(mvEntityList);
        // Builds a label from the current size, e.g. 12 rows give play_all + "(" + 12 + song +
        // ")".
        play_tv.setText(getString(R.string.play_all) + "(" + this.mvEntityList.size() + getResources().getString(R.string.song) + ")");
    }

    /**
     * A row's Delete, confirmed, drops it from the passed list only: that list is not stored.
     */
    @com.squareup.otto.Subscribe
    public void onMvDeletedEvent(final MvEntityEvent event) {
        new AlertDialog.Builder(this).setTitle(R.string.confirm_delete_title)
                .setMessage(R.string.confirm_delete_content).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                // remove relies on MVEntity equality to find the row; showEntities then rebuilds
                // the label with the new count.
                mvEntityList.remove(event.mvEntity);
                showEntities();
            }
        }).show();
    }
}
