package com.elsaro.musicalmemory.util;

import android.media.MediaMetadataRetriever;

import com.elsaro.musicalmemory.localplayer.LocalMusic;

import java.io.File;
import java.io.IOException;

/**
 * Turns files on the device into the local player's tracks.
 */
public class SyncUtils {

    /**
     * The track of a file, named after the file without its extension and, as the download screens
     * name it, without a download's "<id>=ytb" prefix; null when the file does not exist. The
     * length comes from the file's metadata, 0 when it gives none.
     */
    public static LocalMusic fileToLocalMusic(File file) {
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        int mark = name.indexOf("=ytb");
        if (mark >= 0 && name.length() > mark + 4) {
            name = name.substring(mark + 4);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
        } catch (RuntimeException e) {
            LogUtil.d("SyncUtils", "no metadata in " + file + ": " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                LogUtil.d("SyncUtils", "release: " + e.getMessage());
            }
        }
        return new LocalMusic(name, file.getAbsolutePath(), duration, file.length());
    }
}
