// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, which no registry serves
// here): an ad request. Nothing here loads ads, so a request is never filled.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
