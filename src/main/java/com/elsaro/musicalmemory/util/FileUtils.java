package com.elsaro.musicalmemory.util;

import android.content.Context;

import com.elsaro.musicalmemory.data.bean.SongList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * File sizes for display, and the files in the download folder.
 */
public class FileUtils {

    /**
     * Bytes below 1 KB as "n B", then KB, MB and GB (1024 each) with two decimals, for example
     * "1.50 MB".
     */
    public static String getFileSizeFormat(Context context, long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", value, units[unit]);
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Every audio or video file under the download folder (Config.getDownloadPath4, the folder
     * Constants.DOWN_LOAD_PLACE names) and its sub-folders. Thumbnails and unfinished
     * ".playTemp" files are left out. Never null.
     */
    public static List<File> getDownLoadFiles(Context context) {
        List<File> files = new ArrayList<>();
        addMediaFiles(new File(Config.getDownloadPath4(context)), files);
        return files;
    }

    private static void addMediaFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                addMediaFiles(child, out);
            } else if (Utility.getFileType(child.getPath()) != Utility.FileType.OTHER) {
                out.add(child);
            }
        }
    }

    /** A copy of the songs sorted by name, ignoring case. */
    public static List<SongList> musicSort(List<SongList> songs) {
        List<SongList> sorted = new ArrayList<>(songs);
        Collections.sort(sorted, new Comparator<SongList>() {
            @Override
            public int compare(SongList a, SongList b) {
                return String.valueOf(a.song_name).compareToIgnoreCase(String.valueOf(b.song_name));
            }
        });
        return sorted;
    }
}
