package com.elsaro.musicalmemory.data.bean;

/** One white-noise track of the noise page: its title, icon and raw sound resource. */
public class NoiseBean {
    public final String title;
    public final int iconRes;
    public final int rawRes;

    public NoiseBean(String title, int iconRes, int rawRes) {
        this.title = title;
        this.iconRes = iconRes;
        this.rawRes = rawRes;
    }
}
