/*
 * Stand-in for the Unity engine's player view: the engine is not rebuilt here. It is a plain
 * FrameLayout whose lifecycle and input methods do nothing. It plays the splash scene's part only:
 * on its first start it calls BRABENIA_MainActivity.CallConsent, and the "DoneConsentSDK" message
 * makes it call BRABENIA_MainActivity.Call, both by name, as the engine calls Java. Every message
 * sent to Unity is logged and kept in the public list {@link #messages}.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";
    private static final String JAVA_SIDE = "com.brabenia.myphotostatus.BRABENIA_MainActivity";

    /** Every message sent to Unity, in order: {object, method, message}. */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static Activity currentActivity;
    private boolean splashStarted;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, object + "." + method + "(" + message + ")");
        messages.add(new String[]{object, method, message});
        if ("DoneConsentSDK".equals(method) && currentActivity != null) {
            callJava("Call");
        }
    }

    /** Calls a static entry point of the home screen by name, on the main looper. */
    private static void callJava(final String method) {
        final Activity activity = currentActivity;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Class.forName(JAVA_SIDE).getMethod(method, Activity.class).invoke(null, activity);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "cannot call " + method, e);
                }
            }
        });
    }

    public void start() {
        if (!splashStarted) {
            splashStarted = true;
            callJava("CallConsent");
        }
    }

    public void stop() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void quit() {
    }

    public void lowMemory() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
