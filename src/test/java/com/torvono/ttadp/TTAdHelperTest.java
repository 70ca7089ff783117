/*
 * Checks that showInter shows the TT full-screen video only after MainActivity has run initSdk. On
 * a plain Activity nothing is shown; on MainActivity the shown dialogs are the TT video followed
 * by one interstitial.
 */
package com.torvono.ttadp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torvono.ad.AdHelper;
import com.torvono.ad.Seen;
import com.torvono.demo.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTAdHelperTest {

    @Test
    public void showInterShowsTheTtVideoOnlyOnceInitSdkHasRun() {
        Activity before = Robolectric.buildActivity(Activity.class).setup().get();
        // No MainActivity has started in this test yet, so showInter shows neither ad.
        AdHelper.showInter(before, new Seen.Heard());
        assertTrue(Seen.dialogs().isEmpty());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdHelper.showInter(activity, new Seen.Heard());
        assertEquals(Arrays.asList("TT video ad, slot " + TTAdHelper.VIDEO_ID, "Interstitial ad, seat " + AdHelper.INTER_ID),
                Seen.dialogs());
    }
}
