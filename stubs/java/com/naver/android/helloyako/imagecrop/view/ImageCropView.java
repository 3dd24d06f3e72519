/*
 * Small replacement for the image-crop library's view: it shows the image of the given file and
 * returns the crop at the aspect ratio it is given (the largest centred area of that ratio, or
 * the whole image without a ratio). Zooming is not offered, so the scale never changes.
 */
package com.naver.android.helloyako.imagecrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageCropView extends AppCompatImageView {
    private Bitmap bitmap;
    private int aspectX;
    private int aspectY;

    public ImageCropView(Context context) {
        this(context, null);
    }

    public ImageCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setImageFilePath(String path) {
        bitmap = BitmapFactory.decodeFile(path);
        setImageBitmap(bitmap);
    }

    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public boolean isChangingScale() {
        return false;
    }

    public void resetDisplay() {
        setImageBitmap(bitmap);
    }

    public void saveState() {
    }

    /** The crop of the image at the aspect ratio, centred; null without an image. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return Bitmap.createBitmap(bitmap);
        }
        int cropW = w;
        int cropH = (int) ((long) w * aspectY / aspectX);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * aspectX / aspectY);
        }
        return Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
    }

    /** What the view shows, drawn into a bitmap of its size. */
    public Bitmap getViewBitmap() {
        Bitmap out = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(out));
        return out;
    }
}
