/*
 * Holds one CPU wake lock and one Wi-Fi lock, created together, which callers acquire and release
 * as a pair.
 */
package com.elsaro.musicalmemory.newplayer.player.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

/**
 * Keeps the CPU and the Wi-Fi awake while a song plays.
 */
public class LockManager {
    private final PowerManager.WakeLock wakeLock;
    private final WifiManager.WifiLock wifiLock;

    public LockManager(Context context) {
        PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may still turn off.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MusicalMemory:player");
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "MusicalMemory:player");
    }

    public void acquireWifiAndCpu() {
        // Both locks count references by default, so the isHeld guards keep repeated acquire calls
        // from needing as many releases.
        if (!wakeLock.isHeld()) wakeLock.acquire();
        if (!wifiLock.isHeld()) wifiLock.acquire();
    }

    public void releaseWifiAndCpu() {
        // Releasing only what is held avoids the exception Android throws when an unheld wake lock
        // is released.
        if (wakeLock.isHeld()) wakeLock.release();
        if (wifiLock.isHeld()) wifiLock.release();
    }
}
