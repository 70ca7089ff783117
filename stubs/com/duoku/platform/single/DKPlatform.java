// Stand-in for the DuoKu game platform, a sign-in and payment service that no registry serves.
// It answers at once; the exit question is a plain AlertDialog with labelled buttons.
package com.duoku.platform.single;

import android.app.Activity;
import android.app.AlertDialog;

import com.duoku.platform.single.callback.IDKSDKCallBack;

public class DKPlatform {
    /** The function code that init answers: 5001 is success. Only a test sets another. */
    public static int initFunctionCode = 5001;

    private static final DKPlatform INSTANCE = new DKPlatform();

    public static DKPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean flag, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callback) {
        callback.onResponse("{\"function_code\":" + initFunctionCode + ",\"mode\":\"" + mode + "\"}");
    }

    public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
        callback.onResponse("{\"function\":\"bdgameInit\",\"result\":\"ok\"}");
    }

    /** Asks the player whether to leave the game; only Exit answers the callback. */
    public void bdgameExit(Activity activity, final IDKSDKCallBack callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, which) -> callback.onResponse("{\"function\":\"bdgameExit\",\"result\":\"exit\"}"))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
