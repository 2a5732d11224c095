/*
 * Shows one saved music-video playlist row and handles its two actions. bind stores the playlist
 * and fills the cover (with a default image), title and track count, which is hidden when zero. It
 * also wires the more icon to a confirmation dialog whose positive button deletes the playlist
 * through the injected presenter and posts a ToggleEvent. Tapping the container opens
 * MvPlaylistActivity with the playlist and this row's pageType. Both handlers read the playlist
 * field, so bind must run before either click can work.
 */
package com.lanvevan.free.view.mv;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.ToggleEvent;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.dialog.AlertDialogBuilder;

/**
 * 歌单列表的ViewHolder
 */
public class MvPlaylistCollectionViewHolder extends BaseViewHolder2 {
    private static final String TAG = MvPlaylistCollectionViewHolder.class.getSimpleName();

    @BindView(R.id.music_item_title)
    TextView titleView;

    @BindView(R.id.music_item_avatar)
    ImageView imageView;

    @BindView(R.id.moreIm)
    ImageView moreIm;

    @BindView(R.id.count)
    TextView tracksCount;

    private MvPlaylistEntity playlist;

    /**
     * Filled by appComponent.inject in the constructor; used only for deletion.
     */
    protected MvPlayerPresenter playlistPresenter;

    /**
     * Page kind from the creator, passed on unchanged to MvPlaylistActivity when the row is
     * opened.
     */
    private String pageType;


    public MvPlaylistCollectionViewHolder(View itemView, String pageType) {
        super(itemView);
        this.pageType = pageType;
        ButterKnife.bind(this, itemView);
        ((MainApplication) itemView.getContext().getApplicationContext())
                .appComponent.inject(this);
    }

    @Override
    public final void bind(final Object object) {
        final Context context = itemView.getContext();

        // The bound object must be an MvPlaylistEntity, or this cast throws.
        playlist = (MvPlaylistEntity) object;
        ImageLoader.getInstance().load(itemView.getContext(), playlist.getImg(), imageView, R.mipmap.pic_default);
        titleView.setText(playlist.getTitle());
        tracksCount.setVisibility(playlist.getTracksCount() == 0 ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden. It is the count followed by the song
        // string, for example 12 followed by that string.
        tracksCount.setText(playlist.getTracksCount() + itemView.getResources().getString(R.string.song));
        if ("mv_hot".equals(pageType)) {
            new StringBuilder().append(DialogUtils.getRankLabel(getLayoutPosition()));
        }

        // Re-set on every bind, so the dialog always names and deletes the playlist bound at click
        // time.
        moreIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                new AlertDialogBuilder(context).create()
                        .setTitle(context.getResources().getString(R.string.delete_sure))
                        .setMessage(String.format(context.getResources().getString(R.string.delete_menue_tip), StringUtils.truncate(playlist.getTitle())))
                        .setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {

                            }
                        })
                        .setPositiveButton(context.getResources().getString(R.string.positive), new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Deletion comes first, then a ToggleEvent is posted on the bus
                                // for any subscribers.
                                playlistPresenter.deleteMvPlaylist(playlist);
                                EventBusHelper.init();
                                EventBusHelper.post(new ToggleEvent());
                            }
                        })
                        .show();
            }
        });

    }

    /**
     * ButterKnife binds this to the container view by id, so a tap anywhere on the row outside the
     * more icon opens the playlist.
     */
    @OnClick(R.id.mv_playlist_item_container)
    public void onClick() {
        new StringBuilder("onClick item:").append(playlist);
        MvPlaylistActivity.start(itemView.getContext(), playlist, pageType);
    }

}
