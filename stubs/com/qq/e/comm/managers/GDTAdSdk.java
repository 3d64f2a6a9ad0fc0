// Stand-in for the YLH ad SDK (com.qq.e), an ad service: init records the app id of the
// application; loads in an application that did not init, or that a test has made fail, answer
// with an AdError.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.WeakHashMap;

public class GDTAdSdk {
    private static final Map<Context, String> appIds = new WeakHashMap<>();
    private static AdError failure;

    public static void init(Context context, String appId) {
        // Only records the id, where the real init also starts the SDK.
        appIds.put(context.getApplicationContext(), appId);
    }

    /** A test's own call: the next loads fail with this code and message; a null msg lets them fill. */
    public static void failLoads(int code, String msg) {
        failure = msg == null ? null : new AdError(code, msg);
    }

    /** What a load from this context answers: null where it fills, else its error. */
    public static AdError loadError(Context context) {
        if (appIds.get(context.getApplicationContext()) == null) {
            return new AdError(2003, "GDTAdSdk.init has not run");
        }
        return failure;
    }
}
