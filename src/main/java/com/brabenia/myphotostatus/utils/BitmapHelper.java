package com.brabenia.myphotostatus.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves prepared pictures.
 */
public class BitmapHelper {

    /** Writes the bitmap as a JPEG named fileName into the folder, which is made if missing. */
    public static void saveImage(Context context, Bitmap bitmap, String folder, String fileName) throws IOException {
        File dir = new File(folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
