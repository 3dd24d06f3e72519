/*
 * Bitmap helpers for correcting EXIF orientation, fitting an image inside a frame and filling a
 * frame by center-cropping. resetOrientation reads the rotation with getOrientationDegree and
 * applies it through rotateBitmap. When no change is needed these methods return the input bitmap
 * itself; otherwise they return a new bitmap.
 */
package com.brabenia.myphotostatus.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

public class BitmapUtils {
    /**
     * Rotates the bitmap according to the EXIF orientation of the image at the given path.
     * Returns null if the path is empty.
     */
    public static Bitmap resetOrientation(String imgPath, Bitmap bitmap) {
        if (TextUtils.isEmpty(imgPath)) return null;

        return rotateBitmap(bitmap, getOrientationDegree(imgPath));
    }

    /**
     * Only the three plain rotation tags give a non-zero value. Flipped or transposed
     * orientations, missing tags and unreadable files all give 0.
     */
    public static int getOrientationDegree(String imgPath) {
        if(TextUtils.isEmpty(imgPath)) return 0;
        try {
            ExifInterface exif = new ExifInterface(imgPath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    //-------- resize (fit in frame ["width" and "height"])
    public static Bitmap resize(Bitmap originalBitmap, int width, int height) {
        if (height <= 0 || width <= 0) {
            return originalBitmap;
        }
        try {
            // Example: a 2000x1000 image (ratio 2.0) in a 500x500 frame gives 1 > 2 false, so
            // height becomes 250 and the result is 500x250. In a 1000x200 frame, 5 > 2 is true, so
            // width becomes 400 and the result is 400x200.
            float aspectRatio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();

            if ((float) width / (float) height > aspectRatio) {
                width = (int) ((float) height * aspectRatio);
            } else {
                height = (int) ((float) width / aspectRatio);
            }
            return Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        } catch (Exception exc) {
            exc.printStackTrace();
            return originalBitmap;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotates about the center; createBitmap with a matrix sizes the result to the rotated
            // bounds, so 90 or 270 swaps width and height.
            m.setRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        if (sourceWidth == newWidth && sourceHeight == newHeight) {
            return source;
        }

        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // The larger scale makes the image cover the whole target. Example: 1000x500 into 300x300
        // gives scales 0.3 and 0.6, so 0.6 is used, the scaled size is 600x300, left is -150 and
        // the middle 300 columns stay visible.
        float scale = Math.max(xScale, yScale);

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(source, null, targetRect, null);
        return dest;
    }
}
