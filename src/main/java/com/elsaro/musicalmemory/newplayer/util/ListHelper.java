package com.elsaro.musicalmemory.newplayer.util;

import android.content.Context;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.VideoStream;

import java.util.List;

/**
 * Picks streams out of a video's watch data.
 */
public final class ListHelper {

    /** The position of the M4A stream (else the first stream) in the list; -1 for no streams. */
    public static int getDefaultAudioFormat(Context context, List<AudioStream> audioStreams) {
        if (audioStreams == null || audioStreams.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < audioStreams.size(); i++) {
            if (audioStreams.get(i).getFormat() == MediaFormat.M4A) {
                return i;
            }
        }
        return 0;
    }

    /** The first video stream; null when the video has none. */
    public static VideoStream getVideoStream(StreamInfo info) {
        return info.getVideoStreams().isEmpty() ? null : info.getVideoStreams().get(0);
    }
}
