package tc.com.tc;

/**
 * Receives the events of the interstitial that showAD.preloadInterstitial loads.
 */
public interface ADListener {
    void onAdNotLoaded();

    void onAdLoaded();

    void onAdNotAvailable();

    void onAdError(int error);

    void onAdClosed();

    void onAdDisplayed();
}
