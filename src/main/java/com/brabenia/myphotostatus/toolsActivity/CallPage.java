/*
 * Runs the full-screen call screen. It shows either an incoming page (a looping theme video,
 * accept and reject buttons loaded from assets, an optional blinking torch and a vibrate-only
 * ringer) or an in-call page with hold, mute, speaker, keypad, merge and swap controls. All call
 * data lives in static fields of CallService (call1, call2, isconference, callService, oldstate),
 * and three kinds of event move this page on: local broadcasts, Call.Callback instances and button
 * taps. mainCreate picks the page from isIncoming; answering, or the incoming callback seeing
 * STATE_ACTIVE, tears the incoming page down through destroyIncoming and switches to
 * setupOutgoing. onCallStateChanged maps each call state to the timer text and button states, and
 * closes the page once the service holds no calls. On pause a floating call head is shown, and
 * tapping it reopens this activity.
 */
package com.brabenia.myphotostatus.toolsActivity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Service.CallService;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.utils.Utils;
import com.brabenia.myphotostatus.vUtils.CallHead;
import com.brabenia.myphotostatus.vUtils.ColorCallUtil;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;
import com.brabenia.myphotostatus.view.RoundedImageView;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CallPage extends AppCompatActivity {
    private static final String TAG = "AAA";
    Chronometer callTimer;
    TextView numberText, nameText, numberTextOut, nameTextOut, conferenceText1, conferenceText2;
    ImageView acceptButton, rejectButton, rejectButtonOut,rejectButtonOutAlt, swapButton, holdButton, speakerButton, speakerButtonAlt, mergeButton, keypadButton, muteButtonAlt, muteButton, closeKeypadButton;
    LinearLayout incomingLayout, outgoingButtonsLayout, conferenceLayout, keypadLayout, keypadNumbersLayout;
    ScalableVideoView videoView;
    EditText keypadNumberInput;
    /**
     * Taken from the "ISINCOMING" extra in onCreate and set to false by setupOutgoing. It decides
     * the layout in mainCreate and showActiveLayout, and it is passed back as the extra when
     * startParentCallActivity reopens the page.
     */
    Boolean isIncoming = false;
    RoundedImageView photoImage, profileImageOut;
    /**
     * Phone number of call1, refreshed by mainCreate and setupOutgoing. getCallHead gives it to
     * the floating head when it first builds it.
     */
    String number = "";
    LinearLayout topLayout, topLayoutOut;
    ImageView profileImage;
    RelativeLayout outgoingLayout;
    Context ownContext = this;
    /**
     * Built lazily by getCallHead, shown as a window in onPause and removed in onResume or
     * returnToCall.
     */
    private CallHead callHead;
    private AudioManager audioManager;
    private Camera mCamera;
    private Camera.Parameters mParams;
    /**
     * Torch state that toggleFlashLight reads to alternate. turnOn sets it only after the torch
     * call succeeds, and turnOff clears it.
     */
    private boolean flashOn;
    private CameraManager camManager;
    private String cameraId;
    /**
     * The flash-blink worker. blinkThread assigns it, and destroyIncoming interrupts it and sets
     * it to null.
     */
    private Thread thread;
    /**
     * Theme video path last used by playVideo. It is static, so every instance of this page shares
     * it.
     */
    private static String PATH;
    /**
     * Proximity screen-off wake lock. It is held while audio goes to the earpiece and released
     * when the speaker is on or the page is destroyed with no calls left.
     */
    private PowerManager.WakeLock mProximityWakeLock;
    MyCallBackIncoming incomingCallback;
    MyCallBackOutgoing outgoingCallback;
    /**
     * Handles three local actions registered in onCreate. Each branch reads or clears
     * CallService's static call fields and then redraws or closes this page.
     */
    BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The incoming call was dropped elsewhere: the ringer mode is restored unless the
            // color screen setting is on, the shared call state is cleared and the page closes.
            if (intent.getAction().equalsIgnoreCase("incoming cut")) {
                if (!sp.read("IS_COLOR_SCREEN", false)) {
                    setoldstate();
                }

                CallService.call1 = null;
                CallService.call2 = null;
                CallService.isconference = false;
                finish();
            } else if (intent.getAction().equalsIgnoreCase("update call")) {
                if (CallService.call1 != null) {
                    mainCreate();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        onCallStateChanged(CallService.call1.getState(), CallService.call1);
                }
            } else if (intent.getAction().equalsIgnoreCase("update two_call")) {
                // A second call arrived. call2 is taken as the first call in the service list,
                // both numbers are shown and the page moves to the in-call layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    CallService.call2 = CallService.callService.getCalls().get(0);
                updateConferenceText();
                setupOutgoing(true);
            }
        }
    };
    private boolean stateMic = false;
    private MediaRecorder recorder;
    /**
     * Preferences wrapper, created in onCreate before mainCreate. It supplies IS_COLOR_SCREEN,
     * IS_FLASH_CALL, CALLER_BUTTONS and SELECTED_THEME_PATH.
     */
    private RAKTA_SPUtils sp;

    /**
     * Builds the flash-blink worker and stores it in thread, so destroyIncoming can interrupt the
     * same instance that the loop below checks.
     */
    private Thread blinkThread() {
        return thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Runs on this worker thread. On API M and below it opens the legacy camera,
                    // which turnOn needs; on newer APIs it fills camManager and cameraId.
                    initializeCamera();
                    // The torch flips every 300 ms, so one on/off cycle takes 600 ms. The loop
                    // ends when the activity is finishing or this thread is interrupted, and then
                    // the torch is switched off.
                    // The thread's own flag is read: destroyIncoming sets the field to null.
                    while (!CallPage.this.isFinishing() && !isInterrupted()) {
                        toggleFlashLight();
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    turnOff();

                    // The legacy camera is released only after turnOff, because turnOff returns
                    // early when mCamera is null and would leave the torch on.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && mCamera != null) {
                        mCamera.stopPreview();
                        mCamera.release();
                        mCamera = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Sets the two incoming buttons. Both restore the ringer mode unless the color screen setting
     * is on, and both end in destroyIncoming, so the video, the blink thread and the torch stop
     * whichever button is tapped.
     */
    private void clickIncoming() {
        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!sp.read("IS_COLOR_SCREEN", false)) {
                    setoldstate();
                }

                if (CallService.call1 != null)
                    CallService.call1.reject(false, null);
                destroyIncoming();
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sp.read("IS_COLOR_SCREEN", false)) {
                    setoldstate();
                }

                if (CallService.call1 != null) {
                    // The in-call layout is built before answering, so the timer and buttons exist
                    // when the state callbacks start arriving.
                    setupOutgoing(false);
                    CallService.call1.answer(0);

                    long base = getBaseTime();
                    // A negative base falls back to the current uptime, so the timer starts at
                    // 00:00. For example, a connect time of 0 gives an offset equal to the whole
                    // wall clock, which is larger than elapsedRealtime.
                    if (base < 0) {
                        base = SystemClock.elapsedRealtime();
                    }
                    Log.e(TAG, "time : " + base);
                    callTimer.setBase(base);
                    callTimer.start();
                }

                destroyIncoming();
            }
        });
    }

    /**
     * Binds every in-call button. setupOutgoing runs this on each pass, so the listeners are
     * replaced rather than added.
     */
    private void clickrunning() {
        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swapping is refused during a conference, and also unless both call1 and call2
                // are set.
                if (CallService.isconference) {
                    MyUtils.Toast(ownContext, "Can't Swap");
                } else if (CallService.call1 != null && CallService.call2 != null) {
                    // The service swap runs first, then call2 is held and the chosen call1 taken off
                    // hold, so only one call stays active. After that the callbacks and labels are
                    // refreshed for the new call1.
                    CallService.callService.swap();
                    CallService.call2.hold();
                    CallService.call1.unhold();
                    manageStateOutgoing();
                    onCallStateChanged(CallService.call1.getState(), CallService.call1);
                    updateConferenceText();
                } else {
                    MyUtils.Toast(ownContext, "Can't Swap");
                }
            }
        });
        mergeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Merging needs exactly two calls in the service. isconference is set before the
                // conference calls, so swap is blocked and outgoingReject later hangs up every
                // call.
                if (CallService.callService.getCalls().size() == 2) {
                    String call1Number = ColorCallUtil.getNumber(CallService.call1);
                    String call2Number = ColorCallUtil.getNumber(CallService.call2);
                    Log.e("stateCall1", "number 1 : " + CallService.call1.getState() + " number 2 : " + CallService.call2.getState());

                    CallService.isconference = true;
                    CallService.call2.conference(CallService.call1);
                    Log.e("stateCall2", "number 1 : " + CallService.call1.getState() + " number 2 : " + CallService.call2.getState());
                    CallService.call2.mergeConference();
                    Log.e("stateCall3", "number 1 : " + CallService.call1.getState() + " number 2 : " + CallService.call2.getState());

                    nameTextOut.setText("Conference Call");
                    numberTextOut.setText("");
                    Log.e(TAG, "onClick: ");

                } else {
                    MyUtils.Toast(ownContext, "Can't Merge");
                }

            }
        });
        rejectButtonOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outgoingReject();
            }
        });
        rejectButtonOutAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outgoingReject();
            }
        });
        holdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap is ignored unless MyConstant.getInstance().clicked() returns true; the
                // mute and speaker handlers use the same gate.
                if (!MyConstant.getInstance().clicked()) {
                    return;
                }
                if (CallService.call1 == null) {
                    return;
                }
                // The hold state is read from call1 itself, not from the button, and the button's
                // selected flag then mirrors the new state.
                if (CallService.call1.getState() == Call.STATE_HOLDING) {
                    CallService.call1.unhold();
                    Log.e(TAG, "on unhold");
                    holdButton.setSelected(false);
                } else {
                    CallService.call1.hold();
                    Log.e(TAG, "on hold");
                    holdButton.setSelected(true);
                }

            }
        });
        // Both mute buttons run the same toggle and keep each other's selected state in step. The
        // service's current audio state decides whether the tap mutes or unmutes.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyConstant.getInstance().clicked() && CallService.callService != null) {
                    String msg;
                    if (CallService.callService.getCallAudioState().isMuted()) {
                        CallService.callService.setMuted(false);
                        muteButton.setSelected(false);
                        muteButtonAlt.setSelected(false);
                        msg = "unmute";
                    } else {
                        CallService.callService.setMuted(true);
                        muteButton.setSelected(true);
                        muteButtonAlt.setSelected(true);
                        msg = "mute";
                    }
                    Log.e(TAG, msg);
                }
            }
        });
        muteButtonAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyConstant.getInstance().clicked() && CallService.callService != null) {
                    String msg;
                    if (CallService.callService.getCallAudioState().isMuted()) {
                        CallService.callService.setMuted(false);
                        muteButton.setSelected(false);
                        muteButtonAlt.setSelected(false);
                        msg = "unmute";
                    } else {
                        CallService.callService.setMuted(true);
                        muteButton.setSelected(true);
                        muteButtonAlt.setSelected(true);
                        msg = "mute";
                    }
                    Log.e(TAG, msg);
                }
            }
        });
        // Going to the speaker releases the proximity lock so the screen stays on; going back to
        // earpiece or wired audio acquires it again. Both speaker buttons are kept in step.
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyConstant.getInstance().clicked()) {
                    return;

                }
                if (CallService.callService != null && CallService.callService.getCallAudioState() != null) {
                    if (CallService.callService.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER) {
                        CallService.callService.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                        speakerButton.setSelected(false);
                        speakerButtonAlt.setSelected(false);
                        startProximitySensor();
                        return;
                    }
                    CallService.callService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    speakerButton.setSelected(true);
                    speakerButtonAlt.setSelected(true);
                    removeProximitySensor();
                }
            }
        });
        speakerButtonAlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyConstant.getInstance().clicked()) {
                    return;
                }
                if (CallService.callService != null && CallService.callService.getCallAudioState() != null) {
                    if (CallService.callService.getCallAudioState().getRoute() == CallAudioState.ROUTE_SPEAKER) {
                        CallService.callService.setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
                        speakerButton.setSelected(false);
                        speakerButtonAlt.setSelected(false);
                        startProximitySensor();
                        return;
                    }
                    CallService.callService.setAudioRoute(CallAudioState.ROUTE_SPEAKER);
                    speakerButton.setSelected(true);
                    speakerButtonAlt.setSelected(true);
                    removeProximitySensor();
                }

            }
        });
        // The keypad takes the place of the caller info and the call buttons. onBackPressed puts
        // them back.
        keypadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLayoutOut.setVisibility(View.GONE);
                keypadLayout.setVisibility(View.VISIBLE);
                outgoingButtonsLayout.setVisibility(View.GONE);
            }
        });
        closeKeypadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through onBackPressed, which is the one place that restores the
                // hidden views.
                onBackPressed();
            }
        });
    }

    /**
     * Stops everything the incoming page started: the ringer mode is restored unless the color
     * screen setting is on, the video is reset, the blink thread is interrupted and the torch is
     * switched off at once, without waiting for the thread to exit.
     */
    private void destroyIncoming() {
        if (!sp.read("IS_COLOR_SCREEN", false)) {
            setoldstate();
        }
        if (videoView != null) {
            videoView.reset();
        }
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            thread = null;
        }
        turnOff();
    }

    /**
     * Binds the incoming views. This must run before resize, clickIncoming and the label updates
     * in mainCreate, which all use these fields.
     */
    private void init() {
        topLayout = findViewById(R.id.linear_top);
        profileImage = findViewById(R.id.iv_profile);
        photoImage = findViewById(R.id.iv_photo);
        numberText = findViewById(R.id.tv_number);
        nameText = findViewById(R.id.tv_name);
        acceptButton = findViewById(R.id.iv_accept);
        rejectButton = findViewById(R.id.iv_reject);
        videoView = findViewById(R.id.videoview);
    }

    /**
     * Binds the in-call views and opens with the keypad hidden. The number field cannot take focus
     * or clicks, so digits reach it only through onClickKeypadNumber.
     */
    private void initOutgoing() {
        profileImageOut = findViewById(R.id.iv_profile_out);
        topLayoutOut = findViewById(R.id.linear_top_out);
        rejectButtonOut = findViewById(R.id.iv_reject_out);
        rejectButtonOutAlt = findViewById(R.id.iv_reject_out1);
        numberTextOut = findViewById(R.id.tv_number_out);
        nameTextOut = findViewById(R.id.tv_name_out);
        muteButton = findViewById(R.id.btnmute);
        muteButtonAlt = findViewById(R.id.btnmute1);
        conferenceLayout = findViewById(R.id.layconference);
        conferenceText1 = findViewById(R.id.setconf1);
        conferenceText2 = findViewById(R.id.setconf2);
        mergeButton = findViewById(R.id.btnmerge);
        swapButton = findViewById(R.id.btnswap);
        holdButton = findViewById(R.id.btnhold);
        speakerButton = findViewById(R.id.btnspeaker);
        speakerButtonAlt = findViewById(R.id.btnspeaker1);
        keypadButton = findViewById(R.id.btnkeypad);
        keypadLayout = findViewById(R.id.laykeypad);
        keypadNumbersLayout = findViewById(R.id.launumbers);
        closeKeypadButton = findViewById(R.id.btnclosekeyboard);
        keypadNumberInput = findViewById(R.id.setkeynumber);
        keypadNumberInput.setFocusable(false);
        keypadNumberInput.setClickable(false);
        outgoingButtonsLayout = findViewById(R.id.layoutgoingbuttons);

        keypadLayout.setVisibility(View.GONE);
        outgoingButtonsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * On API M and below the legacy camera is opened once and previewed with no surface so its
     * torch can be set. On newer APIs the first id from CameraManager is taken, and cameraId stays
     * null if that lookup throws.
     */
    private void initializeCamera() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (mCamera == null) {
                mCamera = Camera.open();
                try {
                    mCamera.setPreviewDisplay(null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mCamera.startPreview();
            }
        } else {
            camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            cameraId = null;
            try {
                cameraId = camManager.getCameraIdList()[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads call1's number, then builds either the incoming page (ringer, flash, views, callback,
     * assets, animation) or the in-call page, and finally shows the matching layout. call1 must be
     * set when this runs.
     */
    private void mainCreate() {
        number = ColorCallUtil.getNumber(CallService.call1);
        if (isIncoming) {
            try {
                // switch the ringer to vibrate while the color call screen is disabled,
                // unless the ringer was already silent or vibrating
                if (!sp.read("IS_COLOR_SCREEN", false)) {
                    if (CallService.oldstate != AudioManager.RINGER_MODE_SILENT && CallService.oldstate != AudioManager.RINGER_MODE_VIBRATE) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    }
                }
            } catch (Exception e) {

            }

            //flash blink
            if (sp.readBoolean("IS_FLASH_CALL")) {
                // The blink thread is started only when the IS_FLASH_CALL setting is true.
                thread = blinkThread();
                thread.start();
            }

            // The callback must exist before manageStateIncoming registers it on call1.
            incomingCallback = new MyCallBackIncoming();
            init();
            resize();
            clickIncoming();
            manageStateIncoming();
            numberText.setText(number);
            updateContactName(number, nameText);
            updateContactPhoto(number, photoImage);

            // The button set is a folder named after CALLER_BUTTONS padded to two digits; for
            // example, 3 gives "call_button/03". Its first listed file is the accept icon and its
            // second the reject icon, so the folder needs at least two entries.
            ArrayList<String> fileList = MyUtils.listOfFiles(this, "call_button/" + String.format("%02d", sp.read("CALLER_BUTTONS", 0)));
            String acceptPath = fileList.get(0);
            String rejectPath = fileList.get(1);
            // The prefix turns the asset paths into URIs that Glide can load.
            acceptPath = "file:///android_asset/" + acceptPath;
            rejectPath = "file:///android_asset/" + rejectPath;

            Glide.with(ownContext).load(acceptPath).into(acceptButton);
            Glide.with(ownContext).load(rejectPath).into(rejectButton);

            Animation animFadeIn = AnimationUtils.loadAnimation(ownContext, R.anim.icon_anim);
            rejectButton.startAnimation(animFadeIn);
            acceptButton.startAnimation(animFadeIn);
        } else {
            outgoingCallback = new MyCallBackOutgoing();
            setupOutgoing(false);
        }
        // For the incoming page this also starts the theme video.
        showActiveLayout();

    }

    /**
     * Makes the incoming callback the only one of this page's callbacks on call1, so its
     * STATE_ACTIVE branch is what switches the layout.
     */
    private void manageStateIncoming() {
        if (outgoingCallback != null)
            CallService.call1.unregisterCallback(outgoingCallback);
        CallService.call1.registerCallback(incomingCallback);
    }

    private void manageStateOutgoing() {
        // A page that opened on the incoming layout has no outgoing callback until it is needed here.
        if (outgoingCallback == null)
            outgoingCallback = new MyCallBackOutgoing();
        // Once the in-call page takes over, the incoming callback must stop reacting, or it would
        // tear the page down again on the next state change.
        if (incomingCallback != null)
            CallService.call1.unregisterCallback(incomingCallback);

        Log.e(TAG, "manageStateOutgoing: numebr : " + ColorCallUtil.getNumber(CallService.call1));

        // The callback is taken off call2 so that, after a swap, only the call now in call1 drives
        // the timer and buttons.
        if (CallService.call2 != null) {
            if (outgoingCallback != null) {
                CallService.call2.unregisterCallback(outgoingCallback);
            }
        }


        // The callback is removed before it is added again, so repeated passes from swap and
        // setupOutgoing reattach it to the current call1.
        if (CallService.call1 != null) {
            if (outgoingCallback != null) {
                CallService.call1.unregisterCallback(outgoingCallback);
            }
            CallService.call1.registerCallback(outgoingCallback);
        }

    }

    /**
     * Ends calls according to how many the service holds. With two or more and no conference, only
     * call1 is hung up and the page stays. In a conference, every call is hung up and the page
     * closes at once. With one call, call1 is hung up and the page waits for STATE_DISCONNECTED to
     * close. With none, the shared state is cleared and the page closes.
     */
    private void outgoingReject() {
        List<Call> callList = CallService.callService.getCalls();

        if (callList.size() >= 2) {
            if (!CallService.isconference) {
                if (CallService.call1 != null) {

                    CallService.call1.disconnect();
                }
                return;
            } else {
                for (Call c : callList) {
                    c.disconnect();
                }
            }
        } else if (callList.size() != 0) {
            if (CallService.call1 != null) {
                CallService.call1.disconnect();
            }
            return;
        }
        CallService.call1 = null;
        CallService.call2 = null;
        CallService.isconference = false;
        finish();
    }

    /**
     * Plays the chosen theme video, or the default one, which is then saved as the chosen path.
     * The video loops, is stretched to fill the view and starts once async preparation ends; a
     * playback error calls this method again with the same path.
     */
    private void playVideo() {
        PATH = sp.readString("SELECTED_THEME_PATH");
        if (PATH == null || PATH.isEmpty()) {
            Log.e("AAA", "playVideo: path null");
            PATH = Utils.DEFAULT_VIDEO(ownContext);
            sp.save("SELECTED_THEME_PATH", PATH.toString());
        }
        Log.e("AAA", "playVideo: video : " + PATH);
        Uri videoURI = Uri.parse(PATH);
        try {
            videoView.setDataSource(CallPage.this, videoURI);
            videoView.setScalableType(ScalableType.FIT_XY);
            videoView.setLooping(true);
            videoView.prepareAsync(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.start();
                }
            });
        } catch (IOException e) {
            Log.e("AAA", "playVideo: error " + e.getMessage());
        }
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.e("AAA", "Error : " + what + " : " + extra);
                playVideo();
                return true;
            }
        });
    }

    /**
     * Takes both of this page's callbacks off call1 and call2. Any exception, such as one from a
     * null call1, is ignored.
     */
    private void removeAllCallBack() {
        try {
            if (outgoingCallback != null) {
                CallService.call1.unregisterCallback(outgoingCallback);

                if (CallService.call2 != null)
                    CallService.call2.unregisterCallback(outgoingCallback);
            }
            if (incomingCallback != null) {
                CallService.call1.unregisterCallback(incomingCallback);
                if (CallService.call2 != null)
                    CallService.call2.unregisterCallback(incomingCallback);
            }
        } catch (Exception e) {

        }


    }

    /**
     * Passes sizes in the units MyUtils.setsize expects. The profile frame gets 320 while the
     * photo inside it gets 300.
     */
    private void resize() {
        MyUtils.setsize(ownContext, profileImage, 300 + 20, true);
        MyUtils.setsize(ownContext, photoImage, 300, true);

        MyUtils.setsize(ownContext, acceptButton, 190, true);
        MyUtils.setsize(ownContext, rejectButton, 190, true);

        MyUtils.setsize(ownContext, topLayout, 1080, 364, true);
    }

    /**
     * Sizes the in-call controls and the keypad. The twelve keypad keys share one size of 120.
     */
    private void resizeOutgoing() {
        MyUtils.setsize(ownContext, profileImageOut, 300, true);
        MyUtils.setsize(ownContext, holdButton, 276, 246, true);
        MyUtils.setsize(ownContext, muteButton, 276, 246, true);
        MyUtils.setsize(ownContext, muteButtonAlt, 90, 90, true);
        MyUtils.setsize(ownContext, speakerButton, 276, 246, true);
        MyUtils.setsize(ownContext, speakerButtonAlt, 90, 90, true);
        MyUtils.setsize(ownContext, keypadButton, 276, 246, true);
        MyUtils.setsize(ownContext, mergeButton, 276, 246, true);
        MyUtils.setsize(ownContext, swapButton, 276, 246, true);


        MyUtils.setsize(ownContext, rejectButtonOut, 190, true);
        MyUtils.setsize(ownContext, rejectButtonOutAlt, 190, true);
        // Uses the local setmargin below, which scales the horizontal margins by width and the
        // vertical ones by height.
        setmargin(ownContext, rejectButtonOut, 0, 100, 0, 90);
        setmargin(ownContext, findViewById(R.id.ll_bootom), 0, 0, 0, 100);

        MyUtils.setsize(ownContext, outgoingButtonsLayout, 976, 1000);
        MyUtils.setsize(ownContext, keypadNumbersLayout, 976, 1473);
        MyUtils.setsize(ownContext, closeKeypadButton, 90, 90, true);
        MyUtils.setsize(ownContext, findViewById(R.id.view_line), 830, 4, true);
        MyUtils.setmargin(ownContext, topLayoutOut, 0, 200, 0, 0);
        TextView num0 = findViewById(R.id.num0);
        TextView num1 = findViewById(R.id.num1);
        TextView num2 = findViewById(R.id.num2);
        TextView num3 = findViewById(R.id.num3);
        TextView num4 = findViewById(R.id.num4);
        TextView num5 = findViewById(R.id.num5);
        TextView num6 = findViewById(R.id.num6);
        TextView num7 = findViewById(R.id.num7);
        TextView num8 = findViewById(R.id.num8);
        TextView num9 = findViewById(R.id.num9);
        TextView num_star = findViewById(R.id.numstar);
        TextView num_hash = findViewById(R.id.numhash);
        MyUtils.setsize(ownContext, num0, 120, true);
        MyUtils.setsize(ownContext, num1, 120, true);
        MyUtils.setsize(ownContext, num2, 120, true);
        MyUtils.setsize(ownContext, num3, 120, true);
        MyUtils.setsize(ownContext, num4, 120, true);
        MyUtils.setsize(ownContext, num5, 120, true);
        MyUtils.setsize(ownContext, num6, 120, true);
        MyUtils.setsize(ownContext, num7, 120, true);
        MyUtils.setsize(ownContext, num8, 120, true);
        MyUtils.setsize(ownContext, num9, 120, true);
        MyUtils.setsize(ownContext, num_star, 120, true);
        MyUtils.setsize(ownContext, num_hash, 120, true);

    }

    /**
     * Removes the floating head and reopens this page. Errors from the cleanup are ignored so the
     * page still comes back.
     */
    private void returnToCall() {
        try {
            destroyCallHead(true);
            if (callHead != null) {
                callHead.cleanUp();
            }
        } catch (Exception e) {

        }
        startParentCallActivity(this, false);
    }

    /**
     * Scales the margins through MyUtils.getWidth and MyUtils.getHeight and writes them into the
     * view's existing params. The params must be MarginLayoutParams, or the cast throws.
     */
    public static void setmargin(Context context, View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(MyUtils.getWidth(context, left), MyUtils.getHeight(context, top), MyUtils.getWidth(context, right), MyUtils.getHeight(context, bottom));
    }

    /**
     * Restores the ringer mode saved in CallService.oldstate, undoing the vibrate switch made in
     * mainCreate.
     */
    private void setoldstate() {
        audioManager.setRingerMode(CallService.oldstate);
        Log.e(TAG, "Set Old Ring Mode  : " + CallService.oldstate);
    }

    /**
     * Lists both numbers in the conference area and shows call1's name and number in the header.
     * Unlike updateContactName, the contact lookup here runs on the calling thread.
     */
    private void updateConferenceText() {
        String number1 = ColorCallUtil.getNumber(CallService.call1);
        String number2 = ColorCallUtil.getNumber(CallService.call2);

        conferenceText1.setText(number1);
        conferenceText2.setText(number2);

        String name = ColorCallUtil.getContactName(ownContext, number1);
        nameTextOut.setText(name);
        numberTextOut.setText(number1);
    }

    /**
     * Looks up the contact name on a background thread and posts the text back to the UI thread.
     */
    private void updateContactName(String number, TextView textView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = ColorCallUtil.getContactName(ownContext, number);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(name);
                    }
                });
            }
        }).start();
    }

    /**
     * The photo view is made visible and filled only when a contact photo is found; otherwise it
     * is left as it was.
     */
    private void updateContactPhoto(String number, ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap image = ColorCallUtil.getContactPhoto(ownContext, number);
                if (image != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(image);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * With threaded set, the head window is closed on a new thread; otherwise it is closed on the
     * caller's thread. Either way nothing happens while the activity is finishing.
     */
    public void destroyCallHead(boolean threaded) {
        if (threaded && callHead != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (callHead != null && !isFinishing()) {
                        callHead.finishWindow();
                    }
                }
            }).start();
        } else if (callHead != null && !isFinishing()) {
            callHead.finishWindow();
        }
    }

    /**
     * Turns call1's connect time into a Chronometer base by subtracting the time already spent
     * connected from the current uptime. Example: wall clock 1,000,000 ms and connect time 940,000
     * give 60,000; an uptime of 500,000 then gives a base of 440,000, so the timer shows 01:00. It
     * returns 0 below API M or when call1 or its details are missing.
     */
    public long getBaseTime() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            long elapsedTime = 0;
            if (CallService.call1 != null && CallService.call1.getDetails() != null) {
                elapsedTime = System.currentTimeMillis() - CallService.call1.getDetails().getConnectTimeMillis();
                elapsedTime = (SystemClock.elapsedRealtime() - elapsedTime);
            }
            return elapsedTime;
        }
        return 0;
    }

    /**
     * Builds the floating head once for the current number. A tap always runs returnToCall on the
     * main thread, posting it there when the tap arrives on another thread.
     */
    public CallHead getCallHead() {
        if (callHead == null) {
            callHead = new CallHead(ownContext, number);
            callHead.setTapListener(new CallHead.OnTapListener() {
                @Override
                public void onReturnToCall() {
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        returnToCall();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                returnToCall();
                            }
                        });
                    }
                }
            });
        }

        return callHead;
    }

    /**
     * The tone is stopped straight after it starts, so each press sends one short DTMF digit, and
     * only when call1 exists.
     */
    public void keypad(char num) {
        if (CallService.call1 != null) {
            CallService.call1.playDtmfTone(num);
            CallService.call1.stopDtmfTone();
        }
    }

    void showActiveLayout() {
        if (isIncoming) {
            incomingLayout.setVisibility(View.VISIBLE);
            outgoingLayout.setVisibility(View.GONE);
            playVideo();
        } else {
            outgoingLayout.setVisibility(View.VISIBLE);
            incomingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only closes the keypad. super is not called, so Back never leaves the call screen.
     */
    @Override
    public void onBackPressed() {
        if (keypadLayout != null && keypadLayout.getVisibility() == View.VISIBLE) {
            keypadLayout.setVisibility(View.GONE);
            topLayoutOut.setVisibility(View.VISIBLE);
            outgoingButtonsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the tapped key's tag to the shown digits, keeps the cursor at the end and sends the
     * tag's last character as a tone; for example, tag "5" sends '5'. The view must carry a tag.
     */
    public void onClickKeypadNumber(View view) {
        String numberTag = view.getTag().toString();
        String numberText = keypadNumberInput.getText().toString() + numberTag;
        keypadNumberInput.setText(numberText);
        keypadNumberInput.setSelection(numberText.length());
        keypad(numberTag.charAt(numberTag.length() - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window may draw past the screen's decor limits and is held in portrait.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        try {
            // On API O_MR1 and above the activity methods are used; the window flags below are
            // added on every API level as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
            }

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {

        }

        setContentView(R.layout.call_page);

        // sp, the receiver, audioManager, both layouts and the timer must all be ready before
        // mainCreate, which uses each of them.
        sp = new RAKTA_SPUtils(ownContext);
        IntentFilter filter = new IntentFilter();

        filter.addAction("incoming cut");
        filter.addAction("update call");
        filter.addAction("update two_call");

        ContextCompat.registerReceiver(this, callStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        isIncoming = getIntent().getBooleanExtra("ISINCOMING", false);
        audioManager = (AudioManager) ownContext.getSystemService(AUDIO_SERVICE);
        outgoingLayout = findViewById(R.id.layoutgoing);
        incomingLayout = findViewById(R.id.layincomming);
        callTimer = findViewById(R.id.tv_timer_out);
        mainCreate();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs only when neither call slot is set: the proximity lock is released, the
        // head window is closed and the receiver is unregistered.
        if (CallService.call1 == null && CallService.call2 == null) {

            removeProximitySensor();
            if (callHead != null && CallService.call1 == null && CallService.call2 == null) {
                callHead.finishWindow();
            }
            if (callStateReceiver != null) {
                unregisterReceiver(callStateReceiver);
            }
        }
        // CallService.callService must be set here; the waiting cleanup runs only when the service
        // holds no calls.
        if (CallService.callService.getCalls().size() == 0) {
            ColorCallUtil.cleanUpWaiting();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the page without finishing it, for example by going home, shows the floating
        // head so the call can be reached again.
        if (!isFinishing()) {
            showCallHead(ownContext);
            Log.e(TAG, "Onpause");
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "Onresume");
        // Coming back to the page removes the floating head.
        destroyCallHead(true);

    }

    /**
     * Switches to the in-call page. initOutgoing must run before resizeOutgoing and clickrunning,
     * which use the fields it binds. The callback and label steps run only when call1 exists.
     */
    void setupOutgoing(boolean isNew) {

        startProximitySensor();
        isIncoming = false;
        showActiveLayout();
        initOutgoing();
        resizeOutgoing();
        clickrunning();

        if (CallService.call1 == null) {
            return;
        }

        onCallStateChanged(CallService.call1.getState(), CallService.call1);
        manageStateOutgoing();
        number = ColorCallUtil.getNumber(CallService.call1);
        numberTextOut.setText(number);
        updateContactName(number, nameTextOut);
        updateContactPhoto(number, profileImageOut);
    }

    void onCallStateChanged(int state, Call call) {
        // The timer is stopped first. Only STATE_ACTIVE starts it again; other states replace its
        // text, and states not listed here, such as holding, leave it stopped and the buttons
        // unchanged.
        callTimer.stop();
        switch (state) {
            case Call.STATE_ACTIVE:
                long base = getBaseTime();
                callTimer.setBase(base);
                Log.e(TAG, "time : " + base);
                callTimer.start();
                // falls through to enable the call buttons
            case Call.STATE_RINGING:
                holdButton.setEnabled(true);
                keypadButton.setEnabled(true);
                muteButton.setEnabled(true);
                muteButtonAlt.setEnabled(true);
                holdButton.setSelected(false);
                break;

            // The page closes only when the service holds no calls; if another call remains, the
            // page stays and shows the disconnected text.
            case Call.STATE_DISCONNECTED:
                callTimer.setText(R.string.state_disconnected);
                callTimer.stop();
                if (CallService.callService.getCalls().size() == 0) {
                    CallService.call1 = null;
                    CallService.call2 = null;
                    CallService.isconference = false;
                    finish();
                }
                break;

            // While dialing or connecting, hold and mute are disabled but the keypad stays
            // enabled.
            case Call.STATE_DIALING:
                holdButton.setEnabled(false);
                keypadButton.setEnabled(true);
                muteButton.setEnabled(false);
                muteButtonAlt.setEnabled(false);
                callTimer.setText(R.string.state_dialing);
                break;
            case Call.STATE_CONNECTING:
                holdButton.setEnabled(false);
                keypadButton.setEnabled(true);
                muteButton.setEnabled(false);
                muteButtonAlt.setEnabled(false);
                callTimer.setText(R.string.state_connecting);
                break;
        }
    }

    /**
     * Passes call state changes to onCallStateChanged, but only while the service holds at most
     * two calls.
     */
    class MyCallBackOutgoing extends Call.Callback {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            if (CallService.callService.getCalls().size() <= 2) {
                Log.e(TAG, "outgoing onStateChanged: " + ColorCallUtil.getNumber(call) + " State : " + state);
                onCallStateChanged(state, call);
            }

        }
    }

    /**
     * Watches call1 while the incoming page is shown. A disconnect closes the page; becoming
     * active starts the timer, tears down the incoming page and switches to the in-call layout.
     */
    class MyCallBackIncoming extends Call.Callback {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);
            if (state == Call.STATE_DISCONNECTED) {
                finish();
            } else if (state == Call.STATE_ACTIVE) {
                long base = getBaseTime();
                Log.e(TAG, "time : " + base);
                callTimer.setBase(base);
                callTimer.start();
                destroyIncoming();
                setupOutgoing(false);
            }
        }
    }

    /**
     * Releases the lock if it is held and clears the field, so startProximitySensor creates a new
     * one next time. Any exception is ignored.
     */
    public void removeProximitySensor() {
        try {
            if (mProximityWakeLock != null) {
                if (mProximityWakeLock.isHeld())
                    mProximityWakeLock.release();
                mProximityWakeLock = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The Runnable's run is called directly, so setAsWindow runs on the calling thread. Nothing
     * happens while the activity is finishing.
     */
    public void showCallHead(final Context context) {
        if (!isFinishing()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getCallHead().setAsWindow();
                }
            }).run();
        }
    }

    public void startParentCallActivity(Context context, boolean noAnimation) {
        // A PendingIntent without extras is tried first; the extra-carrying intent is built only
        // when that result is null. If sending fails with CanceledException, the activity is
        // started directly with the extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, CallPage.class), PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingIntent == null) {
            Intent parentActivityIntent = new Intent(context, CallPage.class);
            parentActivityIntent.putExtra("ISINCOMING", isIncoming);
            if (noAnimation) {
                parentActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            }

            pendingIntent = PendingIntent.getActivity(context, 0, parentActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            context.startActivity(new Intent(context, CallPage.class).putExtra("ISINCOMING", isIncoming));
        }

    }

    /**
     * Creates the wake lock once and acquires it only if it is not already held. Any failure,
     * including a missing PowerManager, is caught and logged.
     */
    public void startProximitySensor() {
        try {
            PowerManager powerManager = (PowerManager) ownContext.getSystemService(Context.POWER_SERVICE);
            if (mProximityWakeLock == null) {
                if (powerManager != null) {
                    mProximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "color:Salut_ddd");
                }
            }

            if (!mProximityWakeLock.isHeld())
                mProximityWakeLock.acquire();
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
    }

    /**
     * Alternates the torch based on flashOn; the blink thread calls this every 300 ms.
     */
    public void toggleFlashLight() {
        try {
            if (!flashOn) {
                turnOn();
            } else {
                turnOff();
            }
        } catch (Exception e) {
            Log.e("flashing", "" + e.toString());
        }
    }

    /**
     * On API M and below this needs both an open camera and params, which exist only after turnOn
     * has run, and it writes only when torch mode is on. On newer APIs it needs camManager and
     * uses the cameraId set earlier. Both paths clear flashOn.
     */
    public void turnOff() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (mCamera == null) {
                return;
            }
            if (mParams == null) {
                return;
            }
            if (mCamera != null) {
                mParams = mCamera.getParameters();
                if (mParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    // Turn off the flash
                    mParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(mParams);
                }
            }
            flashOn = false;
        } else {
            try {
                if (camManager == null)
                    return;
                try {
                    camManager.setTorchMode(cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                flashOn = false;
            } catch (Exception e) {
                Log.e("AAA", "flash off error   " + e.toString());
            }
        }
    }

    /**
     * On API M and below this needs the camera opened by initializeCamera. On newer APIs it reads
     * the first camera id again on each call before turning the torch on.
     */
    public void turnOn() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (mCamera != null) {
                mParams = mCamera.getParameters();
                // Turn on the flash
                mParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(mParams);
                flashOn = true;
            }
        } else {
            try {
                cameraId = camManager.getCameraIdList()[0];
                camManager.setTorchMode(cameraId, true);
                flashOn = true;
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AAA", " falsh error on" + e.toString());
            }
        }
    }
}
