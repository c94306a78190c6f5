/*
 * Resolves where the app stores files on external storage and holds a few app-wide settings. Each
 * getDownloadPath variant picks a directory, creates it with mkdirs if it is absent, and returns
 * either an absolute path or a fixed relative string, so callers must know which form they get.
 * Variants with a try block fall back to a fixed relative path instead of throwing.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;
import android.os.Environment;

import com.elsaro.musicalmemory.R;

import java.io.File;

public class Config {
    /**
     * Leading-slash folder name, appended to storage roots and returned as the fallback result by
     * several variants.
     */
    public static final String def_path = "/MusicalMemory";
    public static final String BASE_PLAY_PACKAGER = "com.elsaro.musicalmemory";
    /**
     * Read from the APP_ID integer resource once, during Config's class initialisation, so
     * UiUtils.getContext() must return a usable context before a Config method or APP_ID is first
     * used.
     */
    public static final int APP_ID= UiUtils.getContext().getResources().getInteger(R.integer.APP_ID);
    // 广告的AppId 和广告位, 可配分类
    public static final String slotIdReward = "YOUR_REWARD_SLOT_ID";
    public final static String ADTIMING_NATIVE_PLACEMENT_ID = "YOUR_NATIVE_PLACEMENT_ID";
    public final static String ADTIMING_NATIVE_PLACEMENT_ID3 = "YOUR_NATIVE_PLACEMENT_ID_3";
    public final static String ADTIMING_NATIVE_PLACEMENT_ID4 = "YOUR_NATIVE_PLACEMENT_ID_4";
    public final static String ADTIMING_NATIVE_PLACEMENT_ID5 = "YOUR_NATIVE_PLACEMENT_ID_5";
    public final static String ADTIMING_NATIVE_PLACEMENT_ID6 = "YOUR_NATIVE_PLACEMENT_ID_6";
    public final static String ADTIMING_BANNER_PLACEMENT_ID = "YOUR_BANNER_PLACEMENT_ID";
    public final static String ADTIMING_INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Joins the app_name string with def_path under the external storage root, so a name "X"
     * gives "<root>/X/MusicalMemory". The directory is created if it is absent, and its absolute
     * form is returned.
     */
    public static String getDownloadPath(Context context) {
        String mkdir_path = context.getResources().getString(R.string.app_name)+
                def_path;
        File appDir = new File(Environment.getExternalStorageDirectory(), mkdir_path);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }


    /**
     * Creates Download/MusicalMemory under the external root plus an empty .nomedia file, which
     * makes the Android media scanner skip the folder. It returns the relative
     * "/Download/MusicalMemory" whether or not creation throws.
     */
    public static String getDownloadPath2(Context context) {
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String adMusicDir = sdCardPath + "/" + Environment.DIRECTORY_DOWNLOADS + "/MusicalMemory";
        String download_path = "/" + Environment.DIRECTORY_DOWNLOADS + "/MusicalMemory";
        String nomedia_path = adMusicDir +"/.nomedia";
        try {
            File appDir = new File(adMusicDir);
            File media_file = new File(nomedia_path);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            if (!media_file.exists()) {
                media_file.createNewFile();
            }
            return download_path;
        } catch (Exception e) {
            return download_path;
        }
    }

    /**
     * Takes the app-specific Downloads folder when storage is mounted or built in, and the
     * external cache folder otherwise. If the chosen call returns null, exists() throws and the
     * catch returns def_path.
     */
    public static String getDownloadPath3(Context context) {
        File cacheDir;
        // Because of the ||, non-removable storage takes the first branch even when it is not
        // reported as mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath();
            } else {
                return def_path;
            }
        } catch (Exception e) {
            return def_path;
        }
    }

    /**
     * Same selection and fallback as getDownloadPath3, but the first branch uses the app-specific
     * Movies folder, the directory that Constants.DOWN_LOAD_PLACE names.
     */
    public static String getDownloadPath4(Context context) {
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            cacheDir = context.getExternalCacheDir();
        }
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath();
            } else {
                return def_path;
            }
        } catch (Exception e) {
            return def_path;
        }
    }

    /**
     * Creates <root>/MusicalMemory but returns only def_path, so the storage root is not part of
     * the result.
     */
    public static String getDownloadPath5(Context context) {
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String adMusicDir = sdCardPath + def_path;
        try {
            File appDir = new File(adMusicDir);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            return def_path;
        } catch (Exception e) {
            return def_path;
        }
    }

    /**
     * Uses the external cache folder whatever the storage state; a null there ends in the catch
     * and def_path.
     */
    public static String getDownloadPath6(Context context) {
        File cacheDir;
        cacheDir = context.getExternalCacheDir();
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath();
            } else {
                return def_path;
            }
        } catch (Exception e) {
            return def_path;
        }
    }

  /**
   * Gives false for MEDIA_MOUNTED_READ_ONLY and for every state other than MEDIA_MOUNTED.
   */
  public static boolean ExistSDCard() {
    if (Environment.getExternalStorageState().equals(
        Environment.MEDIA_MOUNTED)) { // 存在sd 返回true
      return true;
    } else { // 不存在sd 返回false
      return false;
    }
  }
    public static String getSuffTemp() {
        return ".playTemp";
    }

}
