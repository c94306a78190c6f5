package com.elsaro.musicalmemory.data.event;

/** RxBus event: the podcast subscriptions changed. */
public class PodcastSubUpdatedEvent {
}
