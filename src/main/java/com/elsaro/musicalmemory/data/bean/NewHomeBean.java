/*
 * Gson-shaped answer of the home/new call. status and msg report the outcome; data carries the
 * top-track songs ready to show and two numeric playlist ids for the chart lists.
 */
package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's new home page: the top-track songs and the ids of the chart playlists. */
public class NewHomeBean {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Gson fills these fields by name, so each must match its JSON key exactly; renaming one
         * to camel case would leave it at 0.
         */
        private int newrelease_plid;
        private int toptrack_plid;
        private List<ToptrackSongsBean> toptrack_songs;

        public int getNewrelease_plid() {
            return newrelease_plid;
        }

        public int getToptrack_plid() {
            return toptrack_plid;
        }

        public List<ToptrackSongsBean> getToptrack_songs() {
            return toptrack_songs;
        }

        /**
         * One top-track song; youtube_id is the only identifier it carries, and cover is an image
         * address.
         */
        public static class ToptrackSongsBean {
            private String name;
            private String artist_name;
            private String cover;
            private String youtube_id;

            public String getName() {
                return name;
            }

            public String getArtist_name() {
                return artist_name;
            }

            public String getCover() {
                return cover;
            }

            public String getYoutube_id() {
                return youtube_id;
            }
        }
    }
}
