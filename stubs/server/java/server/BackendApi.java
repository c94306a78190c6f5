/*
 * Backend stand-in: answers every call of the app's own backend (data.DataSource,
 * data.newnet.RequestSources, mvc.common.AppNetApi) under /api/, each computed from the request
 * and an in-memory state seeded from stubs/server/data/ (catalog.json, users.json, notices.json).
 * It also serves the item pages that the videos' links name (its own test pages, with the video's
 * address in the https form the app reads) and their video bytes.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class BackendApi implements HttpHandler {
    private static final Gson GSON = new Gson();
    /** Page size of the artist search, whose callers give none. */
    private static final int SEARCH_PAGE_SIZE = 10;

    private final Catalog catalog;
    private final List<User> users;
    private final List<Notice> notices;
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> videoFeedback = new ArrayList<>();
    private int nextId = 100000;
    private final File media;

    public BackendApi(File dataDir) throws IOException {
        media = new File(dataDir, "youtube/video.mp4");
        catalog = read(new File(dataDir, "catalog.json"), Catalog.class);
        users = read(new File(dataDir, "users.json"), Users.class).users;
        notices = read(new File(dataDir, "notices.json"), Notices.class).notices;
    }

    private static <T> T read(File file, Class<T> type) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, type);
        }
    }

    /** The feedback sent so far (email, desc), oldest first. */
    public synchronized List<Map<String, String>> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The likes and reports sent so far (video_id, feedback_type, tag), oldest first. */
    public synchronized List<Map<String, String>> videoFeedback() {
        return new ArrayList<>(videoFeedback);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        boolean post = "POST".equals(exchange.getRequestMethod());
        Object answer;
        try {
            if (path.equals("home/new")) {
                answer = homeNew();
            } else if (path.equals("home/page")) {
                answer = homePage(number(p, "page"), number(p, "pagesize"),
                        exchange.getRequestHeaders().getFirst("Accept-Language"));
            } else if (path.equals("playlist/songs")) {
                answer = playlistSongs(p.get("id"));
            } else if (path.equals("playlist/recommend")) {
                answer = recommend(number(p, "page"), number(p, "pagesize"));
            } else if (path.equals("user/login") && post) {
                answer = login(p);
            } else if (path.equals("tag/playlists")) {
                answer = tagPlaylists(p.get("tag_id"), number(p, "page"), number(p, "pagesize"));
            } else if (path.equals("youtube/share")) {
                answer = youtubeShare(exchange, p.get("id"));
            } else if (path.equals("invite/active") && post) {
                answer = inviteActive(p.get("code"));
            } else if (path.equals("feedback") && post) {
                answer = feedback(p.get("email"), p.get("desc"));
            } else if (path.equals("notice/list")) {
                answer = notices(p.get("last_time"));
            } else if (path.equals("user/playlists")) {
                answer = userPlaylists(user(p.get("uid"), p.get("tpid")));
            } else if (path.equals("user/downloads")) {
                answer = downloads(p.get("uid"));
            } else if (path.equals("search/artists")) {
                answer = searchArtists(p.get("word"), number(p, "page"));
            } else if (path.equals("user/playlist/create") && post) {
                answer = createPlaylist(headerUser(exchange), p.get("name"));
            } else if (path.equals("share/desc")) {
                answer = shareDesc(exchange, p.get("type"), p.get("resolution"));
            } else if (path.startsWith("share/")) {
                sharePage(exchange, path.substring("share/".length()));
                return;
            } else if (path.equals("video/category")) {
                answer = categoryVideos(exchange, p.get("category"));
            } else if (path.equals("video/page") || path.startsWith("video/media/")) {
                videoPage(exchange, path, p.get("key"));
                return;
            } else if (path.equals("video/feedback") && post) {
                answer = videoFeedback(p);
            } else if (path.equals("user/video/fav")) {
                answer = post ? favOperation(headerUser(exchange), number(p, "video_id"), number(p, "op"))
                        : favList(headerUser(exchange));
            } else {
                send(exchange, 404, status(404, "no such call: " + path));
                return;
            }
        } catch (Refused refused) {
            // The answers of these calls have no status, so a refusal shows in the HTTP status.
            boolean statusless = path.equals("user/video/fav") || path.equals("video/feedback");
            send(exchange, statusless ? refused.code : 200, status(refused.code, refused.getMessage()));
            return;
        }
        send(exchange, 200, answer);
    }

    // ---- catalogue ----

    private Map<String, Object> homeNew() {
        List<Object> top = new ArrayList<>();
        for (Song song : songsOf(playlist(String.valueOf(catalog.toptrack_plid)))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", song.song_name);
            item.put("artist_name", song.artist_name);
            item.put("cover", "");
            item.put("youtube_id", song.youtube_id);
            top.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("newrelease_plid", catalog.newrelease_plid);
        data.put("toptrack_plid", catalog.toptrack_plid);
        data.put("toptrack_songs", top);
        return ok(data);
    }

    /** The region is the app's language tag when it names a country, else the seed's. */
    private Map<String, Object> homePage(int page, int pagesize, String language) throws Refused {
        List<Module> modules = page(catalog.modules, page, pagesize);
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < modules.size(); i++) {
            Module module = modules.get(i);
            List<Object> items = new ArrayList<>();
            for (String id : module.playlists) {
                Playlist list = playlist(id);
                Map<String, Object> item = card(list);
                item.put("module_key", module.module_key);
                item.put("playlist_id", Integer.parseInt(list.id));
                items.add(item);
            }
            for (String tag : module.tags) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", tag);
                item.put("tag_id", tag);
                items.add(item);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", module.name);
            entry.put("data_type", "playlist");
            entry.put("order", (page - 1) * pagesize + i + 1);
            entry.put("module_key", module.module_key);
            entry.put("display_type", module.display_type);
            entry.put("open_mode", "playlist");
            entry.put("data", items);
            data.add(entry);
        }
        Map<String, Object> answer = ok(data);
        answer.put("pagecnt", (catalog.modules.size() + pagesize - 1) / pagesize);
        answer.put("region", language != null && language.matches("[a-z]{2,3}-[A-Z]{2}") ? language : catalog.region);
        answer.put("ip_2_country", catalog.ip_2_country);
        return answer;
    }

    /** The app opens an artist through the album call too: then the artist's catalogue songs. */
    private Map<String, Object> playlistSongs(String id) throws Refused {
        Playlist list = playlist(id);
        if (list == null) {
            list = artistSongs(id);
        }
        if (list == null) {
            throw new Refused(404, "no playlist " + id);
        }
        List<Object> songs = new ArrayList<>();
        int order = 1;
        for (Song song : songsOf(list)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", song.id);
            item.put("order", order++);
            item.put("length", song.length);
            item.put("song_name", song.song_name);
            item.put("artist_name", song.artist_name);
            item.put("album_name", song.album_name);
            item.put("youtube_id", song.youtube_id);
            songs.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("playlist_name", list.name);
        data.put("playlist_desc", list.desc);
        data.put("playlist_creator", list.creator);
        data.put("playlist_tag", String.join(",", list.tags));
        data.put("playlist_cover", "");
        data.put("songs_info", songs);
        data.put("new_song", new ArrayList<>());
        data.put("fav_flag", 0);
        return ok(data);
    }

    private Map<String, Object> recommend(int page, int pagesize) throws Refused {
        List<Playlist> all = new ArrayList<>();
        for (Playlist list : catalog.playlists) {
            if (list.recommend) {
                all.add(list);
            }
        }
        List<Object> cards = new ArrayList<>();
        for (Playlist list : page(all, page, pagesize)) {
            cards.add(card(list));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", all.size());
        data.put("page", page);
        data.put("recommend_playlist", cards);
        return ok(data);
    }

    private Map<String, Object> tagPlaylists(String tag, int page, int pagesize) throws Refused {
        if (tag == null || tag.isEmpty()) {
            throw new Refused(400, "tag_id is missing");
        }
        List<Playlist> tagged = new ArrayList<>();
        for (Playlist list : catalog.playlists) {
            if (list.tags.contains(tag)) {
                tagged.add(list);
            }
        }
        List<Object> data = new ArrayList<>();
        for (Playlist list : page(tagged, page, pagesize)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", list.id);
            item.put("name", list.name);
            item.put("cover", "");
            data.add(item);
        }
        return ok(data);
    }

    private Map<String, Object> searchArtists(String word, int page) throws Refused {
        if (word == null || word.trim().isEmpty()) {
            throw new Refused(400, "word is missing");
        }
        String needle = word.trim().toLowerCase(Locale.ROOT);
        List<Artist> found = new ArrayList<>();
        for (Artist artist : catalog.artists) {
            if (artist.name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(artist);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Artist artist : page(found, page, SEARCH_PAGE_SIZE)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", artist.id);
            item.put("name", artist.name);
            item.put("cover", "");
            list.add(item);
        }
        return ok(Collections.singletonMap("artist", list));
    }

    /** The share link of a catalogue song's video: its MP4 stream on the YouTube stand-in. */
    private Map<String, Object> youtubeShare(HttpExchange exchange, String youtubeId) throws Refused {
        for (Song song : catalog.songs) {
            if (song.youtube_id.equals(youtubeId)) {
                String mp4 = "http://" + host(exchange) + "/youtube/stream/" + youtubeId + "/video.mp4";
                Map<String, Object> item = Collections.<String, Object>singletonMap("link",
                        Collections.singletonMap("mp4", mp4));
                return ok(Collections.singletonList(item), "200");
            }
        }
        throw new Refused(404, "no share link for " + youtubeId);
    }

    /** An invite code would grant VIP time, so every code is refused. */
    private Map<String, Object> inviteActive(String code) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("invite_result", 0);
        data.put("channel_flag", 0);
        Map<String, Object> answer = status(403, code == null || code.isEmpty()
                ? "Please enter an invite code." : "This invite code is not valid.");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> feedback(String email, String desc) throws Refused {
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused(400, "a valid email is needed");
        }
        if (desc == null || desc.trim().isEmpty()) {
            throw new Refused(400, "the feedback is empty");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("email", email);
        entry.put("desc", desc.trim());
        feedback.add(entry);
        return status(200, "Thank you for your feedback.");
    }

    /** The notices that took effect after lastTime (seconds), newest first. */
    private Map<String, Object> notices(String lastTime) throws Refused {
        long after;
        try {
            after = Long.parseLong(lastTime);
        } catch (NumberFormatException e) {
            throw new Refused(400, "last_time is not a number");
        }
        List<Object> system = new ArrayList<>();
        for (Notice notice : notices) {
            if (Long.parseLong(notice.effective_time) > after) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", notice.id);
                item.put("effective_time", notice.effective_time);
                item.put("own_sid", notice.own_sid);
                item.put("own_songname", notice.own_songname);
                item.put("unread", 1);
                system.add(0, item);
            }
        }
        return ok(Collections.singletonMap("system", system));
    }

    private Map<String, Object> shareDesc(HttpExchange exchange, String type, String resolution)
            throws Refused, IOException {
        String text = type == null ? null : catalog.share.get(type);
        if (text == null) {
            throw new Refused(404, "no share text for " + type);
        }
        String link = "http://" + host(exchange) + "/api/share/" + type;
        if (resolution != null && !resolution.isEmpty()) {
            link += "?resolution=" + URLEncoder.encode(resolution, "UTF-8");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("text", text);
        data.put("link", link);
        return ok(data, "200");
    }

    /** The page a share link opens: the share text. */
    private void sharePage(HttpExchange exchange, String type) throws IOException {
        String text = catalog.share.get(type);
        byte[] body = ("<!DOCTYPE html><html><body><p>" + (text == null ? "Not found." : text)
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(text == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The 15 characters that end a video's page link, as the app takes them for its key. */
    private static String key(Video video) {
        return String.format(Locale.ROOT, "mmClip%09d", video.video_id);
    }

    private Map<String, Object> categoryVideos(HttpExchange exchange, String category) {
        List<Object> items = new ArrayList<>();
        for (Video video : catalog.videos) {
            if (video.category.equals(category)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("video_id", video.video_id);
                item.put("type", video.type);
                item.put("name", video.name);
                item.put("category", video.category);
                item.put("video_link", "http://" + host(exchange) + "/api/video/page?key=" + key(video));
                items.add(item);
            }
        }
        return ok(items);
    }

    /**
     * video/page?key=K: a page whose player data lists the video in two qualities, as
     * https://HOST/api/video/media/phncdn/K/Q.mp4; video/media/phncdn/K/Q.mp4: the video's bytes.
     */
    private void videoPage(HttpExchange exchange, String path, String key) throws IOException {
        String[] parts = path.split("/");
        boolean bytes = parts.length == 5;
        Video found = null;
        for (Video video : catalog.videos) {
            if (key(video).equals(bytes ? parts[3] : key)) {
                found = video;
            }
        }
        byte[] body;
        if (found == null) {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
        } else if (bytes) {
            body = Files.readAllBytes(media.toPath());
        } else {
            List<Object> qualities = new ArrayList<>();
            for (String quality : new String[]{"240", "480"}) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("quality", quality);
                item.put("videoUrl", "https://" + host(exchange) + "/api/video/media/phncdn/" + key + "/" + quality + ".mp4");
                qualities.add(item);
            }
            body = ("<!DOCTYPE html><html><body><h1>" + found.name + "</h1><script>var player = "
                    + GSON.toJson(Collections.singletonMap("mediaDefinitions", qualities))
                    + ";</script></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", bytes ? "video/mp4" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(found == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> videoFeedback(Map<String, String> p) throws Refused {
        int type = number(p, "feedback_type");
        if (type != 1 && type != 2) {
            throw new Refused(400, "feedback_type is 1 (like) or 2 (report)");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("video_id", String.valueOf(number(p, "video_id")));
        entry.put("feedback_type", String.valueOf(type));
        entry.put("tag", String.valueOf(number(p, "tag")));
        videoFeedback.add(entry);
        return status(200, "ok");
    }

    // ---- users ----

    /** type 1 signs up (a new e-mail only), type 2 logs in with the stored password. */
    private Map<String, Object> login(Map<String, String> p) throws Refused {
        int type = number(p, "type");
        String email = p.get("email") == null ? "" : p.get("email").trim().toLowerCase(Locale.ROOT);
        String password = p.get("password");
        if (email.isEmpty() || password == null || password.isEmpty()) {
            throw new Refused(400, "email and password are needed");
        }
        User user = null;
        for (User each : users) {
            if (each.email.equals(email)) {
                user = each;
            }
        }
        if (type == 1) {
            if (user != null) {
                throw new Refused(409, "this email is already registered");
            }
            user = new User();
            user.user_id = String.valueOf(nextId++);
            user.email = email;
            user.password = password;
            user.nickname = p.get("nickname");
            user.tpid = UUID.randomUUID().toString();
            users.add(user);
        } else if (type == 2) {
            if (user == null) {
                throw new Refused(404, "no account with this email");
            }
            if (!user.password.equals(password)) {
                throw new Refused(403, "wrong password");
            }
        } else {
            throw new Refused(400, "type is 1 (sign up) or 2 (log in)");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("user_id", user.user_id);
        data.put("tpid", user.tpid);
        data.put("email", user.email);
        data.put("nickname", user.nickname);
        return ok(data);
    }

    /** The user with this token (and this id, when one is given). */
    private User user(String userId, String tpid) throws Refused {
        for (User user : users) {
            if (tpid != null && tpid.equals(user.tpid)
                    && (userId == null || userId.isEmpty() || userId.equals(user.user_id))) {
                return user;
            }
        }
        throw new Refused(401, "not logged in");
    }

    /** The user the app's login headers name. */
    private User headerUser(HttpExchange exchange) throws Refused {
        return user(exchange.getRequestHeaders().getFirst("uid"), exchange.getRequestHeaders().getFirst("tpid"));
    }

    private Map<String, Object> userPlaylists(User user) {
        List<Object> lists = new ArrayList<>();
        for (CloudList list : user.playlists) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("playlist_id", list.playlist_id);
            item.put("name", list.name);
            item.put("songs_cnts", list.songs.size());
            item.put("type", list.type);
            lists.add(item);
        }
        return ok(Collections.singletonMap("playlists", lists));
    }

    private Map<String, Object> createPlaylist(User user, String name) throws Refused {
        if (name == null || name.trim().isEmpty()) {
            throw new Refused(400, "the name is empty");
        }
        CloudList list = new CloudList();
        list.playlist_id = String.valueOf(nextId++);
        list.name = name.trim();
        list.type = 1;
        user.playlists.add(list);
        return ok(Collections.singletonMap("playlist_id", list.playlist_id));
    }

    private Map<String, Object> downloads(String userId) {
        for (User user : users) {
            if (user.user_id.equals(userId)) {
                return ok(Collections.singletonMap("dl_list", user.downloads));
            }
        }
        Map<String, Object> answer = status(404, "no user " + userId);
        answer.put("data", Collections.singletonMap("dl_list", new ArrayList<>()));
        return answer;
    }

    private Map<String, Object> favList(User user) {
        List<Object> data = new ArrayList<>();
        for (Integer id : user.fav_videos) {
            data.add(Collections.singletonMap("id", id));
        }
        return ok(data);
    }

    private Map<String, Object> favOperation(User user, int videoId, int op) throws Refused {
        if (op == 1) {
            if (!user.fav_videos.contains(videoId)) {
                user.fav_videos.add(videoId);
            }
        } else if (op == 0) {
            user.fav_videos.remove(Integer.valueOf(videoId));
        } else {
            throw new Refused(400, "op is 1 (add) or 0 (remove)");
        }
        return status(200, "ok");
    }

    // ---- helpers ----

    private Playlist playlist(String id) {
        for (Playlist list : catalog.playlists) {
            if (list.id.equals(id)) {
                return list;
            }
        }
        return null;
    }

    /** An artist as a playlist under the artist's name, of the catalogue's songs by the artist. */
    private Playlist artistSongs(String id) {
        for (Artist artist : catalog.artists) {
            if (artist.id.equals(id)) {
                Playlist list = new Playlist();
                list.id = id;
                list.name = artist.name;
                list.desc = "";
                list.creator = artist.name;
                list.tags = new ArrayList<>();
                list.songs = new ArrayList<>();
                for (Song song : catalog.songs) {
                    if (song.artist_name.equals(artist.name)) {
                        list.songs.add(song.id);
                    }
                }
                return list;
            }
        }
        return null;
    }

    private List<Song> songsOf(Playlist list) {
        List<Song> songs = new ArrayList<>();
        for (Integer id : list.songs) {
            for (Song song : catalog.songs) {
                if (song.id == id) {
                    songs.add(song);
                }
            }
        }
        return songs;
    }

    /** A playlist as a card of the home page and the recommendations. */
    private static Map<String, Object> card(Playlist list) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", list.id);
        item.put("type", "playlist");
        item.put("name", list.name);
        item.put("desc", list.desc);
        item.put("cover", "");
        item.put("tag", String.join(",", list.tags));
        item.put("play_cnts", list.play_cnts);
        return item;
    }

    /** Page number page (from 1) of size pagesize; past the end it is empty. */
    private static <T> List<T> page(List<T> all, int page, int pagesize) throws Refused {
        if (page < 1 || pagesize < 1) {
            throw new Refused(400, "page and pagesize start at 1");
        }
        int from = (page - 1) * pagesize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pagesize)));
    }

    private static Map<String, Object> ok(Object data) {
        return ok(data, 200);
    }

    /** status is a number or, for the beans that read it as text, a string. */
    private static Map<String, Object> ok(Object data, Object status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", "ok");
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> status(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    private static int number(Map<String, String> p, String name) throws Refused {
        try {
            return Integer.parseInt(p.get(name));
        } catch (NumberFormatException e) {
            throw new Refused(400, name + " is not a number");
        }
    }

    /** The query's parameters and, for a form POST, the body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        if ("POST".equals(exchange.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            decode(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, Object answer) throws IOException {
        byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A refused request, with its status. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- seed data, as in stubs/server/data ----

    private static class Catalog {
        String region;
        String ip_2_country;
        int newrelease_plid;
        int toptrack_plid;
        List<Song> songs;
        List<Artist> artists;
        List<Playlist> playlists;
        List<Module> modules;
        List<Video> videos;
        Map<String, String> share;
    }

    private static class Video {
        int video_id;
        int type;
        String name;
        String category;
    }

    private static class Song {
        int id;
        String song_name;
        String artist_name;
        String album_name;
        int length;
        String youtube_id;
    }

    private static class Artist {
        String id;
        String name;
    }

    private static class Playlist {
        String id;
        String name;
        String desc;
        String creator;
        List<String> tags;
        List<Integer> songs;
        boolean recommend;
        String play_cnts;
    }

    private static class Module {
        String module_key;
        String name;
        String display_type;
        List<String> playlists;
        List<String> tags = new ArrayList<>();
    }

    private static class Users {
        List<User> users;
    }

    private static class User {
        String user_id;
        String email;
        String password;
        String nickname;
        String tpid;
        List<CloudList> playlists = new ArrayList<>();
        List<Integer> fav_videos = new ArrayList<>();
        List<Download> downloads = new ArrayList<>();
    }

    private static class CloudList {
        String playlist_id;
        String name;
        int type;
        List<Integer> songs = new ArrayList<>();
    }

    private static class Download {
        String title;
        String artist;
        String ytbid;
    }

    private static class Notices {
        List<Notice> notices;
    }

    private static class Notice {
        int id;
        String effective_time;
        String own_sid;
        String own_songname;
    }
}
