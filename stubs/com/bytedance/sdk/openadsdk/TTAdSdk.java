// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), an ad service: init succeeds for a
// non-empty app id; loads fill unless a test has made them fail. Callbacks are posted to the main
// looper, as the real SDK answers later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    static int failCode;
    static String failMsg;

    /** A test's own call: the next loads fail with this code and message; a null msg lets them fill. */
    public static void failLoads(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            // The real SDK asks the game's controller for the device id it reports with its requests.
            Log.i("CSJ", "device id " + config.controller.getDevOaid());
            callback.success();
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
