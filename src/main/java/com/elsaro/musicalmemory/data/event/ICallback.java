package com.elsaro.musicalmemory.data.event;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of the backend calls. Callers subclass it and call super first; it logs failures
 * and, when a listener is set, reports how long the call took.
 */
public class ICallback<T> implements Callback<T> {
    private static final String TAG = "ICallback";
    private final long startTime = System.currentTimeMillis();
    private OnGetResponseTime listener;

    public interface OnGetResponseTime {
        void onGetResponseTime(long millis);
    }

    public void setListener(OnGetResponseTime listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        reportTime();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w(TAG, "request failed: " + t);
        reportTime();
    }

    private void reportTime() {
        if (listener != null) {
            listener.onGetResponseTime(System.currentTimeMillis() - startTime);
        }
    }
}
