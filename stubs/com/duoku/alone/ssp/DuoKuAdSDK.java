// Stand-in for the DuoKu ad SDK, an ad service that no registry serves.
// It answers at once and shows each ad as a plain AlertDialog with labelled buttons.
package com.duoku.alone.ssp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

import com.duoku.alone.ssp.entity.ViewEntity;
import com.duoku.alone.ssp.listener.CallBackListener;
import com.duoku.alone.ssp.listener.InitListener;
import com.duoku.alone.ssp.listener.TimeOutListener;

import java.util.HashSet;
import java.util.Set;

public class DuoKuAdSDK {
    private static final DuoKuAdSDK INSTANCE = new DuoKuAdSDK();

    private Application application;
    private boolean online;
    private String channel;
    private boolean blockReady;
    private int shown;
    private final Set<Integer> cachedVideos = new HashSet<Integer>();

    public static DuoKuAdSDK getInstance() {
        return INSTANCE;
    }

    public void initApplication(Application application) {
        this.application = application;
    }

    public void setOnline(boolean online, Context context) {
        this.online = online;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void init(Activity activity, InitListener listener) {
        if (application == null) {
            listener.onBack(-1, "initApplication has not run");
        } else {
            listener.onBack(0, "ready, channel " + channel + (online ? ", online" : ", offline"));
        }
    }

    /** Makes interstitials ready. */
    public void initBlock(Activity activity) {
        blockReady = true;
    }

    /** Shows an interstitial that stays until Close; Open reports a click. */
    public void showBlockView(Activity activity, ViewEntity entity, final TimeOutListener listener) {
        if (!blockReady || entity.getSeatId() <= 0) {
            listener.onFailed(blockReady ? 2 : 1); // 1: not ready, 2: no such seat
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Interstitial ad, seat " + entity.getSeatId())
                .setCancelable(false)
                .setPositiveButton("Open", null)
                .setNegativeButton("Close", (d, which) -> listener.onClick(1))
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> listener.onClick(2));
        listener.onSuccess("bid-" + (++shown));
    }

    public void cacheVideo(Activity activity, ViewEntity entity, CallBackListener listener) {
        if (entity.getSeatId() <= 0) {
            listener.onFailed(2);
            return;
        }
        cachedVideos.add(entity.getSeatId());
        listener.onReady();
    }

    /** Plays the video cached for the entity's seat once; does nothing when none is cached. */
    public void showVideoImmediate(Activity activity, ViewEntity entity) {
        if (cachedVideos.remove(entity.getSeatId())) {
            new AlertDialog.Builder(activity)
                    .setMessage("Video ad, seat " + entity.getSeatId())
                    .setNegativeButton("Close", null)
                    .show();
        }
    }
}
