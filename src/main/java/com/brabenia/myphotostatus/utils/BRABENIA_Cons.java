/*
 * Static fields that hold app-wide state: two URIs, a selected name, bitmap and frame id, and
 * several bitmap lists, plus a connectivity check. Every caller in the process shares these
 * fields, so a value stays until some code overwrites it.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.util.ArrayList;

public class BRABENIA_Cons {
    public static Uri UPER_URI;
    public static Uri LOWER_URI;
    public static String SELECTED_NAME;
    public static Bitmap SELECTED_FM;
    public static int SELECTED_FRAME_ID;
    public static ArrayList<Bitmap> bitmapimg =new ArrayList<>();
    public static ArrayList<Bitmap> bmp = new ArrayList<>();
    public static ArrayList<Bitmap> saverotate = new ArrayList<>();
    public static ArrayList<Bitmap> savebmp = new ArrayList<>();
    public static ArrayList<Bitmap> savelyricsbmp = new ArrayList<>();
    public static int DEFAULT_FONT_SCALE = 1;
    /**
     * Returns true only when an active network exists and reports itself connected. With no active
     * network the result is false.
     */
    public static boolean isNetworkAvailable(Context con){
        ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected())
            return true;
        else
            return false;
    }
}
