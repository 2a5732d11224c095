/*
 * Shows one music-video row. bind puts an MVEntity's snippet title and thumbnail into the row, and
 * taps on the row container go to the SearchAdapter given at construction. The holder remembers
 * the last entity, so binding the same instance again, or another entity with the same id, leaves
 * the views untouched. The click handler passes whichever entity was bound last.
 */
package com.lanvevan.free.view.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvevan.free.R;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.ThumbnailsEntity;
import com.lanvevan.free.helper.ImageLoader;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;
import com.lanvevan.free.view.BaseViewHolder2;
import com.lanvevan.free.view.search.adapter.SearchAdapter;

public class DiscoverPlayViewHolder extends BaseViewHolder2 {

    private static final String TAG = DiscoverPlayViewHolder.class.getSimpleName();
    private MVEntity mvEntity;

    /**
     * Set to true only when the latest bind switched to a different entity. It gates the title and
     * image reload, so a repeated bind does not reload the thumbnail.
     */
    private boolean changed;

    @BindView(R.id.mv_item_image)
    ImageView imageView;

    // 标题
    @BindView(R.id.mv_item_title)
    TextView titleView;

    public DiscoverPlayViewHolder(View itemView, SearchAdapter adapter) {
        super(itemView, adapter);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public final void bind(Object data) {


        if (data instanceof MVEntity) {
            // Example: after binding an entity with id "a", a distinct object whose id is also "a"
            // keeps the first reference and sets changed to false. Data that is not an MVEntity
            // skips the whole method.
            if (mvEntity != data && (mvEntity == null || !mvEntity.getId().equals(((MVEntity) data).getId()))) {
                mvEntity = (MVEntity) data;
                changed = true;
            } else {
                changed = false;
            }
            if (mvEntity.getSnippet() != null) {
                if (changed) {
                    titleView.setText(mvEntity.getSnippet().getTitle());
                    ThumbnailsEntity thumbnails = mvEntity.getSnippet().getThumbnails();
                    if (thumbnails != null) {
                        String url = ThumbnailUtils.getThumbnailUrl(thumbnails, true);
                        if (StringUtils.isNotEmpty(url)) {
                            // The image load runs only on a change and only for a non-empty URL,
                            // so a row without a thumbnail URL keeps whatever image its view
                            // already shows.
                            ImageLoader.getInstance().load(itemView.getContext(), url, imageView);
                        }
                    }
                }
            }
        }

    }

    @OnClick(R.id.mv_item_container)
    public void onItemClick() {
        if (adapter != null) {
            // mvEntity is still null here if no MVEntity has been bound yet.
            adapter.onItemClick(this, mvEntity);
        }
    }

}
