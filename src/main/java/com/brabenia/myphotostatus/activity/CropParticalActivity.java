/*
 * Crops a batch of image paths one at a time to a fixed aspect ratio, saves each crop as a JPEG,
 * and when all are saved sends the first saved path to the Unity player and closes. onCreate
 * copies the paths from the intent into Constant.selectedList and shows the first one.
 * currentIndex (1-based) names the image on screen, and Constant.selectedList_process collects the
 * saved paths in order. The crop button saves the current crop through bitmapConvertToFile and
 * then waits for the user; the auto-crop and done buttons go through bitmapConvertToFileAuto,
 * which after each media scan loads the next image and crops it with no input until the batch
 * ends. isCropRunning blocks the back button during saving or an automatic run, and one shared
 * mLastClickTime throttles the done, restore, crop and auto-crop taps.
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
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;

@Keep
public class CropParticalActivity extends Activity {
    public final static String TAG = "MKCropMagicalActivity";
    private ImageCropView imageCropView;
    InterstitialAd interstitialAd;
    /**
     * Number of paths in the batch, set in onCreate; it is also the progress bar maximum and the
     * point where both save chains stop.
     */
    private int totalImages = 0;
    /**
     * width and hight are copied from Constant.cwidth and Constant.cheight in onCreate and passed
     * to setAspectRatio as the crop frame's ratio.
     */
    private int width = 0;
    private int hight = 0;
    /**
     * Set on the first crop tap. The manual scan callback or a failed crop or write clears it;
     * until then onBackPressed does nothing. The automatic chain clears it only on a write
     * failure, because at the end of the batch the activity finishes.
     */
    private boolean isCropRunning;
    private LinearLayout llManual, llAll;
    private TextView txtProgress;
    private SeekBar progressbar;
    private TextView txt_header;
    /**
     * Image n is Constant.selectedList.get(n - 1). The value only advances in the scan callbacks,
     * so with 3 images it goes 1, 2, 3, and the scan after the third save ends the batch.
     */
    private int currentIndex = 1;
    private ImageView iv_done, ivBack;
    private ImageView autocrop;
    private RelativeLayout relative_header;
    private ImageView crop_btn, restore_btn;
    private Context mContext;
    /**
     * Time of the last accepted tap, shared by the done (2000 ms), restore (1000 ms), crop and
     * auto-crop (500 ms) handlers, so a tap on one also holds off the others for their own window.
     */
    private long mLastClickTime = 0;
    /**
     * Passes Constant.selectedList_process2 under the key that onCreate reads, so that list must
     * be filled before this is called.
     */
    public static void Call(Activity activity) {
        Intent intent = new Intent(activity, CropParticalActivity.class);
        intent.putExtra("selectedImages", Constant.selectedList_process2);
        activity.startActivity(intent);
    }

    /**
     * True when the view's bitmap reaches either limit. A 800 x 600 bitmap with limits 1000 x 500
     * gives true, since 600 >= 500; with limits 1000 x 700 it gives false. A null bitmap gives
     * false.
     */
    private boolean isPossibleCrop(int maxWidth, int maxHeight) {
        Bitmap bitmap = imageCropView.getViewBitmap();
        int width = 0, height = 0;
        if (bitmap == null) {
            return false;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();

        if (width >= maxWidth || height >= maxHeight) {
            return true;
        }

        return false;
    }

    /**
     * Binds the views and wires back and done. It must run after mContext is set, because resize()
     * passes mContext to HelperResizer, and before onCreate touches any view field.
     */
    private void xml() {
        imageCropView = findViewById(R.id.image);
        llManual = findViewById(R.id.llManual);
        llAll = findViewById(R.id.llAll);
        txtProgress = findViewById(R.id.progressText);
        progressbar = findViewById(R.id.seekBar);
        txt_header = findViewById(R.id.txt_header);

        // llAll stays hidden until an automatic run swaps it in for llManual.
        llAll.setVisibility(View.INVISIBLE);

        iv_done = findViewById(R.id.img_done);
        ivBack = findViewById(R.id.img_back);
        relative_header = findViewById(R.id.relative_header);
        crop_btn = findViewById(R.id.crop_btn);
        restore_btn = findViewById(R.id.restore_btn);
        autocrop = findViewById(R.id.autocrop);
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
                // Done starts the same automatic run as the auto-crop button, but with a 2000 ms
                // throttle instead of 500 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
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
                // A crop is taken only while the view is not mid-scale.
                if (imageCropView.isChangingScale()) {
                } else {
                    crop_btn.setEnabled(false);
                    autocrop.setEnabled(false);
                    restore_btn.setEnabled(false);
                    Bitmap cropped = imageCropView.getCroppedImage();
                    if (cropped != null) {
                        bitmapConvertToFileAuto(cropped, Constant.selectedList.get(currentIndex - 1));
                    } else {
                        Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG with a time-stamped name in the folder from
     * ApplicationHelper.getHideOutputPath2 and returns the file. Each scan completion does one of
     * two things. If images remain, it loads the next one and, after 1000 ms plus any wait for
     * scaling to stop, calls this method again. After the last image it ends the batch.
     */
    public File bitmapConvertToFileAuto(Bitmap bitmap, String imagePath) {
        File file = null;
        FileOutputStream fOut = null;
        try {
            String mediaStorageDir = ApplicationHelper.getHideOutputPath2(this);
            String imageName = "image" + System.currentTimeMillis() + ".jpg";
            // The path is recorded before the stream opens, so on failure the catch removes it
            // from the last position. file is non-null only once this add has run.
            Constant.selectedList_process.add(mediaStorageDir + File.separator + imageName);
            file = new File(mediaStorageDir + File.separator + imageName);
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // Once scanned, move on to the next image and crop it automatically
            MediaScannerConnection.scanFile(this, new String[] {
                            file.getAbsolutePath()
                    }, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }
                        @Override
                        public void onScanCompleted(String path, final Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With totalImages 3 and currentIndex 2, the index moves to 3,
                                    // the text reads 3/3 and selectedList.get(2) is loaded. When
                                    // the scan of that third crop returns, 3 < 3 fails and the
                                    // batch ends.
                                    if (currentIndex < totalImages) {
                                        currentIndex++;
                                        txtProgress.setText(currentIndex + "/" + totalImages);
                                        progressbar.setProgress(currentIndex);
                                        imageCropView.setImageFilePath(Constant.selectedList.get(currentIndex - 1));
                                        // Each new image is reset before the delayed crop, so the
                                        // crop below is taken from the reset view.
                                        imageCropView.resetDisplay();
                                        Handler handler = new Handler();
                                        // The first check waits 1000 ms after loading; later
                                        // checks repeat every 50 ms.
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                // Waits until the view stops scaling so the crop is
                                                // taken from a settled frame, looking again shortly
                                                // so this thread stays free to scale it.
                                                if (imageCropView.isChangingScale()) {
                                                    handler.postDelayed(this, 50);
                                                    return;
                                                }
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The handler was made on the main thread, so this
                                                        // already runs there; the scale is checked once more
                                                        // right before cropping.
                                                        if (imageCropView.isChangingScale()) {
                                                        } else {
                                                            Bitmap cropped = imageCropView.getCroppedImage();
                                                            if (cropped != null) {
                                                                bitmapConvertToFileAuto(cropped, Constant.selectedList.get(currentIndex - 1));
                                                            } else {
                                                                Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    }
                                                });
                                            }
                                        }, 1000);
                                    } else {
                                        // Sends only the first saved path as the message, to the
                                        // AfterImageSelectionDone method of the UserData object.
                                        // The full list stays in Constant.selectedList_process.
                                        UnityPlayer.UnitySendMessage("UserData", "AfterImageSelectionDone", Constant.selectedList_process.get(0));
                                        finish();
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // The chain stops: the unsaved path leaves the list and the manual controls come back,
            // so the image can be cropped again.
            if (file != null) {
                Constant.selectedList_process.remove(Constant.selectedList_process.size() - 1);
            }
            Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
            findViewById(R.id.cropLayer).setVisibility(View.GONE);
            llManual.setVisibility(View.VISIBLE);
            llAll.setVisibility(View.INVISIBLE);
            findViewById(R.id.crop_btn).setEnabled(true);
            findViewById(R.id.restore_btn).setEnabled(true);
            findViewById(R.id.autocrop).setEnabled(true);
            isCropRunning = false;
        } finally {
            // Flush and close failures are ignored, so the file is still returned.
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (Exception e) {
            }
        }
        return file;
    }
    /**
     * Saves one manual crop the same way as the automatic version. Its scan callback only loads
     * the next image and re-enables the buttons, leaving the next crop to the user; after the last
     * image it ends the batch and finishes.
     */
    public File bitmapConvertToFile(Bitmap bitmap, String imagePath) {
        File file = null;
        FileOutputStream fOut = null;
        try {
            String mediaStorageDir = ApplicationHelper.getHideOutputPath2(this);
            String imageName = "image" + System.currentTimeMillis() + ".jpg";
            Constant.selectedList_process.add(mediaStorageDir + File.separator + imageName);
            file = new File(mediaStorageDir + File.separator + imageName);
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            MediaScannerConnection.scanFile(this, new String[] {
                            file.getAbsolutePath()
                    }, null,
                    new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {
                        }
                        @Override
                        public void onScanCompleted(String path, final Uri uri) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentIndex < totalImages) {
                                        currentIndex++;
                                        imageCropView.setImageFilePath(Constant.selectedList.get(currentIndex - 1));
                                        imageCropView.resetDisplay();
                                        findViewById(R.id.crop_btn).setEnabled(true);
                                        findViewById(R.id.restore_btn).setEnabled(true);
                                        findViewById(R.id.autocrop).setEnabled(true);
                                    } else {
                                        UnityPlayer.UnitySendMessage("UserData", "AfterImageSelectionDone", Constant.selectedList_process.get(0));
                                        finish();
                                    }
                                    // Cleared in both branches, so back works again while the next
                                    // image waits for a tap.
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
            Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (fOut != null) {
                    fOut.flush();
                    fOut.close();
                }
            } catch (Exception e) {
            }
            // The buttons come back as soon as the write returns, before the scan shows the next
            // image. The crop handler's size check stops a second tap in that gap from saving the
            // same image twice.
            findViewById(R.id.crop_btn).setEnabled(true);
            findViewById(R.id.restore_btn).setEnabled(true);
            findViewById(R.id.autocrop).setEnabled(true);
        }
        return file;
    }
    @Override
    public void onBackPressed() {
        // Back is ignored during a save or an automatic run; otherwise it opens the picker and
        // closes this screen.
        if (isCropRunning) {
        } else {
            BRABENIA_PickImageParticalActivity.Call(this);
            finish();
        }
    }

    /**
     * Resets only the crop view's display; files already saved stay in the list.
     */
    public void onClickRestoreButton(View view) {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        imageCropView.resetDisplay();
    }

    /**
     * Stores the view's current state and makes sure restore can be tapped afterwards.
     */
    public void onClickSaveButton(View view) {
        imageCropView.saveState();
        View restoreBtn = findViewById(R.id.restore_btn);
        if (!restoreBtn.isEnabled()) {
            restoreBtn.setEnabled(true);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before xml() looks up its views.
        setContentView(R.layout.pvmwsactivity_magic_crop);
        mContext = CropParticalActivity.this;
        xml();
        this.isCropRunning = false;
        try {
            new File(ApplicationHelper.getHideOutputPath2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getIntent();
        width = Constant.cwidth;
        hight = Constant.cheight;
        // The incoming list replaces any earlier batch, and saved paths from an earlier run are
        // cleared, so both lists line up from index 0. The intent must carry the "selectedImages"
        // extra with at least one path: addAll needs a non-null list and get(0) below needs an
        // element.
        Constant.selectedList.clear();
        Constant.selectedList.addAll(getIntent().getStringArrayListExtra("selectedImages"));
        Constant.selectedList_process.clear();
        totalImages = Constant.selectedList.size();
        // The bar runs from 0 to totalImages and is set to currentIndex, so the first image shows
        // 1/N.
        progressbar.setMax(totalImages);
        // The crop layer swallows all touches
        findViewById(R.id.cropLayer).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        imageCropView.setImageFilePath(Constant.selectedList.get(0));
        imageCropView.setAspectRatio(width, hight);
        findViewById(R.id.crop_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 500){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // This image is already saved; the scan has not yet shown the next one.
                if (Constant.selectedList_process.size() >= currentIndex) {
                    return;
                }
                // With currentIndex 2 and one saved path, the tap goes on. Once the second image
                // is saved the size is 2, and taps return early until the scan raises currentIndex
                // to 3.
                isCropRunning = true;
                if (imageCropView.isChangingScale()) {
                } else {
                    // All three buttons are disabled before cropping and come back in
                    // bitmapConvertToFile's finally block or in the null-crop branch below.
                    findViewById(R.id.crop_btn).setEnabled(false);
                    findViewById(R.id.restore_btn).setEnabled(false);
                    findViewById(R.id.autocrop).setEnabled(false);
                    Bitmap cropped = imageCropView.getCroppedImage();
                    if (cropped != null) {
                        bitmapConvertToFile(cropped, Constant.selectedList.get(currentIndex - 1));
                    } else {
                        Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
                        // nothing was saved: the controls and back work again
                        findViewById(R.id.crop_btn).setEnabled(true);
                        findViewById(R.id.restore_btn).setEnabled(true);
                        findViewById(R.id.autocrop).setEnabled(true);
                        isCropRunning = false;
                    }
                }
            }
        });

        // Starts the automatic run. It hides the manual row, shows the progress for the current
        // image and raises the crop layer for the rest of the chain.
        findViewById(R.id.autocrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (imageCropView.isChangingScale()) {
                } else {
                    // Disabled for the whole run; only a write failure in bitmapConvertToFileAuto
                    // enables them again.
                    findViewById(R.id.crop_btn).setEnabled(false);
                    findViewById(R.id.autocrop).setEnabled(false);
                    findViewById(R.id.restore_btn).setEnabled(false);
                    Bitmap cropped = imageCropView.getCroppedImage();
                    if (cropped != null) {
                        bitmapConvertToFileAuto(cropped, Constant.selectedList.get(currentIndex - 1));
                    } else {
                        Toast.makeText(CropParticalActivity.this, "Fail to crop this image", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }
    /**
     * Sizes the bottom rows, header and buttons through HelperResizer. getheightandwidth is called
     * before any of the set calls.
     */
    void resize(){
        HelperResizer.getheightandwidth(this);
        HelperResizer.setHeight(mContext,llManual,180);
        HelperResizer.setHeight(mContext,llAll,180);

        HelperResizer.setHeight(this,relative_header,150);

        HelperResizer.setSize(ivBack,70,70,true);
        HelperResizer.setSize(iv_done,70,70,true);

        HelperResizer.setSize(autocrop,360,180,true);
        HelperResizer.setSize(crop_btn,360,180,true);
        HelperResizer.setSize(restore_btn,360,180,true);



    }
}
