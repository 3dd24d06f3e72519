/*
 * Lists the files in the ringtone output folder as a two-column grid, newest first, and keeps the
 * screen awake while the screen is in front. onCreate sets the layout and loads a banner only when
 * Constant.isFromPlayStore is set. It then creates the wake lock, finds and resizes the views, and
 * calls refreshApi, which rebuilds the static videoFiles list and hands it to a new adapter. The
 * wake lock must exist before onResume acquires it, and onPause releases it again. The static file
 * fields are shared with any code that reads them.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.adapter.BRABENIA_View_Image_Adapter;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

@Keep
public class BRABENIA_MyCreationVideoRingtone extends AppCompatActivity {
    ImageView img_btn_back;
    RecyclerView gv;
    public static File file = null;
    GridLayoutManager grid;
    BRABENIA_View_Image_Adapter adapter;
    public static File[] listFile;
    public static ArrayList<File> videoFiles = new ArrayList<>();
    File mFolder;
    public AdView adView1;
    FrameLayout adContainerView;
    public AdSize adSize;
    PowerManager.WakeLock wl;

    /**
     * Banner width in dp is the screen width in pixels divided by density, truncated: 1080 px at
     * density 2.75 gives 392.7, so 392. The SDK then picks an anchored adaptive height for the
     * current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The AdView is built in code and added to the container. Its unit id and size are set before
     * loadAd, because the ads SDK needs both before a load.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_my_creation));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));

    }

    /**
     * Reads the screen dimensions first, then sizes the back icon, sets the header height and sets
     * the grid margins.
     */
    void Resize(){
        HelperResizer.getheightandwidth(BRABENIA_MyCreationVideoRingtone.this);
        HelperResizer.setSize(img_btn_back,70,70,true);
        HelperResizer.setHeight(BRABENIA_MyCreationVideoRingtone.this,findViewById(R.id.headerLayoutcrea),150);
        HelperResizer.setMargins(gv,17,17,17,17);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brabenia_activity_mycreation_videoringtone);
        // When the flag is off, no AdView is created and the container stays empty.
        if (Constant.isFromPlayStore) {
            loadAdaptiveBanner();
        }

        // This flag holds the screen on only while this window is visible. The wake lock below is
        // held across onResume/onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        PowerManager pm = (PowerManager) BRABENIA_MyCreationVideoRingtone.this.getSystemService(BRABENIA_MyCreationVideoRingtone.this.POWER_SERVICE);
        // The wake lock is acquired in every onResume and released in onPause.
        wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        // Both views must be bound before Resize and refreshApi, which use them.
        img_btn_back = findViewById(R.id.img_back);
        gv = findViewById(R.id.gridView1);

        Resize();
        refreshApi();
        img_btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Acquired with no timeout, so it is held until onPause releases it.
        wl.acquire();
    }

    @Override
    protected void onPause() {
        super.onPause();
        wl.release();
    }

    public void refreshApi() {
        String path=ApplicationHelper.getOutputPathRingtone(BRABENIA_MyCreationVideoRingtone.this);
        mFolder = new File(path);
        // The folder is listed twice here and listFiles() again below. A fresh list each call, so
        // a missing or empty folder leaves it empty and entries from an earlier refresh are
        // dropped; the static field is replaced rather than cleared in place.
        videoFiles = new ArrayList<>();
        // list() returns null when the path is not a readable directory, so this check keeps a
        // missing folder from reaching listFiles.
        if (mFolder.list() != null && mFolder.list().length > 0) {
            if (mFolder.isDirectory()) {
                listFile = mFolder.listFiles();
                if (listFile != null) {
                    for (int k = 0; k < listFile.length; k++) {
                        String filetype = listFile[k].toString().substring(listFile[k].toString().length() - 4);
                        videoFiles.add(listFile[k]);
                        // newest files first
                        Collections.sort(videoFiles, new Comparator<File>() {
                            @Override
                            public int compare(File file, File file1) {
                                long k = file.lastModified();
                                return Long.valueOf(file1.lastModified()).compareTo(k);
                            }
                        });
                    }
                }
            }
        }
        // A new layout manager and adapter are made on every refresh. The adapter takes the
        // current videoFiles list object.
        grid = new GridLayoutManager(BRABENIA_MyCreationVideoRingtone.this, 2);
        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        gv.setHasFixedSize(true);
        gv.setLayoutManager(grid);
        adapter = new BRABENIA_View_Image_Adapter(BRABENIA_MyCreationVideoRingtone.this, videoFiles, true);
        gv.setAdapter(adapter);

    }

}
