package com.elsaro.musicalmemory.data.bean;

/** The backend's answer to a video report or favourite change; its callers read no field. */
public class CommonBeans {
}
