/*
 * Gson maps one page of the searchArtists answer into data.artist, a list of entries with id, name
 * and cover.
 */
package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's artist search result, a page at a time. */
public class TabArtist {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ArtistBean> artist;

        public List<ArtistBean> getArtist() {
            return artist;
        }

        /**
         * The fields are filled by name, so they must match the JSON keys exactly.
         */
        public static class ArtistBean {
            private String id;
            private String name;
            private String cover;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
