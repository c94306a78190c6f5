package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/**
 * The backend's share-link fallback for a video: status "200" and data[0].link.mp4, a direct MP4
 * address.
 */
public class YoutubeShareBean {
    private String status;
    private List<Item> data;

    public String getStatus() {
        return status;
    }

    public List<Item> getData() {
        return data;
    }

    public static class Item {
        private Link link;

        public Link getLink() {
            return link;
        }
    }

    public static class Link {
        private String mp4;

        public String getMp4() {
            return mp4;
        }
    }
}
