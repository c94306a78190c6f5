/*
 * One page of recommended playlists, with total and page numbers.
 */
package com.elsaro.musicalmemory.mvc.model;

import java.util.List;

public class RecomPlayDetailBean {
    public int total;
    public int page;
    public List<SeeModeBean> recommend_playlist;
}
