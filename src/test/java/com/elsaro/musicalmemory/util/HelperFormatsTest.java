/*
 * Checks the notice time format, which shows a time for today and a date for another day, and the
 * file size format, which shows plain bytes below 1024 and then two decimals in KB, MB and GB, GB
 * being the largest unit.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelperFormatsTest {

    @Test
    public void timeFormats() {
        // The current time is today, so only hours and minutes are shown.
        assertTrue(TimeUtils.getNoticeTime2(System.currentTimeMillis()).matches("\\d\\d:\\d\\d"));
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.JANUARY, 2, 12, 0);
        assertEquals("2020-01-02", TimeUtils.getNoticeTime2(day.getTimeInMillis()));
    }

    @Test
    public void sizeFormats() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1023 B", FileUtils.getFileSizeFormat(context, 1023));
        assertEquals("1.50 KB", FileUtils.getFileSizeFormat(context, 1536));
        assertEquals("1.50 MB", FileUtils.getFileSizeFormat(context, 1536 * 1024));
        assertEquals("2.00 GB", FileUtils.getFileSizeFormat(context, 2L << 30));
        // 2 << 40 bytes is 2048 GB because no larger unit is used.
        assertEquals("2048.00 GB", FileUtils.getFileSizeFormat(context, 2L << 40));
    }

    /**
     * Only the extension after the last dot of the last path segment counts, in any case; an
     * extension on a folder or one followed by another suffix gives OTHER.
     */
    @Test
    public void fileTypeComesFromTheLastExtensionInAnyCase() {
        assertEquals(Utility.FileType.VIDEO, Utility.getFileType("/x/Song_MP4_video/Song.MP4"));
        assertEquals(Utility.FileType.AUDIO, Utility.getFileType("/x/abc=ytbSong.m4a"));
        assertEquals(Utility.FileType.OTHER, Utility.getFileType("/x/Song.mp4/hqdefault.jpg"));
        assertEquals(Utility.FileType.OTHER, Utility.getFileType("/x/Song.mp4.playTemp"));
        assertEquals(Utility.FileType.OTHER, Utility.getFileType("/x.mp4/Song"));
    }
}
