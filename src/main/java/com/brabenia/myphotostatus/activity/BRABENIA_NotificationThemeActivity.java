/*
 * Shows one theme opened from a notification and lets the user download it and then use it in the
 * Unity player. onCreate reads the file path, size and type from static Constant fields. Type "1"
 * (lyrical) or "2" (particle) then derives thumbnail, online and offline paths and wires the
 * download and use buttons. Downloads run in AsyncTasks that chain several file fetches and report
 * one running percentage to the ProgressButton. The use button parses the downloaded text
 * descriptor into static Constant/MBConstant fields, then sends a backtick-joined message to Unity
 * after an optional interstitial. The particle path first fetches a Firebase instance token and
 * posts it to a server to get a theme list.
 */
package com.brabenia.myphotostatus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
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
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.model.MBDownloadData;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.utils.MBConstant;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.Utils;
import com.brabenia.myphotostatus.view.ProgressButton;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly all of its state passes between steps through instance fields and the static
 * Constant/MBConstant holders rather than method parameters, so the order of the onCreate calls
 * matters.
 */
public class BRABENIA_NotificationThemeActivity extends AppCompatActivity {
    /**
     * Resolved under getFilesDir() by getFFmpeg; the absolute path is published through
     * camfastPath in onCreate.
     */
    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";
    /**
     * Static and public so other code can read them; each stays empty until an instance of this
     * activity has run onCreate.
     */
    public static String camfastPath = "";
    public static String camranderPath = "";
    public AdSize adSize ;
    public AdView adView1;
    InterstitialAd interstitialAd;
    FrameLayout adContainer;
    /**
     * themeType picks the flow in onCreate: only "1" and "2" wire up the buttons.
     */
    String themeName,fileSize,thumbUrl, assetBundleUrl, fileUrl, themeType = "",notificationFilePath;
    private TextView txt_header, tvLyrics;
    private RelativeLayout rl_main_image,rl_down, relative_header,linear_bottom;
    private ImageView img_back, btn_use, ivThumb;
    ProgressButton downloadButton;
    private ProgressDialog progressDialog;
    /**
     * Shared by both buttons in both flows, so a tap on either button within 1000 ms of the last
     * accepted tap on any button is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Assigned in onCreate only after the input check passes; every method that toasts, loads
     * images or runs tasks through it is reached after that point.
     */
    Context context;
    @Override
    public void onBackPressed() {
        // The header back image also routes here, so both exits go through
        // BRABENIA_MainActivity.CallAnroid before the activity closes.
        BRABENIA_MainActivity.CallAnroid(this);
        this.finish();
    }
    private void error(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the particle handoff. unityMessage is built by the particle use button; it travels
     * with the Firebase token into LoadThemeDetailVideoTask. The dialog is shown only when online,
     * and it is dismissed by the failure listener or by the task's onPostExecute. When offline,
     * only the toast appears and the dialog never opens.
     */
    private void initData(final String unityMessage) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (ApplicationHelper.isOnline(context)) {
            progressDialog.show();
            // The default FirebaseApp is initialised before FirebaseInstanceId.getInstance(),
            // which needs it.
            FirebaseApp.initializeApp(context);
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    // Index 0 is the token and index 1 the message; doInBackground reads them in
                    // that order.
                    new LoadThemeDetailVideoTask().execute(instanceIdResult.getToken(), unityMessage);
                }
            }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(@NonNull Exception e) {
                    error("No Internet Connection. Please try again..");
                    progressDialog.dismiss();
                }
            });
            // Return here so the offline toast below only runs when isOnline was false.
            return;
        }
        error("No Internet Connection. Please try again..");
    }
    /**
     * The container comes from the layout, so this must run after setContentView.
     */
    private void loadAdaptiveBanner() {
        adContainer  = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_notification_act));
        adContainer.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The adaptive size has to be set on the AdView before loadAd is called.
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        // The request that is actually loaded is the one from ConsentSDK.getAdRequest.
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }
    /**
     * Computes an anchored adaptive banner size for the full screen width in dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixel width is converted to density-independent width: for example 1080 px at density
        // 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Preloaded in onCreate so showadsLyrical/showadsPartical can check isLoaded; if it has not
     * finished loading by then, the ad is skipped.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_notification_theme_activity));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds a File in the app's private files directory; the file itself is not created or
     * checked here.
     */
    public static File getFFmpeg(Context context) {
        return new File(context.getFilesDir(), FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        return new File(context.getFilesDir(), FFPROBE_FILE_NAME);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_theme_activity);
        FFmpeg fFmpeg = FFmpeg.getInstance(this);
        fFmpeg.isSupported();
        camfastPath = getFFmpeg(this).getAbsolutePath();
        camranderPath = getFFprobe(this).getAbsolutePath();

        notificationFilePath = Constant.notification_filepath;
        fileSize = Constant.notification_filesize;
        themeType = Constant.notification_theme_type;

        // Any missing value sends the user back to the main screen without building the UI.
        if (TextUtils.isEmpty(notificationFilePath) || TextUtils.isEmpty(fileSize)
                || TextUtils.isEmpty(themeType)) {
            BRABENIA_MainActivity.CallAnroid(this);
            this.finish();
            return;
        }

        // Set only after the early exit, so nothing above this line may use context.
        context = this;
        loadInterstitial();
        loadAdaptiveBanner();
        xml();
        resize();
        // Takes the last path segment without its extension and turns underscores into spaces. For
        // example ".../my_song.mp3" gives "my song", which capitalizeString then formats. The last
        // '.' must come after the last '/', or substring throws.
        themeName = notificationFilePath.substring(notificationFilePath.lastIndexOf("/") + 1,
                notificationFilePath.lastIndexOf(".")).replace("_", " ");

        themeName = Utils.capitalizeString(themeName);
        tvLyrics.setText(themeName);
        txt_header.setText(themeName);
        fileUrl = notificationFilePath;
        // The temp directory is set for both types; the type-specific app directory is set in each
        // branch.
        ApplicationHelper.settempAppDir(this);
        // Any other type value leaves the download and use buttons without listeners.
        if (themeType.equals("1")) {
            Constant.fromActivity = 1;
            ApplicationHelper.setAppDir(this);
            callLyricalTheme();
        } else if (themeType.equals("2")) {
            ApplicationHelper.setMbitAppDir(this);
            callParticalTheme();
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    void resize() { // first get the screen size, then resize each view from its design size
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, relative_header,150);
        HelperResizer.setSize(img_back,70,70, true);
        HelperResizer.setSize(rl_main_image,692,984, true);
        HelperResizer.setSize(ivThumb,678,970, true);
        HelperResizer.setSize(rl_down,568,146, true);
        HelperResizer.setSize(downloadButton,568,146, true);
        HelperResizer.setSize(btn_use,568,146, true);
    }
    /**
     * Sends message to Unity's LoadMainMenuPreview on "MainCamera" and closes the activity. If the
     * interstitial is ready, both happen only after the user closes the ad; otherwise they happen
     * at once.
     */
    public void showadsLyrical(final String message) {
        if (interstitialAd.isLoaded()) {
            // The listener is attached just before show(), so the handoff runs from onAdClosed
            // rather than right away.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", message);
                    finish();
                }
            });
            interstitialAd.show();
        }
        else {
            UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuPreview", message);
            finish();
        }


    }

    /**
     * Same flow as showadsLyrical, but it calls LoadMainMenuMbit, which receives the particle
     * message assembled by LoadThemeDetailVideoTask.
     */
    public void showadsPartical(final String message) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuMbit", message);
                    finish();
                }
            });
            interstitialAd.show();
        }
        else {
            UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenuMbit", message);
            finish();
        }


    }

    /**
     * Binds every view field that resize(), callLyricalTheme() and callParticalTheme() use, so it
     * must run before them.
     */
    public void xml() {
        txt_header = findViewById(R.id.txt_header);
        img_back = findViewById(R.id.img_back);
        relative_header = findViewById(R.id.relative_header);

        rl_down = findViewById(R.id.rl_down);
        ivThumb = findViewById(R.id.iv_thumb);
        tvLyrics = findViewById(R.id.tv_lyrics);
        btn_use = findViewById(R.id.btn_use);
        downloadButton = findViewById(R.id.iv_down);

        linear_bottom = findViewById(R.id.linear_bottom);
        rl_main_image = findViewById(R.id.rl_main_image);

    }

    public void callLyricalTheme() {
        int lastIndex = fileUrl.lastIndexOf('/');
        String firstHalfOflink = fileUrl.substring(0, lastIndex);
        String secondHalfOflink = fileUrl.substring(lastIndex + 1);
        // Both replacements run, so a .wav or .mp3 name works; any other extension is left
        // unchanged.
        thumbUrl = TextUtils.concat(firstHalfOflink, "/thumbs/", secondHalfOflink.replace(".wav", ".webp").replace(".mp3", ".webp")).toString();
        assetBundleUrl = TextUtils.concat(firstHalfOflink, "/assetbundles/", secondHalfOflink.replace(".wav", "").replace(".mp3", "")).toString();
        String file_name = secondHalfOflink.substring(0, secondHalfOflink.lastIndexOf("."));
        String dirPath = ApplicationHelper.getHideOutputPath(getApplicationContext()) + File.separator + file_name;
        final String songPath = TextUtils.concat(dirPath, File.separator, secondHalfOflink).toString();
        final String offlinemaskdir = TextUtils.concat(dirPath, "/assetbundles_enc_", secondHalfOflink.replace(".wav", "").replace(".mp3", "")).toString();
        final String assetBundleFrame = TextUtils.concat(dirPath, "/txt_", secondHalfOflink.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();
        final File dir = new File(dirPath);

        final DownloadTheme download = new DownloadTheme();
        // fileSize must parse as a number or onCreate throws. It is the denominator for the
        // download percentage.
        download.size = Double.parseDouble(fileSize);
        download.setPosition(1);
        download.setName(secondHalfOflink.replace(".wav", "").replace(".mp3", ""));
        download.setAudioOnline(fileUrl);
        download.setAudioOffline(songPath);
        download.setMaskOnline(assetBundleUrl);
        download.setMaskOffline(offlinemaskdir);
        download.setFrameOnline(TextUtils.concat(firstHalfOflink, "/text/", secondHalfOflink.replace(".wav", ".txt").replace(".mp3", ".txt")).toString());
        download.setFrameOffline(assetBundleFrame);

        // Loads asynchronously into ivThumb; onCreate does not wait for it.
        Glide.with(context).load(thumbUrl).into(ivThumb);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce shared with the use button through mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                // The use button stays hidden until the download task's onPostExecute reports
                // success.
                btn_use.setVisibility(View.INVISIBLE);
                // Creates only the last folder level; the hide-output folder above it must already
                // exist for the downloads to write.
                dir.mkdir();
                // Refuses to start when offline and shows a toast instead.
                downloadLyrical(download);
            }
        });

        // Parses the downloaded frame descriptor into Constant and hands the theme to Unity. The
        // descriptor is underscore-separated: width_height_imagecount_themetype.
        btn_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                    return;
                mLastClickTime = SystemClock.elapsedRealtime();
                BufferedReader reader = null;
                try {

                    File sdcard = Environment.getExternalStorageDirectory();
                    reader = new BufferedReader(new FileReader(new File(download.getFrameOffline())));
                    // Read text from the file
                    String line = "";
                    StringBuilder text = new StringBuilder();

                    // Each line gets a trailing "\n". The newlines are removed for the size check,
                    // and the fields are split on '_' afterwards.
                    while ((line = reader.readLine()) != null) {
                        text.append(line).append("\n");
                    }
                    String finalLine = text.toString().replace("\n", "");
                    // A "1080_1920" descriptor is rendered at 720x1280 instead of its listed size.
                    // For example "1080_1920_5_2" gives cwidth 720, cheight 1280, imgcount 5 and
                    // themeType 2.
                    if (finalLine.trim().contains("1080_1920")) {
                        Constant.cwidth = 720;
                        Constant.cheight = 1280;
                        String sds[] = text.toString().split("_");
                        Constant.imgcount = Integer.parseInt(sds[2].replace("\n", "").trim());
                        Constant.themeType = Integer.parseInt(sds[3].replace("\n", "").trim());
                    } else {
                        // For example "720_1280_4_1" gives 720, 1280, 4 and 1. sds[0] is not
                        // trimmed, so a non-numeric field throws NumberFormatException, which
                        // these catches do not handle; the finally block still runs first.
                        String sds[] = text.toString().split("_");
                        Constant.cwidth = Integer.parseInt(sds[0]);
                        Constant.cheight = Integer.parseInt(sds[1].replace("\n",
                                "").trim());
                        Constant.imgcount = Integer.parseInt(sds[2].replace("\n", "").trim());
                        Constant.themeType = Integer.parseInt(sds[3].replace("\n", "").trim());
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Runs whether or not parsing succeeded, so the Unity handoff always follows a
                    // tap that passes the debounce.
                    Constant.download = download;
                    // Captured before the suffix is appended below, so Constant.song keeps the
                    // plain offline audio path.
                    Constant.song = Constant.download.getAudioOffline().replace("?0?-1", "");


                    // The offline mask becomes whatever FileUtils.getVideo returns for the mask
                    // folder.
                    Constant.download.setMaskOffline(FileUtils.getVideo(new File(Constant.download.getMaskOffline()), context));
                    Constant.download.setAudioOffline(Constant.song + "?0?-1");

                    Constant.fromActivity = 1;

                    // The message is backtick-joined: audio file URI, mask file URI, name,
                    // themeType, fromActivity.
                    showadsLyrical("file:///" + Constant.download.getAudioOffline() + "`file:///" + Constant.download.getMaskOffline() + "`" + Constant.download.getName() + "`" + Constant.themeType + "`" + Constant.fromActivity);
                }
            }
        });
    }

    /**
     * Same path derivation as callLyricalTheme, except the asset bundle and its offline copy use a
     * .jpg name and a Firebase/server round trip happens before the Unity handoff.
     */
    public void callParticalTheme() {
        int lastIndex = fileUrl.lastIndexOf('/');
        String firstHalfOflink = fileUrl.substring(0, lastIndex);
        String secondHalfOflink = fileUrl.substring(lastIndex + 1);


        String threedots = TextUtils.concat(firstHalfOflink, "/thumbs/", secondHalfOflink.replace(".wav", ".webp").replace(".mp3", ".webp")).toString();
        String assetBundleLink = TextUtils.concat(firstHalfOflink, "/assetbundles/", secondHalfOflink.replace(".wav", ".jpg").replace(".mp3", ".jpg")).toString();
        String file_name = secondHalfOflink.substring(0, secondHalfOflink.lastIndexOf("."));
        String dirPath = ApplicationHelper.getHideOutputPath(context) + File.separator + file_name;

        final String songPath = TextUtils.concat(dirPath, File.separator, secondHalfOflink).toString();
        final String offlinemaskdir = TextUtils.concat(dirPath, "/assetbundles_", secondHalfOflink.replace(".wav", ".jpg").replace(".mp3", ".jpg")).toString();
        final String assetBundleFrame = TextUtils.concat(dirPath, "/txt_", secondHalfOflink.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();
        final File dir = new File(dirPath);

        // This reuses firstHalfOflink: after this line it holds the frame text URL, not the
        // folder. All folder-based paths must be derived above it.
        firstHalfOflink = TextUtils.concat(firstHalfOflink, "/text/", secondHalfOflink.replace(".wav", ".txt").replace(".mp3", ".txt")).toString();

        final MBDownloadData download = new MBDownloadData();
        download.size = Double.parseDouble(fileSize);
        download.setPosition(1);
        download.setName(secondHalfOflink.replace(".wav", "").replace(".mp3", ""));
        download.setVideoOnline(fileUrl);
        download.setVideoOffline(songPath);
        download.setMaskOnline(assetBundleLink);
        download.setFrameOnline(firstHalfOflink);
        download.setMaskOffline(offlinemaskdir);
        download.setFrameOffline(assetBundleFrame);

        Glide.with(context).load(threedots).into(ivThumb);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while starting the download becomes a "Network Error" toast.
                try {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    btn_use.setVisibility(View.INVISIBLE);
                    dir.mkdir();
                    downloadPartical(download);
                } catch (Exception e) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the '%'-separated descriptor. Field 0 is the background bundle name, 1 the
                // image count, 2 a flag, and 3 a size that the downloader reads.
                try {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    String[] sds = null;
                    MBConstant.isFromTheme = true;
                    BufferedReader reader = null;
                    try {

                        reader = new BufferedReader(new FileReader(new File(download.getFrameOffline())));
                        // Read text from the file
                        String line = "";
                        StringBuilder text = new StringBuilder();

                        while ((line = reader.readLine()) != null) {
                            text.append(line).append("\n");
                        }

                        // The canvas is fixed at 1080x1920 here regardless of the descriptor.
                        MBConstant.cwidth = 1080;
                        MBConstant.cheight = 1920;

                        String output = text.toString();

                        sds = output.split("%");
                        // Mirrored into both MBConstant and Constant.
                        MBConstant.imgcount = Integer.parseInt(sds[1].replace("\n", "").trim());

                        Constant.cwidth = 1080;
                        Constant.cheight = 1920;
                        Constant.imgcount = Integer.parseInt(sds[1].replace("\n", "").trim());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        // The suffix is appended to the stored download before Constant.song is
                        // read, so here the song path carries it.
                        download.setVideoOffline(download.getVideoOffline().replace("?0?-1", "") + "?0?-1");
                        download.isOnlineTheme = sds[2].replace("\n", "").trim();
                        MBConstant.download = download;

                        Constant.song = MBConstant.download.getVideoOffline();


                        // The bundle name from field 0 is resolved inside the particle asset
                        // bundle folder, and its parent folder is passed on as the music location.
                        String bgpath = ApplicationHelper.getParticaleThemeAssetBundlePath(context) + File.separator + sds[0].replace("\n", "");
                        String OfflineImagePath = FileUtils.getVideo(new File(bgpath), context);
                        String OfflineMusicPath = new File(OfflineImagePath).getParent();

                        String unityMessage = MBConstant.download.getMaskOffline() + "`file:///" + MBConstant.download.getVideoOffline() + "`" + sds[0].replace("\n", "") + "`" + download.isOnlineTheme + "`file:///" + OfflineMusicPath;

                        // Only starts the token lookup; the Unity handoff happens later in
                        // LoadThemeDetailVideoTask.onPostExecute.
                        initData(unityMessage);
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Posts the Firebase token to MBUtils.song_url on a background thread. It returns the response
     * body and the carried message in one string, and onPostExecute turns them into the particle
     * Unity message.
     */
    private class LoadThemeDetailVideoTask extends AsyncTask<Object, Void, String> {

        private LoadThemeDetailVideoTask() {
        }

        /**
         * Builds a '?'-separated list of "file_name$filesize$flag" entries. The flag is 1 when a
         * same-named entry exists in the local bundle folder. The first 10 posts are listed in
         * order. If the current theme is not among them, the scan continues and its entry is
         * prepended with flag 1 when found. The leading '?' is then dropped.
         */
        private String getVideoList(String finalResult) {
            String mList = "";
            File bgpathfile = new File(ApplicationHelper.getParticaleThemeAssetBundlePath(context));
            // File.list() returns null when the folder does not exist, which makes Arrays.asList
            // throw. onPostExecute catches that and shows "Network Error".
            ArrayList<String> list = new ArrayList<>(Arrays.asList(bgpathfile.list()));
            boolean iscatfound = false;
            String cat = MBConstant.download.getName();

            try {
                JSONObject jsonObj = new JSONObject(finalResult);
                JSONObject jsonObj_data = jsonObj.getJSONObject("data");
                if (jsonObj_data != null) {
                    JSONArray jsonArr_posts = jsonObj_data.getJSONArray("posts");
                    for (int K = 0; K < jsonArr_posts.length(); K++) {

                        JSONObject obj = jsonArr_posts.getJSONObject(K);
                        int lastIndex = obj.getString("file_name").lastIndexOf('/');
                        // The post name is the last URL segment without ".png". It is compared
                        // with both the local listing and the current theme name.
                        String secondHalfOflink = obj.getString("file_name").substring(lastIndex + 1).replace(".png", "");
                        if (K < 10) {
                            if (list.contains(secondHalfOflink)) {
                                mList = mList + "?" + obj.getString("file_name") + "$" + obj.getString("filesize") + "$1";
                            } else {
                                mList = mList + "?" + obj.getString("file_name") + "$" + obj.getString("filesize") + "$0";
                            }
                            if (cat.equals(secondHalfOflink)) {
                                iscatfound = true;
                            }
                        }
                        // For example, with the current theme at index 15, entries 0–9 are
                        // appended, and at K=15 its entry is prepended and the loop stops. If it
                        // was already among the first 10, the loop stops at K=10.
                        if (iscatfound && K >= 10) {
                            break;
                        } else if (!iscatfound && cat.equals(secondHalfOflink)) {
                            mList = "?" + obj.getString("file_name") + "$" + obj.getString("filesize") + "$1" + mList;
                            break;
                        }
                    }
                } else {
                    mList = "";
                    Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            }
            // Strips the leading '?' that every appended or prepended entry starts with.
            mList = mList.substring(1);

            return mList;
        }

        /**
         * A null or empty token returns null without any request, and onPostExecute then only
         * dismisses the dialog.
         */
        protected String doInBackground(Object... strings) {
            if (null == strings[0] || strings[0].toString().equalsIgnoreCase(""))
                return null;
            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("package", MBUtils.category_editor_theme)
                    .add("token", strings[0].toString())
                    .add("password", "")
                    .build();
            Request request = new Request.Builder()
                    .url(MBUtils.song_url).post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // Any non-2xx status is turned into an IOException so the catch returns null, like
                // a network failure.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }
                // The body and the carried message are joined with a fixed digit separator so both
                // fit in AsyncTask's single result. onPostExecute splits them apart again.
                return response.body().string() + "1111111111" + strings[1].toString();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

        }

        /**
         * Runs on the UI thread. If the message part is empty, split drops it, and res[1] throws
         * inside the try, which leads to the toast below after the dialog is dismissed.
         */
        protected void onPostExecute(String finalResult) {
            super.onPostExecute(finalResult);
            Log.e("MyAppLog", "result " + finalResult);
            if (finalResult != null) {
                String[] res = finalResult.split("1111111111");
                if (res != null) {
                    progressDialog.dismiss();
                    try {
                        // The final message is the particle message, a backtick, and the theme
                        // list.
                        showadsPartical(res[1] + "`" + getVideoList(res[0]));
                        return;
                    } catch (Exception e) {

                    }
                } else {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "Network Error", Toast.LENGTH_SHORT).show();
            } else {
                progressDialog.dismiss();
            }
        }
    }
    /**
     * Starts the lyrical download chain only when online; the boolean only reports whether it
     * started.
     */
    public boolean downloadLyrical(DownloadTheme downloadTheme) {
        VideoDownloaderLyrical downloadTask = new VideoDownloaderLyrical(downloadTheme);
        if (ApplicationHelper.isOnline(context)) {
            downloadTask.execute();
            return true;
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean downloadPartical(final MBDownloadData downloadTheme) {
        VideoDownloaderPartical downloadTask = new VideoDownloaderPartical(downloadTheme);
        if (ApplicationHelper.isOnline(context)) {
            downloadTask.execute();
            return true;
        } else {
            Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Downloads a particle theme in order: frame descriptor, video, mask. If the descriptor asks
     * for a background bundle, that bundle is fetched too. Each step runs only if the previous one
     * succeeded.
     */
    class VideoDownloaderPartical extends AsyncTask<String, Long, Boolean> {
        MBDownloadData download;

        public VideoDownloaderPartical(MBDownloadData download) {
            this.download = download;
        }

        protected Boolean doInBackground(String... strings) {
            // Resetting this makes the percentage start from zero on each download tap.
            download.sizedone = 0;
            if (downloadTask(download, download.getFrameOnline(), download.getFrameOffline(), false, true)) {
                if (downloadTask(download, download.VideoOnline, download.VideoOffline, false, false)) {
                   return downloadTask(download, download.MaskOnline, download.MaskOffline, false, false);
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }


        /**
         * Compares canonical paths and adds a trailing separator to the base. This way
         * "/x/bundles2/a" is not treated as inside "/x/bundles", and "../" segments are resolved
         * before the check.
         */
        private boolean isInsideDir(File baseDir, File file) throws IOException {
            String basePath = baseDir.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        }

        /**
         * Streams one URL to filePath. When isParse is set, no progress is published and the
         * written descriptor is then read to decide whether a bundle must also be fetched.
         */
        private boolean downloadTask(MBDownloadData download, String downloadUrl, String filePath, boolean isbundle, boolean isParse) {
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(downloadUrl).get().build();
            Call call = okHttpClient.newCall(request);
            try {
                Response response = call.execute();
                // Only 200 and 201 count as success; any other status fails this step and the
                // chain.
                if (response.code() != HttpURLConnection.HTTP_OK
                        && response.code() != HttpURLConnection.HTTP_CREATED) {
                    return false;
                }
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    OutputStream outputStream;
                    byte data[] = new byte[4096];
                    // Starting from sizedone makes the percentage cumulative over all files,
                    // measured against download.size.
                    long total = download.sizedone;
                    double fileLength = download.size;
                    Log.d("MyAppTest", "fileLength " + fileLength);
                    Log.d("MyAppTest", "total " + total);
                    Log.d("MyAppTest", "file : " + downloadUrl);

                    int count;
                    outputStream = new FileOutputStream(new File(filePath));

                    while ((count = inputStream.read(data)) != -1) {
                        if (!isParse) {
                            // Computed before this chunk is added. For example, with 1,000,000
                            // bytes done and a size of 2,000,000 it publishes 50.
                            publishProgress((long) ((100 * total) / fileLength));
                        }
                        outputStream.write(data, 0, count);
                        total += count;
                        // Cancellation returns false and leaves a partly written file.
                        if (isCancelled()) {
                            return false;
                        }
                    }
                    download.sizedone = total;

                    Log.d("MyAppTest", "total done" + total);

                    outputStream.flush();
                    outputStream.close();

                    if (isParse) {
                        try {
                            String everyLine;
                            StringBuilder stringBuilder = new StringBuilder();
                            BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(download.getFrameOffline())));
                            while ((everyLine = bufferedReader.readLine()) != null) {
                                stringBuilder.append(everyLine).append("\n");
                            }

                            String dataInStream = stringBuilder.toString().trim();
                            String objectList[] = dataInStream.split("%");

                            // Any flag other than "1" means no bundle is needed, and the step
                            // succeeds.
                            if (!objectList[2].trim().equalsIgnoreCase("1")) {
                                return true;
                            }
                            download.isHaveBundle = objectList[2].trim();
                            File file = new File(ApplicationHelper.getParticaleThemeAssetBundlePath(context) + "/" + objectList[0]);
                            // objectList[0] comes from downloaded text; a name that resolves
                            // outside the bundle folder fails the download.
                            if (!isInsideDir(new File(ApplicationHelper.getParticaleThemeAssetBundlePath(context)), file)) {
                                return false;
                            }
                            // A bundle already on disk is not fetched again.
                            if (!file.exists()) {
                                String name = "";
                                String[] namesplit = download.getVideoOnline().split("/");
                                // Keeps every segment of the video URL except the last two, each
                                // followed by '/'. Then it adds '/', the category,
                                // "/assetbundles/" and the bundle name.
                                for (int k = 0; k < namesplit.length - 2; k++) {
                                    name += namesplit[k] + "/";
                                }
                                name += "/" + MBUtils.category_editor_theme + "/assetbundles/" + objectList[0];
                                // The expected total grows by twice field 3. For example, a size
                                // of 3,000,000 with field "500000" becomes 4,000,000, so the
                                // percentage covers the extra file.
                                download.size = download.size + ((Double.parseDouble(objectList[3].replace("\n", "").trim()))*2);
                                Log.d("MyAppTest", "download.size ++ " + download.size);
                                Log.d("MyAppTest", "download.sizedone ++ " + download.sizedone);
                                name.replace("http:/", " http://");
                                download.bundleOnlne = name;
                                // Recursive call with isParse false, so the bundle reports
                                // progress and is not parsed again; its result is the step's
                                // result.
                                return downloadTask(download, name, file.getAbsolutePath(), true, false);
                            }
                        } catch (Exception e) {
                            return false;
                        }
                    }

                    return true;
                } catch (IOException e) {
                    // a part of the file would pass the check for a downloaded theme
                    new File(filePath).delete();
                    return false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            }

        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
                try {
                    if (values[0].intValue() >= 0 && values[0].intValue() <= 100) {
                        downloadButton.setProgress(values[0].intValue());
                        downloadButton.setText(values[0].intValue() + "%");
                    } else {
                        rl_down.setBackground(getResources().getDrawable(R.drawable.noti_download_press_button));
                    }
                } catch (Exception e) {
                    downloadButton.setProgress(0);
                    downloadButton.setText("0%");
                    Log.d("exception", "" + e);
                }
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                try {
                    downloadButton.setVisibility(View.INVISIBLE);
                    btn_use.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    btn_use.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    btn_use.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }

            }

        }

        @Override
        protected void onPreExecute() {
            // Resets the button display before the first file starts.
            super.onPreExecute();
            downloadButton.setProgress(0);
            downloadButton.setText("0%");
        }
    }

    /**
     * Downloads a lyrical theme in order: mask, audio, frame descriptor. Each step runs only if
     * the previous one succeeded, and they share one running percentage.
     */
    class VideoDownloaderLyrical extends AsyncTask<String, Long, Boolean> {
        DownloadTheme download;

        public VideoDownloaderLyrical(DownloadTheme download) {
            this.download = download;
        }

        @Override
        protected Boolean doInBackground(final String... strings) {
            // Resetting this makes the percentage start from zero on each download tap.
            download.sizedone = 0;
            if (downloadTask(download, download.MaskOnline, download.MaskOffline, true, false)) {
                if (downloadTask(download, download.AudioOnline, download.AudioOffline, false, false)) {
                    // The descriptor step passes isParesTheme true, so it publishes no progress.
                    return downloadTask(download, download.getFrameOnline(), download.getFrameOffline(), false, true);
                } else {
                    return false;
                }

            } else {
                return false;
            }

        }

        /**
         * Streams one URL to filePath and adds its bytes to download.sizedone. isParesTheme
         * suppresses progress updates.
         */
        private boolean downloadTask(DownloadTheme download, final String downloadUrl, final String filePath, boolean isParse, boolean isParesTheme) {
            OkHttpClient okHttpClient = new OkHttpClient();

            final Request request = new Request.Builder().url(downloadUrl).get().build();
            Call call = okHttpClient.newCall(request);
            try {
                Response response = call.execute();
                // Only 200 and 201 count as success; any other status fails this step and the
                // chain.
                if (response.code() != HttpURLConnection.HTTP_OK
                        && response.code() != HttpURLConnection.HTTP_CREATED) {
                    return false;
                }
                InputStream inputStream = null;
                try {
                    inputStream = response.body().byteStream();
                    byte data[] = new byte[4096];
                    int count;
                    long total = download.sizedone;
                    double fileLength = download.size;
                    Log.i("TAG", "completed percentage : " + download.size);
                    final OutputStream outputStream = new FileOutputStream(new File(filePath));

                    while ((count = inputStream.read(data)) != -1) {
                        if (!isParesTheme) {
                            // Published before the chunk is added. For example, with 600,000 bytes
                            // done and a size of 1,200,000 it publishes 50.
                            publishProgress((long) ((100 * total) / fileLength));
                        }
                        outputStream.write(data, 0, count);
                        total += count;
                        // Cancellation returns false and leaves a partly written file.
                        if (isCancelled()) {
                            return false;
                        }
                    }

                    download.sizedone = total;

                    outputStream.flush();
                    outputStream.close();

                    return true;
                } catch (IOException e) {
                    // a part of the file would pass the check for a downloaded theme
                    new File(filePath).delete();
                    return false;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(final Long... values) {
            super.onProgressUpdate(values);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("progress==", String.valueOf(values[0].intValue()));
                    try {
                        // Only values within 0–100 update the button; any other value changes the
                        // download area background instead.
                        if (values[0].intValue() >= 0 && values[0].intValue() <= 100) {
                            downloadButton.setProgress(values[0].intValue());
                            downloadButton.setText(values[0].intValue() + "%");
                        } else {
                            rl_down.setBackground(getResources().getDrawable(R.drawable.noti_download_press_button));
                        }
                    } catch (Exception e) {
                        downloadButton.setProgress(0);
                        downloadButton.setText("0%");
                        Log.d("exception", "" + e);
                    }
                }
            });

        }

        @Override
        protected void onPostExecute(Boolean downloadingResult) {

            super.onPostExecute(downloadingResult);
            if (downloadingResult) {
                try {
                    downloadButton.setVisibility(View.INVISIBLE);
                    btn_use.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    btn_use.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();

                }

            } else {
                try {
                    btn_use.setVisibility(View.INVISIBLE);
                    downloadButton.setVisibility(View.VISIBLE);
                    Toast.makeText(context, "Internet Error", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                }
            }

        }

        @Override
        protected void onPreExecute() {
            // Resets the button display before the first file starts.
            super.onPreExecute();
            downloadButton.setProgress(0);
            downloadButton.setText("0%");
        }

    }

}
