package com.elsaro.musicalmemory.data.bean;

/** A backend answer with only a status (200 = done) and a message. */
public class SimpleBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
