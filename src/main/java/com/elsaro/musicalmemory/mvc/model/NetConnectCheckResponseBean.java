/*
 * Response that holds only a content length, as a long.
 */
package com.elsaro.musicalmemory.mvc.model;

public class NetConnectCheckResponseBean extends BaseBean{
    public long contentLength;
}
