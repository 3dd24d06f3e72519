/*
 * Lets the user reorder selected image paths in a draggable grid, then hands the final order to
 * the Unity player. It also holds static helpers that load and show Google Mobile Ads interstitial
 * and rewarded-interstitial ads for Unity-driven screens. The paths arrive in the "selectedImages"
 * extra and are shown by a BRABENIA_GalleryMagicalAdapter inside a DynamicGridView. On the done
 * tap they are copied back into Constant.selectedList and Constant.selectedList_process, and a
 * "?"-joined string is sent to Unity. The static fields interstitialAd, rewardedInterstitialAd and
 * isReward are shared by every caller, so an init or load method must fill them before the
 * matching Call method can show an ad.
 */
package com.brabenia.myphotostatus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyan.dragrecyclerview.DragRecyclerView;
import cn.cyan.dragrecyclerview.HoldTouchHelper;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.model.SampleEntity;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.unity3d.player.UnityPlayer;
import com.yusufolokoba.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.askerov.dynamicgrid.DynamicGridView;

@Keep
public class PhotoArrangeMagicalActivity extends Activity {

    /**
     * Despite its name this is a DynamicGridView, so reordering comes from the grid's edit mode
     * (started on long click, stopped on drop) rather than from a RecyclerView touch helper.
     */
    private DynamicGridView dragRecyclerView;
    /**
     * Replaced in onCreate by the list from the intent and mutated in place by onActivityResult,
     * so its order is the one the adapter was last built from.
     */
    private ArrayList<String> selectedImageList = new ArrayList<>();
    private TextView txt_header;
    private ImageView img_back, img_done;
    private RelativeLayout relative_header;
    private String songPath;
    private BRABENIA_GalleryMagicalAdapter adapter;
    /**
     * Read from the "isFromEdit" extra: 0 (also the default when the extra is missing) sends
     * back-navigation to the crop screen, and 1 tells Unity to resume the theme.
     */
    private int isFromEdit;
    Context mContext = this;

    HoldTouchHelper.OnItemTouchEvent onItemTouchEvent = new HoldTouchHelper.OnItemTouchEvent() {
        @Override
        public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
            String path = selectedImageList.get(position);
        }

        @Override
        public void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position) {
            try {
                if (((SampleAdapter) recyclerView.getAdapter()).onItemDrag(position)) {
                    ((DragRecyclerView) recyclerView).startDrag(position);
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A missing "position" extra falls back to 0, so the first image is replaced.
            int pos = data.getIntExtra("position", 0);
            String imgpath = data.getStringExtra("imagePath");
            // set replaces in place, so the list keeps its length, and pos must lie within 0 to
            // size-1 or set throws IndexOutOfBoundsException.
            selectedImageList.set(pos, imgpath);
            // A new adapter is built from the updated list rather than patched, so the grid
            // redraws with the new image at the same slot.
            adapter = new BRABENIA_GalleryMagicalAdapter(PhotoArrangeMagicalActivity.this, selectedImageList, 2);
            dragRecyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Log tag used by the rewarded-interstitial load and show callbacks below.
     */
    public static String TAG = "Musicbit";
    private static final String FFMPEG_FILE_NAME = "NatCamFastRead.so";
    private static final String FFPROBE_FILE_NAME = "NatCamRenderDispatch.so";
    /**
     * Absolute paths of the two named files in the app's files directory, filled in by onCreate
     * and kept static so other code can read them once this screen has been created.
     */
    public static String camfastPath = "", camranderPath = "";

    /**
     * Opens the arrange screen with the shared processed list and isFromEdit 0, so back returns to
     * the crop screen.
     */
    public static void Call(Activity activity) {
        Intent intent = new Intent(activity, PhotoArrangeMagicalActivity.class);
        intent.putExtra("selectedImages", Constant.selectedList_process);
        intent.putExtra("isFromEdit", 0);
        activity.startActivity(intent);
    }

    /**
     * Starts with the processed images, as Call does, and finishes the caller. onCreate reads
     * "selectedImages" and iterates it, so that list must be present.
     */
    public static void Call2(Activity activity){
        // No isFromEdit extra is set here, so onCreate reads the default 0 and back-navigation
        // behaves as it does after Call.
        Intent intent = new Intent(activity, PhotoArrangeMagicalActivity.class);
        intent.putExtra("selectedImages", Constant.selectedList_process);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same launch as Call, but isFromEdit 1 makes back send "ResumeTheme" to Unity instead of
     * reopening the crop screen.
     */
    public static void CallForReArrange(Activity activity) {
        Intent intent = new Intent(activity, PhotoArrangeMagicalActivity.class);
        intent.putExtra("selectedImages", Constant.selectedList_process);
        intent.putExtra("isFromEdit", 1);
        activity.startActivity(intent);
    }

    /**
     * Builds the File only and does not check that it exists; the path is Context.getFilesDir()
     * joined with the fixed file name.
     */
    public static File getFFmpeg(Context context) {
        File dir = context.getFilesDir();
        return new File(dir, FFMPEG_FILE_NAME);
    }

    public static File getFFprobe(Context context) {
        File dir = context.getFilesDir();
        return new File(dir, FFPROBE_FILE_NAME);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_arrange);

        // Both directory setters run before any path below is built, because getHideOutputPath is
        // read later in the done handler.
        ApplicationHelper.setAppDir(this);
        ApplicationHelper.settempAppDir(this);

        FFmpeg ffmpeg = FFmpeg.getInstance(this);
        ffmpeg.isSupported();
        // These static paths are overwritten on each onCreate with the same values for the same
        // context.
        camfastPath = getFFmpeg(this).getAbsolutePath();
        camranderPath = getFFprobe(this).getAbsolutePath();
        // Read before loadAdaptiveBanner and the views, and used only by onBackPressed.
        isFromEdit = getIntent().getIntExtra("isFromEdit", 0);
        // Runs right after setContentView so ad_view_container can be found in the inflated
        // layout.
        loadAdaptiveBanner();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        dragRecyclerView = findViewById(R.id.drv);
        // onCreate loops over this list straight away, so a launch without "selectedImages" makes
        // the loop throw NullPointerException.
        selectedImageList = getIntent().getStringArrayListExtra("selectedImages");

        List<SampleEntity> items = new ArrayList<SampleEntity>();
        for (String data : selectedImageList) {
            SampleEntity model = new SampleEntity();
            model.setText(data);
            items.add(model);
        }

        // The final 2 goes to the adapter; its meaning lies in the adapter code.
        adapter = new BRABENIA_GalleryMagicalAdapter(PhotoArrangeMagicalActivity.this, selectedImageList, 2);
        dragRecyclerView.setAdapter(adapter);
        // A long press puts the grid into edit mode at the pressed cell so it can be dragged;
        // returning true consumes the event so no normal click follows.
        dragRecyclerView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                dragRecyclerView.startEditMode(i);
                return true;
            }
        });
        dragRecyclerView.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragStarted(int position) {
            }

            @Override
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                // Only logs the move; the grid and adapter handle the actual reorder.
                Log.e("Old pos : ", oldPosition + "");
                Log.e("New pos : ", newPosition + "");
            }
        });

        dragRecyclerView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                // Leaving edit mode on drop means each drag needs a fresh long press.
                dragRecyclerView.stopEditMode();
            }
        });

        txt_header = findViewById(R.id.txt_header);
        img_back = findViewById(R.id.img_back);
        img_done = findViewById(R.id.img_done);
        relative_header = findViewById(R.id.relative_header);

        // Called only after the header views are found, because it sizes relative_header, img_back
        // and img_done and would fail on null views.
        resize();
        songPath = getIntent().getStringExtra("songPath");

        img_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // count is reset to 0 only in onResume, so only the first accepted tap after each
                // resume runs the save; later taps pass the time check but do nothing.
                count = count + 1;
                if (count == 1) {
                    pd = new ProgressDialog(mContext);
                    pd.setCancelable(false);
                    pd.setMessage("Please Wait");
                    pd.show();
                    // The work is posted 200 ms later on the main thread so the progress dialog is
                    // shown before the list copy and the Unity calls run; pd is dismissed at the
                    // end of the runnable.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Constant.selectedList.clear();
                            // The adapter's items reflect the order left by any drags, so this
                            // copy captures the user's final arrangement, not the original intent
                            // order.
                            List<Object> items = adapter.getItems();
                            for (int i = 0; i < items.size(); i++) {
                                String data = items.get(i).toString();
                                Constant.selectedList.add(data);
                            }
                            // Both shared lists hold the same order afterwards, so a later Call or
                            // CallForReArrange reopens the screen in the arranged order.
                            Constant.selectedList_process.clear();
                            Constant.selectedList_process.addAll(Constant.selectedList);
                            String flock = "";
                            // Joins the paths with "?". For example ["a.jpg", "b.jpg", "c.jpg"]
                            // becomes "a.jpg?b.jpg?c.jpg", and an empty list leaves flock as "".
                            for (int i = 0; i < Constant.selectedList.size(); i++) {
                                if (i == 0) {
                                    flock = Constant.selectedList.get(i);
                                } else {
                                    flock = flock + "?" + Constant.selectedList.get(i);
                                }
                            }

                            // Three outcomes: from Unity with fromActivity 1 or 2 uses
                            // Constant.download, from Unity with any other value uses
                            // Constant.downloadvideo, and not from Unity only acts when
                            // fromActivity is 3. Every other case sends nothing and just closes
                            // the screen.
                            if (Constant.isFromUnity) {
                                if (Constant.fromActivity == 1 || Constant.fromActivity == 2) {
                                    // Constant.song is set to the offline audio path of the shared
                                    // download before the message is built.
                                    Constant.song = Constant.download.getAudioOffline();
                                    String finaUrl = Constant.download.getAudioOnline();
                                    // Takes the last path segment: ".../songs/tune.mp3" gives
                                    // "tune.mp3", and strAudioName becomes "tune". A URL with no
                                    // '/' keeps the whole string, and a name with no '.' makes
                                    // lastIndexOf return -1, so substring throws
                                    // StringIndexOutOfBoundsException.
                                    String getName = finaUrl.substring(finaUrl.lastIndexOf('/') + 1);
                                    String strAudioName = getName.substring(0, getName.lastIndexOf("."));
                                    String strMaskAudioPath = TextUtils.concat(new String(ApplicationHelper.getHideOutputPath(mContext) + File.separator + strAudioName), File.separator, getName).toString();

                                    UnityPlayer.UnitySendMessage("UserData", "AfterReArrangeImagesDone", flock + "`file:///" + Constant.download.getAudioOffline() + "`file:///" + Constant.download.getMaskOffline() + "`" + "" + Constant.download.getName());
                                }
                                else {
                                    // Same backtick layout as the message above but taken from
                                    // Constant.downloadvideo, with fromActivity appended as a
                                    // fifth field.
                                    UnityPlayer.UnitySendMessage("UserData", "AfterReArrangeImagesDone_Ringtone", flock + "`file:///" + Constant.downloadvideo.getAudioOffline() + "`file:///" + Constant.downloadvideo.getMaskOffline() + "`" + Constant.downloadvideo.getName() + "`" + Constant.fromActivity);
                                }
                            }
                            else {
                                if (Constant.fromActivity == 3) {
                                    // The mask path is replaced by whatever FileUtils.getVideo
                                    // returns for that file, and the new value is stored back into
                                    // the shared object before the message reads it.
                                    String url = FileUtils.getVideo(new File(Constant.downloadvideo.getMaskOffline()), mContext);
                                    Constant.downloadvideo.setMaskOffline(url);

                                    // Appends "?0?-1" to the stored audio path. The value is kept
                                    // in shared state, so a suffix from an earlier pass is dropped
                                    // first.
                                    Constant.downloadvideo.setAudioOffline(Constant.downloadvideo.getAudioOffline().replace("?0?-1", "") + "?0?-1");

                                    // This one goes to the "MainCamera" object with
                                    // "LoadMainMenu", using the same five backtick-separated
                                    // fields as the ringtone message.
                                    UnityPlayer.UnitySendMessage("MainCamera", "LoadMainMenu", flock + "`file:///" + Constant.downloadvideo.getAudioOffline() + "`file:///" + Constant.downloadvideo.getMaskOffline() + "`" + Constant.downloadvideo.getName() + "`" + Constant.fromActivity);
                                }
                            }
                            pd.dismiss();

                            // Finishing after the message means back-navigation never returns to
                            // this arranged state; reopening needs one of the Call methods.
                            PhotoArrangeMagicalActivity.this.finish();
                        }
                    }, 200);
                }

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the on-screen back button through onBackPressed, so both paths use the
                // same isFromEdit branching.
                onBackPressed();

            }
        });
    }

    /**
     * Shows the shared interstitial and asks Unity to save the video once it closes, or asks at
     * once if the ad exists but isn't loaded. If interstitialAd is null, neither the ad nor the
     * message happens.
     */
    public static void CallFBFullscreenAds(Activity activity) {

        // Ad objects are used on the main thread, so the work is posted through runOnUiThread,
        // which runs it at once when already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        // The listener is replaced on every call, so only the latest caller's
                        // Unity message fires when this ad closes.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                UnityPlayer.UnitySendMessage("UserData", "SaveVideo", "");

                            }
                        });
                        interstitialAd.show();
                    } else {
                        UnityPlayer.UnitySendMessage("UserData", "SaveVideo", "");
                    }
                }
            }
        });
    }

    /**
     * Like CallFBFullscreenAds, but the message sent on close, or when the ad isn't loaded, is
     * "BackFromMagicThemes" to "StackManager"; a null interstitialAd sends nothing.
     */
    public static void CallBackFullscreenAdsLyrical(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                            }
                        });
                        interstitialAd.show();
                    } else {
                        UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                    }
                }
            }
        });
    }

    /**
     * Same pattern, but the message goes to the "StackManagerMbit" object instead of
     * "StackManager".
     */
    public static void CallBackFullscreenAdsPartical(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                UnityPlayer.UnitySendMessage("StackManagerMbit", "BackFromMagicThemes", "");
                            }
                        });
                        interstitialAd.show();
                    } else {
                        UnityPlayer.UnitySendMessage("StackManagerMbit", "BackFromMagicThemes", "");
                    }
                }
            }
        });
    }

    /**
     * Same pattern and same "StackManager" message as CallBackFullscreenAdsLyrical.
     */
    public static void CallBackFullscreenAdsPhotoStory(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                            }
                        });
                        interstitialAd.show();
                    } else {
                        UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                    }
                }
            }
        });
    }

    /**
     * Same pattern and same "StackManager" message as CallBackFullscreenAdsLyrical.
     */
    public static void CallBackFullscreenAdsVideoCat(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                            }
                        });
                        interstitialAd.show();
                    } else {
                        UnityPlayer.UnitySendMessage("StackManager", "BackFromMagicThemes", "");
                    }
                }
            }
        });
    }

    /**
     * Shared by every init and Call method in this class. Whichever init ran last decides the ad
     * unit, and a Call method does nothing until an init has created it.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Keeps an already loaded interstitial and otherwise creates a new one with the lyrical ad
     * unit. It loads only when Constant.isFromPlayStore is true, so otherwise the new ad stays
     * unloaded and the Call methods send their Unity message at once. It then always starts a
     * rewarded-interstitial load.
     */
    public static void initFulScreenAdLyrical(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (!interstitialAd.isLoaded()) {
                        // Replacing an unloaded ad drops the old object, along with any listener
                        // that was set on it.
                        interstitialAd = new InterstitialAd(activity); // Creates a new interstitial ad and assigns it to interstitialAd.
                        interstitialAd.setAdUnitId(activity.getString(R.string.fullscreen_video_lyrical_photostory_ringtone));

                        if (Constant.isFromPlayStore) {
                            interstitialAd.loadAd(ConsentSDK.getAdRequest(activity));
                        }
                    }
                } else {
                    interstitialAd = new InterstitialAd(activity); // Creates a new interstitial ad and assigns it to interstitialAd.
                    interstitialAd.setAdUnitId(activity.getString(R.string.fullscreen_video_lyrical_photostory_ringtone));

                    if (Constant.isFromPlayStore) {
                        interstitialAd.loadAd(ConsentSDK.getAdRequest(activity));
                    }
                }
                loadRewardintrestialLyrical(activity);
            }
        });
    }

    /**
     * Same flow as initFulScreenAdLyrical with the particle ad unit, followed by
     * loadRewardintrestialPartical.
     */
    public static void initFulScreenAdPartical(Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    if (!interstitialAd.isLoaded()) {
                        interstitialAd = new InterstitialAd(activity); // Creates a new interstitial ad and assigns it to interstitialAd.
                        interstitialAd.setAdUnitId(activity.getString(R.string.fullscreen_video_partical));

                        if (Constant.isFromPlayStore) {
                            interstitialAd.loadAd(ConsentSDK.getAdRequest(activity));
                        }
                    }
                } else {
                    interstitialAd = new InterstitialAd(activity); // Creates a new interstitial ad and assigns it to interstitialAd.
                    interstitialAd.setAdUnitId(activity.getString(R.string.fullscreen_video_partical));

                    if (Constant.isFromPlayStore) {
                        interstitialAd.loadAd(ConsentSDK.getAdRequest(activity));
                    }
                }
                loadRewardintrestialPartical(activity);
            }
        });
    }

    /**
     * Set by other code to make this screen close itself the next time it resumes; onResume clears
     * it first so it acts only once.
     */
    public static boolean top = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting count here re-enables the done button each time the screen comes back to the
        // front.
        count = 0;

        if (top) {
            top = false;
            PhotoArrangeMagicalActivity.this.finish();
        }
    }

    public static RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onBackPressed() {
        // Values other than 0 take the Unity branch, so only an exact 0 reopens the crop screen.
        if (isFromEdit == 0) {
            CropImagLyricalActivity.Call(this);
            PhotoArrangeMagicalActivity.this.finish();
        } else {
            UnityPlayer.UnitySendMessage("UserData", "ResumeTheme", "");
            PhotoArrangeMagicalActivity.this.finish();
        }
    }


    /**
     * Counts done taps since the last onResume; only the tap that makes it 1 starts the save.
     */
    int count = 0;
    ProgressDialog pd;

    void resize() {
        HelperResizer.getheightandwidth(this);
        // Sizes are passed as raw numbers and converted by HelperResizer, whose scaling is defined
        // there.
        HelperResizer.setHeight(this, relative_header, 150);
        HelperResizer.setSize(img_back, 70, 70, true);
        HelperResizer.setSize(img_done, 70, 70, false);
    }

    public static RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Held as the string "0" or "1" and sent to Unity as-is in "AfterReward". It goes back to "0"
     * when an ad loads and when a show is requested, and to "1" only from the earned-reward
     * callback.
     */
    public static String isReward = "0";

    /**
     * Initializes MobileAds, then loads one rewarded interstitial into the shared field. A failed
     * load only logs, so the field keeps its previous value, null or an older ad.
     */
    public static void loadRewardintrestialLyrical(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                RewardedInterstitialAd.load(activity, activity.getResources().getString(R.string.admob_rewardintrestial_lyrical_photostory),
                        new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                            @Override
                            public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
                                // Resetting here means a reward earned from an earlier ad is not
                                // reported for this new one.
                                isReward = "0";
                                rewardedInterstitialAd = ad;

                                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedInterstitialAd = null;
                                        Log.i(TAG, "onAdDismissedFullScreenContent");
                                        // The next ad is requested before Unity is told the
                                        // result, so a new one is usually loading by the time
                                        // Unity asks again.
                                        loadRewardintrestialLyrical(activity);
                                        // Sends "1" only if onUserEarnedReward fired during this
                                        // showing; for example, closing before the reward point
                                        // sends "0".
                                        UnityPlayer.UnitySendMessage("UserData", "AfterReward", "" + isReward);
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.i(TAG, "onAdFailedToShowFullScreenContent");

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.i(TAG, "onAdShowedFullScreenContent");
                                    }
                                });

                                Log.e(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
                                Log.e(TAG, "onAdFailedToLoad");
                            }
                        });
            }
        });
    }

    /**
     * Mirrors loadRewardintrestialLyrical, including the same ad unit string and the same
     * "AfterReward" message; its dismissal reloads through loadRewardintrestialLyrical.
     */
    public static void loadRewardintrestialPartical(Activity activity) {
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                RewardedInterstitialAd.load(activity, activity.getResources().getString(R.string.admob_rewardintrestial_lyrical_photostory),
                        new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
                            @Override
                            public void onRewardedInterstitialAdLoaded(RewardedInterstitialAd ad) {
                                isReward = "0";
                                rewardedInterstitialAd = ad;

                                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when fullscreen content is dismissed.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        rewardedInterstitialAd = null;
                                        Log.i(TAG, "onAdDismissedFullScreenContent");
                                        loadRewardintrestialLyrical(activity);
                                        UnityPlayer.UnitySendMessage("UserData", "AfterReward", "" + isReward);

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when fullscreen content failed to show.
                                        Log.i(TAG, "onAdFailedToShowFullScreenContent");

                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        Log.i(TAG, "onAdShowedFullScreenContent");
                                    }
                                });

                                Log.e(TAG, "onAdLoaded");
                            }

                            @Override
                            public void onRewardedInterstitialAdFailedToLoad(LoadAdError adError) {
                                Log.e(TAG, "onAdFailedToLoad");
                            }
                        });
            }
        });
    }

    /**
     * Resets isReward first so a stale "1" from an earlier ad can't leak into this one's
     * "AfterReward" message. With no ad ready it only shows a toast and does not start a load.
     */
    public static void CallRewardAdInterestialLyrical(Activity activity) {
        isReward = "0";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedInterstitialAd != null) {
                    rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            isReward = "1";
                        }
                    });
                } else {
                    Toast.makeText(activity, "Wait until ads get loaded.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same as CallRewardAdInterestialLyrical, except that with no ad ready it also starts
     * loadRewardintrestialPartical before the toast, so a later call may find an ad.
     */
    public static void CallRewardAdInterestialPartical(Activity activity) {
        isReward = "0";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedInterstitialAd != null) {
                    rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            // Handle the reward.
                            isReward = "1";
                        }
                    });
                } else {
                    loadRewardintrestialPartical(activity);
                    Toast.makeText(activity, "Wait until ads get loaded.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public AdSize adSize;
    public AdView adView1;
    FrameLayout adContainerView;
    private long mLastClickTime;

    /**
     * Converts the display width from pixels to density-independent pixels for the anchored
     * adaptive banner. For example 1080 px at density 3.0 gives 360, and the cast truncates any
     * fraction.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the app's usable width, which can be smaller than the real screen
        // width read with getRealMetrics in onCreate.
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Use the ad size and this width to create an ad.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The banner must have its size set before loadAd, because the Mobile Ads SDK rejects loading
     * a banner with no size. The request comes from ConsentSDK.getAdRequest, not from the builder
     * above.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        // Create an AdView and set the ad unit ID on it.
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_photo_arrange));
        // The AdView is attached to the container before sizing and loading, so it shows in place
        // once the ad arrives.
        adContainerView.addView(adView1);

        final AdRequest adRequest = new AdRequest.Builder().build();

        adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView1.setAdSize(adSize);

        // Start loading the ad in the background.
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

}
