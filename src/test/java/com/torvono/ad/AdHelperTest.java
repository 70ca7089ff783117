/*
 * Checks AdHelper's interstitial and video calls by what the player would see as dialogs and what
 * a Seen.Heard listener records. Each test instance builds a started MainActivity, which sets the
 * SDKs up, and then calls AdHelper's static methods directly. The @After hook turns the
 * CAN_REQUEST_AD switch back on, since one test turns it off.
 */
package com.torvono.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.torvono.demo.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private final Seen.Heard listener = new Seen.Heard();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @After
    public void restore() {
        // The switch is static and outlives the test, so leaving it off would stop showInter from
        // showing anything in the tests that run later.
        AdHelper.CAN_REQUEST_AD = true;
    }

    @Test
    public void interstitialShowsAtInterIdUntilClosed() {
        String interstitial = "Interstitial ad, seat " + AdHelper.INTER_ID;
        AdHelper.showInter(activity, listener);
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(interstitial, shadowOf(ad).getMessage().toString());
        // Open, then Close. After the looper runs, the list reads success (reported when the
        // dialog appeared), then click 2 for Open, then click 1 for Close.
        ad.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work that the dialog's button handling queued on the main looper, so that every
        // callback has arrived before the list is compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("success", "click 2", "click 1"), listener.heard);

        AdHelper.CAN_REQUEST_AD = false;
        AdHelper.showInter(activity, listener);
        // With the switch off, no second dialog with this text appears and the listener stays at
        // its three entries.
        assertEquals(1, Collections.frequency(Seen.dialogs(), interstitial));
        assertEquals(3, listener.heard.size());
    }

    @Test
    public void videoIsCachedAtVideoIdAndShownOnlyWhenCached() {
        // With the starting VIDEO_ID, neither the load nor the show reaches the listener or puts
        // up a dialog.
        AdHelper.loadVideo(activity, listener);
        AdHelper.showVideo(activity);
        assertTrue(listener.heard.isEmpty());
        assertTrue(Seen.dialogs().isEmpty());

        // A positive seat lets the video be cached and reported as ready; showVideo then plays it
        // under seat 7001's text.
        AdHelper.VIDEO_ID = "7001";
        AdHelper.loadVideo(activity, listener);
        assertEquals(Arrays.asList("ready"), listener.heard);
        AdHelper.showVideo(activity);
        assertEquals(Arrays.asList("Video ad, seat 7001"), Seen.dialogs());
    }
}
