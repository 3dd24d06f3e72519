/*
 * Static helpers that check whether a track and its two companion files are stored offline, derive
 * thumbnail paths and titles from links, format durations, capitalize words and test connectivity.
 * The class also holds shared static lists, selection indexes and category keys used across
 * screens. getOffline and getThemeImagePath cut strings at the last dot or slash, so both expect
 * input that contains those characters.
 */
package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.audiocategoriesonline.BRABENIA_Video;
import com.brabenia.myphotostatus.downloadTheme.BRABENIAData;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class Utils {

    public static String DEFAULT_VIDEO(Context context){
        return "android.resource://" + context.getPackageName() + "/raw/v1";
    }

    public static boolean getOffline(Context context, String title) {
        boolean isDownloaded = false;

        // The title must contain a dot, because substring(0, -1) throws when lastIndexOf finds
        // none; for song.mp3 the folder is song.
        String folderName = title.substring(0, title.lastIndexOf("."));
        String filePath = ApplicationHelper.getHideOutputPath(context) + File.separator + folderName;

        String file = TextUtils.concat(filePath,File.separator, title).toString();
        // The companion files live in the same folder: for song.mp3 they are assetbundles_enc_song
        // and txt_song.txt. Only the .wav and .mp3 endings are stripped or replaced.
        String fileBundle = TextUtils.concat(filePath,"/assetbundles_enc_", title.replace(".wav","").replace(".mp3","")).toString();
        String fileTxt = TextUtils.concat(filePath,"/txt_",title.replace(".wav",".txt").replace(".mp3",".txt")).toString();

        File folder = new File(filePath);
        File fileSong = new File(file);
        File fileBar = new File(fileBundle);
        File fileTextFile = new File(fileTxt);

        // The result is true only when the folder exists and all three files exist with nonzero
        // length, so an empty file makes it false.
        if (folder.exists()&&fileSong.exists()&&fileSong.length()!=0
                &&fileBar.exists()&&fileBar.length()!=0
                &&fileTextFile.exists()&&fileTextFile.length()!=0){
            isDownloaded = true;
        }

        return isDownloaded;
    }

    /**
     * Takes the text between the last slash and the last dot; a name with no dot after the slash
     * is kept whole.
     */
    public static String getThemeTitle(String link){
        String name = MyConstant.getInstance().getCateName(link);
        // Underscores become spaces, so a name such as Love_Song returns Love Song.
        return name.replace("_"," ");
    }
    public static String getThemeImagePath(String videoPath){
        // For a/b/song.mp3 this gives baseName song.mp3 and direcLink a/b, and the method returns
        // a/b/thumbs/song.webp. A path with no slash throws at the next line.
        String baseName = videoPath.substring(videoPath.lastIndexOf('/') + 1);
        String direcLink = videoPath.substring(0,videoPath.lastIndexOf('/'));
        String direct = "/thumbs/";
        String end = baseName.replace(".wav",".webp").replace(".mp3",".webp");
        return TextUtils.concat(direcLink,direct,end).toString();
    }

    /**
     * Splits whole seconds into hours, minutes and seconds: 3725 gives min 62 and hr 1, then min 2
     * and seconds 5, so the result is 1:02:05. Hours are not padded.
     */
    public static String durationInSecondsToString(int seconds) {
        int min = seconds / 60;
        int hr = min / 60;
        min = min - (hr * 60);
        seconds = seconds - (hr * 3600) - (min * 60);
        return String.format("%d:%02d:%02d", hr, min, seconds);
    }

    /**
     * Returns true only when an active network exists and reports that it is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The hour part appears only when it is above zero, and only seconds are padded: 3,725,000 ms
     * gives 1:2:05 and 65,000 ms gives 1:05.
     */
    public static String formatMilliSeconds(long finaltime) {
        String timerString = "";
        String secondsString = "";
        int hours = (int) (finaltime / (1000 * 60 * 60));
        int minutes = (int) (finaltime % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((finaltime % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            timerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        timerString = timerString + minutes + ":" + secondsString;
        return timerString;
    }

    /**
     * Minutes are not capped at 59: 3,725,000 ms is 62 whole minutes plus 3725 − 3720 = 5 seconds,
     * so the result is 62:05.
     */
    public static String getDuration(int duration) {
        String durationStr = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));

        return durationStr;
    }

    /**
     * Lowercases the text, then uppercases the first letter after the start, after whitespace,
     * after a period or after an apostrophe. HELLO o'BRIEN.x gives Hello O'Brien.X. Digits do not
     * reset the flag, so 1st gives 1St.
     */
    public static String capitalizeString(String str) {
        char[] arr = str.toLowerCase().toCharArray();
        boolean capitalizeNext = false;

        for (int i = 0; i < arr.length; i++) {
            if (!capitalizeNext && Character.isLetter(arr[i])) {
                arr[i] = Character.toUpperCase(arr[i]);
                capitalizeNext = true;
            } else if (Character.isWhitespace(arr[i]) || arr[i] == '.' || arr[i] == '\'') {
                capitalizeNext = false;
            }
        }

        return new String(arr);
    }

    /**
     * Static lists and selection state that every caller of Utils shares.
     */
    public static ArrayList<BRABENIAData> themevideo = new ArrayList<>();
    public static ArrayList<BRABENIA_Video> video = new ArrayList<>();

    public static int selectedLyricalCategoryPos = 0;

    public static String selectedRingtoneCateName = "";
    public static int selectedRingtoneCatpos = 0;

    public static String musiccategory = "BRABENIA_LyricalVideoMaker_Musics_Category";
    /**
     * song_url and magic_url hold the same value.
     */
    public static String song_url = "http://media-server.example/getmagicalvideostatus.php";
    public static String magic_url = "http://media-server.example/getmagicalvideostatus.php";
    public static String category_theme = "BRABENIA_Enc_LyricalVideoMaker_Category";
    public static String category_theme_photostory = "BRABENIA_Enc_Story_Category";
    public static String basehttplink ="http://media-server.example";
    public static String categoryRingtone = "BRABENIA_Enc_LyricalVideoMaker_VideoRingtone_Category";

}
