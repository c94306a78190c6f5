/*
 * Holds the backend's answer for a user's cloud playlists: a status, plus a data object whose
 * playlists each carry an id, a name, a song count and a type. PlaylistsBean's ordering looks only
 * at type, so a stable sort such as Collections.sort puts lower types first and keeps lists of the
 * same type in their original order.
 */
package com.elsaro.musicalmemory.data.bean;

import java.util.List;

/** The backend's list of a user's cloud playlists. */
public class CloudPlayListBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PlaylistsBean> playlists;

        public List<PlaylistsBean> getPlaylists() {
            return playlists;
        }

        /**
         * One cloud playlist. type 0 is the user's favourites and type 1 a list the user
         * created; sorting puts the favourites first.
         */
        public static class PlaylistsBean implements Comparable<PlaylistsBean> {
            private String playlist_id;
            private String name;
            private int songs_cnts;
            private int type;

            public void setPlaylist_id(String playlist_id) {
                this.playlist_id = playlist_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSongs_cnts() {
                return songs_cnts;
            }

            public void setSongs_cnts(int songs_cnts) {
                this.songs_cnts = songs_cnts;
            }

            public void setType(int type) {
                this.type = type;
            }

            @Override
            public int compareTo(PlaylistsBean other) {
                // Uses comparisons instead of subtraction, so no type value can overflow. For
                // example, 0 against 1 gives -1, and 1 against 1 gives 0. Lists of the same type
                // compare equal whatever their names, so a sorted set keyed on this ordering would
                // keep only one list per type.
                return type < other.type ? -1 : (type == other.type ? 0 : 1);
            }
        }
    }
}
