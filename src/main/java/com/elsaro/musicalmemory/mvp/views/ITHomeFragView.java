package com.elsaro.musicalmemory.mvp.views;

/**
 * View side of the podcast-home tab host. The tab host needs no callbacks from its presenter.
 */
public interface ITHomeFragView {
}
