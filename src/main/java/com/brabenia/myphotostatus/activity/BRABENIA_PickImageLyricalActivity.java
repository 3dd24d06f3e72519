/*
 * Lets the user pick a fixed number of photos: it lists device image folders from MediaStore,
 * opens one folder's photos, and collects taps into a horizontal strip of selected thumbnails.
 * GetItemAlbum fills dataAlbum with one entry per folder. OnItemAlbumClick runs GetItemListAlbum
 * to fill dataListPhoto, and OnItemListAlbumClick appends to the static listItemSelect and
 * selectedImages lists, which outlive the activity instance. Sorting runs in AsyncTasks that
 * reorder those lists and then refresh the matching grid, each showing the shared progress dialog
 * pd. The done button checks the count against Constant.imgcount and starts GenerateMagicImages,
 * and setGeneratedImage opens CropImagLyricalActivity, after an interstitial ad when one is
 * loaded.
 */
package com.brabenia.myphotostatus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.adapter.BRABENIA_AlbumAdapterRecyclerview;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.GenerateMagicImages;
import com.brabenia.myphotostatus.utils.HelperResizer;
import com.brabenia.myphotostatus.view.RoundedImageView;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import moreapps.photopicker.PVMWS_Constants;
import moreapps.photopicker.model.BRABENIA_ImageModel;
import moreapps.photopicker.myinterface.BRABENIA_IHandler;
import moreapps.photopicker.myinterface.BRABENIA_OnAlbum;
import moreapps.photopicker.myinterface.BRABENIA_OnListAlbum;

/**
 * Hosts two lists on one screen, the album RecyclerView and the photo GridView, and swaps their
 * visibility; whichever one is visible decides what back and sort do.
 */
@Keep
public class BRABENIA_PickImageLyricalActivity extends Activity implements OnClickListener, BRABENIA_OnAlbum, BRABENIA_OnListAlbum {
    /**
     * Intent extra keys read in onCreate; a missing extra or bundle leaves the 30 and 1 defaults.
     */
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    /**
     * PICKER_REQUEST_CODE and READ_STORAGE_CODE both hold 1001; onRequestPermissionsResult matches
     * only the two storage codes.
     */
    public static final int PICKER_REQUEST_CODE = 1001;
    private final String TAG = "BRABENIA_PickImageActivity";
    private static final int READ_STORAGE_CODE = 1001;
    private static final int WRITE_STORAGE_CODE = 1002;
    /**
     * Selected models in tap order. They are static, so they survive the activity, and they are
     * cleared in onCreate and on the Unity back path.
     */
    public static ArrayList<BRABENIA_ImageModel> listItemSelect = new ArrayList<>();
    RelativeLayout rl_count_round;
    /**
     * One model per image folder. GetItemAlbum builds it on a pool thread while sort tasks may
     * also run, so every structural access synchronizes on the list itself.
     */
    ArrayList<BRABENIA_ImageModel> dataAlbum = new ArrayList<>();
    /**
     * Photos of the currently open folder; GetItemListAlbum clears and refills it, and back clears
     * it again.
     */
    ArrayList<BRABENIA_ImageModel> dataListPhoto = new ArrayList<>();
    /**
     * Parent folder paths already turned into albums, used to skip duplicates. It is never
     * cleared, so a second scan in the same instance adds no folder twice.
     */
    ArrayList<String> pathList = new ArrayList<>();
    LinearLayout btm_footer;
    LinearLayout layoutBottom;
    LinearLayout topbar;
    RelativeLayout btm_top;
    AlertDialog sortDialog;
    ProgressDialog pd;
    RecyclerView gridViewAlbum;
    BRABENIA_AlbumAdapterRecyclerview BRABENIAAlbumAdapter;
    BRABENIA_ListAlbumLyricalAdapter BRABENIAListAlbumAdapter;
    GridView gridViewListAlbum;
    LinearLayout layoutListItemSelect;
    HorizontalScrollView horizontalScrollView;
    ImageView btn_back;
    TextView txtTotalImage, toolbar_titlepick, txt_count_round;
    /**
     * Selection bounds taken from the launching intent. limitImageMin gates the done button, while
     * adding photos is capped by Constant.imgcount instead.
     */
    int limitImageMax = 30;
    int limitImageMin = 1;
    int pWHBtnDelete;
    ImageView btn_done, btn_sort;
    /**
     * Time of the last accepted done press on the elapsedRealtime clock, used for the one-second
     * debounce in done().
     */
    private long mLastClickTime;
    int pWHItemSelected;
    private Handler mHandler;

    /**
     * Sets Constant.isFromUnity before starting, so a later back press sends ResumeTheme to Unity
     * instead of calling VideoRingCate.
     */
    public static void CallGellery(Activity context) {
        Log.e("logMy", "call gellery");
        Intent intent = new Intent(context, BRABENIA_PickImageLyricalActivity.class);
        Constant.isFromUnity = true;
        context.startActivity(intent);
    }

    /**
     * Starts the picker without touching Constant.isFromUnity, so the flag keeps whatever value it
     * already had.
     */
    public static void Call(Activity context) {
        Intent intent = new Intent(context, BRABENIA_PickImageLyricalActivity.class);
        context.startActivity(intent);
    }

    /**
     * Linear scan of pathList; the isEmpty test only shortcuts the empty case, and contains alone
     * gives the same answer.
     */
    private boolean Check(String path, ArrayList<String> pathList) {
        return !pathList.isEmpty() && pathList.contains(path);

    }

    /**
     * Walks every image row in MediaStore and keeps the first valid image of each new parent
     * folder as that album's cover. Each album is posted to the adapter as soon as it is found,
     * not at the end.
     */
    private class GetItemAlbum extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // Replaces the shared pd, so later tasks that call pd.show() without creating one
            // reuse this dialog.
            pd = new ProgressDialog(BRABENIA_PickImageLyricalActivity.this);
            pd.setMessage("Loading Album please wait..");
            pd.show();

            // The adapter is created here, on the UI thread, before doInBackground can post any
            // addBucket call to it.
            BRABENIAAlbumAdapter = new BRABENIA_AlbumAdapterRecyclerview(BRABENIA_PickImageLyricalActivity.this);

            gridViewAlbum.setAdapter(BRABENIAAlbumAdapter);
            BRABENIAAlbumAdapter.setOnItem(BRABENIA_PickImageLyricalActivity.this);

            // pathList is not cleared with it, so folders seen in an earlier scan stay excluded.
            dataAlbum.clear();
        }

        @Override
        protected String doInBackground(Void... params) {

            // The bucket name column is requested but not read; the album name comes from the
            // parent folder's name.
            String[] columns = new String[]{
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

            Cursor imagecursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, null);

            if (null != imagecursor) {
                // The dialog closes as soon as the query returns, before the rows are walked,
                // because albums then appear one by one.
                if (null != pd && pd.isShowing())
                    pd.dismiss();
                int column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (imagecursor.moveToNext()) {
                    String path = imagecursor.getString(column_index);
                    File file = new File(path);
                    if (file.exists()) {
                        boolean check = checkFile(file);
                        // checkFile runs before the folder test, so every file is checked even
                        // when its folder is already known. Example: /DCIM/A/1.jpg then
                        // /DCIM/A/2.jpg gives one album for /DCIM/A with 1.jpg as its cover.
                        if (!Check(file.getParent(), pathList) && check) {
                            pathList.add(file.getParent());
                            // The arguments are the folder name, the cover image path and the
                            // folder path; the album sorts compare getName and getPathFolder of
                            // these.
                            final BRABENIA_ImageModel bucket = new BRABENIA_ImageModel(file.getParentFile().getName(), path, file.getParent());
                            // the sorts reorder the same list: one side at a time
                            synchronized (dataAlbum) {
                                dataAlbum.add(bucket);
                            }
                            // Adapter changes must happen on the UI thread, so each new album is
                            // posted there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BRABENIAAlbumAdapter.addBucket(bucket);
                                }
                            });


                        }
                    }

                }

                imagecursor.close();

            }
            return "";
        }


        @Override
        protected void onProgressUpdate(Void... values) {

        }


        @Override
        protected void onPostExecute(String s) {
            // Covers the case of a null cursor, where doInBackground never dismissed the dialog.
            if (null != pd && pd.isShowing()) pd.dismiss();
        }
    }


    /**
     * Reorders the open folder's photos for the chosen item. Item 0 sorts by name ignoring case,
     * item 1 by the getFolderSize count for each photo path with larger first, and item 2 by
     * lastModified with newest first; any other value leaves the order. It shows the existing pd,
     * so a dialog must already exist, which onCreate ensures.
     */
    private void doinBackgroundPhoto(final int position) {
        new AsyncTask<String, String, Void>() {

            protected void onPreExecute() {
                pd.show();
                super.onPreExecute();
            }


            @Override
            protected Void doInBackground(String... params) {

                Log.d("tag", "Postion" + position);

                if (position == 0) {
                    try {
                        Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                            public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {
                                return s1.getName().compareToIgnoreCase(s2.getName());
                            }
                        });
                    } catch (Exception ex) {

                    }
                } else if (position == 1) {
                    // Each comparison calls getFolderSize twice, so file system work grows with
                    // the number of comparisons, and the sort is kept off the UI thread.
                    Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                        public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {


                            File file1 = new File(s1.getPathFile());
                            File file2 = new File(s2.getPathFile());

                            long file1Size = getFolderSize(file1);
                            long file2Size = getFolderSize(file2);

                            if (file1Size > file2Size) {
                                return -1;
                            } else if (file1Size < file2Size) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                } else if (position == 2) {
                    // Example: a photo modified later than another compares as -1 and so sorts
                    // before it.
                    try {
                        Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                            public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {

                                File fileOne = new File(s1.getPathFile());
                                File fileTwo = new File(s2.getPathFile());

                                if (fileOne.lastModified() > fileTwo.lastModified()) {
                                    return -1;
                                } else if (fileOne.lastModified() < fileTwo.lastModified()) {
                                    return 1;
                                } else {
                                    return 0;
                                }

                            }
                        });
                    } catch (Exception ex) {

                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the UI thread after the sort, so the adapter redraws in the new order
                // and the photo grid is made visible.
                refreshGridViewListAlbum();
                pd.dismiss();
            }

        }.execute();

    }

    /**
     * Sorts albums by the folder's lastModified, newest first, off the UI thread. The dialog's
     * second item calls this, and it uses the same comparison as doinBackground.
     */
    private void doinBackgroundsize() {


        new AsyncTask<String, String, Void>() {

            protected void onPreExecute() {
                pd = new ProgressDialog(BRABENIA_PickImageLyricalActivity.this);
                pd.setMessage("Loading Image please wait");
                pd.show();
                super.onPreExecute();
            }


            @Override
            protected Void doInBackground(String... params) {
                // Holding the dataAlbum lock for the whole sort stops GetItemAlbum from adding
                // entries while the list is being rearranged.
                synchronized (dataAlbum) {
                    Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                        public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {


                            File fileOne = new File(s1.getPathFolder());
                            File fileTwo = new File(s2.getPathFolder());

                            if (fileOne.lastModified() > fileTwo.lastModified()) {
                                return -1;
                            } else if (fileOne.lastModified() < fileTwo.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // refreshGridViewAlbum hands dataAlbum to the adapter and brings the album grid to
                // the front.
                refreshGridViewAlbum();
                pd.dismiss();
            }

        }.execute();
    }

    /**
     * Same folder-date sort as doinBackgroundsize, with its own progress dialog; the dialog's
     * third item calls this one.
     */
    private void doinBackground() {
        new AsyncTask<String, String, Void>() {

            protected void onPreExecute() {
                pd = new ProgressDialog(BRABENIA_PickImageLyricalActivity.this);
                pd.setMessage("Loading Image please wait");
                pd.show();
                super.onPreExecute();
            }


            @Override
            protected Void doInBackground(String... params) {
                synchronized (dataAlbum) {
                    Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                        public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {


                            File fileOne = new File(s1.getPathFolder());
                            File fileTwo = new File(s2.getPathFolder());

                            if (fileOne.lastModified() > fileTwo.lastModified()) {
                                return -1;
                            } else if (fileOne.lastModified() < fileTwo.lastModified()) {
                                return 1;
                            } else {
                                return 0;
                            }

                        }
                    });
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                refreshGridViewAlbum();
                pd.dismiss();
            }

        }.execute();
    }

    /**
     * Rebuilds selectedImages from list, in order, so the path list matches the models before
     * onClick checks the count.
     */
    void getListString(ArrayList<BRABENIA_ImageModel> list) {
        selectedImages.clear();
        for (int i = 0; i < list.size(); i++) {
            selectedImages.add(list.get(i).getPathFile());
        }
    }


    /**
     * Loads the photos of one folder from MediaStore into dataListPhoto, then sorts them newest
     * first on the UI thread and refreshes the photo grid.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {

        String folderPath;

        GetItemListAlbum(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(BRABENIA_PickImageLyricalActivity.this);
            pd.setMessage("Loading Image please wait");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // Clearing happens on the worker thread, and it empties the same list the photo
            // adapter was given in onCreate.
            dataListPhoto.clear();

            File parentDir = new File(folderPath);
            ArrayList<String> imagePaths = new ArrayList<>();

            Uri allImagesuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.SIZE
            };
            // LIKE with % on both sides matches any DATA path that contains folderPath. Example:
            // folderPath /DCIM/A also matches /DCIM/A/x/1.jpg and /DCIM/AB/2.jpg.
            Cursor cursor = getContentResolver().query(allImagesuri, projection,
                    MediaStore.Images.Media.DATA + " like ? ",
                    new String[]{"%" + folderPath + "%"}, null);

            // On an empty result, moveToFirst returns false and the first getString throws; the
            // catch absorbs it and dataListPhoto stays empty. A null cursor ends the same way.
            try {
                cursor.moveToFirst();

                do {
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String fOlder = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    String folder = parentDir.getAbsolutePath();


                    // Built like an album entry, but with the display name as the name and the
                    // photo's own path in both path slots.
                    BRABENIA_ImageModel bucket = new BRABENIA_ImageModel(name, fOlder, fOlder);
                    dataListPhoto.add(bucket);

                } while (cursor.moveToNext());

                cursor.close();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String s) {

            try {
                // The default order is newest first by lastModified, matching sort item 2, which
                // is also the dialog's starting checked item through position.
                Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                    public int compare(BRABENIA_ImageModel s1, BRABENIA_ImageModel s2) {


                        File fileOne = new File(s1.getPathFile());
                        File fileTwo = new File(s2.getPathFile());

                        if (fileOne.lastModified() > fileTwo.lastModified()) {
                            return -1;
                        } else if (fileOne.lastModified() < fileTwo.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }

                    }
                });
            } catch (Exception ex) {

            }
            if (null != pd) pd.dismiss();
            // The adapter is notified only after sorting, so the grid draws the final order once.
            BRABENIAListAlbumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Check permission given
     *
     * @return boolean
     */
    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request permission to user
     */
    private void requestPermission(String permission, int codePermission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, permission)) {

        }
        // The answer arrives in onRequestPermissionsResult with codePermission as its request
        // code.
        ActivityCompat.requestPermissions(this, new String[]{permission},
                codePermission);
    }

    /**
     * Wraps h as the obj of a what-0 message, so whatever mHandler does with it happens on that
     * handler's thread.
     */
    public void handlerDoWork(BRABENIA_IHandler h) {
        mHandler.sendMessage(mHandler.obtainMessage(0, h));
    }


    /**
     * Returns true for anything that is not a regular file. A regular file passes only if its name
     * does not start with a dot, its length is nonzero, and its name ends with one of
     * PVMWS_Constants.FORMAT_IMAGE. The suffix test is case-sensitive.
     */
    private boolean checkFile(File file) {
        boolean isImage = false;
        if (file == null) return false;
        if (!file.isFile()) {
            return true;
        } else {
            String name = file.getName();

            if (name.startsWith(".")) {
                isImage = false;
            } else if (file.length() == 0) {
                isImage = false;
            } else {

                for (int i = 0; i < PVMWS_Constants.FORMAT_IMAGE.size(); i++) {
                    if (name.endsWith(PVMWS_Constants.FORMAT_IMAGE.get(i))) {
                        isImage = true;
                        break;
                    }
                }

            }
        }
        return isImage;
    }

    /**
     * Deletes each entry in the app_name_folder/audio folder on external storage, tells the media
     * scanner about each one, and then removes the folder. File.delete fails quietly on a
     * non-empty subfolder, and in that case the final folder delete fails too.
     */
    private void deleteTempaudioFile() {
        File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                + getResources().getString(R.string.app_name_folder) + "/audio");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File child : files) {
                    child.delete();
                    // let the media scanner drop the deleted file
                    Intent intent;
                    // From KITKAT on, a scan-file broadcast names the deleted file; older versions
                    // send MEDIA_MOUNTED with a hand-built file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(child));
                    } else {
                        intent = new Intent("android.intent.action.MEDIA_MOUNTED",
                                Uri.parse("file://" + child.getAbsolutePath()));
                    }
                    sendBroadcast(intent);
                }
            }
            folder.delete();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // A read grant starts the album scan on the thread pool, as onCreate does when permission
        // was already held. A denial or an empty result closes the picker.
        switch (requestCode) {
            case READ_STORAGE_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new GetItemAlbum().executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    finish();
                }
                break;

            case WRITE_STORAGE_CODE:
                if (grantResults.length > 0) {
                    int checkWriteStorage = grantResults[0];
                }
                break;
            default:
                break;
        }
    }


    /**
     * Counts image files directly inside folder; it counts neither bytes nor nested folders. It
     * returns 0 for null, a missing path, or a path that is not a directory, because listFiles
     * gives null then. Example: a.jpg, b.png and notes.txt yield 2 if both suffixes are in
     * FORMAT_IMAGE. Unlike checkFile, it does not skip hidden or empty files.
     */
    public static long getFolderSize(File folder) {
        if (folder == null) return 0;

        long count = 0;
        if (!folder.exists()) {
            return 0;
        }
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    boolean isImage = false;
                    for (int j = 0; j < PVMWS_Constants.FORMAT_IMAGE.size(); j++) {
                        if ((files[i].getName()).endsWith(PVMWS_Constants.FORMAT_IMAGE.get(j))) {
                            isImage = true;
                            break;
                        }
                    }
                    if (isImage) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * Fills metrics from the default display of context's window; it is static, so callers need no
     * picker instance.
     */
    public static DisplayMetrics getDisplayInfo(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = context.getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Back first leaves the photo grid for the album grid; it closes the picker only from the
     * album grid.
     */
    @Override
    public void onBackPressed() {
        if (gridViewListAlbum.getVisibility() == View.VISIBLE) {
            dataListPhoto.clear();
            gridViewAlbum.setVisibility(View.VISIBLE);
            gridViewListAlbum.setVisibility(View.GONE);
            toolbar_titlepick.setText(getResources().getString(R.string.text_title_activity_album));
        } else {
            // When the picker was launched through CallGellery, the selection is dropped and
            // control returns to Unity by sending ResumeTheme to the UserData object.
            if (Constant.isFromUnity) {
                selectedImages.clear();
                listItemSelect.clear();
                UnityPlayer.UnitySendMessage("UserData", "ResumeTheme", "");
                finish();

            } else {

                // Otherwise the picker finishes and VideoRingCate.CallAnroid is called with this
                // activity.
                finish();
                VideoRingCate.CallAnroid(this);
            }
        }
    }

    /**
     * Sizes views through HelperResizer with fixed numbers; getheightandwidth is called first,
     * just as addItemSelect does before its own setSize calls.
     */
    void resize() {
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, topbar, 150);

        HelperResizer.setSize(btn_sort, 60, 60, true);
        HelperResizer.setSize(btn_back, 70, 70, true);
        HelperResizer.setSize(btn_done, 192, 242, false);
        HelperResizer.setHeight(this, btm_top, 126);
        HelperResizer.setHeight(this, btm_footer, 242);

        HelperResizer.setHeight(this, layoutBottom, 368);

        HelperResizer.setWidth(this, horizontalScrollView, 888);

        HelperResizer.setMargins(gridViewListAlbum, 22, 22, 22, 22);

    }


    /**
     * position is used directly as an index into dataAlbum.
     */
    @Override
    public void OnItemAlbumClick(int position) {
        showListAlbum(dataAlbum.get(position).getPathFolder());
    }

    /**
     * Adds only while fewer than Constant.imgcount photos are selected. With imgcount 5, sizes 0
     * to 4 pass the first test and the fifth tap fills the set; at size 5 the photo is not added
     * and the toast branch is tried.
     */
    @Override
    public void OnItemListAlbumClick(BRABENIA_ImageModel model) {

        if (listItemSelect.size() <= Constant.imgcount - 1) {
            addItemSelect(model);
        } else if (selectedImages.size() <= Constant.imgcount) {
            if (!listItemSelect.contains(String.valueOf(model))) {
                Toast.makeText(getApplicationContext(), "Only " + Constant.imgcount + " Images are allowed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Switches to the photo grid right away; its content arrives when GetItemListAlbum finishes on
     * the default serial executor.
     */
    void showListAlbum(String folderPath) {
        toolbar_titlepick.setText(new File(folderPath).getName());
        BRABENIAListAlbumAdapter.notifyDataSetChanged();
        gridViewAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);
        new GetItemListAlbum(folderPath).execute();
    }

    /**
     * Example: with imgcount 5 and 2 picked, the text shows (2/5) and the round badge shows 2.
     */
    void updateTxtTotalImage() {
        txtTotalImage.setText("Please choose " + Constant.imgcount + " picture (" + listItemSelect.size() + "/" + Constant.imgcount + ")");
        txt_count_round.setText("" + listItemSelect.size());
    }

    /**
     * Checked item of both sort dialogs, shared between them. It starts at 2, the newest-first
     * order that photo lists load in.
     */
    private int position = 2;

    /**
     * Item 0 sorts albums by name at once on the UI thread, while items 1 and 2 both hand off to
     * tasks that sort by folder lastModified.
     */
    public void showDialogSortAlbum() {
        String[] values = getResources().getStringArray(R.array.array_sort_value);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
        Log.e("TAG", "showDialogSortAlbum");

        // sortDialog is assigned below, before the dialog can receive a click, so the listener can
        // dismiss it.
        builder.setSingleChoiceItems(values, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int newPosition) {

                switch (newPosition) {
                    case 0:
                        position = newPosition;

                        // The name sort takes the same lock as the background sorts and the scan,
                        // so it waits if one of them holds the list.
                        synchronized (dataAlbum) {
                            Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                                @Override
                                public int compare(BRABENIA_ImageModel pictureFacer1, BRABENIA_ImageModel pictureFacer2) {
                                    //Ascending sort
                                    return pictureFacer1.getName().compareToIgnoreCase(pictureFacer2.getName());
                                }
                            });
                        }
                        refreshGridViewAlbum();
                        Log.e("TAG", "showDialogSortAlbum by NAME");

                        break;
                    case 1:
                        position = newPosition;

                        try {
                            doinBackgroundsize();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.e("TAG", "showDialogSortAlbum by date");

                        break;
                    case 2:
                        position = newPosition;
                        doinBackground();
                        break;
                }
                sortDialog.dismiss();
            }
        });

        sortDialog = builder.create();
        sortDialog.show();
    }

    /**
     * Every item from 0 to 2 goes to doinBackgroundPhoto; dismissing without a choice leaves the
     * list and position unchanged.
     */
    public void showDialogSortListAlbum() {
        String[] values = getResources().getStringArray(R.array.array_sort_value);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));
        builder.setSingleChoiceItems(values, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int newPosition) {

                switch (newPosition) {
                    case 0:
                    case 1:
                    case 2:
                        position = newPosition;
                        doinBackgroundPhoto(newPosition);
                        break;
                }
                sortDialog.dismiss();
            }
        });
        sortDialog = builder.create();
        sortDialog.show();
    }

    /**
     * Also hides the photo grid, so calling it while a folder is open returns the view to albums.
     */
    public void refreshGridViewAlbum() {
        BRABENIAAlbumAdapter.updatelist(dataAlbum);
        gridViewListAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }

    public void refreshGridViewListAlbum() {
        BRABENIAListAlbumAdapter.notifyDataSetChanged();
        gridViewAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);
    }

    FrameLayout adContainerView;

    /**
     * Paths of the selected photos, kept parallel to listItemSelect; done() compares its size with
     * Constant.imgcount.
     */
    public static ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * The new thread only posts back to a handler created on the calling thread, so the scroll
     * itself runs on the UI thread after the current call returns.
     */
    private void sendScroll() {

        final Handler mHandler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
        }).start();
    }

    /**
     * Appends model to both selection lists, adds a thumbnail with a delete button to the strip,
     * and scrolls the strip to its end. Nothing here checks for a model already selected, so
     * tapping one photo twice adds it twice.
     */
    void addItemSelect(BRABENIA_ImageModel model) {
        // The id is the list position at insertion time; removing an earlier item does not
        // renumber later ones.
        model.setId(listItemSelect.size());
        listItemSelect.add(model);
        selectedImages.add(model.getPathFile());


        updateTxtTotalImage();
        final View itemView = View.inflate(this, R.layout.brabenia_piclist_item_selected, null);


        final RoundedImageView imageItem = itemView.findViewById(R.id.imageItem);

        final ImageView imageDelete = itemView.findViewById(R.id.btnDelete);
        final FrameLayout layoutRoot = itemView.findViewById(R.id.layoutRoot);

        HelperResizer.getheightandwidth(this);
        HelperResizer.setSize(imageItem, 160, 160, true);

        HelperResizer.setSize(imageDelete, 50, 50, true);
        HelperResizer.setSize(layoutRoot, 200, 200, true);

        imageItem.setScaleType(RoundedImageView.ScaleType.CENTER_CROP);
        Glide
                .with(this)
                .load(model.getPathFile())
                .into(imageItem);
        // Delete removes the thumbnail, the model and the first matching path, then refreshes the
        // count and makes the photo grid rebind.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutListItemSelect.removeView(itemView);
                listItemSelect.remove(model);
                selectedImages.remove(model.getPathFile());
                updateTxtTotalImage();
                BRABENIAListAlbumAdapter.notifyDataSetChanged();
            }
        });
        layoutListItemSelect.addView(itemView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        itemView.startAnimation(animation);

        // Two deferred scrolls, one through sendScroll and one through the view's own queue, both
        // run after addView so the strip can reach its new right edge.
        sendScroll();
        BRABENIAListAlbumAdapter.notifyDataSetChanged();
        horizontalScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                horizontalScrollView.fullScroll(horizontalScrollView.FOCUS_RIGHT);
            }
        }, 0L);
    }

    /**
     * Converts the screen width to dp for the adaptive banner. Example: 1080 px at density 2.75
     * gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation (landscape or portrait).
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public AdView adView1;
    public AdSize adSize;
    InterstitialAd interstitialAd1;

    private void loadInterstitial() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_photo_selection_lyrical));
        // The interstitial is requested only when Constant.isFromPlayStore is set; otherwise
        // isLoaded stays false and setGeneratedImage opens the crop screen directly.
        if (Constant.isFromPlayStore)
            interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * The AdView is added to its container before its size is set, and it loads with the request
     * from ConsentSDK.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_partical_theme_selection));
        adContainerView.addView(adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));


    }

    /**
     * Loads the ads, reads the limits, binds the views, sets up both adapters, then either scans
     * albums or asks for read permission; the click listeners are attached last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brabenia_piclist_activity_album);
        loadInterstitial();

        loadAdaptiveBanner();
        Bundle b = getIntent().getExtras();
        if (b != null) {
            limitImageMax = b.getInt(KEY_LIMIT_MAX_IMAGE, 30);
            limitImageMin = b.getInt(KEY_LIMIT_MIN_IMAGE, 1);

            // finish() only schedules closing, so the rest of onCreate still runs when the limits
            // are rejected.
            if (limitImageMin > limitImageMax) {
                finish();
            }

            if (limitImageMin < 1) {
                finish();
            }
        }

        // Static selections from a previous visit are dropped, so the counter starts at zero.
        selectedImages.clear();
        listItemSelect.clear();
        gridViewListAlbum = findViewById(R.id.gridViewListAlbum);
        txtTotalImage = findViewById(R.id.txtTotalImage);
        btn_done = findViewById(R.id.btnDone);
        toolbar_titlepick = findViewById(R.id.toolbar_titlepick);
        btn_sort = findViewById(R.id.btn_sort);
        btn_back = findViewById(R.id.backimg_pick);
        topbar = findViewById(R.id.topbar);
        txt_count_round = findViewById(R.id.txt_count_round);
        rl_count_round = findViewById(R.id.rl_count_round);

        btm_top = findViewById(R.id.btm_top);

        btm_footer = findViewById(R.id.btm_footer);


        layoutBottom = findViewById(R.id.layoutBottom);

        btn_done.setOnClickListener(this);
        layoutListItemSelect = findViewById(R.id.layoutListItemSelect);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);

        gridViewAlbum = findViewById(R.id.gridViewAlbum);

        // The album list needs its layout manager before GetItemAlbum sets the adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        gridViewAlbum.setLayoutManager(layoutManager);
        resize();

        // doinBackgroundPhoto shows this dialog if no task has replaced pd since.
        pd = new ProgressDialog(this);
        pd.setIndeterminate(true);
        pd.setMessage("Loading...");

        // The photo adapter is given dataListPhoto once; later tasks refill or sort that list and
        // then call notifyDataSetChanged.
        BRABENIAListAlbumAdapter = new BRABENIA_ListAlbumLyricalAdapter(this, R.layout.brabenia_piclist_row_list_album, dataListPhoto);
        BRABENIAListAlbumAdapter.setOnListAlbum(this);
        gridViewListAlbum.setAdapter(BRABENIAListAlbumAdapter);

        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new GetItemAlbum().executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestPermission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    READ_STORAGE_CODE
            );
        }
        updateTxtTotalImage();

        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });


        // The photo grid's visibility decides which list the sort dialog reorders.
        btn_sort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (gridViewListAlbum.getVisibility() == View.GONE) {
                    Log.d("tag", "1");

                    showDialogSortAlbum();
                } else {

                    showDialogSortListAlbum();
                    Log.d("tag", "2");
                }

            }
        });

    }

    /**
     * Goes on only when exactly Constant.imgcount paths are selected; it then empties
     * Constant.selectedList_process2 and starts GenerateMagicImages.
     */
    private void done() {
        // Presses within 1000 ms of the last accepted one are ignored. Example: presses at 5000,
        // 5600 and 6100 ms run, drop and run.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (selectedImages.size() == Constant.imgcount) {
            Constant.selectedList_process2.clear();
            new GenerateMagicImages(this).execute();

        } else {
            Toast.makeText(getApplicationContext(), "Select " + Constant.imgcount + " Images", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnDone) {
            // Two checks run in turn: at least limitImageMin here, then exactly Constant.imgcount
            // in done(). With min 1 and imgcount 5, three photos pass here, but done() shows the
            // Select 5 Images toast.
            getListString(listItemSelect);
            if (selectedImages.size() >= limitImageMin) {

                done();

            } else {
                Toast.makeText(this, "Please select at least " + limitImageMin + " images", Toast.LENGTH_SHORT).show();
            }

        }


    }


    /**
     * Opens CropImagLyricalActivity with Constant.selectedList_process2 as the selectedImages
     * extra and closes the picker; when the interstitial is loaded, the move waits until the ad
     * closes.
     */
    public void setGeneratedImage() {
        // The listener is set just before show, so the crop screen opens only from onAdClosed on
        // this path.
        if (interstitialAd1.isLoaded()) {
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(BRABENIA_PickImageLyricalActivity.this, CropImagLyricalActivity.class);
                    intent.putExtra("selectedImages", Constant.selectedList_process2);
                    startActivity(intent);
                    finish();
                }
            });
            interstitialAd1.show();
        } else {
            Intent intent = new Intent(BRABENIA_PickImageLyricalActivity.this, CropImagLyricalActivity.class);
            intent.putExtra("selectedImages", Constant.selectedList_process2);
            startActivity(intent);
            finish();
        }
    }
}
