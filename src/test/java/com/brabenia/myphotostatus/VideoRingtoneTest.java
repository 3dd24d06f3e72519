/*
 * Walks the video ringtone screens: downloading and previewing a ringtone from VideoRingCate, the
 * redirect to PermissionPage and back, and the request for the dialer role. It also covers apply,
 * share and create on CallPreview, the list of the user's own ringtones, the fallback to the
 * bundled call-screen video, button styles and settings. Servers are started before each test, and
 * giveEverything grants what the setup screens ask for. Tests share saved preferences through
 * RAKTA_SPUtils and files under the app's output folders. The one static they change,
 * Utils.categoryRingtone, is restored in a finally block.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brabenia.myphotostatus.activity.BRABENIA_PickImageLyricalActivity;
import com.brabenia.myphotostatus.toolsActivity.BRABENIA_MyCreationVideoRingtone;
import com.brabenia.myphotostatus.toolsActivity.ButtonsPage;
import com.brabenia.myphotostatus.toolsActivity.CallPreview;
import com.brabenia.myphotostatus.toolsActivity.PermissionPage;
import com.brabenia.myphotostatus.toolsActivity.RingtonePage;
import com.brabenia.myphotostatus.toolsActivity.SettingPage;
import com.brabenia.myphotostatus.toolsActivity.VideoRingCate;
import com.brabenia.myphotostatus.utils.ApplicationHelper;
import com.brabenia.myphotostatus.vUtils.ColorCallUtil;
import com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoRingtoneTest {
    /**
     * The application context, used for preferences, system services and file paths.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Started before any screen is built, so the lists the screens fetch while being set up
        // get an answer.
        StandIns.startServers();
        context = RuntimeEnvironment.getApplication();
    }

    /** What a user gives on the setup screens: the permissions, do-not-disturb access and the dialer role. */
    static void giveEverything(Context context) {
        // Grants every permission in ColorCallUtil.permiss in one call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ColorCallUtil.permiss);
        // Overlay drawing is set on its own because Android reads it through
        // Settings.canDrawOverlays, not from the runtime permission grants.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        // Making this app's package the default dialer matches the user accepting the dialer role.
        shadowOf((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage(context.getPackageName());
    }

    /**
     * Builds VideoRingCate through its full lifecycle, then settles so that fetched lists are
     * bound before anything is checked.
     */
    private VideoRingCate ringtones() throws Exception {
        VideoRingCate screen = Robolectric.buildActivity(VideoRingCate.class).setup().get();
        StandIns.settle();
        return screen;
    }

    @Test
    public void aVideoRingtoneIsDownloadedThenPreviewed() throws Exception {
        giveEverything(context);
        VideoRingCate screen = ringtones();
        // The activity's own list shows the single category. The first fragment has a separate
        // recyclerView holding that category's two ringtones.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        RecyclerView grid = screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Moves the main looper's clock forward two seconds, running any delayed posts due by
        // then, before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        grid.getChildAt(0).findViewById(R.id.btndownload).performClick();
        StandIns.settle();

        // The download goes into a folder named after the ringtone under the hidden output path.
        // The only entry there is taken as that name.
        File hidden = new File(ApplicationHelper.getHideOutputPath(screen));
        String name = hidden.list()[0];
        File folder = new File(hidden, name);
        // All four parts must be non-empty. For a name such as love they are love.mp3,
        // assetbundles_love, video_love.mp4 and txt_love.txt.
        for (String part : new String[]{name + ".mp3", "assetbundles_" + name, "video_" + name + ".mp4", "txt_" + name + ".txt"}) {
            assertTrue(part, new File(folder, part).length() > 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clicking a downloaded item opens CallPreview with the path of its video file in the path
        // extra.
        grid.getChildAt(0).findViewById(R.id.rrClick).performClick();
        Intent preview = nextStarted();
        assertEquals(CallPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(new File(folder, "video_" + name + ".mp4").getAbsolutePath(), preview.getStringExtra("path"));
        // back, then Ringtones: its categories are listed too
        screen.finish();
        // RingtonePage lists its categories in recyclerViewCate, and one is expected here.
        RingtonePage rings = Robolectric.buildActivity(RingtonePage.class).setup().get();
        StandIns.settle();
        assertEquals(1, ((RecyclerView) rings.findViewById(R.id.recyclerViewCate)).getAdapter().getItemCount());
    }

    @Test
    public void aServerErrorLeavesTheScreenWithoutCategories() throws Exception {
        giveEverything(context);
        // The old value is kept so that the finally block can restore this static for the other
        // tests.
        String categories = com.brabenia.myphotostatus.utils.Utils.categoryRingtone;
        com.brabenia.myphotostatus.utils.Utils.categoryRingtone = "NoSuchCategory";
        try {
            VideoRingCate screen = ringtones();
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
            // The progress layout is hidden even when the request fails, so the screen does not
            // keep spinning.
            assertEquals(View.GONE, screen.findViewById(R.id.layprogress).getVisibility());
        } finally {
            com.brabenia.myphotostatus.utils.Utils.categoryRingtone = categories;
        }
    }

    @Test
    public void withoutThePermissionsTheSetupScreenOpens() throws Exception {
        // giveEverything is not called, so with nothing granted VideoRingCate must start
        // PermissionPage next.
        ringtones();
        assertEquals(PermissionPage.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void setupReturnsToTheRingtonesOnceEverythingIsGiven() {
        giveEverything(context);
        // The result arrays are empty, so the return to VideoRingCate asserted below must come
        // from the grants made by giveEverything.
        Robolectric.buildActivity(PermissionPage.class).setup().get()
                .onRequestPermissionsResult(101, new String[0], new int[0]);
        assertEquals(VideoRingCate.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theDialerSwitchAsksForTheDialerRole() throws Exception {
        giveEverything(context);
        // Another package becomes the default dialer, so only the dialer role is missing while
        // everything else stays granted.
        shadowOf((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).setDefaultDialerPackage("com.android.dialer");
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        VideoRingCate screen = ringtones();
        Intent asked;
        // The screen may ask for the role by itself when it opens. If any started Intent is that
        // request, the test ends here without clicking.
        while ((asked = nextStarted()) != null) {
            if (TelecomManager.ACTION_CHANGE_DEFAULT_DIALER.equals(asked.getAction())
                    || "android.app.role.action.REQUEST_ROLE".equals(asked.getAction())) {
                return;
            }
        }
        screen.findViewById(R.id.btnonoff).performClick();
        asked = nextStarted();
        assertNotNull(asked);
        // Either action is accepted: ACTION_CHANGE_DEFAULT_DIALER on older Android versions, or
        // the RoleManager request-role action on Android 10 and later.
        assertTrue(asked.getAction(), TelecomManager.ACTION_CHANGE_DEFAULT_DIALER.equals(asked.getAction())
                || "android.app.role.action.REQUEST_ROLE".equals(asked.getAction()));
    }

    /**
     * Opens CallPreview with the path extra pointing at the given file, and settles before
     * returning.
     */
    private CallPreview preview(File video) {
        Intent intent = new Intent(context, CallPreview.class).putExtra("path", video.getAbsolutePath());
        CallPreview preview = Robolectric.buildActivity(CallPreview.class, intent).setup().get();
        StandIns.settle();
        return preview;
    }

    private File video(File folder, String name) throws Exception {
        folder.mkdirs();
        File video = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(video)) {
            // 64 zero bytes make the file exist with a non-zero length. Its contents are not a
            // real video.
            out.write(new byte[64]);
        }
        return video;
    }

    @Test
    public void applySharesAndCreateFromThePreview() throws Exception {
        File video = video(context.getExternalCacheDir(), "neon.mp4");
        CallPreview preview = preview(video);
        preview.findViewById(R.id.btnapply).performClick();
        assertEquals("Video Ringtone is set Successfully..", ShadowToast.getTextOfLatestToast());
        // Applying stores the video's absolute path under SELECTED_THEME_PATH.
        assertEquals(video.getAbsolutePath(), new RAKTA_SPUtils(context).readString("SELECTED_THEME_PATH"));

        preview.findViewById(R.id.btn_share).performClick();
        Intent share = nextStarted();
        // The share may come wrapped in a chooser. Unwrapping it reaches the send Intent whose
        // stream URI is checked.
        Intent send = Intent.ACTION_CHOOSER.equals(share.getAction()) ? share.getParcelableExtra(Intent.EXTRA_INTENT) : share;
        // The file is shared as a content URI under the app's own provider authority.
        assertEquals("com.brabenia.myphotostatus.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        preview.findViewById(R.id.btn_create).performClick();
        assertEquals(BRABENIA_PickImageLyricalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myVideoRingtonesOpenInThePreview() throws Exception {
        File folder = new File(ApplicationHelper.getOutputPathRingtone(context));
        File older = video(folder, "old.mp4");
        // A modified time of 1000 ms after the epoch makes new.mp4 the later file. The list shows
        // the newest first, so row 0 must be new.mp4.
        older.setLastModified(1000);
        File newer = video(folder, "new.mp4");
        Activity mine = Robolectric.buildActivity(BRABENIA_MyCreationVideoRingtone.class).setup().get();
        StandIns.settle();
        RecyclerView grid = mine.findViewById(R.id.gridView1);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(CallPreview.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("path"));
        // once they are deleted, the reopened list is empty
        older.delete();
        newer.delete();
        mine = Robolectric.buildActivity(BRABENIA_MyCreationVideoRingtone.class).setup().get();
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.gridView1)).getAdapter().getItemCount());
    }

    @Test
    public void theCallScreenPreviewFallsBackToTheBundledVideo() {
        RAKTA_SPUtils sp = new RAKTA_SPUtils(context);
        sp.save("SELECTED_THEME_PATH", "");
        Robolectric.buildActivity(com.brabenia.myphotostatus.toolsActivity.CallPreview_setting.class).setup();
        assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.v1, sp.readString("SELECTED_THEME_PATH"));
    }

    @Test
    public void aChosenButtonStyleIsSaved() {
        Activity page = Robolectric.buildActivity(ButtonsPage.class).setup().get();
        StandIns.settle();
        RecyclerView styles = page.findViewById(R.id.rv_theme);
        assertEquals(2, styles.getAdapter().getItemCount());
        // Clicking the second style saves index 1. Since read returns 0 when nothing has been
        // saved, the change can be seen.
        styles.getChildAt(1).findViewById(R.id.iv_theme).performClick();
        assertEquals(1, new RAKTA_SPUtils(context).read("CALLER_BUTTONS", 0));
    }

    @Test
    public void settingsToggleTheFlashAndOpenTheirScreens() {
        Activity settings = Robolectric.buildActivity(SettingPage.class).setup().get();
        RAKTA_SPUtils sp = new RAKTA_SPUtils(context);
        // The flag is compared with its own earlier value, so the check holds whatever the stored
        // preference was at the start.
        boolean before = sp.readBoolean(sp.IS_FLASH_CALL);
        settings.findViewById(R.id.iv_flash_call).performClick();
        assertEquals(!before, sp.readBoolean(sp.IS_FLASH_CALL));
        // The privacy row opens BRABENIA_PrivacyPolicy, and the call-button row opens ButtonsPage.
        settings.findViewById(R.id.linearprivacy).performClick();
        assertEquals(BRABENIA_PrivacyPolicy.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.linearcallbtn).performClick();
        assertEquals(ButtonsPage.class.getName(), nextStarted().getComponent().getClassName());
    }
}
