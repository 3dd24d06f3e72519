/*
 * Plays a looping video full screen behind a mock incoming-call layout, with accept and reject
 * images from the caller-button style stored under "CALLER_BUTTONS". The launching Intent supplies
 * the video path and the "isCreation" and "isFromUnity" flags, and either flag hides the create,
 * share and apply row. Apply saves the path as "SELECTED_THEME_PATH", which CallPreview_setting
 * later plays. Accept, reject and back hand over to VideoRingCate or BRABENIA_MainActivity and
 * then finish. An interstitial loaded at start may be shown on back, depending on the two flags.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.activity.BRABENIA_PickImageLyricalActivity;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;
import com.yusufolokoba.natcorder.Recorder;

import java.io.File;
import java.util.ArrayList;

public class CallPreview extends AppCompatActivity {
    private static final String TAG = "AAA";
    RAKTA_SPUtils spUtils;
    Context activityContext = this;
    ScalableVideoView videoView;
    ImageView acceptButton;
    ImageView rejectButton;
    ImageView setImage;
    TextView nameText;
    TextView numberText;
    ImageView applyButton;
    ImageView createButton;
    ImageView shareButton;
    /**
     * These two flags decide whether the creation row is shown and which screen onBackPressed goes
     * to next.
     */
    boolean isCreation;
    boolean isFromUnity;
    LinearLayout createLayout;
    InterstitialAd interstitialAd;

    String videoPath;

    private void init() {
        videoView = findViewById(R.id.videoView);
        acceptButton = findViewById(R.id.btnaccept);
        rejectButton = findViewById(R.id.btnreject);
        setImage = findViewById(R.id.setimg);
        nameText = findViewById(R.id.setname);
        numberText = findViewById(R.id.setnumber);
        applyButton = findViewById(R.id.btnapply);
        createButton = findViewById(R.id.btn_create);
        shareButton = findViewById(R.id.btn_share);
        createLayout = findViewById(R.id.ll_create);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_preview);

        spUtils = new RAKTA_SPUtils(activityContext);

        // The "path" extra is used as a plain file path both for playback and for sharing through
        // File, so it has to name a local file.
        videoPath = getIntent().getStringExtra("path");
        isCreation = getIntent().getBooleanExtra("isCreation", false);
        isFromUnity = getIntent().getBooleanExtra("isFromUnity", false);
        // init must come before the visibility change, resize, click and playVideo, all of which
        // use the views it binds.
        init();
        if (isCreation || isFromUnity)
            createLayout.setVisibility(View.GONE);
        resize();
        loadInterstitial();
        click();
        playVideo();

        ArrayList<String> imagePath = new ArrayList<>();
        // The stored button index, which defaults to 0, is zero-padded to two digits to name the
        // asset folder. For example, index 3 gives "call_button/03".
        String buttonsDir = "call_button/" + String.format("%02d", spUtils.read("CALLER_BUTTONS", 0));
        imagePath = MyUtils.listOfFiles(activityContext, buttonsDir);

        // The folder needs at least two files. The first file listed becomes the accept image and
        // the second the reject image, so the order from listOfFiles decides which is which.
        String acceptPath = "file:///android_asset/" + imagePath.get(0);
        String rejectPath = "file:///android_asset/" + imagePath.get(1);

        Glide.with(activityContext)
                .load(acceptPath)
                .into(acceptButton);

        Glide.with(activityContext)
                .load(rejectPath)
                .into(rejectButton);

        // Both buttons share one Animation instance, so they pulse in step.
        Animation myAnim = AnimationUtils.loadAnimation(activityContext, R.anim.icon_anim);
        rejectButton.startAnimation(myAnim);
        acceptButton.startAnimation(myAnim);
    }

    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_callpreview));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }


    private void resize() {
        MyUtils.setsize(activityContext, acceptButton, 190, Boolean.TRUE);
        MyUtils.setsize(activityContext, rejectButton, 190, Boolean.TRUE);
        MyUtils.setsize(activityContext, setImage, 320, Boolean.TRUE);
        MyUtils.setsize(activityContext, createButton, 164, Boolean.TRUE);
        MyUtils.setsize(activityContext, shareButton, 164, Boolean.TRUE);
        MyUtils.setsize(activityContext, applyButton, 164, Boolean.TRUE);
        MyUtils.setsize(activityContext, findViewById(R.id.rl_bottom), 1080, 290, Boolean.TRUE);
        MyUtils.setsize(activityContext, findViewById(R.id.iv_btnpatti), 1080, 182, Boolean.TRUE);
        MyUtils.setsize(activityContext, findViewById(R.id.linear_top), 1080, 364, Boolean.TRUE);
    }

    /**
     * prepareAsync returns at once, and playback starts in onPrepared. A bad path or a read error
     * is only logged, which leaves the video area blank while the rest of the screen still works.
     */
    private void playVideo() {
        try {
            videoView.setDataSource(videoPath);
            videoView.setLooping(true);
            videoView.setScalableType(ScalableType.FIT_XY);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "playVideo: error " + e.getMessage());
        }
    }


    /**
     * Static entry point that opens this screen for the file at Recorder.documentsPath, with
     * isFromUnity true and isCreation false. That hides the creation row and sends back navigation
     * to BRABENIA_MainActivity. BRABENIA_MainActivity.isAppopenShow is set before the activity
     * starts.
     */
    static public void Call(Activity activity, String path) {
        BRABENIA_MainActivity.isAppopenShow = true;
        Intent i = new Intent(activity, CallPreview.class);
        i.putExtra("path", Recorder.documentsPath);
        i.putExtra("isFromUnity", true);
        i.putExtra("isCreation", false);
        activity.startActivity(i);
    }

    private void click() {

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This saved value is the path CallPreview_setting reads when it previews the
                // current ringtone video.
                spUtils.save("SELECTED_THEME_PATH", videoPath);
                MyUtils.Toast(activityContext, "Video Ringtone is set Successfully..");
                VideoRingCate.CallAnroid(CallPreview.this);
                finish();
            }
        });

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRingCate.CallAnroid(CallPreview.this);
                finish();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoRingCate.CallAnroid(CallPreview.this);
                finish();
            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (videoView.isPlaying())
                        videoView.pause();
                } catch (Exception e) {
                    // ignored, the activity is left anyway
                }
                // Constant.isFromUnity is cleared before the image picker opens, so the flow that
                // follows does not treat itself as started from the static Call entry point.
                Intent intent = new Intent(CallPreview.this, BRABENIA_PickImageLyricalActivity.class);
                Constant.isFromUnity = false;
                startActivity(intent);
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallPreview.this.shareVideo();
            }
        });

    }

    public void shareVideo() {
        Uri uri = Uri.fromFile(new File(videoPath));

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            Uri uriforfile = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", new File(videoPath));
            share.putExtra(Intent.EXTRA_STREAM, uriforfile);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        share.putExtra(Intent.EXTRA_TEXT, "Download app to get more Videos\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(share);
    }

    void pauseVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    void resumeVideo() {
        if (videoView != null) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * Pausing here and restarting in onResume stops the looping video from playing while the
     * screen is not in front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeVideo();
    }

    /**
     * There are three outcomes. When started through Call, back returns to BRABENIA_MainActivity.
     * After a creation, it only finishes. Otherwise, it opens VideoRingCate. In the last two cases
     * a loaded interstitial is shown first, the same step runs in onAdClosed, and return skips the
     * final finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();


       if (!isFromUnity) {
            if (isCreation) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
                    interstitialAd.show();
                    return;
                }

            } else {

                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            VideoRingCate.CallAnroid(CallPreview.this);
                            finish();
                        }
                    });
                    interstitialAd.show();
                    return;
                }
                // This line is reached only when no ad has loaded, and the shared finish below
                // then closes the screen.
                VideoRingCate.CallAnroid(CallPreview.this);


            }
        } else {
            BRABENIA_MainActivity.CallAnroid(this);

        }
        finish();
    }
}
