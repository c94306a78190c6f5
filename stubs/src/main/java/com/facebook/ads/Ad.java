// Stand-in for com.facebook.ads.Ad (Facebook Audience Network, which no registry serves): an ad that
// listeners hear about.
package com.facebook.ads;

public interface Ad {
    void loadAd();
}
