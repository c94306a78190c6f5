// Stand-in for the NewPipe extractor's org.schabi.newpipe.extractor.stream.VideoStream (the
// extractor is served by no Maven registry): one video stream (with its sound) of a video.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class VideoStream {
    public String url;
    public final MediaFormat format;
    public final String resolution;

    public VideoStream(String url, MediaFormat format, String resolution) {
        this.url = url;
        this.format = format;
        this.resolution = resolution;
    }
}
