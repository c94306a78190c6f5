// Stand-in for io.presage.interstitial.PresageInterstitialCallback (Presage/Ogury ad SDK, which no
// registry serves): the events of a Presage interstitial.
package io.presage.interstitial;

public interface PresageInterstitialCallback {
    void onAdNotLoaded();

    void onAdLoaded();

    void onAdNotAvailable();

    void onAdAvailable();

    void onAdError(int error);

    void onAdClosed();

    void onAdDisplayed();
}
