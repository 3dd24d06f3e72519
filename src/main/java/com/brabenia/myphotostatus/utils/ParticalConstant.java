/*
 * Holds app-wide state as public static fields that any class can read or overwrite: lyrics and
 * song choice, selected and processed image lists, theme and text colors, output video size, a
 * download record and an image count. The values last for the life of the process and are shared
 * by every screen, and no locking guards them.
 */
package com.brabenia.myphotostatus.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.brabenia.myphotostatus.model.ParticalDownloadData;

import java.util.ArrayList;

public class ParticalConstant {
    public static ArrayList<String> lyrics = new ArrayList<>();
    public static String song = "";
    public static boolean isFromPlayStore = false;
    public static boolean isFromTheme=false;
    public static int position = 0;
    /**
     * Default output frame is 1080 by 1920, a portrait frame; cwidth and cheight below start with
     * the same values.
     */
    public static int VIDEO_WIDTH = 1080;
    public static int VIDEO_HEIGHT = 1920;

    public static String appName = "";
    public static ArrayList<String> selectedList_process = new ArrayList<>();
    public static ArrayList<String> selectedList = new ArrayList<>();
    /**
     * No initializer, so this stays null until a caller assigns a typeface.
     */
    public static Typeface pic_type;
    public static int current_pos = 0;
    public static ArrayList<String> selectedList_process2 = new ArrayList<>();
    /**
     * Unlike the other lists this one starts as null, so callers must assign it before adding to
     * it.
     */
    public static ArrayList<String> selectedimgs;
    public static int theme_color = Color.parseColor("#4286f4");
    public static int pick_color = 0;
    public static int sixtheme_color = Color.BLACK;
    public static int firsttheme_color = Color.parseColor("#80FF00");
    public static int fifththeme_color = Color.BLACK;
    public static int fifthtext_color = Color.WHITE;
    public static int seventhtext_color = Color.BLACK;
    public static int sevenththeme_color = 0;
    public static int eightthtext_color = Color.WHITE;
    /**
     * As an uninitialized static int it starts at 0, the same value as pick_color.
     */
    public static int color_picker_color;
    public static int eightththeme_color = Color.parseColor("#f55555");
    public static int text_color = Color.WHITE;
    public static int cwidth = 1080;
    public static int cheight = 1920;
    public static ParticalDownloadData download;
    public static int imgcount = 10;
    /**
     * Holds six image extensions with a leading dot, each written in all-upper and all-lower case.
     */
    public static ArrayList<String> FORMAT_IMAGE = new ImageTypeList();

    /**
     * Fills itself in the constructor, so every new instance already holds the six entries.
     */
    static class ImageTypeList extends ArrayList<String> {

        ImageTypeList() {
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");

        }
    }
}
