/*
 * Static fields shared across the process for lyrics, song and download data, selection lists,
 * positions, output size, and theme and text colours. It also holds a list of image file suffixes.
 * Fields without an initializer start as null or zero until some caller assigns them.
 */
package com.brabenia.myphotostatus.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.brabenia.myphotostatus.model.MBDownloadData;

import java.util.ArrayList;

public class MBConstant {
    public static ArrayList<String> lyrics = new ArrayList<>();
    public static String song = "";
    public static MBDownloadData download;
    public static boolean isFromPlayStore = false;
    public static boolean isFromTheme = false;
    public static int position = 0;
    public static int VIDEO_WIDTH = 1080, VIDEO_HEIGHT = 1920;
    public static int color_picker_color;
    public static String appName = "";
    public static ArrayList<String> selectedList_process = new ArrayList<>();
    public static ArrayList<String> selectedList = new ArrayList<>();
    public static int current_pos = 0;
    public static ArrayList<String> selectedimgs;
    public static ArrayList<String> selectedList_process2 = new ArrayList<>();
    /**
     * The theme colour is parsed from a hex string once, when the class loads; pick_color starts
     * fully transparent.
     */
    public static int theme_color = Color.parseColor("#4286f4"), pick_color = Color.TRANSPARENT;
    public static String currentthemesize;
    public static int sixtheme_color = Color.BLACK, firsttheme_color = -8323328;
    public static int fifthtext_color = Color.WHITE, fifththeme_color = Color.BLACK;
    public static int seventhtext_color = Color.BLACK, sevenththeme_color = Color.TRANSPARENT;
    public static int eightthtext_color = Color.WHITE, eightththeme_color = -699051;
    public static int text_color = Color.WHITE;
    public static Typeface pic_type;


    /**
     * The 1080 by 1920 defaults match VIDEO_WIDTH and VIDEO_HEIGHT, but they are separate fields,
     * so changing one pair leaves the other unchanged.
     */
    public static int cwidth = 1080, cheight = 1920, imgcount = 10;

    /**
     * Lists both upper-case and lower-case forms because String.endsWith is case-sensitive; a
     * mixed-case suffix such as ".Jpg" matches none of them.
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

    /**
     * Built once at class load and shared, so an add or remove here is seen by every reader.
     */
    public static ArrayList<String> FORMAT_IMAGE = new ImageTypeList();
}
