/*
 * Stand-in for Google Mobile Ads (RewardedVideoAd): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();

    void show();
}
