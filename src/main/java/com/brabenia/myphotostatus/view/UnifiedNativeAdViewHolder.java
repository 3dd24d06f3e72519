/*
 * Holds one list row for a native ad: the constructor finds the ad view and its asset views once,
 * and getAdView hands the ad view to the code that binds an ad to the row.
 */
package com.brabenia.myphotostatus.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * The list row of a native ad: registers the ad's asset views on its UnifiedNativeAdView.
 */
public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    private final UnifiedNativeAdView adView;

    public UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad_view);
        // Each call tells the ad view which child shows which asset; the row layout must contain
        // these ids, since findViewById returns null for a missing one.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
