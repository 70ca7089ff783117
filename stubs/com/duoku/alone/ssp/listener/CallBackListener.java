// Stand-in for the DuoKu ad SDK, an ad service that no registry serves.
package com.duoku.alone.ssp.listener;

/** Answers to DuoKuAdSDK.cacheVideo. */
public interface CallBackListener {
    void onReady();
    void onFailed(int code);
}
