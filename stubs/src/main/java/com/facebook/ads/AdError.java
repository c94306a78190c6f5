// Stand-in for com.facebook.ads.AdError (Facebook Audience Network, which no registry serves): why
// an ad failed. The stand-in never fills, so every error means no fill.
package com.facebook.ads;

public class AdError {
    AdError() {
    }
}
