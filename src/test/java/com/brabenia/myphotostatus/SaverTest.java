/*
 * Covers three saver screens and a clipboard service. WASaverPage lists the files setUp places in
 * the getWAStatusFolder folder, one video and one photo, and can save or open them. StatusViewPage
 * shows one status with download and repost buttons. InstaLinkPage takes a "base/p/CODE/" link,
 * fetches the post from the MediaServer, previews it in a dialog and saves it into a folder named
 * by the code. The helpers chain: saver builds the page, fetch types the link and returns the
 * preview dialog, and save also clicks the dialog's download and returns the post folder. The
 * tests read everything back from disk, toasts, dialogs and the saved-posts grid.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.Service.ClipBoardService;
import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.toolsActivity.InstaLinkPage;
import com.brabenia.myphotostatus.toolsActivity.StatusViewPage;
import com.brabenia.myphotostatus.toolsActivity.WASaverPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SaverTest {
    private String base;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is kept to build links that the MediaServer answers.
        base = StandIns.startServers();
        context = RuntimeEnvironment.getApplication();
        File statuses = MyConstant.getInstance().getWAStatusFolder(context);
        statuses.mkdirs();
        // Two statuses of different kinds, so the video and photo tabs each list exactly one file.
        for (String name : new String[]{"clip.mp4", "photo.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(statuses, name))) {
                out.write(new byte[32]);
            }
        }
    }

    /**
     * Page 0's fragment holds the only list. The video, photo and saved tab buttons reload this
     * same RecyclerView rather than moving the pager, which is why the list is fetched once per
     * test.
     */
    private static RecyclerView statusList(WASaverPage page) {
        String tag = "android:switcher:" + R.id.viewpager + ":0";
        return page.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void statusTabsListVideosPhotosAndSavedOnes() {
        WASaverPage page = Robolectric.buildActivity(WASaverPage.class).setup().get();
        StandIns.settle();
        RecyclerView list = statusList(page);
        // The video tab shows only clip.mp4, not photo.jpg.
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.btnsave).performClick();
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        // Saving copies the file under its own name into the getWAVideoPath folder, which is what
        // the saved tab later lists.
        assertTrue(new File(MyConstant.getInstance().getWAVideoPath(context), "clip.mp4").exists());

        // Video rows carry a visible play mark.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imgplay).getVisibility());

        // photos and saved files carry no play mark
        page.findViewById(R.id.tab_photo).performClick();
        StandIns.settle();
        // The photo tab now lists photo.jpg alone.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgplay).getVisibility());
        page.findViewById(R.id.tab_saved).performClick();
        StandIns.settle();
        // The saved tab shows the single video saved earlier in this test.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.imgplay).getVisibility());
        // The empty-state text stays hidden while the saved tab has an item.
        assertEquals(View.GONE, page.findViewById(R.id.txt_nodata).getVisibility());
    }

    @Test
    public void aStatusOpensInTheViewerWhereItCanBeSaved() {
        WASaverPage page = Robolectric.buildActivity(WASaverPage.class).setup().get();
        StandIns.settle();
        statusList(page).getChildAt(0).performClick();
        // A row click starts StatusViewPage, and the started intent is reused below to build the
        // viewer with the same extras.
        Intent open = nextStarted();
        assertEquals(StatusViewPage.class.getName(), open.getComponent().getClassName());
        StatusViewPage viewer = Robolectric.buildActivity(StatusViewPage.class, open).setup().get();
        viewer.findViewById(R.id.btndownload).performClick();
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());
        // repost hands WhatsApp an address it can open
        viewer.findViewById(R.id.btnrepost).performClick();
        android.net.Uri stream = nextStarted().getParcelableExtra(Intent.EXTRA_STREAM);
        // A "content" scheme shows the repost stream is a provider Uri rather than a file path.
        assertEquals("content", stream.getScheme());
    }

    private InstaLinkPage saver() {
        InstaLinkPage page = Robolectric.buildActivity(InstaLinkPage.class).setup().get();
        StandIns.settle();
        return page;
    }

    /**
     * Leaves the preview dialog open. Callers either inspect it or click its download, as save
     * does.
     */
    private Dialog fetch(InstaLinkPage page, String code) {
        ((EditText) page.findViewById(R.id.edtlink)).setText(base + "/p/" + code + "/");
        page.findViewById(R.id.btndownload).performClick();
        StandIns.settle();
        return ShadowDialog.getLatestDialog();
    }

    private File save(InstaLinkPage page, String code) {
        Dialog preview = fetch(page, code);
        preview.findViewById(R.id.btndownload).performClick();
        StandIns.settle();
        // Each post is saved in a folder named by its code under getBasePostFolder, for example
        // IMG1.
        return new File(MyConstant.getInstance().getBasePostFolder(context), code);
    }

    @Test
    public void aPhotoPostIsPreviewedThenSavedWithItsParts() {
        InstaLinkPage page = saver();
        Dialog preview = fetch(page, "IMG1");
        // The name and caption come from the MediaServer's answer for IMG1, not from the typed
        // link.
        assertEquals("Sunny Day", ((TextView) preview.findViewById(R.id.setname)).getText().toString());
        assertEquals("A yellow picture", ((TextView) preview.findViewById(R.id.setcaption)).getText().toString());
        preview.findViewById(R.id.btndownload).performClick();
        StandIns.settle();

        File post = new File(MyConstant.getInstance().getBasePostFolder(context), "IMG1");
        // A saved post holds a thumbnail, a profile image, a JSON file and a media folder. Each
        // must be non-empty for the offline view to work.
        assertTrue(MyConstant.getInstance().getThumbFile(post).length() > 0);
        assertTrue(MyConstant.getInstance().getProfileFile(post).length() > 0);
        assertTrue(MyConstant.getInstance().getPostJsonFile(post).length() > 0);
        assertEquals(Arrays.asList("1.jpg"), Arrays.asList(MyConstant.getInstance().getPostMediaFolder(post).list()));
        // The saved-posts grid updates right after a save, without rebuilding the activity.
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void videoAndCarouselPostsKeepEachItem() {
        InstaLinkPage page = saver();
        File video = save(page, "VID1");
        // Media items are numbered from 1 and take their type's extension: a video post gives
        // 1.mp4, and a carousel gives 1.jpg and 2.mp4.
        assertEquals(Arrays.asList("1.mp4"), Arrays.asList(MyConstant.getInstance().getPostMediaFolder(video).list()));
        File carousel = save(page, "CAR1");
        // File.list() does not guarantee any order, so the carousel items are compared as a set.
        Set<String> items = new HashSet<>(Arrays.asList(MyConstant.getInstance().getPostMediaFolder(carousel).list()));
        assertEquals(new HashSet<>(Arrays.asList("1.jpg", "2.mp4")), items);
    }

    @Test
    public void aSavedPostOpensOfflineAndCanBeDeleted() {
        InstaLinkPage page = saver();
        File post = save(page, "IMG1");
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        // Tapping a saved post opens the offline dialog, which reads the caption from disk with no
        // network request.
        grid.getChildAt(0).performClick();
        StandIns.settle();
        Dialog offline = ShadowDialog.getLatestDialog();
        assertEquals("A yellow picture", ((TextView) offline.findViewById(R.id.setcaption)).getText().toString());
        // Deleting removes the whole post folder, not only its media.
        offline.findViewById(R.id.btndelete).performClick();
        StandIns.settle();
        assertFalse(post.exists());
    }

    @Test
    public void aPostWhoseSaveStoppedEarlyDoesNotOpen() {
        InstaLinkPage page = saver();
        File post = save(page, "IMG1");
        // Removing the JSON file leaves the post as a save that stopped early. The grid still
        // lists it, but opening it must be refused.
        assertTrue(MyConstant.getInstance().getPostJsonFile(post).delete());
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        StandIns.settle();
        assertEquals("Post not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksThatAreEmptyOrWrongAreRefused() {
        InstaLinkPage page = saver();
        // With an empty link the page asks for one and fetches nothing.
        page.findViewById(R.id.btndownload).performClick();
        assertEquals("Paste Photo Link here", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edtlink)).setText(base + "/p/NOPE/");
        // NOPE is a code the MediaServer does not know, so the fetch fails and the page shows
        // "Invalid Link".
        page.findViewById(R.id.btndownload).performClick();
        StandIns.settle();
        assertEquals("Invalid Link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyingAPostLinkBringsTheSaverBack() {
        // Only onCreate runs; no start command is sent. The copied link below must still start
        // InstaLinkPage.
        Robolectric.buildService(ClipBoardService.class).create();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/ABC/"));
        Intent next = nextStarted();
        assertEquals(InstaLinkPage.class.getName(), next.getComponent().getClassName());
    }
}
