/*
 * Stores and reads app settings in a single private SharedPreferences file named "pref", with
 * typed read and save overloads plus support for Bitmaps. Every public method forwards to the
 * private inner class, which fetches the preferences from the stored Context on each call instead
 * of holding them. Each save uses its own editor and a synchronous commit. Bitmaps are saved as
 * Base64 text of a JPEG so they fit in a string entry. Reading a key with a type other than the
 * one it was saved as makes the platform getter throw ClassCastException.
 */
package com.brabenia.myphotostatus.vUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class RAKTA_SPUtils {
    /**
     * This is the inner wrapper class below, which shares its name with the platform interface;
     * the constructor creates it once and it keeps the Context for every later call.
     */
    private RAKTA_SPUtils.SharedPreferences sp;


    public final String SELECTED_THEME = "SELECTED_THEME";
    public final String SELECTED_THEME_PATH = "SELECTED_THEME_PATH";
    public final String IS_FIRST = "IS_FIRST";
    public final String IS_CALLER = "IS_CALLER";
    public final String IS_FLASH_CALL = "IS_FLASH_CALL";
    public final String IS_NOTIFICATION = "IS_NOTIFICATION";
    public final String IS_DIALOG = "IS_DIALOG";
    public final String IS_FLASH_NOTIFICATION = "IS_FLASH_NOTIFICATION";
    public final String IS_COLOR_SCREEN = "IS_COLOR_SCREEN";
    public final String CALLER_BUTTONS = "CALLER_BUTTONS";
    public final String VOLUME = "VOLUME";

    private final long DEFAULT_LONG = 0;
    private final int DEFAULT_INTEGER = 0;
    private final float DEFAULT_FLOAT = 1.0f;
    /**
     * Defaults for the one-argument readers: a boolean that was never saved reads as true, and a
     * float that was never saved reads as 1.0.
     */
    private final boolean DEFAULT_BOOLEAN = true;
    private final String DEFAULT_STRING = "";
    public String IS_CALL_ACTIVE = "IS_CALL_ACTIVE";

    public RAKTA_SPUtils(Context context) {
        sp = new RAKTA_SPUtils.SharedPreferences(context);
    }

    public float read(String key, float defaultValue) {
        return sp.read(key, defaultValue);
    }

    public int read(String key, int defaultValue) {
        return sp.read(key, defaultValue);
    }

    public long read(String key, long defaultValue) {
        return sp.read(key, defaultValue);
    }


    /**
     * Decodes a Bitmap saved by save(String, Bitmap). A missing key reads as the empty string, and
     * in that case null is returned without any decoding.
     */
    public Bitmap read(String key)
    {
        String previouslyEncodedImage = sp.read(key, "");

        Bitmap b = null;
        if( !previouslyEncodedImage.equalsIgnoreCase("") )
        {
            byte[] b64 = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
            // BitmapFactory returns null when the bytes are not a decodable image.
            b = BitmapFactory.decodeByteArray(b64, 0, b64.length);

        }

        return b;

    }

    public String read(String key, String defaultValue) {
        return sp.read(key, defaultValue);
    }

    public boolean read(String key, boolean defaultValue) {
        return sp.read(key, defaultValue);
    }



    public boolean readBoolean(String key) {
        return sp.read(key, DEFAULT_BOOLEAN);
    }

    /**
     * Unlike readBoolean, a key that was never saved reads as false here.
     */
    public boolean readBooleanAutostart(String key) {
        return sp.read(key, false);
    }

    public float readFloat(String key) {
        return sp.read(key, DEFAULT_FLOAT);
    }

    public int readInt(String key) {
        return sp.read(key, DEFAULT_INTEGER);
    }

    public long readLong(String key) {
        return sp.read(key, DEFAULT_LONG);
    }

    public String readString(String key) {
        return sp.read(key, DEFAULT_STRING);
    }

    public void save(String key, float value) {
        sp.save(key, value);
    }

    public void save(String key, int value) {
        sp.save(key, value);
    }

    public void save(String key, long value) {
        sp.save(key, value);
    }

    /**
     * Compresses at JPEG quality 100, the highest setting, and the bitmap must be non-null. JPEG
     * stores no alpha channel, so transparent pixels come back opaque after a round trip.
     */
    public void save(String key,Bitmap bitmap)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks, and the matching DEFAULT flag in read(String)
        // accepts them.
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        sp.save(key, encodedImage);
    }

    public void save(String key, String value) {
        sp.save(key, value);
    }

    public void save(String key, boolean value) {
        sp.save(key, value);
    }

    /**
     * Holds the Context and the file name. Each method reopens the file through
     * Context.getSharedPreferences, which returns the same instance for the same name.
     */
    private class SharedPreferences {

        private Context mContext;
        private String MyPREFERENCES = "pref";

        private SharedPreferences(Context context) {
            mContext = context;
        }

        private float read(String key, float defaultValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getFloat(key, defaultValue);
        }

        private int read(String key, int defaultValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getInt(key, defaultValue);
        }

        private long read(String key, long defaultValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getLong(key, defaultValue);
        }

        private String read(String key, String defaultValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString(key, defaultValue);
        }

        private boolean read(String key, boolean defaultValue) {
            return mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
        }

        private void save(String key, float value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putFloat(key, value);
            // commit blocks the calling thread until the value is written, so a read made
            // afterwards through any instance sees the new value.
            editor.commit();
        }

        private void save(String key, int value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.commit();
        }

        private void save(String key, long value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        }

        private void save(String key, String value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.commit();
        }

        private void save(String key, boolean value) {
            android.content.SharedPreferences.Editor editor = mContext.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }
}
