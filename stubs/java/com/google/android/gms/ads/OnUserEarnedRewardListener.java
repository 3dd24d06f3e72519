/*
 * Stand-in for Google Mobile Ads (OnUserEarnedRewardListener): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
