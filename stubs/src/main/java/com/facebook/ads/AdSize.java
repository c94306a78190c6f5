// Stand-in for com.facebook.ads.AdSize (Facebook Audience Network, which no registry serves): the
// size of a banner.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
