/*
 * Plain holder of public fields with no logic, plus two integer sort-type codes kept as constants.
 */
package com.elsaro.musicalmemory.mvc.model;

public class CacheDataBean {

    public static final int SortType_Date =  101;//按日期排序
    public static final int SortType_Name =  102;//按名字排序

    public boolean isFromHome;
    public int type;
    public String youtubeId;
    public boolean isShowAllTask;
    public int source;
    public int sortStatus;
}
