/*
 * Builds the waiting-call banner as a system overlay window, full width at the top of the screen,
 * and forwards its button taps to the context when that context implements onWaitingListner.
 * setAsWindow removes a banner still shown before adding a new one, and finishWindow removes it
 * and clears windowManager and view, so getView and setName see null once it is gone. Decline
 * closes the banner itself; Accept leaves that to the listener.
 */
package com.brabenia.myphotostatus.vUtils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabenia.myphotostatus.R;

/**
 * The call-waiting overlay: shown over the screen while a second call rings, with its number or
 * name, Accept and Decline. The context that makes it (the call service) hears the taps.
 */
public class CallWaitingWindow {
    private final Context context;
    private WindowManager windowManager;
    private View view;

    public interface onWaitingListner {
        void onCall_Accept(Boolean isclicked, View view);

        void onCall_Decline();
    }

    public CallWaitingWindow(Context context) {
        this.context = context;
    }

    public View getView() {
        return view;
    }

    /** Shows the overlay for the waiting call's number. */
    public void setAsWindow(String number) {
        // Removes the banner still tracked, so a second call does not leave the first one on
        // screen.
        finishWindow();
        view = LayoutInflater.from(context).inflate(R.layout.call_waiting, null);
        setName(number);
        view.findViewById(R.id.btn_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A context that does not implement the listener gets no callback, and the tap
                // does nothing.
                if (context instanceof onWaitingListner) {
                    ((onWaitingListner) context).onCall_Accept(true, v);
                }
            }
        });
        view.findViewById(R.id.btn_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof onWaitingListner) {
                    ((onWaitingListner) context).onCall_Decline();
                }
                finishWindow();
            }
        });
        // From Android O, apps can add overlays only as TYPE_APPLICATION_OVERLAY; older versions
        // take TYPE_PHONE. Both need the draw-over-apps permission.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // Not focusable, so keys stay with the app behind and touches outside the banner pass
        // through to it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, params);
    }

    public void setName(String name) {
        if (view != null) {
            ((TextView) view.findViewById(R.id.tv_waiting_name)).setText(name);
        }
    }

    public void finishWindow() {
        if (windowManager != null && view != null) {
            try {
                // removeView throws when the view is no longer attached; that is caught so the
                // fields below are still cleared and repeated calls do no harm.
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        windowManager = null;
        view = null;
    }

    public void cleanUp() {
        finishWindow();
    }
}
