// Stand-in for a YLH rewarded video (see GDTAdSdk): loadAD answers later on the main looper; a
// loaded ad stays valid for ValidMillis of SystemClock.elapsedRealtime(); showAD plays a whole
// view, rewarded once, then a close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    static final long ValidMillis = 30 * 60 * 1000;

    private final Context context;
    private final RewardVideoADListener listener;
    private long loadedAt = -1;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void loadAD() {
        post(() -> {
            AdError error = GDTAdSdk.loadError(context);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loadedAt = SystemClock.elapsedRealtime();
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loadedAt >= 0 && SystemClock.elapsedRealtime() - loadedAt < ValidMillis;
    }

    public void showAD() {
        post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            listener.onReward(new HashMap<>());
            listener.onADClose();
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
