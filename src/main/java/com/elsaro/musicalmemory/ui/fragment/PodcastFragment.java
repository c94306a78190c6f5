package com.elsaro.musicalmemory.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * The podcast home's first page: the subscribed podcasts.
 */
public class PodcastFragment extends SavePodcastFragment {

    public static Fragment newInstance(int type) {
        return new PodcastFragment();
    }
}
