package com.privozo.sdks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each job, started from MainActivity as Android starts it, with the rules that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private AdSdkManager ads;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ads = SdkManager.sdkManager.adSdkManager;
    }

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
            if (message.startsWith("SdkManager.OnSdkMessage ")) {
                codes.add(new JSONObject(message.substring(message.indexOf('{'))).getInt("code"));
            }
        }
        ShadowLog.clear();
        return codes;
    }

    private List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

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

    private View showBanner() throws Exception {
        initialised();
        ads.showBanner("banner");
        assertEquals(List.of(AdSdkManager.BannerLoading, AdSdkManager.BannerLoaded, AdSdkManager.BannerShowSucc), codes());
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void startSetsUpSdkManagerAndHandsOnLifecycleCalls() throws Exception {
        assertSame(activity, SdkManager.sdkManager.activity);
        assertNotNull(ads);
        assertNotNull(SdkManager.dGameTools);
        View banner = showBanner();
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void messagesAndFailuresReachUnityWithAToast() throws Exception {
        ads.showVideo("video", "user-1", "extra");
        assertEquals(List.of("SdkManager.OnSdkMessage {\"type\":3,\"code\":16}",
                "SdkManager.OnSdkMessageByFail {\"type\":3,\"code\":16,\"errCode\":0,\"errMsg\":\"未配置广告\"}"), unity());
        assertEquals("code:0 message:未配置广告", ShadowToast.getTextOfLatestToast());
    }
}
