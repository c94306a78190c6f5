package com.elsaro.musicalmemory.data.bean;

/** The backend's answer to an invite code: data.invite_result is 1 when the code was taken. */
public class DefBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int invite_result;
        private int channel_flag;

        public int getInvite_result() {
            return invite_result;
        }

        public int getChannel_flag() {
            return channel_flag;
        }
    }
}
