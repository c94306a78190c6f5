package com.elsaro.musicalmemory.data.newnet;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of a RequestSources call: onSuccess with the answer, onFailure with the error's
 * message when the request or the HTTP status failed, then onFinish either way.
 */
public abstract class ApiCallback2<T> extends DisposableSubscriber<T> {

    public abstract void onSuccess(T model);

    public abstract void onFailure(String msg);

    public abstract void onFinish();

    @Override
    public void onNext(T model) {
        onSuccess(model);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
