package com.elsaro.musicalmemory.newplayer.util;

import com.elsaro.musicalmemory.R;
import com.elsaro.musicalmemory.base.App;

import org.schabi.newpipe.extractor.stream.StreamInfo;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * Fetches the watch data of videos from the YouTube service that the youtube_base_url setting
 * names.
 */
public final class ExtractorHelper {

    /**
     * The watch data of a "https://www.youtube.com/watch?v=ID" address, fetched when subscribed.
     * Only YouTube (serviceId 0) is served, and every call asks the service, so forceLoad changes
     * nothing.
     */
    public static Single<StreamInfo> getStreamInfo(final int serviceId, final String url, final boolean forceLoad) {
        return Single.fromCallable(new Callable<StreamInfo>() {
            @Override
            public StreamInfo call() throws Exception {
                return StreamInfo.getInfo(App.getInstance().getString(R.string.youtube_base_url), url);
            }
        });
    }
}
