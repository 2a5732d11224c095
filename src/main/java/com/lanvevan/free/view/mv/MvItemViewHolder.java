/*
 * Renders one music-video row and keeps its download, collect and selection controls in step with
 * the app's state. bind fills the title, thumbnail, subtitle, chart rank and icons from an
 * MVEntity, and points the row click at either the adapter or playMv. The sourceType string from
 * the constructor picks which icons, popup entries and progress views a row shows. Because the
 * constructor registers the holder on the event bus, progress, download-state and settings events
 * re-run refreshState and updateDownloadProgress for the bound entity. The icon click handlers
 * reached through MvItemViewHolder_ViewBinding send choices to the injected presenters, a
 * MenuDialog or the bus.
 */
package com.lanvevan.free.view.mv;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.common.ItemSelectListener;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.DownloadedEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.DownloadProgressEvent;
import com.lanvevan.free.event.MvEntityEvent;
import com.lanvevan.free.event.SettingsChangedEvent;
import com.lanvevan.free.presenter.AdPresenter;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DisplayUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.menu.MenuComponent;
import com.lanvevan.free.view.search.adapter.SearchAdapter;
import com.lanvevan.free.view.widget.PlayPopupWindow;
import com.lanvevan.free.view.widget.SearchBarWidget;
import com.lanvevan.free.youtubeplayer.TimeFormatter;

import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;

public class MvItemViewHolder extends BaseViewHolder2 {
    private static final String TAG = MvItemViewHolder.class.getSimpleName();
    /**
     * Page kind, compared against literals such as "collection", "Oricon", "Billboard", "Mnet",
     * "custom", "edit" and "downloaded". It decides rank badges, popup contents, collect-icon
     * visibility and whether download progress is tracked.
     */
    public String sourceType;

    @BindView(R.id.mv_item_title)
    TextView titleView;

    @BindView(R.id.mv_item_subtitle)
    LinearLayout subTitleView;

    @BindView(R.id.mv_item_image)
    ImageView imageView;

    @BindView(R.id.music_item_more)
    ImageView menuView;

    @BindView(R.id.more_layout)
    public LinearLayout more_layout;

    @BindView(R.id.mv_item_artist)
    TextView artistView;

    @BindView(R.id.mv_item_checkbox)
    public CheckBox checkBox;

    @BindView(R.id.item_edit)
    public ImageView item_edit;

    @BindView(R.id.rank_tv)
    TextView rank_tv;

    @BindView(R.id.collect_im)
    ImageView collectIm;

    @BindView(R.id.download)
    ImageView downloadIm;

    @BindView(R.id.progress)
    TextView progressView;

    @BindView(R.id.downloadingView)
    ProgressBar downloadingView;

    @BindView(R.id.downloaded)
    ImageView downloadedIV;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * The three presenters are filled by appComponent.inject in the constructor; this class never
     * assigns them.
     */
    MvPlayerPresenter playerPresenter;
    AdPresenter adPresenter;
    DownloadPresenter downloadPresenter;

    /**
     * Null when built with the three-argument constructor; the edit handle's touch listener calls
     * startDrag on it.
     */
    ItemSelectListener selectionListener;
    private MVEntity mvEntity;
    /**
     * True only when the last bind received a different entity. The snippet block in bind runs
     * only then, so rebinding the same entity skips reloading the image and text.
     */
    private boolean entityChanged;
    /**
     * Full list this row belongs to; playMv hands it to the player as the playlist.
     */
    private List<MVEntity> mvList;

    /**
     * No adapter, widget or listener, so a row click falls through to playMv.
     */
    public MvItemViewHolder(View itemView, List<MVEntity> list, String sourceType) {
        this(itemView, null, null, list, sourceType, null);
    }

    public MvItemViewHolder(View itemView, SearchAdapter adapter, SearchBarWidget widget, List<MVEntity> list,
                            String sourceType, ItemSelectListener listener) {
        // The adapter and widget fields read later in this class are inherited.
        super(itemView, adapter, widget);
        this.mvList = list;
        this.sourceType = sourceType;
        selectionListener = listener;
        // Views are bound before injection and bus registration, so any later call finds the
        // fields set.
        ButterKnife.bind(this, itemView);
        ((MainApplication) itemView.getContext().getApplicationContext())
                .appComponent.inject(this);

        EventBusHelper.init();
        // Registration is what lets the three @Subscribe methods below receive download and
        // settings events.
        EventBusHelper.register(this);
    }

    @Override
    public final void bind(Object object) {
        new StringBuilder().append(object).append(".update");
        if (object instanceof MVEntity) {
            // Same reference or equal entity keeps the old field and clears entityChanged; only
            // the state refresh at the end of bind then runs.
            if (object != this.mvEntity && !object.equals(this.mvEntity)) {
                this.mvEntity = (MVEntity) object;
                entityChanged = true;
            } else {
                entityChanged = false;
            }
            if (sourceType.equals("collection")) {
                menuView.setImageResource(R.mipmap.icon_more);
            }
            // Chart sources number their rows from layout position. For example, position 2 shows
            // "3" on the top badge and position 3 shows "4" on the other badge.
            if ("Oricon".equals(sourceType) || "Billboard".equals(sourceType)
                    || "Mnet".equals(sourceType)) {
                rank_tv.setVisibility(View.VISIBLE);
                rank_tv.setText("" + (getLayoutPosition() + 1));
                if (getLayoutPosition() <= 2) {
                    rank_tv.setBackgroundResource(R.mipmap.bg_ranking_1);
                } else {
                    rank_tv.setBackgroundResource(R.mipmap.bg_ranking_2);
                }
            } else {
                rank_tv.setVisibility(View.GONE);
            }
            // The listener reads the mvEntity field when clicked, so it always acts on the entity
            // bound at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (adapter != null) {
                        adapter.onItemClick(MvItemViewHolder.this, mvEntity);
                    } else {
                        playMv();
                    }
                }
            });
            // Only this block depends on the snippet, and it runs only for a newly bound entity.
            if (mvEntity.getSnippet() != null && entityChanged) {
                item_edit.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            selectionListener.startDrag(MvItemViewHolder.this);
                        }
                        // Returning false leaves the touch unconsumed, so the edit icon still gets
                        // its normal handling after the drag starts.
                        return false;
                    }
                });
                // With null thumbnails the image view keeps whatever it showed before.
                if (mvEntity.getSnippet().getThumbnails() != null) {
                    String url = ThumbnailUtils.getThumbnailUrl(mvEntity.getSnippet().getThumbnails(),
                            false);
                    if (StringUtils.isNotEmpty(url)) {
                        ImageLoader.getInstance().load(itemView.getContext(), url, imageView);

                    } else {
                        imageView.setImageResource(R.mipmap.pic_default);
                    }
                }

                titleView.setText(mvEntity.getSnippet().getTitle());

                // The subtitle joins up to three parts with the dot string: the channel title
                // (only for MP3 entries), the formatted duration when it is above 0, and the heat
                // label with its value when it is above 20. For example, a non-MP3 entry with a
                // heat of 35 and no duration gets only "<heat label> 35".
                String artist = "";
                if (mvEntity.isMp3()) {
                    artist = mvEntity.getSnippet().getChannelTitle();
                }

                if (mvEntity.getSnippet().getDurationInSeconds() > 0) {
                    if (StringUtils.isEmpty(artist)) {
                        artist = TimeFormatter.format(mvEntity.getSnippet().getDurationInSeconds());
                    } else {
                        artist += artistView.getResources().getString(R.string.dot)
                                + TimeFormatter.format(mvEntity.getSnippet().getDurationInSeconds());
                    }
                }
                // A heat index of exactly 20 is not shown.
                if (mvEntity.getSnippet().getHeatIndex() > 20) {
                    if (StringUtils.isEmpty(artist)) {
                        artist = artistView.getResources().getString(R.string.heat_index)
                                + " " + mvEntity.getSnippet().getHeatIndex();
                    } else {
                        artist += artistView.getResources().getString(R.string.dot)
                                + artistView.getResources().getString(R.string.heat_index)
                                + " " + mvEntity.getSnippet().getHeatIndex();
                    }
                }
                // An empty subtitle hides the line only when no download progress is showing,
                // because progressView shares that line.
                if (StringUtils.isEmpty(artist) && progressView.getVisibility() == View.GONE) {
                    subTitleView.setVisibility(View.GONE);
                } else {
                    artistView.setText(artist);
                    subTitleView.setVisibility(View.VISIBLE);
                }
                // The checkbox mirrors the entity's selection flag, not the widget's state.
                checkBox.setChecked(mvEntity.getIsSelect());
            }

            // Runs on every bind, even for an unchanged entity, because the download state may
            // have moved since the last bind.
            refreshState();
            updateDownloadProgress(mvEntity.getKeyId());
            // refreshState has just decided whether the collect icon is visible. The collected
            // flag is written back into the entity so that onViewClicked toggles from the current
            // value.
            if (collectIm.getVisibility() == View.VISIBLE) {
                boolean isCollected = playerPresenter.isCollected(mvEntity.getId());
                mvEntity.setCollection(isCollected);
                collectIm.setImageResource(
                        isCollected ? R.mipmap.icon_collecting_1 : R.mipmap.icon_collect_1);
            }

        }
        new StringBuilder().append(object).append(".update");
    }

    /**
     * Does nothing when mvList is null or empty. Otherwise it hands the whole list and the
     * computed start index to the player.
     */
    public final void playMv() {
        AnalyticsLogger.logEvent("mv_click");
        if (mvList != null && mvList.size() > 0) {
            int position = getAdapterPosition();
            // Past adapter position 10, unless ad-free, the adapter position is one ahead of the
            // mvList index. For example, position 12 plays index 11. MenuComponent's lists have no
            // ad row, so there the position is the index.
            if (position > 10 && !adPresenter.isAdFreeNow() && !(widget instanceof MenuComponent)) {
                position--;
            }
            playerPresenter.setPlaylist(mvList, position, sourceType);
            // The item view's context must be an Activity, or this cast throws.
            playerPresenter.openPlayer((Activity) itemView.getContext(), true);
        }
    }

    @OnClick
    public void onAddClick() {
        if ("custom".equals(sourceType)
                || "edit".equals(sourceType)) {

            View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.edit_pop_window, null);

            final Context ctx = itemView.getContext();
            int[] location = DisplayUtils.calculatePopupPosition(menuView, contentView);
            // shift the popup 20dp to the left
            location[0] -= DisplayUtils.dpToPx(20.0F);

            final PlayPopupWindow popup = new PlayPopupWindow.PopupBuilder(ctx)
                    .setContentView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .build();

            popup.show(menuView, Gravity.START | Gravity.TOP,
                    location[0], location[1]);
            // The popup is dismissed before the MenuDialog opens, so the two are not shown
            // together.
            contentView.findViewById(R.id.add_to_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    popup.dismiss();

                    Analytics.logAddToMenu("MV");

                    new MenuDialog(
                            itemView.getContext(),
                            mvEntity)
                            .show();

                }
            });
            contentView.findViewById(R.id.play_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ToastUtils.show(itemView.getResources().getString(R.string.add_to_next_succeed), itemView.getContext());
                    playerPresenter.addToNext(mvEntity);
                    popup.dismiss();
                }
            });

            // The row does not remove itself. It only posts an MvEntityEvent carrying the entity
            // for bus subscribers.
            contentView.findViewById(R.id.delete_mv).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    EventBusHelper.init();
                    EventBusHelper.post(new MvEntityEvent(mvEntity));
                    popup.dismiss();
                }
            });

        } else {
            View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.play_pop_window, null);

            Context ctx = itemView.getContext();
            int[] location = DisplayUtils.calculatePopupPosition(menuView, contentView);
            // shift the popup 20dp to the left
            location[0] -= DisplayUtils.dpToPx(20.0F);

            final PlayPopupWindow popup = new PlayPopupWindow.PopupBuilder(ctx)
                    .setContentView(contentView)
                    .setFocusable(true)
                    .setOutsideTouchable(true)
                    .build();

            popup.show(menuView, Gravity.START | Gravity.TOP,
                    location[0], location[1]);
            contentView.findViewById(R.id.add_to_menu).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    popup.dismiss();

                    Analytics.logAddToMenu("MV");

                    new MenuDialog(
                            itemView.getContext(),
                            mvEntity)
                            .show();

                }
            });
            contentView.findViewById(R.id.play_next).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ToastUtils.show(itemView.getResources().getString(R.string.add_to_next_succeed), itemView.getContext());
                    playerPresenter.addToNext(mvEntity);
                    popup.dismiss();
                }
            });
            contentView.findViewById(R.id.add_to_play_list).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    ToastUtils.show(itemView.getResources().getString(R.string.add_to_play_list_succeed), itemView.getContext());
                    playerPresenter.addToPlaylist(mvEntity);
                    popup.dismiss();
                }
            });

        }
    }

    /**
     * With notifyWidget false only the checkbox changes and the widget hears nothing. A null
     * widget is also skipped.
     */
    public final void setChecked(boolean checked, boolean notifyWidget) {
        checkBox.setChecked(checked);
        if (notifyWidget) {
            if (widget != null) {
                widget.onItemChecked(this, checked);
            }
        }
    }

    @OnClick
    public void onCheckBoxClick() {
        if (widget != null) {
            // isChecked already reflects the state after this click's toggle.
            widget.onItemChecked(this, checkBox.isChecked());
        }
    }

    @OnClick
    public void onViewClicked() {
        // Flips the entity's flag before converting it, so the Collection sent to the presenter
        // carries the new state. The toast shows only when the item became collected, not when it
        // was removed.
        mvEntity.setCollection(!mvEntity.getCollection());
        Collection collection = MvConverter.toCollection(mvEntity);
        playerPresenter.addCollection(collection, getLayoutPosition());
        if (collection.getCollection()) {
            ToastUtils.show(itemView.getContext().getString(R.string.collection_succeed), itemView.getContext());
        }
    }

    @OnClick
    public void onDownloadClicked() {
        if (!sourceType.equals("downloaded")) {
            // The spinner replaces the download icons only when requestMp3Url returns true. A
            // false result leaves the row as it was.
            if (downloadPresenter.requestMp3Url(mvEntity, (Activity) itemView.getContext(), true)) {
                ToastUtils.show(itemView.getResources().getString(R.string.downloading),
                        itemView.getContext());
                downloadingView.setVisibility(View.VISIBLE);
                downloadIm.setVisibility(View.GONE);
                downloadedIV.setVisibility(View.GONE);
            }
        } else {
            // retry the download of this entry
            DownloadPresenter presenter = downloadPresenter;
            MVEntity entity = mvEntity;
            if (entity != null) {
                DownloadedEntity downloadedEntity = presenter.findDownloadedEntity(entity.getId());
                if (downloadedEntity != null) {
                    downloadedEntity.setFailed(false);
                    String url = downloadedEntity.getUrl();
                    // Resetting this URL's retry count to 0 and clearing the failed flag lets the
                    // new request start from scratch.
                    presenter.retryCounts.put(url, 0);
                }
                presenter.requestDownload(entity, false);
                if (downloadedEntity != null) {
                    EventBusHelper.init();
                    // Posts a Downloading state and then a progress event carrying the library's
                    // current file info, so subscribed rows redraw at once without waiting for the
                    // downloader.
                    EventBusHelper.post(new DownloadEvent(DownloadEvent.DownloadState.Downloading, downloadedEntity));
                    EventBusHelper.init();
                    EventBusHelper.post(new DownloadProgressEvent(downloadedEntity,
                            org.wlf.filedownloader.FileDownloader.getDownloadFile(downloadedEntity.getUrl())));
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onDownloadEvent(DownloadProgressEvent event) {
        // Only "downloaded" rows track progress. The match is on keyId against event.mvEntityKeyId.
        if ("downloaded".equals(sourceType) && mvEntity.getKeyId() != null
                && mvEntity.getKeyId().longValue() == event.mvEntityKeyId) {
            // Passes the row's own key, so the key check inside updateDownloadProgress always
            // matches here.
            updateDownloadProgress(mvEntity.getKeyId());
        }
    }

    @com.squareup.otto.Subscribe
    public void onDownloadStateEvent(DownloadEvent event) {
        // Rows match the event by the MV id string, unlike progress events, which match by keyId.
        if (mvEntity.getId() != null && mvEntity.getId().equals(event.entity.getMvEntityId())) {
            new StringBuilder("onDownloadEvent: state: ").append(event.state).append("  MV:")
                    .append(mvEntity.getSnippet().getTitle());
            refreshState();
            if ("downloaded".equals(sourceType)) {
                if (event.state == DownloadEvent.DownloadState.Completed) {
                    // In the downloaded list, completion clears the progress text and failure
                    // replaces it with the fail message. Other states keep whatever refreshState
                    // left.
                    progressView.setText("");
                } else if (event.state == DownloadEvent.DownloadState.Fail) {
                    progressView.setText(progressView.getResources().getString(R.string.download_fail));
                }
            }
        }
    }

    /**
     * Sets icon visibility from permissions and the presenter's download state. When downloading
     * is not allowed, or online MP3 is not allowed and the entity can't play, only the collect
     * icon is forced visible and the download views are left untouched. IDLE and DOWNLOADED fall
     * through to hide the progress views and restore full alpha. DOWNLOADING returns early with
     * progress shown and text dimmed to 0.5, and any other state changes nothing further.
     */
    private void refreshState() {
        boolean isDownloadedList = "downloaded".equals(sourceType);
        if (!playerPresenter.isDownloadingAllowed() || (!playerPresenter.isOnlineMp3Allowed() && !playerPresenter.canPlay(mvEntity))) {
            collectIm.setVisibility(View.VISIBLE);
            return;
        }
        // Past the permission check, the collect icon shows only in the downloaded list; elsewhere
        // the download icons take its place.
        if (!isDownloadedList) {
            collectIm.setVisibility(View.GONE);
        } else {
            collectIm.setVisibility(View.VISIBLE);
        }
        switch (downloadPresenter.getDownloadState(mvEntity.getId())) {
            case IDLE:
                if (isDownloadedList) {
                    downloadIm.setVisibility(View.GONE);
                } else {
                    downloadIm.setVisibility(View.VISIBLE);
                }
                downloadingView.setVisibility(View.GONE);
                downloadedIV.setVisibility(View.GONE);
                break;
            case DOWNLOADING:
                if (isDownloadedList) {
                    downloadingView.setVisibility(View.GONE);
                } else {
                    downloadingView.setVisibility(View.VISIBLE);
                }
                downloadIm.setVisibility(View.GONE);
                downloadedIV.setVisibility(View.GONE);
                if (isDownloadedList) {
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                progressView.setVisibility(View.VISIBLE);
                subTitleView.setVisibility(View.VISIBLE);
                titleView.setAlpha(0.5f);
                artistView.setAlpha(0.5f);
                if (sourceType.equals("downloaded")) {
                    DownloadedEntity downloadedEntity = downloadPresenter.findDownloadedEntity(mvEntity.getId());
                    // A failed entry in the downloaded list shows the fail text and brings back
                    // the download icon, which onDownloadClicked treats as a retry.
                    if (downloadedEntity != null && downloadedEntity.getFailed()) {
                        progressView.setText(progressView.getResources().getString(R.string.download_fail));
                        downloadIm.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case DOWNLOADED:
                downloadingView.setVisibility(View.GONE);
                downloadIm.setVisibility(View.GONE);
                if (isDownloadedList) {
                    downloadedIV.setVisibility(View.GONE);
                } else {
                    downloadedIV.setVisibility(View.VISIBLE);
                }
                break;
            default:
                return;
        }
        progressBar.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        titleView.setAlpha(1.0f);
        artistView.setAlpha(1.0f);
    }

    /**
     * Writes "downloaded/total" in megabytes and sets the bar to the remaining percentage. The
     * guard is the opposite of refreshState's early-return test, so it runs only where download
     * controls are shown. It also needs non-null keys, a menu id of MENU_ID_NONE, and a record
     * that is either finished or not failed.
     */
    private void updateDownloadProgress(Long mvEntityId) {
        if (playerPresenter.isDownloadingAllowed()
                && (playerPresenter.isOnlineMp3Allowed() || playerPresenter.canPlay(mvEntity))
                && mvEntityId != null && mvEntity.getKeyId() != null
                && mvEntity.getMenuId() != null) {
            if (mvEntityId.equals(mvEntity.getKeyId()) && mvEntity.getMenuId() == DownloadPresenter.MENU_ID_NONE) {
                DownloadedEntity downloadedEntity = downloadPresenter.findDownloadedEntity(mvEntity.getId());
                if (downloadedEntity != null && (downloadedEntity.getDownloaded() || !downloadedEntity.getFailed())) {
                    DownloadFileInfo task = downloadPresenter.findTaskByKeyId(mvEntity.getKeyId());
                    // With no downloader task yet, the row shows the connecting text instead of
                    // sizes.
                    if (task == null) {
                        progressView.setText(itemView.getResources().getString(R.string.connecting));
                        return;
                    }
                    // Sizes are divided by 1048576 to get MiB. For example, 2621440 of 10485760
                    // bytes gives "2.5M/10.0M", so downloaded is 25 and the bar is set to 75. With
                    // a file size still 0 and nothing received, the ratio is NaN, which casts to
                    // 0, so the bar gets 100.
                    float downloadedM = ((float) task.getDownloadedSizeLong()) / 1048576.0f;
                    float totalM = ((float) task.getFileSizeLong()) / 1048576.0f;
                    String progress = String.format("%.1fM", downloadedM) + "/"
                            + String.format("%.1fM", totalM);
                    new StringBuilder("updateDownloadProgress: ").append(progress);
                    progressView.setText(progress);
                    int downloaded = (int) ((100.0f * downloadedM) / totalM);
                    progressBar.setProgress(100 - downloaded);
                    new StringBuilder("updateDownloadProgress: int progress = ").append(downloaded);
                }
            }
        }
    }

    @com.squareup.otto.Subscribe
    public void onRefreshEvent(SettingsChangedEvent event) {
        refreshState();
    }
}
