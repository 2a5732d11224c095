package com.lanvevan.free.view.mv;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.lanvevan.free.R;

/**
 * Each field is resolved from source by its R.id. The holder's bound fields are read and written
 * from this class, so they must not be private.
 */
public class MvItemViewHolder_ViewBinding<T extends MvItemViewHolder> implements Unbinder {
    protected T target;
    private View moreView;
    private View checkBoxView;
    private View collectView;
    private View downloadView;

    public MvItemViewHolder_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleView = b_2.a(source, R.id.mv_item_title, "field 'titleView'", TextView.class);
        target.subTitleView = b_2.a(source, R.id.mv_item_subtitle, "field 'subTitleView'", LinearLayout.class);
        target.imageView = b_2.a(source, R.id.mv_item_image, "field 'imageView'", ImageView.class);
        // Clicks on music_item_more call target.onAddClick(). The same view is also stored as
        // menuView.
        View view = b_2.a(source, R.id.music_item_more, "field 'menuView' and method 'onAddClick'");
        target.menuView = b_2.b(view, R.id.music_item_more, "field 'menuView'", ImageView.class);
        moreView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.onAddClick();
            }
        });
        target.more_layout = b_2.a(source, R.id.more_layout, "field 'more_layout'", LinearLayout.class);
        target.artistView = b_2.a(source, R.id.mv_item_artist, "field 'artistView'", TextView.class);
        // Clicks on the checkbox call target.onCheckBoxClick().
        view = b_2.a(source, R.id.mv_item_checkbox, "field 'checkBox' and method 'onCheckBoxClick'");
        target.checkBox = b_2.b(view, R.id.mv_item_checkbox, "field 'checkBox'", CheckBox.class);
        checkBoxView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.onCheckBoxClick();
            }
        });
        target.item_edit = b_2.a(source, R.id.item_edit, "field 'item_edit'", ImageView.class);
        target.rank_tv = b_2.a(source, R.id.rank_tv, "field 'rank_tv'", TextView.class);
        // Clicks on collect_im call target.onViewClicked(), which toggles collection.
        view = b_2.a(source, R.id.collect_im, "field 'collectIm' and method 'onViewClicked'");
        target.collectIm = b_2.b(view, R.id.collect_im, "field 'collectIm'", ImageView.class);
        collectView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.onViewClicked();
            }
        });
        // Clicks on the download icon call target.onDownloadClicked(). The ids here must stay in
        // step with the item layout.
        view = b_2.a(source, R.id.download, "field 'downloadIm' and method 'onDownloadClicked'");
        target.downloadIm = b_2.b(view, R.id.download, "field 'downloadIm'", ImageView.class);
        downloadView = view;
        view.setOnClickListener(new a_2() {
            @Override
            public final void a(View v) {
                target.onDownloadClicked();
            }
        });
        target.progressView = b_2.a(source, R.id.progress, "field 'progressView'", TextView.class);
        target.downloadingView = b_2.a(source, R.id.downloadingView, "field 'downloadingView'", ProgressBar.class);
        target.downloadedIV = b_2.a(source, R.id.downloaded, "field 'downloadedIV'", ImageView.class);
        target.progressBar = b_2.a(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }
}
