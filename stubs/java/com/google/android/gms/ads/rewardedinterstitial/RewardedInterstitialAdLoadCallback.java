/*
 * Stand-in for Google Mobile Ads (RewardedInterstitialAdLoadCallback): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedInterstitialAdLoadCallback {
    public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
    }

    public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
    }
}
