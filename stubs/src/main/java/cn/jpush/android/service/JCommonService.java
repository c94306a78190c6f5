// Stand-in for cn.jpush.android.service.JCommonService (the JPush push SDK, replaced because the
// app runs without a push service): the service that the push SDK binds to. It offers no binding.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
