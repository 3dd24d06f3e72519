/*
 * Tracks telecom calls for the app in two static slots: call1 for the main call and call2 for a
 * second or waiting call, plus a static reference to the service itself. onCallAdded rejects
 * ringing calls whose number is in the stored "block" list. Otherwise it fills call1 and opens
 * CallPage, or it fills call2 and either shows a waiting popup or swaps the slots for an outgoing
 * second call. onCallRemoved promotes call2 when the main call ends. The waiting-window callbacks
 * onCall_Accept and onCall_Decline act on call2. Open screens are refreshed through the broadcasts
 * "update call", "update two_call" and "incoming cut".
 */
package com.brabenia.myphotostatus.Service;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.View;

import com.brabenia.myphotostatus.Utility.MyUtils;
import com.brabenia.myphotostatus.toolsActivity.CallPage;
import com.brabenia.myphotostatus.vUtils.CallWaitingWindow;
import com.brabenia.myphotostatus.vUtils.ColorCallUtil;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CallService extends InCallService implements CallWaitingWindow.onWaitingListner {

    private static final String TAG = "AAA";
    public static CallService callService;
    public static Call call1, call2, call3;
    public static int oldstate = 2;
    public static Boolean isconference = false;
    String callerNumber = "";
    AudioManager audioManager;
    RAKTA_SPUtils preferences;
    private Context cn = this;

    private void dismissCall() {
        sendBroadcast(new Intent("incoming cut"));
    }

    private void showEndDialog(Call call) {
    }

    private void twoCallDisplay() {
        startParentCallActivity(cn, false);
        // CallPage is opened as a non-incoming call, and the broadcast then lets an already open
        // screen redraw itself for two calls.
        sendBroadcast(new Intent("update two_call"));
    }

    @Override
    public void onCallAdded(Call call) {
        // The static instance is refreshed on every added call.
        callService = this;
        // Only ringing calls are checked against the block list, and the number is compared
        // case-insensitively with each entry. The first match rejects the call without a message
        // and returns before super.onCallAdded, so neither slot changes.
        if (call.getState() == Call.STATE_RINGING) {
            ArrayList<String> blocklist = MyUtils.getArrayList(cn, "block");
            String number = ColorCallUtil.getNumber(call);
            Boolean isBlock = false;
            for (int i = 0; i < blocklist.size(); i++) {
                if (number.equalsIgnoreCase(blocklist.get(i))) {
                    call.reject(false, null);
                    isBlock = true;
                    break;
                }
            }
            if (isBlock)
                return;
        }
        super.onCallAdded(call);
        audioManager = (AudioManager) cn.getSystemService(Context.AUDIO_SERVICE);
        callerNumber = ColorCallUtil.getNumber(call);
        // The first call takes call1. A ringing call opens the incoming page after the current
        // ringer mode is saved; any other state opens the ongoing page.
        if (call1 == null) {
            call1 = call;


            if (call.getState() == Call.STATE_RINGING) {
                oldstate = audioManager.getRingerMode();
                Boolean isColorScreen = preferences.read("IS_COLOR_SCREEN", false);
                Log.e(TAG, "is color : " + isColorScreen);
                if (isColorScreen) {
                    showIncomingCallPage();
                } else {
                    showIncomingCallPage();
                }
            } else {
                showOngoingCallPage();
            }
        } else if (call1 != null && call2 == null) {
            if (call.getState() == Call.STATE_RINGING) {
                call2 = call;
                ColorCallUtil.showWaitingPop(cn, call);
            } else if (call.getState() == Call.STATE_CONNECTING) {
                MyUtils.Toast(cn, "Conference Call Manage");
                call2 = call;
                swap();
                twoCallDisplay();
            }
        }
        Log.e(TAG, "Call Added");
    }

    @Override
    public void onCallRemoved(Call call) {
        Log.e(TAG, "onCallRemoved: " + ColorCallUtil.getNumber(call));


        List<Call> callList = getCalls();
        // Removal is handled only while telecom still lists one or two calls; an empty list resets
        // all state, and more than two calls are ignored.
        if (callList.size() > 0 && callList.size() <= 2) {
            super.onCallRemoved(call);
            if (call == call1) {
                Log.e(TAG, "Main Call Remove");
                showEndDialog(call);
                call1 = null;
                if (call2 != null) {
                    // call1 was just set to null, so the swap moves the second call into call1 and
                    // leaves call2 empty. The promoted call is then unheld if it is on hold, or
                    // answered if it is still waiting. For example, if A ends while B waits, the
                    // result is call1=B and call2=null.
                    swap();

                    if (call1.getState() == Call.STATE_HOLDING)
                        call1.unhold();
                    else
                        call1.answer(0);
                    ColorCallUtil.cleanUpWaiting();
                    updateOutgoingScreen();
                    return;
                }

            } else if (call == call2) {
                // A waiting call that goes away clears the popup and frees its slot, and no
                // dismiss broadcast is sent.
                ColorCallUtil.cleanUpWaiting();
                call2 = null;
                Log.e(TAG, "Waiting Call Remove");
                return;
            } else {
                Log.e(TAG, "Call Remove");
                return;
            }

        } else if (callList.size() == 0) {
            // With no calls left, the conference flag and both slots are reset.
            isconference = false;
            // no call is left, so the next one rings as a new call, not as a waiting one
            call1 = null;
            call2 = null;
        } else {
            return;
        }
        // Reached when no call remains, or when the main call ended and there was no second call
        // to promote.
        dismissCall();
    }

    @Override
    public void onCall_Accept(Boolean isclicked, View view) {
        // The swap runs first, so the accepted waiting call becomes call1 and the previous main
        // call moves to call2. call1 is then unheld or answered, and the window is updated with
        // the older call now in call2.
        swap();
        if (call1 != null && call2 != null) {
            Log.e(TAG, "states on swap : " + call1.getState() + " : " + call2.getState());
            if (call1.getState() == Call.STATE_HOLDING) {
                call1.unhold();
            } else {
                call1.answer(0);
            }
        }
        ColorCallUtil.updateWindow(this, call2);
        view.setTag("1");
        updateOutgoingScreen();
    }

    private void updateOutgoingScreen() {
        sendBroadcast(new Intent("update call"));
    }

    @Override
    public void onCall_Decline() {
        // Only call2 is affected: a held call is disconnected, and any other call is rejected
        // without a message.
        if (call2 != null) {
            if (call2.getState() == Call.STATE_HOLDING)
                call2.disconnect();
            else
                call2.reject(false, "");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences are created here so that they exist before onCallAdded reads
        // IS_COLOR_SCREEN.
        preferences = new RAKTA_SPUtils(this);
    }

    void showIncomingCallPage() {
        startParentCallActivity(cn, true);
    }

    void showOngoingCallPage() {
        startParentCallActivity(cn, false);

    }

    public void startParentCallActivity(Context context, boolean inBoundCall) {
        Intent intent = new Intent(context, CallPage.class);
        // The number comes from callerNumber, which holds the most recently added call.
        String number = PhoneNumberUtils.formatNumber(callerNumber);
        intent.putExtra(ColorCallUtil.CONTACT_NUMBER, number);
        intent.putExtra("ISINCOMING", inBoundCall);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The activity is started through a PendingIntent. If that intent is cancelled, the
        // fallback starts CallPage without the number or direction extras.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (PendingIntent.CanceledException e) {
            startActivity(new Intent(cn, CallPage.class));
        }
    }

    /**
     * Exchanges the two static slots; when call2 is null, call1 moves to call2 and call1 becomes
     * empty.
     */
    public void swap() {
        Call t;
        t = call1;
        call1 = call2;
        call2 = t;
    }
}
