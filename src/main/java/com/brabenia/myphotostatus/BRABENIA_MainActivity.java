/*
 * Runs the app's home screen: it shows banner, native and full-screen ads, fetches a list of theme
 * categories from a server, and fills a nested list with up to ten themes per category. Data flows
 * in two stages: a Firebase instance ID token starts LoadVideoTask, whose category names each
 * start a LoadVideoTask_theme, and each result is inserted as a row in server order. The static
 * methods take a host Activity: CallConsent runs the consent check and loads the splash
 * interstitial, whose result is reported to Unity, and Call then shows that ad or opens the next
 * screen. Static fields such as interstitialAd1, unifiedNativeAdmainFirst and
 * isFirstNavigationDone outlive any one instance, so a recreated screen reuses ads that are
 * already loaded. Each navigation button follows one rule: the first navigation in the process
 * goes straight through, and later ones show a loaded interstitial first.
 */
package com.brabenia.myphotostatus;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.Api.ApiInterface;
import com.brabenia.myphotostatus.PhotoStoryThemeActivity.MainCateThemeListActivity;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.activity.BRABENIA_NotificationThemeActivity;
import com.brabenia.myphotostatus.adapter.ParentThemeAdapter;
import com.brabenia.myphotostatus.downloadTheme.NewLyricalThemeListActivity;
import com.brabenia.myphotostatus.downloadTheme.ParticalThemeListActivity;
import com.brabenia.myphotostatus.model.ParentModel;
import com.brabenia.myphotostatus.model.Post;
import com.brabenia.myphotostatus.toolsActivity.InstaLinkPage;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;
import com.brabenia.myphotostatus.toolsActivity.SettingPage;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.toolsActivity.WASaverPage;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.Utils;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;
import com.yusufolokoba.natcorder.Recorder;

import java.io.File;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

@Keep
public class BRABENIA_MainActivity extends Activity {

    /**
     * Both names are only joined to the app's private files directory, by getFFmpeg and
     * getFFprobe. The two absolute paths are stored in camfastPath and camranderPath in onCreate.
     */
    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";

    public static final String FIREBASE_TOKEN = "token";
    public static String password = "YOUR_SERVER_PASSWORD";
    public static String firsPasswordPart = "";

    /**
     * Despite its name, this sets firsPasswordPart to the given string and returns nothing.
     */
    public static void getPassword(String pass) {
        firsPasswordPart = pass;
    }

    public static String camfastPath = "";
    public static String camranderPath = "";
    /**
     * Static, and set by LoadVideoTask from the instance ID token before its request. It is then
     * passed into every LoadVideoTask_theme that LoadVideoTask starts.
     */
    public static String token;
    LinearLayout no_native;
    int ScreenHeight;
    int ScreenWidth;

    private AdLoader adLoader1;
    private AdLoader adLoader2;

    private static ConsentSDK consentSDK;
    /**
     * Static, so it starts false once per process. The first navigation from any button or from
     * callParentadapterAct sets it and skips the interstitial, and later navigations may show one.
     */
    static boolean isFirstNavigationDone;
    /**
     * unifiedNativeAdmainFirst is cached statically, so a later instance shows it at once without
     * a new request. unifiedNativemain is filled by loadNativeAdsExit and is not displayed in this
     * class.
     */
    public static UnifiedNativeAd unifiedNativeAdmainFirst, unifiedNativemain;
    /**
     * interstitialAd1 is shown before screen changes, on back and in showads. interstitialAdsplash
     * belongs to the static splash flow in loadInterstitialSplash and Call.
     */
    public static InterstitialAd interstitialAd1, interstitialAdsplash;
    ImageView btninstasaver;
    ImageView btnringtone;
    ImageView btnwasaver;
    FrameLayout adContainerView;
    private FrameLayout flNativeAds = null;
    RelativeLayout rl_back, rl_footer, rl_createvideo;
    ImageView btn_lyrical, btn_particle, btn_mycreation, btn_videoringtone, add_btn, img_setting;
    LinearLayout ll_last;
    float screenDensity;
    DisplayMetrics metrics;
    private ApiClient apiClient;
    ParentThemeAdapter parentadapter;
    ProgressDialog progressDialog;
    String fronadpt = "";
    RecyclerView rv_parent;

    /**
     * Cleared by CallConsent and setPath, and set true in onCreate.
     */
    public static boolean isAppopenShow;

    private RAKTA_SPUtils spUtils;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    private int nubads = 0;
    private UnifiedNativeAdView nativeAdView;

    /**
     * Holds one ParentModel per category row. The same list object is handed to
     * ParentThemeAdapter, so rows inserted later appear after notifyDataSetChanged.
     */
    ArrayList<Object> categoryWiseThemes = new ArrayList<>();
    /**
     * Category names in the order the first response listed them. LoadVideoTask_theme uses their
     * positions to decide where each row goes.
     */
    private final ArrayList<String> categoryOrder = new ArrayList<>();

    /**
     * Checked as one group by checkPermission and requested together by turnPermiss.
     */
    public static String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE};

    public static int MY_REQUEST_CODE = 14;
    private String pass = "";
    public AdView adView1;
    public AdSize adSize;
    public static BRABENIA_MainActivity mainActivity;
    private ApiInterface apiinterface;

    @SuppressLint("WrongConstant")
    public static void Call(final Activity activity) {
        Log.d("Call", "=====Call");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty Constant.notification_filepath leads to this home screen; any other
                // value leads to the notification theme screen. onAdClosed makes the same choice.
                if (TextUtils.isEmpty(Constant.notification_filepath)) {
                    if (interstitialAdsplash != null && interstitialAdsplash.isLoaded()) {
                        interstitialAdsplash.show();
                    } else {
                        Intent i = new Intent(activity, BRABENIA_MainActivity.class);
                        activity.startActivity(i);
                    }
                } else {
                    if (interstitialAdsplash != null && interstitialAdsplash.isLoaded()) {
                        interstitialAdsplash.show();
                    } else {
                        Intent i = new Intent(activity, BRABENIA_NotificationThemeActivity.class);
                        activity.startActivity(i);
                    }

                }
            }
        });
    }

    /**
     * Opens the home screen directly, with no ad and no consent step.
     */
    public static void CallAnroid(final Activity activity) {
        Log.d("Call", "=====Call");
        Intent i = new Intent(activity, BRABENIA_MainActivity.class);
        activity.startActivity(i);
    }

    /* Sets up the consent SDK, asks for consent where it is required,
       then loads the splash interstitial. */
    public static void CallConsent(final Activity activity) {
        isAppopenShow = false;
        Constant.isFromPlayStore = isStoreVersion(activity);
        Constant.isFromPlayStore = true;
        consentSDK = new ConsentSDK.Builder(activity).addCustomLogTag("CUSTOM_TAG").addPrivacyPolicy(activity.getString(R.string.privacy_link)).addPublisherId(activity.getString(R.string.publisher_id)).build();

        // The consent dialog appears only when consent has not been saved, a network is up and the
        // user is located in the EEA. If any of these fails, allDone runs straight away.
        if (!isConsentDone(activity) && isNetworkAvailable(activity) && ConsentSDK.isUserLocationWithinEea(activity)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Saving isDone in the "prefunio" preferences makes isConsentDone return true
                    // on later launches, so the dialog is skipped from then on.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("prefunio", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("isDone", true);
                    editor.apply();
                    ConsentSDK.Builder.dialog.dismiss();
                    // Whatever the consent outcome, loading continues with the splash
                    // interstitial.
                    allDone(activity);
                }
            });
        } else {
            allDone(activity);
        }
    }

    private static void allDone(Activity activity) {
        loadInterstitialSplash(activity);
    }

    static boolean isConsentDone(Activity activity) {
        // Returns false when the key has never been written.
        return activity.getSharedPreferences("prefunio", Context.MODE_PRIVATE).getBoolean("isDone", false);
    }

    public static boolean isNetworkAvailable(Activity activity) {
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The parameter is ignored; the name comes from shared state that the click handlers set, such
     * as "Lyrical" or "partical".
     */
    public static String getAppName(Activity context) {
        return Constant.appName;
    }

    public static String getAppDerectory(Activity context) {
        return ApplicationHelper.APPDIRECTORY;
    }

    public static File getFFmpeg(Context context) {
        return new File(context.getFilesDir(), FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        return new File(context.getFilesDir(), FFPROBE_FILE_NAME);
    }

    /**
     * Sets the recorder's output folder and clears isAppopenShow as a side effect.
     */
    public static void setPath(Activity context, String mpath) {
        isAppopenShow = false;
        Recorder.documentsPath = mpath;
    }

    public static void setWidth(int mwidth) {
        Constant.mwidth = mwidth;
    }

    public static void setHight(int mheight) {
        Constant.mheight = mheight;
    }

    /**
     * Adds up checkSelfPermission results. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so
     * the sum is 0 only when all are granted; two denied give -2. An empty array also gives 0.
     */
    public static int checkPermission(String[] permissions, Context context) {
        int result = 0;
        for (String permission : permissions)
            result += ContextCompat.checkSelfPermission(context, permission);
        return result;
    }

    /**
     * True only when the installer package is one of the two listed names. A null or empty
     * installer, or any exception while looking it up, gives false.
     */
    public static boolean isStoreVersion(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        try {
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return !TextUtils.isEmpty(installer) && validInstallers.contains(installer);
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void loadInterstitialSplash(final Activity activity) {
        // A new ad object replaces the previous one on each call, so listeners set on an older
        // object no longer affect the static field.
        interstitialAdsplash = new InterstitialAd(activity);
        Log.d("adload", "Obj");
        interstitialAdsplash.setAdUnitId(activity.getString(R.string.fullscreen_splash_id));
        activity.runOnUiThread(new Runnable() {
            public void run() {
                interstitialAdsplash.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Load success and load failure send the same "DoneConsentSDK" message.
                        // The Unity side therefore moves on either way, and Call later checks
                        // isLoaded to choose between showing the ad and navigating directly.
                        UnityPlayer.UnitySendMessage("Main Camera", "DoneConsentSDK", "");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError i) {
                        UnityPlayer.UnitySendMessage("Main Camera", "DoneConsentSDK", "");
                    }

                    @Override
                    public void onAdClosed() {
                        // Closing the splash ad opens the same destination that Call would open
                        // directly, chosen by Constant.notification_filepath.
                        Intent i;
                        if (TextUtils.isEmpty(Constant.notification_filepath)) {
                            i = new Intent(activity, BRABENIA_MainActivity.class);
                        } else {
                            i = new Intent(activity, BRABENIA_NotificationThemeActivity.class);
                        }
                        activity.startActivity(i);
                    }
                });
                // Failures while starting the request are only logged. The ad then stays unloaded
                // and Call navigates without it.
                try {
                    interstitialAdsplash.loadAd(ConsentSDK.getAdRequest(activity));
                } catch (Exception e) {
                    Log.d("adload", "Ex " + e.getMessage());
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            for (int grantResult : grantResults) {
            }
        }
        if (requestCode == MY_REQUEST_CODE) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Shows a short toast. It is used for network and parse failures in both loading stages and in
     * initData.
     */
    private void error(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * First loading stage. It posts the token to Utils.magic_url with the photostory package name
     * and receives the list of categories.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {


        @Override
        protected String doInBackground(Object... params) {
            // A missing or empty token returns null, which onPostExecute reports as "Network
            // Error".
            if (params[0] == null || params[0].toString().equalsIgnoreCase("")) {
                return null;
            } else {
                token = params[0].toString();
                OkHttpClient client = new OkHttpClient();
                FormBody requestBody = new FormBody.Builder().add("package", Utils.category_theme_photostory).add("token", params[0].toString()).add("password", pass).build();
                Request request = (new Request.Builder()).url(Utils.magic_url).post(requestBody).build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    // Any non-2xx response becomes an IOException and then null, so HTTP errors
                    // and connection failures end the same way.
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.d("RESPONE_RESPONE", result);
                ArrayList<Object> posts = getVideoList(result);
                // An empty or unparsable list dismisses the dialog but never reveals rv_parent or
                // ll_last.
                if (posts == null || posts.isEmpty()) {
                    progressDialog.dismiss();
                    return;
                }
                // Clearing first makes indices in categoryOrder refer only to this response.
                categoryOrder.clear();
                for (Object object : posts) {
                    // Each pass installs a fresh layout manager and adapter over the same
                    // categoryWiseThemes list. The adapter left in place after the loop is the one
                    // that LoadVideoTask_theme notifies.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(BRABENIA_MainActivity.this, LinearLayoutManager.VERTICAL, false);
                    rv_parent.setLayoutManager(layoutManager);

                    parentadapter = new ParentThemeAdapter(BRABENIA_MainActivity.this, categoryWiseThemes);
                    rv_parent.setAdapter(parentadapter);
                    rv_parent.setNestedScrollingEnabled(false);
                    rv_parent.setHasFixedSize(false);
                    Post item = (Post) object;
                    String category = MyConstant.getInstance().getCateName(item.getFileName());
                    categoryOrder.add(category);
                    new LoadVideoTask_theme(token, category).execute();
                }
                // The list is shown 500 ms later whether or not any theme request has finished;
                // rows then appear one by one as their results arrive.
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        rv_parent.setVisibility(View.VISIBLE);
                        ll_last.setVisibility(View.VISIBLE);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }, 500);

            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error("Network Error");
            }
        }

        /**
         * Reads data.posts and makes one Post per entry with an empty size and the "online"
         * source. On a JSON error it shows a toast and returns whatever was parsed before the
         * failure, which may be empty.
         */
        private ArrayList<Object> getVideoList(String response) {
            ArrayList<Object> posts = new ArrayList<>();
            JSONObject data;
            try {
                data = new JSONObject(response).getJSONObject("data");
                if (data != null) {
                    posts.clear();
                    final JSONArray jsonArray = data.getJSONArray("posts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String file_name = jsonObject.getString("file_name");
                        String category = MyConstant.getInstance().getCateName(file_name);
                        posts.add(new Post(file_name, "", "online"));
                    }
                } else {
                    error("Network Error");
                }
            } catch (JSONException e) {
                error("Network Error");
            }

            return posts;
        }
    }

    /**
     * Second loading stage, one task per category. It sends the category name as the package,
     * together with the shared token and an empty password, and adds the resulting row.
     */
    private class LoadVideoTask_theme extends AsyncTask<Object, Void, String> {
        String token;
        String category;

        public LoadVideoTask_theme(String token, String category) {
            this.token = token;
            this.category = category;
        }


        @Override
        protected String doInBackground(Object... params) {
            // An empty category or token returns null, and onPostExecute then adds no row for that
            // category.
            if (category.isEmpty() || token.isEmpty()) {
                return null;
            } else {
                OkHttpClient client = new OkHttpClient();
                FormBody requestBody = new FormBody.Builder().add("package", category).add("token", token).add("password", "").build();
                Request request = (new Request.Builder()).url(Utils.magic_url).post(requestBody).build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected code " + response);
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                ArrayList<Post> posts = getVideoList(result);
                // Every category except "BRABENIA_Enc_Story_Trending" is shuffled, so only that
                // row keeps the server's theme order.
                if (!category.equalsIgnoreCase("BRABENIA_Enc_Story_Trending"))
                    Collections.shuffle(posts);
                ParentModel parentModel = new ParentModel(category, posts);
                // rows keep the server's category order, the order of the story list's tabs
                int row = 0;
                // Example: categoryOrder is [A, B, C], rows hold [A, C], and B arrives. A's index
                // 0 is below 1, so row becomes 1; C's index 2 is not, so B is inserted at 1,
                // giving [A, B, C]. A title not found in categoryOrder has index -1 and is placed
                // first.
                while (row < categoryWiseThemes.size() && categoryOrder.indexOf(((ParentModel) categoryWiseThemes.get(row)).getTitle()) < categoryOrder.indexOf(category)) {
                    row++;
                }
                categoryWiseThemes.add(row, parentModel);
                parentadapter.notifyDataSetChanged();
            }
        }

        /**
         * Stops at index 10, so a row holds at most ten posts (indices 0 to 9). An entry without
         * "filesize" throws a JSONException, which shows the toast and keeps the posts parsed so
         * far.
         */
        private ArrayList<Post> getVideoList(String response) {
            ArrayList<Post> posts = new ArrayList<>();
            JSONObject data;
            try {
                data = new JSONObject(response).getJSONObject("data");
                if (data != null) {
                    posts.clear();
                    final JSONArray jsonArray = data.getJSONArray("posts");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (i == 10) break;
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String file_name = jsonObject.getString("file_name");
                        String filesize = jsonObject.getString("filesize");
                        Log.i("TAG", "Position " + i + " getVideoList: " + filesize);
                        posts.add(new Post(file_name, filesize, "online"));
                    }
                } else {
                    error("Network Error");
                }
            } catch (JSONException e) {
                error("Network Error");
            }

            return posts;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.brabenia_activity_main);
        // Inserts the BouncyCastle (spongycastle) provider at position 1, so it is preferred for
        // JCA algorithm lookups. The call returns -1 and changes nothing if the provider is
        // already installed.
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The wake lock is only created here; onResume acquires it and onPause releases it.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
        no_native = findViewById(R.id.no_native);
        // The exit native ad is requested only when none is cached, so it loads at most once per
        // process unless the request fails.
        if (unifiedNativemain == null) {
            loadNativeAdsExit();
        }
        // Needs no_native, which was looked up just above, because a cached ad hides that
        // placeholder at once.
        initNativeAdvanceAds();
        loadAdaptiveBanner();

        isAppopenShow = true;
        Constant.fromActivity = 2;
        ApplicationHelper.setAppDir(this);
        ApplicationHelper.settempAppDir(this);
        Utils.selectedLyricalCategoryPos = 0;
        Utils.selectedRingtoneCateName = "";
        Utils.selectedRingtoneCatpos = 0;
        MBUtils.selectedMbitCategoryPos = 0;
        FFmpeg.getInstance(this).isSupported();
        // Both paths are fixed locations inside the app's private files directory, regardless of
        // whether the files exist.
        camfastPath = getFFmpeg(this).getAbsolutePath();
        camranderPath = getFFprobe(this).getAbsolutePath();
        turnPermiss();

        btn_lyrical = findViewById(R.id.btn_lyrical);
        btn_mycreation = findViewById(R.id.btn_mycreation);
        btn_particle = findViewById(R.id.btn_particle);
        ll_last = findViewById(R.id.ll_last);
        img_setting = findViewById(R.id.img_setting);
        add_btn = findViewById(R.id.add_btn);
        rl_back = findViewById(R.id.rl_back);
        btn_videoringtone = findViewById(R.id.btn_videoringtone);
        rl_footer = findViewById(R.id.rl_footer);
        rl_createvideo = findViewById(R.id.rl_createvideo);
        btnwasaver = findViewById(R.id.btnwasaver);
        btninstasaver = findViewById(R.id.btninstasaver);
        btnringtone = findViewById(R.id.btnringtone);
        // init, called next, resizes these views, so all of these lookups must come first.
        rv_parent = findViewById(R.id.rv_parent);

        init();
        initData();

        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenDensity = getResources().getDisplayMetrics().density;
        metrics = getResources().getDisplayMetrics();
        ScreenHeight = metrics.heightPixels;
        ScreenWidth = metrics.widthPixels;
        // The raw screen size in pixels is copied into shared fields of the application class.
        BRABENIA_MyApplication.VIDEO_HEIGHT = ScreenHeight;
        BRABENIA_MyApplication.VIDEO_WIDTH = ScreenWidth;
        spUtils = new RAKTA_SPUtils(this);

        String selectedImagePath = spUtils.readString("SELECTED_THEME_PATH");
        // Only a missing or empty saved value is replaced, with an android.resource URI to the raw
        // audio_second resource, so a user's earlier choice is kept.
        if (selectedImagePath == null || selectedImagePath.isEmpty()) {
            String imagePathDefault = "android.resource://" + getPackageName() + "/" + R.raw.audio_second;
            spUtils.save("SELECTED_THEME_PATH", imagePathDefault.toString());
        }


        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pattern used by every button. The first navigation goes straight through; later
                // ones show a loaded interstitial and navigate in onAdClosed, then call
                // loadInterstitial because a shown ad cannot be shown again; with no loaded ad
                // they navigate at once.
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    startActivity(new Intent(BRABENIA_MainActivity.this, SettingPage.class));
                    // Settings, lyrical, particle and video ringtone finish this screen; my
                    // creation, WA saver, Insta and ringtone leave it on the back stack.
                    finish();
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(BRABENIA_MainActivity.this, SettingPage.class));
                                finish();
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(BRABENIA_MainActivity.this, SettingPage.class));
                        finish();
                    }
                }
            }
        });
        rl_createvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same app name and destination as btn_lyrical, so both controls open the
                // lyrical list.
                Constant.appName = "Lyrical";
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                    finish();
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                                finish();
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                        finish();
                    }
                }
            }
        });

        btn_lyrical.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Constant.appName = "Lyrical";
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                    finish();
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                                finish();
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(BRABENIA_MainActivity.this, NewLyricalThemeListActivity.class));
                        finish();
                    }
                }
            }

        });

        btn_particle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Constant.appName is set before navigating, so getAppName returns this value
                // while the particle screen is in use.
                Constant.appName = "partical";
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    startActivity(new Intent(BRABENIA_MainActivity.this, ParticalThemeListActivity.class));
                    finish();
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                startActivity(new Intent(BRABENIA_MainActivity.this, ParticalThemeListActivity.class));
                                finish();
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                    } else {
                        startActivity(new Intent(BRABENIA_MainActivity.this, ParticalThemeListActivity.class));
                        finish();
                    }
                }
            }
        });

        btn_mycreation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The intent is built in whichever branch applies and started once at the end. The
                // ad branch returns early because its start happens in onAdClosed.
                Intent i;
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    i = new Intent(BRABENIA_MainActivity.this, BRABENIA_MyCreationActivity.class);
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i;
                                i = new Intent(BRABENIA_MainActivity.this, BRABENIA_MyCreationActivity.class);
                                startActivity(i);
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                        return;
                    } else {
                        i = new Intent(BRABENIA_MainActivity.this, BRABENIA_MyCreationActivity.class);
                    }
                }
                startActivity(i);
            }
        });

        btnwasaver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i;
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    i = new Intent(BRABENIA_MainActivity.this, WASaverPage.class);
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i;
                                i = new Intent(BRABENIA_MainActivity.this, WASaverPage.class);
                                startActivity(i);
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                        return;
                    } else {
                        i = new Intent(BRABENIA_MainActivity.this, WASaverPage.class);
                    }
                }
                startActivity(i);
            }
        });

        btninstasaver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i;
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    i = new Intent(BRABENIA_MainActivity.this, InstaLinkPage.class);
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i;
                                i = new Intent(BRABENIA_MainActivity.this, InstaLinkPage.class);
                                startActivity(i);
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                        return;
                    } else {
                        i = new Intent(BRABENIA_MainActivity.this, InstaLinkPage.class);
                    }
                }
                startActivity(i);
            }
        });

        btnringtone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i;
                if (!isFirstNavigationDone) {
                    isFirstNavigationDone = true;
                    i = new Intent(BRABENIA_MainActivity.this, RingtonePage.class);
                } else {
                    if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                        interstitialAd1.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent i;
                                i = new Intent(BRABENIA_MainActivity.this, RingtonePage.class);
                                startActivity(i);
                                loadInterstitial();
                            }
                        });
                        interstitialAd1.show();
                        return;
                    } else {
                        i = new Intent(BRABENIA_MainActivity.this, RingtonePage.class);
                    }
                }
                startActivity(i);
            }
        });

        btn_videoringtone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Video ringtones need API 23 (Android 6.0, M); older devices only get a toast and
                // stay here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Constant.appName = "Ringtone";
                    Intent i;
                    if (!isFirstNavigationDone) {
                        isFirstNavigationDone = true;
                        i = new Intent(BRABENIA_MainActivity.this, VideoRingCate.class);
                    } else {
                        if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                            interstitialAd1.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i;
                                    i = new Intent(BRABENIA_MainActivity.this, VideoRingCate.class);
                                    startActivity(i);
                                    finish();
                                    loadInterstitial();
                                }
                            });
                            interstitialAd1.show();
                            return;
                        } else {
                            i = new Intent(BRABENIA_MainActivity.this, VideoRingCate.class);
                        }
                    }
                    startActivity(i);
                    finish();

                } else {
                    Toast.makeText(BRABENIA_MainActivity.this, "This module work only in Android version 6 and above version..", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Because interstitialAd1 is static, a loaded ad left by an earlier instance is reused
        // rather than requested again.
        if (interstitialAd1 == null || !interstitialAd1.isLoaded()) {
            loadInterstitial();
        }
    }

    /**
     * Opens the category theme list at the given row through the same first-navigation and
     * interstitial rule as the buttons, passing the row as "fragment_pos".
     */
    public void callParentadapterAct(int position) {
        Intent i;
        if (!isFirstNavigationDone) {
            isFirstNavigationDone = true;
            i = new Intent(BRABENIA_MainActivity.this, MainCateThemeListActivity.class);
        } else {
            if (interstitialAd1.isLoaded()) {
                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i;
                        i = new Intent(BRABENIA_MainActivity.this, MainCateThemeListActivity.class);
                        i.putExtra("fragment_pos", position);
                        startActivity(i);
                        finish();
                    }
                });
                interstitialAd1.show();
                return;
            } else {
                BRABENIA_MainActivity.super.onBackPressed();
                i = new Intent(BRABENIA_MainActivity.this, MainCateThemeListActivity.class);
            }
        }
        i.putExtra("fragment_pos", position);
        startActivity(i);
        finish();
    }

    /**
     * The progress dialog is not cancelable, so it stays until one of the loading paths dismisses
     * it. When the device is offline it is never shown, and only the toast appears.
     */
    private void initData() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        if (ApplicationHelper.isOnline(this)) {
            progressDialog.show();
            FirebaseApp.initializeApp(this);
            // The token arrives asynchronously. Success starts the first loading stage, and
            // failure dismisses the dialog and shows a toast.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    new LoadVideoTask().execute(instanceIdResult.getToken());
                    Log.d("token:", "Instance ID token received");
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    progressDialog.dismiss();
                    error("No Internet Connection. Please connect to Internet.");
                }
            });
        } else {
            error("No Internet Connection. Please connect to Internet.");
        }

    }

    /**
     * Replaces the static ad with a new, unloaded one. A load is requested only when
     * Constant.isFromPlayStore is true; otherwise isLoaded stays false and every navigation goes
     * direct.
     */
    private void loadInterstitial() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_exit_id));
        if (Constant.isFromPlayStore)
            interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Binds each asset view to the native ad view before any ad is populated, and keeps the
     * container hidden until an ad is available.
     */
    private void initNativeAdvanceAds() {
        flNativeAds = findViewById(R.id.flNativeAds);
        flNativeAds.setVisibility(View.GONE);
        nativeAdView = findViewById(R.id.ad_view);
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.ad_media));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));

        if (unifiedNativeAdmainFirst == null) {
            loadNativeAdsmain();
        } else {
            // INVISIBLE hides the placeholder but keeps its space in the layout, unlike GONE.
            no_native.setVisibility(View.INVISIBLE);
            flNativeAds.setVisibility(View.VISIBLE);
            populateNativeAdView(unifiedNativeAdmainFirst, nativeAdView);
        }
    }

    /**
     * Requests the exit native ad with video sound on, but only when Constant.isFromPlayStore is
     * true. The result is only stored in the static field.
     */
    private void loadNativeAdsExit() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader2 = new AdLoader.Builder(this, getString(R.string.admob_native_id_exit)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Keep the ad only once the loader has finished loading.
                if (!adLoader2.isLoading()) {
                    unifiedNativemain = unifiedNativeAd;
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(
                        "MainActivity", "The previous native ad failed to load. Attempting to load another.");
                adLoader2.isLoading();
            }
        }).withNativeAdOptions(adOptions).build();

        if (Constant.isFromPlayStore)
            adLoader2.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Unlike the exit ad, this request is sent whatever the value of Constant.isFromPlayStore. The
     * ad is shown on arrival and cached statically for later instances.
     */
    private void loadNativeAdsmain() {
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader1 = new AdLoader.Builder(this, getString(R.string.admob_native_id_Mainhome)).forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAdmainFirst) {
                // Show the ad only once the loader has finished loading.
                if (!adLoader1.isLoading()) {
                    flNativeAds.setVisibility(View.VISIBLE);
                    BRABENIA_MainActivity.unifiedNativeAdmainFirst = unifiedNativeAdmainFirst;
                    populateNativeAdView(unifiedNativeAdmainFirst, nativeAdView);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e(
                        "MainActivity", "The previous native ad failed to load. Attempting to load another.");
                adLoader1.isLoading();
            }
        }).withNativeAdOptions(adOptions).build();

        adLoader1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Fills the headline, body, call-to-action and icon from the ad, then calls setNativeAd last
     * to register the finished view with the ad.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();
        // A missing icon is made INVISIBLE rather than GONE, so the layout keeps the icon's space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * The AdView is added to its container first; its adaptive size is set before loadAd, since a
     * banner needs a size before it can load.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_start));
        adContainerView.addView(adView1);
        // Request a banner ad using an adaptive ad size.
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    // Determine the screen width (less decorations) to use for the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp, as the adaptive banner API expects. For example, 1080 pixels at
        // density 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Releases the wake lock taken in onResume. Wake locks are reference counted by default, so
     * each release matches exactly one acquire.
     */
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    protected void onResume() {
        super.onResume();
        // Acquired on every resume and released on pause.
        wakeLock.acquire();
    }

    /**
     * Sends "LoadMainMenuPreview" with the given value to the Unity "MainCamera" object and
     * finishes this screen, after a loaded interstitial if one is ready. Unlike the buttons, it
     * does not request a new ad afterwards.
     */
    public void showads(final String mainMenuPreview) {
        fronadpt = mainMenuPreview;
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", mainMenuPreview);
                    finish();
                }
            });
            interstitialAd1.show();
        } else {
            UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", mainMenuPreview);
            finish();
        }

    }

    /**
     * Decodes Base64 with the DEFAULT flags and then decodes the bytes as an image. Invalid Base64
     * is caught and returns null, and decodeByteArray also returns null when the bytes are not an
     * image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * On API 23 and above all four permissions are requested together, with request code 1,
     * whenever checkPermission finds any of them not granted. Older versions grant permissions at
     * install time, so nothing is asked.
     */
    public void turnPermiss() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if(checkPermission(PERMISSIONS,this)!=PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(PERMISSIONS,1);
            }
        }
    }
    /**
     * Fixed sizes and paddings are handed to HelperResizer for each view, after getheightandwidth
     * has been called with this activity.
     */
    void init() {

        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, findViewById(R.id.relative_header), 150);

        HelperResizer.setSize(btn_lyrical, 481, 217, true);
        HelperResizer.setSize(btn_particle, 481, 217, true);
        HelperResizer.setSize(img_setting, 50, 50, true);
        HelperResizer.setSize(add_btn, 360, 162, true);
        HelperResizer.setHeight(this, rl_back, 165);
        HelperResizer.setSize(btn_videoringtone, 360, 162, true);
        HelperResizer.setSize(btn_mycreation, 360, 162, true);
        HelperResizer.setSize(btnwasaver, 318, 250, true);
        HelperResizer.setSize(rl_footer, 1080, 165, true);
        HelperResizer.setSize(btninstasaver, 318, 250, true);
        HelperResizer.setSize(btnringtone, 318, 250, true);
        HelperResizer.setPadding(this, ll_last, 0, 0, 0, 400);

    }

    /**
     * Never calls super, so back does not close this screen; it opens Exit, after a loaded
     * interstitial if one is ready, and requests a new ad once that one is closed.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(getApplicationContext(), Exit.class));
                    loadInterstitial();
                }
            });
            interstitialAd1.show();
        } else {
            startActivity(new Intent(getApplicationContext(), Exit.class));
        }

    }
}
