/*
 * Drives VideoPreviewActivity and BRABENIA_MyCreationActivity under Robolectric against a 64-byte
 * video that setUp writes into the magical output folder before each test. Each test builds an
 * activity, clicks its views and waits with StandIns.settle. It then checks the intents the app
 * started (read through HomeTest.nextStarted), the dialogs it showed and whether files still
 * exist. setUp must call StandIns.startServers before any activity is built, so that the app's
 * server addresses and the FileProvider root cache match this test's folders. The class-level
 * MediaScannerShadow applies to every test here, and the last test checks the URLs the two privacy
 * screens load.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabenia.myphotostatus.activity.VideoPreviewActivity;
import com.brabenia.myphotostatus.utils.ApplicationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaScannerShadow.class)
public class PreviewAndCreationsTest {
    /**
     * Recreated by every setUp; the delete tests check its existence on disk after the app acts on
     * it.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        // Clears FileProvider's cached roots and points the app's URLs at the MediaServer base, so
        // share Uris are built from this test's storage folders.
        StandIns.startServers();
        Context context = RuntimeEnvironment.getApplication();
        // The first My Creations tab lists this folder, so this one file is the single item
        // myCreationsListsEachKindAndOpensTheVideo expects on tab 0.
        video = new File(ApplicationHelper.getOutputPathMagical(context), "video1.mp4");
        // A fresh Robolectric file system has no such folder, and FileOutputStream cannot create
        // missing parent directories.
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // The bytes only make the file non-empty. startServers makes ShadowMediaPlayer report
            // any source as 1000 ms long, so the player never reads them.
            out.write(new byte[64]);
        }
    }

    /**
     * isCreation picks the back behaviour the tests check: true returns to My Creations, false
     * leads to the rating prompt or the main screen. settle lets queued looper tasks and AsyncTask
     * work finish before the caller clicks.
     */
    private VideoPreviewActivity preview(boolean isCreation) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class)
                .putExtra("path", video.getAbsolutePath()).putExtra("isCreation", isCreation);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        StandIns.settle();
        return preview;
    }

    @Test
    public void previewSharesTheVideoThroughTheFileProvider() {
        preview(true).findViewById(R.id.img_share).performClick();
        Intent started = nextStarted();
        // Accepts either a bare ACTION_SEND or one wrapped in a chooser, unwrapping EXTRA_INTENT,
        // so the assertion does not depend on how the share is launched.
        Intent send = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brabenia.myphotostatus.provider", stream.getAuthority());
    }

    @Test
    public void deleteAsksFirstThenRemovesTheVideo() {
        VideoPreviewActivity preview = preview(true);
        preview.findViewById(R.id.img_delete).performClick();
        // The delete button's confirmation is the newest dialog, and its cancel button must leave
        // the file in place.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_cancel).performClick();
        assertTrue(video.exists());
        // Cancel closed the first dialog, so a second click builds a new one, and getLatestDialog
        // is read again rather than reusing confirm.
        preview.findViewById(R.id.img_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // The deletion is only checked after settling, because it may finish on a background
        // thread or in a posted task.
        StandIns.settle();
        assertFalse(video.exists());
    }

    @Test
    public void backFromACreationReturnsToMyCreations() {
        preview(true).onBackPressed();
        // A creation's back press opens My Creations rather than only finishing the preview.
        assertEquals(BRABENIA_MyCreationActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backFromANewVideoAsksForARatingEveryThirdTime() {
        // The first back from a new video shows the rating dialog and starts nothing. A second,
        // separate preview goes straight to the main screen, so the difference must come from
        // state kept outside the activity instance.
        VideoPreviewActivity first = preview(false);
        first.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertNotNull(rate.findViewById(R.id.ratingStarsContainer));
        rate.dismiss();
        // A null from nextStarted means no activity was started.
        assertNull("nothing opens before the rating is answered", nextStarted());
        preview(false).onBackPressed();
        assertEquals(BRABENIA_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myCreationsListsEachKindAndOpensTheVideo() {
        BRABENIA_MyCreationActivity creations = Robolectric.buildActivity(BRABENIA_MyCreationActivity.class).setup().get();
        StandIns.settle();
        ViewPager pager = creations.findViewById(R.id.view_pager);
        // Three pages: magical, mbit and photo story videos, in the folder order
        // aDeletedLastVideoLeavesEachTabEmpty uses.
        assertEquals(3, pager.getAdapter().getCount());
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so this finds page 0 without reaching into the adapter.
        String tag = "android:switcher:" + R.id.view_pager + ":0";
        RecyclerView grid = creations.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.gridView1);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A row click must open the preview with this file's absolute path and isCreation set to
        // true.
        grid.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(VideoPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), open.getStringExtra("path"));
        assertTrue(open.getBooleanExtra("isCreation", false));
    }

    @Test
    public void myCreationsRebuiltByTheSystemStillSwitchTabs() {
        // The controller is kept so the same activity can be recreated, which a one-shot get()
        // would not allow.
        org.robolectric.android.controller.ActivityController<BRABENIA_MyCreationActivity> controller =
                Robolectric.buildActivity(BRABENIA_MyCreationActivity.class).setup();
        StandIns.settle();
        // recreate runs the destroy-and-rebuild a configuration change causes. The tab buttons
        // must then drive the new ViewPager, not the destroyed one.
        controller.recreate();
        StandIns.settle();
        // The particle tab button selects page 1 of the pager.
        controller.get().findViewById(R.id.paticletab).performClick();
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.view_pager)).getCurrentItem());
        // leaving the screen lets the device sleep again
        controller.pause();
        // getLatestWakeLock would be null and this line would throw if the screen never took a
        // wake lock. The assertion therefore needs one to be acquired while shown and released by
        // pause.
        assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /**
     * Selects the tab first because ViewPager only creates fragments next to the current page, so
     * page 2's fragment would not exist while page 0 is shown. settle lets it be created and
     * filled.
     */
    private static int listed(BRABENIA_MyCreationActivity creations, int tab) {
        ((ViewPager) creations.findViewById(R.id.view_pager)).setCurrentItem(tab);
        StandIns.settle();
        String tag = "android:switcher:" + R.id.view_pager + ":" + tab;
        RecyclerView grid = creations.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.gridView1);
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void aDeletedLastVideoLeavesEachTabEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One file per tab, in tab order: index 0 goes with page 0 and so on, and the loop relies
        // on this pairing.
        File[] videos = {video, new File(ApplicationHelper.getOutputMbitPathMagical(context), "video2.mp4"),
                new File(ApplicationHelper.getOutputPathPhotoStory(context), "video3.mp4")};
        for (int tab = 0; tab < 3; tab++) {
            videos[tab].getParentFile().mkdirs();
            // The file is left at zero bytes and still must be listed, so listing does not depend
            // on file size.
            new FileOutputStream(videos[tab]).close();
            // A new My Creations activity is built each time, so the count is read fresh from disk
            // rather than from an earlier adapter.
            assertEquals(1, listed(Robolectric.buildActivity(BRABENIA_MyCreationActivity.class).setup().get(), tab));
            Intent intent = new Intent(context, VideoPreviewActivity.class).putExtra("path", videos[tab].getAbsolutePath()).putExtra("isCreation", true);
            // The delete runs through VideoPreviewActivity's confirm dialog, the same path a user
            // takes, followed by btn_ok.
            Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get().findViewById(R.id.img_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
            StandIns.settle();
            // After deleting the only file, the tab must show zero items rather than stale rows.
            assertEquals(0, listed(Robolectric.buildActivity(BRABENIA_MyCreationActivity.class).setup().get(), tab));
        }
    }

    @Test
    public void privacyPagesShowThePolicy() {
        Activity online = Robolectric.buildActivity(BRABENIA_PrivacyPolicy.class).setup().get();
        WebView web = online.findViewById(R.id.wv_privacy_policy);
        // The online screen loads the URL from the privacy_link string, while the bundled screen
        // below loads the packaged asset page.
        assertEquals(online.getString(R.string.privacy_link), shadowOf(web).getLastLoadedUrl());
        Activity bundled = Robolectric.buildActivity(BRABENIA_priv_policy.class).setup().get();
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) bundled.findViewById(R.id.wv)).getLastLoadedUrl());
    }
}
