package com.elsaro.musicalmemory.data.bean;

/** A recommended playlist of a tag. */
public class RecomendBean {
    public String id;
    public String name;
    public String cover;
}
