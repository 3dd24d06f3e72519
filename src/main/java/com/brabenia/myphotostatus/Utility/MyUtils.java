/*
 * Static helpers that the tool screens call directly; the constructor keeps nothing, so each
 * method works only from its arguments. Sizes are given in design units on a 1080 x 1920 canvas
 * and scaled to the current screen's pixels. The setsize family writes those sizes into the view's
 * own layout params. File helpers list, sort, copy and read local files. Sharing and opening go
 * through a FileProvider URI with read access granted to the receiving app. Permission helpers
 * either report, or start a request whose answer arrives later in the calling activity.
 */
package com.brabenia.myphotostatus.Utility;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brabenia.myphotostatus.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Helpers of the tool screens: sizes from 1080 x 1920 design units, toasts, files, sharing and
 * permissions.
 */
public class MyUtils {

    /**
     * Takes a context but stores nothing; every helper is static and gets its context per call.
     */
    public MyUtils(Context context) {
    }

    /** Shares the app's store page as text. */
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // createChooser shows the app picker every time instead of a remembered default.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Reads the context's current display metrics, so the scale follows the screen the app is
     * running on.
     */
    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Multiplies before dividing, so the fraction survives until the last step. For example, 540
     * units on a 720-pixel-wide screen gives 540 * 720 / 1080 = 360 pixels; results round toward
     * zero.
     */
    public static int getWidth(Context context, int units) {
        return units * metrics(context).widthPixels / 1080;
    }

    /**
     * Same as getWidth, but against the 1920-unit design height. For example, 100 units on a
     * 1280-pixel-tall screen gives 128000 / 1920 = 66 pixels, down from 66.7.
     */
    public static int getHeight(Context context, int units) {
        return units * metrics(context).heightPixels / 1920;
    }

    /**
     * A view not yet added to a layout may have no params. New wrap-content margin params are made
     * instead, and the caller's setLayoutParams then attaches them.
     */
    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    /** Width and height; with sameRatio the height follows the width's scale. */
    public static void setsize(Context context, View view, int w, int h, boolean sameRatio) {
        // sameRatio scales the height by the width's factor, so a design square stays square. For
        // example, on a 720 x 1520 screen, 174 x 174 gives 116 x 116 with sameRatio, but 116 x 137
        // without it.
        ViewGroup.LayoutParams params = params(view);
        params.width = getWidth(context, w);
        params.height = sameRatio ? getWidth(context, h) : getHeight(context, h);
        view.setLayoutParams(params);
    }

    public static void setsize(Context context, View view, int w, int h) {
        // Without sameRatio, width and height scale independently, so the shape follows the
        // screen's aspect.
        setsize(context, view, w, h, false);
    }

    /** A square of the given size; with sameRatio both sides follow the width's scale. */
    public static void setsize(Context context, View view, int size, boolean sameRatio) {
        setsize(context, view, size, size, sameRatio);
    }

    /**
     * Only the height changes; any width already in the params is kept.
     */
    public static void setsizeheight(Context context, View view, int h) {
        ViewGroup.LayoutParams params = params(view);
        params.height = getHeight(context, h);
        view.setLayoutParams(params);
    }

    /**
     * Only the width changes; any height already in the params is kept.
     */
    public static void setsizewidth(Context context, View view, int w) {
        ViewGroup.LayoutParams params = params(view);
        params.width = getWidth(context, w);
        view.setLayoutParams(params);
    }

    public static void setmargin(Context context, View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = params(view);
        // Only margin-capable params take margins; other kinds of layout params leave the view
        // untouched. Left and right margins scale with the width, top and bottom with the height.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(getWidth(context, left), getHeight(context, top),
                    getWidth(context, right), getHeight(context, bottom));
            view.setLayoutParams(params);
        }
    }

    /** The spacing that spreads spanCount items of the given design width evenly over the screen. */
    public static int getgridEqualSpace(Context context, int itemWidth, int spanCount) {
        // Takes the width left after spanCount items and splits it into spanCount + 1 gaps, so
        // each edge gets one gap. For example, three 300-unit items on a 1080-pixel screen leave
        // 180 pixels, which gives 45 per gap. Items wider than the screen give 0.
        int free = metrics(context).widthPixels - spanCount * getWidth(context, itemWidth);
        return Math.max(0, free / (spanCount + 1));
    }

    public static void Toast(Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The files of an assets folder, as paths inside the assets, in name order. */
    public static ArrayList<String> listOfFiles(Context context, String folder) {
        ArrayList<String> files = new ArrayList<>();
        try {
            // The asset manager returns bare names. The sort is case-sensitive, so upper-case
            // names come before lower-case ones.
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                java.util.Arrays.sort(names);
                for (String name : names) {
                    // Each entry is the folder joined to the name with '/', a relative path the
                    // asset manager can open again.
                    files.add(folder + "/" + name);
                }
            }
        } catch (IOException e) {
            // A failed listing returns an empty list rather than throwing.
            e.printStackTrace();
        }
        return files;
    }

    public static String getFileExtension(String path) {
        // A dot before the last slash belongs to a folder name. For example, "dir.v2/readme" gives
        // "" and "a/b.tar.gz" gives "gz"; the dot itself is never included.
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1);
    }

    private static boolean isVideo(File file) {
        // Only an .mp4 extension, in any letter case, counts as video. Every other file is on the
        // photo side.
        return getFileExtension(file.getName()).equalsIgnoreCase("mp4");
    }

    /**
     * The files of a folder: videos for true, photos for false, every file for null.
     */
    public static ArrayList<File> getListFiles(File folder, Boolean videos) {
        ArrayList<File> files = new ArrayList<>();
        // listFiles returns null for a missing or unreadable folder, which gives an empty list.
        File[] list = folder.listFiles();
        if (list == null) {
            return files;
        }
        for (File file : list) {
            // Subfolders and hidden dot files such as .nomedia are never listed.
            if (!file.isFile() || file.getName().startsWith(".")) {
                continue;
            }
            // The null test must come first: comparing a null Boolean with a boolean unboxes it
            // and would throw.
            if (videos == null || videos == isVideo(file)) {
                files.add(file);
            }
        }
        return files;
    }

    /** Newest first. */
    public static void sortArray(ArrayList<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped for newest-first order. Long.compare avoids the overflow
                // that subtracting timestamps could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    public static void deleteFolder(File folder) {
        FileUtils.deleteFolder(folder);
    }

    public static boolean deleteFile(String path) {
        // Returns false when nothing was deleted, including when the path does not exist.
        return new File(path).delete();
    }

    public static void copyFileUsingStream(File source, File dest) throws IOException {
        // Parent folders are created first. Opening the output stream truncates any existing file
        // at dest, so it is overwritten.
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read reports end of stream. Try-with-resources closes
            // both streams even when a write fails.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Replaces the file's contents with the text encoded as UTF-8.
     */
    public static void saveTextFile(String text, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String readTextFile(Context context, File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length up front. The loop keeps reading because
            // one read may return fewer bytes than asked; if the file shrinks, end of stream stops
            // it and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int done = 0;
            while (done < data.length) {
                int read = in.read(data, done, data.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
            return new String(data, 0, done, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any read error gives an empty string, the same result as an empty file.
            e.printStackTrace();
            return "";
        }
    }

    private static Uri shareUri(Context context, File file) {
        // The authority is the package name plus ".provider" and must match the FileProvider the
        // app declares. getUriForFile throws for a file outside that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    private static void send(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, shareUri(context, file));
        // Lets the receiving app read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Share via");
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    public static void shareMyMp3(Context context, File file) {
        send(context, file, "audio/mpeg");
    }

    public static void shareAnyFile(Context context, String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase());
        send(context, new File(path), type == null ? "*/*" : type);
    }

    /** Opens a saved file, or a link, in the app that shows it. */
    public static void openFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Any path starting with "http", https included, opens as a link. Everything else is
        // treated as a local file served through the FileProvider.
        if (path.startsWith("http")) {
            intent.setData(Uri.parse(path));
        } else {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(path).toLowerCase());
            intent.setDataAndType(shareUri(context, new File(path)), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing, the device counts as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Stops at the first permission not granted. An empty array counts as all granted.
     */
    public static boolean onlycheckPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** True when all are granted; otherwise asks for them with request code 101. */
    public static boolean checkPermission(Context context, String[] permissions) {
        if (onlycheckPermission(context, permissions)) {
            return true;
        }
        // The context must be an Activity. The answer arrives later in its
        // onRequestPermissionsResult with code 101, so false here only means the request was made.
        ActivityCompat.requestPermissions((Activity) context, permissions, 101);
        return false;
    }

    /** Opens the do-not-disturb access settings unless the access is already given. */
    public static void getDndPermission(Context context, int requestCode) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Below API 23 nothing opens; the access check and this settings screen exist only from
        // that level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !nm.isNotificationPolicyAccessGranted()) {
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), requestCode);
        }
    }

    /** True when the app may write system settings; otherwise opens that setting for it. */
    public static boolean checkSystemWritePermission(Context context, int requestCode) {
        // Below API 23 this returns true without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
            return true;
        }
        // The "package:" URI opens the write-settings page for this app directly.
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, requestCode);
        return false;
    }

    /** A list of strings kept in the preferences under the key, as JSON. */
    public static ArrayList<String> getArrayList(Context context, String key) {
        // Reads from a private preferences file named after the package.
        String json = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
        ArrayList<String> list = json == null ? null
                : new Gson().<ArrayList<String>>fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
        // A missing key, or a stored JSON null, gives an empty list, so callers never get null.
        return list == null ? new ArrayList<String>() : list;
    }
}
