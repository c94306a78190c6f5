package com.elsaro.musicalmemory.base;

import android.app.Application;
import android.content.Context;

import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.util.ACache;

/**
 * The application. It keeps the one instance, so helpers can reach a Context from anywhere.
 */
public class App extends Application {
    private static App instance;
    public static ACache mACache;
    private BasePlayer basePlayer;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The YouTube player that is running, or null. */
    public BasePlayer getBasePlayer() {
        return basePlayer;
    }

    public void setPlay(BasePlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mACache = ACache.get(this);
    }
}
