// Stand-in for io.presage.Presage (Presage/Ogury ad SDK, which no registry serves): the SDK entry
// point. Starting it only logs; its ads are never filled.
package io.presage;

import android.content.Context;
import android.util.Log;

public class Presage {

    private static final String TAG = "Presage";
    private static final Presage INSTANCE = new Presage();

    public static Presage getInstance() {
        return INSTANCE;
    }

    public void start(String apiKey, Context context) {
        Log.i(TAG, "start " + apiKey + ": no ads are served");
    }
}
