package com.elsaro.musicalmemory.downservice;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads one url into a file over HTTP. A file already partly there is continued with a Range
 * request, so a paused task goes on where it stopped. Progress and the result reach the callback
 * on the main thread. A thread stopped with stopDownload reports nothing.
 */
public class DownloadFileThread extends Thread {
    private static final String TAG = "DownloadFileThread";

    public interface ICallback {
        /**
         * resultStatus: 0 done, 1 timed out (wait and retry), 2 bad url, 3 transfer failed, 4 the
         * server refused the url (for example an expired link).
         */
        void downloadCompleted(String youTubeId, int resultStatus, String resultMsg);

        void onProgress(String youtubeId, long totalSize, long downedLen, long increase);
    }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String youtubeId;
    private final String url;
    private final String filePath;
    private final ICallback callback;
    private volatile boolean stopping = false;

    public DownloadFileThread(String youtubeId, String url, String filePath, ICallback callback) {
        this.youtubeId = youtubeId;
        this.url = url;
        this.filePath = filePath;
        this.callback = callback;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isStopping() {
        return stopping;
    }

    public void stopDownload() {
        stopping = true;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            File file = new File(filePath);
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            long downed = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (downed > 0) {
                connection.setRequestProperty("Range", "bytes=" + downed + "-");
            }
            int code = connection.getResponseCode();
            long total;
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                total = downed + connection.getContentLength();
            } else if (code == HttpURLConnection.HTTP_OK) {
                downed = 0;
                total = connection.getContentLength();
            } else if (code == 416 && downed > 0) {
                // The whole file is already here.
                finish(0, "", downed, downed);
                return;
            } else {
                finish(4, "HTTP " + code, 0, 0);
                return;
            }
            InputStream in = connection.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                out.setLength(downed);
                out.seek(downed);
                byte[] buffer = new byte[16 * 1024];
                long lastReport = 0;
                long increase = 0;
                int len;
                while (!stopping && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    downed += len;
                    increase += len;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= 200) {
                        progress(total, downed, increase);
                        increase = 0;
                        lastReport = now;
                    }
                }
                if (stopping) {
                    return;
                }
                if (total <= 0) {
                    total = downed;
                }
                finish(0, "", total, downed);
            } finally {
                out.close();
                in.close();
            }
        } catch (MalformedURLException e) {
            finish(2, e.getMessage(), 0, 0);
        } catch (SocketTimeoutException e) {
            finish(1, e.getMessage(), 0, 0);
        } catch (IOException e) {
            Log.e(TAG, "download " + youtubeId + " failed: " + e.getMessage());
            finish(3, e.getMessage(), 0, 0);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void progress(final long total, final long downed, final long increase) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stopping) {
                    callback.onProgress(youtubeId, total, downed, increase);
                }
            }
        });
    }

    /**
     * On the main thread the thread leaves the manager's list, so the service sees a free slot when
     * it gets the result; until then it counts as running and can still be stopped. A done result
     * is preceded by the final progress, which the service compares with the total.
     */
    private void finish(final int result, final String msg, final long total, final long downed) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloadThreadManager.mThreadList.remove(DownloadFileThread.this);
                if (stopping) {
                    return;
                }
                if (result == 0) {
                    callback.onProgress(youtubeId, total, downed, 0);
                }
                callback.downloadCompleted(youtubeId, result, msg);
            }
        });
    }
}
