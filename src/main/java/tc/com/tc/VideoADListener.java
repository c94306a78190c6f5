package tc.com.tc;

/**
 * Receives the events of the opt-in video that showAD.preloadVideo loads.
 */
public interface VideoADListener {
    void onAdAvailable();

    void onAdNotAvailable();

    void onAdLoaded();

    void onAdNotLoaded();

    void onAdDisplayed();

    void onAdClosed();

    void onAdError(int error);
}
