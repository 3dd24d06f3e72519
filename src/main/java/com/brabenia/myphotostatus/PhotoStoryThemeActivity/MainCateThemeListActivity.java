/*
 * Shows photo-story theme categories as a horizontal strip of images above a ViewPager with one
 * MaincateThemesFragment page per category. onCreate sets shared static state
 * (Constant.fromActivity, app directories, the two native file paths), starts the ads, binds views
 * in xml() and then calls initData. initData first obtains a Firebase instance id token, then
 * posts the category request; a non-empty result is passed to loadCategory, which builds both the
 * strip adapter and the pager adapter. The strip and the pager stay in step in both directions: a
 * strip click moves the pager, and a page change re-highlights and scrolls the strip. showads ends
 * the screen by sending the chosen path to Unity, after an interstitial when one is loaded.
 */
package com.brabenia.myphotostatus.PhotoStoryThemeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.model.RingCateModel;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.Utils;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Keep
public class MainCateThemeListActivity extends AppCompatActivity {

    /**
     * Written by the Firebase success callback in initData and sent as the token form field of the
     * category request.
     */
    public static String token;
    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";
    /**
     * Absolute paths assigned in onCreate; until an instance of this activity is created they hold
     * their initial value.
     */
    public static String camfastPath = "";
    public static String camranderPath = "";
    private RelativeLayout relativeToolbar, relativeSearch;
    private LinearLayout linearHeader, linearSearch;
    /**
     * Time of the last accepted strip click, from SystemClock.elapsedRealtime, used for the 600 ms
     * click debounce in loadCategory.
     */
    private long mLastClickTime = 0;
    private ImageView ivBack, ivClose, ivSearch;
    private RelativeLayout relativeTop;
    private TextView tvTitle;
    private Context mContext;
    InterstitialAd interstitialAd;
    /**
     * Page to open first, taken from the "fragment_pos" intent extra with a default of 0.
     */
    int fragment_pos = 0;
    private EditText search;
    RecyclerView recycler_view;
    private MainSubCategoryThemeAdapter cat_adapter;
    private View llteb;
    private ViewPager viewPager;
    ViewPagerAdapter adapter;
    private RecyclerView recyclerView;
    LinearLayout layprogress;
    /**
     * Holds the last path passed to showads.
     */
    String fronadpt = "";
    MainCateListFragment currentFragment;
    private ApiInterface apiinterface;
    private ApiClient apiClient;
    /**
     * Sent as the password form field; nothing in this class assigns it after initialization.
     */
    private String pass = "";
    /**
     * The same list instance is passed to loadCategory and so becomes the strip adapter's data.
     */
    ArrayList<Post> allcate = new ArrayList<>();
    FrameLayout adContainerView;


    public AdView adView1;
    public AdSize adSize;

    public static void Call(Activity activity) {
        Intent intent = new Intent(activity, MainCateThemeListActivity.class);
        activity.startActivity(intent);
    }

    public static void CallBack(Activity activity) {
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsPhotoStory(activity);
    }

    private void error(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The order matters here. mContext must be set before xml(), because xml() uses it for the
     * strip's layout manager and for popuplayout. xml() must also run before initData, whose
     * callbacks touch layprogress and recycler_view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brabenia_activity_theme_selection);
        Constant.fromActivity = 2;
        ApplicationHelper.setAppDir(this);
        ApplicationHelper.settempAppDir(this);
        FFmpeg fFmpeg = FFmpeg.getInstance(this);
        fFmpeg.isSupported();
        // These only resolve file locations under the app's internal files directory; whether the
        // files exist is not checked here.
        camfastPath = getFFmpeg(this).getAbsolutePath();
        camranderPath = getFFprobe(this).getAbsolutePath();

        loadInterstitial();
        loadAdaptiveBanner();

        // Read before initData, because loadCategory uses it to pick the first page and
        // highlighted strip item.
        fragment_pos = getIntent().getIntExtra("fragment_pos", 0);
        mContext = MainCateThemeListActivity.this;
        xml();
        initData();

        // Keeps the strip in step when the user swipes between pages.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int pos) {
                setSelection(pos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        Log.d("===", "" + fragment_pos);
    }

    private void initData() {
        apiClient = new ApiClient();
        ApiClient.setBaseUrl(Utils.basehttplink);
        apiinterface = ApiClient.getClient().create(ApiInterface.class);
        // When offline, only a toast is shown and no request is made. The progress layout made
        // visible in xml() is left as it is.
        if (!ApplicationHelper.isOnline(mContext)) {
            error("No Internet Connection." + " Please try again..");
        } else {
            FirebaseApp.initializeApp(mContext);
            // Two asynchronous steps run in sequence: the instance id token is fetched first, and
            // the category request is sent only from its success callback, after the token has
            // been stored in the static field.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            token = instanceIdResult.getToken();
                            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                    .addFormDataPart("package", Utils.category_theme_photostory)
                                    .addFormDataPart("token", token)
                                    .addFormDataPart("password", pass)
                                    .build();
                            apiinterface.getRingCategory(requestBody).enqueue(new Callback<RingCateModel>() {
                                @Override
                                public void onFailure(Call<RingCateModel> call, Throwable t) {
                                    layprogress.setVisibility(View.GONE);
                                }

                                @Override
                                public void onResponse(Call<RingCateModel> call, Response<RingCateModel> response) {
                                    // The list is cleared before the body check, so a repeated
                                    // response never appends to an earlier one.
                                    allcate.clear();
                                    // An error response has no body; it ends like onFailure.
                                    if (response.body() == null || response.body().getData() == null) {
                                        layprogress.setVisibility(View.GONE);
                                        return;
                                    }
                                    List<Post> posts = response.body().getData().getPosts();
                                    allcate.addAll(posts);
                                    // With an empty list, loadCategory is not called, so neither
                                    // the strip nor the pager gets an adapter; only the progress
                                    // layout is hidden.
                                    if (posts.size() > 0) {
                                        String fileName = posts.get(0).getFileName();
                                        MyConstant.getInstance().getCateName(fileName);
                                        loadCategory(allcate);
                                    }
                                    layprogress.setVisibility(View.GONE);
                                }
                            });
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            error("No Internet Connection. Please try again..");
                            MainCateThemeListActivity.this.layprogress.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Builds a fresh pager adapter on each call, with one page per category and titles "Page 0",
     * "Page 1", and so on. With fewer than two categories the top strip container is hidden. For
     * example, a single category shows one page and no strip.
     */
    private void loadCategory(ArrayList<Post> response) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        int size = response.size();
        View viewById = findViewById(R.id.topMain);
        if (size < 2) {
            viewById.setVisibility(View.GONE);
        } else {
            viewById.setVisibility(View.VISIBLE);
        }
        cat_adapter = new MainSubCategoryThemeAdapter(mContext, response, new ClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks within 600 ms of the last accepted one are ignored. For example, clicks
                // at 1000, 1400 and 1700 ms: the 1400 ms click is dropped (400 < 600) and the 1700
                // ms click is accepted (700 ms after 1000).
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                viewPager.setCurrentItem(position);
            }
        });
        recycler_view.setAdapter(cat_adapter);
        for (int i = 0; i < size; i++) {
            String fileName = response.get(i).getFileName();
            // Passes the bare file name: for ".../abc/trend.png" that is "trend". A name with no
            // "." is kept whole.
            MaincateThemesFragment frag = MaincateThemesFragment.newInstance(i, MyConstant.getInstance().getCateName(fileName));
            adapter.addFragment(frag, "Page " + i);
        }

        // setCurrentItem has to follow setAdapter, because the pager has no pages before it. The
        // strip's highlight is then set to the same index.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(fragment_pos);
        cat_adapter.setSelected(fragment_pos);
    }

    /**
     * setSelected rebinds every strip row so only the new index shows the "press" image, and the
     * strip scrolls to bring it into view.
     */
    private void setSelection(int position) {
        cat_adapter.setSelected(position);
        recycler_view.smoothScrollToPosition(position);
        recycler_view.setScrollY(position);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_lyrical_theme_list_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The width is converted from pixels to dp by dividing by density and truncating. For example,
     * 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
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
     * The AdView is added to its container first, then sized from getAdSize and loaded with the
     * request built by ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_lyrical_theme_selection));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void xml() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        viewPager = findViewById(R.id.viewpager);
        ivBack = findViewById(R.id.img_back);
        relativeTop = findViewById(R.id.relative_header);
        tvTitle = findViewById(R.id.txt_header);
        recycler_view = findViewById(R.id.recycler_view);
        llteb = findViewById(R.id.llteb);
        layprogress = findViewById(R.id.layprogress);
        // Made visible here; the network callbacks in initData are what hide it again.
        layprogress.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(layoutManager);
        tvTitle.setText("Story Maker");
        // Keeps up to three pages on each side of the current one alive instead of destroying them
        // while swiping.
        viewPager.setOffscreenPageLimit(3);

        popuplayout();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainCateThemeListActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Does not call super. Back always opens the main screen through
     * BRABENIA_MainActivity.CallAnroid and finishes this activity.
     */
    @Override
    public void onBackPressed() {
        BRABENIA_MainActivity.CallAnroid(this);
        finish();
    }

    /**
     * Holds pre-made page fragments and their titles in two parallel lists indexed by position.
     * getItem returns the stored instance, which FragmentPagerAdapter asks for only when it has no
     * fragment for that position yet.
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

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Tracks the fragment the pager currently shows as primary, updating the stored reference
         * only when it changes.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (getCurrentFragment() != object) {
                mCurrentFragment = ((Fragment) object);
            }
            super.setPrimaryItem(container, position, object);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * getheightandwidth is called first, before the sizing calls that follow it.
     */
    void popuplayout() {
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setHeight(mContext, relativeTop, 150);
        HelperResizer.setSize(ivBack, 70, 70, true);
    }

    /**
     * Only builds the File object for a fixed name inside getFilesDir(); nothing is created or
     * checked.
     */
    public static File getFFmpeg(Context context) {
        File dir = context.getFilesDir();
        return new File(dir, FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        File dir = context.getFilesDir();
        return new File(dir, FFPROBE_FILE_NAME);
    }

    /**
     * If the interstitial is loaded, the Unity message is sent and the activity finished only
     * after the ad is closed. Otherwise both happen at once. UnitySendMessage targets the
     * "MainCamera" object's "LoadMainMenuPreview" method with listpath as the argument.
     */
    public void showads(final String listpath) {
        fronadpt = listpath;
        if(interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", listpath);
                    MainCateThemeListActivity.this.finish();
                }
            });
            interstitialAd.show();
        }else {
            UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", listpath);
            finish();
        }
    }
}
