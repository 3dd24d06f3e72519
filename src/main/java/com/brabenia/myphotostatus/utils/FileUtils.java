package com.brabenia.myphotostatus.utils;

import android.content.Context;

import java.io.File;

/**
 * File helpers of the theme flows.
 */
public class FileUtils {

    /**
     * Resolves the usable path of a downloaded theme file. The files are kept as the server gives
     * them, so this is the file's own absolute path.
     */
    public static String getVideo(File file, Context context) {
        return file.getAbsolutePath();
    }

    /**
     * Deletes a folder with everything in it; a plain file is deleted too.
     */
    public static void deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFolder(child);
            }
        }
        folder.delete();
    }
}
