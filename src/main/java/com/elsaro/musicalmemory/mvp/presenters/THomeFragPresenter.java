package com.elsaro.musicalmemory.mvp.presenters;

import com.elsaro.musicalmemory.mvp.views.ITHomeFragView;

/**
 * Presenter of the podcast-home tab host; it holds the view it serves.
 */
public class THomeFragPresenter {
    private final ITHomeFragView mView;

    public THomeFragPresenter(ITHomeFragView view) {
        this.mView = view;
    }
}
