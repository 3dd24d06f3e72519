/*
 * Stand-in for Google Mobile Ads (RewardItem): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
