/*
 * Stand-in for the app's backend, the YouTube Data API paths it calls and the search-suggest path.
 * Those servers can't be reached here. This small HTTP server answers every path the app calls,
 * computing each answer from the catalogue in stubserver/catalogue.json (tracks, playlists, singers,
 * charts, latest lists, keywords, push messages, startup config). MP3 tracks point at a short silent
 * MP3 that the server serves itself, and artwork at a small PNG.
 *
 * Start: java -cp <classes> stubserver.StubServer [port]   (or -Dstub.port; default 8099, on 127.0.0.1)
 * Tests: StubServer.start(0), then port() and stop().
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class StubServer {
    public static final int DEFAULT_PORT = 8099;

    private final HttpServer server;
    private final JsonObject catalogue;
    private final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private final Map<String, AtomicInteger> counters = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> userData = new ConcurrentHashMap<>();
    private final byte[] silentMp3 = silentMp3(40);
    private final byte[] artwork = png(32, 32, 0x3F51B5);

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement t : catalogue.getAsJsonArray("tracks")) {
            tracks.put(t.getAsJsonObject().get("id").getAsString(), t.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(4));
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Base URL of every API the app calls, with a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** How many times a counted path (play reports, message clicks) was called. */
    public int count(String name) {
        AtomicInteger n = counters.get(name);
        return n == null ? 0 : n.get();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", DEFAULT_PORT));
        System.out.println("stub server on " + s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("media/")) {
                send(ex, 200, "audio/mpeg", silentMp3);
            } else if (path.startsWith("art/")) {
                send(ex, 200, "image/png", artwork);
            } else {
                JsonElement answer = answer(path, q, body);
                if (answer == null) {
                    send(ex, 404, "application/json", "{\"status\":404}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonElement answer(String path, Map<String, String> q, byte[] body) {
        switch (path) {
            case "discovery/getAll": return ok(discovery());
            case "discovery/getCharts": return ok(fmItems(ids(obj("charts"), q.get("source"))));
            case "discovery/getLatest": return ok(page(fmItems(ids(obj("latest"), q.get("type"))), num(q, "offset"), num(q, "limit")));
            case "user/dataSynchronization":
                userData.put(q.getOrDefault("userId", ""), new JsonParser().parse(new String(body, StandardCharsets.UTF_8)));
                return ok(new com.google.gson.JsonPrimitive("ok"));
            case "user/findAllDataByUser": {
                // Every section is a list, empty when there is none, and so is each custom list's data.
                JsonObject data = userData.getOrDefault(q.getOrDefault("userId", ""), new JsonObject()).getAsJsonObject().deepCopy();
                for (String section : new String[]{"history", "favorite", "download", "playlist", "customlist"}) {
                    if (!data.has(section)) data.add(section, new JsonArray());
                }
                for (JsonElement list : data.getAsJsonArray("customlist")) {
                    if (!list.getAsJsonObject().has("data")) list.getAsJsonObject().add("data", new JsonArray());
                }
                return ok(data);
            }
            case "music/getFm": return ok(fmItems(catalogue.getAsJsonArray("fm")));
            case "tracks/getRelated": return ok(related(q.get("id")));
            case "cache/yt": {
                JsonObject item = new JsonObject();
                item.addProperty("url", tracks.containsKey(q.get("key")) ? mediaUrl(q.get("key")) : null);
                return ok(item);
            }
            case "playlists/getHot": return ok(page(playlists(catalogue.getAsJsonArray("hot")), num(q, "start"), num(q, "rows")));
            case "playlists/getPlaylistItems": return ok(playlistItems(num(q, "playlistId"), num(q, "start"), num(q, "rows")));
            case "playlists/getHotSinger": return ok(page(singers(0, 0), num(q, "start"), num(q, "rows")));
            case "playlists/getMusicSinger": {
                int rows = num(q, "row");
                return ok(page(singers(num(q, "nationality"), num(q, "type")), num(q, "page") * rows, rows));
            }
            case "playlists/getSongs": return ok(singerSongs(q.get("singerId"), num(q, "page"), num(q, "row")));
            case "music/getYoutubeCate": return ok(page(playlists(catalogue.getAsJsonArray("categories")), num(q, "start"), num(q, "rows")));
            case "music/getSearchKeyword": {
                JsonArray out = new JsonArray();
                for (JsonElement k : catalogue.getAsJsonArray("keywords")) {
                    JsonObject o = new JsonObject();
                    o.add("keyword", k);
                    out.add(o);
                }
                return ok(out);
            }
            case "search/getAll": return ok(search(q, true, true, true, 0));
            case "search/getSongs": return ok(search(q, true, false, false, offset(q)));
            case "search/getVideos": return ok(search(q, false, true, false, offset(q)));
            case "search/getPlaylists": return ok(search(q, false, false, true, offset(q)));
            case "complete/search": return suggestions(q.getOrDefault("q", ""));
            // Every query parameter except id is ignored here, including key and part, and each
            // found video comes with both snippet and contentDetails. The YouTube Data API refuses
            // a call that has no API key or OAuth token, and it returns only the parts named in
            // part.
            case "youtube/v3/videos": return youtubeVideos(q.getOrDefault("id", ""));
            case "youtube/v3/playlistItems": return youtubePlaylistItems(q.get("playlistId"), q.get("pageToken"), num(q, "maxResults"));
            // Only catalogue playlists are searched, whatever type is asked for. maxResults and
            // pageToken are ignored, so every match comes in one page with no nextPageToken.
            // YouTube's search returns the kinds named by type and pages its results.
            case "youtube/v3/search": return youtubePlaylistSearch(q.getOrDefault("q", ""));
            case "music/reportPlayed":
            case "music/reportPlayCompleted":
            case "music/reportPlayError":
                counters.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
                return ok(new com.google.gson.JsonPrimitive("ok"));
            case "push/getPushLists": return ok(catalogue.getAsJsonArray("messages"));
            case "push/getPushList": return ok(message(num(q, "id")));
            case "push/updateTotal":
                counters.computeIfAbsent(path + "/" + num(q, "id"), k -> new AtomicInteger()).incrementAndGet();
                return ok(new com.google.gson.JsonPrimitive("ok"));
            default:
                return path.startsWith("config/") ? ok(catalogue.get("config")) : null;
        }
    }

    // ---- backend answers -------------------------------------------------------------------

    private JsonObject discovery() {
        JsonObject d = new JsonObject();
        JsonObject charts = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj("charts").entrySet()) {
            charts.add(e.getKey().toLowerCase(Locale.ROOT), fmItems(e.getValue().getAsJsonArray()));
        }
        JsonObject latest = new JsonObject();
        for (Map.Entry<String, JsonElement> e : obj("latest").entrySet()) {
            latest.add(e.getKey().toLowerCase(Locale.ROOT), fmItems(e.getValue().getAsJsonArray()));
        }
        d.add("charts", charts);
        d.add("latest", latest);
        d.add("hotSingerPlaylists", singers(0, 0));
        d.add("genericPlaylist", playlists(catalogue.getAsJsonArray("hot")));
        d.add("recommendations", fmItems(catalogue.getAsJsonArray("recommendations")));
        return d;
    }

    private JsonArray related(String id) {
        JsonObject track = tracks.get(id);
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (t.get("id").getAsString().equals(id)) continue;
            (track != null && t.get("singer").equals(track.get("singer")) ? same : others).add(t);
        }
        same.addAll(others);
        JsonArray out = new JsonArray();
        for (JsonObject t : same.subList(0, Math.min(10, same.size()))) out.add(fmItem(t));
        return out;
    }

    private JsonArray playlistItems(int playlistId, int start, int rows) {
        for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
            if (p.getAsJsonObject().get("id").getAsInt() == playlistId) {
                return page(fmItems(p.getAsJsonObject().getAsJsonArray("items")), start, rows);
            }
        }
        // A singer's page (SingerFM) asks with the singer's id; singer ids don't overlap playlist ids.
        for (JsonElement s : catalogue.getAsJsonArray("singers")) {
            if (s.getAsJsonObject().get("id").getAsInt() == playlistId) {
                return page(toFmItems(bySinger(s.getAsJsonObject().get("name").getAsString())), start, rows);
            }
        }
        return new JsonArray();
    }

    private JsonArray singers(int nationality, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("singers")) {
            JsonObject s = e.getAsJsonObject();
            if ((nationality == 0 || s.get("nationality").getAsInt() == nationality)
                    && (type == 0 || s.get("type").getAsInt() == type)) {
                out.add(singerPlaylist(s));
            }
        }
        return out;
    }

    private JsonObject singerPlaylist(JsonObject s) {
        JsonObject p = new JsonObject();
        p.add("id", s.get("id"));
        p.add("originalId", s.get("originalId"));
        p.add("title", s.get("name"));
        p.addProperty("img", artUrl(s.get("originalId").getAsString()));
        p.addProperty("type", "SingerFM");
        p.addProperty("tracksCount", bySinger(s.get("name").getAsString()).size());
        return p;
    }

    private List<JsonObject> bySinger(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (t.get("singer").getAsString().equals(name)) out.add(t);
        }
        return out;
    }

    private JsonObject singerSongs(String singerId, int page, int rows) {
        JsonObject out = new JsonObject();
        for (JsonElement e : catalogue.getAsJsonArray("singers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("originalId").getAsString().equals(singerId)) {
                JsonArray songs = new JsonArray();
                for (JsonObject t : bySinger(s.get("name").getAsString())) songs.add(fmItem(t));
                out.add("singer", singerPlaylist(s));
                out.add("songs", page(songs, page * rows, rows));
                return out;
            }
        }
        out.add("songs", new JsonArray());
        return out;
    }

    private JsonArray playlists(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
                JsonObject pl = p.getAsJsonObject();
                if (pl.get("id").equals(id)) out.add(playlist(pl));
            }
        }
        return out;
    }

    private JsonObject playlist(JsonObject pl) {
        JsonObject p = new JsonObject();
        p.add("id", pl.get("id"));
        p.add("originalId", pl.get("originalId"));
        p.add("title", pl.get("title"));
        p.addProperty("img", artUrl(pl.get("originalId").getAsString()));
        p.add("type", pl.get("type"));
        p.addProperty("tracksCount", pl.getAsJsonArray("items").size());
        return p;
    }

    /** Search over titles and singers, with the duration, filter and order the app sends. */
    private JsonObject search(Map<String, String> q, boolean songs, boolean videos, boolean lists, int offset) {
        String keyword = q.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        int size = q.containsKey("size") ? num(q, "size") : 20;
        List<JsonObject> mp3 = new ArrayList<>();
        List<JsonObject> video = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (!matches(keyword, t.get("title").getAsString(), t.get("singer").getAsString())) continue;
            if (t.get("mp3").getAsBoolean()) {
                mp3.add(t);
            } else if (durationMatches(q.get("duration"), t.get("seconds").getAsInt())
                    && (!"official".equals(q.get("filter")) || t.get("official").getAsBoolean())) {
                video.add(t);
            }
        }
        String order = q.get("order");
        if ("date".equals(order)) {
            video.sort(Comparator.comparing((JsonObject t) -> t.get("date").getAsString()).reversed());
        } else if ("viewCount".equals(order)) {
            video.sort(Comparator.comparing((JsonObject t) -> t.get("heat").getAsDouble()).reversed());
        }
        JsonArray found = new JsonArray();
        for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
            if (matches(keyword, p.getAsJsonObject().get("title").getAsString(), "")) found.add(playlist(p.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        if (songs) {
            out.add("songs", "0".equals(q.get("y")) ? new JsonArray() : page(toFmItems(mp3), offset, size));
        }
        if (videos) {
            out.add("videos", page(toFmItems(video), offset, size));
            out.addProperty("nextPageTokenVideo", offset + size < video.size() ? String.valueOf(offset + size) : "");
        }
        if (lists) {
            out.add("playlists", page(found, offset, size));
            out.add("collection", page(found, offset, size));
            out.addProperty("nextPageTokenPlaylist", offset + size < found.size() ? String.valueOf(offset + size) : "");
        }
        return out;
    }

    private static boolean matches(String keyword, String title, String singer) {
        return keyword.isEmpty() || title.toLowerCase(Locale.ROOT).contains(keyword)
                || singer.toLowerCase(Locale.ROOT).contains(keyword);
    }

    private static boolean durationMatches(String duration, int seconds) {
        if ("short".equals(duration)) return seconds < 240;
        if ("medium".equals(duration)) return seconds >= 240 && seconds <= 1200;
        if ("long".equals(duration)) return seconds > 1200;
        return true;
    }

    /** The paging of search/getSongs|getVideos|getPlaylists: a numeric page token, else page * size. */
    private static int offset(Map<String, String> q) {
        String token = q.get("pageToken");
        if (token != null && token.matches("\\d+")) return Integer.parseInt(token);
        return num(q, "page") * (q.containsKey("size") ? num(q, "size") : 20);
    }

    private JsonArray suggestions(String prefix) {
        String p = prefix.toLowerCase(Locale.ROOT);
        List<String> words = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            for (String s : new String[]{t.get("title").getAsString(), t.get("singer").getAsString()}) {
                if (!p.isEmpty() && s.toLowerCase(Locale.ROOT).startsWith(p) && !words.contains(s)) words.add(s);
            }
        }
        JsonArray out = new JsonArray();
        out.add(prefix);
        out.add(new Gson().toJsonTree(words.subList(0, Math.min(10, words.size()))));
        return out;
    }

    private JsonElement message(int id) {
        for (JsonElement m : catalogue.getAsJsonArray("messages")) {
            if (m.getAsJsonObject().get("id").getAsInt() == id) return m;
        }
        return JsonNull.INSTANCE;
    }

    // ---- YouTube Data API answers ----------------------------------------------------------

    private JsonObject youtubeVideos(String ids) {
        JsonArray items = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject t = tracks.get(id.trim());
            if (t != null) {
                JsonObject v = new JsonObject();
                v.addProperty("kind", "youtube#video");
                v.add("id", t.get("id"));
                v.add("snippet", snippet(t.get("title").getAsString(), t.get("singer").getAsString(), t.get("id").getAsString()));
                JsonObject details = new JsonObject();
                details.addProperty("duration", isoDuration(t.get("seconds").getAsInt()));
                v.add("contentDetails", details);
                items.add(v);
            }
        }
        return youtubeList(items, null, items.size());
    }

    private JsonObject youtubePlaylistItems(String playlistId, String pageToken, int max) {
        // With no positive maxResults a page holds 20 items here, where YouTube's default is 5.
        // The page token is read as a decimal offset, where YouTube's page tokens are opaque
        // strings.
        int size = max > 0 ? max : 20;
        int offset = pageToken != null && pageToken.matches("\\d+") ? Integer.parseInt(pageToken) : 0;
        JsonArray all = new JsonArray();
        for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
            JsonObject pl = p.getAsJsonObject();
            if (pl.get("originalId").getAsString().equals(playlistId)) {
                for (JsonElement id : pl.getAsJsonArray("items")) {
                    JsonObject t = tracks.get(id.getAsString());
                    JsonObject v = new JsonObject();
                    v.addProperty("kind", "youtube#playlistItem");
                    v.addProperty("id", playlistId + "_" + id.getAsString());
                    v.add("snippet", snippet(t.get("title").getAsString(), t.get("singer").getAsString(), id.getAsString()));
                    JsonObject details = new JsonObject();
                    details.add("videoId", id);
                    v.add("contentDetails", details);
                    all.add(v);
                }
            }
        }
        // An unknown playlistId gives an empty item list with status 200 here, unlike YouTube,
        // which answers 404 (playlistNotFound).
        String next = offset + size < all.size() ? String.valueOf(offset + size) : null;
        return youtubeList(page(all, offset, size), next, all.size());
    }

    private JsonObject youtubePlaylistSearch(String keyword) {
        JsonArray items = new JsonArray();
        for (JsonElement p : catalogue.getAsJsonArray("playlists")) {
            JsonObject pl = p.getAsJsonObject();
            if (matches(keyword.toLowerCase(Locale.ROOT), pl.get("title").getAsString(), "")) {
                JsonObject a = new JsonObject();
                a.addProperty("kind", "youtube#searchResult");
                JsonObject id = new JsonObject();
                id.addProperty("kind", "youtube#playlist");
                id.add("playlistId", pl.get("originalId"));
                a.add("id", id);
                a.add("snippet", snippet(pl.get("title").getAsString(), "", pl.get("originalId").getAsString()));
                items.add(a);
            }
        }
        return youtubeList(items, null, items.size());
    }

    private static JsonObject youtubeList(JsonArray items, String next, int total) {
        JsonObject out = new JsonObject();
        // No etag is added, though YouTube list responses and their items carry one.
        out.addProperty("kind", "youtube#listResponse");
        out.add("items", items);
        out.addProperty("nextPageToken", next);
        JsonObject info = new JsonObject();
        info.addProperty("totalResults", total);
        info.addProperty("resultsPerPage", items.size());
        out.add("pageInfo", info);
        return out;
    }

    private JsonObject snippet(String title, String channel, String artId) {
        JsonObject s = new JsonObject();
        s.addProperty("title", title);
        s.addProperty("channelTitle", channel);
        JsonObject thumbs = new JsonObject();
        // Only the default and high thumbnails are given, both with the same URL to the one
        // artwork image. YouTube also gives a medium thumbnail, and each size has its own image.
        for (String size : new String[]{"default", "high"}) {
            JsonObject th = new JsonObject();
            th.addProperty("url", artUrl(artId));
            thumbs.add(size, th);
        }
        s.add("thumbnails", thumbs);
        return s;
    }

    // ---- helpers ---------------------------------------------------------------------------

    private JsonArray fmItems(JsonArray ids) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement id : ids) {
            JsonObject t = tracks.get(id.getAsString());
            if (t != null) out.add(fmItem(t));
        }
        return out;
    }

    private JsonArray toFmItems(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject t : list) out.add(fmItem(t));
        return out;
    }

    /** A backend track: songId for an MP3 song, originalId for a YouTube video. */
    private JsonObject fmItem(JsonObject t) {
        String id = t.get("id").getAsString();
        JsonObject f = new JsonObject();
        if (t.get("mp3").getAsBoolean()) {
            f.addProperty("songId", id);
            f.addProperty("songName", t.get("title").getAsString());
            f.addProperty("singerName", t.get("singer").getAsString());
            f.addProperty("cache", mediaUrl(id));
        } else {
            f.addProperty("originalId", id);
            // A video the catalogue marks "cache" also has an MP3.
            if (t.has("cache")) f.addProperty("cache", mediaUrl(id));
        }
        f.add("title", t.get("title"));
        f.add("channelTitle", t.get("singer"));
        f.addProperty("artworkUrl", artUrl(id));
        f.addProperty("artworkBigUrl", artUrl(id));
        f.addProperty("duration", isoDuration(t.get("seconds").getAsInt()));
        f.add("durationInSeconds", t.get("seconds"));
        f.add("heatIndex", t.get("heat"));
        return f;
    }

    private JsonObject obj(String name) {
        return catalogue.getAsJsonObject(name);
    }

    private static JsonArray ids(JsonObject lists, String name) {
        if (name == null) return null;
        for (Map.Entry<String, JsonElement> e : lists.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue().getAsJsonArray();
        }
        return null;
    }

    private static JsonArray page(JsonArray all, int start, int rows) {
        JsonArray out = new JsonArray();
        int end = rows > 0 ? Math.min(all.size(), start + rows) : all.size();
        for (int i = Math.max(0, start); i < end; i++) out.add(all.get(i));
        return out;
    }

    private String mediaUrl(String id) {
        return baseUrl() + "media/" + id + ".mp3";
    }

    private String artUrl(String id) {
        return baseUrl() + "art/" + id + ".png";
    }

    private static String isoDuration(int seconds) {
        return "PT" + (seconds / 3600 > 0 ? seconds / 3600 + "H" : "") + (seconds % 3600) / 60 + "M" + seconds % 60 + "S";
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.add("data", data);
        return o;
    }

    private static int num(Map<String, String> q, String name) {
        String v = q.get(name);
        return v == null || !v.matches("-?\\d+") ? 0 : Integer.parseInt(v);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono frames with empty audio data: silence. */
    private static byte[] silentMp3(int frames) {
        byte[] out = new byte[frames * 417];
        for (int i = 0; i < frames; i++) {
            out[i * 417] = (byte) 0xFF;
            out[i * 417 + 1] = (byte) 0xFB;
            out[i * 417 + 2] = (byte) 0x90;
            out[i * 417 + 3] = (byte) 0xC0;
        }
        return out;
    }

    /** A solid-colour RGB PNG. */
    private static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16 & 0xFF);
                raw.write(rgb >> 8 & 0xFF);
                raw.write(rgb & 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[65536];
        int n = deflater.deflate(buf);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int len = data.length;
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len});
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
