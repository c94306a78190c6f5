// Stand-in for io.presage.common.network.models.RewardItem (Presage/Ogury ad SDK, which no registry
// serves): the reward of an opt-in video. No video is ever shown here, so none is ever made.
package io.presage.common.network.models;

public class RewardItem {
    private RewardItem() {
    }
}
