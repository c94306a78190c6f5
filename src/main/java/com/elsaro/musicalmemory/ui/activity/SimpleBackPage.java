package com.elsaro.musicalmemory.ui.activity;

/**
 * The pages SimplePageActivity hosts, passed as BUNDLE_KEY_PAGE by value.
 */
public enum SimpleBackPage {
    PLAYLIST(1);

    private final int value;

    SimpleBackPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
