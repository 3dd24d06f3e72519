/*
 * Drives the theme list screens for photo story, lyrical, particle and notification themes, plus
 * ApplicationHelper.downloadParticleTheme, against the MediaServer. Each list shows ViewPager
 * pages of RecyclerView grids. A card's download button saves the theme into the hidden output
 * folder, and its use action sends a message to UnityPlayer, which the tests read back through
 * HomeTest.lastMessage. setUp clears the UnityPlayer messages and the static themevideo lists so
 * one test's state cannot leak into the next, and it grants storage permissions so downloads do
 * not stop at a permission request. The open, grid and downloadFirst helpers build and settle a
 * screen, find the grid of the page on screen, and download its first card.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.lastMessage;
import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brabenia.myphotostatus.PhotoStoryThemeActivity.MainCateThemeListActivity;
import com.brabenia.myphotostatus.activity.BRABENIA_NotificationThemeActivity;
import com.brabenia.myphotostatus.downloadTheme.NewLyricalThemeListActivity;
import com.brabenia.myphotostatus.downloadTheme.ParticalThemeListActivity;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.MBUtils;
import com.brabenia.myphotostatus.utils.Utils;
import com.brabenia.myphotostatus.view.ProgressButton;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StandIns.startServers();
        // Cleared so lastMessage only sees messages sent during this test.
        UnityPlayer.messages.clear();
        // Static theme lists survive between tests in the same JVM. Without clearing, an earlier
        // test's themes would be mixed into this one's grids.
        Utils.themevideo.clear();
        MBUtils.themevideo.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * setup() runs create, start and resume, and settle then waits for the theme list request to
     * finish.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        StandIns.settle();
        return activity;
    }

    /** The grid of the page on screen. */
    private static RecyclerView grid(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Uses the current item rather than 0 because the story list can open on another tab
        // through fragment_pos.
        String tag = "android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem();
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.rv_songs);
    }

    private static void downloadFirst(RecyclerView grid, int button) {
        // Runs main-looper tasks posted with up to two seconds of delay before the first card is
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        grid.getChildAt(0).findViewById(button).performClick();
        StandIns.settle();
    }

    @Test
    public void storyListOpensOnTheGivenTabAndUsesADownloadedTheme() {
        // fragment_pos 1 must open the story list on its second page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCateThemeListActivity.class).putExtra("fragment_pos", 1);
        MainCateThemeListActivity list = open(MainCateThemeListActivity.class, intent);
        ViewPager pager = list.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        RecyclerView grid = grid(list);
        assertEquals(2, grid.getAdapter().getItemCount());

        downloadFirst(grid, R.id.iv_down);
        View card = grid.getChildAt(0);
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_use).getVisibility());
        card.findViewById(R.id.rrClick).performClick();
        StandIns.settle();
        String message = lastMessage("LoadMainMenuPreview");
        assertNotNull(message);
        // The preview message points at the downloaded file in the hidden output folder, whose
        // name starts with trend_.
        assertTrue(message, message.startsWith("file:///" + ApplicationHelper.getHideOutputPath(list) + "/trend_"));
        // The message's fields are separated by backticks. The story list ends with "`1`2", while
        // the lyrical test below expects "`1`1".
        assertTrue(message, message.endsWith("`1`2"));
        // Once the theme is handed over, the list activity finishes.
        assertTrue(list.isFinishing());
    }

    @Test
    public void aServerErrorLeavesTheStoryListWithoutPages() {
        String categories = Utils.category_theme_photostory;
        // A category the MediaServer does not know makes the list request fail. The finally block
        // restores the static value for later tests.
        Utils.category_theme_photostory = "NoSuchCategory";
        try {
            MainCateThemeListActivity list = open(MainCateThemeListActivity.class, null);
            // On failure no pager adapter is set, and the progress layout is hidden rather than
            // left spinning.
            assertNull(((ViewPager) list.findViewById(R.id.viewpager)).getAdapter());
            assertEquals(View.GONE, list.findViewById(R.id.layprogress).getVisibility());
        } finally {
            Utils.category_theme_photostory = categories;
        }
    }

    @Test
    public void aDownloadTappedOfflineCanBeTappedAgain() {
        NewLyricalThemeListActivity list = open(NewLyricalThemeListActivity.class, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        StandIns.settle();
        RecyclerView grid = grid(list);
        android.net.ConnectivityManager network = list.getSystemService(android.net.ConnectivityManager.class);
        // A null active network makes the app see no connection when the download is tapped.
        shadowOf(network).setActiveNetworkInfo(null);
        grid.getChildAt(0).findViewById(R.id.iv_down).performClick();
        // The download button stays visible and the progress stays invisible, so the user can tap
        // again once online.
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_down).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.laysetprogress).getVisibility());
    }

    @Test
    public void lyricalListShowsTitledThemesAndUsesOne() {
        NewLyricalThemeListActivity list = open(NewLyricalThemeListActivity.class, null);
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount());
        RecyclerView grid = grid(list);
        String title = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_lyrics)).getText().toString();
        // The first card can come from either of the two categories, so either title is accepted.
        assertTrue(title, title.startsWith("Friends") || title.startsWith("Romantic"));

        downloadFirst(grid, R.id.iv_down);
        grid.getChildAt(0).findViewById(R.id.rrClick).performClick();
        StandIns.settle();
        String message = lastMessage("LoadMainMenuPreview");
        assertNotNull(message);
        assertTrue(message, message.endsWith("`1`1"));
    }

    @Test
    public void particleThemeDownloadsItsFilesAndBundleThenGoesToUnity() {
        ParticalThemeListActivity list = open(ParticalThemeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParticalThemeListActivity.class).putExtra("isFromUnity", false));
        RecyclerView grid = grid(list);
        assertEquals(2, grid.getAdapter().getItemCount());
        downloadFirst(grid, R.id.rrDownload);

        File hidden = new File(ApplicationHelper.getHideOutputPath(list));
        // Only one theme has been downloaded in this test's fresh storage, so the hidden folder's
        // only entry is its name.
        String name = hidden.list()[0];
        File folder = new File(hidden, name);
        // A particle theme folder holds a text file, an mp3 and an image, each named after the
        // theme.
        assertTrue(new File(folder, "txt_" + name + ".txt").length() > 0);
        assertTrue(new File(folder, name + ".mp3").length() > 0);
        assertTrue(new File(folder, "assetbundles_" + name + ".jpg").length() > 0);
        // Which asset bundle is fetched depends on which theme was first: festival_lights uses
        // sparkle, and the other uses glitter.
        String bundle = name.equals("festival_lights") ? "sparkle" : "glitter";
        assertTrue(new File(ApplicationHelper.getParticaleThemeAssetBundlePath(list), bundle).length() > 0);

        grid.getChildAt(0).findViewById(R.id.rrClick).performClick();
        StandIns.settle();
        String message = lastMessage("LoadMainMenuMbit");
        assertNotNull(message);
        // The Unity message names the bundle between backticks and includes the MediaServer's
        // theme folder URL.
        assertTrue(message, message.contains("`" + bundle + "`"));
        assertTrue(message, message.contains(base + "/BRABENIA_Enc_LyricalVideoMaker_MBit_Editor_Themes/"));
    }

    @Test
    public void notificationThemeDownloadIsSeenByTheLists() {
        // The notification screen takes its theme from these static Constant fields instead of
        // intent extras.
        Constant.notification_filepath = base + "/Romantic/romantic_rain.mp3";
        Constant.notification_filesize = "2000";
        Constant.notification_theme_type = "1";
        BRABENIA_NotificationThemeActivity screen = open(BRABENIA_NotificationThemeActivity.class, null);
        ProgressButton down = screen.findViewById(R.id.iv_down);
        down.performClick();
        StandIns.settle();
        // Utils.getOffline is the check the lists use, so the download must be stored where they
        // look for it.
        assertTrue("the lists see the theme as downloaded", Utils.getOffline(screen, "romantic_rain.mp3"));

        screen.findViewById(R.id.btn_use).performClick();
        StandIns.settle();
        assertNotNull(lastMessage("LoadMainMenuPreview"));
    }

    @Test
    public void notificationScreenWithoutItsExtrasGoesHome() {
        // With every field empty, the notification screen has no theme to show and must start the
        // main activity instead.
        Constant.notification_filepath = "";
        Constant.notification_filesize = "";
        Constant.notification_theme_type = "";
        open(BRABENIA_NotificationThemeActivity.class, null);
        assertEquals(BRABENIA_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unityDownloadsOneParticleBundleAtATime() {
        // A plain Activity is enough, since downloadParticleTheme only needs one to show toasts
        // and reach storage.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String png = base + "/BRABENIA_Enc_LyricalVideoMaker_MBit_Editor_Themes/sparkle.png$16";
        ApplicationHelper.downloadParticleTheme(activity, png);
        // The second call arrives while the first download is still running and is refused with a
        // toast.
        ApplicationHelper.downloadParticleTheme(activity, png);
        assertEquals("Please wait while the current theme is being downloaded.", ShadowToast.getTextOfLatestToast());
        StandIns.settle();
        // Unity is told to show its loader and then that the download is done. The bundle is saved
        // without the .png suffix of the URL.
        assertNotNull(lastMessage("setLoader"));
        assertNotNull(lastMessage("downloadDone"));
        assertTrue(new File(ApplicationHelper.getParticaleThemeAssetBundlePath(activity), "sparkle").length() > 0);

        // A missing file on the server must make Unity hide its loader and make the app show
        // "Network error".
        ApplicationHelper.downloadParticleTheme(activity, base + "/BRABENIA_Enc_LyricalVideoMaker_MBit_Editor_Themes/missing.png$16");
        StandIns.settle();
        assertNotNull(lastMessage("unSetLoader"));
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
    }
}
