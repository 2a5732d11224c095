/*
 * Renders one playlist card (cover, title, track count and a background tint chosen from the row
 * position) and opens MvPlaylistActivity for that playlist when the card is tapped. bind skips
 * every view update when the incoming entity is the same object, or has the same original id, as
 * the one already shown. Re-binding an unchanged item therefore does not reload its image. The
 * source string given at construction is passed on to the playlist screen.
 */
package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.view.BaseViewHolder2;

public class MvPlaylistViewHolder extends BaseViewHolder2 {

    private static final String TAG = MvPlaylistViewHolder.class.getSimpleName();

    @BindView(R.id.mv_playlist_image)
    ImageView imageView;

    @BindView(R.id.tracksCount)
    TextView tracksCount;

    @BindView(R.id.mv_playlist_title)
    TextView titleView;

    @BindView(R.id.bg_layout)
    FrameLayout bg_layout;

    private String source;
    private MvPlaylistEntity entity;
    private boolean changed;

    public MvPlaylistViewHolder(View itemView, String source) {
        super(itemView);
        this.source = source;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(Object object) {
        new StringBuilder().append(object).append(".update");

        // Objects that are not MvPlaylistEntity leave the views untouched.
        if (object instanceof MvPlaylistEntity) {
            // Equality is decided by the held entity's original id, so that id must be non-null
            // once an entity has been shown.
            if (entity == object ||
                    (entity != null && entity.getOriginalId().equals(((MvPlaylistEntity) object).getOriginalId()))) {
                changed = false;
            } else {
                entity = (MvPlaylistEntity) object;
                changed = true;
            }

            if (changed) {
                ImageLoader.getInstance().load(itemView.getContext(), entity.getImg(), imageView, R.mipmap.pic_default);

                titleView.setText(entity.getTitle());
                // A count of zero hides the label. Otherwise the label reads the count followed by
                // R.string.song; for example, 12 followed by that string.
                tracksCount.setVisibility(entity.getTracksCount() == 0 ? View.GONE : View.VISIBLE);
                tracksCount.setText(entity.getTracksCount() + itemView.getResources().getString(R.string.song));

                if ("mv_hot".equals(source)) {
                    new StringBuilder().append(DialogUtils.getPositionColor(getLayoutPosition()));
                }
                // The colour resource depends on getLayoutPosition() at bind time and, like the
                // other updates, is applied only when the entity changed.
                bg_layout.setBackgroundColor(itemView.getContext().getResources()
                        .getColor(DialogUtils.getPositionColor(getLayoutPosition())));
            }
        }

        new StringBuilder().append(object).append(".update");
    }

    @OnClick(R.id.mv_playlist_item_container)
    public void onClick() {
        new StringBuilder("onClick").append(" item:").append(entity);
        // Passes whichever entity bind last stored; before any bind this is null.
        MvPlaylistActivity.start(itemView.getContext(), entity, source);
    }
}
