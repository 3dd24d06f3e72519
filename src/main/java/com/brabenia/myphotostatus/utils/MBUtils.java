/*
 * Static lists, a selected category position, and fixed category names and URLs, together with
 * stateless helpers for title-casing text, formatting durations and checking connectivity. The
 * helpers read none of the static fields.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brabenia.myphotostatus.audiocategoriesonline.MBVideo;
import com.brabenia.myphotostatus.model.MBOtherData;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MBUtils {
    public static ArrayList<MBVideo> video = new ArrayList<>();
    public static ArrayList<MBOtherData> themevideo = new ArrayList<>();
    public static int selectedMbitCategoryPos = 0;
    public static String category_theme = "BRABENIA_Enc_LyricalVideoMaker_MBit_Category";
    public static String category_editor_theme = "BRABENIA_Enc_LyricalVideoMaker_MBit_Editor_Themes";
    public static String song_url = "http://media-server.example/getmagicalvideostatus.php";
    public static String audio_category = "MagicalBit_Music_Categories";
    public static String particalassetbundlepath = "http://media-server.example/VideoMaker/assets/Encrypted";


    /**
     * Lowercases the whole string, then uppercases the first letter after the start or after any
     * whitespace, period or apostrophe. "hello o'neil.jr" becomes "Hello O'Neil.Jr". Digits do not
     * end the search for a letter, so "3d" becomes "3D".
     */
    public static String capitalizeString(String string) {
        char[] chars = string.toLowerCase().toCharArray();
        boolean found = false;
        for (int i = 0; i < chars.length; i++) {
            if (!found && Character.isLetter(chars[i])) {
                chars[i] = Character.toUpperCase(chars[i]);
                found = true;
            } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '\'') {
                found = false;
            }
        }
        return String.valueOf(chars);
    }

    /**
     * The input is in seconds. For 3725 seconds: hours = 1, minutes = 62 - 60 = 2, seconds = 3725
     * - 120 - 3600 = 5, giving "1:02:05".
     */
    public static String durationInSecondsToString(int duration) {
        int hours = duration / 3600;
        int minutes = duration / 60 - (hours * 60);
        int seconds = duration - minutes * 60 - hours * 3600;
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }


    /**
     * The input is in milliseconds and minutes are not wrapped into hours. For 125000 ms the
     * result is "02:05", and for 3725000 ms it is "62:05".
     */
    public static String getDuration(int duration) {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Gives false when there is no active network, so callers need not handle a null.
     */
    public static boolean isNetworkAvailable(Context con) {
        ConnectivityManager connectivityManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
