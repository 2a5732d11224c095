package com.lanvevan.free.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads remote images into views with Glide. Each bitmap that arrives also records its average
 * colour in colorCache under its URL, which the floating player uses to tint its background.
 */
public class ImageLoader {
    private static ImageLoader instance;

    /**
     * URL → average colour (0xAARRGGBB) of the last image loaded from it.
     */
    public final Map<String, Integer> colorCache = new ConcurrentHashMap<>();

    private final RequestListener<Drawable> colorListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
            if (model instanceof String && resource instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Scaling to one pixel with filtering averages the whole picture.
                    Bitmap pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
                    colorCache.put((String) model, pixel.getPixel(0, 0));
                    if (pixel != bitmap) {
                        pixel.recycle();
                    }
                }
            }
            // false lets Glide put the image into the view as usual.
            return false;
        }
    };

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, new RequestOptions());
    }

    /**
     * The placeholder shows while loading, and stays when the URL is empty or the load fails.
     */
    public void load(Context context, String url, ImageView imageView, int placeholderRes) {
        load(context, url, imageView, new RequestOptions().placeholder(placeholderRes).error(placeholderRes));
    }

    public void load(Context context, String url, ImageView imageView, Priority priority) {
        load(context, url, imageView, new RequestOptions().priority(priority));
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /**
     * An empty URL is passed to Glide as null, which clears the view to the placeholder instead
     * of trying to fetch "".
     */
    private void load(Context context, String url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .apply(options)
                .listener(colorListener)
                .into(imageView);
    }
}
