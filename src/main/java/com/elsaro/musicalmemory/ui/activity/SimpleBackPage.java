/*
 * Numbers each page that SimplePageActivity can open, and getPageByValue maps a number back to its
 * page.
 */
package com.elsaro.musicalmemory.ui.activity;

/**
 * The pages SimplePageActivity opens; each travels as its value under "BUNDLE_KEY_PAGE".
 */
public enum SimpleBackPage {
    ABOUT(1), FAQ(2), FEEDBACK(3), PLAYLIST(4), POLICY(5), FAVORITE(6), PROFILE(7), TAG(8), PROHUB(9);

    private final int value;

    SimpleBackPage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * A value with no page, such as 0, gives null, and the caller has to handle that.
     */
    public static SimpleBackPage getPageByValue(int value) {
        for (SimpleBackPage page : values()) {
            if (page.value == value) {
                return page;
            }
        }
        return null;
    }
}
