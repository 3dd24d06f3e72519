/*
 * Shows a floating overlay window for a phone number, with the contact's photo or, when none is
 * found, the launcher icon. setAsWindow builds it: it removes any earlier overlay, picks a window
 * type by platform level, inflates and sizes the view, loads the photo, installs a touch handler
 * and adds the view to the WindowManager. A confirmed single tap tells the OnTapListener and
 * expands the window to full screen with a circular reveal, while a drag moves it up or down.
 * finishWindow and cleanUp remove the view and clear windowManager and view, so the next
 * setAsWindow starts from a fresh view.
 */
package com.brabenia.myphotostatus.vUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.Utility.MyUtils;

import java.io.FileNotFoundException;
import java.io.IOException;

public class CallHead {
    public Context context;
    /**
     * Created again on every show and shared by the touch handler, moveWithReveal and dragView; it
     * is null before the first show.
     */
    public WindowManager.LayoutParams params;
    public OnTapListener onTapListener;
    private String numberCall = "";
    /**
     * view and windowManager are both non-null only while the overlay is attached; finishWindow
     * clears both after removal.
     */
    private View view;
    private LayoutInflater inflater;
    private WindowManager windowManager;
    private RelativeLayout layPRof;
    private ImageView imageViewProfile, imageViewProfiledefault;
    private LinearLayout revealEffectLayout;

    /**
     * Only stores the context and the number; nothing appears until setAsWindow is called.
     */
    public CallHead(Context context, String numberCall) {
        this.context = context;
        this.numberCall = numberCall;
    }

    /**
     * The permission check and the sizing calls use this.context, while the WindowManager and the
     * gesture detector use the argument; setAsWindow passes the same field, so both refer to the
     * same object.
     */
    private void showCallHead(Context context) {
        // Without overlay permission the call is a silent no-op; before M no such permission exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this.context)) {

            // Removes the earlier overlay first so repeated calls do not stack windows;
            // finishWindow clears view, so the check below inflates again.
            if (windowManager != null || getView() != null) {
                finishWindow();
            }

            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // TYPE_APPLICATION_OVERLAY is required from O onward, and older levels fall back to
            // TYPE_PHONE or TYPE_SYSTEM_ALERT. FLAG_NOT_FOCUSABLE keeps key input with the window
            // behind the overlay.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        PixelFormat.TRANSLUCENT
                );
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                );
            } else {
                params = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT
                );
            }
            // Anchors the window to the right edge, centered vertically; x and y are offsets from
            // that anchor.
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            params.x = 0;
            params.y = 100;

            // Its listener reports every single tap-up as handled, so the touch handler below can
            // tell a tap from the start of a drag.
            final GestureDetector gestureDetector = new GestureDetector(context, new SingleTapConfirm());
            // The earlier view is reused only if finishWindow left it in place, which happens when
            // windowManager was already null.
            if (getView() == null) {
                setUpView();
                findViews(getView());
            }


            try {
                Log.i("call head", " : incoming " + numberCall);
                // The contact lookup runs on the calling thread. Any exception in this block, such
                // as a missing view id, is printed and the overlay is still added below.
                Bitmap userImage = getContactsPhoto(numberCall);
                if (userImage != null) {
                    imageViewProfile.setImageBitmap(userImage);
                    imageViewProfiledefault.setVisibility(View.INVISIBLE);

                    imageViewProfile.setVisibility(View.VISIBLE);
                } else {
                    imageViewProfiledefault.setImageResource(R.mipmap.ic_launcher);
                    imageViewProfiledefault.setVisibility(View.VISIBLE);
                    imageViewProfile.setVisibility(View.INVISIBLE);
                }

                // Sizes the container and both images with the argument 200; findViews already
                // sized the two images.
                MyUtils.setsize(this.context, getView().findViewById(R.id.layPRof), 200, true);
                MyUtils.setsize(this.context, getView().findViewById(R.id.imageViewProfile), 200, true);
                MyUtils.setsize(this.context, getView().findViewById(R.id.imageViewProfiledefault), 200, true);

            } catch (Exception e) {
                e.printStackTrace();
            }


            if (getView() != null) {
                // A confirmed tap is checked before the drag handling, so a tap never moves the
                // window.
                getView().setOnTouchListener(new View.OnTouchListener() {

                    private int initialX;
                    private int initialY;
                    private float initialTouchX;
                    private float initialTouchY;
                    private int lastAction;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A tap both notifies the listener and expands the window; the end
                        // callback passed to moveWithReveal does nothing.
                        if (gestureDetector.onTouchEvent(event)) {
                            if (onTapListener != null) {
                                onTapListener.onReturnToCall();
                            }

                            moveWithReveal(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                }
                            });
                            return true;
                        }

                        // DOWN stores the window's y and the finger's raw y as a base, and MOVE
                        // sets y to the base plus the finger's travel. For start y 100 and a
                        // finger moving from 500 to 650, y becomes 250; x is never changed here.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                //remember the initial position.
                                initialX = params.x;
                                initialY = params.y;

                                //get the touch location
                                initialTouchX = event.getRawX();
                                initialTouchY = event.getRawY();

                                lastAction = event.getAction();
                                return true;
                            // UP is consumed so that the release after a drag is not passed on.
                            case MotionEvent.ACTION_UP:
                                if (windowManager != null && getView() != null) {
                                    lastAction = event.getAction();
                                }
                                return true;
                            case MotionEvent.ACTION_MOVE:
                                if (windowManager != null && getView() != null) {

                                    //Update the layout with the new Y coordinate only
                                    params.y = initialY + (int) (event.getRawY() - initialTouchY);
                                    windowManager.updateViewLayout(getView(), params);
                                    lastAction = event.getAction();
                                }
                                return true;
                        }


                        // Actions such as CANCEL are not consumed.
                        return false;
                    }
                });
            }

            try {
                // Any failure while adding the view is swallowed and leaves no overlay on screen.
                // With dragEnable returning false as written, dragView keeps the handler above.
                if (params != null) {
                   Log.e("AAA", "Show Head");
                    windowManager.addView(getView(), params);
                    dragView(params);
                    onWindowCreated();

                }
            } catch (Exception e) {}
        }

    }

    /**
     * Dragable calls this hook on a tap; because it has no body, a tap in drag mode only consumes
     * the event.
     */
    private void onWindowClick() {

    }

    /**
     * Public and non-final, so a subclass may override this hook, which runs right after the view
     * is added.
     */
    public void onWindowCreated() {

    }

    public int animationStyle() {
        return -1;
    }

    /**
     * With false, dragView installs nothing; a subclass that returns true switches to free X and Y
     * dragging through Dragable.
     */
    public boolean dragEnable() {
        return false;
    }

    /**
     * Replaces the view's touch listener, so the vertical-only handler from showCallHead stops
     * working when this is enabled. Its detector reports each single tap-up as handled.
     */
    public void dragView(WindowManager.LayoutParams layoutParams) {
        if (dragEnable()) {
            view.setOnTouchListener(new Dragable(
                    new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {

                            return true;
                        }
                    }),
                    layoutParams
            ));
        }
    }

    public void setTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

    public View getView() {
        return view;
    }

    /**
     * Inflates with no parent, so the window's LayoutParams decide the root size.
     */
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.head, null);
    }

    /**
     * Must run before findViews, which needs the inflated view; the inflater stays in a field.
     */
    public void setUpView() {
        inflater = LayoutInflater.from(context);
        view = initView(inflater);
    }



    /**
     * Caches the child views that showCallHead and moveWithReveal use; after finishWindow they
     * still point at the old view until this runs again.
     */
    public void findViews(View view) {

        layPRof = view.findViewById(R.id.layPRof);

        imageViewProfile = view.findViewById(R.id.imageViewProfile);
        imageViewProfiledefault = view.findViewById(R.id.imageViewProfiledefault);
        revealEffectLayout = view.findViewById(R.id.revealEffectLayout);

        MyUtils.setsize(context,imageViewProfile,200,true);
        MyUtils.setsize(context,imageViewProfiledefault,200,true);
    }




    /**
     * Removes the overlay only when windowManager and view are both set, then clears them. Removal
     * errors are printed, not thrown.
     */
    public void finishWindow() {

        View view = getView();
        try {
            if (windowManager != null && view != null) {

               Log.e("AAA", "Destro Head");
                windowManager.removeView(view);
                windowManager = null;
                this.view = null;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Clears both fields even when finishWindow skipped removal because one of them was already
     * null.
     */
    public void cleanUp() {
        finishWindow();
        this.windowManager = null;
        this.view = null;
    }

    /**
     * Shows the overlay for numberCall, replacing any one already shown.
     */
    public void setAsWindow() {
        showCallHead(context);
    }


    /**
     * Resizes the window to full screen, then on a posted run hides the profile and reveals
     * revealEffectLayout in a circle. The circle is centered at the layout's top middle and its
     * radius grows from 0 to the larger side. At 1080 by 1920, the center x is 540 and the final
     * radius is 1920. Posting lets the resized layout be measured before its size is read.
     */
    public void moveWithReveal(final AnimatorListenerAdapter animatorListenerAdapter) {
        try {
            final LinearLayout revealLayout = revealEffectLayout;

            // Does nothing before findViews and showCallHead have run. Any exception, such as a
            // null windowManager after finishWindow, is swallowed.
            if (revealLayout != null && params != null) {

                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowManager.updateViewLayout(view, params);

                revealLayout.post(new Runnable() {
                    // createCircularReveal needs API 21.
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        layPRof.setVisibility(View.GONE);
                        Animator anim =
                                ViewAnimationUtils.createCircularReveal(revealLayout,
                                        (revealLayout.getLeft() + revealLayout.getRight()) / 2,
                                        revealLayout.getTop(),
                                        0,
                                        Math.max(revealLayout.getWidth(), revealLayout.getHeight()));

                        anim.addListener(animatorListenerAdapter);
                        anim.start();
                    }
                });


            }
        } catch (Exception e) {
        }

    }


    /**
     * Looks up the number through PhoneLookup and decodes the photo of each matching row that has
     * one. The result is the last photo that loads, or null when there is no match, no photo, no
     * permission or any other error.
     */
    public Bitmap getContactsPhoto(String contactNo) {

        Bitmap bitmap = null;
        try {
            Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(contactNo));
            if (phoneUri != null) {
                ContentResolver cr = context.getContentResolver();
                Cursor contactLookup = cr.query(phoneUri, null, null, null, null);
                if (contactLookup != null) {
                    try {
                        while (contactLookup.moveToNext()) {
                            String photoUri = contactLookup
                                    .getString(contactLookup.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI));
                            if (photoUri != null) {
                                try {
                                    bitmap = MediaStore.Images.Media
                                            .getBitmap(context.getContentResolver(), Uri.parse(photoUri));
                                } catch (FileNotFoundException e1) {
                                    e1.printStackTrace();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } finally {
                        // Closes the cursor even when reading a row throws.
                        contactLookup.close();
                    }
                }

            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * The caller implements this to react when the user taps the overlay.
     */
    public interface OnTapListener {
        void onReturnToCall();
    }

    /**
     * Touch handler that dragView installs: it moves the window in X and Y relative to where the
     * touch began and sends confirmed taps to onWindowClick.
     */
    class Dragable implements View.OnTouchListener {

        private int initialX;
        private int initialY;
        private float initialTouchX;
        private float initialTouchY;
        private int lastAction;

        private GestureDetector gestureDetector;
        /**
         * The same object the window was added with, so changes here take effect at
         * updateViewLayout.
         */
        private WindowManager.LayoutParams params;

        public Dragable(GestureDetector gestureDetector, WindowManager.LayoutParams params) {
            this.gestureDetector = gestureDetector;
            this.params = params;
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {


            if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                onWindowClick();
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //remember the initial position.
                    initialX = params.x;
                    initialY = params.y;

                    //get the touch location
                    initialTouchX = event.getRawX();
                    initialTouchY = event.getRawY();

                    lastAction = event.getAction();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (windowManager != null && v != null) {
                        lastAction = event.getAction();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (v == null) {
                        return false;
                    }


                    // For a start of (0, 100) and a finger moving from (900, 500) to (850, 620), x
                    // becomes −50 and y becomes 220.
                    try {

                        //Calculate the X and Y coordinates of the view.
                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        //Update the layout with new X & Y coordinate
                        if (v != null) {
                            windowManager.updateViewLayout(v, params);
                        }

                        return true;
                    } catch (Exception ignored) {
                        // If the update fails, for example after the view was removed, the method
                        // returns false instead of throwing.
                        return false;
                    }
            }
            // Actions not handled above are consumed whenever dragEnable is true.
            return dragEnable();
        }

    }

    /**
     * Reports every single tap-up as handled; showCallHead's handler relies on this to treat a tap
     * as a return to the call.
     */
    class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        private SingleTapConfirm() {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return true;
        }

    }

}
