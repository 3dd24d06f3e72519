/*
 * Crops a batch of images one at a time to a fixed aspect ratio, saves each crop as a JPEG and
 * then opens the arrangement screen with the saved paths. onCreate fills Constant.selectedList
 * from the intent, clears Constant.selectedList_process and loads the first image into the crop
 * view. The crop button runs bitmapConvertToFile, which saves the current crop and, once the media
 * scan finishes, loads the next image for the user to crop. The done and autocrop buttons run
 * bitmapConvertToFileAuto, which saves, loads the next image, waits for it to settle and crops it
 * again, chaining until the last one. currentIndex, the size of selectedList_process and
 * isCropRunning are the state these paths share.
 */
package com.brabenia.myphotostatus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.google.android.gms.ads.InterstitialAd;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.brabenia.myphotostatus.R;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.HelperResizer;

import java.io.File;
import java.io.FileOutputStream;

@Keep
public class CropImagLyricalActivity extends Activity {

    /**
     * Log tag used when an automatic save fails.
     */
    public static final String TAG = "MKCropMagicalActivity";

    private ImageCropView imageCropView;
    private Context mContext;

    private LinearLayout llManual, llAll;

    private TextView txtProgress;
    private SeekBar progressbar;
    private TextView txt_header;
    private ImageView iv_done, ivBack, crop_btn, autocrop, restore_btn;

    private RelativeLayout relative_header;
    /**
     * Set in onCreate from the number of incoming paths; it is also the progress bar's maximum.
     */
    private int totalImages = 0;
    /**
     * Copied from Constant.cwidth and Constant.cheight in onCreate and passed to the crop view as
     * its aspect ratio.
     */
    private int width = 0, hight = 0;
    /**
     * One-based position of the image on screen, so its path is selectedList.get(currentIndex -
     * 1); with 3 images it runs 1, 2, 3 and the progress reads "1/3" to "3/3".
     */
    private int currentIndex = 1;

    /**
     * True while a save is in progress or the automatic chain runs; onBackPressed does nothing
     * while it is set.
     */
    private boolean isCropRunning;

    /**
     * Shared by the done button (2000 ms window) and the restore, crop and autocrop buttons (500
     * ms window), so a tap on one also blocks the others inside that window.
     */
    private long mLastClickTime = 0;

    InterstitialAd interstitialAd;

    /**
     * onCreate reads "selectedImages" with getStringArrayListExtra and loads its first entry, so
     * the list passed here must hold at least one path.
     */
    public static void Call(Activity act) {

        Intent i = new Intent(act, CropImagLyricalActivity.class);
        i.putExtra("selectedImages", Constant.selectedList_process2);
        act.startActivity(i);

    }


    /**
     * Returns false when the crop view has no bitmap; otherwise true if the bitmap is at least as
     * wide or at least as tall as asked. Example: a 800x600 bitmap and a request of 1000x500 gives
     * true, because 600 >= 500.
     */
    private boolean isPossibleCrop(int newImageWidth, int newImageHeight) {
        Bitmap bitmap = imageCropView.getViewBitmap();
        if (bitmap == null) {
            return false;
        }

        int oldImageWidth = bitmap.getWidth();
        int oldImageHeight = bitmap.getHeight();
        return oldImageWidth >= newImageWidth || oldImageHeight >= newImageHeight;
    }

    /**
     * Binds the views, sizes them and sets the back and done listeners. onCreate sets mContext
     * before calling this, and resize() needs it.
     */
    private void xml() {


        imageCropView = findViewById(R.id.image);

        llManual = findViewById(R.id.llManual);
        llAll = findViewById(R.id.llAll);

        txtProgress = findViewById(R.id.progressText);
        progressbar = findViewById(R.id.seekBar);

        txt_header = findViewById(R.id.txt_header);

        // The automatic-progress panel starts hidden; INVISIBLE keeps its space in the layout.
        llAll.setVisibility(View.INVISIBLE);

        iv_done = findViewById(R.id.img_done);

        ivBack = findViewById(R.id.img_back);

        crop_btn = findViewById(R.id.crop_btn);

        restore_btn = findViewById(R.id.restore_btn);

        autocrop = findViewById(R.id.autocrop);

        relative_header = findViewById(R.id.relative_header);

        resize();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();

            }
        });

        iv_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                // Switches to automatic mode: the cropLayer shown here swallows every touch (see
                // onCreate), so the crop view cannot be moved while the chain runs.
                isCropRunning = true;
                findViewById(R.id.crop_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.cropLayer).setVisibility(View.VISIBLE);
                llManual.setVisibility(View.INVISIBLE);
                llAll.setVisibility(View.VISIBLE);

                txtProgress.setText(currentIndex + "/" + totalImages);
                progressbar.setProgress(currentIndex);
                if (!imageCropView.isChangingScale()) {

                    crop_btn.setEnabled(false);
                    autocrop.setEnabled(false);
                    restore_btn.setEnabled(false);


                    // A null crop only shows a message; a bitmap starts the automatic save chain
                    // at the current image.
                    Bitmap croppedBitmap = imageCropView.getCroppedImage();

                    if (croppedBitmap != null) {

                        bitmapConvertToFileAuto(croppedBitmap, Constant.selectedList.get(currentIndex - 1));

                    } else {

                        Toast.makeText(CropImagLyricalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();

                    }


                }
            }


        });

    }


    @Override
    public void onBackPressed() {
        // Back is ignored while a save or the chain is running; otherwise the user returns to the
        // picker and this screen closes.
        if (isCropRunning) {
            return;
        }
        BRABENIA_PickImageLyricalActivity.Call(CropImagLyricalActivity.this);
        finish();
    }


    /**
     * Writes the bitmap as a full-quality JPEG with a time-based name into the folder from
     * ApplicationHelper.getHideOutputPath2 and asks the media scanner to index it. When the scan
     * completes, the next image is loaded and cropped, which calls this method again; after the
     * last image the arrangement screen opens. Each call returns before the next save starts, so
     * the chain grows no stack. Returns the file, which is null if the folder path or name could
     * not be built.
     */
    public File bitmapConvertToFileAuto(Bitmap bitmap, String s) {

        FileOutputStream fos = null;
        File file = null;
        try {
            try {
                String folderPath = ApplicationHelper.getHideOutputPath2(CropImagLyricalActivity.this);
                String fileName = "image" + System.currentTimeMillis() + ".jpg";

                // The path is added before the write, so the list keeps the order of the images;
                // the catch block takes it off again once the file has been set.
                Constant.selectedList_process.add(folderPath + File.separator + fileName);
                file = new File(folderPath + File.separator + fileName);
                fos = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                // onScanCompleted runs on a scanner callback thread, not the UI thread, which is
                // why the work below is posted with runOnUiThread.
                MediaScannerConnection.scanFile(CropImagLyricalActivity.this, new String[]{file.getAbsolutePath()
                }, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(final String path, final Uri uri) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                // Example: with 3 images and currentIndex 1, the index becomes 2
                                // and selectedList.get(1) is loaded; when currentIndex is 3 the
                                // else branch opens the arrangement screen.
                                if (currentIndex < totalImages) {

                                    currentIndex++;
                                    txtProgress.setText(currentIndex + "/" + totalImages);
                                    progressbar.setProgress(currentIndex);
                                    imageCropView.setImageFilePath(Constant.selectedList.get(currentIndex - 1));
                                    imageCropView.resetDisplay();
                                    // Created inside a UI-thread runnable, so its posts run on the
                                    // main thread, where the crop view can be touched.
                                    Handler handler = new Handler();
                                    // The first check runs 1000 ms after the new image is loaded;
                                    // later checks follow every 50 ms until the scale is no longer
                                    // changing.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // wait until the crop view has finished rescaling the new image:
                                            // look again shortly, leaving this thread free to rescale it
                                            if (imageCropView.isChangingScale()) {
                                                handler.postDelayed(this, 50);
                                                return;
                                            }


                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {


                                                    if (!imageCropView.isChangingScale()) {


                                                        Bitmap croppedBitmap = imageCropView.getCroppedImage();

                                                        if (croppedBitmap != null) {
                                                            // Saving here starts the next step of the chain, and
                                                            // the scan callback of that save loads the image
                                                            // after it.
                                                            bitmapConvertToFileAuto(croppedBitmap, Constant.selectedList.get(currentIndex - 1));

                                                        } else {

                                                            Toast.makeText(CropImagLyricalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();

                                                        }


                                                    }

                                                }
                                            });

                                        }
                                    }, 1000);
                                } else {



                                    // selectedList_process holds one saved path per cropped image,
                                    // in the order the images were cropped.
                                    Intent i = new Intent(CropImagLyricalActivity.this, PhotoArrangeMagicalActivity.class);
                                    i.putExtra("selectedImages", Constant.selectedList_process);
                                    startActivity(i);
                                    finish();
                                }
                            }


                        });

                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "bitmapConvertToFileAuto: ", e);
                Toast.makeText(mContext, "Faled cropping ", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                // The chain stops: the unsaved path leaves the list and the manual controls come
                // back, so the image can be cropped again.
                if (file != null) {
                    Constant.selectedList_process.remove(Constant.selectedList_process.size() - 1);
                }
                findViewById(R.id.cropLayer).setVisibility(View.GONE);
                llManual.setVisibility(View.VISIBLE);
                llAll.setVisibility(View.INVISIBLE);
                findViewById(R.id.crop_btn).setEnabled(true);
                findViewById(R.id.restore_btn).setEnabled(true);
                findViewById(R.id.autocrop).setEnabled(true);
                isCropRunning = false;
            }
        } finally {
            // Runs after both success and failure; the stream is flushed and closed, and errors
            // while closing are ignored.
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }


        }
        return file;
    }

    /**
     * Manual counterpart of bitmapConvertToFileAuto: same file naming, write and scan. When the
     * scan completes it only loads the next image and enables the buttons, leaving the next crop
     * to the user; after the last image it opens the arrangement screen.
     */
    public File bitmapConvertToFile(Bitmap bitmap, String s) {
        FileOutputStream fos = null;
        File file = null;
        try {
            try {
                String folderPath = ApplicationHelper.getHideOutputPath2(CropImagLyricalActivity.this);
                String fileName = "image" + System.currentTimeMillis() + ".jpg";

                Constant.selectedList_process.add(folderPath + File.separator + fileName);
                file = new File(folderPath + File.separator + fileName);
                fos = new FileOutputStream(file);

                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                MediaScannerConnection.scanFile(CropImagLyricalActivity.this, new String[]{file.getAbsolutePath()
                }, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    public void onMediaScannerConnected() {
                    }

                    public void onScanCompleted(final String path, final Uri uri) {


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Unlike the automatic path, the progress text and bar are not
                                // updated here.
                                if (currentIndex < totalImages) {
                                    currentIndex++;

                                    imageCropView.setImageFilePath(Constant.selectedList.get(currentIndex - 1));
                                    imageCropView.resetDisplay();

                                    findViewById(R.id.crop_btn).setEnabled(true);
                                    findViewById(R.id.restore_btn).setEnabled(true);
                                    findViewById(R.id.autocrop).setEnabled(true);
                                } else {
                                    Intent i = new Intent(CropImagLyricalActivity.this, PhotoArrangeMagicalActivity.class);
                                    i.putExtra("selectedImages", Constant.selectedList_process);
                                    startActivity(i);
                                    finish();
                                }

                                // Cleared only after the scan has loaded the next image or started
                                // the next screen, so back stays blocked until then.
                                isCropRunning = false;


                            }


                        });

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // The image was not saved: its path leaves the list and it can be cropped again.
                if (file != null) {
                    Constant.selectedList_process.remove(Constant.selectedList_process.size() - 1);
                }
                isCropRunning = false;
                Toast.makeText(mContext, "Faled cropping ", Toast.LENGTH_SHORT).show();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                }
            }

            // The buttons return as soon as the write ends, before the scan moves on; the size
            // check in the crop listener stops the same image from being saved twice in that gap.
            findViewById(R.id.crop_btn).setEnabled(true);
            findViewById(R.id.restore_btn).setEnabled(true);
            findViewById(R.id.autocrop).setEnabled(true);
        }
        return file;
    }

    /**
     * Stores the crop view's current state and makes sure the restore button, which the local
     * variable refers to, is enabled.
     */
    public void onClickSaveButton(View view) {
        imageCropView.saveState();


        final View rotateButton = findViewById(R.id.restore_btn);
        if (!rotateButton.isEnabled()) {
            rotateButton.setEnabled(true);
        }
    }

    /**
     * Uses the same 500 ms debounce as the crop buttons, then puts the image back to its initial
     * display in the crop view.
     */
    public void onClickRestoreButton(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        imageCropView.resetDisplay();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pvmwsactivity_magic_crop);
        mContext = this;
        xml();

        isCropRunning = false;
        getIntent();


        // Example: values of 4 and 3 would make the crop frame 4:3.
        width = Constant.cwidth;
        hight = Constant.cheight;

        // selectedList_process starts empty, so its size always counts the crops saved on this
        // screen; the crop listener compares it with currentIndex.
        Constant.selectedList.clear();
        Constant.selectedList.addAll(getIntent().getStringArrayListExtra("selectedImages"));
        Constant.selectedList_process.clear();

        totalImages = Constant.selectedList.size();
        progressbar.setMax(totalImages);
        // Returning true consumes every touch, so while cropLayer is visible nothing underneath
        // receives input.
        findViewById(R.id.cropLayer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Throws if the incoming list is empty, since element 0 is read directly.
        imageCropView.setImageFilePath(Constant.selectedList.get(0));
        imageCropView.setAspectRatio(width, hight);


        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // This image is already saved; the scan has not yet shown the next one.
                if (Constant.selectedList_process.size() >= currentIndex) {
                    return;
                }
                // Example: after image 1 is saved the list size is 1 while currentIndex stays 1
                // until the scan moves it to 2; only then does 1 < 2 let the next crop through.
                isCropRunning = true;
                if (!imageCropView.isChangingScale()) {


                    findViewById(R.id.crop_btn).setEnabled(false);
                    findViewById(R.id.restore_btn).setEnabled(false);
                    findViewById(R.id.autocrop).setEnabled(false);


                    Bitmap croppedBitmap = imageCropView.getCroppedImage();

                    if (croppedBitmap != null) {
                        bitmapConvertToFile(croppedBitmap, Constant.selectedList.get(currentIndex - 1));

                    } else {

                        Toast.makeText(CropImagLyricalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
                        // nothing was saved: the controls and back work again
                        findViewById(R.id.crop_btn).setEnabled(true);
                        findViewById(R.id.restore_btn).setEnabled(true);
                        findViewById(R.id.autocrop).setEnabled(true);
                        isCropRunning = false;

                    }

                }
            }
        });


        // Starts the automatic chain from the image on screen, so images already cropped by hand
        // keep their saved paths and the chain continues from the current one, up to totalImages.
        findViewById(R.id.autocrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                isCropRunning = true;

                findViewById(R.id.crop_btn).setVisibility(View.VISIBLE);
                findViewById(R.id.cropLayer).setVisibility(View.VISIBLE);
                llManual.setVisibility(View.INVISIBLE);
                llAll.setVisibility(View.VISIBLE);


                txtProgress.setText(currentIndex + "/" + totalImages);
                progressbar.setProgress(currentIndex);


                if (!imageCropView.isChangingScale()) {


                    findViewById(R.id.crop_btn).setEnabled(false);
                    findViewById(R.id.autocrop).setEnabled(false);
                    findViewById(R.id.restore_btn).setEnabled(false);


                    Bitmap croppedBitmap = imageCropView.getCroppedImage();
                    if (croppedBitmap != null) {
                        bitmapConvertToFileAuto(croppedBitmap, Constant.selectedList.get(currentIndex - 1));

                    } else {

                        Toast.makeText(CropImagLyricalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();

                    }


                }
            }
        });

    }

    /**
     * Calls HelperResizer.getheightandwidth first, then sets the panel heights and button sizes;
     * it needs the views already bound, which is why xml() calls it after the findViewById calls.
     */
    void resize() {
        HelperResizer.getheightandwidth(CropImagLyricalActivity.this);

        HelperResizer.setHeight(mContext, llManual, 180);
        HelperResizer.setHeight(mContext, llAll, 180);
        HelperResizer.setHeight(CropImagLyricalActivity.this, relative_header, 150);

        HelperResizer.setSize(ivBack, 70, 70, true);
        HelperResizer.setSize(iv_done, 70, 70, true);
        HelperResizer.setSize(autocrop, 360, 180, true);
        HelperResizer.setSize(crop_btn, 360, 180, true);
        HelperResizer.setSize(restore_btn, 360, 180, true);
    }
}
