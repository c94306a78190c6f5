package com.elsaro.musicalmemory.data.event;

/** RxBus event: the favourite songs changed. */
public class FavoriteChangeEvent {
}
