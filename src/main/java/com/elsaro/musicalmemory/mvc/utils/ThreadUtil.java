package com.elsaro.musicalmemory.mvc.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a worker thread or on the UI thread.
 */
public class ThreadUtil {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void runSubThread(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * On the UI thread the runnable runs at once; from another thread it is posted.
     */
    public static void runUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Posts the runnable to the UI thread, to run after the delay. */
    public static void runUIThread(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
