/*
 * Immutable event that carries the changed playlist itself to its subscribers.
 */
package com.elsaro.musicalmemory.data.event;

import com.elsaro.musicalmemory.data.bean.PlayList;

/** RxBus event: a stored playlist changed. */
public class PlayListUpdatedEvent {
    private final PlayList playList;

    public PlayListUpdatedEvent(PlayList playList) {
        this.playList = playList;
    }

    public PlayList getPlayList() {
        return playList;
    }
}
