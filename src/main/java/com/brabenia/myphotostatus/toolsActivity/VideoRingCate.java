/*
 * Lists video ringtone categories from a remote API in a horizontal row and shows the chosen
 * category's videos in a VideoListFragment below it. onCreate sets up app directories and two file
 * paths, loads a banner ad, binds and wires the header buttons, and checks the caller-screen
 * permissions and the default-dialer role, opening PermissionPage when other permissions are
 * missing. It then gets a Firebase installation token and posts it, with a category package name
 * and a password, to fetch the categories; the first category fills the fragment, and a selection
 * remembered in Utils is restored. The dialer toggle switches the default dialer, and
 * onActivityResult sets the toggle's state.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.Fragment.VideoListFragment;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.InterfaceFol.OnMyCommonItem;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.adapter.Ad_VideoCate;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.model.RingCateModel;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.Utils;
import com.brabenia.myphotostatus.vUtils.ColorCallUtil;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;
import com.yusufolokoba.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoRingCate extends AppCompatActivity {
    /**
     * Request codes passed to setDefaultDialer and checked in onActivityResult. In this class,
     * REQ_PERMISSION is only ever checked there.
     */
    private static final int REQ_CHANGEDIALER = 10;
    private static final int REQ_PERMISSION = 11;
    private static final String TAG = "AAA";
    /**
     * Absolute paths filled in onCreate from getFFmpeg and getFFprobe, kept public and static so
     * they can be read without a context.
     */
    public static String camfastPath = "";
    public static String camranderPath = "";
    /**
     * File names under getFilesDir, used only to build the two paths.
     */
    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";

    ImageView dialerButton,backButton,myCreationButton;
    Context context = this;
    private ApiInterface apiinterface;
    RecyclerView recyclerView;
    ArrayList<Post> posts = new ArrayList<>();
    Ad_VideoCate adapter;
    String baseUrl = "https://ringtone-api.example";
    private ApiClient apiClient;
    LinearLayout progressLayout;
    Fragment fragment = null;
    FrameLayout frameLayout;
    LinearLayout headerLayout;

    FrameLayout adContainer;
    public AdView adView1;
    public AdSize adSize;
    /**
     * Firebase installation token, set when getToken succeeds and null until then.
     */
    public static String token;
    RAKTA_SPUtils spUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages are built from live objects (context, API client) and are made again below,
        // so saved fragments are not restored.
        super.onCreate(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_ring_cate);
        Constant.fromActivity = 3;
        ApplicationHelper.setAppDir(VideoRingCate.this);
        ApplicationHelper.settempAppDir(VideoRingCate.this);
        FFmpeg.getInstance(this).isSupported();

        // These calls only build paths; new File neither creates nor checks the file.
        camfastPath = getFFmpeg(this).getAbsolutePath();
        camranderPath = getFFprobe(this).getAbsolutePath();

        spUtils = new RAKTA_SPUtils(context);
        loadAdaptiveBanner();
        // init must run before resize and click, which use the views it finds. loadAdaptiveBanner
        // looks up its own container.
        init();
        resize();
        click();
        MyUtils utils = new MyUtils(context);
        // Runs before the category request and can finish this activity by opening PermissionPage.
        checkRingtonepermission();
        boolean isDDialer = ColorCallUtil.onlycheckPermissions(context);
        // The toggle starts selected only when onlycheckPermissions returns true.
        dialerButton.setSelected(isDDialer);

        apiClient = new ApiClient();
        ApiClient.setBaseUrl(baseUrl);
        // setBaseUrl runs before getClient, whose Retrofit instance creates the ApiInterface used
        // here and by the fragments.
        apiinterface = ApiClient.getClient().create(ApiInterface.class);
        // A tap replaces the fragment and stores the category name and position in Utils statics.
        // onResponse reads those statics to restore the selection, and onBackPressed clears them.
        // The second callback does nothing.
        adapter = new Ad_VideoCate(context, posts, new OnMyCommonItem() {
            @Override
            public void OnMyClick1(int pos, Object item) {

                String filename = ((Post) item).getFileName();
                // The category name is derived from the post's file name by MyConstant.
                String catename = MyConstant.getInstance().getCateName(filename);
                showCategoryFragment(catename);
                Utils.selectedRingtoneCateName = catename;
                Utils.selectedRingtoneCatpos = pos;

            }

            @Override
            public void OnMyClick2(int pos, Object item) {

            }
        });
        recyclerView.setAdapter(adapter);
        // Hidden again in onResponse or onFailure of the category request.
        progressLayout.setVisibility(View.VISIBLE);
        FirebaseApp.initializeApp(context);

        // Passing false lets Firebase return its cached token instead of forcing a refresh. Only
        // success is listened to.
        FirebaseInstallations.getInstance().getToken( false ).addOnSuccessListener(new OnSuccessListener<InstallationTokenResult>() {
            @Override
            public void onSuccess(InstallationTokenResult result) {

                token = result.getToken();

                // A multipart form with three fields: the package from Utils.categoryRingtone, the
                // token, and RingtonePage.password.
                MultipartBody packageName = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("package", Utils.categoryRingtone)
                        .addFormDataPart("token", token)
                        .addFormDataPart("password", RingtonePage.password)
                        .
                                build();

                apiinterface.getRingCategory(packageName).enqueue(new Callback<RingCateModel>() {
                    @Override
                    public void onResponse(Call<RingCateModel> call, Response<RingCateModel> response) {


                        posts.clear();
                        // body() is null for non-2xx responses, and getData may also be null:
                        // those end like onFailure.
                        if (response.body() == null || response.body().getData() == null) {
                            progressLayout.setVisibility(View.GONE);
                            return;
                        }
                        List<Post> item = response.body().getData().getPosts();
                        posts.addAll(item);
                        adapter.notifyDataSetChanged();
                        Log.e(TAG, "onResponse: ");
                        // When there is at least one category, the first one's videos are added to
                        // the frame using the constructor with TRUE. Taps use replace and the
                        // two-argument constructor instead.
                        if (item.size() > 0) {
                            String filename = item.get(0).getFileName();
                            String cateName = MyConstant.getInstance().getCateName(filename);
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            fragment = new VideoListFragment(cateName, apiinterface, Boolean.TRUE);
                            transaction.add(R.id.framlayout, fragment);
                            // commitAllowingStateLoss lets the commit go through even if the
                            // response arrives after the activity state has been saved.
                            transaction.commitAllowingStateLoss();
                        }
                        progressLayout.setVisibility(View.GONE);

                        // A name left in Utils by an earlier tap replaces the first category's
                        // fragment and marks its row. For example, a stored position of 2
                        // re-selects the third row. A null or empty name keeps the first category.
                        String catename = Utils.selectedRingtoneCateName;
                        if (catename != null && !catename.isEmpty()) {
                            showCategoryFragment(Utils.selectedRingtoneCateName);
                            adapter.setSelected(Utils.selectedRingtoneCatpos);
                        }

                    }

                    @Override
                    public void onFailure(Call<RingCateModel> call, Throwable t) {
                        Log.e(TAG, "onFailure: cate ring");
                        progressLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

    }


    /**
     * Does nothing when onlycheckPermissions is true. Otherwise it saves a default theme path
     * built from the raw resource name if the stored one is empty. If the other permissions are
     * held and the app is not yet the default dialer, it asks for that role; if they are not held,
     * it opens PermissionPage.
     */
    private void checkRingtonepermission() {
        if (!ColorCallUtil.onlycheckPermissions(context)) {
            if (spUtils.readString("SELECTED_THEME_PATH").length() <= 0) {
                StringBuilder sb = new StringBuilder();
                sb.append("android.resource://");
                sb.append(getPackageName());
                sb.append("/raw/v1");
                spUtils.save("SELECTED_THEME_PATH", sb.toString());
            }
            if (!ColorCallUtil.onlycheckPermissions(context)) {
                if (ColorCallUtil.onlycheckOtherPermissions(context)) {
                    if (!ColorCallUtil.isDefaultDialer(context)) {
                        onDialer();
                    }
                } else {
                    jumpPermissionPage();
                }
            }
        }
    }

    private void resize() {

        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this,headerLayout,150);

        HelperResizer.setSize(backButton,70,70,true);
        HelperResizer.setSize(dialerButton,128,64,true);
        HelperResizer.setSize(myCreationButton,60,60,true);

    }

    /**
     * Clears the toggle, opens PermissionPage in a new task and closes this page, so the category
     * request is never made.
     */
    private void jumpPermissionPage() {
        dialerButton.setSelected(false);
        startActivity(new Intent(context, PermissionPage.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    private void init() {
        dialerButton = findViewById(R.id.btnonoff);
        progressLayout = findViewById(R.id.layprogress);
        recyclerView = findViewById(R.id.recyclerView);
        frameLayout = findViewById(R.id.framlayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        backButton = findViewById(R.id.btnback);
        headerLayout = findViewById(R.id.ll_header);
        myCreationButton = findViewById(R.id.btn_mycreation);
    }

    private void click() {
        // With permissions missing, follows the same steps as checkRingtonepermission. With
        // permissions held and isDefaultDialer true, it hands the role to the system dialer. The
        // toggle's final state comes from onActivityResult.
        dialerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ColorCallUtil.onlycheckPermissions(context)) {
                    if (spUtils.readString("SELECTED_THEME_PATH").length() <= 0) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("android.resource://");
                        sb.append(getPackageName());
                        sb.append("/");
                        // Appends the numeric id of R.raw.v1, whereas checkRingtonepermission
                        // stores the "/raw/v1" name form.
                        sb.append(R.raw.v1);
                        spUtils.save("SELECTED_THEME_PATH", sb.toString());
                    }
                    if (!ColorCallUtil.onlycheckPermissions(context)) {
                        if (ColorCallUtil.onlycheckOtherPermissions(context)) {
                            if (!ColorCallUtil.isDefaultDialer(context)) {
                                onDialer();
                            }
                        } else {
                            jumpPermissionPage();
                        }
                    }
                } else if (ColorCallUtil.isDefaultDialer(context)) {
                    dialerButton.setSelected(true);
                    offDialer();
                } else {
                    dialerButton.setSelected(false);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(VideoRingCate.this,BRABENIA_MyCreationVideoRingtone.class));
            }
        });
    }

    /**
     * Sets the dialer to the package returned by getSystemDialer. The result comes back in
     * onActivityResult with REQ_CHANGEDIALER.
     */
    private void offDialer() {
        String defDial = ColorCallUtil.getSystemDialer(context);
        ColorCallUtil.setDefaultDialer(context, defDial, REQ_CHANGEDIALER);
    }

    private void onDialer() {
        // Requests this app's own package as default dialer under the same request code.
        ColorCallUtil.setDefaultDialer(context, getPackageName(), REQ_CHANGEDIALER);

    }

    /**
     * Replaces whatever fragment the frame holds with a new one for the category, using the
     * two-argument constructor.
     */
    void showCategoryFragment(String cate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = new VideoListFragment(cate, apiinterface);
        transaction.replace(R.id.framlayout, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void Call(Activity activity) {
        activity.startActivity(new Intent(activity, VideoRingCate.class));
    }

    /**
     * Same as Call apart from the debug log.
     */
    public static void CallAnroid(Activity activity) {
        Log.d("Call", "=====Call");
        activity.startActivity(new Intent(activity, VideoRingCate.class));
    }


    /**
     * Starts nothing itself and hands the work to PhotoArrangeMagicalActivity.
     */
    public static void CallBack(Activity activity) {
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsVideoCat(activity);
    }

    private void loadAdaptiveBanner() {

        adContainer = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_videoring));
        adContainer.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        AdRequest adRequest2 = ConsentSDK.getAdRequest(this);
        adView1.loadAd(adRequest2);
    }

    /**
     * Computes the width in dp as pixels divided by density and truncates it. For example, 1080 px
     * at density 2.75 gives 392.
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

    public static File getFFmpeg(Context context) {
        File filesDirectory = context.getFilesDir();
        return new File(filesDirectory, FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        File filesDirectory = context.getFilesDir();
        return new File(filesDirectory, FFPROBE_FILE_NAME);
    }

    /**
     * The toggle ends up selected only if onlycheckPermissions holds after a cancelled or OK
     * REQ_CHANGEDIALER result, or after an OK REQ_PERMISSION result; otherwise those cases clear
     * it. A cancelled REQ_PERMISSION goes back instead. Any other request code, or a result other
     * than OK or cancelled, leaves the toggle as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                if (requestCode == REQ_PERMISSION) {
                    onBackPressed();
                    return;
                } else if (requestCode != REQ_CHANGEDIALER) {
                    return;
                } else {
                    if (ColorCallUtil.onlycheckPermissions(context)) {
                        dialerButton.setSelected(true);
                        return;
                    }
                }
            } else {
                return;
            }
        } else if (requestCode != REQ_CHANGEDIALER && requestCode != REQ_PERMISSION) {
            return;
        } else {
            if (ColorCallUtil.onlycheckPermissions(context)) {
                dialerButton.setSelected(true);
                return;
            }
        }
        // Reached, for example, when the dialer prompt is cancelled while permissions are still
        // missing.
        dialerButton.setSelected(false);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first. The remembered category is then reset so a later visit
        // opens on the first one, the main activity starts and this page finishes.
        super.onBackPressed();
        Utils.selectedRingtoneCateName = "";
        Utils.selectedRingtoneCatpos = 0;
        BRABENIA_MainActivity.CallAnroid(this);
        finish();
    }

    public void onSetting(View view) {
        startActivity(new Intent(context,SettingPage.class));
    }
}
