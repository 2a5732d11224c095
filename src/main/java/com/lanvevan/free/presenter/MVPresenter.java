/*
 * Loads music-video lists (FM tracks, ranked playlist pages, search results, playlists, singers,
 * categories, latest items, discovery and charts) and hands every result to subscribers as an
 * event through EventBusHelper rather than as a return value. Most loaders first replay a JSON
 * copy from DataCache, then either post a no-network event or enqueue an asynchronous Retrofit
 * call whose callback posts the fresh data and rewrites the cache entry. Cache keys, page tokens,
 * page counters and the API key index are fields shared by the methods and their callbacks, so a
 * new call can change what a still-pending callback reads or writes. The ranked list chains two
 * requests: loadMvRankList fetches a page, RankListCallback passes it to requestMvDetail, and
 * MvDetailCallback posts the details, switching to the next stored key and retrying on HTTP 403.
 * The package's separate callback classes read the public cache and cache-key fields in the same
 * way.
 */
package com.lanvevan.free.presenter;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lanvevan.free.analytics.Analytics;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.LatestEvent;
import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.ContentDetailsEntity;
import com.lanvevan.free.entity.mv.DiscoveryEntity;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MVResponse;
import com.lanvevan.free.entity.mv.MVSearchEntity;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.entity.mv.PagerInfo;
import com.lanvevan.free.entity.mv.ResourceIdEntity;
import com.lanvevan.free.entity.mv.SnippetEntity;
import com.lanvevan.free.event.CategoryEvent;
import com.lanvevan.free.event.DiscoveryEvent;
import com.lanvevan.free.event.FmListEvent;
import com.lanvevan.free.event.MVListEvent;
import com.lanvevan.free.event.MvPositionListEvent;
import com.lanvevan.free.event.PlayPauseEvent;
import com.lanvevan.free.event.PlayStopEvent;
import com.lanvevan.free.event.mv.AlbumListEvent;
import com.lanvevan.free.event.mv.MvMultiEvent;
import com.lanvevan.free.event.mv.MvPlaylistEvent;
import com.lanvevan.free.event.mv.MvRankEvent;
import com.lanvevan.free.model.Menu;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.retrofit.CommonResponse;
import com.lanvevan.free.retrofit.MVRequestInterface;
import com.lanvevan.free.storage.cache.DataCache;
import com.lanvevan.free.utils.AppInstallInfo;
import com.lanvevan.free.utils.BeanCopyUtils;
import com.lanvevan.free.utils.MvConverter;
import com.lanvevan.free.utils.NetworkUtils;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.ThumbnailUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MVPresenter {
    /**
     * Also used as the log tag by the callback classes in this package.
     */
    static final String TAG = MVPresenter.class.getSimpleName();
    /**
     * Client for the requests that carry the stored key as a query parameter (rank list, detail
     * lookups); the other loaders go through apiRetrofit.
     */
    private Retrofit retrofit;
    public Retrofit apiRetrofit;
    public Retrofit dataRetrofit;
    /**
     * Last list handed to requestSearchDetail, kept so the 403 handler in MvDetailCallback can
     * resend the same ids after switching keys.
     */
    List<MVSearchEntity> searchResults;
    public Context context;
    private String discoverCacheKey;
    private String chartsCacheKey;
    private String fmCacheKey;
    /**
     * Replaced with a new DataCache by each loader before it reads; response callbacks write
     * through whichever instance was assigned last. Public so the package callbacks can write to
     * it.
     */
    public DataCache cache;
    /**
     * Holds the current key under one entry name and a JSON array of alternative keys under
     * another; the 403 handlers copy an element of the array into the first entry.
     */
    private PreferenceStore keyStore;
    /**
     * Page last sent for detail lookup, kept so a 403 retry can resend it.
     */
    private List<MVEntity> pendingDetailList;
    /**
     * Position in the stored key list. Each 403 from the rank list, detail or search-detail
     * requests advances it by one, and all three paths share it; once it reaches the list size the
     * handlers post a failure instead of retrying.
     */
    public int keyIndex;
    private String singerCacheKey;
    private String playlistCacheKey;
    private DBManager dbManager;
    private String latestCacheKey;
    private String categoryCacheKey;
    public String songSearchCacheKey;
    public String videoSearchCacheKey;
    public String albumSearchCacheKey;
    public String collectionCacheKey;


    /**
     * The three filters are sent with the search requests and appended to the video and album
     * search cache keys, so each filter combination has its own cache entry.
     */
    public String durationFilter;
    public String tagFilter;
    public String orderFilter;
    /**
     * These cache keys are read by SingerSongsCallback, PlaylistTitleCallback and
     * SearchKeywordCallback when they store a result.
     */
    public String singerSongsCacheKey;
    public String mvListCacheKey;
    public String searchKeywordsCacheKey;
    /**
     * Counts items sent for detail lookup; compared with totalResults in loadMvRankList to stop
     * paging.
     */
    public int loadedCount;
    /**
     * Taken from the page info of the last rank-list response; 0 means not yet known.
     */
    public int totalResults;
    private String playlistId;
    public static int PAGE_SIZE = 20;
    /**
     * Page token for the rank list; empty on the first page and replaced from each successful
     * response.
     */
    public String nextPageToken = "";
    /**
     * Updated by the search callbacks from each successful response; nextPageTokenPlaylist is also
     * sent with searchPlaylists2 so successive calls move forward.
     */
    public String nextPageTokenVideo = "";
    public String nextPageTokenPlaylist = "";
    /**
     * Counters advance by one on each successful search response; playlistSearchPage is sent with
     * searchPlaylists2.
     */
    public int songSearchPage = 0;
    public int videoSearchPage = 0;

    public int playlistSearchPage = 0;

    /**
     * Only stores collaborators: no request is made and the cache is created later by the loaders.
     */
    public MVPresenter(Context context, Retrofit retrofit, Retrofit apiRetrofit, Retrofit dataRetrofit, PreferenceStore keyStore, DBManager dbManager) {
        this.context = context;
        this.retrofit = retrofit;
        this.apiRetrofit = apiRetrofit;
        this.dataRetrofit = dataRetrofit;
        this.keyStore = keyStore;
        this.dbManager = dbManager;
    }

    /**
     * Sent with the singer request and built into the singer cache key, so different values read
     * and write different cache entries.
     */
    public int singerParamA;
    public int singerParamB;

    /**
     * Last converted FM list, from the cache or the network.
     */
    public List<MVEntity> fmTracks;

    public String collectionKey = "";

    /**
     * Replays cached FM tracks as MvPositionListEvent code 0, then posts code 2 if offline or
     * requests fresh tracks; a valid non-empty response posts code 0 and refreshes the cache,
     * anything else posts code 1.
     */
    public final void loadFmTracks() {
        fmCacheKey = "fmAllTrack";
        try {
            // The instance created here is the one the response callback below writes to.
            cache = new DataCache(context);
            String json = cache.get(fmCacheKey);
            // If nothing usable is cached the list is null or empty and no cached event is posted;
            // exceptions are only printed, so loading still goes on to the network step.
            List<FMItem> cached = JSON.parseArray(json, FMItem.class);
            if (cached != null && cached.size() > 0) {
                fmTracks = MvConverter.fmItemsToMvEntities(cached, true, null);
                EventBusHelper.prepare();
                EventBusHelper.post(new MvPositionListEvent(fmTracks, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Offline code 2 is posted after any cached event, so a subscriber can get the cached list
        // and then the offline notice.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvPositionListEvent(null, 2));
        } else {
            apiRetrofit.create(MVRequestInterface.class).getFMTracks(AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<List<FMItem>>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<List<FMItem>>> call, Response<CommonResponse<List<FMItem>>> response) {
                            // Success needs HTTP 200, body status 200 and a non-empty data list; a
                            // valid but empty list goes to the failure branch and posts code 1.
                            if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
                                List<FMItem> result = response.body().getData();
                                fmTracks = MvConverter.fmItemsToMvEntities(result, true, null);
                                EventBusHelper.prepare();
                                EventBusHelper.post(new MvPositionListEvent(fmTracks, 0));

                                if (result == null || result.isEmpty()) {
                                    Analytics.logEmptyResult("fm_all_tracks");
                                } else {
                                    AnalyticsLogger.logEvent("fm_request_success");
                                }

                                // The raw FMItem list is stored, not the converted entities,
                                // matching the FMItem parse at the top of this method.
                                if (fmTracks != null && !fmTracks.isEmpty() && cache != null) {
                                    cache.remove(fmCacheKey);
                                    String fmTracksJson = JSON.toJSONString(result);
                                    if (!TextUtils.isEmpty(fmTracksJson)) {
                                        cache.put(fmCacheKey, fmTracksJson);
                                    }
                                }
                            } else {
                                EventBusHelper.prepare();
                                EventBusHelper.post(new MvPositionListEvent(null, 1));
                                AnalyticsLogger.logEvent("fm_request_fail");
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<List<FMItem>>> call, Throwable t) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new MvPositionListEvent(null, 1));
                            AnalyticsLogger.logEvent("fm_request_fail");
                        }


                    });
        }
    }

    /**
     * Loads the next page of a playlist using nextPageToken and the current stored key. The page
     * goes to RankListCallback, which sends it to requestMvDetail; the data event itself comes
     * from MvDetailCallback.
     */
    public final void loadMvRankList(String playlistId) {
        this.playlistId = playlistId;
        // Stop paging once as many items were loaded as the playlist reports
        if (totalResults != 0 && loadedCount != 0 && loadedCount >= totalResults) {
            // Example: totalResults 45 and pages of 20, 20 and 5 make loadedCount 45, so a further
            // call returns here without posting. While either value is 0 the call proceeds.
            return;
        }

        if (StringUtils.isNotEmpty(nextPageToken)) {
            Analytics.logNextPageLoad();
        } else {
            Analytics.logFirstPageLoad();
        }

        // Offline posts MvRankEvent code 2 and sends no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvRankEvent.create(null, 2));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageToken", nextPageToken);
        params.put("playlistId", playlistId);
        // The key is read on every call, so a key switched in by a 403 handler is used on the
        // retry.
        String apiKey = keyStore.getString("aec77c7c84d6876fb67557f3605d1ae1");
        params.put("key", apiKey);
        retrofit.create(MVRequestInterface.class).mvRankList(params).enqueue(new RankListCallback(true, playlistId));
    }

    /**
     * Looks up details for one page of items; MvDetailCallback is built with fromHotList true, so
     * results come back as MvRankEvent.
     */
    private void requestMvDetail(List<MVEntity> list) {
        pendingDetailList = list;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvRankEvent.create(null, 2));
            return;
        }
        StringBuffer ids = new StringBuffer();
        int size = list.size();
        // Adds the whole page size, including items with no video id, toward the stop check in
        // loadMvRankList.
        loadedCount += size;
        for (int i = 0; i < size; i++) {
            MVEntity entity = list.get(i);
            ContentDetailsEntity contentDetails = entity.getContentDetails();
            // Items without content details or video id are skipped. Ids are joined with a comma
            // after each, e.g. ids a and b give "a,b,".
            if (contentDetails != null && !TextUtils.isEmpty(contentDetails.getVideoId())) {
                ids.append(contentDetails.getVideoId()).append(",");
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids.toString());
        String apiKey = keyStore.getString("aec77c7c84d6876fb67557f3605d1ae1");
        params.put("key", apiKey);
        retrofit.create(MVRequestInterface.class).mvDetail(params).enqueue(new MvDetailCallback(true, null, 0));
    }

    /**
     * Looks up details for search hits; a null or empty list returns without posting any event.
     */
    private void requestSearchDetail(List<MVSearchEntity> list, String keyword) {
        if (list == null || list.size() <= 0) {
            return;
        }
        searchResults = list;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvMultiEvent.createBasic(2, keyword));
            return;
        }
        StringBuffer idsBuffer = new StringBuffer();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MVSearchEntity searchEntity = list.get(i);
            ResourceIdEntity id = searchEntity.getId();
            if (id != null) {
                idsBuffer.append(id.getVideoId()).append(",");
            }
        }
        // When no hit had an id, nothing is sent or posted.
        if (idsBuffer.length() == 0) {
            return;
        }
        // Drops the last separator: "a,b," becomes "a,b".
        if (idsBuffer.charAt(idsBuffer.length() - 1) == ',') {
            idsBuffer.deleteCharAt(idsBuffer.length() - 1);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", idsBuffer.toString());
        String apiKey = keyStore.getString("aec77c7c84d6876fb67557f3605d1ae1");
        params.put("key", apiKey);
        // searchType 0 makes MvDetailCallback post the result as a MvMultiEvent.
        retrofit.create(MVRequestInterface.class).mvDetail(params).enqueue(new MvDetailCallback(false, keyword, 0));
    }

    /**
     * Routes detail results by origin: fromHotList posts MvRankEvent; otherwise searchType 1 posts
     * MVListEvent with type 2 and any other value posts MvMultiEvent. On HTTP 403 it switches to
     * the next stored key and resends the list that started the request.
     */
    private final class MvDetailCallback implements Callback<MVResponse<MVEntity>> {
        private String searchKeyword;
        private boolean fromHotList = false;
        private int searchType;

        public MvDetailCallback(boolean fromHotList, String searchKeyword, int searchType) {
            this.fromHotList = fromHotList;
            this.searchKeyword = searchKeyword;
            this.searchType = searchType;
        }

        @Override
        public void onResponse(Call<MVResponse<MVEntity>> call, Response<MVResponse<MVEntity>> response) {
            Log.d(TAG, "onResponse url:" + call.request().url());
            Log.d(TAG, "onResponse data:" + response.body());
            // On a successful HTTP status the list is posted with code 0 even when the body is
            // null, in which case the list is null.
            if (response.raw().isSuccessful()) {
                List<MVEntity> mvs = null;
                if (response.body() != null) {
                    mvs = response.body().getItems();
                }
                if (fromHotList) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(MvRankEvent.create(mvs, 0));
                } else {
                    if (searchType == 1) {
                        EventBusHelper.prepare();
                        EventBusHelper.post(new MVListEvent(mvs, 0, 2, searchKeyword));
                    } else {
                        EventBusHelper.prepare();
                        EventBusHelper.post(MvMultiEvent.createForState(mvs, 0, 2, searchKeyword));
                    }
                }
            } else if (fromHotList) {
                // 403: quota used up, switch to the next stored API key and retry
                if (response.raw().code() == 403) {
                    // Example with three stored keys and keyIndex 0: the first 403 moves to index
                    // 1 and retries, the second to 2, the third makes keyIndex 3, which is not
                    // below 3, so exhaustion is logged and code 1 is posted.
                    String keysJson = keyStore.getString("ca979dc486e29d4899b51b2144243c3e");
                    List<String> apiKeys = JSON.parseArray(keysJson, String.class);
                    int count = apiKeys.size();
                    ++keyIndex;
                    if (keyIndex < count) {
                        keyStore.putString("aec77c7c84d6876fb67557f3605d1ae1", apiKeys.get(keyIndex));
                        requestMvDetail(pendingDetailList);
                    } else {
                        Analytics.logKeyExhausted();
                        EventBusHelper.prepare();
                        EventBusHelper.post(MvRankEvent.create(null, 1));
                    }
                } else {
                    EventBusHelper.prepare();
                    EventBusHelper.post(MvRankEvent.create(null, 1));
                }
            } else if (response.raw().code() == 403) {
                String keysJson = keyStore.getString("ca979dc486e29d4899b51b2144243c3e");
                List<String> apiKeys = JSON.parseArray(keysJson, String.class);
                int count = apiKeys.size();
                ++keyIndex;
                if (keyIndex < count) {
                    keyStore.putString("aec77c7c84d6876fb67557f3605d1ae1", apiKeys.get(keyIndex));
                    requestSearchDetail(searchResults, searchKeyword);
                } else {
                    Analytics.logKeyExhausted();
                    EventBusHelper.prepare();
                    EventBusHelper.post(MvMultiEvent.createBasic(1, searchKeyword));
                }
            }
        }

        @Override
        public void onFailure(Call<MVResponse<MVEntity>> call, Throwable t) {
            Log.d(TAG, "onFailure ");
            if (fromHotList) {
                EventBusHelper.prepare();
                EventBusHelper.post(MvRankEvent.create(null, 1));
            } else {
                EventBusHelper.prepare();
                EventBusHelper.post(MvMultiEvent.createBasic(1, searchKeyword));
            }
        }
    }

    /**
     * Handles a rank-list page: a successful response passes the items on for detail lookup and
     * updates totalResults and nextPageToken; a 403 rotates the stored key and reloads the same
     * page.
     */
    private final class RankListCallback implements Callback<MVResponse<MVEntity>> {
        private String playlistId;
        private boolean isFirstPage = true;

        public RankListCallback(boolean isFirstPage, String playlistId) {
            this.playlistId = playlistId;
        }

        @Override
        public void onResponse(Call<MVResponse<MVEntity>> call, Response<MVResponse<MVEntity>> response) {
            Log.d(TAG, "onResponse url:" + call.request().url());
            Log.d(TAG, "onResponse data:" + response.body());
            if (response.raw().isSuccessful()) {
                // A successful status with no items posts code 0 with a null list and leaves the
                // paging fields unchanged.
                if (response.body() == null || response.body().getItems() == null) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(MvRankEvent.create(null, 0));
                    return;
                }
                List<MVEntity> result = response.body().getItems();
                // The MvRankEvent with data comes later from MvDetailCallback; totalResults and
                // nextPageToken are set right after this call returns.
                requestMvDetail(result);

                PagerInfo pageInfo = response.body().getPageInfo();
                if (pageInfo != null) {
                    // Overwritten from every page that has page info.
                    totalResults = pageInfo.getTotalResults();
                }
                // Used as pageToken by the next loadMvRankList call.
                nextPageToken = response.body().getNextPageToken();
            } else {
                if (isFirstPage) {
                    // 403: quota used up, switch to the next stored API key and retry
                    if (response.raw().code() == 403) {
                        String keysJson = keyStore.getString("ca979dc486e29d4899b51b2144243c3e");
                        List<String> apiKeys = JSON.parseArray(keysJson, String.class);
                        int count = apiKeys.size();
                        ++keyIndex;
                        if (keyIndex < count) {
                            keyStore.putString("aec77c7c84d6876fb67557f3605d1ae1", apiKeys.get(keyIndex));
                            // Reloads the page with the same playlist id and the unchanged
                            // nextPageToken, now under the new key.
                            loadMvRankList(playlistId);
                        } else {
                            Analytics.logKeyExhausted();
                            EventBusHelper.prepare();
                            EventBusHelper.post(MvRankEvent.create(null, 1));
                        }
                    } else {
                        EventBusHelper.prepare();
                        EventBusHelper.post(MvRankEvent.create(null, 1));
                    }

                } else {
                    EventBusHelper.prepare();
                    EventBusHelper.post(MvRankEvent.create(null, 1));
                }

            }
        }

        @Override
        public void onFailure(Call<MVResponse<MVEntity>> call, Throwable t) {
            // Transport errors post code 1 and do not rotate keys.
            Log.d(TAG, "onFailure ");
            EventBusHelper.prepare();
            EventBusHelper.post(MvRankEvent.create(null, 1));
        }
    }

    /**
     * Replays cached song, video, album and collection results for the keyword, then searches the
     * network; the callback posts all four lists as one MvMultiEvent and caches each non-empty
     * one. Example: keyword "rock", durationFilter null, tagFilter "live", orderFilter null gives
     * the video key "searchVideoCacherocklive".
     */
    public final void search2(String keyword, int page, boolean isSong, boolean fullSearch) {
        collectionCacheKey = "collectionCache" + keyword;
        songSearchCacheKey = "searchSongCache" + keyword;
        videoSearchCacheKey = "searchVideoCache" + keyword + StringUtils.nullToEmpty(durationFilter) + StringUtils.nullToEmpty(tagFilter) + StringUtils.nullToEmpty(orderFilter);
        albumSearchCacheKey = "searchAlumCache" + keyword + StringUtils.nullToEmpty(durationFilter) + StringUtils.nullToEmpty(tagFilter) + StringUtils.nullToEmpty(orderFilter);
        try {
            cache = new DataCache(context);
            String songCache = cache.get(songSearchCacheKey);
            String videoCache = cache.get(videoSearchCacheKey);
            String albumCache = cache.get(albumSearchCacheKey);
            String collectionCache = cache.get(collectionCacheKey);
            List<MVEntity> songs = JSON.parseArray(songCache, MVEntity.class);
            List<MVEntity> videos = JSON.parseArray(videoCache, MVEntity.class);
            List<Album> albums = JSON.parseArray(albumCache, Album.class);
            List<MvPlaylistEntity> collections = JSON.parseArray(collectionCache, MvPlaylistEntity.class);
            // The cached event is posted only when the list for the requested kind (songs when
            // isSong, else videos) is non-empty, but it carries all four cached lists, any of
            // which may be null.
            if ((isSong && songs != null && !songs.isEmpty() || !isSong && videos != null && !videos.isEmpty())) {
                EventBusHelper.prepare();
                EventBusHelper.post(MvMultiEvent.createFull(songs, videos, albums, collections, 0, keyword));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Offline posts code 2 after any cached event and sends no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvMultiEvent.createBasic(2, keyword));
            return;
        }
        // fullSearch is sent as the video flag, 1 or 0.
        int isVideo = fullSearch ? 1 : 0;
        apiRetrofit.create(MVRequestInterface.class).search(keyword, page, durationFilter, tagFilter, orderFilter, isSong ? 1 : 0, isVideo, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                .enqueue(new Callback<CommonResponse<MVRequestInterface.SearchResponse>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, Response<CommonResponse<MVRequestInterface.SearchResponse>> response) {
                        if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null) {
                            MVRequestInterface.SearchResponse searchResponse = response.body().getData();
                            List<MVEntity> songs = MvConverter.fmItemsToMvEntities(searchResponse.getSongs(), false, "ym");
                            // Videos get the same source tag as songs only when isSong is set;
                            // otherwise the converter receives null.
                            List<MVEntity> videos = MvConverter.fmItemsToMvEntities(searchResponse.getVideos(), false, isSong ? "yv" : null);
                            List<Album> albums = MvConverter.playlistEntitiesToAlbums(searchResponse.getPlaylists());
                            List<MvPlaylistEntity> collections = searchResponse.getCollection();
                            // Both counters advance on every successful response, whatever isSong
                            // is.
                            songSearchPage++;
                            videoSearchPage++;
                            nextPageTokenVideo = searchResponse.getNextPageTokenVideo();
                            nextPageTokenPlaylist = searchResponse.getNextPageTokenPlaylist();
                            EventBusHelper.prepare();
                            EventBusHelper.post(MvMultiEvent.createFull(songs, videos, albums, collections, 0, keyword));
                            if (songs.isEmpty()) {
                                Analytics.logEmptyResult("search_songs");
                            } else {
                                // Each kind is cached on its own; an empty kind leaves its
                                // previous cache entry in place.
                                cache.remove(songSearchCacheKey);
                                String songJson = JSON.toJSONString(songs);
                                cache.put(songSearchCacheKey, songJson);
                            }
                            if (videos.isEmpty()) {
                                Analytics.logEmptyResult("search_videos");
                            } else {
                                cache.remove(videoSearchCacheKey);
                                String videoJson = JSON.toJSONString(videos);
                                cache.put(videoSearchCacheKey, videoJson);
                            }
                            if (albums.isEmpty()) {
                                Analytics.logEmptyResult("search_albums");
                            } else {
                                cache.remove(albumSearchCacheKey);
                                String albumJson = JSON.toJSONString(albums);
                                cache.put(albumSearchCacheKey, albumJson);
                            }
                            if (collections == null || collections.isEmpty()) {
                                Analytics.logEmptyResult("search_collection");
                            } else {
                                cache.remove(collectionCacheKey);
                                String collectionJson = JSON.toJSONString(collections);
                                cache.put(collectionCacheKey, collectionJson);
                            }
                            // Search success is logged only when the requested kind has results.
                            if (isSong && !songs.isEmpty() || !isSong && !videos.isEmpty()) {
                                Analytics.logSearchResult(true, 200);
                            }
                        } else {
                            notifySearchFailure(call, response.raw().code(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, Throwable t) {
                        notifySearchFailure(call, 0, t);
                    }

                    // A bad response (t null) posts an empty MvMultiEvent with code 0; a thrown
                    // error posts code 2. The code logged is the HTTP code, or 0 for a thrown
                    // error.
                    private void notifySearchFailure(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, int code, Throwable t) {
                        Log.d(TAG, "search fail, url:" + call.request().url());
                        if (t != null) {
                            Log.d(TAG, StringUtils.nullToEmpty(t.getMessage()));
                        }
                        Analytics.logSearchResult(false, code);

                        if (t == null) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(MvMultiEvent.createFull(null, null, null, null, 0, keyword));
                        } else {
                            EventBusHelper.prepare();
                            EventBusHelper.post(MvMultiEvent.createFull(null, null, null, null, 2, keyword));
                        }
                    }
                });
    }

    /**
     * Loads the next page of playlist search results and posts them as AlbumListEvent; offline
     * posts a MvMultiEvent with code 2 and type 3. Page counter and token are sent so successive
     * calls page forward; nothing is cached.
     */
    public final void searchPlaylists2(String keyword, int page) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvMultiEvent.createForState(null, 2, 3, keyword));
            return;
        }
        apiRetrofit.create(MVRequestInterface.class).searchPlaylists(keyword, page, playlistSearchPage, nextPageTokenPlaylist, durationFilter, tagFilter, orderFilter, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                .enqueue(new Callback<CommonResponse<MVRequestInterface.SearchResponse>>() {
                    @Override
                    public void onResponse(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, Response<CommonResponse<MVRequestInterface.SearchResponse>> response) {
                        // Any non-success HTTP status, non-200 body status or missing data counts
                        // as failure.
                        if (!response.raw().isSuccessful() || response.body() == null || response.body().getStatus() != 200 || response.body().getData() == null) {
                            notifySearchFailure(call, response.raw().code(), null);
                        } else {
                            MVRequestInterface.SearchResponse searchResponse = response.body().getData();
                            List<Album> albums = MvConverter.playlistEntitiesToAlbums(searchResponse.getPlaylists());
                            // Counter and token advance only on success, so a failed call repeats
                            // the same page next time.
                            playlistSearchPage++;
                            nextPageTokenPlaylist = searchResponse.getNextPageTokenPlaylist();
                            EventBusHelper.prepare();
                            EventBusHelper.post(new AlbumListEvent(0, albums));
                            if (albums.isEmpty()) {
                                Analytics.logEmptyResult("search_albums");
                            } else {
                                Analytics.logSearchResult(true, 200);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, Throwable t) {
                        notifySearchFailure(call, 0, t);
                    }

                    // Bad responses post AlbumListEvent code 0 with null albums; thrown errors
                    // post code 2.
                    private void notifySearchFailure(Call<CommonResponse<MVRequestInterface.SearchResponse>> call, int code, Throwable t) {
                        Log.d(TAG, "search fail, url:" + call.request().url());
                        if (t != null) {
                            Log.d(TAG, StringUtils.nullToEmpty(t.getMessage()));
                        }
                        Analytics.logSearchResult(false, code);
                        if (t == null) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new AlbumListEvent(0, null));
                        } else {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new AlbumListEvent(2, null));

                        }
                    }
                });
    }

    /**
     * requestFrom is echoed back in MvPlaylistEvent. Only requestPlaylists' value 0 ("mv_all")
     * writes its result to the cache, under playlistCacheKey.
     */
    private final class PlaylistCallback implements Callback<CommonResponse<List<MvPlaylistEntity>>> {
        private int requestFrom;
        private String playlistCacheName;

        public PlaylistCallback(int requestFrom, String playlistCacheName) {
            this.playlistCacheName = playlistCacheName;
            this.requestFrom = requestFrom;
        }

        @Override
        public void onResponse(Call<CommonResponse<List<MvPlaylistEntity>>> call, Response<CommonResponse<List<MvPlaylistEntity>>> response) {
            Log.d(TAG, "onResponse url:" + call.request().url() + " successful:" + response.raw().isSuccessful());
            if (response.raw().isSuccessful()) {
                List<MvPlaylistEntity> result = response.body().getData();
                EventBusHelper.prepare();
                // The success event is posted with the list as returned, which may be null.
                EventBusHelper.post(new MvPlaylistEvent(true, result, requestFrom, playlistCacheName));
                // A requestHotMv call with offset 0 and title "mv_all" also meets this test and
                // writes to playlistCacheKey.
                if (requestFrom == 0 && "mv_all".equals(playlistCacheName) && result != null && !result.isEmpty()) {
                    cache.remove(playlistCacheKey);
                    String resultJson = JSON.toJSONString(result);
                    cache.put(playlistCacheKey, resultJson);
                }

            } else {
                // Non-success statuses and transport errors both post a failure event carrying the
                // same requestFrom and name.
                notifyFailure();
            }
        }

        @Override
        public void onFailure(Call<CommonResponse<List<MvPlaylistEntity>>> call, Throwable t) {
            Log.d(TAG, "onFailure url:" + call.request().url());
            notifyFailure();
        }

        private void notifyFailure() {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvPlaylistEvent(false, null, requestFrom, playlistCacheName));
        }
    }

    /**
     * Only for requestFrom 0 is the cache read and replayed; that cached event carries -1 in place
     * of requestFrom. The network request is then sent with page size 20 and answered through
     * PlaylistCallback.
     */
    public final void requestPlaylists(int requestFrom) {
        Log.d(TAG, "requestPlaylists from:" + requestFrom);
        if (requestFrom == 0) {
            try {
                playlistCacheKey = "cateYoutube" + requestFrom + "mv_all";
                cache = new DataCache(context);
                String json = cache.get(playlistCacheKey);
                List<MvPlaylistEntity> cached = JSON.parseArray(json, MvPlaylistEntity.class);
                if (cached != null) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(new MvPlaylistEvent(true, cached, -1, "mv_all"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        apiRetrofit.create(MVRequestInterface.class).mvPlaylist(requestFrom, 20, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                .enqueue(new PlaylistCallback(requestFrom, "mv_all"));
    }

    /**
     * offset becomes PlaylistCallback's requestFrom. The hot list is not cached.
     */
    public final void requestHotMv(int offset, String cateTitle, boolean byLatest) {
        // Offline posts a failure event with the same offset and title that a network result would
        // carry.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvPlaylistEvent(false, null, offset, cateTitle));
        } else {
            Log.d(TAG, "requestHotMv start:" + offset);
            apiRetrofit.create(MVRequestInterface.class).requestHot(offset, 20, false, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new PlaylistCallback(offset, cateTitle));
        }
    }

    /**
     * Replays the first page from the cache, then requests a page of singers. Example: start 0,
     * catetitle "pop", singerParamA 3, singerParamB 1 give the key "musicSinger0pop3_1".
     */
    public final void requestSinger2(int start, String catetitle) {
        singerCacheKey = "musicSinger" + start + catetitle + singerParamA + "_" + singerParamB;

        // Only the first page is replayed from the cache; its event carries -1 in place of start.
        if (start == 0) {
            try {
                cache = new DataCache(context);
                String json = cache.get(singerCacheKey);
                List<MvPlaylistEntity> cached = JSON.parseArray(json, MvPlaylistEntity.class);
                if (cached != null) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(new MvPlaylistEvent(true, cached, -1, catetitle));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new MvPlaylistEvent(false, null, start, catetitle));
        } else {
            // Integer division turns the item offset into a page index: start 40 gives page 2, and
            // so does start 45.
            int page = start / 20;
            Log.d(TAG, "requestSinger start:" + start + ", page:" + page);
            apiRetrofit.create(MVRequestInterface.class).requestSinger(page, 20, singerParamA, singerParamB, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<List<MvPlaylistEntity>>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<List<MvPlaylistEntity>>> call, Response<CommonResponse<List<MvPlaylistEntity>>> response) {
                            Log.d(TAG, "onResponse url:" + call.request().url() + " successful:" + response.raw().isSuccessful());
                            if (response.raw().isSuccessful()) {
                                List<MvPlaylistEntity> result = response.body().getData();
                                EventBusHelper.prepare();
                                EventBusHelper.post(new MvPlaylistEvent(true, result, start, catetitle));
                                // Only the first page is cached, and only when non-empty.
                                if (start == 0 && result != null && !result.isEmpty()) {
                                    cache.remove(singerCacheKey);
                                    String resultJson = JSON.toJSONString(result);
                                    cache.put(singerCacheKey, resultJson);
                                }

                            } else {
                                notifyFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<List<MvPlaylistEntity>>> call, Throwable t) {
                            Log.d(TAG, "onFailure url:" + call.request().url());
                            notifyFailure();
                        }


                        // Failures echo start and catetitle so the subscriber can match them to
                        // the request.
                        private void notifyFailure() {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new MvPlaylistEvent(false, null, start, catetitle));
                        }
                    });

        }

    }

    /**
     * Replays the first page of a category from the cache, then requests startPage with page size
     * 20. The key is only set when startPage is 0, e.g. category 7 gives "7_0", so the field keeps
     * the last first-page key.
     */
    public final void requestPlaylist2(int categoryId, int startPage) {
        if (startPage == 0) {
            categoryCacheKey = categoryId + "_" + startPage;
            try {
                cache = new DataCache(context);
                String json = cache.get(categoryCacheKey);
                List<FMItem> cached = JSON.parseArray(json, FMItem.class);
                if (cached != null && cached.size() > 0) {
                    List<MVEntity> data = MvConverter.fmItemsToMvEntities(cached, false, null);
                    EventBusHelper.prepare();
                    // Cached data is posted with -1 as its page.
                    EventBusHelper.post(new MvRankEvent(data, 0, -1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(MvRankEvent.create(null, 2));
        } else {
            apiRetrofit.create(MVRequestInterface.class).requestPlaylist(categoryId, startPage, 20, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<List<FMItem>>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<List<FMItem>>> call, Response<CommonResponse<List<FMItem>>> response) {
                            // A bad or empty response posts code 0 with a null list and the page;
                            // only a transport error posts code 1, through MvRankEvent.create
                            // without a page.
                            if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
                                List<FMItem> result = response.body().getData();
                                List<MVEntity> data = MvConverter.fmItemsToMvEntities(result, false, null);
                                EventBusHelper.prepare();
                                EventBusHelper.post(new MvRankEvent(data, 0, startPage));
                                AnalyticsLogger.logEvent("request_playlist_success");
                                if (startPage == 0 && result != null && !result.isEmpty()) {
                                    cache.remove(categoryCacheKey);
                                    String resultJson = JSON.toJSONString(result);
                                    cache.put(categoryCacheKey, resultJson);
                                }

                            } else {
                                EventBusHelper.prepare();
                                EventBusHelper.post(new MvRankEvent(null, 0, startPage));
                                AnalyticsLogger.logEvent("request_playlist_fail");
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<List<FMItem>>> call, Throwable t) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(MvRankEvent.create(null, 1));
                            AnalyticsLogger.logEvent("request_playlist_fail");
                        }


                    });
        }
    }

    /**
     * Replays the cached first page for a label, then requests startPage with page size 20.
     * LatestEvent codes: 0 for data or a bad or empty response (null list), 1 for transport
     * errors, 2 offline; cached data carries page -1.
     */
    public final void loadLatest(String label, int startPage) {
        latestCacheKey = "latest" + label;
        if (startPage == 0) {
            try {
                cache = new DataCache(context);
                String json = cache.get(latestCacheKey);
                List<FMItem> cached = JSON.parseArray(json, FMItem.class);
                if (cached != null) {
                    EventBusHelper.prepare();
                    EventBusHelper.post(new LatestEvent(0, cached, label, -1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new LatestEvent(2, null, label, startPage));
        } else {
            apiRetrofit.create(MVRequestInterface.class).discoverLatest(label, startPage, 20, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<List<FMItem>>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<List<FMItem>>> call, Response<CommonResponse<List<FMItem>>> response) {
                            if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
                                List<FMItem> result = response.body().getData();
                                EventBusHelper.prepare();
                                EventBusHelper.post(new LatestEvent(0, result, label, startPage));
                                // Only the first page is cached; later pages leave the entry as it
                                // was.
                                if (startPage == 0 && result != null && !result.isEmpty()) {
                                    cache.remove(latestCacheKey);
                                    String resultJson = JSON.toJSONString(result);
                                    cache.put(latestCacheKey, resultJson);
                                }
                            } else {
                                EventBusHelper.prepare();
                                EventBusHelper.post(new LatestEvent(0, null, label, startPage));
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<List<FMItem>>> call, Throwable t) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new LatestEvent(1, null, label, startPage));
                        }


                    });
        }
    }

    public static void addMenu(Menu menu) {
        List<Menu> list = new ArrayList<>();
        list.add(menu);
    }


    /**
     * Adds a copy of the video to a user menu in the database and updates the menu's icon and
     * count. If the video already carries that menu id, CategoryEvent(1) is posted and nothing is
     * written.
     */
    public final void addMvToMenu(Menu menu, MVEntity mvEntity) {
        if (menu.getMenuId().equals(mvEntity.getMenuId())) {
            EventBusHelper.prepare();
            EventBusHelper.post(new CategoryEvent(1));
            return;
        }
        MVEntity menuCopy = new MVEntity();
        BeanCopyUtils.copyProperties(mvEntity, menuCopy);
        menuCopy.setMenuId(menu.getMenuId());
        // The order index is the count before insert, e.g. 4 existing entries give "4", placing
        // the new one after them.
        menuCopy.setOrderIndex("" + dbManager.getMvCountByMenuId(menu.getMenuId()));
        // The key id is cleared on the copy only; the source entity keeps its own.
        menuCopy.setKeyId(null);
        boolean result = dbManager.addMV(menuCopy);
        if (result) {
            SnippetEntity snippet = menuCopy.getSnippet();
            if (snippet != null) {
                // A thumbnail from the added video becomes the menu icon when one can be found;
                // otherwise the icon is left unchanged.
                String url = ThumbnailUtils.getThumbnailUrl(snippet.getThumbnails(), false);
                if (StringUtils.isNotEmpty(url)) {
                    menu.setIcon(url);
                }
            }
            // Count is read again after the insert so the menu reflects the new row.
            menu.setCount(dbManager.getMvCountByMenuId(menu.getMenuId()));
            dbManager.updateMenu(menu);
            EventBusHelper.prepare();
            // On success three events follow in order: CategoryEvent(0), PlayStopEvent,
            // PlayPauseEvent.
            EventBusHelper.post(new CategoryEvent(0));
            EventBusHelper.prepare();
            EventBusHelper.post(new PlayStopEvent());
            EventBusHelper.prepare();
            EventBusHelper.post(new PlayPauseEvent());

        } else {
            // A failed insert posts CategoryEvent(1), the same code as the duplicate case.
            EventBusHelper.prepare();
            EventBusHelper.post(new CategoryEvent(1));
        }
    }

    /**
     * Replays the cached discovery page as DiscoveryEvent code 5, then posts code 2 offline or
     * requests it. A valid response posts code 0 with data and replaces the cache; a bad response
     * posts code 0 with null; a transport error posts code 1.
     */
    public final void loadDiscovery() {
        discoverCacheKey = "discover";
        try {
            cache = new DataCache(context);
            String json = cache.get(discoverCacheKey);
            DiscoveryEntity cached = JSON.parseObject(json, DiscoveryEntity.class);
            if (cached != null) {
                EventBusHelper.prepare();
                EventBusHelper.post(new DiscoveryEvent(5, cached));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new DiscoveryEvent(2, null));
        } else {
            apiRetrofit.create(MVRequestInterface.class).discoverAll(AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<DiscoveryEntity>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<DiscoveryEntity>> call, Response<CommonResponse<DiscoveryEntity>> response) {
                            Log.d(TAG, "requestMvAll onResponse url:" + call.request().url());
                            if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null) {
                                DiscoveryEntity result = response.body().getData();
                                EventBusHelper.prepare();
                                EventBusHelper.post(new DiscoveryEvent(0, result));
                                // These section checks only feed analytics; they change neither
                                // the posted event nor the cache write.
                                if (result.getCharts() == null || result.getCharts().getOricon() == null || result.getCharts().getOricon().isEmpty()) {
                                    Analytics.logEmptyResult("discover_charts");
                                }
                                if (result.getLatest() == null || result.getLatest().getJapan() == null || result.getLatest().getJapan().isEmpty()) {
                                    Analytics.logEmptyResult("discover_latest");
                                }
                                if (result.getHotSingerPlaylists() == null || result.getHotSingerPlaylists().isEmpty()) {
                                    Analytics.logEmptyResult("discover_hot_singers");
                                }
                                if (result.getGenericPlaylist() == null || result.getGenericPlaylist().isEmpty()) {
                                    Analytics.logEmptyResult("discover_generic_playlist");
                                }
                                if (result.getRecommendations() == null || result.getRecommendations().isEmpty()) {
                                    Analytics.logEmptyResult("discover_recommendations");
                                } else {
                                    Analytics.logDiscoverResult("success");
                                }

                                // The whole entity is cached whenever the response is valid, even
                                // if some sections are empty.
                                if (cache != null) {
                                    cache.remove(discoverCacheKey);
                                    String resultJson = JSON.toJSONString(result);
                                    cache.put(discoverCacheKey, resultJson);
                                }
                            } else {
                                Analytics.logDiscoverResult("fail");
                                EventBusHelper.prepare();
                                EventBusHelper.post(new DiscoveryEvent(0, null));
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<DiscoveryEntity>> call, Throwable t) {
                            Log.d(TAG, "requestMvAll onFailure url:" + call.request().url());
                            Analytics.logDiscoverResult("fail");
                            EventBusHelper.prepare();
                            EventBusHelper.post(new DiscoveryEvent(1, null));
                        }
                    });
        }
    }

    /**
     * Replays the cached chart named chartName as FmListEvent code 0, then posts code 2 offline or
     * requests it. Each chart name has its own cache key; a valid non-empty response posts code 0
     * and replaces the entry, anything else posts code 1.
     */
    public final void loadDiscoverCharts(String chartName) {
        chartsCacheKey = "discoverCharts" + chartName;
        try {
            cache = new DataCache(context);
            String json = cache.get(chartsCacheKey);
            List<FMItem> cached = JSON.parseArray(json, FMItem.class);
            if (cached != null && cached.size() > 0) {
                EventBusHelper.prepare();
                EventBusHelper.post(new FmListEvent(cached, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            EventBusHelper.prepare();
            EventBusHelper.post(new FmListEvent(null, 2));
        } else {
            apiRetrofit.create(MVRequestInterface.class).discoverCharts(chartName, AppInstallInfo.getCachedLanguage(), RemoteConfigManager.getCacheKey())
                    .enqueue(new Callback<CommonResponse<List<FMItem>>>() {
                        @Override
                        public void onResponse(Call<CommonResponse<List<FMItem>>> call, Response<CommonResponse<List<FMItem>>> response) {
                            if (response.raw().code() == 200 && response.body() != null && response.body().getStatus() == 200 && response.body().getData() != null && response.body().getData().size() > 0) {
                                List<FMItem> result = response.body().getData();
                                EventBusHelper.prepare();
                                EventBusHelper.post(new FmListEvent(result, 0));

                                if (cache != null) {
                                    cache.remove(chartsCacheKey);
                                    String resultJson = JSON.toJSONString(result);
                                    if (!TextUtils.isEmpty(resultJson)) {
                                        cache.put(chartsCacheKey, resultJson);
                                    }
                                }
                            } else {
                                EventBusHelper.prepare();
                                EventBusHelper.post(new FmListEvent(null, 1));
                            }
                        }

                        @Override
                        public void onFailure(Call<CommonResponse<List<FMItem>>> call, Throwable t) {
                            EventBusHelper.prepare();
                            EventBusHelper.post(new FmListEvent(null, 1));
                        }


                    });
        }
    }

    @Keep
    private static class MvSearchVideoResponse {

        private String nextPageToken;
        private List<MVSearchEntity> items;

        public List<MVSearchEntity> getItems() {
            return items;
        }

        public void setItems(List<MVSearchEntity> items) {
            this.items = items;
        }

        public String getNextPageToken() {
            return nextPageToken;
        }

        public void setNextPageToken(String nextPageToken) {
            this.nextPageToken = nextPageToken;
        }
    }
}
