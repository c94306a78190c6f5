package com.elsaro.musicalmemory.mvc.apptools.admopub;

/**
 * The native-ad tool. AdRewardedVideoTool takes its class as the lock that guards its single
 * instance; no member of it is called.
 */
public class AdNativeSingleTool {
}
