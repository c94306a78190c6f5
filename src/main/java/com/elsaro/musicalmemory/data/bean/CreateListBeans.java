package com.elsaro.musicalmemory.data.bean;

/** The backend's answer to creating a cloud playlist: the new list's id. */
public class CreateListBeans {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String playlist_id;

        public String getPlaylist_id() {
            return playlist_id;
        }
    }
}
