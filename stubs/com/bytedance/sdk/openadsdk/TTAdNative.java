// Stand-in for the TT ad SDK, an ad service that no registry serves.
package com.bytedance.sdk.openadsdk;

/** Loads ads; answers at once. */
public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
    }

    public void loadFullScreenVideoAd(String slotId, FullScreenVideoAdListener listener) {
        if (slotId == null || slotId.isEmpty()) {
            listener.onError(40004, "empty slot id");
        } else {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slotId));
        }
    }
}
