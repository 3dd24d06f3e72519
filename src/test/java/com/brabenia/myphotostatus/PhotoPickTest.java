/*
 * Robolectric tests for the chain of picking, preparing, cropping and arranging photos. They run
 * with native graphics so real JPEGs can be written and decoded, and with MediaScannerShadow in
 * place of the system scanner. setUp writes three solid-colour 300 by 200 JPEGs into DCIM/Camera,
 * keeps their paths in the static photos list, and registers the Photos provider under
 * MediaStore.AUTHORITY so image queries return exactly those files. It also sets the Constant
 * count and sizes that the screens read. Each test drives one or two screens and passes the next
 * screen the intent extras the earlier screen produced.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.lastMessage;
import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.activity.BRABENIA_PickImageLyricalActivity;
import com.brabenia.myphotostatus.activity.BRABENIA_PickImageParticalActivity;
import com.brabenia.myphotostatus.activity.CropImagLyricalActivity;
import com.brabenia.myphotostatus.activity.CropParticalActivity;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.utils.Constant;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MediaScannerShadow.class)
public class PhotoPickTest {
    /**
     * Absolute paths of the photos written in setUp. Photos.query reads this static list because
     * the provider instance has no link to the test, so the list must be filled before any query
     * runs.
     */
    static final ArrayList<String> photos = new ArrayList<>();

    /** The phone's photo index: one row per photo the test made. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Returns one row per entry in photos, with DATA, BUCKET_DISPLAY_NAME and _ID as the
         * columns when no projection is given. A selection containing "like" is treated as a
         * path-prefix filter: args[0] with every % removed must start the path, so args must not
         * be null then. For example, "/a/Camera%" keeps "/a/Camera/photo0.jpg" and skips
         * "/a/Other/p.jpg".
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID};
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < photos.size(); i++) {
                File file = new File(photos.get(i));
                if (selection != null && selection.contains("like") && !file.getPath().startsWith(args[0].replace("%", ""))) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media.DATA: row[c] = file.getPath(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: row[c] = file.getName(); break;
                        // The bucket is the parent folder's name, "Camera" for all three photos,
                        // which is why the picker shows one album.
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                        case MediaStore.Images.Media.SIZE: row[c] = file.length(); break;
                        // Any other column, _ID included, gets the list index i, so ids run 0, 1,
                        // 2.
                        default: row[c] = i; break;
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are ignored: insert returns null, and delete and update report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        UnityPlayer.messages.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.clear();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            photos.add(photo(new File(camera, "photo" + i + ".jpg"), 300, 200, colours[i]).getAbsolutePath());
        }
        // Makes content queries on the MediaStore authority resolve to Photos for the rest of the
        // test.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        // imgcount 2 is the number of photos a pick must hold. mwidth by mheight, 108 by 192, is
        // the prepared frame size, and cwidth by cheight gives the 9 by 16 crop ratio, as the
        // assertions below check.
        Constant.imgcount = 2;
        Constant.mwidth = 108;
        Constant.mheight = 192;
        Constant.cwidth = 9;
        Constant.cheight = 16;
    }

    /**
     * Fills a w by h bitmap with one colour and writes it as a JPEG at quality 90. The stream is
     * closed by try-with-resources even if compress throws, and the same File is returned for
     * chaining.
     */
    static File photo(File file, int w, int h, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Clicks cells 0 to count minus 1 in order; getChildAt only returns cells that are laid out.
     */
    private static void tapPhotos(GridView grid, int count) {
        for (int i = 0; i < count; i++) {
            grid.getChildAt(i).performClick();
        }
    }

    /**
     * Moves the main looper clock forward two seconds and runs every task due by then, including
     * delayed ones.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void pickExactlyTheThemesCountThenPrepareAndCrop() {
        BRABENIA_PickImageLyricalActivity picker = Robolectric.buildActivity(BRABENIA_PickImageLyricalActivity.class).setup().get();
        StandIns.settle();
        RecyclerView folders = picker.findViewById(R.id.gridViewAlbum);
        assertEquals(1, folders.getAdapter().getItemCount());
        folders.getChildAt(0).performClick();
        StandIns.settle();
        GridView grid = picker.findViewById(R.id.gridViewListAlbum);
        assertEquals(3, grid.getAdapter().getCount());

        // One photo of the two required makes done refuse with a toast. The second round clicks
        // cells 0 to 2, cell 0 included again, and the limit toast appears; done then proceeds
        // with two photos.
        tapPhotos(grid, 1);
        later();
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Select 2 Images", ShadowToast.getTextOfLatestToast());

        tapPhotos(grid, 3);
        assertEquals("Only 2 Images are allowed", ShadowToast.getTextOfLatestToast());
        later();
        picker.findViewById(R.id.btnDone).performClick();
        StandIns.settle();

        Intent crop = nextStarted();
        assertEquals(CropImagLyricalActivity.class.getName(), crop.getComponent().getClassName());
        ArrayList<String> prepared = crop.getStringArrayListExtra("selectedImages");
        assertEquals(2, prepared.size());
        // The prepared copy decodes to 108 by 192, the Constant frame size, not the 300 by 200
        // source.
        Bitmap frame = BitmapFactory.decodeFile(prepared.get(0));
        assertEquals(108, frame.getWidth());
        assertEquals(192, frame.getHeight());
    }

    @Test
    public void cropEachPhotoAtTheThemesRatioThenArrange() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImagLyricalActivity.class)
                .putStringArrayListExtra("selectedImages", new ArrayList<>(photos.subList(0, 2)));
        CropImagLyricalActivity crop = Robolectric.buildActivity(CropImagLyricalActivity.class, intent).setup().get();
        // Each crop_btn click crops one of the two photos, and the arrange screen starts only
        // after the second click.
        for (int i = 0; i < 2; i++) {
            later();
            crop.findViewById(R.id.crop_btn).performClick();
            StandIns.settle();
        }
        Intent arrange = nextStarted();
        assertEquals(PhotoArrangeMagicalActivity.class.getName(), arrange.getComponent().getClassName());
        ArrayList<String> cropped = arrange.getStringArrayListExtra("selectedImages");
        assertEquals(2, cropped.size());
        Bitmap first = BitmapFactory.decodeFile(cropped.get(0));
        // The cropped width over height must be 9/16 = 0.5625 within 0.02, that is from 0.5425 to
        // 0.5825.
        assertEquals(9f / 16f, (float) first.getWidth() / first.getHeight(), 0.02f);
    }

    @Test
    public void particlePickOfOnePhotoGoesToUnityAfterTheCrop() {
        // With imgcount 1, a single tap goes straight to CropParticalActivity without a done
        // button.
        Constant.imgcount = 1;
        BRABENIA_PickImageParticalActivity picker = Robolectric.buildActivity(BRABENIA_PickImageParticalActivity.class).setup().get();
        StandIns.settle();
        ((RecyclerView) picker.findViewById(R.id.gridViewAlbum)).getChildAt(0).performClick();
        StandIns.settle();
        tapPhotos(picker.findViewById(R.id.gridViewListAlbum), 1);
        StandIns.settle();
        Intent cropIntent = nextStarted();
        assertEquals(CropParticalActivity.class.getName(), cropIntent.getComponent().getClassName());

        CropParticalActivity crop = Robolectric.buildActivity(CropParticalActivity.class, cropIntent).setup().get();
        later();
        crop.findViewById(R.id.crop_btn).performClick();
        StandIns.settle();
        String done = lastMessage("AfterImageSelectionDone");
        assertNotNull(done);
        assertTrue(done, new File(done.replace("file:///", "/").replace("file://", "")).exists() || new File(done).exists());
    }

    @Test
    public void arrangedOrderGoesToUnity() {
        // Simulates a session opened from Unity in flow 2 with a downloaded theme whose audio,
        // mask and name are set. isFromUnity is set back to false at the end of the test.
        Constant.isFromUnity = true;
        Constant.fromActivity = 2;
        DownloadTheme theme = new DownloadTheme();
        theme.setAudioOnline("http://host/Love/love_rose.mp3");
        theme.setAudioOffline("/sdcard/love_rose.mp3");
        theme.setMaskOffline("/sdcard/mask");
        theme.setName("love_rose");
        Constant.download = theme;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoArrangeMagicalActivity.class)
                .putStringArrayListExtra("selectedImages", new ArrayList<>(photos));
        PhotoArrangeMagicalActivity arrange = Robolectric.buildActivity(PhotoArrangeMagicalActivity.class, intent).setup().get();
        org.askerov.dynamicgrid.BaseDynamicGridAdapter adapter =
                (org.askerov.dynamicgrid.BaseDynamicGridAdapter) ((GridView) arrange.findViewById(R.id.drv)).getAdapter();
        // Moving item 2 to position 0 turns p0, p1, p2 into p2, p0, p1. The Unity message must
        // start with those paths joined by ? and followed by a backtick.
        adapter.reorderItems(2, 0);
        later();
        arrange.findViewById(R.id.img_done).performClick();
        StandIns.settle();
        String message = lastMessage("AfterReArrangeImagesDone");
        assertNotNull(message);
        assertTrue(message, message.startsWith(photos.get(2) + "?" + photos.get(0) + "?" + photos.get(1) + "`"));
        Constant.isFromUnity = false;
    }
}
