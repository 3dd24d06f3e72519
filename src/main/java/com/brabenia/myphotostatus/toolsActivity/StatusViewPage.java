/*
 * Shows one status file full screen, picked by index from a copy of FragVideo.allvideo. A file
 * with the "mp4" extension plays as a looping video in a VideoView; any other file is drawn as an
 * image through Glide. onCreate reads the intent extras, binds and sizes the views, loads an
 * interstitial ad and wires the buttons, then sets up the image case; onResume starts the video
 * case, so playback restarts each time the page comes back. Delete and back show the loaded
 * interstitial first and close the page when it is dismissed, or close at once when no ad is
 * ready.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.Fragment.FragVideo;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class StatusViewPage extends AppCompatActivity {
    ImageView backButton,shareButton,downloadButton,deleteButton,repostButton,playButton;
    private ImageView pageImg;
    private VideoView videoView;
    /**
     * ext and file are set in onCreate and then read by onResume and every click handler.
     */
    private String ext;
    private File file;

    LinearLayout headerLayout;

    InterstitialAd interstitialAd;
    /**
     * Index into fileList, taken from the "pos" extra.
     */
    int position = 0;
    ArrayList<File> fileList = new ArrayList<>();
    Context context = this;
    /**
     * Holds one of three states: null when the "mc" extra is -1, otherwise the "isvideo" extra. It
     * decides which buttons onCreate shows and which toast download gives.
     */
    Boolean isVideo = null;
    private static final String TAG = "AAA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.status_view_page);
        MyUtils utils = new MyUtils(context);
        // The list is a copy taken at creation, so later changes to FragVideo.allvideo do not
        // reach this page.
        fileList.clear();

        fileList.addAll(FragVideo.allvideo);

        // "pos" defaults to 0. An index past the end of the list makes fileList.get throw further
        // down.
        position = getIntent().getIntExtra("pos",0);
        // For example, mc=-1 gives null whatever isvideo holds, while a missing mc (read as 0)
        // with isvideo=true gives TRUE.
        isVideo = getIntent().getIntExtra("mc",0)!=-1?getIntent().getBooleanExtra("isvideo",false):null;

        // init must run before resize and click, because both use the views it finds.
        init();
        loadInterstitial();
        resize();
        click();

        // With null, delete and play are shown and download is hidden. With false, only download
        // is shown. With true, download and play are shown.
        if(isVideo==null){
            deleteButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }else {
            if(!isVideo){
                deleteButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }else {
                deleteButton.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        }





        // file has to be set here, before onResume runs, because onResume and every handler read
        // it.
        file = fileList.get(position);
        ext = MyUtils.getFileExtension(file.getAbsolutePath());

        // Only the image case is handled here. The video case is left to onResume, which follows
        // onCreate.
        if (!ext.equalsIgnoreCase("mp4")) {


            pageImg.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(context).load(file.getAbsolutePath()).into(pageImg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume. For "mp4", playVideo sets the path again, so the video
        // starts from the beginning.
        ext = MyUtils.getFileExtension(file.getAbsolutePath());

        if (ext.equalsIgnoreCase("mp4")) {
            pageImg.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            playVideo(file);
        }
    }

    /**
     * The ad is loaded once per activity with the request built by ConsentSDK.getAdRequest, and is
     * shared by delete and back.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_status_preview));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void init() {
        pageImg = findViewById(R.id.setimg);
        videoView = findViewById(R.id.setVideo);
        shareButton = findViewById(R.id.btnshare);
        repostButton = findViewById(R.id.btnrepost);
        deleteButton = findViewById(R.id.btndelete);
        downloadButton = findViewById(R.id.btndownload);
        playButton = findViewById(R.id.btnplay);
        backButton = findViewById(R.id.btnback);
        headerLayout = findViewById(R.id.ll_header);
    }

    private void click() {

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon shows the action the next tap will take: play while paused, pause while
                // playing.
                if (videoView.isPlaying()) {
                    pauseVideo();
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                } else {
                    videoView.start();
                    playButton.setImageResource(android.R.drawable.ic_media_pause);
                }
            }
        });
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the file under its own name into the directory from MyConstant. A copy
                // failure is only printed, and no toast is shown.
                File dir = MyConstant.getInstance().getWAVideoPath(context);
                String fname = file.getName();
                File outputDir = new File(dir, fname);
                try {
                    MyUtils.copyFileUsingStream(file, outputDir);
                    // Unboxes isVideo. The null case hides this button in onCreate, so here it is
                    // true or false.
                    if(isVideo){
                        MyUtils.Toast(context,"Video Saved");
                    }else {
                        MyUtils.Toast(context,"Image Saved");
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The file is deleted before any ad appears, so it is already gone whether or not
                // the ad plays.
                MyUtils.deleteFile(file.getAbsolutePath());
                // When an ad is loaded, finish waits for onAdClosed; otherwise the page closes at
                // once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            finish();
                            // Code to be executed when the interstitial ad is closed.
                        }
                    });
                    interstitialAd.show();
                } else {
                    finish();
                }

            }
        });
        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pausing first stops the video from playing on behind the app that opens.
                pauseVideo();
                // a content address from the app's FileProvider, which the receiving app can open
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Only the extension decides the type: "mp4" is sent as video/mp4, and every other
                // extension as image/jpeg.
                String type = MyUtils.getFileExtension(file.getAbsolutePath());
                // The intent is limited to one target package. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is caught below and shown
                // as a toast.
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                if (type.equalsIgnoreCase("mp4")) {
                    shareIntent.setType("video/mp4");
                } else {
                    shareIntent.setType("image/jpeg");
                }
                // The read grant lets the target app open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    MyUtils.Toast(context,"Whatsapp have not been installed.");
                }
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseVideo();
                MyUtils.shareAnyFile(context, file.getAbsolutePath());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Pauses only when the video is playing and logs any error. The play icon is reset whenever
     * videoView is not null, even if nothing was playing.
     */
    private void pauseVideo() {
        Log.e(TAG, "pauseVideo: call ");
        if (videoView != null) {
            try {
                if (videoView.isPlaying()) {
                    videoView.pause();
                }
            } catch (Exception e) {
                Log.e(TAG, "pauseVideo: error " + e.getMessage());
            }
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }


    private void playVideo(File file) {
        if (videoView != null) {

            videoView.setVideoPath(file.getAbsolutePath());
            // On completion the same player starts again, so the video loops until it is paused or
            // the page closes.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });


            videoView.start();
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            Log.e(TAG, "playVideo: ");
        } else {
            Log.e(TAG, "playVideo: videoview null");
        }
    }

    /**
     * getheightandwidth runs before the set calls. The header gets height 150, back gets 70 by 70
     * and the four action buttons get 214 by 208; the play button is not resized.
     */
    private void resize() {

        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this,headerLayout,150);

        HelperResizer.setSize(backButton,70,70,true);
        HelperResizer.setSize(shareButton,214,208,true);
        HelperResizer.setSize(repostButton,214,208,true);
        HelperResizer.setSize(deleteButton,214,208,true);
        HelperResizer.setSize(downloadButton,214,208,true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed. With a loaded ad, finish is put off until onAdClosed;
        // otherwise finish is called straight away.
        if (interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                    // Code to be executed when the interstitial ad is closed.
                }
            });
            interstitialAd.show();
        } else {
            finish();
        }
    }
}
