// Stand-in for com.facebook.ads.AbstractAdListener (Facebook Audience Network, which no registry
// serves): an ad listener whose callbacks do nothing until overridden.
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onError(Ad ad, AdError adError) {
    }

    public void onAdLoaded(Ad ad) {
    }
}
