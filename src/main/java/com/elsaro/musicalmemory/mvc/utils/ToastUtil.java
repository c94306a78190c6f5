/*
 * Shows a short or long toast with the given text through App.getContext(), so a caller needs no
 * Context of its own.
 */
package com.elsaro.musicalmemory.mvc.utils;

import android.widget.Toast;

import com.elsaro.musicalmemory.base.App;

/**
 * Toasts on the application context.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
