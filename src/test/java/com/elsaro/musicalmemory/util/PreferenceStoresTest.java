/*
 * Tests two preference helpers against Robolectric's application context. SPUtil gives back the
 * caller's default, of the default's type, for a key it has not stored, and returns each saved
 * int, boolean, long, float and String. SPUtil and SharedPreferencesUtil keep separate values, so
 * a key written through one is not seen through the other.
 */
package com.elsaro.musicalmemory.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoresTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void spUtilReturnsTheDefaultsTypeAndStoresEachType() {
        // These asserts pass only while nothing is stored under these keys, so they must run
        // before the saves below.
        assertEquals(101, SPUtil.getData(context, "sortAudioStatus", 101));
        assertEquals(false, SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false));
        assertEquals(0L, SPUtil.getData(context, "FIRST_INSTALL_TIME", 0L));
        assertEquals(0f, SPUtil.getData(context, "VOLUME", 0f));
        assertEquals("-1", SPUtil.getData(context, "sourse", "-1"));

        SPUtil.saveData(context, "sortAudioStatus", 102);
        SPUtil.saveData(context, "PRIORITY_SWITCH_STATUS", true);
        SPUtil.saveData(context, "FIRST_INSTALL_TIME", 1500000000000L);
        SPUtil.saveData(context, "VOLUME", 0.5f);
        SPUtil.saveData(context, "sourse", "4");
        // Each default here differs from the saved value, so a match shows the stored value was
        // read, not the default.
        assertEquals(102, SPUtil.getData(context, "sortAudioStatus", 101));
        assertEquals(true, SPUtil.getData(context, "PRIORITY_SWITCH_STATUS", false));
        assertEquals(1500000000000L, SPUtil.getData(context, "FIRST_INSTALL_TIME", 0L));
        assertEquals(0.5f, SPUtil.getData(context, "VOLUME", 0f));
        assertEquals("4", SPUtil.getData(context, "sourse", "-1"));
    }

    @Test
    public void theTwoStoresAreSeparate() {
        SharedPreferencesUtil.setBoolean(context, "DOWNLOAD_MODE", true);
        assertTrue(SharedPreferencesUtil.getBoolean(context, "DOWNLOAD_MODE", false));
        assertEquals(false, SPUtil.getData(context, "DOWNLOAD_MODE", false));

        SPUtil.saveData(context, "n_region", "US");
        // "US" was saved under this key through SPUtil just above, yet SharedPreferencesUtil still
        // gives its own default.
        assertEquals("", SharedPreferencesUtil.getString(context, "n_region", ""));
        SharedPreferencesUtil.setString(context, "n_region", "BR");
        assertEquals("BR", SharedPreferencesUtil.getString(context, "n_region", ""));
        // Setting "BR" through SharedPreferencesUtil left SPUtil's "US" unchanged.
        assertEquals("US", SPUtil.getData(context, "n_region", ""));
        assertFalse(SharedPreferencesUtil.getBoolean(context, "PRIORITY_SWITCH_STATUS", false));
    }
}
