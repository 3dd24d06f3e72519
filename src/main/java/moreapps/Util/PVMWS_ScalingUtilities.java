package moreapps.Util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.brabenia.myphotostatus.utils.BitmapUtils;

/**
 * Bitmap scaling for the transition frames.
 */
public class PVMWS_ScalingUtilities {

    /** Decodes the image file, sampled down so that it is not much larger than width x height. */
    public static Bitmap checkBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap scaleCenterCrop(Bitmap source, int newWidth, int newHeight) {
        return BitmapUtils.scaleCenterCrop(source, newWidth, newHeight);
    }

    /**
     * A width x height frame: the centre-cropped image fills it, and the whole image, scaled by
     * scale to fit, is drawn over it in the middle, moved down by offsetY.
     */
    public static Bitmap ConvertSameSize(Bitmap source, Bitmap centerCrop, int width, int height, float scale, float offsetY) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(centerCrop, null, new Rect(0, 0, width, height), paint);
        float fit = Math.min((float) width / source.getWidth(), (float) height / source.getHeight()) * scale;
        int w = Math.round(source.getWidth() * fit);
        int h = Math.round(source.getHeight() * fit);
        int left = (width - w) / 2;
        int top = (height - h) / 2 + Math.round(offsetY);
        canvas.drawBitmap(source, null, new Rect(left, top, left + w, top + h), paint);
        return frame;
    }
}
