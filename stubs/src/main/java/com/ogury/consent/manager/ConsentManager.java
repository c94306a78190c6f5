// Stand-in for com.ogury.consent.manager.ConsentManager (Ogury consent SDK, which no registry
// serves): the consent form is never shown, so asking always reports onError on the main thread.
package com.ogury.consent.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ogury.consent.manager.util.consent.ConsentException;

public class ConsentManager {

    /** The user's answer to the consent form, which is never shown here. */
    public enum Answer {
    }

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void ask(Activity activity, String assetKey, final ConsentListener listener) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new ConsentException("no consent form available"));
            }
        });
    }
}
