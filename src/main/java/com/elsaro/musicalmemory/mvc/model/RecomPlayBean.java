/*
 * Recommended-playlist response that wraps status, message and one detail object.
 */
package com.elsaro.musicalmemory.mvc.model;

public class RecomPlayBean {
    public String msg;
    public int status;
    public RecomPlayDetailBean data;
}
