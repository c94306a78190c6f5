// Stand-in for the NewPipe extractor's org.schabi.newpipe.extractor.stream.AudioStream (the
// extractor is served by no Maven registry): one audio-only stream of a video.
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class AudioStream {
    public String url;
    private final MediaFormat format;

    public AudioStream(String url, MediaFormat format) {
        this.url = url;
        this.format = format;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
