/*
 * Drives a settings screen: onCreate inflates the layout, loads a width-adapted banner ad, binds
 * views, then wires listeners and scales views through HelperResizer. Choices are kept in
 * RAKTA_SPUtils preferences: the seek bar stores a volume level, the flash image toggles a boolean
 * flag and redraws from it, and the other rows open further screens, share the app or open a
 * privacy page. The rating row opens a dialog in which star taps set the rating field. Its OK
 * button then routes by that rating to the store page, a mail intent or a prompt. The volume row
 * appears only when the IS_COLOR_SCREEN flag is false.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.brabenia.myphotostatus.BRABENIA_MainActivity;
import com.brabenia.myphotostatus.BRABENIA_PrivacyPolicy;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;

import pl.droidsonroids.gif.GifImageView;

public class SettingPage extends AppCompatActivity {
    SeekBar volumeSeekBar;
    TextView volumeText;
    ImageView rateIcon,flashIcon,callIcon,shareIcon,volumeIcon,buttonIcon,privacyIcon;
    AudioManager audioManager;
    /**
     * Placeholders only; updateVolume replaces both with the stream maximum and the saved level
     * before the seek bar shows them.
     */
    private int maxVol = 15;
    private int curVol = 15;
    /**
     * The activity itself, used as the context for preferences, intents, toasts and the rating
     * dialog.
     */
    private Context mContext = this;
    private ImageView ivFlashCall,btnback;
    private LinearLayout linearCallButtons, linearshare,linearRate,linearcallpreview,linearprivacy;
    LinearLayout volumeLayout ,header;
    /**
     * Preference store for the volume, flash and colour-screen values; onCreate creates it before
     * anything reads it.
     */
    private RAKTA_SPUtils spUtils;
    /**
     * Attaches every listener and dereferences the views found in uiDesign, so onCreate calls it
     * after that method.
     */
    private void click() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves the new position, then updateVolume reads it back and pushes the same
                // value to the bar; here the level only goes to preferences and no stream volume
                // is changed.
                curVol = progress;
                Log.d("===volume",""+progress);
                spUtils.save(spUtils.VOLUME, curVol);
                updateVolume();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ivFlashCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then checkSp redraws the toggle from the saved value, so
                // the image follows what preferences hold.
                spUtils.save(spUtils.IS_FLASH_CALL, !spUtils.readBoolean(spUtils.IS_FLASH_CALL));
                checkSp();
            }
        });

        // The navigation rows start their screens with plain intents and no extras; sharing is
        // delegated to MyUtils.
        linearCallButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ButtonsPage.class));
            }
        });
        linearcallpreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, CallPreview_setting.class));
            }
        });
        linearshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils .share(mContext);
            }
        });
        linearRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showRateUsDialog();
            }
        });
        linearprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(mContext, BRABENIA_PrivacyPolicy.class));
            }
        });

    }

    /**
     * Builds a send intent with a fixed recipient and subject, bound to a single mail app package
     * and wrapped in a chooser; if starting it throws, the catch ignores it and nothing opens.
     */
    private void sendEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@support.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from My photo lyrical");
            intent.setType("text/html");
            intent.setPackage("com.google.android.gm");
            startActivity(Intent.createChooser(intent, "Send mail"));
        } catch (Exception e) {
        }
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to density-independent width, e.g. 1080 px at density 2.75 gives 392.7,
        // truncated to 392, which the adaptive banner size is computed from.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Returns false when there is no active network or it is not connected; the rating dialog uses
     * this to decide whether to leave the app.
     */
    public static boolean isNetworkAvailable(final Activity activity) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Banner built in code by loadAdaptiveBanner; adSize keeps the adaptive size computed for it.
     */
    public AdView adView1;
    FrameLayout adContainer;
    public AdSize adSize;
    /**
     * Needs setContentView first, since it looks up the container. The size is set on the view
     * before loadAd, and the request actually loaded is the one ConsentSDK builds for this
     * activity.
     */
    private void loadAdaptiveBanner() {
        adContainer = findViewById(R.id.ad_view_container);

        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_banner_setting));
        adContainer.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        AdRequest adRequest2 = ConsentSDK.getAdRequest(this);
        adView1.loadAd(adRequest2);

    }
    /**
     * Looks up every view after setContentView, then draws the flash toggle; spUtils must already
     * exist because checkSp reads it.
     */
    private void uiDesign() {
        linearCallButtons = findViewById(R.id.linearcallbtn);
        linearcallpreview = findViewById(R.id.linearcallpreview);
        linearshare = findViewById(R.id.linearshare);
        linearRate = findViewById(R.id.linearRate);
        linearprivacy = findViewById(R.id.linearprivacy);
        volumeLayout = findViewById(R.id.layvolume);
        ivFlashCall = findViewById(R.id.iv_flash_call);
        volumeSeekBar = findViewById(R.id.seekvol);
        volumeText =  findViewById(R.id.setvolume);
        rateIcon = findViewById(R.id.iconrate);
        flashIcon = findViewById(R.id.iconflash);
        callIcon = findViewById(R.id.iconcall);
        shareIcon = findViewById(R.id.iconshare);
        privacyIcon = findViewById(R.id.iconprivacy);
        volumeIcon = findViewById(R.id.iconvol);
        buttonIcon = findViewById(R.id.iconbutton);
        btnback = findViewById(R.id.btnback);
        header = findViewById(R.id.ll_header);

        checkSp();
    }
    public  void checkSp() {
        // Chooses the on or off drawable from the saved IS_FLASH_CALL flag; called on setup and
        // after each toggle.
        ivFlashCall.setImageResource(spUtils.readBoolean(spUtils.IS_FLASH_CALL) ? R.drawable.son_toggle : R.drawable.soff_toogle);
    }
    /**
     * Needs audioManager, which onCreate assigns only when the volume row is shown. With no saved
     * level the default is 70% of the music stream maximum, e.g. 15 gives 15*70/100 = 10 in
     * integer math; the bar then spans 0 to maxVol.
     */
    void updateVolume() {
        maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int defaultVolume = (maxVol * 70 / 100);
        curVol = spUtils.read(spUtils.VOLUME, defaultVolume);
        volumeSeekBar.setMax(maxVol);
        volumeSeekBar.setProgress(curVol);

    }

    /**
     * Runs the default back handling, hands this activity to the main activity's static CallAnroid
     * helper, then finishes; the header's back arrow routes here too.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        BRABENIA_MainActivity.CallAnroid(SettingPage.this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the layout must be set before any findViewById, spUtils before uiDesign
        // because checkSp reads it, and the views before click and resize use them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.setting_page);
        spUtils = new RAKTA_SPUtils(mContext);
        loadAdaptiveBanner();
        uiDesign();
        // The volume row is only shown and initialised when IS_COLOR_SCREEN is false; otherwise
        // audioManager stays null and updateVolume is not called from here.
        if (!spUtils.read(spUtils.IS_COLOR_SCREEN, false)) {
            volumeLayout.setVisibility(View.VISIBLE);
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            updateVolume();
        } else volumeLayout.setVisibility(View.GONE);
        click();
        resize();
    }

    /**
     * Scales icons, rows, header and divider through HelperResizer; getheightandwidth is called
     * first here, as in the rating dialog, before any setSize call.
     */
    void resize(){
        HelperResizer.getheightandwidth(mContext);
        HelperResizer.setSize(rateIcon,70,70,true);
        HelperResizer.setSize(flashIcon,76,76,true);
        HelperResizer.setSize(shareIcon,70,70,true);
        HelperResizer.setSize(privacyIcon,70,70,true);
        HelperResizer.setSize(callIcon,70,70,true);
        HelperResizer.setSize(volumeIcon,76,76,true);
        HelperResizer.setSize(buttonIcon,76,76,true);
        HelperResizer.setSize(ivFlashCall,85,85,true);
        HelperResizer.setSize(btnback,70,70,true);
        HelperResizer.setSize(findViewById(R.id.ivcbtn),40,40,true);
        HelperResizer.setSize(findViewById(R.id.ivcbtn1),40,40,true);
        HelperResizer.setSize(findViewById(R.id.ivcbtn2),40,40,true);
        HelperResizer.setSize(findViewById(R.id.ivcbtn3),40,40,true);
        HelperResizer.setSize(findViewById(R.id.ivcbtn5),40,40,true);
        HelperResizer.setSize(findViewById(R.id.txt_title_setting),988,150,true);
        HelperResizer.setSize(findViewById(R.id.ll_1),988,496,true);
        HelperResizer.setSize(findViewById(R.id.ll_2),988,598,true);
        HelperResizer.setHeight(mContext,header,150);

        HelperResizer.setHeight(mContext,findViewById(R.id.vsline),4);


    }










    /**
     * Rating picked in the dialog, 0 meaning no star tapped yet; written by the star listeners and
     * read by the OK button.
     */
    int rating = 0;
    /**
     * Created during construction on the main thread, so postDelayed queues the star swap on that
     * thread's looper.
     */
    Handler handler = new Handler();
    public void showRateUsDialog() {
        // Reset so a rating from an earlier dialog is not reused by this one.
        rating = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        final Dialog dialog = new Dialog(this.mContext);
        dialog.getWindow().requestFeature(1);
        // A zero ARGB colour is fully transparent, so only the inflated layout's own backgrounds
        // show around the dialog content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_rateus);
        dialog.setCancelable(true);


        View space1=dialog.findViewById(R.id.space1);
        View space2=dialog.findViewById(R.id.space2);
        View space3=dialog.findViewById(R.id.space3);
        final LinearLayout ratingsubmit = dialog.findViewById(R.id.ll_container);
        final GifImageView gifImageView = dialog.findViewById(R.id.ratingStarsGifView);
        final ImageView btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final ImageView btn_ok = dialog.findViewById(R.id.btn_ok);
        final ImageView iv_logorate = dialog.findViewById(R.id.iv_logo);
        final LinearLayout ratingStarsLayoutCopy = dialog.findViewById(R.id.ratingStarsContainer);
        final ImageView firstStar = dialog.findViewById(R.id.img1);
        final ImageView star2 = dialog.findViewById(R.id.img2);
        final ImageView star3 = dialog.findViewById(R.id.img3);
        final ImageView star4 = dialog.findViewById(R.id.img4);
        final ImageView star5 = dialog.findViewById(R.id.img5);

        // The star images, container, buttons, logo and GIF are sized and spaced the same way as
        // the main screen, after the screen is measured.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(firstStar,120,120,true);
        HelperResizer.setSize(star2,120,120,true);
        HelperResizer.setSize(star3,120,120,true);
        HelperResizer.setSize(star4,120,120,true);
        HelperResizer.setSize(star5,120,120,true);

        HelperResizer.setSize(ratingsubmit,956,982,true);
        HelperResizer.setSize(btn_ok,368,118,true);
        HelperResizer.setSize(btn_cancel,368,118,true);
        HelperResizer.setSize(iv_logorate,636,290,true);
        HelperResizer.setSize(gifImageView,900,180,true);


        HelperResizer.setMargins(mContext,ratingsubmit,0,120,0,0);
        HelperResizer.setMargins(mContext,dialog.findViewById(R.id.edt_text1),60,0,60,0);
        HelperResizer.setHeight(mContext,space1,30);
        HelperResizer.setHeight(mContext,space2,50);
        HelperResizer.setHeight(mContext,space3,50);


        // Each star sets rating to its position and shows that many pressed stars from the left,
        // e.g. the third star presses stars 1 to 3 and clears 4 and 5.
        firstStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 1;
                firstStar.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_unpress);
                star3.setImageResource(R.drawable.star_unpress);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 2;
                firstStar.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_unpress);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 3;
                firstStar.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_unpress);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 4;
                firstStar.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_press);
                star5.setImageResource(R.drawable.star_unpress);
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rating = 5;
                firstStar.setImageResource(R.drawable.star_press);
                star2.setImageResource(R.drawable.star_press);
                star3.setImageResource(R.drawable.star_press);
                star4.setImageResource(R.drawable.star_press);
                star5.setImageResource(R.drawable.star_press);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any chosen star marks the app as rated in the ratepreffmy preferences, even when
                // the device is offline and the dialog just closes.
                if (rating != 0) {
                    SharedPreferences.Editor editor = getSharedPreferences("ratepreffmy", MODE_PRIVATE).edit();
                    editor.putBoolean("isRatedUs", true);
                    editor.apply();
                    editor.commit();
                }
                // Online with 4 or 5 stars opens the store, 1 to 3 opens the feedback mail, and 0
                // shows a toast while leaving the dialog open; offline, the dialog is dismissed
                // with no further action.
                if (isNetworkAvailable(SettingPage.this)) {
                    // High ratings go to the store page, lower ones to the feedback mail
                    if (rating >= 4) {
                        dialog.dismiss();
                        try {
                            // Tries the market scheme first; if no app handles it, the
                            // ActivityNotFoundException branch opens the web page for the same
                            // package id.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            startActivityForResult(goToMarket, 4565);
                        } catch (ActivityNotFoundException e) {
                            Uri uri2 = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                            Intent goToMarket2 = new Intent(Intent.ACTION_VIEW, uri2);
                            startActivityForResult(goToMarket2, 4565);
                        }
                    } else if (rating != 0) {
                        dialog.dismiss();
                        sendEmail();
                    } else
                        Toast.makeText(mContext, "Please Rate US then click on submit button...", Toast.LENGTH_LONG).show();
                } else dialog.dismiss();
            }
        });
        // The dialog is shown before the delayed swap is posted, so the animated GIF is what
        // appears first.
        dialog.show();
        // Swap the animated stars for the clickable ones after a delay
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        gifImageView.setVisibility(View.INVISIBLE);
                        ratingStarsLayoutCopy.setVisibility(View.VISIBLE);

                    }
                });
            }
        }, 4000);
    }

}
