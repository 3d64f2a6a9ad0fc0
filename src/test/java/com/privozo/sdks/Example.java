/*
 * Runs MainActivity once through OAID, init with granted permissions, two video calls, a banner
 * and two plaque calls, the way the C# side would, then prints every Unity message in order. It
 * asserts nothing and only shows what a session sends.
 */
package com.privozo.sdks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's C# side once through every job and prints each message that Unity receives:
 * mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void play() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdSdkManager ads = SdkManager.sdkManager.adSdkManager;
        ads.initOAID();
        ads.init("player-1");
        idle();
        // The user allows every permission that init asked for.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        shadowOf(activity.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission counts as granted.
        activity.onRequestPermissionsResult(1024, asked, new int[asked.length]);
        idle();
        ads.initVideo();
        ads.setAdNum(1, 1);
        ads.showVideo("video", "player-1", "extra");
        idle();
        // The first call loaded the video; this one plays it.
        ads.showVideo("video", "player-1", "extra");
        idle();
        ads.initBanner();
        ads.showBanner("banner");
        idle();
        ads.initPlaque();
        ads.showPlaque("plaque");
        idle();
        ads.showPlaque("plaque");
        idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println(item.msg);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
