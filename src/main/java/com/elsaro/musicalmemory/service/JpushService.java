/*
 * Declares a JPush common service subclass that adds no behavior of its own.
 */
package com.elsaro.musicalmemory.service;

import cn.jpush.android.service.JCommonService;

public class JpushService extends JCommonService {
}
