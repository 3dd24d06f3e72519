package com.brabenia.myphotostatus;

import android.app.Application;

import java.util.ArrayList;

import moreapps.mask.PVMWS_THEMES;

/**
 * The app's Application: keeps the instance, the output video size the screens share, and the
 * state of the transition frames (the theme, the frames made so far, the editor's position).
 */
public class BRABENIA_MyApplication extends Application {
    public static int VIDEO_WIDTH = 720;
    public static int VIDEO_HEIGHT = 1280;
    public static PVMWS_THEMES selectedTheme = PVMWS_THEMES.CIRCLE_IN;
    private static BRABENIA_MyApplication instance;
    public final ArrayList<String> videoImages = new ArrayList<>();
    public volatile boolean isEditModeEnable;
    public volatile int min_pos = Integer.MAX_VALUE;

    public static BRABENIA_MyApplication getInstance() {
        return instance;
    }

    /** The name of the theme whose frames are wanted now. */
    public String getCurrentTheme() {
        return selectedTheme.toString();
    }

    /** Starts a new set of frames. */
    public void initArray() {
        videoImages.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
