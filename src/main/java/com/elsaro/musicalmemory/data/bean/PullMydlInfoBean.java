package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's list of a user's downloaded songs (data.dl_list). */
public class PullMydlInfoBean {
    public DataBean data;

    public static class DataBean {
        public List<PullMydlInfoBean2> dl_list;
    }

    public static class PullMydlInfoBean2 {
        public String title;
        public String artist;
        public String ytbid;
        /** Local state of the row's favourite button; not sent by the backend. */
        public transient boolean isFavoutite;
    }
}
