package com.elsaro.musicalmemory.newplayer.util;

import android.content.Context;

import com.elsaro.musicalmemory.base.App;
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The disk cache of the streams that the player plays (at most 100 MB, least recently used out
 * first). A stream registered through setUpdateCacheData is cached under its video's id, so a new
 * address for the same video finds what was cached before.
 */
public class ExoCacheTool {
    private static final long MAX_BYTES = 100 * 1024 * 1024;
    private static final Map<String, String> streamIds = new ConcurrentHashMap<>();
    private static SimpleCache cache;
    private static File cacheDir;

    public static void setUpdateCacheData(String streamId, String url) {
        streamIds.put(url, streamId);
    }

    /**
     * The cache lives in the running application's cache folder, so a new application instance
     * (as a test host starts for each test) opens its own.
     */
    private static synchronized Cache getCache(Context context) {
        File dir = new File(context.getCacheDir(), "exo");
        if (cache == null || !dir.equals(cacheDir)) {
            if (cache != null) cache.release();
            cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_BYTES), new StandaloneDatabaseProvider(context));
            cacheDir = dir;
        }
        return cache;
    }

    /** Reads through the cache, and from upstream what it does not hold yet. */
    public static DataSource.Factory getDataSourceFactory(Context context, DataSource.Factory upstream) {
        return new CacheDataSource.Factory()
                .setCache(getCache(context))
                .setUpstreamDataSourceFactory(upstream)
                .setCacheKeyFactory(new CacheKeyFactory() {
                    @Override
                    public String buildCacheKey(DataSpec dataSpec) {
                        String streamId = streamIds.get(dataSpec.uri.toString());
                        return streamId != null ? streamId : dataSpec.uri.toString();
                    }
                })
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /** Empties the cache. */
    public static void clearCache() {
        Cache current = getCache(App.getInstance());
        for (String key : current.getKeys()) {
            current.removeResource(key);
        }
    }
}
