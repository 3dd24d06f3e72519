/*
 * Exercises RingtonePage. Its first pager page lists two ringtones fetched from the MediaServer,
 * and each row has a download button and, once downloaded, a set button. The set button opens a
 * player dialog, and the dialog's btnsetring makes the file the phone's default ringtone. setUp
 * starts the servers and builds the page. The rings and downloadFirst helpers locate the first
 * page's RecyclerView and click the first row's download. allowWriteSettings sets the
 * write-settings app-op, so each test decides whether the app may change system settings. The
 * tests also cover rebuilding the screen, a file the player cannot read, and refusing a second
 * download while one runs.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.Utility.MyConstant;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    /**
     * Reassigned in the recreate test so rings() reads the rebuilt activity instead of the
     * destroyed one.
     */
    private RingtonePage page;

    @Before
    public void setUp() throws Exception {
        StandIns.startServers();
        page = Robolectric.buildActivity(RingtonePage.class).setup().get();
        StandIns.settle();
    }

    /** The user's answer in the system's "modify system settings" screen. */
    private void allowWriteSettings(boolean allow) {
        android.app.AppOpsManager ops = page.getSystemService(android.app.AppOpsManager.class);
        // MODE_ERRORED stands for the user refusing on the system screen. The two set-ringtone
        // tests use it to steer the app between writing the ringtone and sending the user to
        // ACTION_MANAGE_WRITE_SETTINGS.
        org.robolectric.Shadows.shadowOf(ops).setMode(android.app.AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                page.getPackageName(), allow ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void theScreenRebuiltByTheSystemListsItsRingtonesAgain() {
        org.robolectric.android.controller.ActivityController<RingtonePage> controller =
                Robolectric.buildActivity(RingtonePage.class).setup();
        StandIns.settle();
        controller.recreate();
        StandIns.settle();
        page = controller.get();
        // The rebuilt screen must fetch its list again and still show both ringtones.
        assertEquals(2, rings().getAdapter().getItemCount());
    }

    private RecyclerView rings() {
        // FragmentPagerAdapter's tag for page 0 of R.id.viewpager.
        String tag = "android:switcher:" + R.id.viewpager + ":0";
        return page.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.recyclerView);
    }

    private View downloadFirst() {
        RecyclerView rings = rings();
        // Checking the count first makes a failed list load show up as a clear assertion, not a
        // null row below.
        assertEquals(2, rings.getAdapter().getItemCount());
        View row = rings.getChildAt(0);
        row.findViewById(R.id.btndownload).performClick();
        return row;
    }

    @Test
    public void aDownloadedRingtoneIsSetAsThePhonesRingtone() {
        downloadFirst();
        StandIns.settle();
        // The row is looked up again after settling, so the checks read the row as it is once the
        // download has finished.
        View row = rings().getChildAt(0);
        String name = ((android.widget.TextView) row.findViewById(R.id.setname)).getText().toString();
        // The expected file path is built from the category folder plus the displayed name with
        // spaces turned into underscores and ".mp3" added. For example, "Soft Bell" becomes
        // Soft_Bell.mp3.
        File saved = MyConstant.getInstance().getRingSavePath(page, "BRABENIA_Enc_Ringtone_Classic", name.replace(' ', '_') + ".mp3");
        // A length above zero shows the bytes were written, not just an empty file created.
        assertTrue(saved + " downloaded", saved.length() > 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnset).getVisibility());

        allowWriteSettings(true);
        row.findViewById(R.id.btnset).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        player.findViewById(R.id.btnsetring).performClick();
        // Reads the default ringtone from system settings. Robolectric starts it as null, so a
        // non-null value shows the app wrote it.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(ringtone);
        // The player dialog closes once the ringtone is set.
        assertFalse(player.isShowing());
    }

    @Test
    public void aRingtoneThatCannotBeReadOpensNoPlayer() {
        downloadFirst();
        StandIns.settle();
        View row = rings().getChildAt(0);
        String name = ((android.widget.TextView) row.findViewById(R.id.setname)).getText().toString();
        File saved = MyConstant.getInstance().getRingSavePath(page, "BRABENIA_Enc_Ringtone_Classic", name.replace(' ', '_') + ".mp3");
        // Makes ShadowMediaPlayer throw IOException when this exact path is set as a data source,
        // standing for a damaged file.
        org.robolectric.shadows.ShadowMediaPlayer.addException(org.robolectric.shadows.util.DataSource.toDataSource(saved.getAbsolutePath()),
                new java.io.IOException("unreadable"));
        row.findViewById(R.id.btnset).performClick();
        Dialog player = ShadowDialog.getLatestDialog();
        // Passes whether no dialog was created or one was created but not shown.
        assertFalse(player != null && player.isShowing());
    }

    @Test
    public void settingARingtoneFirstAsksToWriteSettings() {
        downloadFirst();
        StandIns.settle();
        allowWriteSettings(false);
        rings().getChildAt(0).findViewById(R.id.btnset).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnsetring).performClick();
        Intent asked = nextStarted();
        // Skips any other activities the app started earlier until the write-settings request
        // turns up or the queue runs out (null).
        while (asked != null && !Settings.ACTION_MANAGE_WRITE_SETTINGS.equals(asked.getAction())) {
            asked = nextStarted();
        }
        assertNotNull(asked);
        // Without permission the default ringtone must stay at Robolectric's initial null.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(page, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void oneDownloadAtATime() {
        downloadFirst();
        // There is no settle after the first click, so the first download is still running when
        // the second row is tapped.
        rings().getChildAt(1).findViewById(R.id.btndownload).performClick();
        assertEquals("Please Wait", ShadowToast.getTextOfLatestToast());
        // Lets the first download finish before the test ends.
        StandIns.settle();
    }
}
