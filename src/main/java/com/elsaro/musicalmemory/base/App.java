package com.elsaro.musicalmemory.base;

import android.app.Application;
import android.content.Context;

import com.elsaro.musicalmemory.util.ACache;

/**
 * The application. It keeps the one instance, so helpers can reach a Context from anywhere.
 */
public class App extends Application {
    private static App instance;
    public static ACache mACache;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mACache = ACache.get(this);
    }
}
