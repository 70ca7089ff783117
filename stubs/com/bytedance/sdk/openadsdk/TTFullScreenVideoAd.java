// Stand-in for the TT ad SDK, an ad service that no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;

public class TTFullScreenVideoAd {
    private final String slotId;

    TTFullScreenVideoAd(String slotId) {
        this.slotId = slotId;
    }

    public void showFullScreenVideoAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("TT video ad, slot " + slotId)
                .setNegativeButton("Close", null)
                .show();
    }
}
