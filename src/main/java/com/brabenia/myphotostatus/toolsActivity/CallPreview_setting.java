/*
 * Previews the currently selected ringtone video behind a mock incoming call. It reads the video
 * path saved under "SELECTED_THEME_PATH" and the button style saved under "CALLER_BUTTONS". When
 * no path is saved, it stores and plays a bundled resource URI instead. Accept and reject both act
 * as back, which shows a loaded interstitial before finishing. The player pauses and resumes with
 * the activity and is released in onDestroy.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.util.ArrayList;

public class CallPreview_setting extends AppCompatActivity {
    private static final String TAG = "AAA";

    Context activityContext = this;
    ScalableVideoView videoView;
    // set once prepareAsync reports back; before that the player must not be started
    boolean prepared = false;
    ImageView acceptButton;
    ImageView rejectButton;
    ImageView setImage;
    TextView nameText;
    TextView numberText;
    InterstitialAd interstitialAd;


    String videoPath;

    private void init() {
        videoView = findViewById(R.id.videoView);
        acceptButton = findViewById(R.id.btnaccept);
        rejectButton = findViewById(R.id.btnreject);
        setImage = findViewById(R.id.setimg);
        nameText = findViewById(R.id.setname);
        numberText = findViewById(R.id.setnumber);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_preview_setting);

        spUtils = new RAKTA_SPUtils(activityContext);
        // On a first run readString may return null or an empty string. Either case takes the
        // fallback, which is also written back so later reads find a value.
        videoPath = spUtils.readString("SELECTED_THEME_PATH");
        if (videoPath == null || videoPath.isEmpty()) {
            // fall back to the bundled default video resource
            videoPath = "android.resource://" + getPackageName() + "/2131755008";
            spUtils.save("SELECTED_THEME_PATH", videoPath.toString());
        }

        // init has to come before resize, click and playVideo, which all use the bound views.
        // spUtils is set earlier because the path lookup needs it.
        init();
        resize();
        loadInterstitial();
        click();
        playVideo();

        ArrayList<String> imagePath = new ArrayList<>();
        // The folder is named the same way as in CallPreview, so an index that was never chosen
        // gives "call_button/00".
        String buttonsDir = "call_button/" + String.format("%02d", spUtils.read("CALLER_BUTTONS", 0));
        imagePath = MyUtils.listOfFiles(activityContext, buttonsDir);

        // The folder needs at least two files. The first file listed becomes the accept image and
        // the second the reject image.
        String acceptPath = "file:///android_asset/" + imagePath.get(0);
        String rejectPath = "file:///android_asset/" + imagePath.get(1);

        Glide.with(activityContext)
                .load(acceptPath)
                .into(acceptButton);

        Glide.with(activityContext)
                .load(rejectPath)
                .into(rejectButton);

        Animation myAnim = AnimationUtils.loadAnimation(activityContext, R.anim.icon_anim);
        rejectButton.startAnimation(myAnim);
        acceptButton.startAnimation(myAnim);
    }

    private void loadInterstitial(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_callpreview_setting));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private RAKTA_SPUtils spUtils;

    private void resize() {
        MyUtils.setsize(activityContext, acceptButton, 190, Boolean.TRUE);
        MyUtils.setsize(activityContext, rejectButton, 190, Boolean.TRUE);
        MyUtils.setsize(activityContext, setImage, 320, Boolean.TRUE);
        MyUtils.setsize(activityContext, findViewById(R.id.linear_top), 1080, 364, Boolean.TRUE);
    }

    private void playVideo() {
        try {
            // Parsing the string as a Uri and passing the context lets the same call open the
            // android.resource fallback as well as a saved path.
            Uri uri = Uri.parse(videoPath);
            videoView.setDataSource(activityContext,uri);
            videoView.setLooping(true);
            videoView.setScalableType(ScalableType.FIT_XY);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The flag is set here so that later onResume calls are allowed to restart the
                    // player.
                    prepared = true;
                    videoView.start();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "playVideo: error " + e.getMessage());
        }
    }

    private void click() {

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

    }

    void pauseVideo() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    void resumeVideo() {
        // onResume runs right after onCreate, so the prepared check stops it from starting the
        // player before prepareAsync has reported back.
        if (videoView != null && prepared) {
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the media player when the screen is destroyed, and the view is not used
        // after this.
        videoView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // When the ad has loaded, finish waits for onAdClosed so the ad is shown before the screen
        // closes. Otherwise the screen finishes at once.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
