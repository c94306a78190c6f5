package com.elsaro.musicalmemory.data.event;

/** RxBus event: the app's mode changed, so the Me page reloads its counts. */
public class VotEvent {
}
