package com.elsaro.musicalmemory.mvc.common;

/**
 * Result of an AppNetApi call, on the main thread. code is the answer's status (200 on success),
 * the HTTP status when the request failed there, or -2 when no answer came.
 */
public interface ApiListener {

    /** json is the whole answer, for GsonUtils. */
    void onSuccess(int code, String json);

    void onFailed(int code, String msg);
}
