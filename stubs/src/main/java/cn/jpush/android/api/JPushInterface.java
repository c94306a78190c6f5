// Stand-in for cn.jpush.android.api.JPushInterface (the JPush push SDK, replaced because the app
// runs without a push service): push registration. Setting tags only logs them, and no push ever
// arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Log.i(TAG, "addTags #" + sequence + " " + tags + ": no push service");
    }
}
