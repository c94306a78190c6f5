package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.os.Environment;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.data.DataHolder;

import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.File;

/**
 * Downloads a video found outside YouTube. It goes straight to the download service into
 * "<name>_MP4_<Video>/<name>.MP4" under the public download folder, where the video sheet checks
 * for it.
 */
public class DownLoadUtils {
    private static DownLoadUtils instance;
    private final Context context;

    private DownLoadUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /**
     * The stream's host is the video_host_url setting when that is set.
     *
     * @param key a short id of the video, unique per link
     */
    public void downVideos2(Context caller, String name, String key, VideoStream videoStream) {
        String cleanName = DownStreamUtils.cleanName(name);
        File dir = Environment.getExternalStoragePublicDirectory(Config.getDownloadPath2(context)
                + "/" + cleanName + "_MP4_" + context.getString(R.string.text_video) + "/");
        File file = new File(dir, DownStreamUtils.cleanName(name + ".MP4"));
        String url = videoStream.url;
        String host = context.getString(R.string.video_host_url);
        if (!host.isEmpty()) {
            url = host + url.replaceFirst("^https?://[^/]+/", "");
        }
        DataHolder.getInstance().addTaskDownMap(key + "mp4");
        DownStreamUtils.getInstance().startTask(context, key + "mp4", cleanName + ".mp4", url,
                file, 3, false, null);
    }
}
