/*
 * Checks ThreadUtil under Robolectric. Work given to runSubThread runs on a thread other than the
 * main looper's. A runUIThread call made from that worker runs on the main looper's thread once
 * the looper is idled. A runUIThread call made on the main thread runs before the call returns.
 */
package com.elsaro.musicalmemory.mvc.utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThreadUtilTest {

    @Test
    public void subThreadWorkIsHandedBackToTheUiThread() throws Exception {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> ui = new AtomicReference<>();
        // The latch counts down only after runUIThread has returned, so a successful await means
        // the Runnable was already posted before the looper is idled; the 5-second bound makes the
        // test fail instead of hang.
        final CountDownLatch posted = new CountDownLatch(1);
        ThreadUtil.runSubThread(new Runnable() {
            @Override
            public void run() {
                worker.set(Thread.currentThread());
                ThreadUtil.runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        ui.set(Thread.currentThread());
                    }
                });
                posted.countDown();
            }
        });
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        // Runs the work queued on the main looper, so the posted Runnable sets ui before it is
        // read.
        ShadowLooper.idleMainLooper();
        assertSame(Looper.getMainLooper().getThread(), ui.get());
    }

    @Test
    public void onTheUiThreadTheWorkRunsAtOnce() {
        // A one-element array lets the anonymous Runnable set a flag the test can read; checking
        // it right after the call passes only if the work ran synchronously.
        final boolean[] ran = {false};
        ThreadUtil.runUIThread(new Runnable() {
            @Override
            public void run() {
                ran[0] = true;
            }
        });
        assertTrue(ran[0]);
    }
}
