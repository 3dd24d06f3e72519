/*
 * Stand-in for Google Mobile Ads (RewardedInterstitialAd): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd {
    /** No ad loads here: the callback hears of the failure on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedInterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedInterstitialAdFailedToLoad(
                        new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad service here"));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
