package com.elsaro.musicalmemory.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.elsaro.musicalmemory.data.newnet.ApiCallback2;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's dialogs: sets the layout from provideLayoutId() and binds it with Butter Knife
 * on create, keeps the RxJava 1 subscriptions and RxJava 2 disposables made while it shows, and
 * ends them (onUnsubscribe) when it is dismissed. The bindings stay, so a dismissed dialog can be
 * shown again.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ProgressDialogs mProgressDialog;

    public BaseDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

    public abstract int provideLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(provideLayoutId());
        ButterKnife.bind(this);
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            mCompositeSubscription.add(subscription);
        }
    }

    /**
     * Makes a RequestSources call off the main thread; the callback runs on the main thread and
     * ends with the dialog.
     */
    public <T> void addSubscription(Flowable<T> flowable, ApiCallback2<T> callback) {
        addDisposable(flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback));
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    /**
     * @param resId tip text; 0 keeps the progress dialog's own text
     */
    public void showProgressDialog(int resId) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialogs(context);
        }
        if (resId != 0) {
            mProgressDialog.setText(resId);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Ends the work this dialog started. Subclasses that override it call super first.
     */
    public void onUnsubscribe() {
        mCompositeSubscription.clear();
        mCompositeDisposable.clear();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onUnsubscribe();
    }
}
