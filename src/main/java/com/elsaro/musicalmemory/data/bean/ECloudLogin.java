package com.elsaro.musicalmemory.data.bean;

/** Why the app asks the user to sign in to the cloud. */
public enum ECloudLogin {
    CREATE_PLAYLISTS
}
