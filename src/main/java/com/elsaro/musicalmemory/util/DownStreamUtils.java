/*
 * Turns an extracted stream into a queued download: downloadStream picks the stream URL and a
 * target path, and startTask records the row and sends the task to DownloadFileService. When a row
 * for the id already names a path, that path is reused; otherwise targetFile builds one. The row's
 * youtube_id is the stream id plus a three-letter tag, and startTask reads the tag back from those
 * last three characters, so every caller must end the id that way. The row, the FileInfo and the
 * service share the temp path, which is the address plus the temp suffix. The thumbnail is fetched
 * on a worker thread alongside.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;
import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.DownloadFileService;
import com.elsaro.musicalmemory.downservice.FileInfo;
import com.elsaro.musicalmemory.mvc.utils.ThreadUtil;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Hands a resolved video to the download service. It picks the stream for the format, places the
 * file in its own folder "<name>_<FORMAT>_<Audio|Video>" under the download folder, with the
 * thumbnail hqdefault.jpg beside it, writes the row (type 3) and sends ACTION_NEW_TASK.
 */
public class DownStreamUtils {
    /**
     * Created on the first getInstance call; the lock keeps two threads from building two
     * instances.
     */
    private static DownStreamUtils instance;

    public static synchronized DownStreamUtils getInstance() {
        if (instance == null) {
            instance = new DownStreamUtils();
        }
        return instance;
    }

    /**
     * @param videoFormat 0 mp3 and 1 m4a take an audio stream, 3 mp4 a video stream; 4 (and an audio
     *                    format without audio streams) takes the video stream, which becomes an
     *                    mp3 once downloaded
     */
    public void downloadStream(StreamInfo streamInfo, String name, int videoFormat) {
        Context context = App.getInstance();
        // Every format except 3 is saved as audio, including 4, which downloads a video stream.
        boolean audio = videoFormat != 3;
        String url = null;
        if (videoFormat == 0 || videoFormat == 1) {
            AudioStream audioStream = pickAudio(streamInfo.getAudioStreams());
            if (audioStream != null) {
                url = audioStream.url;
            } else {
                // With no audio stream the format switches to 4, so the video stream is fetched
                // below and tagged mp3 with an mp4 file.
                videoFormat = 4;
            }
        }
        // Reached for format 3, for 4, for any other value, and for 0 or 1 after the fallback.
        if (url == null) {
            VideoStream videoStream = pickVideo(streamInfo.getVideoStreams());
            if (videoStream == null) {
                return;
            }
            url = videoStream.url;
        }
        // Worked cases: 0 gives tag and ext mp3, 1 gives m4a and 3 gives mp4. Format 4, or the
        // fallback, gives tag mp3 but ext mp4, so the row keeps the mp3 id while the file on disk
        // is the downloaded mp4.
        String tag = videoFormat == 1 ? "m4a" : (audio ? "mp3" : "mp4");
        String ext = videoFormat == 4 ? "mp4" : tag;
        // Example: id "abc" with format 1 gives "abcm4a"; startTask reads the tag back from its
        // last three characters.
        String youtubeId = streamInfo.id + tag;
        // The queued row already names its file; the mp4 of a format 4 task sits beside the mp3.
        List<DownVideoBean> rows = LiteOrmHelper.getInstance().query(QueryBuilder.create(DownVideoBean.class)
                .whereIn("youtube_id", youtubeId));
        File file;
        if (rows.size() > 0 && rows.get(0).getAddress() != null) {
            String address = rows.get(0).getAddress();
            // Example: address ".../x=ytbSong.mp3" with ext mp4 becomes ".../x=ytbSong.mp4". An
            // address without a dot reduces to just the extension.
            file = new File(address.substring(0, address.lastIndexOf('.') + 1) + ext);
        } else {
            file = targetFile(context, streamInfo.id, name, tag, ext);
        }
        startTask(context, youtubeId, cleanName(name) + "." + tag, url, file, videoFormat, audio,
                streamInfo.getThumbnailUrl());
    }

    /**
     * Where a download goes: its own folder "<name>_<TAG>_<Audio|Video>" in the download folder,
     * holding "<id>=ytb<name>.<ext>".
     */
    public static File targetFile(Context context, String bareId, String name, String tag, String ext) {
        // Example: name "A/B", id "abc" and tag mp3 give the folder "AB_MP3_" followed by the
        // audio text, holding "abc=ytbAB.mp3". Only tag "mp4" uses the video text, so format 4
        // files land in an audio folder.
        String cleanName = cleanName(name);
        File dir = new File(Config.getDownloadPath4(context), cleanName + "_" + tag.toUpperCase()
                + "_" + context.getString("mp4".equals(tag) ? R.string.text_video : R.string.text_audio));
        return new File(dir, bareId + "=ytb" + cleanName + "." + ext);
    }

    /**
     * Writes the row of the download, creating it when the id has none, and starts the task in the
     * service.
     */
    void startTask(Context context, String youtubeId, String fileName, String url, File file,
                   int videoFormat, boolean audio, final String thumbnailUrl) {
        // Takes the last three characters of the id, which is the tag that downloadStream or
        // DownLoadUtils appended.
        String tag = youtubeId.substring(youtubeId.length() - 3);
        final File dir = file.getParentFile();
        // The folder is created before the row and the thumbnail, which both need it; the result
        // is not checked.
        dir.mkdirs();
        LiteOrm liteOrm = LiteOrmHelper.getInstance();
        List<DownVideoBean> rows = liteOrm.query(QueryBuilder.create(DownVideoBean.class).whereIn("youtube_id", youtubeId));
        // An existing row is reused and overwritten, so a repeat download of the same id restarts
        // it with status 1 instead of adding a second row.
        DownVideoBean bean = rows.size() > 0 ? rows.get(0) : new DownVideoBean();
        bean.setYoutubeId(youtubeId);
        bean.setFileName(fileName);
        bean.setTitle(fileName);
        bean.setType(3);
        bean.setDownStatus(1);
        bean.setDownUrl(url);
        bean.setAddress(file.getAbsolutePath());
        // The service writes to this temp path (fileInfo.path below), so an unfinished file never
        // takes the final address.
        bean.address2 = file.getAbsolutePath() + Config.getSuffTemp();
        bean.setAudio(audio);
        bean.setVideoType(tag);
        bean.videoFormat = videoFormat;
        liteOrm.insert(bean, ConflictAlgorithm.Replace);

        // The fetch runs on a worker thread because Android refuses network calls on the main
        // thread. DownLoadUtils passes null and gets no thumbnail.
        if (thumbnailUrl != null) {
            ThreadUtil.runSubThread(new Runnable() {
                @Override
                public void run() {
                    saveThumbnail(thumbnailUrl, new File(dir, "hqdefault.jpg"));
                }
            });
        }

        FileInfo fileInfo = new FileInfo();
        fileInfo.name = fileName;
        fileInfo.url = url;
        fileInfo.path = bean.address2;
        fileInfo.youtubeId = youtubeId;
        fileInfo.isAudio = audio;
        fileInfo.videoType = tag;
        fileInfo.type = videoFormat;
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction(DownloadFileService.ACTION_NEW_TASK);
        intent.putExtra("fileInfo", fileInfo);
        // From Android 8 a background app must use startForegroundService, and the service then
        // has to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** Drops the characters that file names cannot hold. */
    static String cleanName(String name) {
        // Prepending "" turns null into "null". Example: "AC/DC: Live?" becomes "ACDC Live".
        return ("" + name).replaceAll("[\\\\/:*?\"<>|#]", "");
    }

    /**
     * Returns the first M4A stream, else the first stream. A null or empty list gives null, which
     * sends downloadStream to the video fallback.
     */
    private AudioStream pickAudio(List<AudioStream> streams) {
        if (streams == null || streams.isEmpty()) {
            return null;
        }
        for (AudioStream stream : streams) {
            if (stream.getFormat() == MediaFormat.M4A) {
                return stream;
            }
        }
        return streams.get(0);
    }

    /**
     * Returns the first MPEG-4 stream, else the first stream. Null makes downloadStream return
     * without starting a task.
     */
    private VideoStream pickVideo(List<VideoStream> streams) {
        if (streams == null || streams.isEmpty()) {
            return null;
        }
        for (VideoStream stream : streams) {
            if (stream.format == MediaFormat.MPEG_4) {
                return stream;
            }
        }
        return streams.get(0);
    }

    private static void saveThumbnail(String url, File target) {
        // An existing thumbnail is kept, so tasks sharing a folder fetch it once.
        if (target.exists()) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status but 200 leaves no file behind.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (Exception e) {
            // A failed copy removes the partial image so the exists check above does not keep it.
            target.delete();
        }
    }
}
