// Stand-in for the DuoKu game platform, a sign-in and payment service that no registry serves.
package com.duoku.platform.single.callback;

/** Receives the platform's answers as JSON text. */
public interface IDKSDKCallBack {
    void onResponse(String response);
}
