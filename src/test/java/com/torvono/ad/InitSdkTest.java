/*
 * Checks initSdk's two outcomes. The platform's success answer at start-up leads to one
 * GameMainActivity log line and interstitials that can show, while a later call answered with code
 * 5002 logs only under AdHelper.TAG. Both init results and the ad SDK init are then read back as
 * stored events.
 */
package com.torvono.ad;

import static org.junit.Assert.assertEquals;

import com.duoku.platform.single.DKPlatform;
import com.torvono.demo.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitSdkTest {

    @Test
    public void initSdkSendsEachInitResultAndRunsItsFollowUpOnSuccess() throws Exception {
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        // 5001: bdgameInit answered MybaiduIDKSDKCallBack; ad SDK code 0: initBlock readied interstitials.
        assertEquals(1, ShadowLog.getLogsForTag("GameMainActivity").size());
        Seen.Heard listener = new Seen.Heard();
        AdHelper.showInter(started.get(), listener);
        assertEquals(Arrays.asList("success"), listener.heard);

        // DKPlatform.init puts this code into its answer, so the next initSdk call receives a
        // failure.
        DKPlatform.initFunctionCode = 5002;
        AdHelper.CAN_REQUEST_AD = false;
        ShadowLog.clear();
        AdHelper.initSdk(started.get());
        assertEquals(0, ShadowLog.getLogsForTag("GameMainActivity").size());
        assertEquals(1, ShadowLog.getLogsForTag(AdHelper.TAG).size());

        // After the pause, the failure event keeps the platform's whole JSON answer as its
        // message.
        started.pause();
        assertEquals(Arrays.asList("event_initsdk result_success result_success",
                "event_initadsdk result_success result_success",
                "event_initsdk result_failed {\"function_code\":5002,\"mode\":\"SDK_PAY\"}"), Seen.events(3));
    }
}
