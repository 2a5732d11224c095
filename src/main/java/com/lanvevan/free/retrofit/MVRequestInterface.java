package com.lanvevan.free.retrofit;

import android.support.annotation.Keep;

import b.b.e;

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

import d.b.f;
import d.b.o;
import d.b.t;
import d.b.u;
import d.b_2;

import java.util.List;
import java.util.Map;

/**
 * Request declarations for the music backend and the YouTube Data API v3 paths. Most paths embed
 * fixed platform, app_version, app_id and ab_type query values, so changing one of them means
 * editing every path here and in NotificationMessageInterface.
 */
public interface MVRequestInterface {


    /**
     * type=playlist and part=snippet are fixed in the path. The opts map supplies every other
     * query pair, so the callers must build it completely.
     */
    @f(a = "youtube/v3/search?type=playlist&part=snippet")
    b_2<MVResponse<Album>> albumRv(@u Map<String, String> opts);

    @f(a = "discovery/getAll?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<DiscoveryEntity>> discoverAll(@t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "discovery/getCharts?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<FMItem>>> discoverCharts(@t(a = "source") String source, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * This is the only discovery call with paging, done through offset and limit. The other
     * discovery calls send only locale and token.
     */
    @f(a = "discovery/getLatest?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<FMItem>>> discoverLatest(@t(a = "type") String type, @t(a = "offset") int offset,
                                                     @t(a = "limit") int limit, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * The playlist travels in the request body, while userId and token stay in the query string.
     */
    @o(a = "user/dataSynchronization?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<String>> uploadPlaylist(
            @t(a = "userId") String userId,
            @d.b.a_2 UserPlayList body,
            @t(a = "token") String token);

    @o(a = "user/findAllDataByUser?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<UserPlayList>> downloadPlaylist(@t(a = "userId") String userId, @t(a = "token") String token);


    @f(a = "music/getFm?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<FMItem>>> getFMTracks(@t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "tracks/getRelated?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<FMItem>>> getRelated(@t(a = "id") String id, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "/cache/yt?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<DownloadItem>> getMP3Url(@t(a = "key") String videoId, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * Paging names differ between endpoints: start/rows here, page/row for the singer calls. Keep
     * each name as the server expects it.
     */
    @f(a = "playlists/getHot?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<MvPlaylistEntity>>> requestHot(@t(a = "start") int start, @t(a = "rows") int rows, @t(a = "randomized") boolean randomized, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "playlists/getPlaylistItems?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<FMItem>>> requestPlaylist(@t(a = "playlistId") int playlistId, @t(a = "start") int start, @t(a = "rows") int rows, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "playlists/getHotSinger?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<MvPlaylistEntity>>> requestHotSinger(@t(a = "start") int start, @t(a = "rows") int rows, @t(a = "randomized") boolean randomized, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * nationality and type are plain ints passed straight through. Nothing here limits their
     * range.
     */
    @f(a = "playlists/getMusicSinger?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<MvPlaylistEntity>>> requestSinger(@t(a = "page") int page, @t(a = "row") int row, @t(a = "nationality") int nationality, @t(a = "type") int type, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "playlists/getSongs?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<SingerSongs>> requestSongs(@t(a = "singerId") String singerId, @t(a = "page") int page, @t(a = "row") int row, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * There are two mvDetail overloads on the same path. This one takes a free query map. The next
     * one takes key and id explicitly and returns e instead of b_2.
     */
    @f(a = "youtube/v3/videos?&part=snippet,contentDetails")
    b_2<MVResponse<MVEntity>> mvDetail(@u Map<String, String> opts);

    @f(a = "youtube/v3/videos?&part=snippet,contentDetails")
    e<MVResponse<MVEntity>> mvDetail(@t(a = "key") String key,
                                     @t(a = "id") String id);

    @f(a = "music/getYoutubeCate?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<MvPlaylistEntity>>> mvPlaylist(@t(a = "start") int start, @t(a = "rows") int rows, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * maxResults=20 is fixed in the path, so opts should not repeat it.
     */
    @f(a = "youtube/v3/playlistItems?&part=snippet,contentDetails&order=date&type=playlist&maxResults=20")
    b_2<MVResponse<MVEntity>> mvRankList(@u Map<String, String> opts);

    /**
     * search sends m and y but has no paging. The searchSongs/Videos/Playlists calls page with
     * both page and pageToken.
     */
    @f(a = "search/getAll?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<SearchResponse>> search(@t(a = "q") String keywords, @t(a = "size") int size, @t(a = "duration") String duration,
                                               @t(a = "filter") String filter, @t(a = "order") String order, @t(a = "m") int m,
                                               @t(a = "y") int y, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * The page token for the next call comes from SearchResponse: nextPageTokenVideo or
     * nextPageTokenPlaylist.
     */
    @f(a = "search/getSongs?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<SearchResponse>> searchSongs(@t(a = "q") String keywords, @t(a = "size") int size, @t(a = "page") int page,
                                                    @t(a = "pageToken") String pageToken, @t(a = "duration") String duration,
                                                    @t(a = "filter") String filter, @t(a = "order") String order,
                                                    @t(a = "y") int y, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "search/getVideos?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<SearchResponse>> searchVideos(@t(a = "q") String keywords, @t(a = "size") int size, @t(a = "page") int page,
                                                     @t(a = "pageToken") String pageToken, @t(a = "duration") String duration,
                                                     @t(a = "filter") String filter, @t(a = "order") String order, @t(a = "hl") String locale, @t(a = "token") String token);

    @f(a = "search/getPlaylists?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<SearchResponse>> searchPlaylists(@t(a = "q") String keywords, @t(a = "size") int size, @t(a = "page") int page,
                                                        @t(a = "pageToken") String pageToken, @t(a = "duration") String duration,
                                                        @t(a = "filter") String filter, @t(a = "order") String order, @t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * The result is an untyped List<Object>, not a CommonResponse. Callers must pick the
     * suggestions out of it themselves.
     */
    @f(a = "complete/search?client=firefox")
    b_2<List<Object>> suggestQueries(@t(a = "q") String keywords);

    @f(a = "music/getSearchKeyword?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<List<SearchList>>> getSearchKeywords(@t(a = "hl") String locale, @t(a = "token") String token);

    /**
     * All three report calls share one shape. uid, hl and token go in the query, and the list of
     * strings goes in the body.
     */
    @o(a = "music/reportPlayed?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<String>> reportPlayed(@t(a = "uid") String uid, @t(a = "hl") String locale, @t(a = "token") String token, @d.b.a_2 List<String> body);

    @o(a = "music/reportPlayCompleted?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<String>> reportPlayCompleted(@t(a = "uid") String uid, @t(a = "hl") String locale, @t(a = "token") String token, @d.b.a_2 List<String> body);

    @o(a = "music/reportPlayError?platform=android&app_version=2.1.1&app_id=com.lanvevan.free&ab_type=3")
    b_2<CommonResponse<String>> reportPlayError(@t(a = "uid") String uid, @t(a = "hl") String locale, @t(a = "token") String token, @d.b.a_2 List<String> body);

    @Keep
    public class SearchResponse {
        private List<FMItem> songs;
        private List<FMItem> videos;
        private List<MvPlaylistEntity> collection;
        private List<MvPlaylistEntity> playlists;
        /**
         * Videos and playlists page independently, so each keeps its own token.
         */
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
