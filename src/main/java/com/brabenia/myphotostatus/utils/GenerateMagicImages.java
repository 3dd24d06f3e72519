/*
 * Turns each image picked in BRABENIA_PickImageLyricalActivity into a framed copy centred on a
 * blurred, cropped background and saves it as a JPEG, off the main thread. Construction empties
 * the shared Constant.selectedList_process2, and onPreExecute blocks the screen with a dialog.
 * doInBackground fills the list with the saved paths in selection order. onPostExecute dismisses
 * the dialog and calls setGeneratedImage on the activity. Constant.mheight, mwidth and
 * pick_color_magical must be set beforehand.
 */
package com.brabenia.myphotostatus.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;

import com.brabenia.myphotostatus.activity.BRABENIA_PickImageLyricalActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

/**
 * Same pipeline as GenerateMagicBitImages, but it reads BRABENIA_PickImageLyricalActivity and deletes
 * no folders after it runs.
 */
public class GenerateMagicImages extends AsyncTask<Void, Void, Void> {

    ProgressDialog progressDialog;
    Context context;

    public GenerateMagicImages(Context c) {
        context = c;
        progressDialog = new ProgressDialog(context);
        // Emptying the shared list here leaves only this run's output paths in it.
        Constant.selectedList_process2.clear();
    }

    /**
     * Returns a bitmap borderSize rows taller at the top and bottom, with those bands in
     * pick_color. The stroke rectangle's sides end up under the image drawn over it. Border 10 on
     * an 80-pixel-high image gives 100 rows with the image at rows 10 to 89.
     */
    protected Bitmap addBorder(final Bitmap bmp, final int borderSize, final int pick_color) {
        context.getResources().getDisplayMetrics();

        final Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight() + borderSize * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bmpWithBorder);
        final Paint paint = new Paint();
        paint.setColor(pick_color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderSize);
        paint.setAntiAlias(true);
        canvas.drawRect(new Rect(0, borderSize / 2, canvas.getWidth(), canvas.getHeight() - borderSize / 2), paint);
        canvas.drawBitmap(bmp, 0, borderSize, null);
        return bmpWithBorder;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        new BitmapFactory.Options();
        int j = 0;
        for (int i = 0; i < BRABENIA_PickImageLyricalActivity.selectedImages.size(); i++) {
            try {

                j = (BRABENIA_PickImageLyricalActivity.selectedImages.size() < 4) ? ((i == 3) ? 0 : i) : i;
                j = (BRABENIA_PickImageLyricalActivity.selectedImages.size() < 5) ? ((i == 4) ? 1 : j) : j;
                j = (BRABENIA_PickImageLyricalActivity.selectedImages.size() < 6) ? ((i == 5) ? 2 : j) : j;
                String selectedImage = BRABENIA_PickImageLyricalActivity.selectedImages.get(j);

                try {
                    // If any step for this image throws, the exception is printed and the loop
                    // moves on, so the list can be shorter than the selection.
                    Bitmap compressedFile = new Compressor(context).setMaxHeight(Constant.mheight).setMaxWidth(Constant.mwidth).setQuality(100).compressToBitmap(new File(selectedImage));

                    int myColor = Constant.pick_color_magical;
                    Bitmap finalMagical = scaleBitmap(compressedFile, Constant.mheight, Constant.mwidth, myColor);
                    String outputPath = ApplicationHelper.getHideOutputPath4(context);
                    // Files are named by loop index, so a later run reuses the same names in the
                    // same folder.
                    String outputName = "image" + i + ".jpg";
                    BitmapHelper.saveImage(context, finalMagical, outputPath, outputName);
                    Constant.selectedList_process2.add(outputPath + File.separator + outputName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // An exception from dismissing or from the cast to the activity is swallowed, and
            // setGeneratedImage is then not called.
            progressDialog.dismiss();
            ((BRABENIA_PickImageLyricalActivity) context).setGeneratedImage();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Takes height before width. Fits the image inside the frame, borders it, and draws it centred
     * over a blurred version that fills the frame. A 600x600 image in a 720x1280 frame fits at 1.2
     * to 720x720, becomes 720x740 with the border and sits at (0, 270). Any exception returns
     * bitmap1 untouched.
     */
    public Bitmap scaleBitmap(Bitmap bitmap1, int height, int width, int color) {

        final Matrix m = new Matrix();
        try {
            RectF original = new RectF(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            RectF scaled = new RectF(0, 0, width, height);
            m.setRectToRect(original, scaled, Matrix.ScaleToFit.CENTER);
            Bitmap k = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), m, true);
            Bitmap bordered = addBorder(k, 10, color);
            Bitmap blur = scaleCenterCrop(bitmap1, height, width);
            Bitmap output = Bitmap.createBitmap(blur.getWidth(), blur.getHeight(), blur.getConfig());
            Canvas comboImage = new Canvas(output);
            comboImage.drawBitmap(blur, 0f, 0f, new Paint());
            final Paint paint = new Paint();
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(120);
            new Rect(0, 0, comboImage.getWidth(), comboImage.getHeight());
            comboImage.drawBitmap(bordered, (width / 2) - bordered.getWidth() / 2, (height / 2) - bordered.getHeight() / 2, new Paint());
            return output;
        } catch (Exception e) {
            return bitmap1;
        }
    }

    /**
     * Covers the frame by the larger scale ratio and centres the overflow. A 600x600 source for
     * 720x1280 scales by about 2.13 to roughly 1280x1280 and is shifted about 280 pixels left,
     * then blurred with radius 15.
     */
    public Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        float scale = Math.max(xScale, yScale);

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        // Below API 17 the RenderScript blur intrinsic is unavailable, so the Java stack blur runs
        // on a copy of dest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return FastBlur.doBlur(dest, 15, false);
        } else {
            return FastBlur.blur(context, dest, 15);
        }
    }
}
