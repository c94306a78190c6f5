/*
 * Response that wraps status, message and a single song sheet.
 */
package com.elsaro.musicalmemory.mvc.model;

public class RecomTTBean {
    public String msg;
    public int status;
    public SongSheetBean data;
}
