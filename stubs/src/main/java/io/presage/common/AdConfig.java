// Stand-in for io.presage.common.AdConfig (Presage/Ogury ad SDK, which no registry serves): the ad
// unit that a Presage ad loads. Nothing is ever loaded for it.
package io.presage.common;

public class AdConfig {
    public AdConfig(String adUnitId) {
    }
}
