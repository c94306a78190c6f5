// Stand-in for com.mopub.mobileads.MoPubErrorCode (MoPub SDK, which no registry serves): the reason
// a MoPub ad failed. The stand-in never fills, so its only reason is NO_FILL.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
