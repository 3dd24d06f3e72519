/*
 * Shows a two-column grid of caller-button styles whose thumbnails come from the
 * "call_button/thumb" asset folder, and lets the user pick one. The chosen index is stored under
 * "CALLER_BUTTONS" in RAKTA_SPUtils, where the call preview screens read it back. onCreate binds
 * the views, sizes them and fills the grid, then starts loading an adaptive banner and an
 * interstitial. Tapping an item saves its position and redraws only the newly and previously
 * selected cells. Leaving through the back key or the back button shows the interstitial first if
 * it has loaded, and the screen finishes when the ad closes.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.adapter.RAKTA_ButtonAdapter;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.RVGridSpacing;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;

import java.util.ArrayList;

public class ButtonsPage  extends AppCompatActivity {
    private FrameLayout adContainerView;
    public AdView adView1;
    public AdSize adSize;

    InterstitialAd interstitialAd;
    Context activityContext = this;

    ArrayList<String> thumbs = new ArrayList<>();
    private RecyclerView rvThemes;
    private Context mContext;
    private RAKTA_ButtonAdapter adapter;

    ImageView btnBack;

    private RelativeLayout relativeToolbar;

    RAKTA_SPUtils spUtils;

    /**
     * The adaptive banner API takes a width in dp, so the pixel width is divided by the screen
     * density. For example, 1080 px at density 2.75 gives 392.7, and the int cast truncates it to
     * 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Each call adds a new AdView to the ad_view_container frame. The ad size is set on the view
     * before loadAd so that it is in place when the request starts.
     */
    private void loadAdaptiveBanner() {
        // Create an AdView and set the ad unit ID on it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_setting_button));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);

        // Start loading the ad in the background.
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Loading starts at creation so the ad may be ready by the time onBackPressed checks isLoaded.
     * Each call replaces any earlier InterstitialAd held in the field.
     */
    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_videoRingtone_button_activity));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.buttons_page);

        mContext = this;
        spUtils = new RAKTA_SPUtils(mContext);

        // ui has to run before resize and refreshButtons, because both use btnBack and rvThemes,
        // which stay null until findViewById binds them here.
        ui();
        resize();

        refreshButtons(0);
        loadAdaptiveBanner();
        loadInterstitial();
    }

    private void ui() {
        btnBack = findViewById(R.id.btnback);
        rvThemes = findViewById(R.id.rv_theme);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        rvThemes.setLayoutManager(mLayoutManager);
        int spanCount = 2;
        // The value 476 and the span count of 2 go to MyUtils to work out an equal gap, which
        // RVGridSpacing then applies around the grid cells.
        int spacing = MyUtils.getgridEqualSpace(activityContext, 476, spanCount);
        boolean includeEdge = true;
        rvThemes.addItemDecoration(new RVGridSpacing(spanCount, spacing, includeEdge));
    }

    void resize(){
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setSize(btnBack,70,70,true);
        HelperResizer.setHeight(mContext, findViewById(R.id.ll_header),150);
    }

    /**
     * Reloads the thumbnail list from assets, builds a new adapter and scrolls to position. The
     * back button listener is set again on each call, and setOnClickListener replaces the earlier
     * listener instead of adding a second one.
     */
    protected void refreshButtons(int position) {
        thumbs.clear();
        thumbs = MyUtils.listOfFiles(mContext, "call_button/thumb");
        setAdapter(position);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 with RESULT_OK rebuilds the grid. The "position" extra defaults to
        // 0 when it is absent, and every other result is ignored.
        if (requestCode == 101){
            if (resultCode == Activity.RESULT_OK) {
                int result = data.getIntExtra("position", 0);
                refreshButtons(result);
            }
        }
    }

    private void setAdapter(int position) {
        // The listener receives both the new and the old adapter position, so only those two rows
        // are redrawn to move the selection, not the whole list.
        adapter = new RAKTA_ButtonAdapter(mContext, thumbs, new RAKTA_ButtonAdapter.RVClickListener() {
            @Override
            public void onClick(int adapterPos, int adapterOldPos) {
                spUtils.save("CALLER_BUTTONS", adapterPos);
                adapter.notifyItemChanged(adapterPos);
                adapter.notifyItemChanged(adapterOldPos);
                Toast.makeText(mContext, "Caller buttons changed successfully..", Toast.LENGTH_SHORT).show();
            }
        });
        rvThemes.setAdapter(adapter);
        // scrollToPosition only brings the item into view. The selection itself is what the
        // adapter shows.
        rvThemes.getLayoutManager().scrollToPosition(position);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the ad has loaded, finish is moved into onAdClosed so the ad is shown before the
        // screen closes. Otherwise the activity finishes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
