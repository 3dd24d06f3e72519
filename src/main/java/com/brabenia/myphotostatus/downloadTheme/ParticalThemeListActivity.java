/*
 * Shows downloadable particle themes as a pager of category pages, with a matching horizontal
 * category strip above it. On create it binds views, loads banner and interstitial ads and records
 * FFmpeg and FFprobe paths. It then either reuses the category list cached in MBUtils.themevideo
 * or fetches it: a Firebase instance ID token is obtained first, and LoadVideoTask posts it to
 * MBUtils.song_url and parses the reply. loadCategory then builds one ParticalThemesFragment per
 * category. The pager, the strip and back navigation all read or reset
 * MBUtils.selectedMbitCategoryPos, and showads hands control back to Unity after an optional
 * interstitial.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.model.MBOtherData;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class ParticalThemeListActivity extends AppCompatActivity {

    private Context mContext;
    private ImageView ivBack, ivClose, ivSearch;
    private LinearLayout linearHeader, linearSearch;
    private ViewPager viewPager;
    private TextView tvTitle;
    private RecyclerView recyclerView, recycler_view;
    ViewPagerAdapter adapter;
    public AdSize adSize;
    private View llteb;

    private RelativeLayout relativeTop, relativeSearch, relativeToolbar;
    private EditText search;
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    private ParticalSubCategoryThemeAdapter cat_adapter;
    boolean isFromUnity = false;
    private long mLastClickTime = 0;
    private String pass = "";

    /**
     * Starts the list on the non-Unity path, so back navigation returns to BRABENIA_MainActivity
     * and showads messages the MainCamera object.
     */
    public static void Call(Activity activity) {
        Intent intent = new Intent(activity, ParticalThemeListActivity.class);
        intent.putExtra("isFromUnity", false);
        activity.startActivity(intent);
    }

    /**
     * Starts the list with isFromUnity set, so back sends ResumeTheme and showads targets the
     * UserData object instead.
     */
    public static void Callbackfromseeall(Activity activity) {
        Intent intent = new Intent(activity, ParticalThemeListActivity.class);
        intent.putExtra("isFromUnity", true);
        activity.startActivity(intent);
    }

    /**
     * Only logs and forwards to PhotoArrangeMagicalActivity's fullscreen-ad callback; it does not
     * touch any instance of this activity.
     */
    public static void CallBack(Activity activity) {
        Log.d("DOneBack","Done");
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsPartical(activity);
    }

    /**
     * Fetches the category list in two asynchronous stages: first the Firebase instance ID token,
     * then LoadVideoTask with that token. The dialog cannot be cancelled, so it blocks the screen
     * until onPostExecute or the failure listener dismisses it. When offline, only a toast is
     * shown and the dialog never appears, so the pager stays empty.
     */
    private void initData() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (ApplicationHelper.isOnline(mContext)) {
            progressDialog.show();
            // Firebase is initialised before the instance ID is requested, because the token
            // request needs a default FirebaseApp.
            FirebaseApp.initializeApp(mContext);
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    new LoadVideoTask().execute(instanceIdResult.getToken());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    error("No Internet Connection. Please try again..");
                    progressDialog.dismiss();
                }
            });

        } else {
            error("No Internet Connection. Please try again..");
        }
    }

    /**
     * Binds views and lays the category strip out horizontally; it must run before loadCategory,
     * which uses viewPager and recycler_view.
     */
    private void xml() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        viewPager = findViewById(R.id.viewpager);
        ivBack = findViewById(R.id.img_back);
        relativeTop = findViewById(R.id.relative_header);
        tvTitle = findViewById(R.id.txt_header);
        recycler_view = findViewById(R.id.recycler_view);
        llteb = findViewById(R.id.llteb);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(horizontalLayoutManager);
        // Keeps up to three pages on each side of the current one, so neighbouring category
        // fragments keep their views and do not rerun their own load on every swipe.
        viewPager.setOffscreenPageLimit(3);

        // Sizing goes through mContext, so onCreate must set mContext before calling xml.
        popuplayout();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Returns to whichever side opened the list. When isFromUnity is set, that is the Unity theme
     * screen; otherwise it is the main activity, with the saved category reset to the first one.
     * The activity finishes in both cases.
     */
    @Override
    public void onBackPressed() {
        if (isFromUnity) {
            UnityPlayer.UnitySendMessage("UserData","ResumeTheme", "");
        } else {
            MBUtils.selectedMbitCategoryPos = 0;
            BRABENIA_MainActivity.CallAnroid(this);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbactivity_online_themes);
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        mContext = this;
        // Read before the views and the load are set up, because onBackPressed and showads branch
        // on it.
        isFromUnity = getIntent().getBooleanExtra("isFromUnity", false);
        xml();
        if (Constant.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        loadInterstitial();
        ApplicationHelper.setMbitAppDir(this);
        ApplicationHelper.settempAppDir(this);
        FFmpeg.getInstance(this).isSupported();
        // Stores the absolute paths of the FFmpeg and FFprobe files in static fields of
        // PhotoArrangeMagicalActivity.
        PhotoArrangeMagicalActivity.camfastPath = PhotoArrangeMagicalActivity.getFFmpeg(this).getAbsolutePath();
        PhotoArrangeMagicalActivity.camranderPath = PhotoArrangeMagicalActivity.getFFprobe(this).getAbsolutePath();
        // The cached list outlives this activity, so a later visit skips the token and network
        // round trip and builds the pages at once.
        if (MBUtils.themevideo.isEmpty()) {
            initData();
        } else {
            loadCategory(MBUtils.themevideo);
        }
        // Swiping highlights and scrolls to the matching strip item and saves the page in
        // MBUtils.selectedMbitCategoryPos, so the next loadCategory reopens on it.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setSelection(position);
                MBUtils.selectedMbitCategoryPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void error(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The POST runs on a background thread. getVideoList is called from onPostExecute, so its
     * toasts appear on the UI thread.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {

        /**
         * Builds one MBOtherData per entry of data.posts, tagged with MBUtils.category_theme and
         * with an empty size text. Any parse failure shows a toast and returns the items collected
         * so far, which may be none.
         */
        private ArrayList<MBOtherData> getVideoList(String result) {
            ArrayList<MBOtherData> videos = new ArrayList<>();
            try {
                JSONObject objects = new JSONObject(result).getJSONObject("data");
                if (objects != null) {
                    videos.clear();
                    JSONArray jsonArray = objects.getJSONArray("posts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String file_name = object.getString("file_name");
                        // The title is the file name between the last "/" and the last ".". For
                        // example, "a/b/Rose.mp4" gives "Rose". If there is no "." after the last
                        // "/", the name is kept whole.
                        String title = MyConstant.getInstance().getCateName(file_name);
                        MBOtherData mbitDataInfo = new MBOtherData(MBUtils.category_theme, title, file_name, "", true);
                        videos.add(mbitDataInfo);
                    }
                } else {
                    error("Network Error");
                }
            } catch (Exception e) {
                error("Network Error");
            }
            return videos;
        }

        @Override
        protected String doInBackground(Object... params) {
            // A null or empty token skips the request and returns null, which onPostExecute
            // reports as a network error.
            if (params[0] != null && !params[0].toString().equalsIgnoreCase("")) {
                OkHttpClient client = new OkHttpClient();

                // The form carries the category package, the Firebase token and the value of pass.
                RequestBody formBody = new FormBody.Builder()
                        .add("package", MBUtils.category_theme)
                        .add("token", params[0].toString())
                        .add("password", pass)
                        .build();
                Request request = new Request.Builder()
                        .url(MBUtils.song_url)
                        .post(formBody)
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx status closes the response and throws an IOException, which is
                    // caught below, so the task also yields null.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("Unexpected code " + response);
                    }
                    // The whole body is read here on the background thread; OkHttp's string() also
                    // closes it.
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String loginData) {
            super.onPostExecute(loginData);
            // Both branches dismiss the dialog first. On success the parsed list replaces the
            // static cache even when it is empty. An empty list stops here, so no pages are built
            // and the next visit fetches again.
            if (loginData != null) {
                progressDialog.dismiss();
                Log.d("RESPONE_RESPONE", loginData);
                MBUtils.themevideo = getVideoList(loginData);
                if (MBUtils.themevideo == null || MBUtils.themevideo.isEmpty()) {
                    return;
                }
                loadCategory(MBUtils.themevideo);
            } else {
                progressDialog.dismiss();
                error("Network Error");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a list still loading must not leave its dialog's window behind
        progressDialog.dismiss();
    }

    /**
     * Converts the display width from pixels to dp for the anchored adaptive banner; for example,
     * 1080 px at density 3.0 gives 360 dp. The banner size for the current orientation is derived
     * from that width.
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

    FrameLayout adContainerView;
    public AdView adView1;

    /**
     * Called only when Constant.isFromPlayStore is true. The AdView joins its container before its
     * size is set, and the request it loads comes from ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        this.adView1 = new AdView(this);
        this.adView1.setAdUnitId(getString(R.string.admob_partical_theme_selection));
        adContainerView.addView(adView1);
        new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * The interstitial is loaded at start so that showads can show it without waiting; if loading
     * has not finished by then, showads skips the ad.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_particle_theme_list_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Rebuilds the pager from scratch with a new ViewPagerAdapter holding one
     * ParticalThemesFragment per category. Each category's title is passed to its fragment as the
     * package name. topMain is hidden when there are fewer than two categories. Any exception is
     * only printed.
     */
    private void loadCategory(ArrayList<MBOtherData> folderList) {
        try {
            adapter = new ViewPagerAdapter(getSupportFragmentManager());
            int size = folderList.size();
            if (size < 2) {
                findViewById(R.id.topMain).setVisibility(View.GONE);
            } else {
                findViewById(R.id.topMain).setVisibility(View.VISIBLE);
            }
            // Example: three categories give pages 0 to 2 with titles Page 0, Page 1 and Page 2,
            // so a page title is never the category name.
            for (int i = 0; i < size; i++) {
                folderList.get(i).getPath();
                ParticalThemesFragment fragment = ParticalThemesFragment.newInstance(i, folderList.get(i).getTitle());
                adapter.addFragment(fragment, "Page " + i);
            }
            viewPager.setAdapter(adapter);
            // Tapping a strip item moves the pager to that page. Taps less than 600 ms after the
            // last accepted one are ignored: a tap at 1000 ms followed by one at 1400 ms drops the
            // second, since 400 < 600. elapsedRealtime is used, so wall-clock changes do not
            // affect this.
            cat_adapter = new ParticalSubCategoryThemeAdapter(mContext, folderList, new ClickListener() {
                @Override
                public void onItemClick(int position) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    if (elapsedRealtime - mLastClickTime < 600) return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    viewPager.setCurrentItem(position);
                    MBUtils.selectedMbitCategoryPos = position;
                }
            });
            recycler_view.setAdapter(cat_adapter);
            // Restores the saved category in both the strip and the pager, so reopening the list
            // lands on the last chosen page.
            cat_adapter.setSelected(MBUtils.selectedMbitCategoryPos);
            viewPager.setCurrentItem(MBUtils.selectedMbitCategoryPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String fronadpt = "";

    /**
     * Closes the list and returns to Unity, showing the interstitial first if it has loaded. When
     * the ad is shown, the Unity message carrying callfrom is sent and the activity finished only
     * after the ad closes. The target object and method depend on isFromUnity.
     */
    public void showads(String callfrom) {
        fronadpt = callfrom;
        if (isFromUnity) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        UnityPlayer.UnitySendMessage("UserData",  "FromArrangeImages", callfrom);
                        finish();

                    }
                });
                interstitialAd.show();
            } else {
                UnityPlayer.UnitySendMessage("UserData", "FromArrangeImages", callfrom);

                finish();
            }
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuMbit", callfrom);
                        finish();

                    }
                });
                interstitialAd.show();
            } else {
                UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuMbit", callfrom);
                finish();
            }
        }
    }

    /**
     * Pages come from fixed lists filled by addFragment before setAdapter; getItem returns those
     * same instances instead of creating new ones.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        private Fragment mCurrentFragment;

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        /**
         * Records the fragment now shown so getCurrentFragment can return it; the base call still
         * runs so the adapter's own primary-item handling is kept.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * HelperResizer first reads the screen size, then sets the header height to 150 and the back
     * button to 70 by 70 in its own units.
     */
    void popuplayout() {
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setHeight(mContext, relativeTop, 150);
        HelperResizer.setSize(ivBack, 70, 70, true);
    }

    /**
     * Highlights the category and scrolls the strip to it; cat_adapter must already exist, which
     * is true once loadCategory has run.
     */
    private void setSelection(int position) {
        cat_adapter.setSelected(position);
        recycler_view.smoothScrollToPosition(position);
        recycler_view.setScrollY(position);
    }

}
