/*
 * Robolectric tests for the launch activity, the home screen and its buttons, plus the lastMessage
 * and nextStarted helpers that the other test classes import statically. Before each test, setUp
 * calls StandIns.startServers, clears the recorded Unity messages and
 * Constant.notification_filepath, and grants both storage permissions so downloads can write
 * files. A typical test builds a screen, acts on it, calls StandIns.settle, and then checks what
 * followed. That can be the next started intent, the latest toast, a recorded Unity message, or
 * the files written under the hidden output path.
 */
package com.brabenia.myphotostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.PhotoStoryThemeActivity.MainCateThemeListActivity;
import com.brabenia.myphotostatus.activity.BRABENIA_NotificationThemeActivity;
import com.brabenia.myphotostatus.downloadTheme.NewLyricalThemeListActivity;
import com.brabenia.myphotostatus.downloadTheme.ParticalThemeListActivity;
import com.brabenia.myphotostatus.toolsActivity.InstaLinkPage;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;
import com.brabenia.myphotostatus.toolsActivity.SettingPage;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.toolsActivity.WASaverPage;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.utils.Constant;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        StandIns.startServers();
        UnityPlayer.messages.clear();
        Constant.notification_filepath = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Walks UnityPlayer.messages from newest to oldest and returns the payload at index 2 of the
     * first entry whose method at index 1 matches, or null if none matches. For example, with
     * entries for A with "x", B with "y" and A with "z", lastMessage("A") returns "z" because
     * later entries win.
     */
    static String lastMessage(String method) {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i)[1].equals(method)) {
                return UnityPlayer.messages.get(i)[2];
            }
        }
        return null;
    }

    /**
     * Takes the next intent the application shadow recorded as started. Each call consumes one
     * intent, so a second call gives the following one or null.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds home through create, start and resume, then settles, so its rows are filled before
     * the caller looks.
     */
    private BRABENIA_MainActivity home() {
        BRABENIA_MainActivity home = Robolectric.buildActivity(BRABENIA_MainActivity.class).setup().get();
        StandIns.settle();
        return home;
    }

    @Test
    public void startRunsTheSplashThenOpensHome() {
        // On a plain start, the launch activity must send DoneConsentSDK to Unity, even when the
        // splash ad fails, and then start the home activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        StandIns.settle();
        assertNotNull("the splash ad's failure still reaches Unity", lastMessage("DoneConsentSDK"));
        Intent next = nextStarted();
        assertEquals(BRABENIA_MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startFromANotificationOpensTheNotificationTheme() {
        // A launch intent that carries filepath, filesize and theme_type extras must open the
        // notification theme screen instead of home.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .putExtra("filepath", "http://host/Romantic/romantic_moon.mp3")
                .putExtra("filesize", "100").putExtra("theme_type", "1");
        Robolectric.buildActivity(UnityPlayerActivity.class, launch).setup();
        StandIns.settle();
        assertEquals(BRABENIA_NotificationThemeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeShowsOneRowPerCategoryOfTheServer() {
        RecyclerView rows = home().findViewById(R.id.rv_parent);
        // Two rows are expected, one for each server category. The titles are compared as a set so
        // that child order does not matter here; seeAllOpensTheStoryListOnThatCategory checks the
        // order.
        assertEquals(2, rows.getAdapter().getItemCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        assertEquals(Set.of("Love Story Maker", "Trending Story Maker"), titles);
    }

    @Test
    public void offlineHomeSaysSo() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes building home show the offline toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        home();
        assertEquals("No Internet Connection. Please connect to Internet.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aServerThatDoesNotAnswerIsANetworkError() throws Exception {
        // startServers returns the base address. magic_url then points to a path under that
        // address that gives no answer, and the expected result is a "Network Error" toast. The
        // finally block calls startServers again whether or not the assertion holds.
        String base = StandIns.startServers();
        com.brabenia.myphotostatus.utils.Utils.magic_url = base + "/gone.php";
        try {
            home();
            assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
        } finally {
            StandIns.startServers();
        }
    }

    @Test
    public void downloadThenUseAThemeFromAHomeRow() {
        BRABENIA_MainActivity home = home();
        RecyclerView rows = home.findViewById(R.id.rv_parent);
        RecyclerView strip = rows.getChildAt(0).findViewById(R.id.rv_child);
        View card = strip.getChildAt(0);
        // Tapping a card's download icon must create one folder under the hidden output path. It
        // holds three non-empty files named from the folder name (the mp3, the assetbundles_enc_
        // file and the txt_ file), and the card's rrUpper overlay must turn GONE.
        card.findViewById(R.id.iv_download).performClick();
        StandIns.settle();

        File hidden = new File(ApplicationHelper.getHideOutputPath(home));
        String[] themes = hidden.list();
        assertEquals(1, themes.length);
        String name = themes[0];
        File folder = new File(hidden, name);
        assertTrue(new File(folder, name + ".mp3").length() > 0);
        assertTrue(new File(folder, "assetbundles_enc_" + name).length() > 0);
        assertTrue(new File(folder, "txt_" + name + ".txt").length() > 0);
        assertEquals(View.GONE, card.findViewById(R.id.rrUpper).getVisibility());

        card.findViewById(R.id.rrClick).performClick();
        String message = lastMessage("LoadMainMenuPreview");
        assertEquals("file:///" + new File(folder, name + ".mp3") + "?0?-1`file:///"
                + new File(folder, "assetbundles_enc_" + name) + "`" + name + "`1`2", message);
        assertEquals(3, Constant.imgcount);
        assertTrue(home.isFinishing());
    }

    @Test
    public void seeAllOpensTheStoryListOnThatCategory() {
        BRABENIA_MainActivity home = home();
        RecyclerView rows = home.findViewById(R.id.rv_parent);
        assertEquals("rows follow the server's categories, as the list's tabs do",
                "Trending Story Maker", ((TextView) rows.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        // Row 1's See all must open the story list with fragment_pos 1, the same index the row has
        // on home.
        rows.getChildAt(1).findViewById(R.id.ll_seeall).performClick();
        Intent next = nextStarted();
        assertEquals(MainCateThemeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("fragment_pos", -1));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        // buttons[i] must open screens[i], so the two arrays must stay parallel in length and
        // order. A fresh home is built for each button, and the simple name is passed as the
        // failure message so a miss names the screen.
        int[] buttons = {R.id.btn_lyrical, R.id.btn_particle, R.id.btn_mycreation, R.id.btnwasaver,
                R.id.btninstasaver, R.id.btnringtone, R.id.btn_videoringtone, R.id.img_setting};
        Class<?>[] screens = {NewLyricalThemeListActivity.class, ParticalThemeListActivity.class,
                BRABENIA_MyCreationActivity.class, WASaverPage.class, InstaLinkPage.class, RingtonePage.class,
                VideoRingCate.class, SettingPage.class};
        for (int i = 0; i < buttons.length; i++) {
            BRABENIA_MainActivity home = home();
            home.findViewById(buttons[i]).performClick();
            StandIns.settle();
            Intent next = nextStarted();
            assertNotNull(screens[i].getSimpleName(), next);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        BRABENIA_MainActivity home = home();
        // Back does not finish home; it starts Exit. Two Exit screens are built from that one
        // intent: btn_no finishes only Exit and leaves home running, and btn_yes finishes Exit.
        home.onBackPressed();
        Intent exit = nextStarted();
        assertEquals(Exit.class.getName(), exit.getComponent().getClassName());

        Activity stay = Robolectric.buildActivity(Exit.class, exit).setup().get();
        stay.findViewById(R.id.btn_no).performClick();
        assertTrue(stay.isFinishing());
        assertTrue(!home.isFinishing());

        Activity leave = Robolectric.buildActivity(Exit.class, exit).setup().get();
        leave.findViewById(R.id.btn_yes).performClick();
        assertTrue(leave.isFinishing());
    }
}
