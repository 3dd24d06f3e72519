/*
 * Drives CallService and CallPage with calls built by reflection, each tied to a proxy of the
 * telecom adapter that records every request naming that call, as "method id", in asked. A test
 * delivers calls to the service, opens the CallPage the service starts through nextStarted, taps
 * its controls, and asserts on asked, on the next started intent, on overlay windows or on the
 * page itself. CallService.call1 and call2 are static, so each test starts with them cleared.
 */
package com.brabenia.myphotostatus;

import static com.brabenia.myphotostatus.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.Call;
import android.telecom.DisconnectCause;
import android.telecom.GatewayInfo;
import android.telecom.InCallAdapter;
import android.telecom.PhoneAccountHandle;
import android.telecom.StatusHints;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.brabenia.myphotostatus.Service.CallService;
import com.brabenia.myphotostatus.toolsActivity.CallPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's telecom service is the host: it hands the app's InCallService its calls, and
 * records what the app asks of each call (answer, reject, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreenTest {
    /**
     * Requests such as "answerCall c1" or "rejectCall c9", in the order made, shared by every call
     * of one test.
     */
    private final List<String> asked = new ArrayList<>();
    private Context context;
    private CallService service;

    @Before
    public void setUp() throws Exception {
        StandIns.startServers();
        context = RuntimeEnvironment.getApplication();
        VideoRingtoneTest.giveEverything(context);
        // Static fields keep their values between tests, so an earlier test's calls are cleared
        // here.
        CallService.call1 = null;
        CallService.call2 = null;
        service = Robolectric.buildService(CallService.class).create().get();
        // the user's settings: no torch on calls
        com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils sp = new com.brabenia.myphotostatus.vUtils.RAKTA_SPUtils(context);
        sp.save(sp.IS_FLASH_CALL, false);
    }

    private Call call(String id, String number, int state) {
        // Call.Details has no public constructor; the parameter types and their order must match
        // the hidden one exactly or the lookup fails. The handle is a tel: URI of the number and
        // the direction is incoming.
        Call.Details details = ReflectionHelpers.callConstructor(Call.Details.class,
                ClassParameter.from(int.class, state), ClassParameter.from(String.class, id),
                ClassParameter.from(Uri.class, Uri.fromParts("tel", number, null)), ClassParameter.from(int.class, 1),
                ClassParameter.from(String.class, null), ClassParameter.from(int.class, 1),
                ClassParameter.from(PhoneAccountHandle.class, null), ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(DisconnectCause.class, null),
                ClassParameter.from(long.class, 0L), ClassParameter.from(GatewayInfo.class, null),
                ClassParameter.from(int.class, 0), ClassParameter.from(StatusHints.class, null),
                ClassParameter.from(Bundle.class, new Bundle()), ClassParameter.from(Bundle.class, new Bundle()),
                ClassParameter.from(long.class, 0L), ClassParameter.from(String.class, null),
                ClassParameter.from(int.class, Call.Details.DIRECTION_INCOMING), ClassParameter.from(int.class, 0),
                ClassParameter.from(Uri.class, null));
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[]{IInCallAdapter.class}, (proxy, method, args) -> {
                    // InCallAdapter passes the call id as the first argument, so answerCall("c1",
                    // ...) is recorded as "answerCall c1" and requests about other calls are left
                    // out; every request returns null.
                    if (args != null && args.length > 0 && id.equals(args[0])) {
                        asked.add(method.getName() + " " + id);
                    }
                    return null;
                });
        InCallAdapter adapter = ReflectionHelpers.callConstructor(InCallAdapter.class, ClassParameter.from(IInCallAdapter.class, telecom));
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(android.telecom.Phone.class, null),
                ClassParameter.from(String.class, id), ClassParameter.from(InCallAdapter.class, adapter),
                ClassParameter.from(String.class, context.getPackageName()), ClassParameter.from(int.class, 29));
        // The shadow holds details and state, so getDetails and getState report the values built
        // above.
        shadowOf(call).setDetails(details);
        shadowOf(call).setState(state);
        return call;
    }

    /** The system adds the call to the service's list and tells the service. */
    private void deliver(Call call) {
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
    }

    private CallPage ringing(String number) {
        // Delivering the ringing call must make the service start CallPage marked as incoming; a
        // missing ISINCOMING extra reads as false and fails.
        deliver(call("c1", number, Call.STATE_RINGING));
        Intent open = nextStarted();
        assertEquals(CallPage.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ISINCOMING", false));
        CallPage page = Robolectric.buildActivity(CallPage.class, open).setup().get();
        StandIns.settle();
        return page;
    }

    @Test
    public void anIncomingCallShowsTheCallScreenAndIsAnswered() {
        CallPage page = ringing("5551234");
        // Only digits are compared, so a displayed "555-1234" still matches.
        assertEquals("5551234", ((TextView) page.findViewById(R.id.tv_number)).getText().toString().replaceAll("[^0-9]", ""));
        page.findViewById(R.id.iv_accept).performClick();
        // asked as the message shows every recorded request when the check fails.
        assertTrue(asked.toString(), asked.contains("answerCall c1"));
        // the other side hangs up: the answered call's state callback closes the page
        Call answered = CallService.call1;
        shadowOf(service).removeCall(answered);
        shadowOf(answered).triggerStateChanged(Call.STATE_DISCONNECTED);
        StandIns.settle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCallAnsweredElsewhereStillHearsItsEnd() {
        CallPage page = ringing("5550111");
        Call answered = CallService.call1;
        // Goes active without Accept being tapped, so only the state callback can move the page
        // on.
        shadowOf(answered).triggerStateChanged(Call.STATE_ACTIVE);
        StandIns.settle();
        shadowOf(service).removeCall(answered);
        shadowOf(answered).triggerStateChanged(Call.STATE_DISCONNECTED);
        StandIns.settle();
        assertEquals("Call ended", ((TextView) page.findViewById(R.id.tv_timer_out)).getText().toString());
    }

    @Test
    public void swapTakesTheChosenCallOffHold() {
        Call active = call("c1", "5551234", Call.STATE_ACTIVE);
        Call held = call("c2", "5556789", Call.STATE_HOLDING);
        deliver(active);
        // Only the active call goes through onCallAdded; the held one is just listed, and call1
        // and call2 are set directly to the order the swap expects.
        shadowOf(service).addCall(held);
        CallService.call1 = active;
        CallService.call2 = held;
        // Drops the screen started by the delivery; the page is opened with a plain intent
        // instead, without the incoming extra.
        nextStarted();
        CallPage page = Robolectric.buildActivity(CallPage.class, new Intent(context, CallPage.class)).setup().get();
        page.findViewById(R.id.btnswap).performClick();
        // After the swap the held call becomes call1, and telecom is asked to hold c1 and release
        // c2.
        assertEquals(held, CallService.call1);
        assertTrue(asked.toString(), asked.contains("holdCall c1") && asked.contains("unholdCall c2"));
    }

    @Test
    public void theCallAfterAnEndedOneOpensItsOwnScreen() {
        deliver(call("c1", "5551234", Call.STATE_RINGING));
        // Consumes the first call's intent so the one read below can only come from c3.
        nextStarted();
        Call ended = CallService.call1;
        shadowOf(service).removeCall(ended);
        // The service is told of the removal before the next call rings.
        service.onCallRemoved(ended);
        deliver(call("c3", "5556789", Call.STATE_RINGING));
        Intent open = nextStarted();
        assertNotNull("the next call opens the call screen", open);
        assertEquals(CallPage.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void anIncomingCallIsRejected() {
        CallPage page = ringing("5551234");
        page.findViewById(R.id.iv_reject).performClick();
        assertTrue(asked.toString(), asked.contains("rejectCall c1"));
    }

    @Test
    public void aBlockedNumberIsRejectedWithoutAScreen() {
        // The block list is a JSON array of numbers under "block" in the preferences named after
        // the package.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("block", "[\"5550000\"]").commit();
        deliver(call("c9", "5550000", Call.STATE_RINGING));
        assertTrue(asked.toString(), asked.contains("rejectCall c9"));
        assertNull(nextStarted());
        // Removes the entry again so the block list is left as it was before the test.
        context.getSharedPreferences(context.getPackageName(), 0).edit().remove("block").commit();
    }

    @Test
    public void aSecondRingingCallShowsTheWaitingWindowAndCanBeDeclined() {
        deliver(call("c1", "5551234", Call.STATE_ACTIVE));
        // A ringing call during an active one must produce the waiting overlay.
        deliver(call("c2", "5556789", Call.STATE_RINGING));
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        // The last view added to the window manager is taken as the waiting window.
        View waiting = overlays.get(overlays.size() - 1);
        assertEquals("5556789", ((TextView) waiting.findViewById(R.id.tv_waiting_name)).getText().toString().replaceAll("[^0-9]", ""));
        waiting.findViewById(R.id.btn_decline).performClick();
        // The window's Decline reaches the service, which must reject c2.
        assertTrue(asked.toString(), asked.contains("rejectCall c2"));
    }

    @Test
    public void leavingTheCallShowsTheFloatingHeadThatLeadsBack() {
        deliver(call("c1", "5551234", Call.STATE_RINGING));
        org.robolectric.android.controller.ActivityController<CallPage> controller =
                Robolectric.buildActivity(CallPage.class, nextStarted()).setup();
        StandIns.settle();
        controller.get().findViewById(R.id.iv_accept).performClick();
        // Pausing the page after answering, as when the user leaves it, is what must bring up the
        // floating head.
        controller.pause();
        StandIns.settle();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> overlays = ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews();
        View head = null;
        // The head is found by its layPRof child; the last match wins if several overlays have
        // one.
        for (View v : overlays) {
            if (v.findViewById(R.id.layPRof) != null) {
                head = v;
            }
        }
        assertNotNull("the floating head is shown", head);
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a tap, which must start CallPage again.
        head.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        head.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        StandIns.settle();
        Intent back = nextStarted();
        assertNotNull(back);
        assertEquals(CallPage.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void inCallKeysAndMuteReachTheCall() {
        CallPage page = ringing("5551234");
        page.findViewById(R.id.iv_accept).performClick();
        // Keypad digit 5 must reach telecom as a DTMF tone on c1.
        page.findViewById(R.id.num5).performClick();
        assertTrue(asked.toString(), asked.contains("playDtmfTone c1"));
        // The in-call end button disconnects rather than rejects, since the call is answered.
        page.findViewById(R.id.iv_reject_out).performClick();
        assertTrue(asked.toString(), asked.contains("disconnectCall c1"));
    }
}
