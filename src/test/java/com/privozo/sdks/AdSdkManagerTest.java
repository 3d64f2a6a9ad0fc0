package com.privozo.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each job, started from MainActivity as Android starts it, with the rules that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    /**
     * Kept so a test can drive the activity on through pause, stop and destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AdSdkManager ads;

    @Before
    public void start() {
        // setup() runs create, start and resume, so MainActivity.onCreate has already built
        // SdkManager when the next lines read it.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ads = SdkManager.sdkManager.adSdkManager;
    }

    /**
     * The failure settings are static and outlive a test, so they are reset here or one test's
     * failures would reach the next; code 0 with a null message lets loads fill.
     */
    @After
    public void fillAgain() {
        TTAdSdk.failLoads(0, null);
        GDTAdSdk.failLoads(0, null);
    }

    /** Runs the main looper, then returns the codes that Unity received since the last call. */
    private List<Integer> codes() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (String message : unity()) {
            // The trailing space leaves out OnSdkMessageByFail lines, so only plain messages
            // count; "SdkManager.OnSdkMessage {"type":3,"code":16}" gives 16.
            if (message.startsWith("SdkManager.OnSdkMessage ")) {
                codes.add(new JSONObject(message.substring(message.indexOf('{'))).getInt("code"));
            }
        }
        // Clearing the log makes the next call see only newer messages; a test that wants the full
        // text must call unity() before this.
        ShadowLog.clear();
        return codes;
    }

    /**
     * Unlike codes(), this neither idles the looper nor clears the log.
     */
    private List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * With these granted, init starts without asking for anything, as
     * initWithAllPermissionsStartsAtOnce checks.
     */
    private void grantAll() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.QUERY_ALL_PACKAGES);
    }

    private void initialised() throws Exception {
        grantAll();
        ads.init("user-1");
        assertEquals(List.of(AdSdkManager.InitSucc), codes());
    }

    /**
     * The same call loads a video when none is cached and plays the cached one otherwise, so the
     * tests call it twice to see both halves.
     */
    private void showVideo() {
        ads.showVideo("video", "user-1", "extra");
    }

    private View showBanner() throws Exception {
        initialised();
        ads.showBanner("banner");
        assertEquals(List.of(AdSdkManager.BannerLoading, AdSdkManager.BannerLoaded, AdSdkManager.BannerShowSucc), codes());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is taken as the last child of the content view, where showBanner adds it.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startSetsUpSdkManagerAndHandsOnLifecycleCalls() throws Exception {
        assertSame(activity, SdkManager.sdkManager.activity);
        assertNotNull(ads);
        assertNotNull(SdkManager.dGameTools);
        View banner = showBanner();
        // Destroying goes through MainActivity.onDestroy, which must remove the banner from its
        // parent.
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void messagesAndFailuresReachUnityWithAToast() throws Exception {
        // Neither init nor setAdNum has run, so showVideo fails at once without idling: one plain
        // message, one fail message with the same type and code, and a toast of the form
        // "code:<errCode> message:<errMsg>".
        showVideo();
        assertEquals(List.of("SdkManager.OnSdkMessage {\"type\":3,\"code\":16}",
                "SdkManager.OnSdkMessageByFail {\"type\":3,\"code\":16,\"errCode\":0,\"errMsg\":\"未配置广告\"}"), unity());
        assertEquals("code:0 message:未配置广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initAsksForMissingPermissionsAndContinuesWhenDenied() throws Exception {
        // Without the permissions, init asks for them with request code 1024 and sends Unity
        // nothing until the answer arrives.
        ads.init("user-1");
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(List.of(), codes());
        // The result goes through the activity, which hands it on to the ad manager; even a denial
        // leads to InitSucc.
        activity.onRequestPermissionsResult(1024, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(List.of(AdSdkManager.InitSucc), codes());
    }

    @Test
    public void initWithAllPermissionsStartsAtOnce() throws Exception {
        initialised();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void csjInitFailureShowsItsMessageAndLeavesYlhUninitialised() throws Exception {
        // An empty CSJ app id makes CSJ init fail with that message, which also appears as a
        // toast.
        ads.csj_appId = "";
        grantAll();
        ads.init("user-1");
        assertEquals(List.of(AdSdkManager.InitFail), codes());
        assertEquals("app id is empty", ShadowToast.getTextOfLatestToast());
        // With only a YLH turn, the video fails after loading starts, since YLH was never
        // initialised.
        ads.setAdNum(0, 1);
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoShowFail), codes());
    }

    @Test
    public void csjGetsTheDeviceOaidOrElseTheUserId() throws Exception {
        grantAll();
        ads.initOAID();
        ads.init("user-1");
        // Idling runs the posted OAID answer before the posted CSJ init, so CSJ logs whichever id
        // that answer left; without msa.oaid it is the user id.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("msa.oaid", "oaid-1");
        try {
            ads.initOAID();
            ads.init("user-1");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Cleared in finally so the property cannot reach later tests in the same JVM.
            System.clearProperty("msa.oaid");
        }
        List<ShadowLog.LogItem> csj = ShadowLog.getLogsForTag("CSJ");
        assertEquals("device id user-1", csj.get(0).msg);
        assertEquals("device id oaid-1", csj.get(1).msg);
    }

    @Test
    public void videoLoadsThenShowsWithRewardAndClose() throws Exception {
        initialised();
        ads.initVideo();
        // One CSJ turn and no YLH turn, so every load here goes to CSJ.
        ads.setAdNum(1, 0);
        showVideo();
        assertEquals(List.of(AdSdkManager.InitVideoSucc, AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoRewardSucc, AdSdkManager.VideoClose), codes());
    }

    @Test
    public void videoTurnsRotateFromCsjToYlh() throws Exception {
        initialised();
        // One turn each: the first video comes from CSJ and the next load goes to YLH.
        ads.setAdNum(1, 1);
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoRewardSucc, AdSdkManager.VideoClose), codes());
        GDTAdSdk.failLoads(7, "ylh");
        showVideo();
        // Code 7 from YLH is not a no-fill, so there is no fallback and the show fails after one
        // loading message.
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoShowFail), codes());
    }

    @Test
    public void csjNoFillFallsBackToYlh() throws Exception {
        initialised();
        ads.setAdNum(1, 1);
        TTAdSdk.failLoads(20001, "csj");
        showVideo();
        // CSJ's no-fill 20001 sends a second load to YLH, whose loads still fill, hence two
        // loading messages before one loaded.
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoRewardSucc, AdSdkManager.VideoClose), codes());
    }

    @Test
    public void ylhNoFillDropsYlhAndFallsBackToCsj() throws Exception {
        initialised();
        ads.setAdNum(0, 1);
        // YLH's no-fill 5004 falls back to CSJ.
        GDTAdSdk.failLoads(5004, "ylh");
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoRewardSucc, AdSdkManager.VideoClose), codes());
        TTAdSdk.failLoads(7, "csj");
        showVideo();
        // Only one loading message: after the no-fill YLH is no longer tried, and CSJ's code 7
        // fails without fallback.
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoShowFail), codes());
    }

    @Test
    public void csjError40018EndsTheProcess() throws Exception {
        initialised();
        ads.setAdNum(1, 0);
        TTAdSdk.failLoads(40018, "csj");
        showVideo();
        // Error 40018 kills the process, so nothing after the loading message reaches Unity.
        assertEquals(List.of(AdSdkManager.VideoLoading), codes());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void expiredYlhVideoFailsWithAToast() throws Exception {
        initialised();
        ads.setAdNum(0, 1);
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        // A YLH video stays valid for thirty minutes of elapsed time, so an hour later the cached
        // ad fails to show instead of being reloaded.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoShowFail), codes());
        assertEquals("该广告已过期，无法展示，请重新加载。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearVideoDropsTheCachedAd() throws Exception {
        initialised();
        ads.setAdNum(1, 0);
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
        // With the cache dropped, the next showVideo loads again instead of playing.
        ads.clearVideo();
        showVideo();
        assertEquals(List.of(AdSdkManager.VideoLoading, AdSdkManager.VideoLoaded), codes());
    }

    @Test
    public void bannerIsPinnedAtTheBottom() throws Exception {
        // initBanner needs no earlier init and reports InitBannerSucc at once.
        ads.initBanner();
        assertEquals(List.of(AdSdkManager.InitBannerSucc), codes());
        View banner = showBanner();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
    }

    @Test
    public void bannerLoadErrorGivesItsCodeAndMessage() throws Exception {
        initialised();
        TTAdSdk.failLoads(40004, "no banner");
        ads.showBanner("banner");
        shadowOf(Looper.getMainLooper()).idle();
        // Read with unity() before codes(), because codes() clears the log; the fail message
        // carries the SDK's own code and message.
        assertTrue(unity().contains(
                "SdkManager.OnSdkMessageByFail {\"type\":3,\"code\":26,\"errCode\":40004,\"errMsg\":\"no banner\"}"));
        assertEquals(List.of(AdSdkManager.BannerLoading, AdSdkManager.BannerShowFail), codes());
    }

    @Test
    public void dislikeTakesTheBannerOffTheScreen() throws Exception {
        View banner = showBanner();
        ((ViewGroup) banner).getChildAt(0).performClick();
        assertNull(banner.getParent());
    }

    @Test
    public void plaqueLoadsThenShowsAndCloses() throws Exception {
        initialised();
        ads.initPlaque();
        ads.showPlaque("plaque");
        // The first showPlaque only loads; the second shows the ad, and only its close is
        // reported.
        assertEquals(List.of(AdSdkManager.InitPlaqueSucc, AdSdkManager.PlaqueLoaded), codes());
        ads.showPlaque("plaque");
        assertEquals(List.of(AdSdkManager.PlaqueClose), codes());
    }

    @Test
    public void plaqueErrorGivesPlaqueShowFail() throws Exception {
        initialised();
        TTAdSdk.failLoads(40004, "no plaque");
        ads.showPlaque("plaque");
        // A failed plaque load reports only PlaqueShowFail, with no loading message first.
        assertEquals(List.of(AdSdkManager.PlaqueShowFail), codes());
    }
}
