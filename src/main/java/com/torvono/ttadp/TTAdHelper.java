package com.torvono.ttadp;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Static entry point for the TT ad SDK: full-screen video ads and its permission request.
 */
public class TTAdHelper {
    public static String TAG = "ttad";

    //TT应用Id
    public static String APP_ID = "5000000";
    //TT视频Id
    public static String VIDEO_ID = "900000000";

    private static Application sApplication;
    private static boolean sInited = false;

    private static Activity sActivity;
    private static TTAdNative sAdNative;

    public static void initSDK(Application pApplication) {
        sApplication = pApplication;
        TTAdSdk.init(pApplication, APP_ID);
        sInited = true;
    }

    public static boolean isCanRequestAd() {
        return sInited;
    }

    public static void initAd(Activity pActivity) {
        sActivity = pActivity;
        sAdNative = TTAdSdk.getAdManager().createAdNative(pActivity);
    }

    /**
     * Loads a full-screen video at VIDEO_ID through the loader of initAd and shows it on that
     * activity as soon as it arrives.
     */
    public static void requestVideoAd() {
        sAdNative.loadFullScreenVideoAd(VIDEO_ID, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "video load error code[" + code + "]:" + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ad.showFullScreenVideoAd(sActivity);
            }
        });
    }

    public static void requestPermission() {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(sApplication);
    }
}
