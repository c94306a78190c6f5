/*
 * Adds to BaseBean a view type that is -1 until set.
 */
package com.elsaro.musicalmemory.mvc.model;

public class ViewTypeBaseBean extends BaseBean{
    public int viewType = -1;
}
