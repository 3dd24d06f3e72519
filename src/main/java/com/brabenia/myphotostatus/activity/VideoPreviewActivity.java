/*
 * Plays back one finished video, chosen by the "path" extra, and lets the user play, seek, share
 * or delete it, then routes them to another screen when they leave. onCreate binds the views,
 * clears several working folders and hands the path to doNext. doNext has the media scanner index
 * the file, plays the content URI the scan returns, and wires every control. The playback position
 * is kept in the static Constant.current_pos, which is shared by play/pause, seeking, completion,
 * onPause and onResume. Leaving goes through onBackPressed, which may show an interstitial ad or a
 * rating dialog before starting the next activity.
 */
package com.brabenia.myphotostatus.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.BRABENIA_MyCreationActivity;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.FileUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.universalvideoview.UniversalVideoView;
import com.yusufolokoba.natcorder.Recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifImageView;

@Keep
public class VideoPreviewActivity extends Activity {

    /**
     * Holds the adaptive banner; loadAdaptiveBanner looks it up in the layout, so it is only set
     * after setContentView.
     */
    FrameLayout adContainerView;
    public AdSize adSize;
    public AdView adView1;

    /**
     * Only gets an ad when Constant.isFromPlayStore is true; otherwise isLoaded() stays false and
     * onBackPressed navigates straight away.
     */
    InterstitialAd interstitialAd;
    private FrameLayout frame_video;
    private ImageView iv_back, iv_share, iv_thumb, iv_delete, iv_play;
    private LinearLayout linear_bottom;
    private UniversalVideoView videoview;
    private RelativeLayout relative_header;
    private SeekBar seekBar;
    /**
     * Created while the activity is constructed, so it posts to the main looper; it runs the
     * one-second wait after the media scan and the rating dialog's 3500 ms reveal.
     */
    private Handler handler = new Handler();
    private TextView txt_header, txt_name;
    /**
     * Lets only the first onPrepared callback start playback; any later prepare leaves the video
     * paused until the play button is pressed.
     */
    boolean firstTime = true;
    /**
     * Chooses the onBackPressed route: true goes to the creations activity (with an interstitial
     * if one is loaded), false goes through the rating counter to the main activity.
     */
    boolean isCreation = false;
    /**
     * Set to 1 by the rating dialog before it leaves for the store or the main screen; onResume
     * checks it and sends the user to the main activity when they come back.
     */
    int return_flag = 0;
    Context mContext = this;
    float may = 0;
    private String videoPath;
    private ProgressDialog progressDialog;

    /**
     * Drives the seek bar polling only, so removeCallbacks(UpdateSongTime) on it stops the polling
     * without touching the other handler's posts.
     */
    private Handler myHandler = new Handler();
    private Runnable updateTimeTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Polls the player and moves the seek bar to the elapsed percentage, then reposts itself every
     * 5 ms. The loop continues until removeCallbacks is called, which happens when a drag begins
     * and in onDestroy.
     */
    Runnable UpdateSongTime = new Runnable() {
        public void run() {
            //Updating Time
            long totalDuration = videoview.getDuration();
            long currentDuration = videoview.getCurrentPosition();
            int progress = getProgressPercentage(currentDuration, totalDuration);

            //Updating progress bar
            seekBar.setProgress(progress);

            // Running this thread after 5 milliseconds
            myHandler.postDelayed(this, 5);
        }
    };

    /**
     * Opens this screen for a video just recorded: the path is read from Recorder.documentsPath,
     * and isCreation=false means leaving goes through the rating flow and not the creations
     * activity.
     */
    public static void Call(Activity activity, String name) {
        BRABENIA_MainActivity.isAppopenShow = true;
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("path", Recorder.documentsPath);
        intent.putExtra("from","edit");
        intent.putExtra("isCreation",false);
        activity.startActivity(intent);
    }

    /**
     * Must run after xml(), because it writes to txt_name and attaches listeners to views that
     * xml() looks up. Playback waits for the scan callback, so the player is given the scanner's
     * content URI and not a raw file path.
     */
    private void doNext(String path) {
        videoPath = path;
        File videoFile = new File(videoPath);
        txt_name.setText(videoFile.getName());

        // Not cancelable, so the user cannot touch the controls until the scan callback dismisses
        // it, one second after the scan ends.
        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Please wait.");
        progress.setCancelable(false);
        progress.show();

        // Indexes the file so the media store can supply a URI for it; the callback arrives on a
        // scanner thread, which is why the work is posted back through handler.
        MediaScannerConnection.scanFile(VideoPreviewActivity.this.getApplicationContext(), new String[]{new File(videoPath).getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, final Uri uri) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPreviewActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    progress.dismiss();
                                    // A fully transparent colour (alpha 0) clears the view's
                                    // background so the video frames show through it.
                                    videoview.setBackgroundColor(0x00000000);
                                    // Returning false tells the player the error was not handled
                                    // here.
                                    videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                            return false;
                                        }
                                    });
                                    videoview.setVideoURI(uri);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Read again here, so the value set in onCreate is confirmed once
                                // the video is actually loaded.
                                isCreation = getIntent().getBooleanExtra("isCreation", false);
                                try {
                                    videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mediaPlayer) {
                                            // Begins the 5 ms seek bar polling when the player is
                                            // ready, because getDuration is only meaningful after
                                            // preparation.
                                            myHandler.postDelayed(UpdateSongTime, 0);
                                            if (firstTime) {
                                                videoview.start();
                                                firstTime = false;
                                            }
                                            handler.postDelayed(updateTimeTask, 0);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // At the end of playback the shared position and the player both
                                // go back to 0 and the play icon returns, so the next tap replays
                                // from the start.
                                videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mediaPlayer) {
                                        Constant.current_pos = 0;
                                        videoview.seekTo(0);
                                        iv_play.setImageResource(R.drawable.ic_playn);
                                    }
                                });
                            }
                        });
                    }
                }, 1000);
            }
        });

        // Toggles playback. Pausing stores the position in Constant.current_pos, and resuming
        // seeks to it first, so a position saved in onPause or by a seek bar drag is honoured.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (videoview.isPlaying()) {
                        Constant.current_pos = videoview.getCurrentPosition();
                        videoview.pause();
                        iv_play.setImageResource(R.drawable.ic_playn);
                    } else {
                        videoview.seekTo(Constant.current_pos);
                        videoview.start();
                        iv_play.setImageResource(R.drawable.ic_paushn);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv_play.setImageResource(R.drawable.ic_playn);
                Uri video = Uri.fromFile(new File(videoPath));
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, video);
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", (new File(videoPath))));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }

                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download app to get more Videos" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(shareIntent);
            }
        });

        // Pauses playback and asks for confirmation in a dialog that fills 90% of the screen in
        // each direction before the file is deleted.
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoview.pause();
                iv_play.setImageResource(R.drawable.ic_playn);
                final Dialog dialog = new Dialog(VideoPreviewActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                    }
                });
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_delete);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // For example, a 1080 x 2340 px screen gives a 972 x 2106 px dialog; the cast to
                // int truncates any fraction.
                int w = (int) (displaymetrics.widthPixels * 0.9f);
                int h = (int) (displaymetrics.heightPixels * 0.9f);
                lp.width = w;
                lp.height = h;
                lp.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(lp);
                LinearLayout ll_main = dialog.findViewById(R.id.ll_main);
                LinearLayout ll_bot = dialog.findViewById(R.id.linear_bottom);
                TextView edt_text = dialog.findViewById(R.id.edt_text);
                ImageView iv_icon = dialog.findViewById(R.id.iv_delete_icon);
                ImageView btn_submit = dialog.findViewById(R.id.btn_ok);
                ImageView btn_cancel = dialog.findViewById(R.id.btn_cancel);
                // getheightandwidth is called before the setSize calls, which then receive the
                // fixed numbers below exactly as written.
                HelperResizer.getheightandwidth(mContext);
                HelperResizer.setSize(btn_submit, 368, 118, true);
                HelperResizer.setSize(btn_cancel, 368, 118, true);
                HelperResizer.setSize(iv_icon, 220, 220, true);
                // Deletes the file and then leaves through onBackPressed, so the usual exit route
                // (ad, rating dialog or creations activity) still applies. The dialog is dismissed
                // even if deletion throws.
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            new File(videoPath).delete();
                            onBackPressed();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                    }
                });
            }
        });
        // Polling stops while the user drags, so the updater does not pull the thumb back to the
        // playing position during the drag.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                myHandler.removeCallbacks(UpdateSongTime);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Removed again before updateProgressBar reposts it, so only one polling loop runs
                // after the drag ends.
                myHandler.removeCallbacks(UpdateSongTime);
                long totalDuration = videoview.getDuration();
                // Converts the 0–100 thumb position into milliseconds; see progressToTimer for how
                // it rounds down to whole seconds.
                int currentPosition = progressToTimer(seekBar.getProgress(), totalDuration);

                // forward or backward to certain seconds
                videoview.seekTo(currentPosition);
                // play resumes from the spot the user picked
                Constant.current_pos = currentPosition;

                // update timer progress again
                updateProgressBar();
            }
        });
    }

    /**
     * Adaptive banners take their width in dp, so the pixel width is divided by the density; for
     * example, 1080 px at density 3.0 gives 360 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is no network, which yields false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The view is added to the container first, and its size is set before loadAd, because an
     * AdView must have a size before it loads. The request comes from ConsentSDK so that the
     * user's consent choice is applied to it.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);

        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_videoview));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(VideoPreviewActivity.this));
    }

    /**
     * The ad is created every time, but only requested when Constant.isFromPlayStore is set.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_video_preview));
        if (Constant.isFromPlayStore)
            interstitialAd.loadAd(ConsentSDK.getAdRequest(VideoPreviewActivity.this));
    }

    /**
     * Copies inputPath+inputFile into outputPath in 1 KB chunks, deletes the source, and returns
     * the new path. The names are joined by plain concatenation, so both directories must end with
     * a separator. Any exception is logged and null is returned.
     */
    private String moveFile(String inputPath, String inputFile, String outputPath) {

        InputStream in = null;
        OutputStream out = null;
        try {
            //create output directory if it doesn't exist
            File dir = new File(outputPath);
            // mkdirs creates every missing parent, so the output stream can open even when the
            // folder tree is new.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);

            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of stream; only the count actually read is written, so the
            // last partial chunk is copied exactly.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            in = null;

            // write the output file
            out.flush();
            out.close();
            out = null;

            // delete the original file
            new File(inputPath + inputFile).delete();
            return outputPath + inputFile;
        } catch (FileNotFoundException fnfe1) {
            Log.e("tag", fnfe1.getMessage());
            return null;
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
            return null;
        }
    }

    /**
     * Opens a mail compose intent aimed at one mail app package, through a chooser, under request
     * code 101. onActivityResult answers that code by going to the main activity, and if starting
     * the intent throws, nothing happens.
     */
    private void sendEmail() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app-support.example"});
            i.putExtra(Intent.EXTRA_SUBJECT, "Feedback from My photo lyrical");
            i.setType("text/html");
            i.setPackage("com.google.android.gm");

            startActivityForResult(Intent.createChooser(i, "Send mail"), 101);
        } catch (Exception e) {

        }
    }

    /**
     * Looks up every view that doNext and resize use, so it must run after setContentView and
     * before doNext.
     */
    private void xml() {
        txt_header = findViewById(R.id.txt_header);
        linear_bottom = findViewById(R.id.linear_bottom);
        iv_back = findViewById(R.id.img_back);
        txt_name = findViewById(R.id.txt_name);
        iv_thumb = findViewById(R.id.img_thumb);
        iv_share = findViewById(R.id.img_share);
        iv_delete = findViewById(R.id.img_delete);
        iv_play = findViewById(R.id.img_play);
        relative_header = findViewById(R.id.relative_header);
        frame_video = findViewById(R.id.frame_video);
        seekBar = findViewById(R.id.seekBar);
        videoview = findViewById(R.id.videoview);
        resize();
    }

    /**
     * Works in whole seconds, so sub-second progress is dropped. For example, 45,000 ms of 120,000
     * ms gives 45/120*100 = 37.5, returned as 37. With a total under one second the divisor is 0,
     * and the double division then gives NaN (returned as 0) or Infinity.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = (((double) currentSeconds) / totalSeconds) * 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * NEW_TASK|CLEAR_TOP brings back an existing main activity, clearing the activities above it,
     * instead of stacking a new copy; finish() then removes this screen.
     */
    public void gotoMain() {
        Intent i = new Intent(getApplicationContext(), BRABENIA_MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4565 comes back from the store page opened by the rating dialog; code 101
        // comes back from the feedback mail. Both end on the main activity.
        if (requestCode == 4565) {
            Intent intent = new Intent(mContext, BRABENIA_MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            finish();
        } else if (requestCode == 101) {
            gotoMain();
        }
    }

    /**
     * Pauses first so audio stops before the route is chosen; the pause is wrapped because the
     * player may not be in a pausable state.
     */
    @Override
    public void onBackPressed() {
        try {
            videoview.pause();
        } catch (Exception e) {

        }
        Intent intent;
        if (isCreation) {
            // When an ad is ready, navigation is deferred to onAdClosed, so the next screen opens
            // only after the user dismisses the ad.
            if (interstitialAd.isLoaded()) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent intent = new Intent(mContext, BRABENIA_MyCreationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                        finish();
                    }
                });
                interstitialAd.show();
            } else {
                intent = new Intent(mContext, BRABENIA_MyCreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                finish();
            }
        } else {
            // A counter in private preferences makes the rating dialog appear on every third exit
            // until the user has rated. Tracing it from 0: exit 1 sees 0 (0 % 3 == 0), shows the
            // dialog and stores 1; exits 2 and 3 see 1 and 2, go to the main activity and store 2
            // and 3; exit 4 sees 3 and shows it again.
            SharedPreferences shared_rate = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE);
            boolean isRateUs = shared_rate.getBoolean("isRatedUs", false);
            int rateCount = shared_rate.getInt("ratecount", 0);
            if (!isRateUs) {
                if (rateCount % 3 == 0) {
                    showRateUsDialog();
                    SharedPreferences shared_editor = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared_editor.edit();
                    rateCount = shared_editor.getInt("ratecount", 0);
                    editor.putInt("ratecount", rateCount + 1);
                    editor.apply();
                    editor.commit();
                    // Returns without finishing, so the activity stays open behind the dialog, and
                    // the dialog's buttons decide where to go.
                    return;
                }
            }
            SharedPreferences shared_editor = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = shared_editor.edit();
            int count = shared_editor.getInt("ratecount", 0);
            editor.putInt("ratecount", count + 1);
            editor.apply();
            editor.commit();
            intent = new Intent(mContext, BRABENIA_MainActivity.class);
            mContext.startActivity(intent);
            finish();
        }
    }

    /**
     * Order matters here: the banner and the reset of Constant.current_pos come before the views
     * are bound, xml() runs before doNext needs the views, and isCreation plus the interstitial
     * are set up before any exit can happen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magicvideo_preview);

        loadAdaptiveBanner();
        Constant.current_pos = 0;
        xml();

        try {
            Log.d("========", "delete temp file");
            // Clears the app-private temp folder left by earlier work; any failure is only printed
            // so it cannot block playback.
            String dir = getFilesDir().getPath() + "/temp";
            FileUtils.deleteFolder(new File(dir));
        } catch (Exception e) {
            e.printStackTrace();
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        isCreation = getIntent().getBooleanExtra("isCreation", false);

        loadInterstitial();

        try {
            Log.d("========", "delete dir2 file");
            FileUtils.deleteFolder(new File(ApplicationHelper.getHideOutputPath2(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        doNext(getIntent().getStringExtra("path"));

        // Empties the shared static image selection, so the next project starts with no images
        // picked.
        if (BRABENIA_PickImageParticalActivity.selectedImages != null)
            BRABENIA_PickImageParticalActivity.selectedImages.clear();

        try {
            Log.d("========", "delete dir4 file");
            FileUtils.deleteFolder(new File(ApplicationHelper.getHideOutputPath4(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the position only while playing; a video already paused keeps the position stored when
     * it was paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (videoview != null && videoview.isPlaying()) {
                videoview.pause();
                iv_play.setImageResource(R.drawable.ic_playn);
                Constant.current_pos = videoview.getCurrentPosition();
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the seek bar's polling stops with the screen
        myHandler.removeCallbacks(UpdateSongTime);
    }

    /**
     * Restores the stored position each time the screen returns. If the rating flow set
     * return_flag, the user is sent on to the main activity instead of staying here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            videoview.seekTo(Constant.current_pos);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (return_flag == 1) {
            Intent i = new Intent(mContext, BRABENIA_MainActivity.class);
            mContext.startActivity(i);
            finish();
        }
    }

    /**
     * Maps a 0–100 progress to milliseconds through whole seconds. For example, progress 37 of
     * 120,000 ms gives 120 s, 0.37*120 = 44.4, truncated to 44, returned as 44,000. The int cast
     * is applied before the multiplication by 1000.
     */
    public int progressToTimer(int progress, long totalDuration) {
        long currentDuration;

        totalDuration = (int) (totalDuration / 1000);
        currentDuration = (int) ((((double) progress) / 100) * totalDuration);

        // return current duration in milliseconds
        return (int) currentDuration * 1000;
    }

    /**
     * Calls getheightandwidth first; the fixed numbers below are then passed to HelperResizer
     * unchanged.
     */
    void resize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, linear_bottom, 160);
        HelperResizer.setHeight(this, relative_header, 150);

        HelperResizer.setSize(iv_back, 70, 70, true);

        HelperResizer.setSize(iv_delete, 122, 156, true);
        HelperResizer.setSize(iv_share, 122, 156, true);
        HelperResizer.setSize(iv_play, 86, 86, true);

    }

    /**
     * Star count chosen in the rating dialog, 1 to 5; 0 means no star has been tapped, and each
     * showRateUsDialog call starts again from 0.
     */
    int rateValue = 0;

    /**
     * Shows a rating dialog that plays a GIF, then after 3500 ms swaps it for five tappable stars.
     * The view bound to btn_submit is R.id.btn_cancel and the one bound to btn_cancel is
     * R.id.btn_ok; their click handlers below follow those variables.
     */
    public void showRateUsDialog() {
        rateValue = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_rateus);
        dialog.setCancelable(true);
        View space1 = dialog.findViewById(R.id.space1);
        View space2 = dialog.findViewById(R.id.space2);
        View space3 = dialog.findViewById(R.id.space3);
        LinearLayout llcontainer = dialog.findViewById(R.id.ll_container);
        GifImageView ratingStarsGifView = dialog.findViewById(R.id.ratingStarsGifView);
        ImageView btn_submit = dialog.findViewById(R.id.btn_cancel);
        ImageView btn_cancel = dialog.findViewById(R.id.btn_ok);
        ImageView iv_logo = dialog.findViewById(R.id.iv_logo);
        LinearLayout ratingStarsContainer = dialog.findViewById(R.id.ratingStarsContainer);
        final ImageView star1 = dialog.findViewById(R.id.img1);
        final ImageView star2 = dialog.findViewById(R.id.img2);
        final ImageView star3 = dialog.findViewById(R.id.img3);
        final ImageView star4 = dialog.findViewById(R.id.img4);
        final ImageView star5 = dialog.findViewById(R.id.img5);
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(star1, 120, 120, true);
        HelperResizer.setSize(star2, 120, 120, true);
        HelperResizer.setSize(star3, 120, 120, true);
        HelperResizer.setSize(star4, 120, 120, true);
        HelperResizer.setSize(star5, 120, 120, true);
        HelperResizer.setSize(llcontainer, 956, 982, true);
        HelperResizer.setSize(btn_cancel, 368, 118, true);
        HelperResizer.setSize(btn_submit, 368, 118, true);
        HelperResizer.setSize(iv_logo, 636, 290, true);
        HelperResizer.setSize(ratingStarsGifView, 900, 180, true);

        HelperResizer.setMargins(mContext, llcontainer, 0, 120, 0, 0);
        HelperResizer.setMargins(mContext, dialog.findViewById(R.id.edt_text1), 60, 0, 60, 0);

        HelperResizer.setHeight(mContext, space1, 30);
        HelperResizer.setHeight(mContext, space2, 50);
        HelperResizer.setHeight(mContext, space3, 50);

        // Each star handler stores its number and fills that star and every star before it, so
        // star 3 gives press, press, press, unpress, unpress.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateValue = 1;
                star1.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_unpress);
                star3.setImageResource(R.drawable.star_unpress);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });

        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateValue = 2;
                star1.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_unpress);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });

        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateValue = 3;
                star1.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });

        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateValue = 4;
                star1.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_press);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });

        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateValue = 5;
                star1.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_press);
                star5.setImageResource(R.drawable.star_press);
            }
        });

        // Closes the dialog and goes to the main activity without recording a rating, so the
        // counter in onBackPressed will offer the dialog again.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                gotoMain();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any star choice sets isRatedUs, after which onBackPressed never shows this
                // dialog again.
                if (rateValue != 0) {
                    SharedPreferences shared_rate = getSharedPreferences("ratepreffmy", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = shared_rate.edit();
                    editor.putBoolean("isRatedUs", true);
                    editor.apply();
                    editor.commit();
                }
                // Setting isCreation makes any later back press take the creations route and skip
                // the rating counter.
                isCreation = true;
                if (isNetworkAvailable(VideoPreviewActivity.this)) {
                    // Four or five stars open the store page through the market: scheme. If no app
                    // handles that scheme, ActivityNotFoundException triggers the web page
                    // fallback. Both use request code 4565, which onActivityResult answers.
                    if (rateValue >= 4) {
                        dialog.dismiss();
                        return_flag = 1;
                        try {
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivityForResult(myAppLinkToMarket, 4565);
                        } catch (ActivityNotFoundException e) {
                            Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent myAppLinkToMarket1 = new Intent(Intent.ACTION_VIEW, uri2);
                            startActivityForResult(myAppLinkToMarket1, 4565);
                        }
                    } else if (rateValue == 0) {
                        Toast.makeText(mContext, "Please Rate US then click on submit button...", Toast.LENGTH_LONG).show();
                    } else {
                        dialog.dismiss();
                        sendEmail();
                    }
                } else {
                    return_flag = 1;
                    dialog.dismiss();
                    gotoMain();
                }
            }
        });

        dialog.show();
        // The GIF plays for 3500 ms before the stars become tappable; the view is set INVISIBLE,
        // not GONE, so the layout does not shift.
        handler.postDelayed(new Runnable() {
            public void run() {
                VideoPreviewActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        ratingStarsGifView.setVisibility(View.INVISIBLE);
                        ratingStarsContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        }, 3500);
    }

    /**
     * Update timer on seekbar
     */
    public void updateProgressBar() {
        // Restarts the polling loop after 20 ms; callers remove any pending post first so only one
        // loop runs.
        myHandler.postDelayed(UpdateSongTime, 20);
    }

    /**
     * Moves the video named by the "path" extra from the temp directory to the app directory off
     * the main thread, then plays the moved file through doNext.
     */
    private class LoadVideoTask extends AsyncTask<Object, Void, String> {

        @Override
        protected String doInBackground(Object... objects) {
            try {
                return moveFile(ApplicationHelper.TEMPDIRECTORY + File.separator, new File(getIntent().getStringExtra("path")).getName(), ApplicationHelper.APPDIRECTORY + File.separator);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached only if building the arguments throws; it returns where the file would
                // have been moved to. moveFile's own failures return null instead.
                return ApplicationHelper.APPDIRECTORY + File.separator + new File(getIntent().getStringExtra("path")).getName();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * doNext is skipped when the move returned null, so a failed move leaves the screen with
         * no video loaded.
         */
        @Override
        protected void onPostExecute(String outputPath) {
            super.onPostExecute(outputPath);
            try {
                progressDialog.dismiss();
                if (outputPath != null)
                    doNext(outputPath);
            } catch (Exception e) {

            }
        }
    }
}
