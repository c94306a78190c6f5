package com.elsaro.musicalmemory.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells media files apart by their extension.
 */
public class Utility {

    public enum FileType {
        AUDIO, VIDEO, OTHER
    }

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "m4v", "3gp", "webm", "mkv", "avi", "mov", "flv");
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList(
            "mp3", "m4a", "aac", "wav", "ogg", "opus", "flac", "wma", "amr");

    /**
     * The type of the file by the text after the last dot of its name, in any case, so "a.MP4"
     * is VIDEO and "a.mp4.playTemp" is OTHER.
     */
    public static FileType getFileType(String path) {
        if (path == null) {
            return FileType.OTHER;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return FileType.OTHER;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        if (VIDEO_EXTENSIONS.contains(ext)) {
            return FileType.VIDEO;
        }
        if (AUDIO_EXTENSIONS.contains(ext)) {
            return FileType.AUDIO;
        }
        return FileType.OTHER;
    }
}
