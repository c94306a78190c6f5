// Stand-in for com.facebook.CallbackManager (Facebook Android SDK, which no registry serves): routes
// activity results to Facebook share or login requests. Nothing here ever starts one or signs in,
// so no result belongs to it.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private CallbackManager() {
    }

    /** True when the result was for a Facebook request; never, as none is ever started. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
