package com.elsaro.musicalmemory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time conversions and the date shown on download rows.
 */
public class TimeUtils {

    public static long hourToSecond(int hour) {
        return hour * 3600L;
    }

    public static long minToSecond(int minute) {
        return minute * 60L;
    }

    /**
     * A time today shows as "HH:mm"; any other day as "yyyy-MM-dd".
     */
    public static String getNoticeTime2(long millis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar now = Calendar.getInstance();
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
