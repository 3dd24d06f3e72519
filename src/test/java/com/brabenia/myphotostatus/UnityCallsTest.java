/*
 * Drives the static calls Unity makes into PhotoArrangeMagicalActivity, using a plain Activity as
 * the caller, and checks the replies left in UnityPlayer.messages, the activities started and the
 * toasts shown. It also runs BRABENIA_ImageCreatorService over three coloured photos to check that
 * frames are written and completion is broadcast, and checks that FirebaseIDService logs a
 * refreshed token. UnityPlayer.messages is a static list shared by all tests, so setUp empties it.
 * The static settings a test assigns, such as the video size, theme and photo lists, are not
 * restored afterwards.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.lastMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.brabenia.myphotostatus.Service.FirebaseIDService;
import com.brabenia.myphotostatus.activity.PhotoArrangeMagicalActivity;
import com.brabenia.myphotostatus.utils.BRABENIA_Cons;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import moreapps.Util.PVMWS_FileUtils;
import moreapps.mask.PVMWS_THEMES;
import moreapps.service.BRABENIA_ImageCreatorService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityCallsTest {
    /**
     * A fresh Activity each test, passed wherever the Unity side hands over its own activity.
     */
    private Activity unity;

    @Before
    public void setUp() {
        // Without this clear, the message count and lastMessage lookups would also see messages
        // left by earlier tests.
        UnityPlayer.messages.clear();
        unity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void withNoAdEachCallStillReachesUnity() {
        PhotoArrangeMagicalActivity.initFulScreenAdLyrical(unity);
        // Lets pending work run, so the ad load begun above has reported back before the calls
        // below look for a loaded ad.
        StandIns.settle();
        PhotoArrangeMagicalActivity.CallFBFullscreenAds(unity);
        // With no ad loaded, the call still sends Unity a SaveVideo message rather than waiting
        // for an ad.
        assertNotNull(lastMessage("SaveVideo"));

        // Cleared so that the count below covers only the three back calls.
        UnityPlayer.messages.clear();
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsLyrical(unity);
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsPhotoStory(unity);
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsVideoCat(unity);
        // Each back call adds exactly one message. Element 0 of each entry is the receiving Unity
        // object, and element 1 is the method.
        assertEquals(3, UnityPlayer.messages.size());
        assertEquals("StackManager", UnityPlayer.messages.get(0)[0]);

        // The particle flow loads its own ad and answers a different object, StackManagerMbit.
        PhotoArrangeMagicalActivity.initFulScreenAdPartical(unity);
        StandIns.settle();
        PhotoArrangeMagicalActivity.CallBackFullscreenAdsPartical(unity);
        // Only the newest entry is checked, because messages from the earlier calls are still in
        // the list.
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("StackManagerMbit", last[0]);
        assertEquals("BackFromMagicThemes", last[1]);
    }

    @Test
    public void theArrangeScreenReopenedFromUnityShowsTheCroppedPhotos() {
        // selectedList_process is static, so it is emptied first and the grid below sees exactly
        // one path.
        com.brabenia.myphotostatus.utils.Constant.selectedList_process.clear();
        com.brabenia.myphotostatus.utils.Constant.selectedList_process.add("/sdcard/image1.jpg");
        // Call2 starts the arrange screen. Its Intent is then used to build the activity, as if it
        // had been opened from Unity.
        PhotoArrangeMagicalActivity.Call2(unity);
        Intent open = HomeTest.nextStarted();
        PhotoArrangeMagicalActivity arrange = Robolectric.buildActivity(PhotoArrangeMagicalActivity.class, open).setup().get();
        // One selected path gives one grid cell.
        assertEquals(1, ((android.widget.GridView) arrange.findViewById(R.id.drv)).getAdapter().getCount());
    }

    @Test
    public void aRewardWithNoAdAsksToWait() {
        PhotoArrangeMagicalActivity.initFulScreenAdLyrical(unity);
        StandIns.settle();
        // With no reward ad loaded, the user gets a wait toast and Unity is never sent
        // AfterReward.
        PhotoArrangeMagicalActivity.CallRewardAdInterestialLyrical(unity);
        assertEquals("Wait until ads get loaded.", ShadowToast.getTextOfLatestToast());
        assertNull(lastMessage("AfterReward"));
    }

    @Test
    public void transitionFramesAreRenderedBetweenEachPairOfPhotos() throws Exception {
        // A small 36 by 64 output keeps frame rendering cheap. The width is checked again on the
        // first decoded frame.
        BRABENIA_MyApplication.VIDEO_WIDTH = 36;
        BRABENIA_MyApplication.VIDEO_HEIGHT = 64;
        BRABENIA_MyApplication.selectedTheme = PVMWS_THEMES.DIAMOND_IN;
        File folder = new File(Environment.getExternalStorageDirectory(),
                unity.getString(R.string.app_name_folder) + "/templyrics");
        folder.mkdirs();
        BRABENIA_Cons.savelyricsbmp.clear();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        // Each colour is kept both as a bitmap in savelyricsbmp and as a 40 by 60 jpg in
        // templyrics, so three photos give two neighbouring pairs.
        for (int i = 0; i < colours.length; i++) {
            Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            photo.eraseColor(colours[i]);
            PhotoPickTest.photo(new File(folder, "p" + i + ".jpg"), 40, 60, colours[i]);
            BRABENIA_Cons.savelyricsbmp.add(photo);
        }
        Intent intent = new Intent(unity, BRABENIA_ImageCreatorService.class)
                .putExtra(BRABENIA_ImageCreatorService.EXTRA_SELECTED_THEME, "DIAMOND_IN");
        // handleIntent runs the work directly on the test thread, and settle then drains whatever
        // it posted.
        Robolectric.buildIntentService(BRABENIA_ImageCreatorService.class, intent).create().handleIntent();
        StandIns.settle();

        assertTrue(BRABENIA_ImageCreatorService.isImageComplate);
        List<String> frames = BRABENIA_MyApplication.getInstance().videoImages;
        assertTrue(frames.size() > 15);
        // Frames are numbered from img00000.jpg in the theme's image folder, and videoImages must
        // list that file first.
        File first = new File(PVMWS_FileUtils.getImageDirectory("DIAMOND_IN"), "img00000.jpg");
        assertEquals(first.getAbsolutePath(), frames.get(0));
        Bitmap frame = BitmapFactory.decodeFile(first.getAbsolutePath());
        // The frame is scaled to VIDEO_WIDTH (36), not to the 40-pixel source width.
        assertEquals(36, frame.getWidth());
        // The service announces that it has finished with a broadcast whose action is
        // com.servicecomplete.
        assertTrue(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()
                .stream().anyMatch(i -> "com.servicecomplete".equals(i.getAction())));
    }

    @Test
    public void aRefreshedTokenIsLogged() {
        // FirebaseInstanceId.getInstance needs a default FirebaseApp, so one is initialised before
        // the service runs.
        FirebaseApp.initializeApp(unity);
        Robolectric.buildService(FirebaseIDService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(token)));
    }
}
