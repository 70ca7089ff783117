// Stand-in for the DuoKu ad SDK, an ad service that no registry serves.
package com.duoku.alone.ssp.listener;

/** Answer to DuoKuAdSDK.init: code 0 means the SDK is ready. */
public interface InitListener {
    void onBack(int code, String msg);
}
