/*
 * Mutable static state shared across the app's screens: chosen images and process lists, song,
 * video and lyrics data, theme and text colors, output sizes, and flags about where a flow began.
 * Nothing here is synchronized or saved, so values last only while the process lives and start
 * over at these defaults.
 */
package com.brabenia.myphotostatus.utils;

import android.graphics.Color;
import android.graphics.Typeface;

import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.model.DownloadThemeVide;

import java.util.ArrayList;

public class Constant {

    public static ArrayList<String> lyrics = new ArrayList<>();
    public static String song="";
    public static String video="";
    public static  DownloadTheme download;
    public static  DownloadThemeVide downloadvideo;

    public static  String callFolder="call_button";
    public static   String cgreen="CallGreen";
    public static  String cred="CallRed";

    public static boolean isFromPlayStore=false;
    public static boolean isFromUnity=false;

    public static int position=0;
    public static int isForAdomb=0;
    public static String appName="";

    /**
     * Canvas, video and other sizes all default to 1080 wide by 1920 high.
     */
    public static int cwidth=1080,cheight=1920;


    public static int VIDEO_WIDTH=1080,VIDEO_HEIGHT=1920;
    public static int current_pos=0;
    public static int mwidth=1080,mheight=1920;
    /**
     * Unlike the other lists, this one is null until some code assigns it.
     */
    public static ArrayList<String> selectedimgs;

    public static boolean isFromTheme=false;
    public static String notification_filepath="",notification_filesize="",notification_theme_type="";

    public static int pick_color=-8323328,color_picker_color;

    public static Typeface pic_type;
    public static ArrayList<String> selectedList_process=new ArrayList<>();

    public static ArrayList<String> selectedList_process2=new ArrayList<>();
    public static ArrayList<String> selectedList=new ArrayList<>();

    public static int theme_color=Color.parseColor("#4286f4");
    public static int firsttheme_color=-8323328,
            fifthtext_color=Color.WHITE,seventhtext_color=Color.BLACK,
            eightththeme_color=-699051,text_color=Color.WHITE,imgcount=1,themeType=1;

    public static int fifththeme_color=Color.BLACK;
    public static int sixtheme_color=Color.BLACK;
    public static int sevenththeme_color=Color.TRANSPARENT;

    public static int eightthtext_color=Color.WHITE;
    /**
     * Read by ApplicationHelper.setAppDir: 1 picks the magical folder, 2 PhotoStory and 3
     * Ringtone.
     */
    public static int fromActivity=1;
    public static int pick_color_magical=Color.TRANSPARENT;


    /**
     * Lists each extension in several casings because ArrayList.contains is case-sensitive; mixed
     * casings such as ".Jpg" are not matched.
     */
    static class ImageTypeList extends ArrayList<String>{

        ImageTypeList() { super();
            add(".PNG");
            add(".JPEG");
            add(".jpg");
            add(".png");
            add(".jpeg");
            add(".JPG");
        }
    }

    public static ArrayList<String>FORMAT_IMAGE=new ImageTypeList();
}
