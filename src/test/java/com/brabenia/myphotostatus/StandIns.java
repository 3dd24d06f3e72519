package com.brabenia.myphotostatus;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;

import com.brabenia.myphotostatus.Api.ApiClient;
import com.brabenia.myphotostatus.server.MediaServer;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The setting that points the app at this machine: starts the stand-in server once and sets the
 * app's server addresses to it. Also waits for the app's background work as the host would.
 */
public final class StandIns {
    private static MediaServer server;

    private StandIns() {
    }

    public static synchronized String startServers() throws IOException {
        // each test has its own storage folders: FileProvider must not keep an earlier test's roots
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // the phone's media player: any file or address plays, for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (server == null) {
            server = MediaServer.start();
        }
        String base = server.baseUrl();
        Utils.basehttplink = base;
        Utils.magic_url = base + "/getmagicalvideostatus.php";
        Utils.song_url = base + "/getmagicalvideostatus.php";
        MBUtils.song_url = base + "/getmagicalvideostatus.php";
        MBUtils.particalassetbundlepath = base;
        ApiClient.setBaseUrl(base);
        // the video ringtone screen keeps the ringtone API's address in its own field: every one
        // the app creates is pointed here before its onCreate runs
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle saved) {
                if (activity instanceof VideoRingCate) {
                    ReflectionHelpers.setField(activity, "baseUrl", base);
                }
            }

            public void onActivityCreated(Activity activity, Bundle saved) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityPaused(Activity activity) {}
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
            public void onActivityDestroyed(Activity activity) {}
        });
        return base;
    }

    /** Runs the main looper and waits for background work until nothing happens for a while. */
    public static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 600) {
            if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
