// Stand-in for the TT ad SDK, an ad service that no registry serves.
package com.bytedance.sdk.openadsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class TTAdManager {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public TTAdNative createAdNative(Activity activity) {
        return new TTAdNative();
    }

    /** Logs each permission that the SDK wants and the app does not hold yet. */
    public void requestPermissionIfNecessary(Context context) {
        for (String permission : PERMISSIONS) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.i("TTAdSdk", "requestPermission " + permission);
            }
        }
    }
}
