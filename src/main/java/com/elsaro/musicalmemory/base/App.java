package com.elsaro.musicalmemory.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.elsaro.musicalmemory.data.DataSource;
import com.elsaro.musicalmemory.newplayer.player.BasePlayer;
import com.elsaro.musicalmemory.util.ACache;

/**
 * The application. It keeps the one instance, so helpers can reach a Context from anywhere. When
 * the app goes to the background (none of its screens is started), the player pauses unless the
 * setting Play in background (DataSource.playBackground) is on.
 */
public class App extends Application {
    private static App instance;
    public static ACache mACache;
    private BasePlayer basePlayer;
    /** The app's screens that are started. */
    private int startedActivities;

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

    public void setBasePlayer(BasePlayer basePlayer) {
        this.basePlayer = basePlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mACache = ACache.get(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                // A screen turned round comes straight back, so that is no leaving.
                if (startedActivities == 0 && !activity.isChangingConfigurations() && basePlayer != null
                        && basePlayer.isPlaying() && !DataSource.playBackground) {
                    basePlayer.onVideoPlayPause();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
