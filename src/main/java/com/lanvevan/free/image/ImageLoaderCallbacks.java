package com.lanvevan.free.image;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;
import com.lanvevan.free.helper.ImageLoader;

/**
 * Registered on the Application so that Glide's memory cache shrinks when the system asks the
 * app to trim memory, and is emptied together with the colour cache when memory runs low.
 */
public class ImageLoaderCallbacks implements ComponentCallbacks2 {
    private final ImageLoader imageLoader;
    private final Application application;

    public ImageLoaderCallbacks(ImageLoader imageLoader, Application application) {
        this.imageLoader = imageLoader;
        this.application = application;
    }

    @Override
    public void onTrimMemory(int level) {
        Glide.get(application).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        Glide.get(application).clearMemory();
        imageLoader.colorCache.clear();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
