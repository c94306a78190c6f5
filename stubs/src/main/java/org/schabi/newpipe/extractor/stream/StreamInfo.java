// Stand-in for the NewPipe extractor's org.schabi.newpipe.extractor.stream.StreamInfo (the
// extractor is served by no Maven registry): the watch data of one video. getInfo asks the YouTube
// stand-in for a "https://www.youtube.com/watch?v=ID" address and parses its JSON answer; a local
// file's path gives that path and no streams.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo {
    public String id;
    public String name;
    /** Where the streams came from: 2 for a backend share link, 0 (the default) for the watch data. */
    public int fromType;
    private String url;
    private String thumbnailUrl;
    private String description;
    private List<StreamInfoItem> relatedStreams = new ArrayList<>();
    private List<AudioStream> audioStreams = new ArrayList<>();
    private List<VideoStream> videoStreams = new ArrayList<>();

    /**
     * Fetches the watch data of the video that a watch page address names from the YouTube service
     * at serviceUrl (the app's setting, ending in '/'). An unknown video gives an IOException. A
     * local file's path gives the data of that file: its path as the address, and no streams.
     */
    public static StreamInfo getInfo(String serviceUrl, String url) throws IOException {
        if (url.startsWith("/")) {
            StreamInfo info = new StreamInfo();
            info.url = url;
            info.id = url;
            info.name = url.substring(url.lastIndexOf('/') + 1);
            return info;
        }
        int at = url.indexOf("v=");
        if (at < 0) {
            throw new IOException("Not a watch page: " + url);
        }
        String videoId = url.substring(at + 2).split("&")[0];
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + "watch?v="
                + URLEncoder.encode(videoId, "UTF-8")).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Video " + videoId + " unavailable: HTTP " + connection.getResponseCode());
            }
            JSONObject json = new JSONObject(read(connection.getInputStream()));
            StreamInfo info = new StreamInfo();
            info.url = url;
            info.id = json.getString("id");
            info.name = json.getString("title");
            info.thumbnailUrl = json.getString("thumbnailUrl");
            info.description = json.getString("description");
            JSONArray audio = json.getJSONArray("audioStreams");
            for (int i = 0; i < audio.length(); i++) {
                JSONObject stream = audio.getJSONObject(i);
                info.audioStreams.add(new AudioStream(stream.getString("url"), MediaFormat.valueOf(stream.getString("format"))));
            }
            JSONArray video = json.getJSONArray("videoStreams");
            for (int i = 0; i < video.length(); i++) {
                JSONObject stream = video.getJSONObject(i);
                info.videoStreams.add(new VideoStream(stream.getString("url"),
                        MediaFormat.valueOf(stream.getString("format")), stream.getString("resolution")));
            }
            JSONArray related = json.getJSONArray("relatedStreams");
            for (int i = 0; i < related.length(); i++) {
                JSONObject item = related.getJSONObject(i);
                info.relatedStreams.add(new StreamInfoItem(item.getString("url"), item.getString("name"), item.getString("uploaderName")));
            }
            return info;
        } catch (JSONException e) {
            throw new IOException("Bad watch data for video " + videoId, e);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDescription() {
        return description;
    }

    /** The videos that the watch page lists beside this one. */
    public List<StreamInfoItem> getRelatedStreams() {
        return relatedStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public void setVideoStreams(List<VideoStream> videoStreams) {
        this.videoStreams = videoStreams;
    }
}
