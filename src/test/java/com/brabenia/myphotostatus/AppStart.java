/*
 * Runs the app's start-up path in one test: grants runtime permissions, builds the launcher
 * activity, then replays each activity start the app records, up to ten after the first. For every
 * screen, show lists the visible texts depth first and renders the whole window at 1080 x 1920
 * into a PNG named after the activity class.
 */
package com.brabenia.myphotostatus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android would, under Robolectric: the stand-in servers, the runtime
 * permissions a user allows, the launcher activity, then each activity the app starts; prints
 * each screen's class and visible texts and saves its screenshot to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIns.startServers();
        // Only these permissions are granted; any other the app checks stays denied.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        StandIns.settle();
        show(activity);
        Intent next;
        int screens = 0;
        // Robolectric records startActivity calls instead of running them, and
        // getNextStartedActivity returns them oldest first; the counter stops after ten more
        // screens, so screens that start each other cannot loop forever.
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && screens++ < 10) {
            // Needs an explicit intent: the component's class name becomes the activity class, and
            // the intent is passed on so its extras reach the new screen.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(screen, next).setup().get();
            StandIns.settle();
            show(activity);
        }
    }

    private static void show(Activity activity) throws Exception {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView().getRootView();
        collect(root, texts);
        System.out.println("SCREEN " + activity.getClass().getName() + " " + texts);
        // Measured and laid out at a fixed size, so every screenshot is 1080 x 1920 whatever
        // display the test runs with.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void collect(View view, List<String> texts) {
        // An invisible or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
