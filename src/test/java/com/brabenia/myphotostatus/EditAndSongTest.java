/*
 * Robolectric tests for the line editor that a Unity theme opens and for the lyrical and particle
 * song pickers. Results are read from the messages recorded in UnityPlayer.messages and from the
 * intents the application shadow records, using lastMessage and nextStarted from HomeTest. setUp
 * calls StandIns.startServers and resets the shared static state before each test: the recorded
 * messages, Utils.video and both Constant download models. That way one test's messages or chosen
 * theme cannot satisfy another test's assertions.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.activity.EdittextActivity;
import com.brabenia.myphotostatus.audiocategoriesonline.LyricalSongActivity;
import com.brabenia.myphotostatus.audiocategoriesonline.ParticalSongActivity;
import com.brabenia.myphotostatus.model.DownloadTheme;
import com.brabenia.myphotostatus.model.DownloadThemeVide;
import com.brabenia.myphotostatus.utils.Constant;
import com.brabenia.myphotostatus.utils.Utils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditAndSongTest {

    @Before
    public void setUp() throws Exception {
        StandIns.startServers();
        UnityPlayer.messages.clear();
        Utils.video.clear();
        Constant.download = new DownloadTheme();
        Constant.downloadvideo = new DownloadThemeVide();
    }

    /**
     * Opens the editor the way Unity does: EdittextActivity.Call gets a bare host activity and the
     * JSON, and the intent it starts is then built into a real EdittextActivity. It returns null
     * when Call starts nothing, as it does for an empty string.
     */
    private static EdittextActivity editor(String json) {
        Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
        EdittextActivity.Call(unity, json);
        Intent intent = nextStarted();
        return intent == null ? null : Robolectric.buildActivity(EdittextActivity.class, intent).setup().get();
    }

    /**
     * Reads one line's EditText through the layout manager, so the rows must already be laid out
     * (the callers idle the main looper first). Otherwise findViewByPosition returns null and this
     * throws.
     */
    private static EditText row(EdittextActivity editor, int position) {
        RecyclerView rows = editor.findViewById(R.id.rv_edittext);
        return rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.edittextRow);
    }

    @Test
    public void editedLinesGoBackToUnity() throws Exception {
        // Three messages give three rows, and each row's hint is the original line. With date "12"
        // the ll_date block is expected to be visible, while with "0" in the next test it is
        // expected to be GONE.
        EdittextActivity editor = editor("{\"date\":\"12\",\"month\":\"5\",\"messages\":[\"Happy\",\"Birthday\",\"Dear\"]}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Happy", row(editor, 0).getHint().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_date).getVisibility());
        row(editor, 1).setText("Wedding");
        editor.findViewById(R.id.img_done).performClick();
        JSONObject sent = new JSONObject(lastMessage("FromEditeMessageResponce"));
        assertEquals("Wedding", sent.getJSONArray("messages").getString(1));
        assertEquals("12", sent.getString("date"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void nextMovesToTheFollowingLineAndBackResumesTheTheme() {
        EdittextActivity editor = editor("{\"date\":\"0\",\"month\":\"0\",\"messages\":[\"a\",\"b\",\"c\"]}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.findViewById(R.id.ll_date).getVisibility());
        row(editor, 0).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(row(editor, 1).isFocused());
        editor.onBackPressed();
        assertNotNull(lastMessage("ResumeTheme"));
    }

    @Test
    public void aThemeWithoutTextOpensNoEditor() {
        // An empty string starts no activity, so editor returns null, and a toast gives the
        // reason.
        assertNull(editor(""));
        assertEquals("No text available in this theme", ShadowToast.getTextOfLatestToast());
        // text that is not the theme's JSON opens an editor with no lines
        RecyclerView rows = editor("not json").findViewById(R.id.rv_edittext);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    private static Fragment songs(FragmentActivity screen) {
        return screen.getSupportFragmentManager().findFragmentByTag("NewFragmentTag");
    }

    /**
     * Idles one second of looper time before clicking, because getChildAt only returns rows that
     * have been laid out. StandIns.settle follows the tap, as it does after every action in these
     * tests.
     */
    private static void tapSong(FragmentActivity screen, int position) {
        RecyclerView list = songs(screen).getView().findViewById(R.id.rv_songs);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(position).performClick();
        StandIns.settle();
    }

    /**
     * Confirms the newest dialog by clicking its btn_ok; the dialog must already be showing.
     */
    private static void ok() {
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        preview.findViewById(R.id.btn_ok).performClick();
        StandIns.settle();
    }

    private static LyricalSongActivity lyricalSongs() {
        LyricalSongActivity screen = Robolectric.buildActivity(LyricalSongActivity.class).setup().get();
        StandIns.settle();
        return screen;
    }

    @Test
    public void aLyricalSongGoesToUnityWithItsLyrics() {
        // With fromActivity 1, the reply must end with ?0?-1, a backtick and the lyrics text, and
        // the screen must finish.
        Constant.fromActivity = 1;
        LyricalSongActivity screen = lyricalSongs();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tapSong(screen, 0);
        ok();
        String message = lastMessage("FromMusicReplaced");
        assertNotNull(message);
        assertTrue(message, message.endsWith("?0?-1`first line?second line"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theRingtoneFlowSendsOnlyItsOwnMessage() {
        // With fromActivity 3 the same tap must reach FromMusicReplacedMagic only. Because setUp
        // emptied the messages, null here means nothing went to FromMusicReplaced during this
        // test.
        Constant.fromActivity = 3;
        LyricalSongActivity screen = lyricalSongs();
        tapSong(screen, 0);
        ok();
        assertNotNull(lastMessage("FromMusicReplacedMagic"));
        assertNull(lastMessage("FromMusicReplaced"));
    }

    @Test
    public void aSongWithoutLyricsLeavesNoDialogUp() {
        // Row 1 has no lyrics. Half a second of real time, not looper time, passes before
        // settling, and then the latest dialog must not be showing.
        LyricalSongActivity screen = lyricalSongs();
        tapSong(screen, 1);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the interrupt flag, so it is set again here.
            Thread.currentThread().interrupt();
        }
        StandIns.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchKeepsTheMatchingSongs() {
        LyricalSongActivity screen = lyricalSongs();
        View page = songs(screen).getView();
        ((EditText) page.findViewById(R.id.search)).setText("soft");
        StandIns.settle();
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.rv_songs)).getAdapter().getItemCount());
    }

    @Test
    public void aParticleSongGoesToUnity() {
        // a session that opened only a particle theme has no lyrical theme
        Constant.download = null;
        ParticalSongActivity screen = Robolectric.buildActivity(ParticalSongActivity.class).setup().get();
        StandIns.settle();
        tapSong(screen, 0);
        ok();
        assertEquals("file:///" + Constant.song, lastMessage("FromMusicReplacedMagic"));
        assertEquals("UserDataMbit", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1)[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void songsNeedTheInternet() {
        // With no active network, Call must show a toast and start nothing.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        LyricalSongActivity.Call(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
