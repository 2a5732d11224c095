package com.lanvevan.free.utils;

import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.ThumbnailsEntity;
import com.lanvevan.free.entity.mv.ThumbnailsItemEntity;

/**
 * Picks an image URL for a video. high asks for the large picture (ThumbnailsEntity.high,
 * FMItem.artworkBigUrl) and falls back to the small one (defaultX, artworkUrl); otherwise the
 * other way round. Nothing usable gives "".
 */
public class ThumbnailUtils {

    public static String getThumbnailUrl(ThumbnailsEntity thumbnails, boolean high) {
        if (thumbnails == null) {
            return "";
        }
        String large = urlOf(thumbnails.getHigh());
        String small = urlOf(thumbnails.getDefaultX());
        return pick(high ? large : small, high ? small : large);
    }

    public static String getThumbnailUrl(FMItem item, boolean high) {
        if (item == null) {
            return "";
        }
        String large = item.getArtworkBigUrl();
        String small = item.getArtworkUrl();
        return pick(high ? large : small, high ? small : large);
    }

    public static String getUrl(ThumbnailsEntity thumbnails, boolean high) {
        return getThumbnailUrl(thumbnails, high);
    }

    public static String getHighResUrl(ThumbnailsEntity thumbnails, boolean high) {
        return getThumbnailUrl(thumbnails, high);
    }

    private static String urlOf(ThumbnailsItemEntity item) {
        return item == null ? null : item.getUrl();
    }

    private static String pick(String first, String second) {
        if (StringUtils.isNotEmpty(first)) {
            return first;
        }
        return StringUtils.nullToEmpty(second);
    }
}
