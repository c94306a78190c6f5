/*
 * Resource lookups that all go through App.getContext(), so they work where no Activity is at
 * hand, plus showing and hiding the soft keyboard for a given view. The keyboard helpers take
 * their own Context, since they need the input method service rather than resources.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsaro.musicalmemory.base.App;

/**
 * Resource and keyboard helpers on the application context.
 */
public class UiUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getContext().getResources().getString(resId, formatArgs);
    }

    public static String[] getStringArr(int resId) {
        return getContext().getResources().getStringArray(resId);
    }

    /**
     * Resources.getColor without a theme is deprecated from API 23 but still returns the resolved
     * ARGB value.
     */
    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getInteger(int resId) {
        return getContext().getResources().getInteger(resId);
    }

    public static void showSoftInputMethod(Context context, View view) {
        // Focus is requested first because showSoftInput only acts on the view that holds input
        // focus; without it the keyboard may not open.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and then both keyboard helpers simply do nothing.
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hides the keyboard however it was shown.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
