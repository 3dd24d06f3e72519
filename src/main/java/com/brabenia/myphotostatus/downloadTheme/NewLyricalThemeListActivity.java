/*
 * Shows lyrical theme categories as a ViewPager of NewLyricalThemesFragment pages, with a
 * horizontal thumbnail strip kept in step with it. The category list is taken from
 * Utils.themevideo when it is already filled. Otherwise it fetches a Firebase instance ID token,
 * posts it with the package and password to Utils.magic_url on an AsyncTask, and parses
 * data.posts[].file_name into BRABENIAData cached in Utils.themevideo. The selected index is
 * shared through Utils.selectedLyricalCategoryPos: page swipes and strip taps update it, and back
 * press resets it to 0. The screen also loads banner and interstitial ads and stores two file
 * paths in static fields.
 */
package com.brabenia.myphotostatus.downloadTheme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.ClickListener;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.Utils;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class NewLyricalThemeListActivity extends AppCompatActivity {

    private View llteb;
    private EditText search;
    private RecyclerView recycler_view;
    private NewLyricalSubCategoryThemeAdapter cat_adapter;
    private LinearLayout linearSearch, linearHeader;
    private ImageView ivSearch, ivClose, ivBack;
    private RelativeLayout relativeToolbar,relativeSearch;
    private ProgressDialog progressDialog;
    private RecyclerView recyclerView;
    private Context mContext;
    private TextView tvTitle;
    private RelativeLayout relativeTop;
    private ViewPager viewPager;
    /**
     * Time of the last accepted strip tap, on the elapsedRealtime clock, used to drop taps that
     * come too close together.
     */
    private long mLastClickTime = 0;
    String fronadpt="";
    public AdSize adSize;
    public AdView adView1;
    FrameLayout adContainerView;
    InterstitialAd interstitialAd;
    private String pass="";

    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";
    /**
     * These are public static and empty until onCreate fills them, so readers elsewhere only see
     * real paths after this screen has been created.
     */
    public static String camfastPath = "";
    public static String camranderPath = "";

    public static void Call(Activity activity) {
        Intent intent = new Intent(activity, NewLyricalThemeListActivity.class);
        activity.startActivity(intent);
    }

    public static void CallBack(Activity activity) {
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsLyrical(activity);
    }

    @Override
    public void onBackPressed() {
        // super is not called; the screen closes through finish() instead. The shared index is
        // reset so the next visit starts on the first category.
        BRABENIA_MainActivity.CallAnroid(NewLyricalThemeListActivity.this);
        finish();
        Utils.selectedLyricalCategoryPos = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brabenia_activity_theme_selection);
        Constant.fromActivity = 1;
        ApplicationHelper.setAppDir(this);
        ApplicationHelper.settempAppDir(this);

        FFmpeg.getInstance(NewLyricalThemeListActivity.this).isSupported();

        // These calls only resolve paths inside the app's files directory; nothing is created or
        // checked here.
        File ffmpeg = getFFmpeg(this);
        File ffprobe = getFFprobe(this);
        camfastPath = ffmpeg.getAbsolutePath();
        camranderPath = ffprobe.getAbsolutePath();
        loadInterstitial();
        loadAdaptiveBanner();
        // mContext is assigned here because xml() and initData() after it depend on it: the layout
        // manager, HelperResizer and ProgressDialog are all built with mContext.
        mContext = this;
        xml();
        // Utils.themevideo must be non-null here. A non-empty cached list skips the network
        // entirely, while an empty one, from a first visit or an earlier empty parse, triggers a
        // fetch.
        if(Utils.themevideo.isEmpty()) {
            initData();
        }else{
            loadCategory(Utils.themevideo);
        }

        // Each page change moves the strip highlight and records the index, so taps and swipes
        // stay in agreement.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                setSelection(pos);
                Utils.selectedLyricalCategoryPos = pos;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to dp for the adaptive banner. For example, 1080 px at
        // density 3.0 gives 360 dp.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_lyrical_theme_list_id));
        AdRequest adRequest = ConsentSDK.getAdRequest(this);
        interstitialAd.loadAd(adRequest);
    }

    private void loadAdaptiveBanner() {
        adContainerView= findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_lyrical_theme_selection));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        this.adSize=adSize;
        adView1.setAdSize(adSize);
        AdRequest adRequest1 = ConsentSDK.getAdRequest(this);
        adView1.loadAd(adRequest1);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private void initData()
    {
        // The dialog is only created on this path, and onPostExecute dismisses it, so
        // LoadVideoTask depends on initData having run first.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // When offline, only a toast is shown; no pages or strip are built.
        if(ApplicationHelper.isOnline(mContext)) {
            progressDialog.show();
            FirebaseApp.initializeApp(mContext);
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // The token becomes the task's single argument, which doInBackground checks
                    // before sending anything.
                    new LoadVideoTask().execute(instanceIdResult.getToken());
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // Any token failure is reported as a missing connection, whatever its actual
                    // cause.
                    error("No Internet Connection. Please try again..");
                    progressDialog.dismiss();
                }
            });
        }else{
            error("No Internet Connection. Please try again..");
        }
    }
    private void error(String message)
    {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * doInBackground does a blocking OkHttp call off the main thread. onPostExecute then runs on
     * the UI thread, where it can touch the views and the dialog.
     */
    private class LoadVideoTask extends AsyncTask<Object,Void,String> {
        @Override
        protected String doInBackground(Object... objects) {
            String ret = null;
            // A null or blank token skips the request and returns null, which onPostExecute
            // reports as "Network Error".
            if(objects[0]!=null && !objects[0].toString().equalsIgnoreCase("")){
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder().add("package", Utils.category_theme)
                        .add("token",objects[0].toString())
                        .add("password",pass)
                        .build();
                Request request = new Request.Builder().url(Utils.magic_url).post(formBody).build();
                try {
                    Response response = client.newCall(request).execute();
                    // A non-2xx reply is turned into an IOException so it takes the same
                    // null-returning path as a connection failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    ret = response.body().string();
                    return ret;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

            }
            return ret;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if(s!=null){
                progressDialog.dismiss();
                Log.d("RESPONE_RESPONE",s);
                ArrayList<BRABENIAData> itemList = getVideoList(s);
                // The result is cached even when empty, so an empty parse leads to a fresh fetch
                // on the next onCreate instead of a blank reuse.
                Utils.themevideo = itemList;
                if(Utils.themevideo != null && !Utils.themevideo.isEmpty()){
                    loadCategory(Utils.themevideo);
                }
            }else{
                progressDialog.dismiss();
                error("Network Error");
            }
        }

        /**
         * Expects {"data":{"posts":[{"file_name":...}, ...]}}. A missing key or wrong type throws
         * JSONException, which shows a toast. Any entries parsed before the error stay in the
         * returned list.
         */
        private ArrayList<BRABENIAData> getVideoList(String result) {
            ArrayList<BRABENIAData> videoList = new ArrayList<BRABENIAData>();
            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                if(data != null){
                    videoList.clear();
                    JSONArray posts = data.getJSONArray("posts");
                    for (int i=0; i<posts.length(); i++){
                        JSONObject pojsr = posts.getJSONObject(i);
                        String url = pojsr.getString("file_name");
                        // title is the file name without folder and extension
                        String title=MyConstant.getInstance().getCateName(url);
                        videoList.add(new BRABENIAData(title,url,"",true));
                    }
                }else{
                    error("Network Error");
                }
            } catch (JSONException e) {
                error("Network Error");
            }
            return videoList;
        }
    }
    /**
     * One fragment is built per category, indexed by its position, and the strip adapter wraps the
     * same list. Strip row i and page i therefore always refer to the same category.
     */
    private void loadCategory(ArrayList<BRABENIAData> caratList) {
        // A fresh pager adapter is made on every call, so no fragments are carried over from an
        // earlier list.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        int length=caratList.size();
        View topview=findViewById(R.id.topMain);
        // With zero or one category the header holding the strip is hidden, since there is nothing
        // to choose between.
        if(length<2){
            topview.setVisibility(View.GONE);
        }else{
            topview.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < length; i++) {
            caratList.get(i).getPath();
            NewLyricalThemesFragment mFragment = NewLyricalThemesFragment.newInstance(i,caratList.get(i).getTitle());
            adapter.addFragment(mFragment, "Page " + i);
        }

        viewPager.setAdapter(adapter);
        cat_adapter = new NewLyricalSubCategoryThemeAdapter(mContext,caratList, new ClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Taps within 600 ms of the last accepted one are ignored. For example, a tap at
                // 1000 ms is accepted, one at 1400 ms is dropped (400 < 600), and one at 1700 ms
                // is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Changing the page fires onPageSelected, which moves the strip highlight through
                // setSelection.
                viewPager.setCurrentItem(pos);
                Utils.selectedLyricalCategoryPos = pos;
            }
        });
        recycler_view.setAdapter(cat_adapter);
        // Restores the saved index on both the strip and the pager, so returning to this screen
        // reopens the last viewed category.
        cat_adapter.setSelected(Utils.selectedLyricalCategoryPos);
        viewPager.setCurrentItem(Utils.selectedLyricalCategoryPos);
    }
    private void setSelection(int pos) {
        cat_adapter.setSelected(pos);
        recycler_view.smoothScrollToPosition(pos);
        recycler_view.setScrollY(pos);
    }

    private void xml() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        viewPager = findViewById(R.id.viewpager);
        ivBack = findViewById(R.id.img_back);
        relativeTop = findViewById(R.id.relative_header);
        tvTitle = findViewById(R.id.txt_header);
        recycler_view = findViewById(R.id.recycler_view);
        llteb = findViewById(R.id.llteb);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(horizontalLayoutManagaer);
        // Keeps up to three pages on each side of the current page alive instead of destroying
        // them when off screen.
        viewPager.setOffscreenPageLimit(3);
        popuplayout();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    ViewPagerAdapter adapter;
    /**
     * Serves prebuilt fragments in the order they were added, so list order defines the page
     * index. loadCategory fills the list before calling setAdapter.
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

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Records whichever fragment the pager has made primary, which getCurrentFragment then
            // returns.
            if (getCurrentFragment() != object) {
                mCurrentFragment = (Fragment) object;
            }

            super.setPrimaryItem(container, position, object);
        }

        public Fragment getCurrentFragment() {
            return mCurrentFragment;
        }
    }

    void popuplayout() {

        // Screen measurement comes first, then the header height and back button size are set
        // through HelperResizer.
        HelperResizer.getheightandwidth(mContext);

        HelperResizer.setHeight(mContext, relativeTop, 150);
        HelperResizer.setSize(ivBack, 70, 70,true);

    }
    /**
     * Only builds the path under getFilesDir(); it does not check that the file exists or create
     * it.
     */
    public static File getFFmpeg(Context context) {
        File parent = context.getFilesDir();
        return new File(parent, FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        File parent = context.getFilesDir();
        return new File(parent, FFPROBE_FILE_NAME);
    }

    /**
     * If the interstitial is loaded, the Unity message and finish() wait until the ad is closed.
     * Otherwise they happen at once. Either way, s reaches the "LoadMainMenuPreview" handler on
     * "MainCamera" and the screen closes.
     */
    public void showads(String s) {
        fronadpt = s;
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview",s);
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview",s);
            finish();
        }
    }
}
