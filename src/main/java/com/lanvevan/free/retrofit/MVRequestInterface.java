/*
 * Declares the Retrofit HTTP endpoints the app calls: YouTube Data API requests that return
 * MVResponse, a search-suggestion request, and backend requests whose replies are wrapped in
 * CommonResponse. Backend paths carry fixed platform and app query constants inside the path
 * string itself, while most backend calls also take the locale (hl) and token as parameters. Every
 * method returns an unexecuted Call except one mvDetail overload, which returns an RxJava
 * Observable; callers execute or subscribe through the Retrofit instance that created the
 * interface. SearchResponse is the payload shared by the four search endpoints.
 */
package com.lanvevan.free.retrofit;

import android.support.annotation.Keep;

import io.reactivex.Observable;

import com.lanvevan.free.entity.UserPlayList;
import com.lanvevan.free.entity.mv.Album;
import com.lanvevan.free.entity.mv.DiscoveryEntity;
import com.lanvevan.free.entity.mv.DownloadItem;
import com.lanvevan.free.entity.mv.FMItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.entity.mv.MVResponse;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.entity.mv.SingerSongs;
import com.lanvevan.free.model.SearchList;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.Call;
import retrofit2.http.Body;

import java.util.List;
import java.util.Map;

public interface MVRequestInterface {


    /**
     * The map supplies every parameter beyond the fixed type and part, and Retrofit appends its
     * entries as given, throwing if any key or value is null.
     */
    @GET("youtube/v3/search?type=playlist&part=snippet")
    Call<MVResponse<Album>> searchAlbums(@QueryMap Map<String, String> opts);

    @GET("discovery/getAll?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<DiscoveryEntity>> discoverAll(@Query("hl") String locale, @Query("token") String token);

    @GET("discovery/getCharts?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<FMItem>>> discoverCharts(@Query("source") String source, @Query("hl") String locale, @Query("token") String token);

    /**
     * offset and limit are written into the query unchecked, so any paging limits are up to the
     * server.
     */
    @GET("discovery/getLatest?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<FMItem>>> discoverLatest(@Query("type") String type, @Query("offset") int offset,
                                                     @Query("limit") int limit, @Query("hl") String locale, @Query("token") String token);

    /**
     * POST whose body is the whole UserPlayList, serialized by the converter configured on
     * Retrofit, while userId and token travel in the query string.
     */
    @POST("user/dataSynchronization?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<String>> uploadPlaylist(
            @Query("userId") String userId,
            @Body UserPlayList body,
            @Query("token") String token);

    /**
     * Although it is a POST it sends no body; userId and token go in the query, and the stored
     * playlist comes back inside CommonResponse.
     */
    @POST("user/findAllDataByUser?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<UserPlayList>> downloadPlaylist(@Query("userId") String userId, @Query("token") String token);


    @GET("music/getFm?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<FMItem>>> getFMTracks(@Query("hl") String locale, @Query("token") String token);

    @GET("tracks/getRelated?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<FMItem>>> getRelated(@Query("id") String id, @Query("hl") String locale, @Query("token") String token);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, unlike the other backend paths here.
     */
    @GET("/cache/yt?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<DownloadItem>> getMP3Url(@Query("key") String videoId, @Query("hl") String locale, @Query("token") String token);

    /**
     * start and rows page the list; randomized is written into the URL as true or false.
     */
    @GET("playlists/getHot?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<MvPlaylistEntity>>> requestHot(@Query("start") int start, @Query("rows") int rows, @Query("randomized") boolean randomized, @Query("hl") String locale, @Query("token") String token);

    @GET("playlists/getPlaylistItems?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<FMItem>>> requestPlaylist(@Query("playlistId") int playlistId, @Query("start") int start, @Query("rows") int rows, @Query("hl") String locale, @Query("token") String token);

    @GET("playlists/getHotSinger?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<MvPlaylistEntity>>> requestHotSinger(@Query("start") int start, @Query("rows") int rows, @Query("randomized") boolean randomized, @Query("hl") String locale, @Query("token") String token);

    /**
     * Unlike the playlist calls, this one pages with page and row rather than start and rows.
     */
    @GET("playlists/getMusicSinger?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<MvPlaylistEntity>>> requestSinger(@Query("page") int page, @Query("row") int row, @Query("nationality") int nationality, @Query("type") int type, @Query("hl") String locale, @Query("token") String token);

    @GET("playlists/getSongs?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<SingerSongs>> requestSongs(@Query("singerId") String singerId, @Query("page") int page, @Query("row") int row, @Query("hl") String locale, @Query("token") String token);

    /**
     * There are two mvDetail overloads on the same path. This one takes a free query map. The next
     * one takes key and id explicitly and returns Observable instead of Call.
     */
    @GET("youtube/v3/videos?&part=snippet,contentDetails")
    Call<MVResponse<MVEntity>> mvDetail(@QueryMap Map<String, String> opts);

    /**
     * An Observable return type works only if an RxJava call adapter is registered on the Retrofit
     * builder; without one, Retrofit throws when it first parses this method.
     */
    @GET("youtube/v3/videos?&part=snippet,contentDetails")
    Observable<MVResponse<MVEntity>> mvDetail(@Query("key") String key,
                                     @Query("id") String id);

    @GET("music/getYoutubeCate?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<MvPlaylistEntity>>> mvPlaylist(@Query("start") int start, @Query("rows") int rows, @Query("hl") String locale, @Query("token") String token);

    /**
     * The fixed query caps each page at 20 results; the map adds the remaining parameters.
     */
    @GET("youtube/v3/playlistItems?&part=snippet,contentDetails&order=date&type=playlist&maxResults=20")
    Call<MVResponse<MVEntity>> mvRankList(@QueryMap Map<String, String> opts);

    /**
     * One request can fill several SearchResponse lists at once, whereas the three narrower search
     * methods below share the same response type.
     */
    @GET("search/getAll?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<SearchResponse>> search(@Query("q") String keywords, @Query("size") int size, @Query("duration") String duration,
                                               @Query("filter") String filter, @Query("order") String order, @Query("m") int m,
                                               @Query("y") int y, @Query("hl") String locale, @Query("token") String token);

    /**
     * Takes both page and pageToken; a null pageToken is left out of the URL by Retrofit.
     */
    @GET("search/getSongs?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<SearchResponse>> searchSongs(@Query("q") String keywords, @Query("size") int size, @Query("page") int page,
                                                    @Query("pageToken") String pageToken, @Query("duration") String duration,
                                                    @Query("filter") String filter, @Query("order") String order,
                                                    @Query("y") int y, @Query("hl") String locale, @Query("token") String token);

    /**
     * The pageToken taken here matches SearchResponse.nextPageTokenVideo by name, and
     * searchPlaylists pairs the same way with nextPageTokenPlaylist.
     */
    @GET("search/getVideos?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<SearchResponse>> searchVideos(@Query("q") String keywords, @Query("size") int size, @Query("page") int page,
                                                     @Query("pageToken") String pageToken, @Query("duration") String duration,
                                                     @Query("filter") String filter, @Query("order") String order, @Query("hl") String locale, @Query("token") String token);

    @GET("search/getPlaylists?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<SearchResponse>> searchPlaylists(@Query("q") String keywords, @Query("size") int size, @Query("page") int page,
                                                        @Query("pageToken") String pageToken, @Query("duration") String duration,
                                                        @Query("filter") String filter, @Query("order") String order, @Query("hl") String locale, @Query("token") String token);

    /**
     * Has no locale, no token and no CommonResponse wrapper; the reply is kept as an untyped
     * List<Object>, so callers must cast each element themselves.
     */
    @GET("complete/search?client=firefox")
    Call<List<Object>> suggestQueries(@Query("q") String keywords);

    @GET("music/getSearchKeyword?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<List<SearchList>>> getSearchKeywords(@Query("hl") String locale, @Query("token") String token);

    /**
     * The three report calls share one shape: uid, hl and token in the query and a list of strings
     * as the body, differing only in path.
     */
    @POST("music/reportPlayed?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<String>> reportPlayed(@Query("uid") String uid, @Query("hl") String locale, @Query("token") String token, @Body List<String> body);

    @POST("music/reportPlayCompleted?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<String>> reportPlayCompleted(@Query("uid") String uid, @Query("hl") String locale, @Query("token") String token, @Body List<String> body);

    @POST("music/reportPlayError?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    Call<CommonResponse<String>> reportPlayError(@Query("uid") String uid, @Query("hl") String locale, @Query("token") String token, @Body List<String> body);

    @Keep
    public class SearchResponse {
        /**
         * Getters return the fields as deserialized, with no defaults, so any list or token is
         * null unless the converter set it.
         */
        private List<FMItem> songs;
        private List<FMItem> videos;
        private List<MvPlaylistEntity> collection;
        private List<MvPlaylistEntity> playlists;
        private String nextPageTokenVideo;
        private String nextPageTokenPlaylist;

        public List<FMItem> getSongs() {
            return songs;
        }

        public List<FMItem> getVideos() {
            return videos;
        }

        public List<MvPlaylistEntity> getCollection() {
            return collection;
        }

        public List<MvPlaylistEntity> getPlaylists() {
            return playlists;
        }

        public String getNextPageTokenVideo() {
            return nextPageTokenVideo;
        }

        public String getNextPageTokenPlaylist() {
            return nextPageTokenPlaylist;
        }
    }
}
