/*
 * Generic response whose data field is left untyped, as Object.
 */
package com.elsaro.musicalmemory.mvc.model;

public class NetResponseBean extends BaseBean {

    public int pagecnt;
    public String region;
    public int status;
    public String msg;
    public Object data;
}
