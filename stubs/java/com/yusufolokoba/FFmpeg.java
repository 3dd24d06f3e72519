/*
 * Stand-in for the video encoder that runs inside Unity: plain, it encodes nothing here.
 */
package com.yusufolokoba;

import android.content.Context;

public class FFmpeg {
    private static FFmpeg instance;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public boolean isSupported() {
        return true;
    }
}
