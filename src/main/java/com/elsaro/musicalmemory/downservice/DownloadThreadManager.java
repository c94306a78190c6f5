package com.elsaro.musicalmemory.downservice;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The running download threads, at most three at a time. A thread leaves the list when it ends or
 * is removed.
 */
public class DownloadThreadManager {
    private static final int MAX_THREAD = 3;

    public static List<DownloadFileThread> mThreadList = new CopyOnWriteArrayList<>();

    public static boolean isFullThreadPool() {
        int running = 0;
        for (DownloadFileThread thread : mThreadList) {
            if (!thread.isStopping()) {
                running++;
            }
        }
        return running >= MAX_THREAD;
    }

    public static boolean isDownloading(String youtubeId) {
        for (DownloadFileThread thread : mThreadList) {
            if (!thread.isStopping() && thread.getYoutubeId().equals(youtubeId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A task can start when a slot is free and no thread runs for it yet.
     */
    public static boolean isAddAble(String youtubeId) {
        return !isFullThreadPool() && !isDownloading(youtubeId);
    }

    public static void addUrlToDownloadingThread(String youtubeId, String url, String filePath, DownloadFileThread.ICallback callback) {
        removeUrlThread(youtubeId);
        DownloadFileThread thread = new DownloadFileThread(youtubeId, url, filePath, callback);
        mThreadList.add(thread);
        thread.start();
    }

    public static void removeUrlThread(String youtubeId) {
        for (DownloadFileThread thread : mThreadList) {
            if (thread.getYoutubeId().equals(youtubeId)) {
                thread.stopDownload();
                mThreadList.remove(thread);
            }
        }
    }
}
