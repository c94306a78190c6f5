// Stand-in for the NewPipe extractor's org.schabi.newpipe.extractor.stream.StreamInfoItem (the
// extractor is served by no Maven registry): a video as a list of videos shows it, such as the
// related videos of a watch page.
package org.schabi.newpipe.extractor.stream;

public class StreamInfoItem {
    private final String url;
    private final String name;
    private final String uploaderName;

    public StreamInfoItem(String url, String name, String uploaderName) {
        this.url = url;
        this.name = name;
        this.uploaderName = uploaderName;
    }

    /** The video's watch page address, "https://www.youtube.com/watch?v=ID". */
    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
