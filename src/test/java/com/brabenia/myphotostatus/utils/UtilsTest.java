/*
 * Checks Utils helpers that derive a theme's title and thumbnail URL from the URL of its sound
 * file. Also checks getOffline, which counts a theme as downloaded only when its mp3, text and
 * mask files in the hidden folder all hold data.
 */
package com.brabenia.myphotostatus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void themeTitleAndThumbnailComeFromTheFileName() {
        // The title is the file name without its extension, with underscores turned into spaces:
        // happy_birthday.mp3 becomes happy birthday.
        assertEquals("happy birthday", Utils.getThemeTitle("http://host/lyrical/happy_birthday.mp3"));
        // The thumbnail adds thumbs/ before the file name and swaps the extension for .webp. The
        // .wav case shows that any extension is replaced.
        assertEquals("http://host/lyrical/thumbs/happy_birthday.webp",
                Utils.getThemeImagePath("http://host/lyrical/happy_birthday.mp3"));
        assertEquals("http://host/a/thumbs/x.webp", Utils.getThemeImagePath("http://host/a/x.wav"));
    }

    @Test
    public void themeIsOfflineOnlyWhenAllThreeFilesHoldData() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // getOffline(context, "love.mp3") looks in a folder named after the file without its
        // extension, here love.
        File folder = new File(ApplicationHelper.getHideOutputPath(context), "love");
        folder.mkdirs();
        write(new File(folder, "love.mp3"));
        write(new File(folder, "txt_love.txt"));
        assertFalse(Utils.getOffline(context, "love.mp3"));

        // The mask file is named assetbundles_enc_love, and a zero-length one does not count.
        File mask = new File(folder, "assetbundles_enc_love");
        mask.createNewFile();
        assertFalse("an empty mask is not a download", Utils.getOffline(context, "love.mp3"));

        write(mask);
        assertTrue(Utils.getOffline(context, "love.mp3"));
    }

    /**
     * Three bytes are enough to give the file a non-zero length.
     */
    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }
}
