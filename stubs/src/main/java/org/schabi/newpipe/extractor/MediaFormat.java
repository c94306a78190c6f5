// Stand-in for the NewPipe extractor's org.schabi.newpipe.extractor.MediaFormat (the extractor is
// served by no Maven registry): the container formats of the streams that the YouTube stand-in
// lists, by the names its watch data gives.
package org.schabi.newpipe.extractor;

public enum MediaFormat {
    MPEG_4,
    M4A,
    MP3
}
