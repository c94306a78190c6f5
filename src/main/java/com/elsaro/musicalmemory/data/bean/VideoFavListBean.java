package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's list of a user's favourite videos. */
public class VideoFavListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
