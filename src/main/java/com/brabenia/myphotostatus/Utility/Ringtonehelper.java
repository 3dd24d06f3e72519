/*
 * Registers a sound file in the shared audio store with flags for the chosen use, then makes it
 * the system default for that use. Each enum value carries the RingtoneManager type it maps to.
 * Changing a default needs the write-settings access that MyUtils.checkSystemWritePermission
 * checks for.
 */
package com.brabenia.myphotostatus.Utility;

import android.content.ContentValues;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * Sets a downloaded sound file as the phone's ringtone, notification or alarm sound.
 */
public class Ringtonehelper {

    public enum RINGTONE_TYPE {
        RINGTONES(RingtoneManager.TYPE_RINGTONE),
        NOTIFICATION(RingtoneManager.TYPE_NOTIFICATION),
        ALARM(RingtoneManager.TYPE_ALARM);

        /**
         * The RingtoneManager type passed when the default is changed.
         */
        final int managerType;

        RINGTONE_TYPE(int managerType) {
            this.managerType = managerType;
        }
    }

    public static void setRingtone(Context context, String path, RINGTONE_TYPE type) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        // Exactly one of the three flags is true, the one matching the chosen use.
        values.put(MediaStore.Audio.Media.IS_RINGTONE, type == RINGTONE_TYPE.RINGTONES);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, type == RINGTONE_TYPE.NOTIFICATION);
        values.put(MediaStore.Audio.Media.IS_ALARM, type == RINGTONE_TYPE.ALARM);
        Uri uri;
        try {
            uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (IllegalArgumentException | SecurityException e) {
            // newer media stores take no file paths: the file itself is the ringtone then
            uri = null;
        }
        // Uses the media-store row when the insert gave one; otherwise uses a file URI to the
        // sound itself.
        RingtoneManager.setActualDefaultRingtoneUri(context, type.managerType, uri != null ? uri : Uri.fromFile(file));
        // The toast shows after either route.
        Toast.makeText(context, "Ringtone set successfully", Toast.LENGTH_SHORT).show();
    }
}
