/*
 * A list row that shows one MV entity with its thumbnail, title, subtitle, playing highlight,
 * collect icon and download indicators. The constructor binds the views, asks the application
 * component to inject the presenters, and puts the row on the event bus only while it is attached.
 * bind fills the text and image only when the entity changed, then sets the playing highlight for
 * floating lists, runs refreshState, and finally sets the collect icon. Taps open a menu, toggle
 * the collection or start a download, and a DownloadEvent for the same id runs refreshState again.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.bumptech.glide.Glide;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.AnimUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.utils.ToastUtils;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.dialog.MenuDialog;
import com.lanvevan.free.view.search.adapter.SearchAdapter;
import com.lanvevan.free.youtubeplayer.TimeFormatter;

public class VideoWindowHolder extends BaseViewHolder2 {
    private static final String TAG = VideoWindowHolder.class.getSimpleName();

    @BindView(R.id.mv_item_title)
    TextView titleView;
    @BindView(R.id.mv_item_subtitle)
    LinearLayout subTitleView;
    @BindView(R.id.mv_item_artist)
    TextView artistView;
    @BindView(R.id.mv_item_image)
    ImageView imageView;
    @BindView(R.id.music_item_more)
    ImageView music_item_more;
    @BindView(R.id.playIcon)
    ImageView playIcon;
    @BindView(R.id.play_foreground)
    ImageView play_foreground;
    @BindView(R.id.collect_im)
    ImageView collectIm;
    @BindView(R.id.download)
    ImageView downloadIm;
    @BindView(R.id.downloadingView)
    ProgressBar downloadingView;
    @BindView(R.id.downloaded)
    ImageView downloadedIV;
    /**
     * These three presenters are filled by the appComponent.inject call in the constructor.
     */
    @Inject
    DBManager dbManager;
    @Inject
    DownloadPresenter downloadPresenter;
    @Inject
    MvPlayerPresenter playPresenter;

    /**
     * Stays null until bind receives an MVEntity. The click handlers and onDownloadEvent all read
     * it, so they assume bind has already run.
     */
    private MVEntity mvEntity;
    /**
     * Names the list this row belongs to. The code compares it with "mv", "floating",
     * "floating_related" and "downloaded".
     */
    private String source;
    /**
     * True when the latest bind got a different entity. Title, subtitle and thumbnail are redrawn
     * only when it is set.
     */
    private boolean changed;

    public VideoWindowHolder(View itemView, SearchAdapter adapter, String source) {
        super(itemView, adapter);
        ButterKnife.bind(this, itemView);
        this.source = source;
        MainApplication mainApplication = (MainApplication) itemView.getContext().getApplicationContext();
        mainApplication.appComponent.inject(this);
        // On the bus only while the row is on screen, so a dropped row is not kept by the bus.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBusHelper.getInstance().register(VideoWindowHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBusHelper.getInstance().unregister(VideoWindowHolder.this);
            }
        });
    }

    @OnClick(R.id.music_item_more)
    public void add() {
        Analytics.logMoreClick("MV");
        try{
            // If building or showing the menu dialog throws, the row falls back to opening
            // MainActivity with "ALERT" and the entity.
            MenuDialog dialog = new MenuDialog(itemView.getContext(),mvEntity);
            dialog.showMenu();
        }catch (Exception e){
            MainActivity.launch(itemView.getContext(),"ALERT",mvEntity);
        }

    }

    @Override
    public final void bind(Object data) {
        String contentName = data + ".update";
        // Data that is not an MVEntity leaves the row untouched.
        if (data instanceof MVEntity) {
            // For an equal entity the stored instance is kept, not replaced, and the costly text
            // and image work below is skipped.
            if (data == mvEntity || data.equals(mvEntity)) {
                changed = false;
            } else {
                mvEntity = (MVEntity) data;
                changed = true;
            }
            // The listener reads mvEntity when tapped, so it always reports the entity from the
            // latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onItemClick(VideoWindowHolder.this, mvEntity);
                }
            });
            // Only the "mv" source swaps in this icon; other sources keep the one from the layout.
            if (source != null && source.equals("mv")) {
                music_item_more.setImageResource(R.mipmap.icon_more);
            }
            titleView.setTextColor(itemView.getContext().getResources().getColor(R.color.mv_item_title_color));
            artistView.setTextColor(itemView.getContext().getResources().getColor(R.color.video_artist_color));
            // A null snippet skips the thumbnail, title and subtitle entirely, leaving what the
            // row showed before.
            if (mvEntity.getSnippet() != null) {
                if (changed) {
                    // With null thumbnails the previous image stays. An empty URL shows the
                    // default picture instead.
                    if (mvEntity.getSnippet().getThumbnails() != null) {
                        String thumbnail = ThumbnailUtils.getThumbnailUrl(mvEntity.getSnippet().getThumbnails(), false);
                        if (StringUtils.isNotEmpty(thumbnail)) {
                            ImageLoader.getInstance().load(itemView.getContext(), thumbnail, imageView);
                        } else {
                            imageView.setImageResource(R.mipmap.pic_default);
                        }
                    }
                    titleView.setText(mvEntity.getSnippet().getTitle());

                    // The subtitle joins up to three parts with the dot string: the channel title
                    // for MP3 items only, the duration if above zero, and the heat index if above
                    // 20. For example, an MP3 with channel X, 200 seconds and heat 35 gives X,
                    // dot, the formatted 200 seconds, dot, the heat label, a space and 35. A heat
                    // of exactly 20 is left out.
                    String subTitle = "";
                    if (mvEntity.isMp3()) {
                        subTitle = mvEntity.getSnippet().getChannelTitle();
                    }
                    if (mvEntity.getSnippet().getDurationInSeconds() > 0) {
                        if (StringUtils.isEmpty(subTitle)) {
                            subTitle = TimeFormatter.formatDuration(mvEntity.getSnippet().getDurationInSeconds());
                        } else {
                            subTitle += artistView.getResources().getString(R.string.dot) + TimeFormatter.formatDuration(mvEntity.getSnippet().getDurationInSeconds());
                        }
                    }
                    if (mvEntity.getSnippet().getHeatIndex() > 20) {
                        if (StringUtils.isEmpty(subTitle)) {
                            subTitle = artistView.getResources().getString(R.string.heat_index) + " " + mvEntity.getSnippet().getHeatIndex();
                        } else {
                            subTitle += artistView.getResources().getString(R.string.dot) + artistView.getResources().getString(R.string.heat_index) + " " + mvEntity.getSnippet().getHeatIndex();
                        }

                    }
                    // An empty subtitle hides the whole subtitle row; artistView keeps its old
                    // text but is not visible.
                    if (StringUtils.isEmpty(subTitle)) {
                        subTitleView.setVisibility(View.GONE);
                    } else {
                        artistView.setText(subTitle);
                        subTitleView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Related floating lists compare against the id now playing; other lists use the
            // presenter's last id.
            String lastId = playPresenter.getLastId();
            if ("floating_related".equals(source)) {
                lastId = playPresenter.getCurrentId();
            }
            // Only floating lists get the playing highlight; for other sources the icon,
            // background and foreground are not touched here.
            if ("floating".equals(source) || "floating_related".equals(source)) {
                if (StringUtils.isNotEmpty(lastId) && lastId.equals(mvEntity.getId())) {
                    // The animated icon needs an active player and either a playlist type equal to
                    // this source or a type other than "floating_related". For example, a
                    // "floating" row while the related list plays gets the static icon.
                    if (playPresenter.isPlayerActive() && (StringUtils.nullToEmpty(playPresenter.playlistType).equals(source) || !StringUtils.nullToEmpty(playPresenter.playlistType).equals("floating_related"))) {
                        Glide.with(itemView.getContext()).load(R.mipmap.icon_playing_gif).into(playIcon);
                    } else {
                        Glide.with(itemView.getContext()).load(R.mipmap.icon_playing_png).into(playIcon);
                    }
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.mv_item_selected));
                    AnimUtils.fadeIn(playIcon);
                    play_foreground.setVisibility(View.VISIBLE);
                } else {
                    // 0 is a fully transparent color, which clears the selected background.
                    itemView.setBackgroundColor(0);
                    AnimUtils.fadeOut(playIcon);
                    play_foreground.setVisibility(View.GONE);
                }
            }
            refreshState();

            // refreshState above decides whether the collect icon is visible, so it must run
            // first. The collection lookup then happens only for rows that show the icon.
            if (collectIm.getVisibility() == View.VISIBLE) {
                boolean isCollect = playPresenter.isCollected(mvEntity.getId());
                mvEntity.setCollection(isCollect);
                collectIm.setImageResource(isCollect ? R.mipmap.icon_collecting_1 : R.mipmap.icon_collect_1);
            }
        }
        String endContentName = data + ".update";
    }

    @OnClick(R.id.collect_im)
    public void onViewClicked() {
        // The flag is flipped before converting, so the Collection passed on carries the new
        // state. The row position goes with it to the presenter.
        mvEntity.setCollection(!mvEntity.getCollection());
        Collection collection = MvConverter.toCollection(mvEntity);
        playPresenter.addCollection(collection, getLayoutPosition());
    }

    @OnClick(R.id.download)
    public void onDownloadClicked() {

        // When the request is refused nothing changes. When it is accepted, the row switches to
        // the progress view at once instead of waiting for a DownloadEvent.
        if (downloadPresenter.requestDownload(mvEntity, true)) {
            ToastUtils.show(itemView.getResources().getString(R.string.downloading), itemView.getContext());
            downloadingView.setVisibility(View.VISIBLE);
            downloadIm.setVisibility(View.GONE);
            downloadedIV.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadEvent event) {
        // Only events for this row's entity id are handled; a null id ignores every event.
        if (mvEntity.getId() != null
                && mvEntity.getId().equals(event.entity.getMvEntityId())) {
            refreshState();
        }
    }

    // Updates the collect/download indicators and dims the item while it is downloading.
    private void refreshState() {
        // When downloading is not allowed, or neither online MP3 nor canPlay passes, only the
        // collect icon is made visible and the download views keep their state. Otherwise the
        // collect icon shows only on the downloaded tab.
        boolean isDownloadTab = "downloaded".equals(source);
        if (playPresenter.isDownloadingAllowed()
                && (playPresenter.isOnlineMp3Allowed() || playPresenter.canPlay(mvEntity))) {
            if (!isDownloadTab) {
                collectIm.setVisibility(View.GONE);
            } else {
                collectIm.setVisibility(View.VISIBLE);
            }

            // The IDLE branch below sets downloadIm again, so this choice stands only for the
            // other states.
            if (playPresenter.isFloatingRequested) {
                downloadIm.setVisibility(View.GONE);
            } else {
                downloadIm.setVisibility(View.VISIBLE);
            }
            DownloadPresenter.DownloadState downloadState = downloadPresenter.getDownloadState(mvEntity.getId());
            switch (downloadState) {
                case IDLE:
                    if (isDownloadTab) {
                        downloadIm.setVisibility(View.GONE);
                    } else {
                        downloadIm.setVisibility(View.VISIBLE);
                    }
                    downloadingView.setVisibility(View.GONE);
                    downloadedIV.setVisibility(View.GONE);
                    break;
                // DOWNLOADING returns early, leaving title and artist at half alpha. IDLE and
                // DOWNLOADED fall through to full alpha.
                case DOWNLOADING:
                    if (isDownloadTab) {
                        downloadingView.setVisibility(View.GONE);
                    } else {
                        downloadingView.setVisibility(View.VISIBLE);
                    }

                    downloadIm.setVisibility(View.GONE);
                    downloadedIV.setVisibility(View.GONE);
                    titleView.setAlpha(0.5f);
                    artistView.setAlpha(0.5f);
                    return;
                case DOWNLOADED:
                    downloadingView.setVisibility(View.GONE);
                    downloadIm.setVisibility(View.GONE);
                    if (isDownloadTab) {
                        downloadedIV.setVisibility(View.GONE);
                    } else {
                        downloadedIV.setVisibility(View.VISIBLE);
                    }

                    break;
                // Any other state returns without resetting the alpha.
                default:
                    return;
            }

            titleView.setAlpha(1f);
            artistView.setAlpha(1f);
        } else {
            collectIm.setVisibility(View.VISIBLE);
        }
    }

}
