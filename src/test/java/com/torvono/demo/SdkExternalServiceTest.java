/*
 * Drives SdkExternalService by hand. Each tick sends message 10 to its handler and idles the main
 * looper; that is how the service tries to show an interstitial over the resumed MainActivity.
 * interstitials() counts the shown dialogs with the current INTER_ID's text, and close() presses
 * Close on the newest dialog.
 */
package com.torvono.demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Looper;

import com.torvono.ad.AdHelper;
import com.torvono.ad.Seen;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SdkExternalServiceTest {

    @Test
    public void ticksShowOneInterstitialAtATimeOverTheResumedActivity() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        SdkExternalService service = Robolectric.buildService(SdkExternalService.class).create().get();
        String interId = AdHelper.INTER_ID;
        // Start-up has already shown one interstitial.
        assertEquals(1, interstitials());
        tick(service);
        // A tick while that one is still open shows no second one.
        assertEquals(1, interstitials());
        close();
        tick(service);
        // After Close, a tick shows the next one: two in all.
        assertEquals(2, interstitials());
        close();

        // Seat 0 makes the SDK fail with code 2, which is stored as a requestInterad failure. The
        // id is put back at once so that interstitials() counts the real seat's text again.
        AdHelper.INTER_ID = "0";
        tick(service);
        AdHelper.INTER_ID = interId;
        started.pause().stop().destroy();
        tick(service);
        // Once the activity is destroyed, a tick shows nothing more, so the count stays at two.
        assertEquals(2, interstitials());
        // Entries 2 to 4 of five: the two shows and the failure, after the two start-up events.
        assertEquals(Arrays.asList("event_showInterAd result_success result_success",
                "event_showInterAd result_success result_success",
                "event_requestInterad result_failed 2"), Seen.events(5).subList(2, 5));
    }

    @Test
    public void startIsStickyAndDestroyAsksForTheServiceAgain() {
        ServiceController<SdkExternalService> controller = Robolectric.buildService(SdkExternalService.class).create();
        // START_STICKY asks the system to restart the service after it has been killed.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 1));
        controller.destroy();
        // Destroying the service asks for it to be started again, which shows up as the next
        // started-service intent.
        assertEquals(SdkExternalService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }

    private static int interstitials() {
        return Collections.frequency(Seen.dialogs(), "Interstitial ad, seat " + AdHelper.INTER_ID);
    }

    private static void tick(SdkExternalService service) {
        service.mHandler.sendEmptyMessage(10);
        // Runs the message and any dialog work it queues before the caller counts dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void close() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the Close handler so that the service sees no open interstitial on its next tick.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
