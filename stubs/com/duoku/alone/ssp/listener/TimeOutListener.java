// Stand-in for the DuoKu ad SDK, an ad service that no registry serves.
package com.duoku.alone.ssp.listener;

/** Answers to DuoKuAdSDK.showBlockView. onClick: 1 the ad was closed, 2 the ad was clicked. */
public interface TimeOutListener {
    void onSuccess(String bid);
    void onFailed(int code);
    void onClick(int type);
}
