/*
 * Shows a list of MVs from one of four sources, picked by the "from" extra: "HISTROY", "custom",
 * "collection" or "downloaded". The screen lets the user reorder items by dragging, switch into an
 * edit mode, select and delete items, and play or queue them. start packs the Menu and source into
 * an Intent. onCreate injects dependencies, reads the extras, wires the adapter and the drag
 * helper, starts the load and registers on the event bus. Loaded lists come back through
 * onMvListLoadedEvent, which sorts them and fills the adapter. onStop writes the current order
 * back using the storage for that source, and fromPage, adapter, mvList and browsing are shared
 * across all of these steps.
 */
package com.lanvevan.free.view.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.ItemSelectEvent;
import com.lanvevan.free.event.MvEntityEvent;
import com.lanvevan.free.event.MvEntityHolderEvent;
import com.lanvevan.free.event.MvListEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.common.ItemSelectListener;
import com.lanvevan.free.helper.MvItemTouchCallback;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.presenter.LoadHistoryTask;
import com.lanvevan.free.presenter.LoadMvsTask;
import com.lanvevan.free.presenter.MvPlaylistPresenter;
import com.lanvevan.free.presenter.player.FavoriteListRunnable;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.widget.TitleBar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomMvListActivity extends BaseActivity implements ItemSelectListener {

    private static final String TAG = CustomMvListActivity.class.getSimpleName();
    @BindView(R.id.custom_manage) TextView manageView;
    @BindView(R.id.custom_mv_recycler) RecyclerView recyclerView;
    @BindView(R.id.custom_edit_container) View editContainer;
    @BindView(R.id.custom_select_all)  CheckBox selectAll;
    @BindView(R.id.custom_delete_text) TextView custom_delete_text;
    @BindView(R.id.title_bar) TitleBar titleBar;
    @BindView(R.id.play_tv) TextView play_tv;
    @BindView(R.id.select_view) View select_view;
    @BindView(R.id.play_view) LinearLayout playView;

    MvPlaylistPresenter presenter;

    private MenuComponent adapter;
    private ItemTouchHelper itemTouchHelper;
    private String fromPage;
    private Menu menu;

    /**
     * True while browsing and false in edit mode. It is flipped by onEditClick and by the back
     * key.
     */
    private boolean browsing = true;

    /**
     * Holds the last list delivered by onMvListLoadedEvent. onStop persists only when it is
     * non-null and non-empty.
     */
    private List<MVEntity> mvList;

    /**
     * Does nothing when menu is null. Otherwise it passes the name, the serializable Menu and the
     * source tag, and logs the page open only after the activity has been launched.
     */
    public static void start( Context context, Menu menu,
                              String fromPage){

        if(menu!=null){
            Intent intent = new Intent( context, CustomMvListActivity.class);
            intent.putExtra("name", menu.getName());
            intent.putExtra("playlist", menu);
            intent.putExtra("from", fromPage);
            context.startActivity(intent);

            Analytics.logPageOpen(fromPage);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start-trace timestamps are recorded before the super call, in this method as well as
        // in onStart and onResume below.
        AppStartTrace.setLauncherActivityOnCreateTime("com.lanvevan.free.view.menu.CustomMvListActivity");
        super.onCreate(savedInstanceState);
        ((MainApplication) getApplicationContext()).appComponent.inject(this);
        custom_delete_text.setVisibility(View.VISIBLE);
        fromPage=getIntent().getStringExtra("from");
        titleBar.setTitle(getIntent().getStringExtra("name"));
        menu = (Menu) getIntent().getSerializableExtra("playlist");

        // With no Menu extra, the adapter stays null and nothing loads or registers. Every click
        // handler checks adapter != null for that reason.
        if (menu != null ){

        adapter = new MenuComponent(this, this);

        adapter.fromPage = fromPage;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        MvItemTouchCallback itemTouchCallback = new MvItemTouchCallback(adapter);

        itemTouchHelper = new ItemTouchHelper(itemTouchCallback);

        // attach the touch helper to the list, detaching it from any previous one
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // The loads report back as bus events handled by this activity's @Subscribe methods, not
        // as return values.
        loadMvList();
        EventBusHelper.getBus();
        EventBusHelper.register(this);
       }
    }

    /**
     * fromPage must be non-null, because equals is called on it directly. History and custom lists
     * load on new threads and the collection loads through the player presenter's runnable.
     * Downloaded MVs load on the calling thread, and any other tag loads nothing.
     */
    private void loadMvList() {

        if(fromPage.equals("HISTROY")){
            long menuId = menu.getMenuId();

            new Thread(new LoadHistoryTask(presenter,menuId)).start();

        } else if("custom".equals(fromPage)){

            long menuId = menu.getMenuId();

            new Thread(new LoadMvsTask(presenter,menuId)).start();

        } else if(fromPage.equals("collection")){
            new Thread(new FavoriteListRunnable(playerPresenter)).start();

        }  else if(fromPage.equals("downloaded")){
            presenter.loadDownloadedMvs();
        }

    }

    @Override
    protected final String getAdPlacement() {
        return "custommvlist";
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Collections save their order through the converted collection records. Downloaded items
        // get their list position as orderIndex and are written in one transaction. Any other
        // source saves the adapter's current list into the menu.
        if(mvList!=null && !mvList.isEmpty() && adapter!=null ){
            if(fromPage.equals("collection")){

                playerPresenter.saveCollectionOrder(MvConverter.mvEntitiesToCollections(mvList));

            }else if(fromPage.equals("downloaded")){

                // The position is stored as a string. Three items get "0", "1" and "2", which the
                // comparator below parses back into numbers.
                for (int i = 0; i <= mvList.size() - 1; i++) {
                    mvList.get(i).setOrderIndex("" + i);
                }
                playerPresenter.database.getMVEntityDao().insertOrReplaceInTx(mvList);
            }else{
               presenter.updateMvList(menu, adapter.data);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_edit_mv_list;
    }

    
    @OnClick(R.id.custom_manage)
    public void onEditClick() {
        if(adapter != null) {
            // A visible edit container sets browsing true and leaves editing. A hidden container
            // sets it false and enters editing, so each click toggles.
            browsing = editContainer.getVisibility() == View.VISIBLE;
            new StringBuilder("onEditClick isEditMode:").append(browsing);
            setBrowsing(browsing);
        }
    }

    
    /**
     * The checkbox state is read after the click, so the adapter follows whatever the box now
     * shows. The label next to the box is also routed here.
     */
    @OnClick(R.id.custom_select_all)
    public void onSelectAllClick() {
        if(adapter != null) {
            new StringBuilder("onSelectAllClick checked:").append(selectAll.isChecked());
            adapter.selectAll(selectAll.isChecked());
        }
    }

    
    /**
     * selectedData may be empty, and showDeleteConfirm handles that case with a toast.
     */
    @OnClick(R.id.custom_delete_text)
    public void onDeleteClick() {
        if(adapter != null) {
            List<MVEntity> allData = adapter.data;
            List<MVEntity> editData = adapter.selectedData;
            new StringBuilder("onDeleteClick editData:").append(editData.size()).append(" allData.size:").append(allData.size());
            showDeleteConfirm(allData, editData);
        }
    }

    
    @OnClick(R.id.back)
    public void onBackClick() {
        finish();
    }

    /**
     * A request from elsewhere to delete one MV reuses the same confirmation dialog, with a
     * one-item selection.
     */
    @Subscribe
    public void onMvDeletedEvent(MvEntityEvent event) {
        if(adapter != null) {
            List<MVEntity> allData = adapter.data;
            List<MVEntity> editData = new ArrayList<>();
            editData.add(event.mvEntity);
            showDeleteConfirm(allData, editData);
        }
    }

    /**
     * An empty selection gets a toast instead of the dialog. On OK, the items are removed from
     * allData in place, and allData is the adapter's own list. The change is then saved per
     * source, selection is cleared, and the count label is rebuilt, so 5 items minus 2 selected
     * gives play_all + "(3" + song + ")".
     */
    private void showDeleteConfirm(final List<MVEntity> allData, final List<MVEntity> editData) {

        if(editData.size() > 0) {

            new AlertDialog.Builder(this).setTitle(R.string.confirm_delete_title)
                    .setMessage(R.string.confirm_delete_content).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // removeAll matches items with MVEntity.equals.
                    allData.removeAll(editData);
                    if(fromPage.equals("collection")){
                        playerPresenter.database.getCollectionDao().deleteInTx(MvConverter.mvEntitiesToCollections(editData));
                        EventBusHelper.getBus();
                        // Posting -1 makes onRefreshCollectionEvent reload the whole list,
                        // including in this activity.
                        EventBusHelper.post(new ItemSelectEvent(-1));
                    }else if(fromPage.equals("downloaded")){
                       downloadPresenter.removeDownloads(editData);
                    }
                    else{
                        presenter.updateMvList(CustomMvListActivity.this.menu, allData);
                    }
                    CustomMvListActivity.this.adapter.setData(allData);
                    CustomMvListActivity.this.adapter.selectAll(false);
                    CustomMvListActivity.this.play_tv.setText(CustomMvListActivity.this.getString(R.string.play_all)+"("+allData.size()+CustomMvListActivity.this.getResources().getString(R.string.song)+")");
                }
            }).show();
        } else {
            ToastUtils.show(getResources().getString(R.string.add_to_next_fail), this);
        }
    }

    /**
     * play_view plays the full list from index 0 under the "custom" tag and opens the player.
     * next_play queues the selected items in selection order. add_to_play_list opens the menu
     * picker. The last two show a toast when nothing is selected.
     */
    @OnClick({R.id.play_view, R.id.next_play, R.id.add_to_play_list})
    public void onViewClicked(View view) {
        if(adapter != null) {
            List<MVEntity> editData = adapter.selectedData;
            switch(view.getId()) {
                case R.id.play_view:
                    List<MVEntity> allData = adapter.data;
                    if(allData!=null && allData.size()>0){
                        playerPresenter.setPlaylist(allData, 0, "custom");
                        playerPresenter.openPlayer(this, true);
                    }
                    break;
                case R.id.next_play:
                    if(editData!=null && editData.size()>0){
                        for (MVEntity mvEntity : editData) {
                            playerPresenter.addToNext(mvEntity);
                        }
                        ToastUtils.show(getResources().getString(R.string.add_to_next_succeed), this);
                    }else{
                        ToastUtils.show(getResources().getString(R.string.add_to_next_fail), this);
                    }
                    break;

                case R.id.add_to_play_list:
                    if(editData!=null && editData.size()>0){
                        new MenuDialog(this, "MV_LIST", editData).show();
                    }else{
                        ToastUtils.show(getResources().getString(R.string.add_to_next_fail), this);
                    }
                    break;
            }
        }
    }

    /**
     * In edit mode, back only returns to browsing and reports the key as unhandled without calling
     * super. While browsing, it finishes the activity. The menu key is consumed and ignored.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!browsing) {
                setBrowsing(true);
                browsing = true;
            } else {
                finish();
                result = true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * All edit-mode UI is driven from this one flag. The edit container and select bar show only
     * while editing, the play bar only while browsing, and the adapter gets the inverse flag.
     */
    private void setBrowsing(boolean browsing) {

        manageView.setText(browsing ? R.string.edit : R.string.done);

        adapter.setEditMode(!browsing);

        editContainer.setVisibility(browsing ? View.GONE : View.VISIBLE);

        select_view.setVisibility(browsing?View.GONE:View.VISIBLE);

        playView.setVisibility(browsing?View.VISIBLE:View.GONE);

        Drawable editIcon = getResources().getDrawable(R.mipmap.icon_edit);
        Drawable finishIcon =getResources().getDrawable(R.mipmap.icon_finish);

        manageView.setCompoundDrawablesWithIntrinsicBounds(browsing?editIcon:finishIcon,null,null,null);
    }

    /**
     * The adapter calls this through ItemSelectListener. History lists never start a drag, so they
     * can't be reordered.
     */
    @Override
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {

        if(!fromPage.equals("HISTROY")){
            itemTouchHelper.startDrag(viewHolder);
        }
     }
    /**
     * A null or empty list is stored but leaves the adapter and label unchanged. Non-history lists
     * are sorted by their numeric orderIndex, and history keeps the order it was delivered in.
     */
    @Subscribe
    public void onMvListLoadedEvent(MvListEvent event) {
        mvList = event.mvEntities;

        if(mvList!=null && !mvList.isEmpty() && adapter!=null ){
            play_tv.setText(getString(R.string.play_all)+"("+mvList.size()+getResources().getString(R.string.song)+")");

            // The unbraced if covers only the sort, and setData below runs for every source.
            if(!fromPage.equals("HISTROY"))
            Collections.sort(mvList, new Comparator() {
                public final int compare(Object first, Object second) {
                    MVEntity firstEntity = (MVEntity) first;
                    MVEntity secondEntity = (MVEntity) second;
                    int difference= 0;
                    try{
                        // The comparison is numeric, so "2" vs "10" gives 2 - 10 = -8 and "2"
                        // sorts first. An index that fails to parse makes the pair compare as
                        // equal.
                        difference = Integer.parseInt(firstEntity.getOrderIndex()) - Integer.parseInt(secondEntity.getOrderIndex());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return difference;
                }

                public final boolean equals(Object obj) {
                    return false;
                }
            });

            adapter.setData(mvList);
        }

    }
    /*
    * A negative position reloads the whole list, otherwise only that item is refreshed.
    * */
    @Subscribe
    public void onRefreshCollectionEvent(ItemSelectEvent event) {

        if(event.selectedPosition<0){

            loadMvList();

            // loadMvList is asynchronous for most sources, so this redraws the current data now.
            // The new list arrives later through onMvListLoadedEvent.
            adapter.notifyDataSetChanged();

        }else{
            adapter.notifyItemChanged(event.selectedPosition);
        }


    }

    /**
     * 刷新已下载的页面
     * */
    @Subscribe
    public void onDownloadedChangedEvent(MvEntityHolderEvent event){
        // Any MvEntityHolderEvent triggers a reload, whatever its contents. Screens for the other
        // sources ignore it.
        if("downloaded".equals(fromPage)){
            presenter.loadDownloadedMvs();
        }
    }
    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.lanvevan.free.view.menu.CustomMvListActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.lanvevan.free.view.menu.CustomMvListActivity");
        super.onStart();
    }
}
