/*
 * Hosts a Unity player as the whole content of the activity and passes lifecycle, input,
 * configuration and memory events to it. At creation it copies three intent extras, filepath,
 * filesize and theme_type, into static Constant fields that other code can read.
 */
package com.brabenia.myphotostatus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.brabenia.myphotostatus.utils.Constant;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity{

    /**
     * Every override below calls this, so it must be created in onCreate before any of them runs.
     */
    protected UnityPlayer unityPlayer; //Instance of UnityPlayer

    private void onRemoveFromRecents(View view) {
        Log.d("recentlog","done");

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events go straight to Unity; the rest take the normal dispatch path
        // to onKeyDown and onKeyUp, which also forward them.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return unityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // No title bar
        super.onCreate(savedInstanceState);

        unityPlayer = new UnityPlayer(this);
        setContentView(unityPlayer);
        // getStringExtra returns null for a missing extra, so these fields can be null.
        Constant.notification_filepath=getIntent().getStringExtra("filepath");
        Constant.notification_filesize=getIntent().getStringExtra("filesize");
        Constant.notification_theme_type=getIntent().getStringExtra("theme_type");
        unityPlayer.requestFocus();
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown.
        unityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        return unityPlayer.injectEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        unityPlayer.lowMemory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the stored intent is replaced; the Constant fields keep the values copied in
        // onCreate.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unityPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        unityPlayer.resume();
    }

    @Override
    protected void onStart(){
        super.onStart();
        unityPlayer.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unityPlayer.stop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return unityPlayer.injectEvent(event);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical trim level is passed to Unity as low memory.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            unityPlayer.lowMemory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }
}
