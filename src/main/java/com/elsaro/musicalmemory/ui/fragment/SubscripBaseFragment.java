package com.elsaro.musicalmemory.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsaro.musicalmemory.base.BaseFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the RxJava 1 subscriptions made while the view lives, starting with subscribeEvents(), and
 * unsubscribes them all when the view goes.
 */
public abstract class SubscripBaseFragment extends BaseFragment {
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The event subscription held for as long as the view lives; null when there is none.
     */
    protected Subscription subscribeEvents() {
        return null;
    }

    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            mSubscriptions.add(subscription);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addSubscription(subscribeEvents());
    }

    @Override
    public void onDestroyView() {
        // clear() rather than unsubscribe(), so a new view of the same fragment can subscribe again.
        mSubscriptions.clear();
        super.onDestroyView();
    }
}
