package com.elsaro.musicalmemory.data.bean;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.List;

/** The backend's notice list: data.system holds the notices, newest first. */
public class MessageBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SystemBean> system;

        public List<SystemBean> getSystem() {
            return system;
        }

        /**
         * One notice, also kept in LiteOrm under the backend's id. effective_time is in seconds;
         * own_sid and own_songname name the song it points to; unread is 1 until it is opened.
         */
        @Table("notice")
        public static class SystemBean {
            @PrimaryKey(AssignType.BY_MYSELF)
            private int id;
            private String effective_time;
            private String own_sid;
            private String own_songname;
            private int unread;

            public int getId() {
                return id;
            }

            public String getEffective_time() {
                return effective_time;
            }

            public String getOwn_sid() {
                return own_sid;
            }

            public String getOwn_songname() {
                return own_songname;
            }

            public int getUnread() {
                return unread;
            }

            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}
