package com.elsaro.musicalmemory.data.bean;

/** The backend's share text and link; status "200" means the data is there. */
public class ShareDescBean {
    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
