/*
 * Turns each image path picked in BRABENIA_PickImageParticalActivity into a framed picture on a
 * blurred background and saves it as a JPEG, using an AsyncTask. The constructor empties the
 * shared Constant.selectedList_process2, and onPreExecute shows a non-cancelable dialog.
 * doInBackground compresses, composes and saves each image, then appends its path to that list.
 * onPostExecute clears three other output folders and then hands control back to the activity.
 * Constant.mheight, mwidth and pick_color_magical must be set before the task runs.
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

import com.brabenia.myphotostatus.activity.BRABENIA_PickImageParticalActivity;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class GenerateMagicBitImages extends AsyncTask<Void, Void, Void> {

    ProgressDialog progressDialog;
    Context context;

    public GenerateMagicBitImages(Context c) {
        context = c;
        progressDialog = new ProgressDialog(context);
        // The shared list is emptied at construction, so it ends up holding only the paths this
        // run saves.
        Constant.selectedList_process2.clear();
    }

    /**
     * Adds borderSize rows of pick_color above and below bmp and keeps the width. The rectangle is
     * inset by borderSize / 2, so a stroke of width borderSize fills the top and bottom borderSize
     * rows, and the bitmap drawn afterwards covers the stroke's sides. Border 10 on a
     * 100-pixel-high image gives a result 120 pixels high with the image at rows 10 to 109.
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
        for (int i = 0; i < BRABENIA_PickImageParticalActivity.selectedImages.size(); i++) {
            try {

                j = (BRABENIA_PickImageParticalActivity.selectedImages.size() < 4) ? ((i == 3) ? 0 : i) : i;
                j = (BRABENIA_PickImageParticalActivity.selectedImages.size() < 5) ? ((i == 4) ? 1 : j) : j;
                j = (BRABENIA_PickImageParticalActivity.selectedImages.size() < 6) ? ((i == 5) ? 2 : j) : j;
                String selectedImage = BRABENIA_PickImageParticalActivity.selectedImages.get(j);

                try {
                    // Compressor loads the file scaled down to at most Constant.mwidth by
                    // Constant.mheight. An exception here, while composing, or while saving skips
                    // only this image, so the list can hold fewer paths than there are selected
                    // images.
                    Bitmap compressedFile = new Compressor(context).setMaxHeight(Constant.mheight).setMaxWidth(Constant.mwidth).setQuality(100).compressToBitmap(new File(selectedImage));

                    int myColor = Constant.pick_color_magical;
                    Bitmap finalMagical = scaleBitmap(compressedFile, Constant.mheight, Constant.mwidth, myColor);
                    String outputPath = ApplicationHelper.getHideOutputPath4(context);
                    // Names come from i, so every run reuses image0.jpg, image1.jpg and so on in
                    // the same folder.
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
            // Each folder gets its own try, so one failed deletion does not stop the others or the
            // hand-off below.
            try {
                FileUtils.deleteFolder(new File(ApplicationHelper.getHideOutputPath3(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileUtils.deleteFolder(new File(ApplicationHelper.getHideOutputPathn1(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                FileUtils.deleteFolder(new File(ApplicationHelper.getHideOutputPathn2(context)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed only after the deletions. Any exception, such as a context
            // that is not the picking activity, is swallowed, and setGeneratedImage is then
            // skipped.
            progressDialog.dismiss();
            ((BRABENIA_PickImageParticalActivity) context).setGeneratedImage();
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
     * Takes height before width. Fits the whole image inside the frame at its own aspect ratio,
     * adds the border, and centres the result on a blurred centre-crop that fills the frame.
     * Example: a 1000x500 image in a 720x1280 frame scales by 0.72 to 720x360, becomes 720x380
     * with the border and is drawn at (0, 450). The background scales by 2.56 to 2560x1280 and is
     * shifted 920 pixels left. Any exception returns bitmap1 as it came in.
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
     * Scales by the larger of the two ratios so the image covers the whole frame, crops the
     * overflow equally on both sides, then blurs with radius 15.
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
        // The RenderScript blur intrinsic needs API 17 (JELLY_BEAN_MR1), so older devices get the
        // Java stack blur, run on a copy of dest.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return FastBlur.doBlur(dest, 15, false);
        } else {
            return FastBlur.blur(context, dest, 15);
        }
    }
}
