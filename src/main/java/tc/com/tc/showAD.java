/*
 * Gets ad-consent and then starts the Presage ad SDK, and keeps one interstitial and one opt-in
 * video ad for the app. init asks the consent manager and starts Presage on the UI thread in both
 * the completion and error callbacks. For each ad kind, preload first stores the caller's listener
 * in a static field and then builds and loads a fresh ad whose SDK callbacks log and forward to
 * that field. show and the isLoaded checks read the same static ad field, so they act on whatever
 * the latest preload created.
 */
package tc.com.tc;

import android.app.Activity;
import android.util.Log;

import com.ogury.consent.manager.ConsentListener;
import com.ogury.consent.manager.ConsentManager;
import com.ogury.consent.manager.util.consent.ConsentException;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

public class showAD {

    /**
     * Tag shared by every log call in this class, so all ad events can be filtered together.
     */
    static String TAG = "TC";

    /**
     * Each is null until its first preload and is replaced by every later load, so show and the
     * isLoaded checks see only the newest instance.
     */
    static PresageInterstitial interstitial = null;
    static PresageOptinVideo optinVideo = null;

    /**
     * Callbacks read these fields when they fire, so an older ad's events also go to whichever
     * listener the latest preload stored.
     */
    static ADListener _Listener;
    static VideoADListener _videoListener;

    /**
     * The consent request is asynchronous, so the version log below runs before Presage is
     * started.
     */
    public static void init(final Activity ac, final String appid) {

        ConsentManager.ask(ac, appid, new ConsentListener() {
            @Override
            public void onComplete(ConsentManager.Answer answer) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.v(TAG, "ConsentManager onComplete");

                        // Starting with the application context rather than the activity keeps the
                        // SDK from holding the activity.
                        Presage.getInstance().start(appid, ac.getApplicationContext());
                    }
                });

            }

            @Override
            public void onError(ConsentException e) {
                ac.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "ConsentManager onError", e);

                        // A consent error still starts the SDK, so init always leads to a start
                        // call whichever way the request ends.
                        Presage.getInstance().start(appid, ac.getApplicationContext());
                    }
                });

            }
        });

        Log.v(TAG, "ad init 4.3.6");

    }

    /**
     * The listener is stored before loading because the load callbacks read it directly.
     */
    public static void preloadInterstitial(Activity activity, String adId, ADListener listener) {
        showAD._Listener = listener;
        loadInterstitialAd(activity, adId);
    }

    /**
     * Does nothing when no ad was preloaded or loading has not finished; no listener event reports
     * this.
     */
    public static void showInterstitialAd() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * Reports false before the first preload as well as while an ad is still loading.
     */
    public static boolean interstitialIsLoaded() {
        boolean result = false;
        if (interstitial != null) {
            result = interstitial.isLoaded();
        }
        return result;
    }


    static void loadInterstitialAd(Activity activity, String adId) {
        AdConfig config = new AdConfig(adId);
        interstitial = new PresageInterstitial(activity, config);

        // The callback is attached before load() is called so that no load result is missed.
        interstitial.setInterstitialCallback(new PresageInterstitialCallback() {
            @Override
            public void onAdNotLoaded() {
                Log.i(TAG, "on ad not loaded");
                _Listener.onAdNotLoaded();
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "on ad loaded");
                _Listener.onAdLoaded();
            }

            @Override
            public void onAdNotAvailable() {
                Log.i(TAG, "on ad not available");
                _Listener.onAdNotAvailable();
            }

            // Only logged; the interstitial listener gets no availability-positive event.
            @Override
            public void onAdAvailable() {
                Log.i(TAG, "on ad available");
            }

            @Override
            public void onAdError(int error) {
                Log.i(TAG, "on ad error " + error);
                _Listener.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "on ad closed");
                _Listener.onAdClosed();
            }

            @Override
            public void onAdDisplayed() {
                Log.i(TAG, "on ad displayed");
                _Listener.onAdDisplayed();
            }

        });

        interstitial.load();

    }

    //视频广告
    public static void preloadVideo(Activity activity, String adId, VideoADListener listener) {
        showAD._videoListener = listener;
        loadVideo(activity, adId);
    }


    /**
     * Like the interstitial case, this is a silent no-op unless the current video has finished
     * loading.
     */
    public static void showVideoAd() {
        if (optinVideo != null && optinVideo.isLoaded()) {
            optinVideo.show();
        }
    }

    public static boolean videoIsLoaded() {
        boolean result = false;
        if (optinVideo != null) {
            result = optinVideo.isLoaded();
        }
        return result;
    }

    /**
     * A new video object replaces the previous reference on every call; its callbacks forward to
     * the static video listener.
     */
    static void loadVideo(Activity activity, String adId) {
        AdConfig config = new AdConfig(adId);

        optinVideo = new PresageOptinVideo(activity, config);

        optinVideo.setOptinVideoCallback(new PresageOptinVideoCallback() {
            @Override
            public void onAdRewarded(RewardItem rewardItem) {
                // The reward item is only logged here and is not passed to the video listener.
                Log.i(TAG, "onAdRewarded");

            }

            @Override
            public void onAdAvailable() {
                Log.i(TAG, "onAdAvailable");
                _videoListener.onAdAvailable();
            }

            @Override
            public void onAdNotAvailable() {
                Log.i(TAG, "onAdNotAvailable");
                _videoListener.onAdNotAvailable();
            }

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
                _videoListener.onAdLoaded();
            }

            @Override
            public void onAdNotLoaded() {
                Log.i(TAG, "onAdNotLoaded");
                _videoListener.onAdNotLoaded();
            }

            @Override
            public void onAdDisplayed() {
                Log.i(TAG, "onAdDisplayed");
                _videoListener.onAdDisplayed();
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                _videoListener.onAdClosed();
            }

            @Override
            public void onAdError(int error) {
                Log.i(TAG, "onAdError : " + error);
                _videoListener.onAdError(error);
            }
        });


        // Loading starts only after the callback is set, so every result reaches the listener.
        optinVideo.load();

    }
}
