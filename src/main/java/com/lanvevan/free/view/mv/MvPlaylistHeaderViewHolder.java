/*
 * Shows a playlist's title and cover image at the top of a playlist screen, with a back button
 * that closes the hosting screen. bind casts its argument to MvPlaylistEntity, sets the title and
 * asks ImageLoader to load the image, passing R.mipmap.pic_song as the default.
 */
package com.lanvevan.free.view.mv;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.view.BaseViewHolder2;

public class MvPlaylistHeaderViewHolder extends BaseViewHolder2 {

    private static final String TAG = MvPlaylistHeaderViewHolder.class.getSimpleName();

    @BindView(R.id.mv_playlist_header_image)
    ImageView imageView;
    @BindView(R.id.mv_playlist_header_title)
    TextView titleView;
    @BindView(R.id.back)
    ImageView backView;

    private MvPlaylistEntity entity;

    public MvPlaylistHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(Object object) {
        // An argument of any other type throws ClassCastException.
        entity = (MvPlaylistEntity) object;
        titleView.setText(entity.getTitle());
        ImageLoader.getInstance().load(itemView.getContext(), entity.getImg(), imageView, R.mipmap.pic_song);
    }

    /**
     * The cast assumes the item view was inflated with an Activity as its context; any other
     * Context type throws ClassCastException on tap.
     */
    @OnClick
    public void onBackClick() {
        ((Activity) itemView.getContext()).finish();
    }

}
