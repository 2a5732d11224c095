/*
 * Converts between the app's media shapes: FMItem and MVEntity in both directions, database menus
 * and CustomPlayList, MvPlaylistEntity and Album, MVEntity and Collection through a fastjson round
 * trip, and FirebaseUser into UserInfo. It also maps a colour to a hue bucket and parses an ISO
 * 8601 duration into seconds. All methods are static. The converters that take FMItem, MVEntity,
 * Menu or MvPlaylistEntity lists return an empty list for null or empty input;
 * albumsToPlaylistEntities needs a non-null list.
 */
package com.lanvevan.free.utils;

import com.alibaba.fastjson.JSON;
import com.google.firebase.auth.FirebaseUser;
import com.lanvevan.free.entity.CustomPlayList;
import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.Collection;
import com.lanvevan.free.entity.mv.ContentDetailsEntity;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.IdEntity;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.entity.mv.ThumbnailsEntity;
import com.lanvevan.free.entity.mv.ThumbnailsItemEntity;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.UserInfo;
import com.lanvevan.free.model.db.DBManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.joda.time.Period;

public class MvConverter {
    private static final String TAG = MvConverter.class.getSimpleName();

    /**
     * Maps a color's hue to one of numBuckets equal slices of the 0–360 degree circle. The bytes
     * at bits 16, 8 and 0 are the red, green and blue of an ARGB int. Pure green 0x00FF00 gives
     * h = 120, so with 6 buckets the result is 2.
     */
    public static int hueToBucket(int color, int numBuckets) {
        // Channels are read from the low 24 bits; the alpha byte is ignored.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        int[] channels = new int[]{red, green, blue};
        // After sorting, max and min are the brightest and darkest channels; which channel holds
        // max then picks the hue formula.
        Arrays.sort(channels);
        int max = channels[2];
        int min = channels[0];
        float v = max / 255f;
        float s = max == 0 ? 0 : (float) (max - min) / max;
        float h = 0;
        // Red wins ties because it is tested first. Magenta 0xFF00FF: red is max and green < blue,
        // so h = 60 × (0 - 255) / 255 + 360 = 300, which is bucket 5 of 6. For a grey such as
        // 0x808080, max equals min, the float division gives NaN, and the int cast below turns
        // that into bucket 0.
        if (max == red && green >= blue) {
            h = 0 + 60f * (green - blue) / (max - min) + 0;
        } else if (max == red && green < blue) {
            h = 0 + 60f * (green - blue) / (max - min) + 360;
        } else if (max == green) {
            h = 120 + 60f * (blue - red) / (max - min);
        } else if (max == blue) {
            h = 240 + 60f * (red - green) / (max - min);
        }
        String.format("color=%x, hsv=%f,%f,%f", color, h, s, v);
        // Clamping to 0–359 keeps the result within 0..numBuckets-1.
        h = h < 0 ? 0 : (h >= 360 ? 359 : h);
        return (int) (h / (360f / numBuckets));
    }

    /**
     * Only the hours, minutes and seconds of the parsed Joda Period are summed. "PT1H2M3S" gives
     * 3723, while "P1DT1H" drops its day and gives 3600. A null or unparseable string leaves the
     * result at 0.
     */
    public static int parseDurationSeconds(String googleDuration) {
        int seconds = 0;
        try {
            Period period = Period.parse(googleDuration);
            long hours = period.getHours();
            long minutes = period.getMinutes();
            seconds = period.getSeconds();
            seconds = (int) (hours * 60 * 60 + minutes * 60 + seconds);
            new StringBuilder().append(seconds);
        } catch (Exception ex) {
        }
        return seconds;
    }

    /**
     * An item with a songId becomes kind "m". Otherwise an item with an originalId takes
     * midasSource as its kind, or "y" when midasSource is empty. With neither id set, kind and id
     * stay unset.
     */
    public static List<MVEntity> fmItemsToMvEntities(List<FMItem> fmList, boolean isShuffle, String midasSource) {
        List<MVEntity> mvEntities;
        if (fmList != null && !fmList.isEmpty()) {
            mvEntities = new ArrayList<>();
            Random random = new Random();

            for (FMItem fmItem : fmList) {
                MVEntity mvEntity = new MVEntity();
                mvEntity.setFromControl(true);
                if (StringUtils.isNotEmpty(fmItem.getSongId())) {
                    mvEntity.setKind("m");
                    mvEntity.setId(fmItem.getSongId());
                } else if (StringUtils.isNotEmpty(fmItem.getOriginalId())) {
                    if (StringUtils.isEmpty(midasSource)) {
                        mvEntity.setKind("y");
                    } else {
                        mvEntity.setKind(midasSource);
                    }
                    mvEntity.setId(fmItem.getOriginalId());
                }

                ContentDetailsEntity contentDetailsEntity = new ContentDetailsEntity();
                contentDetailsEntity.setDuration(fmItem.getDuration());
                mvEntity.setContentDetails(contentDetailsEntity);

                SnippetEntity snippetEntity = new SnippetEntity();
                ThumbnailsEntity thumbnails = new ThumbnailsEntity();
                ThumbnailsItemEntity highThumbnail = new ThumbnailsItemEntity();
                // Each thumbnail slot falls back to the other artwork URL, so one non-empty URL
                // fills both slots.
                if (StringUtils.isNotEmpty(fmItem.getArtworkBigUrl())) {
                    highThumbnail.setUrl(fmItem.getArtworkBigUrl());
                } else {
                    highThumbnail.setUrl(fmItem.getArtworkUrl());
                }
                ThumbnailsItemEntity defaultThumbnail = new ThumbnailsItemEntity();
                if (StringUtils.isNotEmpty(fmItem.getArtworkUrl())) {
                    defaultThumbnail.setUrl(fmItem.getArtworkUrl());
                } else {
                    defaultThumbnail.setUrl(fmItem.getArtworkBigUrl());
                }
                thumbnails.setHigh(highThumbnail);
                thumbnails.setDefaultX(defaultThumbnail);
                snippetEntity.setThumbnails(thumbnails);

                // The song name and singer name take priority over the title and channel title.
                if (StringUtils.isNotEmpty(fmItem.getSongName())) {
                    snippetEntity.setTitle(fmItem.getSongName());
                } else {
                    snippetEntity.setTitle(fmItem.getTitle());
                }
                if (StringUtils.isNotEmpty(fmItem.getSingerName())) {
                    snippetEntity.setChannelTitle(fmItem.getSingerName());
                } else {
                    snippetEntity.setChannelTitle(fmItem.getChannelTitle());
                }

                snippetEntity.setCache(fmItem.getCache());
                snippetEntity.setDurationInSeconds(fmItem.getDurationInSeconds());
                snippetEntity.setHeatIndex(fmItem.getHeatIndex());

                mvEntity.setSnippet(snippetEntity);

                // Each new entity goes to a random index in 0..size-1, in front of an existing
                // element, so the first FMItem always ends up last. For example, A, B, C can only
                // come out as C B A or B C A.
                if (isShuffle) {
                    if (mvEntities.size() == 0) {
                        mvEntities.add(mvEntity);
                    } else {
                        mvEntities.add(random.nextInt(mvEntities.size()), mvEntity);
                    }
                } else {
                    mvEntities.add(mvEntity);
                }
            }
        } else {
            mvEntities = new ArrayList<>();
        }
        return mvEntities;
    }

    /**
     * Reverses fmItemsToMvEntities. isMp3 decides whether the id goes to songId or originalId, and
     * whether the snippet fills singer and song name or title and channel title.
     */
    public static List<FMItem> mvEntitiesToFmItems(List<MVEntity> mvList) {
        List<FMItem> fmItems;
        if (mvList != null && !mvList.isEmpty()) {
            fmItems = new ArrayList<>();

            for (MVEntity mvItem : mvList) {
                FMItem fmItem = new FMItem();
                if (mvItem.isMp3()) {
                    fmItem.setSongId(mvItem.getId());
                } else {
                    fmItem.setOriginalId(mvItem.getId());
                }

                if (mvItem.getContentDetails() != null) {
                    fmItem.setDuration(mvItem.getContentDetails().getDuration());
                }

                SnippetEntity snippetEntity = mvItem.getSnippet();
                if (snippetEntity != null) {
                    ThumbnailsEntity thumbnailsEntity = snippetEntity.getThumbnails();
                    // When thumbnails is present, both its high and defaultX entries must be
                    // non-null, because their URLs are read without checks. Each artwork field
                    // falls back to the other slot's URL.
                    if (thumbnailsEntity != null) {
                        ThumbnailsItemEntity highThumbnail = thumbnailsEntity.getHigh();
                        ThumbnailsItemEntity defaultThumbnail = thumbnailsEntity.getDefaultX();
                        if (StringUtils.isNotEmpty(highThumbnail.getUrl())) {
                            fmItem.setArtworkBigUrl(highThumbnail.getUrl());
                        } else {
                            fmItem.setArtworkBigUrl(defaultThumbnail.getUrl());
                        }
                        if (StringUtils.isNotEmpty(defaultThumbnail.getUrl())) {
                            fmItem.setArtworkUrl(defaultThumbnail.getUrl());
                        } else {
                            fmItem.setArtworkUrl(highThumbnail.getUrl());
                        }
                    }
                    if (mvItem.isMp3()) {
                        fmItem.setSingerName(snippetEntity.getChannelTitle());
                        fmItem.setSongName(snippetEntity.getTitle());
                    } else {
                        fmItem.setTitle(snippetEntity.getTitle());
                        fmItem.setChannelTitle(snippetEntity.getChannelTitle());
                    }
                    fmItem.setCache(snippetEntity.getCache());
                    fmItem.setDurationInSeconds(snippetEntity.getDurationInSeconds());
                    fmItem.setHeatIndex(snippetEntity.getHeatIndex());
                }
                fmItems.add(fmItem);
            }
        } else {
            fmItems = new ArrayList<>();
        }
        return fmItems;
    }

    /**
     * Entries for each menu are loaded with db.getMVById(menu.getMenuId()) and stored as FMItems.
     * Only playlists whose title passes StringUtils.isNotEmpty are kept, so a menu with an empty
     * name is dropped. db must be non-null whenever the list holds a non-null menu.
     */
    public static List<CustomPlayList> menusToPlayLists(List<Menu> menuList, DBManager db) {
        List<CustomPlayList> playLists = new ArrayList<>();
        if (menuList != null && !menuList.isEmpty()) {
            for (Menu menu : menuList) {
                CustomPlayList playList = new CustomPlayList();
                if (menu != null) {
                    playList.setOldTitle(menu.getName());
                    playList.setTitle(menu.getName());
                    playList.setImg(menu.getIcon());
                    List<MVEntity> menuEntries = db.getMVById(menu.getMenuId());
                    if (menuEntries != null && !menuEntries.isEmpty()) {
                        playList.setData(MvConverter.mvEntitiesToFmItems(menuEntries));
                    }
                }
                if (StringUtils.isNotEmpty(playList.getTitle())) {
                    playLists.add(playList);
                }
            }
        }
        return playLists;
    }

    /**
     * The count comes from getData().size(), so a non-null playlist must carry a non-null data
     * list. The menu id is left unset, and the type is set to "mv".
     */
    public static Menu playListToMenu(CustomPlayList playList) {
        Menu menu = new Menu();
        if (playList != null) {
            menu.setName(playList.getTitle());
            menu.setIcon(playList.getImg());
            menu.setType("mv");
            menu.setCount(playList.getData().size());
        }
        return menu;
    }

    /**
     * Both thumbnail slots share one ThumbnailsItemEntity holding the playlist image. The kind
     * strings give each album the shape of a YouTube playlist search result.
     */
    public static List<Album> playlistEntitiesToAlbums(List<MvPlaylistEntity> playlistEntities) {
        List<Album> albums;
        if (playlistEntities != null && !playlistEntities.isEmpty()) {
            albums = new ArrayList<>(playlistEntities.size());
            for (MvPlaylistEntity mvPlaylistEntity : playlistEntities) {
                Album album = new Album();
                album.setKind("youtube#searchResult");
                IdEntity idEntity = new IdEntity();
                idEntity.setKind("youtube#playlist");
                idEntity.setPlaylistId(mvPlaylistEntity.getOriginalId());
                album.setId(idEntity);

                SnippetEntity snippetEntity = new SnippetEntity();
                ThumbnailsEntity thumbnails = new ThumbnailsEntity();
                ThumbnailsItemEntity thumbnail = new ThumbnailsItemEntity();
                thumbnail.setUrl(mvPlaylistEntity.getImg());
                thumbnails.setHigh(thumbnail);
                thumbnails.setDefaultX(thumbnail);
                snippetEntity.setThumbnails(thumbnails);
                snippetEntity.setTitle(mvPlaylistEntity.getTitle());

                album.setSnippet(snippetEntity);
                albums.add(album);
            }
        } else {
            albums = new ArrayList<>();
        }
        return albums;
    }

    public static List<MvPlaylistEntity> albumsToPlaylistEntities(List<Album> mvAlbums) {
        List<MvPlaylistEntity> playlistEntities = new ArrayList<>();
        // Albums missing an id or a snippet are skipped.
        for (Album mvAlbum : mvAlbums) {
            SnippetEntity snippet = mvAlbum.getSnippet();
            IdEntity idEntity = mvAlbum.getId();
            if (idEntity != null && snippet != null) {
                MvPlaylistEntity playlistEntity = new MvPlaylistEntity();
                playlistEntity.setImg(ThumbnailUtils.getThumbnailUrl(snippet.getThumbnails(), false));
                playlistEntity.setOriginalId(idEntity.getPlaylistId());
                playlistEntity.setTitle(snippet.getTitle());
                playlistEntities.add(playlistEntity);
            }
        }
        return playlistEntities;
    }

    /**
     * fastjson writes the entity out and reads it back as a Collection. Fields are matched by JSON
     * name, fields the target lacks are dropped, and the result shares no objects with the input.
     */
    public static Collection toCollection(MVEntity mvEntity) {
        return JSON.parseObject(JSON.toJSONString(mvEntity), Collection.class);
    }

    public static List<Collection> mvEntitiesToCollections(List<MVEntity> mvEntities) {
        return JSON.parseArray(JSON.toJSONString(mvEntities), Collection.class);
    }

    public static List<MVEntity> collectionsToMvEntities(List<Collection> collections) {
        return JSON.parseArray(JSON.toJSONString(collections), MVEntity.class);
    }

    /**
     * A null user yields an empty UserInfo. The address comes from getEmail() when non-empty, else
     * from getPhoneNumber(), else it stays unset.
     */
    public static UserInfo firebaseUserToUserInfo(FirebaseUser firebaseUser) {
        UserInfo userInfo = new UserInfo();
        if (firebaseUser != null) {
            userInfo.setSnsPlatform(firebaseUser.getProviderId());
            userInfo.setId(firebaseUser.getUid());
            userInfo.setName(firebaseUser.getDisplayName());
            if (firebaseUser.getPhotoUrl() != null) {
                userInfo.setAvatar(firebaseUser.getPhotoUrl().toString());
            }
            if (StringUtils.isNotEmpty(firebaseUser.getEmail())) {
                userInfo.setAddress(firebaseUser.getEmail());
            } else if (StringUtils.isNotEmpty(firebaseUser.getPhoneNumber())) {
                userInfo.setAddress(firebaseUser.getPhoneNumber());
            }
        }
        return userInfo;
    }
}
