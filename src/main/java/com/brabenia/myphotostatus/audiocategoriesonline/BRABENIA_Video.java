package com.brabenia.myphotostatus.audiocategoriesonline;

import com.brabenia.myphotostatus.downloadTheme.BRABENIAData;

/**
 * An online song or theme entry of the song screens: the same title, path, size and online flag
 * that BRABENIAData holds.
 */
public class BRABENIA_Video extends BRABENIAData {

    public BRABENIA_Video(String title, String path, String size, boolean isOnline) {
        super(title, path, size, isOnline);
    }
}
