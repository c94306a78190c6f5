package com.elsaro.musicalmemory.data.bean;

/**
 * The kind of list a playlist page shows, passed by ordinal. No present caller names a kind.
 */
public enum EPlayListType {
}
