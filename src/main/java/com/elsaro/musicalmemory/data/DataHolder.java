package com.elsaro.musicalmemory.data;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory state shared between screens and the download service: the ids of the downloads
 * queued in this run (the search screen's badge counts them), and named objects handed from one
 * screen to the next, such as the play queue.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();
    private final Map<String, Long> taskDownMap = new ConcurrentHashMap<>();
    private final Map<String, Object> objects = new ConcurrentHashMap<>();

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    /** Records a queued download by its youtubeId, with the time it was queued. */
    public void addTaskDownMap(String youtubeId) {
        taskDownMap.put(youtubeId, System.currentTimeMillis());
    }

    public void removeTaskDownMap(String youtubeId) {
        taskDownMap.remove(youtubeId);
    }

    public int getTaskDownSize() {
        return taskDownMap.size();
    }

    public void save(String name, Object object) {
        objects.put(name, object);
    }
}
