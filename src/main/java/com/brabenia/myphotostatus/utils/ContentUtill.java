/*
 * Reads cursor columns by name; getColumnIndexOrThrow throws IllegalArgumentException when the
 * column is absent.
 */
package com.brabenia.myphotostatus.utils;

import android.database.Cursor;
import android.provider.MediaStore;

public class ContentUtill {


    public static int getInt(Cursor cur, String col) {
        return cur.getInt(cur.getColumnIndexOrThrow(col));
    }

    public static String getLong(Cursor cur) {
        // Returns the image _ID as decimal text.
        return cur.getLong(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)) + "";
    }


}
