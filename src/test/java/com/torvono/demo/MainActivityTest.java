/*
 * Checks what starting MainActivity does: the content view, the ad SDK init answer logged under
 * AdHelper.TAG, the service it starts, the TT helper's init, the permission request and the exit
 * question on back. Each test builds a new started activity through start().
 */
package com.torvono.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torvono.ad.AdHelper;
import com.torvono.ad.Seen;
import com.torvono.ttadp.TTAdHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTheLayoutAndSetsUpEverySdk() {
        MainActivity activity = start();
        // The first child of the content frame is the root of the layout the activity set.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof FrameLayout);
        // The ad SDK answers its init with the channel and online flag that initAdSdk set.
        assertTrue(ShadowLog.getLogsForTag(AdHelper.TAG).stream()
                .anyMatch(log -> log.msg.equals("AD init sussecc code[0]:ready, channel DK, online")));
        // The last steps of initAdSdk's one try: Umeng's setup before them went through.
        assertEquals(SdkExternalService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(TTAdHelper.isCanRequestAd());
    }

    @Test
    public void permissionsAreAskedTogetherWhenOneIsMissing() {
        // Starting while the permissions are missing makes the activity ask for all four at once,
        // with request code 0.
        ShadowActivity.PermissionsRequest request = shadowOf(start()).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        // Lines under the TTAdSdk tag show that the TT SDK's own permission check ran.
        assertFalse(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());

        // Once all four are granted, a new start asks for nothing, yet the TTAdSdk tag still gets
        // lines, so that check runs either way.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        ShadowLog.clear();
        assertNull(shadowOf(start()).getLastRequestedPermission());
        assertFalse(ShadowLog.getLogsForTag("TTAdSdk").isEmpty());
    }

    @Test
    public void backAsksThePlatformToExitAndOtherKeysTakeTheDefaultPath() {
        MainActivity activity = start();
        // Back is consumed: the platform's exit question appears and the activity keeps running
        // until the player answers.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(Arrays.asList("Exit the game?"), Seen.dialogs());
        assertFalse(activity.isFinishing());

        // Other keys take the default path, which returns false for A and shows no dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(1, Seen.dialogs().size());
    }
}
