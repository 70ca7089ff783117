/*
 * Checks that events sent through AdHelper.upEvent are stored by the analytics SDK in ua.db once
 * the activity pauses. It checks that they keep their call order, and that the message is the one
 * the call gave, or the result repeated when the call gave none.
 */
package com.torvono.ad;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;

import com.torvono.demo.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsReachUmengWithinTheResumedSession() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        AdHelper.upEvent(AdHelper.EVENT_SHOWVIDEO, AdHelper.SRESULT_SUCCESS);
        AdHelper.upEvent(AdHelper.EVENT_REQVIDEOAD, AdHelper.SRESULT_FAILED, "no fill");
        // Pausing ends the resumed session; the store is read only after this.
        started.pause();

        // Start-up stores two events first, so only entries 2 and 3 of the four are compared.
        assertEquals(Arrays.asList("event_showvideo result_success result_success",
                "event_reqvideoad result_failed no fill"), Seen.events(4).subList(2, 4));
        assertEquals(0, DatabaseUtils.longForQuery(Seen.store(), "SELECT COUNT(*) FROM __et WHERE __i = ?",
                new String[]{"-1"}));
    }
}
