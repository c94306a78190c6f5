/*
 * Reads every download row from the LiteOrm store, splits the rows by kind and state, and sorts
 * download rows and local songs in place. Each getter passes the list to filter with an audio flag
 * and a three-way finished flag, and the input order is kept. The no-argument getters query the
 * database on every call. The overloads that take a list let a screen query once and split the
 * same rows several ways. The sort methods change the list they are given and return nothing.
 */
package com.elsaro.musicalmemory.mvc.presenter;

import com.elsaro.musicalmemory.data.bean.DownVideoBean;
import com.elsaro.musicalmemory.data.bean.LocalSong;
import com.elsaro.musicalmemory.data.db.LiteOrmHelper;
import com.elsaro.musicalmemory.downservice.Constants;
import com.elsaro.musicalmemory.mvc.model.CacheDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The download rows split for the screens: audio or video, and finished (type 6 or status 8) or
 * still in progress. Sorting is newest first (by the file's date, then the row's id) or by name.
 */
public class DownLoadPresenter {

    /**
     * Each call runs a new query, so two calls may see different rows if downloads change in
     * between.
     */
    public static List<DownVideoBean> getDownFileAllDataList() {
        return LiteOrmHelper.getInstance().query(DownVideoBean.class);
    }

    public static List<DownVideoBean> getAudioAllDataList() {
        return getAudioAllDataList(getDownFileAllDataList());
    }

    public static List<DownVideoBean> getVideoAllDataList() {
        return getVideoAllDataList(getDownFileAllDataList());
    }

    public static List<DownVideoBean> getAudioAllDataList(List<DownVideoBean> all) {
        return filter(all, true, null);
    }

    public static List<DownVideoBean> getVideoAllDataList(List<DownVideoBean> all) {
        return filter(all, false, null);
    }

    public static List<DownVideoBean> getAudioEndDatas(List<DownVideoBean> all) {
        return filter(all, true, true);
    }

    public static List<DownVideoBean> getAudioProgressDatas(List<DownVideoBean> all) {
        return filter(all, true, false);
    }

    public static List<DownVideoBean> getVideoEndDatas(List<DownVideoBean> all) {
        return filter(all, false, true);
    }

    public static List<DownVideoBean> getVideoProgressDatas(List<DownVideoBean> all) {
        return filter(all, false, false);
    }

    /**
     * Either condition is enough, so a row of type 6 counts as finished whatever its download
     * status is.
     */
    private static boolean isFinished(DownVideoBean bean) {
        return bean.type == 6 || bean.getDownStatus() == Constants.STATUS_END;
    }

    /**
     * @param finished null for all rows of the kind, otherwise only finished or only unfinished ones
     */
    private static List<DownVideoBean> filter(List<DownVideoBean> all, boolean audio, Boolean finished) {
        List<DownVideoBean> result = new ArrayList<>();
        // A null input gives an empty list, never null, and the result is always a new list, so
        // callers may change it without touching the input.
        if (all == null) {
            return result;
        }
        for (DownVideoBean bean : all) {
            // The kind is checked first, so the finished flag only narrows rows within the chosen
            // kind.
            if (bean.isAudio() != audio) {
                continue;
            }
            // The null check must come first, because comparing the Boolean with a boolean unboxes
            // it and would throw on null.
            if (finished == null || finished == isFinished(bean)) {
                result.add(bean);
            }
        }
        return result;
    }

    public static void sortDownFiles(int sortStatus, List<DownVideoBean> list) {
        // Any sortStatus other than SortType_Name sorts by date.
        if (sortStatus == CacheDataBean.SortType_Name) {
            Collections.sort(list, new Comparator<DownVideoBean>() {
                @Override
                public int compare(DownVideoBean o1, DownVideoBean o2) {
                    return compareName(o1.fileName, o2.fileName);
                }
            });
        } else {
            Collections.sort(list, new Comparator<DownVideoBean>() {
                @Override
                public int compare(DownVideoBean o1, DownVideoBean o2) {
                    int byDate = compareDate(o1.getAddress(), o2.getAddress());
                    // Rows whose files have the same date, including two missing files that both
                    // count as 0, fall back to the id, larger first. For example, ids 3 and 7 give
                    // 7 - 3 = 4, so the row with id 7 comes first.
                    return byDate != 0 ? byDate : o2.getId() - o1.getId();
                }
            });
        }
    }

    public static void sortLocalSongs(int sortStatus, List<LocalSong> list) {
        if (sortStatus == CacheDataBean.SortType_Name) {
            Collections.sort(list, new Comparator<LocalSong>() {
                @Override
                public int compare(LocalSong o1, LocalSong o2) {
                    // Only the file name is compared, not the folder, so songs from different
                    // folders mix in one name order.
                    return compareName(new File("" + o1.getAbsPath()).getName(), new File("" + o2.getAbsPath()).getName());
                }
            });
        } else {
            Collections.sort(list, new Comparator<LocalSong>() {
                @Override
                public int compare(LocalSong o1, LocalSong o2) {
                    int byDate = compareDate(o1.getAbsPath(), o2.getAbsPath());
                    return byDate != 0 ? byDate : o2.getnId() - o1.getnId();
                }
            });
        }
    }

    private static int compareName(String n1, String n2) {
        // Prefixing an empty string makes a null name compare as the text "null" instead of
        // throwing.
        return ("" + n1).compareToIgnoreCase("" + n2);
    }

    /** Newer files first; a missing file counts as oldest. */
    private static int compareDate(String path1, String path2) {
        long t1 = path1 == null ? 0 : new File(path1).lastModified();
        long t2 = path2 == null ? 0 : new File(path2).lastModified();
        // Comparing the times instead of subtracting them keeps the long difference from being cut
        // into an int. For example, t1 = 2000 and t2 = 1000 give -1, so path1 sorts first.
        return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
    }
}
