package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** A list of the backend's video feed (the videos of a category). */
public class TabVideoBean2 {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 2 is a video with a direct link (video_link); others are YouTube videos (youtube_id).
     * category names the feed list it belongs to.
     */
    public static class DataBean {
        private int video_id;
        private int type;
        private String name;
        private String category;
        private String youtube_id;
        private String video_link;

        public int getVideo_id() {
            return video_id;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public String getYoutube_id() {
            return youtube_id;
        }

        public String getVideo_link() {
            return video_link;
        }
    }
}
