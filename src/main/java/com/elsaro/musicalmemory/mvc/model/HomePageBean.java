/*
 * Home-page response with page count, region and country strings, status, message and a list of
 * sections.
 */
package com.elsaro.musicalmemory.mvc.model;

import java.util.List;

public class HomePageBean extends BaseBean {
    public int pagecnt;
    public String region;
    public String ip_2_country;
    public int status;
    public String msg;
    public List<PageDataBean> data;
}
