/*
 * Renders transition frames between pairs of images and writes them as numbered JPEG files. Each
 * intent records the requested theme and lists the files in an external-storage folder, then waits
 * on an AsyncTask that calls createImages. For each consecutive pair of images, createImages
 * scales both to video size and picks an effect from the selected theme. It renders the animation
 * frames, writes each to the theme's directory and appends its path to the application's
 * videoImages list. Static fields carry the state between steps, and every loop stops as soon as
 * isSameTheme reports that the application's current theme has changed.
 */
package moreapps.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import com.brabenia.myphotostatus.BRABENIA_MyApplication;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.BRABENIA_Cons;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import moreapps.Util.PVMWS_FileUtils;
import moreapps.Util.PVMWS_ScalingUtilities;
import moreapps.mask.PVMWS_FinalMaskBitmap3D;

public class BRABENIA_ImageCreatorService extends IntentService {
    public static final String ACTION_CREATE_NEW_THEME_IMAGES = "ACTION_CREATE_NEW_THEME_IMAGES";
    public static final String ACTION_UPDATE_THEME_IMAGES = "ACTION_UPDATE_THEME_IMAGES";
    /**
     * Intent extra key; onHandleIntent reads the theme name from it, and every later isSameTheme
     * check compares against that value.
     */
    public static final String EXTRA_SELECTED_THEME = "selected_theme";
    public static final Object mLock = new Object();
    public static File[] arr_files;
    /**
     * Absolute paths of the files found in the templyrics folder, in the order listFiles returns
     * them; cleared and refilled on each intent.
     */
    public static ArrayList<String> arr_lst1 = new ArrayList();
    /**
     * Set to BRABENIA_Cons.savelyricsbmp on each intent; its size decides after which transition
     * the completion broadcast is sent.
     */
    public static ArrayList<Bitmap> arrayList;
    /**
     * Set to false before frame creation starts, and set to true once createImages ends and again
     * in onPostExecute.
     */
    public static boolean isImageComplate;
    /**
     * Theme name of the intent now being handled; isSameTheme compares it with the application's
     * current theme to abandon stale work.
     */
    public static String selectedTheme;
    BRABENIA_MyApplication app;
    /**
     * Holds the center-cropped copy of the next image only until temp2 is built from it, after
     * which it is recycled.
     */
    Bitmap centerCropBitmap;

    /**
     * Runs createImages in doInBackground; onPostExecute then sets the completion flag and stops
     * the service on the main thread.
     */
    class ProcessImage1 extends AsyncTask<Void, Void, Boolean> {
        ProcessImage1() {
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            BRABENIA_ImageCreatorService.this.createImages();
            // The Boolean result is never read by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            BRABENIA_ImageCreatorService.isImageComplate = true;
            BRABENIA_ImageCreatorService.this.stopSelf();
            BRABENIA_ImageCreatorService.this.isSameTheme();
        }
    }

    public BRABENIA_ImageCreatorService() {
        // No-argument constructor that lets the system create the service; the class name becomes
        // the IntentService worker thread name.
        this(BRABENIA_ImageCreatorService.class.getName());
    }

    public BRABENIA_ImageCreatorService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application singleton supplies the theme, the video size, the edit-mode state and
        // the videoImages list used below.
        this.app = BRABENIA_MyApplication.getInstance();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and never bound, so binding returns no binder.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        selectedTheme = intent.getStringExtra(EXTRA_SELECTED_THEME);
        arrayList = BRABENIA_Cons.savelyricsbmp;
        // Must run before createImages, because that method reads its file paths from arr_lst1.
        getImageFromSd();
        this.app.initArray();
        // Reset before the task starts, so the flag reports completion only for this intent's
        // frames.
        isImageComplate = false;
        // Frame creation runs on a separate AsyncTask; onHandleIntent waits for it, so the next
        // intent does not clear the shared lists under a running task.
        try {
            new ProcessImage1().execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getImageFromSd() {
        // Folder is the external storage root, then the app folder name from resources, then
        // templyrics.
        String path = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name_folder) + "/" + "templyrics";
        arr_lst1.clear();
        File file = new File(path);
        // When the folder is missing or is not a directory, arr_lst1 stays empty after the clear
        // above.
        if (file.isDirectory()) {
            arr_files = file.listFiles();
            for (int i = 0; i < arr_files.length; i++) {
                arr_lst1.add(arr_files[i].getAbsolutePath());
            }
        }
    }

    /**
     * Each pass of the outer loop builds one transition from image j to image j+1. The pass count
     * comes from savelyricsbmp and the file paths from arr_lst1. For example, with 3 bitmaps j
     * takes the values 0 and 1, giving two transitions.
     */
    private void createImages() {
        System.currentTimeMillis();
        BRABENIA_Cons.savelyricsbmp.size();
        Bitmap temp = null;
        int j = 0;
        // Frame file counter that is never reset between transitions, so file names keep counting
        // up across all pairs.
        int saveIndex = 0;
        while (j < BRABENIA_Cons.savelyricsbmp.size() - 1 && isSameTheme()) {
            File imgDirectory = PVMWS_FileUtils.getImageDirectory(BRABENIA_MyApplication.selectedTheme.toString());
            // Only the first pass loads the start image from disk; later passes reuse temp2 from
            // the previous pass, unless it was recycled or is null.
            if (j == 0) {
                Bitmap bitmap = PVMWS_ScalingUtilities.checkBitmap(arr_lst1.get(j), BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
                Bitmap centerCrop = PVMWS_ScalingUtilities.scaleCenterCrop(bitmap, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
                temp = PVMWS_ScalingUtilities.ConvertSameSize(bitmap, centerCrop, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT, BRABENIA_Cons.DEFAULT_FONT_SCALE, 0.0f);
                centerCrop.recycle();
                bitmap.recycle();
                System.gc();
            } else if (temp == null || temp.isRecycled()) {
                Bitmap bitmap2 = PVMWS_ScalingUtilities.checkBitmap(arr_lst1.get(j), BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
                Bitmap centerCrop2 = PVMWS_ScalingUtilities.scaleCenterCrop(bitmap2, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
                temp = PVMWS_ScalingUtilities.ConvertSameSize(bitmap2, centerCrop2, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT, BRABENIA_Cons.DEFAULT_FONT_SCALE, 0.0f);
                centerCrop2.recycle();
                bitmap2.recycle();
            }
            // Loads the end image of this transition, index j + 1, and brings it to video size the
            // same way as the start image.
            Bitmap bitmap3 = PVMWS_ScalingUtilities.checkBitmap(arr_lst1.get(j + 1), BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
            this.centerCropBitmap = PVMWS_ScalingUtilities.scaleCenterCrop(bitmap3, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT);
            Bitmap temp2 = PVMWS_ScalingUtilities.ConvertSameSize(bitmap3, this.centerCropBitmap, BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT, BRABENIA_Cons.DEFAULT_FONT_SCALE, 0.0f);
            this.centerCropBitmap.recycle();
            bitmap3.recycle();
            System.gc();
            // Called before each new effect is given its pair of bitmaps.
            PVMWS_FinalMaskBitmap3D.reintRect();
            // Effects cycle through the theme by j modulo its size; with 3 effects, j = 4 uses
            // effect 1.
            PVMWS_FinalMaskBitmap3D.EFFECT effect = BRABENIA_MyApplication.selectedTheme.getTheme().get(j % BRABENIA_MyApplication.selectedTheme.getTheme().size());
            effect.initBitmaps(temp, temp2);
            ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap();
            Bitmap temp3 = null;
            int i = 0;
            while (((float) i) < PVMWS_FinalMaskBitmap3D.ANIMATED_FRAME && isSameTheme()) {
                // These six theme names take the composite path below; all others use the effect's
                // mask bitmap directly as the frame.
                if (!(BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("CIRCLE_IN") || BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("DIAMOND_IN") || BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("ECLIPSE_IN") || BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("LEAF") || BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("DIAMOND_OUT") || BRABENIA_MyApplication.selectedTheme.toString().equalsIgnoreCase("SQUARE_OUT"))) {
                    temp3 = effect.getMask(temp, temp2, (float) i);
                } else {
                    Bitmap mutable = Bitmap.createBitmap(BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
                    Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // DST_OUT removes the start image wherever the mask is opaque.
                    t.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    Canvas c = new Canvas(mutable);
                    c.drawBitmap(temp, 0.0f, 0.0f, null);
                    if (effect.getMask(temp, temp2, (float) i) != null) {
                        c.drawBitmap(effect.getMask(temp, temp2, (float) i), 0.0f, 0.0f, t);
                        Bitmap bit = Bitmap.createBitmap(BRABENIA_MyApplication.VIDEO_WIDTH, BRABENIA_MyApplication.VIDEO_HEIGHT, Bitmap.Config.ARGB_8888);
                        Canvas c2 = new Canvas(bit);
                        // The end image goes underneath, and the punched start image is drawn on
                        // top, so the end image shows through the masked area. If getMask returns
                        // null, temp3 keeps the previous frame.
                        c2.drawBitmap(temp2, 0.0f, 0.0f, null);
                        c2.drawBitmap(mutable, 0.0f, 0.0f, new Paint());
                        temp3 = bit;
                    }
                }
                if (isSameTheme()) {
                    // Zero-padded to five digits; saveIndex 7 gives img00007.jpg.
                    File f = new File(imgDirectory, String.format("img%05d.jpg", saveIndex));
                    saveIndex++;
                    try {
                        // Removes any frame left at this name by an earlier run before writing.
                        if (f.exists()) {
                            f.delete();
                        }
                        FileOutputStream out = new FileOutputStream(f);
                        temp3.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    boolean isPositionAdded = false;
                    // Wait while edit mode is on, jumping to the position the editor reports
                    while (this.app.isEditModeEnable) {
                        // Integer.MAX_VALUE is the sentinel for "no position reported"; any other
                        // value makes j jump to that image index.
                        if (this.app.min_pos != Integer.MAX_VALUE) {
                            isPositionAdded = true;
                            j = this.app.min_pos;
                        }
                    }
                    if (isPositionAdded) {
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(this.app.videoImages);
                        this.app.videoImages.clear();
                        // Only the transitions before the one into image j are kept; later ones
                        // show the changed image.
                        int len = Math.min(list.size(), Math.max(0, j - 1) * 30);
                        for (int i2 = 0; i2 < len; i2++) {
                            this.app.videoImages.add(list.get(i2));
                        }
                        // Resets the sentinel so that each reported position trims the list only
                        // once.
                        this.app.min_pos = Integer.MAX_VALUE;
                    }
                    if (!isSameTheme()) {
                        break;
                    }
                    this.app.videoImages.add(f.getAbsolutePath());
                    // When i equals ANIMATED_FRAME minus DEFAULT_FONT_SCALE, the same path is
                    // appended 8 more times to hold that frame longer in the video.
                    if (((float) i) == PVMWS_FinalMaskBitmap3D.ANIMATED_FRAME - BRABENIA_Cons.DEFAULT_FONT_SCALE) {
                        int size = 0;
                        while (size < 8 && isSameTheme()) {
                            this.app.videoImages.add(f.getAbsolutePath());
                            size++;
                        }
                    }
                    // Because saveIndex keeps growing across transitions, this equality can hold
                    // at most once per createImages call.
                    if (saveIndex == PVMWS_FinalMaskBitmap3D.ANIMATED_FRAME) {
                        break;
                    }
                }
                i++;
            }
            j = j + 1;
            // With 4 or fewer bitmaps the broadcast goes out after the second transition;
            // otherwise it goes out after the fourth.
            if (arrayList.size() <= 4) {
                if (j == 2) {
                    sendBroadcast(new Intent("com.servicecomplete"));
                }
            } else if (j == 4) {
                sendBroadcast(new Intent("com.servicecomplete"));
            }
            // This pass's end image becomes the next pass's start image, so each image is decoded
            // as an end image only once.
            temp = temp2;
        }
        isImageComplate = true;
        stopSelf();
        isSameTheme();
    }

    private boolean isSameTheme() {
        // Returns false once the application's current theme differs from the theme this intent
        // started with, which stops the loops and the writing of files.
        return selectedTheme.equals(this.app.getCurrentTheme());
    }
}
