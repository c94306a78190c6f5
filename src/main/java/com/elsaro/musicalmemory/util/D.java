/*
 * Logs any object's toString() at debug level under the tag "dirty".
 */
package com.elsaro.musicalmemory.util;

import android.util.Log;

public class D {
    public static void log(Object ob){
        Log.d("dirty",ob.toString());
    }
}
