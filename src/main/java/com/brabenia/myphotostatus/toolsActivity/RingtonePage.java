/*
 * Shows ringtone categories as a horizontal strip of tabs above a ViewPager, with an adaptive
 * banner ad at the bottom. onCreate first fetches a Firebase installation token. It then posts
 * that token, a category tag and a password as a multipart form to the API. The returned
 * categories fill the shared posts list, which the strip adapter reads, and one FragRingtoneList
 * page is built per category in the same order. Tapping a tab moves the pager, and swiping the
 * pager highlights and scrolls to the matching tab, so tab index and page index must stay aligned.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.Fragment.FragRingtoneList;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.adapter.Ad_FragPager;
import com.brabenia.myphotostatus.adapter.Ad_RingCate;
import com.brabenia.myphotostatus.model.CateModel;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RingtonePage extends AppCompatActivity {

    ViewPager viewPager;
    Ad_RingCate categoryAdapter;
    /**
     * Initialised when the instance is built. It is handed to adapters and fragments as the
     * activity itself.
     */
    Context context = this;
    /**
     * Sent as the "package" form field of the category request.
     */
    String categoryTag = "BRABENIA_Enc_Ringtone_Category";
    /**
     * Stays null until the token callback creates it. updateViewPager runs after that and passes
     * it to every page.
     */
    private ApiInterface apiInterface;
    private ApiClient apiClient;
    private static final String TAG = "AAA";
    RecyclerView categoryRecycler;
    /**
     * token is static, so it is shared by all instances and overwritten by each successful token
     * fetch.
     */
    public static String password = "YOUR_SERVER_PASSWORD", token = "";
    public AdView adView1;
    LinearLayout headerLayout, progressLayout;
    FrameLayout adContainer;
    ImageView backButton;
    /**
     * This exact list object is held by categoryAdapter. It is mutated in place rather than
     * replaced, so the adapter sees new data.
     */
    ArrayList<Post> posts = new ArrayList<>();
    /**
     * Filled in posts order, so fragment i is the page for the category at tab i.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public AdSize adSize;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the AdView in code and attaches it to the container. Its size is set before loadAd,
     * because the ad cannot load without one. The request comes from ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainer = findViewById(R.id.ad_view_container);
        adView1 = new AdView(RingtonePage.this);
        adView1.setAdUnitId(getString(R.string.admob_banner_ringtone));
        adContainer.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(RingtonePage.this));
    }

    /**
     * Returns an anchored adaptive banner size for the full screen width converted to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, and the cast truncates. For example, 1080 px at
        // density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built from live objects (context, API client) and are made again below,
        // so saved fragments are not restored.
        super.onCreate(null);
        // Set before setContentView so the layout is inflated without the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ringtone_page);
        // Must run before the listeners below, which use the views it assigns.
        init();
        loadAdaptiveBanner();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A tap jumps the pager to the same index. This only has effect once updateViewPager has
        // set an adapter.
        categoryAdapter = new Ad_RingCate(context, posts, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object obj) {
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void OnMyClick2(int pos, Object obj) {
            }
        });
        categoryRecycler.setAdapter(categoryAdapter);

        // Stays visible until the category request succeeds. Each failure path hides it through
        // failResponse.
        progressLayout.setVisibility(View.VISIBLE);
        FirebaseApp.initializeApp(context);

        // With false, the token is not forced to refresh, so a still-valid cached token may be
        // returned.
        FirebaseInstallations.getInstance().getToken(false)
                .addOnSuccessListener(new OnSuccessListener<InstallationTokenResult>() {
                    @Override
                    public void onSuccess(InstallationTokenResult installationTokenResult) {
                        token = installationTokenResult.getToken();
                        apiClient = new ApiClient();
                        apiInterface = apiClient.getClient().create(ApiInterface.class);
                        // The form carries the category tag, the fresh token and the password. It
                        // is built inside the success callback because it needs the token.
                        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                                .addFormDataPart("package", categoryTag)
                                .addFormDataPart("token", token)
                                .addFormDataPart("password", password)
                                .build();
                        Call<CateModel> getModal = apiInterface.getCategory(requestBody);
                        // Asynchronous. Retrofit on Android delivers these callbacks on the main
                        // thread, so views can be touched directly.
                        getModal.enqueue(new Callback<CateModel>() {
                            @Override
                            public void onResponse(Call<CateModel> call, Response<CateModel> response) {
                                CateModel cateModel = response.body();
                                Log.e(TAG, "onResponse: ");
                                // Error responses come without a usable body
                                if (cateModel == null || cateModel.getData() == null) {
                                    failResponse("empty response");
                                    return;
                                }
                                List<Post> categories = cateModel.getData().getPosts();
                                // Must come before updateViewPager, which builds its pages from
                                // the refreshed posts list.
                                refreshCategory(categories);
                                updateViewPager();
                                progressLayout.setVisibility(View.GONE);
                            }

                            @Override
                            public void onFailure(Call<CateModel> call, Throwable t) {
                                String error = t.getMessage();
                                Log.e(TAG, "onFailure: " + t.getMessage());
                                failResponse(error);
                            }
                        });
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.e(TAG, "onFailure: " + e.getMessage());
                        failResponse(e.getMessage());
                    }
                });

        // Keeps the tab strip in step with swipes by passing the selected page index to the
        // adapter and scrolling the strip to it.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                categoryAdapter.updatePres(position);
                categoryRecycler.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void init() {
        viewPager = findViewById(R.id.viewpager);
        progressLayout = findViewById(R.id.layprogress);
        categoryRecycler = findViewById(R.id.recyclerViewCate);
        // Horizontal, so categories lay out as a single scrolling row of tabs.
        categoryRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        backButton = findViewById(R.id.btnback);
        headerLayout = findViewById(R.id.ll_header);
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, headerLayout, 150);
        HelperResizer.setSize(backButton, 70, 70, true);
    }

    /**
     * Clears and refills the list instead of reassigning it, then notifies, so the adapter's
     * reference stays valid.
     */
    private void refreshCategory(List<Post> categories) {
        posts.clear();
        posts.addAll(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Only hides the progress view and logs. There is no retry, and the pager is left without
     * pages.
     */
    private void failResponse(String error) {
        progressLayout.setVisibility(View.GONE);
        Log.e(TAG, "failResponse: " + error);
    }

    /**
     * Creates one page per category, named by the category's getFileName value. Only the visible
     * page reaches the resumed state, because of BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    private void updateViewPager() {
        for (Post category : posts) {
            String categoryName = category.getFileName();
            // apiInterface is already set here, since this runs only from the response callback.
            FragRingtoneList newFragCate = new FragRingtoneList(context, categoryName, apiInterface, RingtonePage.this);
            fragments.add(newFragCate);
        }
        Ad_FragPager pagerAdapter = new Ad_FragPager(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, context, fragments);
        viewPager.setAdapter(pagerAdapter);
    }

}
