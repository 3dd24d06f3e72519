package com.brabenia.myphotostatus.Utility;

import android.content.Context;
import android.os.SystemClock;

import com.brabenia.myphotostatus.utils.ApplicationHelper;

import java.io.File;

/**
 * Names and places shared by the screens: category names from server file names, the ringtone,
 * status-saver and post-saver folders.
 */
public class MyConstant {
    private static MyConstant instance;
    private long lastClick;

    public static synchronized MyConstant getInstance() {
        if (instance == null) {
            instance = new MyConstant();
        }
        return instance;
    }

    /** True for a tap that comes at least half a second after the last one let through. */
    public boolean clicked() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    /** The category a server file names: its name without folder and extension. */
    public String getCateName(String fileName) {
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** The pressed look of a category image: the same file in the press folder beside it. */
    public String getPress(String path) {
        int slash = path.lastIndexOf('/');
        return path.substring(0, slash) + "/press" + path.substring(slash);
    }

    /** A ringtone's title: its file name without folder and extension, underscores as spaces. */
    public String getRingName(String fileName) {
        return getCateName(fileName).replace("_", " ");
    }

    private File appFolder(Context context, String name) {
        File folder = new File(ApplicationHelper.getStorage(context) + File.separator
                + ApplicationHelper.getAppName(context), name);
        folder.mkdirs();
        return folder;
    }

    public File getRingCateFolder(Context context, String mainCate) {
        return new File(appFolder(context, "Ringtones"), mainCate);
    }

    /** Where a downloaded ringtone of the category is saved; the category folder is made. */
    public File getRingSavePath(Context context, String mainCate, String fileName) {
        File folder = getRingCateFolder(context, mainCate);
        folder.mkdirs();
        return getFile(fileName, folder);
    }

    public File getFile(String fileName, File folder) {
        return new File(folder, fileName.substring(fileName.lastIndexOf('/') + 1));
    }

    public boolean checkFileisOffline(String fileName, File folder) {
        File file = getFile(fileName, folder);
        return file.exists() && file.length() > 0;
    }

    /** The messaging app's status folder on storage. */
    public File getWAStatusFolder(Context context) {
        return new File(ApplicationHelper.getStorage(context), "WhatsApp/Media/.Statuses");
    }

    /** Where saved statuses go, videos and photos alike. */
    public File getWAVideoPath(Context context) {
        return appFolder(context, "Status Saver");
    }

    public File getWAPhotoPath(Context context) {
        return getWAVideoPath(context);
    }

    /** The folder that holds one folder per saved post. */
    public File getBasePostFolder(Context context) {
        return appFolder(context, "Insta Saver");
    }

    public File getPostJsonFile(File postFolder) {
        return new File(postFolder, "post.json");
    }

    public File getProfileFile(File postFolder) {
        return new File(postFolder, "profile.jpg");
    }

    public File getThumbFile(File postFolder) {
        return new File(postFolder, "thumb.jpg");
    }

    public File getPostMediaFolder(File postFolder) {
        return new File(postFolder, "media");
    }
}
