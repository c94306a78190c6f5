/*
 * Wraps LocalBroadcastManager on the application context, so callers pass only action strings;
 * send builds an Intent carrying nothing but the action.
 */
package com.elsaro.musicalmemory.mvc.apptools;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.elsaro.musicalmemory.base.App;

/**
 * In-app broadcasts of bare actions, through the support LocalBroadcastManager: only receivers
 * registered here hear what send sends.
 */
public class BroadcastUtil {

    public static void send(String action) {
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent(action));
    }

    public static void register(String[] actions, BroadcastReceiver receiver) {
        // One filter holds every action, so the receiver hears any of them; an empty array gives a
        // filter that matches nothing.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, filter);
    }

    public static void unRegister(BroadcastReceiver receiver) {
        // Removes the receiver from every action it was registered for.
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }
}
