package moreapps.Util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the transition frames.
 */
public class PVMWS_FileUtils {
    /** The hidden folder on storage where the frames of all themes are written. */
    public static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), ".PhotoStatusFrames");

    /** The frame folder of one theme; it is made if missing. */
    public static File getImageDirectory(String theme) {
        File folder = new File(APP_DIRECTORY, theme);
        folder.mkdirs();
        return folder;
    }
}
