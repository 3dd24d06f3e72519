package com.brabenia.myphotostatus;

import android.app.Application;

/**
 * The app's Application: keeps the instance and the output video size the screens share.
 */
public class BRABENIA_MyApplication extends Application {
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 1280;
    private static BRABENIA_MyApplication instance;

    public static BRABENIA_MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
