// The YouTube stand-in: in place of YouTube's watch pages, media servers and thumbnails, it serves
// the watch data of each video in its catalogue (data/youtube/videos.json), the bytes of its
// streams (small real media files in data/youtube/) and a placeholder thumbnail.
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths below the context it is mounted at:
 * <ul>
 * <li>{@code watch?v=ID}: the watch data as JSON (id, title, uploader, description, thumbnailUrl,
 * audioStreams and videoStreams, each stream with url and format, and relatedStreams: up to
 * RELATED other videos, the uploader's first, each with url, name and uploaderName); an unknown id
 * gets 404, and so does a video marked "pageUnreadable" (one whose watch page an extractor cannot
 * read; its streams stay served, as the backend's share link needs them).</li>
 * <li>{@code stream/ID/audio.m4a}, {@code stream/ID/video.mp4}: the stream bytes.</li>
 * <li>{@code thumbnail/ID}: the thumbnail, a PNG.</li>
 * </ul>
 * The addresses in the watch data point back at this server, as the request's Host names it.
 */
public class YoutubeApi implements HttpHandler {
    private static final Gson GSON = new Gson();
    private static final int RELATED = 5;
    private final File dir;
    /** In the catalogue's order. */
    private final Map<String, Video> videos = new LinkedHashMap<>();

    private static class Video {
        String id;
        String title;
        String uploader;
        boolean pageUnreadable;
        String description;
    }

    public YoutubeApi(File dataDir) {
        dir = new File(dataDir, "youtube");
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(dir, "videos.json")), StandardCharsets.UTF_8)) {
            for (Video video : GSON.fromJson(reader, Video[].class)) {
                videos.put(video.id, video);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String context = exchange.getHttpContext().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + (context.endsWith("/") ? context : context + "/");
            String[] path = exchange.getRequestURI().getPath().substring(context.length()).replaceFirst("^/+", "").split("/");
            if (path.length == 1 && path[0].equals("watch")) {
                Video video = videos.get(query(exchange, "v"));
                if (video == null || video.pageUnreadable) {
                    send(exchange, 404, "application/json", GSON.toJson(Collections.singletonMap("error", "Video unavailable")).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", GSON.toJson(watchData(video, base)).getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.length == 3 && path[0].equals("stream") && videos.containsKey(path[1])
                    && (path[2].equals("audio.m4a") || path[2].equals("video.mp4"))) {
                send(exchange, 200, path[2].endsWith(".m4a") ? "audio/mp4" : "video/mp4", Files.readAllBytes(new File(dir, path[2]).toPath()));
            } else if (path.length == 2 && path[0].equals("thumbnail") && videos.containsKey(path[1])) {
                send(exchange, 200, "image/png", Files.readAllBytes(new File(dir, "thumb.png").toPath()));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> watchData(Video video, String base) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", video.id);
        data.put("title", video.title);
        data.put("uploader", video.uploader);
        data.put("description", video.description);
        data.put("thumbnailUrl", base + "thumbnail/" + video.id);
        Map<String, String> audio = new LinkedHashMap<>();
        audio.put("url", base + "stream/" + video.id + "/audio.m4a");
        audio.put("format", "M4A");
        data.put("audioStreams", Collections.singletonList(audio));
        Map<String, String> videoStream = new LinkedHashMap<>();
        videoStream.put("url", base + "stream/" + video.id + "/video.mp4");
        videoStream.put("format", "MPEG_4");
        videoStream.put("resolution", "64p");
        data.put("videoStreams", Collections.singletonList(videoStream));
        List<Map<String, String>> related = new ArrayList<>();
        for (boolean sameUploader : new boolean[]{true, false}) {
            for (Video other : videos.values()) {
                if (other != video && other.uploader.equals(video.uploader) == sameUploader && related.size() < RELATED) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("url", "https://www.youtube.com/watch?v=" + other.id);
                    item.put("name", other.title);
                    item.put("uploaderName", other.uploader);
                    related.add(item);
                }
            }
        }
        data.put("relatedStreams", related);
        return data;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
