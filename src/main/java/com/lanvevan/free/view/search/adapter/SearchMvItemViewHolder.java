/*
 * Shows one video or song result row and keeps its download, progress and collection views in step
 * with download events. bind records the entity and refreshes the title, thumbnail and subtitle
 * only when the entity changed, then always runs updateDownloadState and updateProgress. The
 * event-bus handlers rerun those methods when a DownloadEvent or DownloadProgressEvent matches the
 * row's entity. The row, more-menu, collect and download click handlers all act on the stored
 * mvEntity, so they rely on bind having run first.
 */
package com.lanvevan.free.view.search.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.event.DownloadEvent;
import com.lanvevan.free.event.DownloadProgressEvent;
import com.lanvevan.free.event.PlayEvent;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.model.db.DBManager;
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
import com.lanvevan.free.view.mv.MvListAdapter;
import com.lanvevan.free.view.widget.PlayPopupWindow;
import com.lanvevan.free.youtubeplayer.TimeFormatter;

import javax.inject.Inject;

import org.wlf.filedownloader.DownloadFileInfo;

public class SearchMvItemViewHolder extends BaseViewHolder2 {
  private final static String TAG = SearchMvItemViewHolder.class.getSimpleName();
  @BindView(R.id.mv_item_artist)
  TextView artistView;
  @BindView(R.id.mv_item_image)
  ImageView imageView;
  @BindView(R.id.mv_item_title)
  TextView titleView;
  @BindView(R.id.playIcon)
  ImageView playIcon;
  @BindView(R.id.collect_im)
  ImageView collectIm;
  @BindView(R.id.itemIcon)
  CardView itemIcon;
  @BindView(R.id.music_item_more)
  ImageView music_item_more;
  @BindView(R.id.download)
  ImageView downloadIm;
  @BindView(R.id.progress)
  TextView progressView;
  @BindView(R.id.progressBar)
  ProgressBar progressBar;
  @BindView(R.id.mv_item_subtitle)
  LinearLayout subTitleView;

  @BindView(R.id.downloadingView)
  ProgressBar downloadingView;
  @BindView(R.id.downloaded)
  ImageView downloadedIV;
  /**
   * These four fields are filled by the application component's inject call in the constructor,
   * not by ButterKnife.
   */
  @Inject AdPresenter adPresenter;
  @Inject
  DownloadPresenter downloadPresenter;
  @Inject
  MvPlayerPresenter playQueuePresenter;
  @Inject DBManager dbManager;

  /**
   * Holds the last entity given to bind; every handler reads it, and it stays null until bind
   * receives an MVEntity.
   */
  private MVEntity mvEntity;
  private MvListAdapter listAdapter;
  /**
   * Compared against "mvdetail", "search", "search_song" and "downloaded" to pick behaviour; any
   * other value, including null, takes the default paths.
   */
  private String sourceType;
  /**
   * True when the last bind replaced mvEntity; it gates the thumbnail and subtitle refresh, so
   * rebinding the same entity skips that work.
   */
  private boolean entityChanged;

  public SearchMvItemViewHolder(View itemView, SearchAdapter searchAdapter, String sourceType, MvListAdapter
      listAdapter) {
    super(itemView, searchAdapter);
    // Besides filling the @BindView fields, this installs the @OnClick handlers for the more,
    // collect and download icons.
    ButterKnife.bind(this, itemView);
    this.listAdapter = listAdapter;
    this.sourceType = sourceType;
    ((MainApplication) itemView.getContext().getApplicationContext()).appComponent.inject(this);
    // Registering routes DownloadProgressEvent and DownloadEvent posts to the two @Subscribe
    // methods below.
    EventBusHelper.register(this);
  }

  @OnClick(R.id.music_item_more)
  public void add() {
    View popView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.play_pop_window, null);
    // calculatePopupPosition gives an x,y pair for the popup relative to the more button; x is
    // then moved left by 20dp converted to pixels.
    int[] location = DisplayUtils.calculatePopupPosition(music_item_more, popView);

    int offset = DisplayUtils.dpToPx(20.0F);
    location[0] -= offset;

    PlayPopupWindow popupWindow = new PlayPopupWindow.PopupBuilder(itemView.getContext()).setView(popView)
        .setFocusable(true).setOutsideTouchable(true).create();
    popupWindow.showAt(music_item_more, Gravity.TOP | Gravity.START, location[0], location[1]);

    // Every menu entry closes the popup. Add-to-menu closes it first, then logs the action and
    // opens a MenuDialog for the current entity.
    popView.findViewById(R.id.add_to_menu).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        popupWindow.close();
        Analytics.logAddToMenu("MV");
        new MenuDialog(itemView.getContext(), mvEntity).showDialog();
      }
    });
    // The success toast is shown before addToNext is called, so it does not reflect that call's
    // outcome.
    popView.findViewById(R.id.play_next).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ToastUtils.show(itemView.getResources().getString(R.string.add_to_next_succeed), itemView.getContext());
        playQueuePresenter.addToNext(mvEntity);
        popupWindow.close();
      }
    });
    popView.findViewById(R.id.add_to_play_list).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ToastUtils.show(itemView.getResources().getString(R.string.add_to_play_list_succeed), itemView.getContext());
        playQueuePresenter.addToPlaylist(mvEntity);
        popupWindow.close();
      }
    });
  }

  @Override
  public void bind(final Object item) {
    // Items that are not MVEntity are ignored, and the row keeps whatever it showed for its last
    // bind.
    if (item instanceof MVEntity) {
      // The identity check comes first, so an equals call is needed only for distinct objects. An
      // equal entity keeps the old reference and counts as unchanged. On the first bind mvEntity
      // is null, so an entity whose equals returns false for null counts as changed.
      if (item != mvEntity && !item.equals(mvEntity)) {
        mvEntity = (MVEntity) item;
        entityChanged = true;
      } else {
        entityChanged = false;
      }

      music_item_more.setImageResource(R.mipmap.icon_more);

      // The listener is reinstalled on every bind, even when entityChanged is false.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // On the detail page, the whole list and the layout position are posted as a PlayEvent
          // instead of building a player queue here.
          if (sourceType != null && sourceType.equals("mvdetail")) {
            EventBusHelper.post(new PlayEvent(listAdapter
                .mvList, getLayoutPosition()));
          } else if (listAdapter.mvList != null && listAdapter.mvList.size() > 0) {
            int adapterPosition = getAdapterPosition();
            // Without the ad-free state, an ad item sits in the list after position 3
            if (adapterPosition > 3 && !adPresenter.isAdFreeNow()) {
              // For example, adapter position 6 with ads shown maps to list index 5; positions 0
              // to 3 are used unchanged.
              adapterPosition -= 1;
            }
            playQueuePresenter.setPlaylist(listAdapter.mvList, adapterPosition, sourceType);
            // openPlayer needs an Activity, so the row's context is cast, and this throws if the
            // context is not one.
            playQueuePresenter.openPlayer((Activity) itemView.getContext(), true);
          }
        }
      });
      // Title, thumbnail and subtitle are rebuilt only for a new entity that has a snippet;
      // otherwise the previous content stays.
      if (mvEntity.getSnippet() != null && entityChanged) {
        // The thumbnail card is shown only for "search" and hidden for "search_song"; other types
        // leave its visibility unchanged. If thumbnails exist but give an empty URL, a default
        // picture is used. With no thumbnails object, the image view keeps its old content.
        if ("search".equals(sourceType)) {
          itemIcon.setVisibility(View.VISIBLE);
          if (mvEntity.getSnippet().getThumbnails() != null) {
            String thumbnailUrl = ThumbnailUtils.getThumbnailUrl(mvEntity.getSnippet().getThumbnails(), false);
            if (StringUtils.isNotEmpty(thumbnailUrl)) {
              ImageLoader.getInstance().loadImage(itemView.getContext(), thumbnailUrl, imageView);
            } else {
              imageView.setImageResource(R.mipmap.pic_default);
            }
          }
        } else if ("search_song".equals(sourceType)) {
          itemIcon.setVisibility(View.GONE);
        }
        titleView.setText(mvEntity.getSnippet().getTitle());
        // The subtitle joins up to three parts with the dot string: the channel title (for mp3
        // entities only), the formatted duration when it is positive, and the heat index when it
        // is above 20. For an mp3 with channel C, 200 seconds and heat 35.5, it reads C, dot, the
        // formatted 200 seconds, dot, then the heat label, a space and 35.5. A non-mp3 with zero
        // duration and heat 10 gets an empty subtitle.
        String subTitle = "";
        if (mvEntity.isMp3()) {
          subTitle = mvEntity.getSnippet().getChannelTitle();
        }
        if (mvEntity.getSnippet().getDurationInSeconds() > 0) {
          if (StringUtils.isEmpty(subTitle)) {
            subTitle = TimeFormatter.formatDuration(mvEntity.getSnippet().getDurationInSeconds());
          } else {
            subTitle = subTitle + artistView.getResources().getString(R.string.dot) +
                TimeFormatter.formatDuration(mvEntity.getSnippet().getDurationInSeconds());
          }
        }
        if (mvEntity.getSnippet().getHeatIndex() > 20.0F) {
          if (StringUtils.isEmpty(subTitle)) {
            subTitle = artistView.getResources().getString(R.string.heat_index) + " "
                + mvEntity.getSnippet().getHeatIndex();
          } else {
            subTitle = subTitle + artistView.getResources().getString(R.string.dot) +
                artistView.getResources().getString(R.string.heat_index) + " "
                + mvEntity.getSnippet().getHeatIndex();
          }
        }
        // An empty subtitle hides the row only while progressView is gone, because
        // updateDownloadState shows this row together with progressView during a download.
        if (StringUtils.isEmpty(subTitle)
            && progressView.getVisibility() == View.GONE) {
          subTitleView.setVisibility(View.GONE);
        } else {
          artistView.setText(subTitle);
          subTitleView.setVisibility(View.VISIBLE);
        }
      }
      // Runs on every bind, changed or not, so recycled rows pick up the current download state.
      // updateProgress is given the entity's own keyId, so its key-equality test passes whenever
      // that id is set.
      updateDownloadState();
      updateProgress(mvEntity.getKeyId());
      // updateDownloadState has just set collectIm's visibility. The collected state is queried
      // only when the icon is shown, and it is written back to the entity so that onViewClicked
      // toggles from the current value.
      if (collectIm.getVisibility() == View.VISIBLE) {
        boolean isCollect = playQueuePresenter.isCollected(mvEntity
            .getId());
        mvEntity.setCollection(isCollect);
        collectIm.setImageResource(isCollect ? R.mipmap.icon_collecting_1 : R.mipmap.icon_collect_1);
      }
    }
  }

  @OnClick(R.id.collect_im)
  public void onViewClicked() {
    // The entity's flag is toggled first so that the Collection built from it carries the new
    // state; the row's layout position is passed along with it.
    mvEntity.setCollection(!mvEntity.getCollection());
    Collection collection = MvConverter.toCollection(mvEntity);
    playQueuePresenter.addCollection(collection, getLayoutPosition());
    // The toast appears only when the item became collected, not when it was removed.
    if (collection.getCollection()) {
      ToastUtils.show(itemView.getContext().getString(R.string.collection_succeed), itemView.getContext());
    }
  }

  @OnClick(R.id.download)
  public void onDownloadClicked() {
    // Only a true result from requestMp3Url switches the row to the in-progress spinner; otherwise
    // updateDownloadState keeps control of the icons. The context must be an Activity for the cast
    // to succeed.
    if (downloadPresenter.requestMp3Url(mvEntity, (Activity)
            itemView.getContext(),
        true)) {
      ToastUtils.show(itemView.getResources().getString(R.string.downloading), itemView.getContext());
      downloadingView.setVisibility(View.VISIBLE);
      downloadIm.setVisibility(View.GONE);
      downloadedIV.setVisibility(View.GONE);
    }
  }

  @Subscribe
  public void onDownloadedEvent(DownloadProgressEvent event) {
    // Progress events matter only on the downloaded page and are matched by keyId, a Long compared
    // with the event's long value; an entity with no keyId ignores them.
    if ("downloaded".equals(sourceType)) {
      if (mvEntity.getKeyId() == null || mvEntity.getKeyId().longValue() != event.mvEntityKeyId) {
        return;
      }
      updateProgress(mvEntity.getKeyId());
    }
  }

  @Subscribe
  public void onDownloadEvent(DownloadEvent event) {
    // State events are matched by the entity's string id rather than keyId, and they apply on
    // every page.
    if (mvEntity.getId() == null || !mvEntity.getId().equals(event.entity.getMvEntityId())) {
      return;
    }
    updateDownloadState();
    // On the downloaded page, completion clears the progress text and failure replaces it with the
    // failure string; other states leave the text as it is.
    if ("downloaded".equals(sourceType)) {
      if (event.state == DownloadEvent.DownloadState.Completed) {
        progressView.setText("");
      } else if (event.state == DownloadEvent.DownloadState.Fail) {
        progressView.setText(progressView.getResources().getString(R.string.download_fail));
      }
    }
  }

  private void updateDownloadState() {
    boolean isDownloadPage = "downloaded".equals(sourceType);
    // If downloading is not allowed, or if online mp3 is not allowed and this entity cannot be
    // played, the row shows the collect icon and returns without touching the download icons or
    // progress views. Otherwise the collect icon shows only on the downloaded page.
    if (playQueuePresenter.isDownloadingAllowed()
        && (playQueuePresenter.isOnlineMp3Allowed() || playQueuePresenter.canPlay(mvEntity))
        ) {
      if (!isDownloadPage) {
        collectIm.setVisibility(View.GONE);
      } else {
        collectIm.setVisibility(View.VISIBLE);
      }
    } else {
      collectIm.setVisibility(View.VISIBLE);
      return;
    }
    DownloadPresenter.DownloadState state = downloadPresenter.getDownloadState(mvEntity.getId());
    // IDLE and DOWNLOADED break to the shared reset below, which hides the progress views and
    // restores full opacity. DOWNLOADING and any other state return early.
    switch (state) {
      case IDLE:
        if (isDownloadPage) {
          downloadIm.setVisibility(View.GONE);
        } else {
          downloadIm.setVisibility(View.VISIBLE);
        }
        downloadingView.setVisibility(View.GONE);
        downloadedIV.setVisibility(View.GONE);
        break;
      case DOWNLOADING:
        // During a download the row is dimmed to half opacity and shows the progress text. The bar
        // appears only on the downloaded page, and the spinner only on other pages.
        if (isDownloadPage) {
          downloadingView.setVisibility(View.GONE);
        } else {
          downloadingView.setVisibility(View.VISIBLE);
        }
        downloadIm.setVisibility(View.GONE);
        downloadedIV.setVisibility(View.GONE);
        if (isDownloadPage) {
          progressBar.setVisibility(View.VISIBLE);
        } else {
          progressBar.setVisibility(View.GONE);
        }
        progressView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.VISIBLE);
        titleView.setAlpha(0.5F);
        artistView.setAlpha(0.5F);
        return;
      case DOWNLOADED:
        downloadingView.setVisibility(View.GONE);
        downloadIm.setVisibility(View.GONE);
        if (isDownloadPage) {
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
    titleView.setAlpha(1f);
    artistView.setAlpha(1f);
  }

  private void updateProgress(Long keyId) {
    // Progress is shown only when downloading is allowed, keyId matches the entity, and the
    // entity's menuId equals MENU_ID_NONE; otherwise the text and bar keep their previous values.
    if (playQueuePresenter.isDownloadingAllowed() && (playQueuePresenter.isOnlineMp3Allowed()
        || playQueuePresenter.canPlay(mvEntity))
        && (keyId != null && mvEntity.getKeyId() != null
        && mvEntity.getMenuId() != null && keyId.equals(mvEntity.getKeyId()) &&
        mvEntity.getMenuId() == DownloadPresenter.MENU_ID_NONE)) {
      DownloadFileInfo task = downloadPresenter.findTaskByKeyId(mvEntity.getKeyId());
      // If no task exists for the keyId, the progress views are left unchanged.
      if (task != null) {
        // Byte counts are converted to megabytes. For example, 3,145,728 of 10,485,760 bytes gives
        // the text 3.0M/10.0M and a progress of 30.
        float currentSize = task.getDownloadedSizeLong() / (1024f * 1024f);
        float totalSize = task.getFileSizeLong() / (1024f * 1024f);
        String progressText = String.format("%.1fM", currentSize) + "/" + String.format("%.1fM", totalSize);
        progressView.setText(progressText);
        int progress = (int) (currentSize * 100 / totalSize);
        // The bar is set to the remaining share, so 30 percent downloaded sets it to 70. Because
        // the division is done in float, a zero total size does not throw.
        progressBar.setProgress(100 - progress);
      }
    }
  }
}
