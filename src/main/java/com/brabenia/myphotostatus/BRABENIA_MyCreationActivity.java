/*
 * Shows the user's saved creations in three pages of a ViewPager, with three image tabs that
 * mirror the selected page. A tab click swaps the tab drawables, moves the pager and calls the
 * adapter's refreshFragment for that page. A swipe goes through onPageSelected, which does the
 * same work from the pager's side. On Play Store builds a banner ad is loaded into the container
 * at the top. The screen stays lit through a window flag and through a wake lock that is held only
 * between onResume and onPause.
 */
package com.brabenia.myphotostatus;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brabenia.myphotostatus.adapter.BRABENIA_PagerAdapter;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

@Keep
public class BRABENIA_MyCreationActivity extends AppCompatActivity {

    /**
     * Public and static, so the listing outlives this activity and other classes can read it
     * without an instance; getImageFromSd fills it with the folder's files, newest first.
     */
    public static File[] arr_files;
    private FragmentManager fragmentManager;
    /**
     * Absolute paths in the same order as arr_files; getImageFromSd clears it at the start of each
     * call, so repeated calls never stack duplicates.
     */
    public static ArrayList<String> arr_lst1 = new ArrayList<>();
    GridView grid_mywork;
    ImageView img_btn_back, particle, photostory, lyrical;

    /**
     * Folder name under the external storage root, taken from app_name in onCreate.
     */
    String folder;
    Typeface face;
    /**
     * Created in onCreate, acquired in onResume and released in onPause; each acquire must be
     * matched by one release.
     */
    PowerManager.WakeLock wl;
    public AdView adView1;
    public AdSize adSize;

    FrameLayout adContainerView;
    LinearLayout ll_tab_bar, LinearLayoutadContainer;
    ViewPager viewPager;
    BRABENIA_PagerAdapter pagerAdapter;
    TextView textviewimage;
    GridLayoutManager grid;


    /**
     * Scales by the system display density and truncates, e.g. 10 dp at density 2.75 gives 27.5,
     * cast down to 27 px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner, e.g. 1080 px at density
     * 3.0 gives 360 dp; the SDK then picks a banner height for that width in the current
     * orientation.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * If the folder does not exist or is not a directory, arr_lst1 is left empty and arr_files
     * keeps its previous value.
     */
    private void getImageFromSd() {
        File file = new File(Environment.getExternalStorageDirectory(), folder);
        arr_lst1.clear();
        if (file.isDirectory()) {
            arr_files = file.listFiles();
            // newest files first
            Arrays.sort(arr_files, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {

                    // Explicit comparisons, rather than subtracting the two long timestamps, avoid
                    // narrowing the difference to an int; equal times return 0 and keep their
                    // listed order, because the object sort is stable.
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < arr_files.length; i++) {
                arr_lst1.add(arr_files[i].getAbsolutePath());
            }
        }
    }


    /**
     * The ad view is attached to its container and given a size before loadAd, since the banner
     * must have a size when it loads; the request itself comes from ConsentSDK.
     */
    private void loadAdaptiveBanner() {

        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_my_creation));
        adContainerView.addView(adView1);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));

    }

    void Resize() {
        HelperResizer.getheightandwidth(this);
        // The three tabs share one size, so 3 × 324 = 972 units fit inside the 1008-unit tab bar
        // sized below.
        HelperResizer.setSize(lyrical, 324, 116, true);
        HelperResizer.setSize(particle, 324, 116, true);
        HelperResizer.setSize(photostory, 324, 116, true);

        HelperResizer.setSize(img_btn_back, 70, 70, true);

        HelperResizer.setSize(ll_tab_bar, 1008, 136, true);
        HelperResizer.setHeight(this, findViewById(R.id.headerLayoutcrea), 150);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.brabenia_activity_view_image);

        // The banner is loaded only when Constant.isFromPlayStore is set; otherwise the container
        // stays empty.
        if (Constant.isFromPlayStore) {
            loadAdaptiveBanner();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        img_btn_back = findViewById(R.id.img_back);

        particle = findViewById(R.id.paticletab);
        lyrical = findViewById(R.id.imagestab);
        photostory = findViewById(R.id.photostorytab);
        ll_tab_bar = findViewById(R.id.ll_tab_bar);
        // Resize uses the tab, back and tab-bar views, so it has to run after they are looked up
        // above.
        Resize();


        wl = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "DoNotDimScreen");

        folder = getResources().getString(R.string.app_name);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        fragmentManager = getSupportFragmentManager();

        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new BRABENIA_PagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // The starting look, with lyrical pressed, matches page 0, which the pager shows first.
        particle.setImageResource(R.drawable.particle_creation_button);
        lyrical.setImageResource(R.drawable.lyrical_creation_press_button);

        // Each tab handler sets its own pressed drawable, resets the other two, moves to its page
        // and refreshes it, so the tab shows the page's current contents.
        particle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                particle.setImageResource(R.drawable.particle_creation_press_button);
                lyrical.setImageResource(R.drawable.lyrical_creation_button);
                photostory.setImageResource(R.drawable.photo_story_button);

                // Page indices are 0 for lyrical, 1 for particle and 2 for photostory. They must
                // match the page order in BRABENIA_PagerAdapter.
                viewPager.setCurrentItem(1);
                pagerAdapter.refreshFragment(1);
            }
        });

        lyrical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                particle.setImageResource(R.drawable.particle_creation_button);
                lyrical.setImageResource(R.drawable.lyrical_creation_press_button);
                photostory.setImageResource(R.drawable.photo_story_button);

                viewPager.setCurrentItem(0);
                pagerAdapter.refreshFragment(0);
            }
        });

        photostory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                particle.setImageResource(R.drawable.particle_creation_button);
                lyrical.setImageResource(R.drawable.lyrical_creation_button);
                photostory.setImageResource(R.drawable.photo_story_press_button);

                viewPager.setCurrentItem(2);
                pagerAdapter.refreshFragment(2);
            }
        });

        // Swipes reach the tabs only through this listener, which keeps the tab images in step
        // with the page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tab clicks also arrive here when the page changes, because setCurrentItem fires
                // this listener.
                viewPager.setCurrentItem(i);

                pagerAdapter.refreshFragment(i);
                // For pages 0 and 1, photostory is reset by the shared line after the chain.
                if (i == 0) {
                    particle.setImageResource(R.drawable.particle_creation_button);
                    lyrical.setImageResource(R.drawable.lyrical_creation_press_button);

                } else if (i == 1) {
                    particle.setImageResource(R.drawable.particle_creation_press_button);
                    lyrical.setImageResource(R.drawable.lyrical_creation_button);

                } else if (i == 2) {
                    particle.setImageResource(R.drawable.particle_creation_button);
                    lyrical.setImageResource(R.drawable.lyrical_creation_button);
                    photostory.setImageResource(R.drawable.photo_story_press_button);
                    // Returning early keeps that shared line from overwriting photostory's pressed
                    // image.
                    return;
                } else {
                    // Any index above 2 falls back to the lyrical look.
                    particle.setImageResource(R.drawable.particle_creation_button);
                    lyrical.setImageResource(R.drawable.lyrical_creation_press_button);

                }
                photostory.setImageResource(R.drawable.photo_story_button);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wake lock is acquired each time the screen resumes and released on pause.
        this.wl.acquire();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here pairs with the acquire in onResume, so the lock is never held while the
        // screen is paused.
        this.wl.release();
    }

}
