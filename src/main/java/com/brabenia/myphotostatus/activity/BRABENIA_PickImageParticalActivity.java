/*
 * Lets the user browse device images, first as a list of folders and then as a grid of the photos
 * in one folder, and pick one photo to start an image-generation step. On create, once
 * read-storage permission is granted, a background task queries MediaStore for every image path.
 * It keeps the first acceptable file of each distinct parent folder and streams those folders into
 * the album list on the UI thread. Tapping a folder swaps in a grid filled by a second task,
 * newest first, and the sort button opens the dialog for whichever view is visible, with both
 * dialogs sharing the position field as the checked item. Picking a photo appends to the static
 * selectedImages list; the first pick clears Constant.selectedList_process2 and runs
 * GenerateMagicBitImages, and setGeneratedImage, when called, shows the interstitial if it is
 * loaded before opening CropParticalActivity.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.adapter.BRABENIA_AlbumAdapterRecyclerview;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.GenerateMagicBitImages;
import com.brabenia.myphotostatus.utils.HelperResizer;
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
 * Implements both click callbacks: BRABENIA_OnAlbum receives folder-row taps from the album
 * adapter, and BRABENIA_OnListAlbum receives photo-cell taps from the photo grid adapter.
 */
@Keep
public class BRABENIA_PickImageParticalActivity extends Activity implements BRABENIA_OnAlbum, BRABENIA_OnListAlbum {
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult, where a denial
     * finishes the activity.
     */
    private static final int READ_STORAGE_CODE = 1001;
    private static final int WRITE_STORAGE_CODE = 1002;
    public static final int PICKER_REQUEST_CODE = 1001;
    private final String TAG = "BRABENIA_PickImageMagicActivity";
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";
    /**
     * One entry per folder, in discovery order until a sort runs. Writes and sorts are wrapped in
     * synchronized blocks because GetItemAlbum appends from a worker thread while the sort paths
     * reorder the same list.
     */
    ArrayList<BRABENIA_ImageModel> dataAlbum = new ArrayList<>();
    /**
     * Static and public, so it outlives this instance; onCreate and the exiting branch of
     * onBackPressed both clear it, so each visit starts with no selection.
     */
    public static ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Backs the photo grid adapter directly, so it is cleared and refilled in place rather than
     * replaced; the grid only reflects changes after notifyDataSetChanged.
     */
    ArrayList<BRABENIA_ImageModel> dataListPhoto = new ArrayList<>();
    RecyclerView gridViewAlbum;
    GridView gridViewListAlbum;
    BRABENIA_AlbumAdapterRecyclerview BRABENIAAlbumAdapter;
    BRABENIA_ListAlbumParticalAdapter BRABENIAListAlbumAdapter;
    AlertDialog sortDialog;
    TextView toolbar_titlepick;
    ImageView btn_sort;
    ImageView btn_back;
    LinearLayout topbar;
    LinearLayout layoutListItemSelect;
    HorizontalScrollView horizontalScrollView;
    /**
     * Parent-folder paths that already produced an album entry; GetItemAlbum checks it so each
     * folder is added at most once.
     */
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Each listing task's onPreExecute replaces this with a fresh dialog, and the sort tasks show
     * and dismiss whichever instance is current at that moment.
     */
    private ProgressDialog pd;
    private Handler mHandler;
    /**
     * Checked index shared by both sort dialogs; it starts at 2, the option that both dialogs map
     * to a last-modified, newest-first sort.
     */
    private int position = 2;
    InterstitialAd interstitialAd1;
    public AdView adView1;
    FrameLayout adContainerView;
    @Override
    public void OnItemAlbumClick(int position) {
        // The row index is used to address dataAlbum, so the adapter's order must match it; the
        // sort paths keep them aligned by handing dataAlbum to updatelist after reordering.
        showListAlbum(dataAlbum.get(position).getPathFolder());
    }

    @Override
    public void OnItemListAlbumClick(BRABENIA_ImageModel item) {
        addItemSelect(item);
    }

    /**
     * Both launchers start this screen with a bare intent, so no limit or result keys are passed,
     * and neither waits for a result.
     */
    public static void Call(Activity activity) {
        activity.startActivity(new Intent(activity, BRABENIA_PickImageParticalActivity.class));
    }
    public static void CallGellery(Activity activity) {
        activity.startActivity(new Intent(activity, BRABENIA_PickImageParticalActivity.class));
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brabenia_piclist_magic_activity_album);
        gridViewListAlbum = findViewById(R.id.gridViewListAlbum);
        if (Constant.isFromPlayStore) {
            loadAdaptiveBanner();
        }
        // Empties the shared static selection so leftovers from an earlier visit don't count
        // toward the one-photo check in addItemSelect.
        selectedImages.clear();
        // Runs whatever the store flag is, so interstitialAd1 is never null when setGeneratedImage
        // reads it; only the actual ad load depends on the flag.
        loadInterstitial();
        toolbar_titlepick = findViewById(R.id.toolbar_titlepick);
        btn_sort = findViewById(R.id.btn_sort);
        btn_back = findViewById(R.id.backimg_pick);
        topbar = findViewById(R.id.topbar);
        layoutListItemSelect = findViewById(R.id.layoutListItemSelect);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);

        gridViewAlbum = findViewById(R.id.gridViewAlbum);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        gridViewAlbum.setLayoutManager(layoutManager);
        // Must follow the findViewById calls above, because resize sizes topbar, the two buttons
        // and gridViewListAlbum.
        resize();

        // A placeholder dialog so pd is not null before the first task; the tasks replace it with
        // their own.
        pd = new ProgressDialog(this);
        pd.setIndeterminate(true);
        pd.setMessage("Loading...");
        BRABENIAListAlbumAdapter = new BRABENIA_ListAlbumParticalAdapter(BRABENIA_PickImageParticalActivity.this, R.layout.brabenia_piclist_row_list_album, dataListPhoto);
        BRABENIAListAlbumAdapter.setOnListAlbum(this);
        gridViewListAlbum.setAdapter(BRABENIAListAlbumAdapter);

        // Without permission the scan is deferred to onRequestPermissionsResult, which starts the
        // same task on a grant.
        if (isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {

            // The thread-pool executor lets the scan run in parallel, instead of queuing behind
            // other tasks on the serial executor that plain execute() uses.
            new GetItemAlbum().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, READ_STORAGE_CODE);
        }

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo grid is GONE only while the album list is showing, so its visibility
                // decides which list the sort applies to.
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

    @Override
    public void onBackPressed() {
        // Back first steps from the photo grid to the album list; only from the album list does it
        // leave the screen, clearing the selection and sending ResumeTheme to the UserData object
        // through the Unity player.
        if (gridViewListAlbum.getVisibility() == View.VISIBLE) {
            dataListPhoto.clear();
            gridViewAlbum.setVisibility(View.VISIBLE);
            gridViewListAlbum.setVisibility(View.GONE);
            toolbar_titlepick.setText(getResources().getString(R.string.text_title_activity_album));
        } else {
            super.onBackPressed();
            selectedImages.clear();
            UnityPlayer.UnitySendMessage("UserData", "ResumeTheme", "");
            finish();
        }
    }

    public void handlerDoWork(final BRABENIA_IHandler object) {
        Message msg = mHandler.obtainMessage(0, object);
        mHandler.sendMessage(msg);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first grant result is read, since requestPermission always asks for a single
        // permission; a read denial finishes the screen because nothing could be listed.
        if (requestCode == READ_STORAGE_CODE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                new GetItemAlbum().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                finish();
            }
        } else if (requestCode == WRITE_STORAGE_CODE) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

            }
        }
    }

    /**
     * Anything that is not a regular file passes, including directories and paths that don't
     * exist. A regular file passes only with no leading dot, a nonzero length and a name ending in
     * one of the FORMAT_IMAGE suffixes, so a zero-byte image or a hidden file is rejected. The
     * suffix match uses endsWith and is case-sensitive.
     */
    private boolean checkFile(File pathFile) {
        if (pathFile == null) return false;
        if (pathFile.isFile()) {
            String name = pathFile.getName();
            if (!name.startsWith(".") && pathFile.length() != 0) {
                for (int i = 0; i < PVMWS_Constants.FORMAT_IMAGE.size(); i++) {
                    if (name.endsWith(PVMWS_Constants.FORMAT_IMAGE.get(i))) {
                        return true;
                    }
                }
            }
        } else return true;

        return false;
    }

    /**
     * Membership test on the folder list; for an empty list the early return gives the same false
     * that contains would, and each call is a linear scan.
     */
    private boolean Check(final String folder, ArrayList<String> arrayList) {
        if (arrayList.isEmpty()) return false;
        if (arrayList.contains(folder)) return true;
        return false;
    }

    /**
     * Scans MediaStore once, adds one album entry per folder, and pushes each entry to the adapter
     * as soon as it is found.
     */
    private class GetItemAlbum extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(final Void... params) {
            // No selection and no sort order, so every image row comes back in the provider's
            // order.
            final Cursor cursor = getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null,
                    null, null);

            if (cursor != null) {
                // The dialog is closed as soon as a cursor exists, so folders then appear one by
                // one instead of behind the spinner.
                if ((pd != null) && pd.isShowing()) pd.dismiss();
                final int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                while (cursor.moveToNext()) {
                    final String pathFile = cursor.getString(dataColumnIndex);
                    final File pathFile2 = new File(pathFile);

                    if (pathFile2.exists()) {
                        boolean b = checkFile(pathFile2);
                        // The key is the parent path string. The first file in a folder that
                        // passes checkFile claims that folder and becomes its cover path; a file
                        // that fails leaves the folder unrecorded, so a later file in the same
                        // folder can still claim it.
                        if (!Check(pathFile2.getParent(), pathList))
                            if (b) {
                                pathList.add(pathFile2.getParent());
                                // Built from the folder's own name, this file's path and the
                                // folder path.
                                final BRABENIA_ImageModel temp = new BRABENIA_ImageModel(pathFile2.getParentFile().getName(), pathFile, pathFile2.getParent());
                                // the sorts reorder the same list: one side at a time
                                synchronized (dataAlbum) {
                                    dataAlbum.add(temp);
                                }
                                // Adapter changes must happen on the UI thread; the adapter
                                // already exists because onPreExecute creates it before this
                                // method starts.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BRABENIAAlbumAdapter.addBucket(temp);
                                    }
                                });
                            }

                    }
                }
                cursor.close();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(final Void... values) {

        }

        @Override
        protected void onPostExecute(final String result) {
            // Covers the case where the query returned null and the dialog was never dismissed
            // inside doInBackground.
            if ((pd != null) && pd.isShowing()) pd.dismiss();


        }

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(BRABENIA_PickImageParticalActivity.this);
            pd.setMessage("Loading Album please wait..");
            pd.show();
            // A new adapter and an emptied dataAlbum on every run; onPreExecute runs on the UI
            // thread before doInBackground, so no entry can arrive before the clear.
            BRABENIAAlbumAdapter = new BRABENIA_AlbumAdapterRecyclerview(BRABENIA_PickImageParticalActivity.this);
            gridViewAlbum.setAdapter(BRABENIAAlbumAdapter);
            BRABENIAAlbumAdapter.setOnItem(BRABENIA_PickImageParticalActivity.this);
            dataAlbum.clear();

        }
    }


    /**
     * Lists the photos of one folder into dataListPhoto, then sorts them newest first on the UI
     * thread.
     */
    private class GetItemListAlbum extends AsyncTask<Void, Void, String> {

        String folderPath;

        GetItemListAlbum(String folderPath) {
            this.folderPath = folderPath;
        }

        @Override
        protected String doInBackground(final Void... params) {
            // Refilled from scratch each time a folder is opened.
            dataListPhoto.clear();
            final File filed = new File(folderPath);
            final ArrayList<String> listImageLocal = new ArrayList<>();
            final Uri external = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String[] projection = {android.provider.MediaStore.Images.ImageColumns.DATA, android.provider.MediaStore.Images.Media.DISPLAY_NAME, android.provider.MediaStore.Images.Media.SIZE};
            // LIKE with %path% matches every DATA value that contains the folder path, so images
            // in nested folders under it are listed as well.
            Cursor finalCursor = getContentResolver().query(external, projection, android.provider.MediaStore.Images.ImageColumns.DATA + " like ? ", new String[]{"%" + folderPath + "%"}, null);
            try {
                // If the cursor is null or has no rows, the moveToFirst or getString calls throw,
                // and the catch leaves dataListPhoto empty.
                finalCursor.moveToFirst();
                do {
                    String name = finalCursor.getString(finalCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String data = finalCursor.getString(finalCursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                    // The display name is the label, and the file path is passed as both the
                    // second and third arguments.
                    final BRABENIA_ImageModel temp = new BRABENIA_ImageModel(name, data, data);
                    dataListPhoto.add(temp);
                } while (finalCursor.moveToNext());
                finalCursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onProgressUpdate(final Void... values) {
        }

        @Override
        protected void onPostExecute(final String result) {
            if (pd != null) pd.dismiss();
            try {
                // Orders by lastModified of getPathFolder, larger first: times 200 and 100 return
                // -1, so the 200 item comes first. A missing file reports 0 and sinks to the end.
                Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                    @Override
                    public int compare(BRABENIA_ImageModel o1, BRABENIA_ImageModel o2) {
                        File file1;
                        File file2;
                        file1 = new File(o1.getPathFolder());
                        file2 = new File(o2.getPathFolder());
                        if (file1.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file1.lastModified() < file2.lastModified()) {
                            return 1;
                        }
                        return 0;
                    }
                });
            } catch (Exception ex) {

            }
            // The grid shows the new contents only after this call, which runs after both the fill
            // and the sort.
            BRABENIAListAlbumAdapter.notifyDataSetChanged();
        }


        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(BRABENIA_PickImageParticalActivity.this);
            pd.setMessage("Loading Image please wait");
            pd.show();
        }

    }

    /**
     * Sets the title to the folder name and swaps the views before loading; dataListPhoto was
     * cleared on the way back, so the grid starts empty until the task finishes.
     */
    void showListAlbum(String folderPath) {
        toolbar_titlepick.setText(new File(folderPath).getName());
        BRABENIAListAlbumAdapter.notifyDataSetChanged();
        gridViewAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);
        new GetItemListAlbum(folderPath).execute();
    }

    /**
     * Every tap appends first, and then the count decides. Only a size of exactly 1 starts
     * generation; a second tap makes the size 2, shows the toast and stays in the list.
     */
    void addItemSelect(BRABENIA_ImageModel item) {
        selectedImages.add(String.valueOf(item.getPathFile()));
        if (selectedImages.size() == 1) {
            Constant.selectedList_process2.clear();
            GenerateMagicBitImages generateMagicBitImages = new GenerateMagicBitImages(BRABENIA_PickImageParticalActivity.this);
            generateMagicBitImages.execute();
        } else {
            Toast.makeText(getApplicationContext(), "Select 1 Photos", Toast.LENGTH_SHORT).show();
        }
    }

    void resize() {
        // Measures the screen through HelperResizer before the size and margin calls that follow.
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(this, topbar, 150);

        HelperResizer.setSize(btn_sort, 60, 60, true);
        HelperResizer.setSize(btn_back, 70, 70, true);

        HelperResizer.setMargins(gridViewListAlbum, 22, 22, 22, 22);

    }


    /**
     * The Handler is created on the calling thread, and the extra thread only posts to it, so the
     * scroll to the far right runs on the calling thread's looper.
     */
    private void sendScroll() {
        final Handler handler = new Handler();
        new Thread(new Runnable() {

            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                    }
                });
            }
        }).start();
    }

    /**
     * Maps each model to its file path, in the same order, and returns a new list.
     */
    ArrayList<String> getListString(ArrayList<BRABENIA_ImageModel> list) {
        ArrayList<String> listTemp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++)
            listTemp.add(list.get(i).getPathFile());
        return listTemp;
    }

    /**
     * Returns the path list under KEY_DATA_RESULT with RESULT_OK and closes the screen.
     */
    private void done(final ArrayList<String> result) {
        final Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        intent.putStringArrayListExtra(KEY_DATA_RESULT, result);
        finish();
    }

    /**
     * Fills the metrics from the given activity's default display.
     */
    public static DisplayMetrics getDisplayInfo(Activity p_act) {
        DisplayMetrics dm = new DisplayMetrics();
        p_act.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

        return dm;
    }


    private boolean isPermissionGranted(final String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission(String permission, final int requestCode) {
        // Whatever the rationale check returns, the permission is requested straight away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
    }


    /**
     * Counts files, not bytes: only the direct children whose names end with a FORMAT_IMAGE
     * suffix, without descending into subfolders. It returns 0 for null, for a missing path and
     * whenever listFiles returns null, as it does for a regular file.
     */
    public static long getFolderSize(File file) {
        if (file == null) return 0L;
        if (!file.exists()) return 0L;
        File[] files = file.listFiles();
        long count = 0L;
        if (files != null && files.length > 0) {
            for (File item : files) {
                if (item.isFile()) {
                    boolean b = false;
                    for (int i = 0; i < PVMWS_Constants.FORMAT_IMAGE.size(); i++) {
                        if (item.getName().endsWith(PVMWS_Constants.FORMAT_IMAGE.get(i))) {
                            b = true;
                            break;
                        }
                    }
                    if (b)
                        count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Sorts dataAlbum newest folder first on a worker thread while holding the list lock, then
     * refreshes the album view and closes the dialog on the UI thread.
     */
    private void doinBackground() {
        new AsyncTask<String, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected Void doInBackground(String... params) {
                synchronized (dataAlbum) {
                    Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                        @Override
                        public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                            File file1 = null;
                            File file2 = null;
                            file1 = new File(folder1.getPathFolder());
                            file2 = new File(folder2.getPathFolder());

                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() < file2.lastModified()) {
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
     * Sorts dataListPhoto by the dialog choice: 0 by name ignoring case, 1 by getFolderSize of
     * each file path (largest first), 2 by last-modified time of each file (newest first). Any
     * other value leaves the order unchanged. The grid is refreshed afterwards on the UI thread.
     */
    private void doinBackgroundPhoto(final int clickposition) {
        new AsyncTask<String, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected Void doInBackground(String... params) {
                Log.d("tag", "Postion" + clickposition);
                if (clickposition == 0) {
                    try {
                        Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                            @Override
                            public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                                return folder1.getName().compareToIgnoreCase(folder2.getName());
                            }
                        });
                    } catch (Exception ex) {
                    }
                } else if (clickposition == 1) {
                    Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                        @Override
                        public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                            long size1 = 0;
                            long size2 = 0;
                            File file1 = null;
                            File file2 = null;

                            file1 = new File(folder1.getPathFile());
                            file2 = new File(folder2.getPathFile());
                            size1 = getFolderSize(file1);
                            size2 = getFolderSize(file2);

                            if (size1 > size2) {
                                return -1;
                            } else if (size1 < size2) {
                                return 1;
                            } else {
                                return 0;
                            }
                        }
                    });
                } else if (clickposition == 2) {
                    try {
                        Collections.sort(dataListPhoto, new Comparator<BRABENIA_ImageModel>() {
                            @Override
                            public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                                File file1 = null;
                                File file2 = null;
                                file1 = new File(folder1.getPathFile());
                                file2 = new File(folder2.getPathFile());

                                if (file1.lastModified() > file2.lastModified()) {
                                    return -1;
                                } else if (file1.lastModified() < file2.lastModified()) {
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
                refreshGridViewListAlbum();
                pd.dismiss();
            }


        }.execute();
    }

    /**
     * Applies the same newest-folder-first ordering as doinBackground, under the same lock, and
     * then refreshes the album view.
     */
    private void doinBackgroundsize() {
        new AsyncTask<String, String, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                pd.show();
            }

            @Override
            protected Void doInBackground(String... params) {
                synchronized (dataAlbum) {
                    Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                        @Override
                        public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                            File file1 = null;
                            File file2 = null;
                            file1 = new File(folder1.getPathFolder());
                            file2 = new File(folder2.getPathFolder());
                            if (file1.lastModified() > file2.lastModified()) {
                                return -1;
                            } else if (file1.lastModified() < file2.lastModified()) {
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
     * Case 0 sorts by name right on the UI thread, while cases 1 and 2 hand off to background
     * tasks. Each case stores its choice in position so the next dialog opens with that option
     * checked.
     */
    public void showDialogSortAlbum() {
        final String[] items = getResources().getStringArray(R.array.array_sort_value);
        AlertDialog.Builder builder = new AlertDialog.Builder(BRABENIA_PickImageParticalActivity.this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
        Log.e("TAG", "showDialogSortAlbum");
        builder.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        position = i;
                        synchronized (dataAlbum) {
                            Collections.sort(dataAlbum, new Comparator<BRABENIA_ImageModel>() {
                                @Override
                                public int compare(BRABENIA_ImageModel folder1, BRABENIA_ImageModel folder2) {
                                    return folder1.getName().compareToIgnoreCase(folder2.getName());
                                }
                            });
                        }
                        refreshGridViewAlbum();
                        Log.e("TAG", "showDialogSortAlbum by NAME");
                        break;
                    case 1:
                        position = i;
                        try {
                            doinBackgroundsize();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Log.e("TAG", "showDialogSortAlbum by Size");

                        break;
                    case 2:
                        position = i;
                        Log.e("TAG", "showDialogSortAlbum by Date");
                        doinBackground();
                        break;
                }
                // sortDialog is assigned below before show, so it is set by the time any item can
                // be clicked.
                sortDialog.dismiss();
            }
        });

        sortDialog = builder.create();
        sortDialog.show();
    }

    /**
     * Every option goes through doinBackgroundPhoto with the clicked index, and position is
     * updated the same way as in the album dialog.
     */
    public void showDialogSortListAlbum() {

        final String[] items = getResources().getStringArray(R.array.array_sort_value);
        AlertDialog.Builder builder = new AlertDialog.Builder(BRABENIA_PickImageParticalActivity.this);
        builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));

        builder.setSingleChoiceItems(items, position, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case 0:
                        position = i;
                        doinBackgroundPhoto(i);
                        position = i;
                        doinBackgroundPhoto(i);
                        position = i;
                        doinBackgroundPhoto(i);
                        break;
                    case 1:

                        position = i;
                        doinBackgroundPhoto(i);
                        position = i;
                        doinBackgroundPhoto(i);

                        break;
                    case 2:
                        position = i;
                        doinBackgroundPhoto(i);
                        break;
                }
                sortDialog.dismiss();
            }
        });

        sortDialog = builder.create();
        sortDialog.show();
    }

    /**
     * Hands the current dataAlbum order to the adapter and forces the album list to be the visible
     * view.
     */
    public void refreshGridViewAlbum() {
        BRABENIAAlbumAdapter.updatelist(dataAlbum);
        gridViewListAlbum.setVisibility(View.GONE);
        gridViewAlbum.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the photo grid from dataListPhoto and forces it to be the visible view.
     */
    public void refreshGridViewListAlbum() {
        BRABENIAListAlbumAdapter.notifyDataSetChanged();
        gridViewAlbum.setVisibility(View.GONE);
        gridViewListAlbum.setVisibility(View.VISIBLE);

    }

    /**
     * Both branches pass Constant.selectedList_process2 under "selectedImages" and then finish.
     * When the interstitial is ready, navigation waits until the ad is closed; otherwise it
     * happens at once.
     */
    public void setGeneratedImage() {

        if (interstitialAd1.isLoaded()) {
            interstitialAd1.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent ii = new Intent(BRABENIA_PickImageParticalActivity.this, CropParticalActivity.class);
                    ii.putExtra("selectedImages", Constant.selectedList_process2);
                    startActivity(ii);
                    finish();
                }
            });
            interstitialAd1.show();
        } else {
            Intent ii = new Intent(BRABENIA_PickImageParticalActivity.this, CropParticalActivity.class);
            ii.putExtra("selectedImages", Constant.selectedList_process2);
            startActivity(ii);
            finish();
        }


    }

    /**
     * Set by loadAdaptiveBanner from the current screen width.
     */
    public AdSize adSize;

    /**
     * The size must be set before loadAd, so getAdSize runs first. The request comes from
     * ConsentSDK, so the consent handling applies to this banner.
     */
    private void loadAdaptiveBanner() {
        adContainerView = findViewById(R.id.ad_view_container);
        adView1 = new AdView(this);
        adView1.setAdUnitId(getString(R.string.admob_partical_theme_selection));
        adContainerView.addView(adView1);
        AdRequest adReques = new AdRequest.Builder().build();
        adSize = getAdSize();
        adView1.setAdSize(adSize);
        adView1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;


        // Converts pixels to dp: a 1080-pixel width at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }

    /**
     * The ad object is always created, but it is loaded only for store builds; otherwise isLoaded
     * stays false and setGeneratedImage navigates directly.
     */
    private void loadInterstitial() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_photo_selection_partical));
        if (Constant.isFromPlayStore) {
            interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
        }
    }

}
