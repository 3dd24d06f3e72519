/*
 * Stand-in for Google Mobile Ads (AdListener): no ad service here, so no ad ever loads.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }

    /** Tells the listener, on the main looper, that the load failed, as the SDK does. */
    static void postFailure(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LoadAdError error = LoadAdError.noFill();
                listener.onAdFailedToLoad(error.getCode());
                listener.onAdFailedToLoad(error);
            }
        });
    }
}
