/*
 * Wraps two rewarded-video ad SDKs, TTAdSdk and GDTAdSdk, plus TTAdSdk banner and full-screen ads,
 * and reports each step to Unity as an integer status code through
 * SdkManager.sdkManager.onUnitySendMessage. init(userId) must run first: it gathers runtime
 * permissions, then initializes TTAdSdk and creates the shared mTTAdNative, and on success it
 * initializes GDTAdSdk. Rewarded videos alternate between the two sources by the quotas from
 * setAdNum, counted down in csjNumCurrent and ylhNumCurrent. Rewarded and full-screen ads follow a
 * load-then-show pattern: a show call with nothing cached only starts a load and reports a Loaded
 * code, and a later show call displays the cached ad and clears it.
 */
package com.privozo.sdks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdSdkManager
{
    /**
     * Identifiers handed to the ad SDKs: appName and csj_appId go into TTAdConfig, the other csj_*
     * ids choose TTAdSdk ad slots, and the ylh_* ids go to GDTAdSdk.init and RewardVideoAD.
     */
    String appName = "放置十连抽";
    String csj_appId = "YOUR_CSJ_APP_ID";
    String csj_videoId = "YOUR_CSJ_VIDEO_ID";
    String csj_bannerId = "YOUR_CSJ_BANNER_ID";
    String csj_plaque = "YOUR_CSJ_PLAQUE_ID";
    String ylh_appId = "YOUR_YLH_APP_ID";
    String ylh_videoId = "YOUR_YLH_VIDEO_ID";
    /**
     * Set by init(userId); getDevOaid returns it in place of the OAID until initOAID has stored
     * one.
     */
    String UserId;

    /**
     * Filled only from the MdidSdkHelper callback in initOAID, and only when the supplier reports
     * support; it stays null otherwise.
     */
    String OAID;
    /**
     * Created in init() right after TTAdSdk.init is called; showVideoCSJ, showBanner and
     * showPlaque all load through it, so they depend on init() having run first.
     */
    private TTAdNative mTTAdNative;

    /**
     * Status codes sent to Unity as the second argument of onUnitySendMessage: SDK init uses 1 and
     * 2, video 11 to 18 plus 101 for close, banner the 20s and plaque the 30s.
     */
    public static final int BannerLoading = 23;
    public static final int BannerLoaded = 24;
    public static final int BannerShowSucc = 25;
    public static final int BannerShowFail = 26;
    public static final int BannerClose = 27;

    public static final int PlaqueLoading = 33;
    public static final int PlaqueLoaded = 34;
    public static final int PlaqueShowSucc = 35;
    public static final int PlaqueShowFail = 36;
    public static final int PlaqueClose = 37;

    public static final int InitSucc = 1;
    public static final int InitFail = 2;
    public static final int InitVideoSucc = 11;
    public static final int InitVideoFail = 12;
    public static final int VideoLoading = 13;
    public static final int VideoLoaded = 14;
    public static final int VideoShowSucc = 15;
    public static final int VideoShowFail = 16;
    public static final int VideoRewardSucc = 17;
    public static final int VideoRewardFail = 18;
    public static final int VideoClose = 101;

    public static final int InitBannerSucc = 21;
    public static final int InitBannerFail = 22;

    public static final int InitPlaqueSucc = 31;
    public static final int InitPlaqueFail = 32;

    /**
     * Sets how many rewarded videos each source serves per round and restarts the round at full
     * counts. When both are zero it falls back to one csj video and no ylh video, e.g. setAdNum(0,
     * 0) leaves csjNum = 1, ylhNum = 0, csjNumCurrent = 1 and ylhNumCurrent = 0.
     */
    public void setAdNum(int csj, int ylh)
    {
        csjNum = csj;
        ylhNum = ylh;
        if (csjNum == 0 && ylhNum == 0) {
            csjNum = 1;
            ylhNum = 0;
        }
        csjNumCurrent = csjNum;
        ylhNumCurrent = ylhNum;
    }
    
    /**
     * On API 23 and above permissions are checked first; if any is missing, init() runs later from
     * onRequestPermissionsResult, so the host activity must forward that callback here. Below API
     * 23 permissions are granted at install time, so init() runs at once.
     */
    public void init(String userId)
    {
        UserId = userId;
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission();
        } else {
            init();
        }
    }

    /**
     * TTAdSdk starts asynchronously and reports through InitCallback, while mTTAdNative is created
     * straight away without waiting for it. GDTAdSdk is initialized only inside the success
     * callback, so a TTAdSdk failure also leaves the ylh source uninitialized.
     */
    void init() {
        TTAdSdk.init(SdkManager.sdkManager.activity,
                new TTAdConfig.Builder()
                        .appId(csj_appId)
                        .customController(new TTCustomController() {
                            @Override
                            public String getDevOaid() {
                                // Prefers the OAID found by initOAID and falls back to the game's
                                // user id while none has been obtained.
                                return OAID == null ? UserId : OAID;
                            }
                        })
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName)
                        .titleBarTheme(1) //落地页主题
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)
                        .asyncInit(true)
                        .build(),
                new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        SdkManager.sdkManager.onUnitySendMessage(3, InitSucc, null);
                        GDTAdSdk.init(SdkManager.sdkManager.activity.getApplicationContext(), ylh_appId);
                        GlobalSetting.setChannel(999);
                    }

                    @Override
                    public void fail(int code, String msg) {
                        SdkManager.dGameTools.showToast(msg);
                        SdkManager.sdkManager.onUnitySendMessage(3, InitFail, null);
                    }
                });
        TTAdSdk.getAdManager().requestPermissionIfNecessary(SdkManager.sdkManager.activity);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(SdkManager.sdkManager.activity.getApplicationContext());
    }

    /**
     * Collects each of the five listed permissions not yet granted; with none missing it
     * initializes at once, otherwise it requests all missing ones in one call with request code
     * 1024, which onRequestPermissionsResult matches to go on to init().
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(SdkManager.sdkManager.activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(SdkManager.sdkManager.activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!(SdkManager.sdkManager.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!(SdkManager.sdkManager.activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!(SdkManager.sdkManager.activity.checkSelfPermission(Manifest.permission.QUERY_ALL_PACKAGES) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.QUERY_ALL_PACKAGES);
        }

        if (lackedPermission.size() == 0) {// 权限都已经有了
            init();
        } else {// 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            SdkManager.sdkManager.activity.requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns false at the first denied result and true otherwise, which includes an empty array.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Does no SDK work and reports success at once; loading happens on demand in showVideo.
     */
    public void initVideo() {
        SdkManager.sdkManager.onUnitySendMessage(3, InitVideoSucc, null);
    }

    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Drops any cached ad from both sources without touching the round counters, so the next
     * showVideo starts a fresh load from whichever source the counters pick.
     */
    public void clearVideo() {
        mttRewardVideoAd = null;
        mRewardVideoAD = null;
    }

    /**
     * tempRewardVideoAD is the ylh ad being loaded; onADLoad copies it into mRewardVideoAD, the
     * ylh ad ready to show.
     */
    private RewardVideoAD tempRewardVideoAD;
    private RewardVideoAD mRewardVideoAD;

    /**
     * csjNum and ylhNum are the per-round quotas from setAdNum; the Current fields count down what
     * is left of the round, and csj is served first while csjNumCurrent is above zero.
     */
    int csjNum;
    int ylhNum;
    int csjNumCurrent=0;
    int ylhNumCurrent=0;
    /**
     * Chooses the source by the round counters: csj while csjNumCurrent > 0, then ylh while
     * ylhNumCurrent > 0. A cached ad is shown before any new load, and a counter drops when an ad
     * is shown or its load fails, not when a load starts. With setAdNum(2, 1) a round serves two
     * csj videos, then one ylh video, after which both counters are zero and the next call refills
     * them to 2 and 1.
     */
    public void showVideo(String placementId, String userID, String extraInfo) {
        // If setAdNum was never called both quotas are 0, the refill leaves both counters at 0 and
        // the last branch reports failure.
        if (csjNumCurrent == 0 && ylhNumCurrent == 0) {
            csjNumCurrent = csjNum;
            ylhNumCurrent = ylhNum;
        }
        if (csjNumCurrent > 0) {
            // A ylh ad still cached, for example after a csj load fell back to ylh, is shown even
            // in a csj turn, and it is charged to the ylh counter.
            if (mRewardVideoAD != null) {
                if (mRewardVideoAD.isValid()) {
                    if (ylhNumCurrent > 0) {
                        ylhNumCurrent--;
                    }
                    mRewardVideoAD.showAD();
                } else {
                    SdkManager.dGameTools.showToast("该广告已过期，无法展示，请重新加载。");
                    SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
                }
                // Cleared whether or not the ad was still valid, so an expired ad is never
                // retried; the next call starts a new load.
                mRewardVideoAD = null;
                return;
            }
            // The csj show or load runs on the main looper; with nothing cached this call only
            // starts a load, and the video is displayed by a later showVideo once
            // onRewardVideoCached has stored it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mttRewardVideoAd != null) {
                        csjNumCurrent--;
                        //在获取到广告后展示
                        mttRewardVideoAd.showRewardVideoAd(SdkManager.sdkManager.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, csj_videoId);
                        mttRewardVideoAd = null;
                    }
                    else
                    {
                        showVideoCSJ(placementId, userID, extraInfo, true);
                    }
                }
            });
        } else if(ylhNumCurrent>0){
            // In a ylh turn a cached csj ad is shown first; it lowers csjNumCurrent only while
            // that is above zero and leaves the ylh count untouched.
            if (mttRewardVideoAd != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted task, since clearVideo or another show
                        // can clear the field before the task runs.
                        if (mttRewardVideoAd != null) {
                            if (csjNumCurrent > 0) csjNumCurrent--;
                            mttRewardVideoAd.showRewardVideoAd(SdkManager.sdkManager.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, csj_videoId);
                            mttRewardVideoAd = null;
                        }
                    }
                });
                return;
            } else if (mRewardVideoAD != null) {
                if (mRewardVideoAD.isValid()) {
                    ylhNumCurrent--;
                    mRewardVideoAD.showAD();
                } else {
                    SdkManager.dGameTools.showToast("该广告已过期，无法展示，请重新加载。");
                    SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
                }
                mRewardVideoAD = null;
            } else {
                // Nothing cached from either source, so a ylh load starts with one csj fallback
                // allowed.
                showVideoTX(placementId, userID, extraInfo, true);
            }
        } else {
            // Both counters are still zero after the refill, meaning both quotas are zero; Unity
            // gets the plain failure code and the detailed report with code 0.
            SdkManager.dGameTools.showToast("code:0 message:未配置广告");
            SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
            SdkManager.sdkManager.onUnitySendMessageByFail(3, VideoShowFail, 0, "未配置广告");
        }

    }

    /**
     * Loads, but never shows, a csj rewarded video on the main looper, caching it in
     * mttRewardVideoAd and sending VideoLoaded once the SDK reports it cached. canYLH allows one
     * ylh attempt after a failed load; that attempt is started with canCSJ false, so a failure is
     * never passed back to csj.
     */
    void showVideoCSJ(String placementId, String userID, String extraInfo,boolean canYLH) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SdkManager.sdkManager.onUnitySendMessage(3, VideoLoading, null);
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csj_videoId)
                        .setExpressViewAcceptedSize(720, 1440)
                        .setUserID(userID) //用户id,必传参数
                        .setMediaExtra(extraInfo) //附加参数，可选
                        .setOrientation(TTAdConstant.VERTICAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .build();
                mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        if(code == 40018||code == 40021)
                        {
                            android.os.Process.killProcess(android.os.Process.myPid());
                            return;
                        }
                        // A failed load uses up one csj turn, so repeated failures advance the
                        // round rather than retrying the same turn.
                        if (csjNumCurrent > 0) csjNumCurrent--;
                        // Only code 20001 triggers the fallback, and only when this load was not
                        // itself a fallback; other codes fall through to the toast and the two
                        // failure reports.
                        if (canYLH && code == 20001) {
                            showVideoTX(placementId, userID, extraInfo,false);
                            return;
                        }
                        SdkManager.dGameTools.showToast("code:" + code + " message:" + msg);
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
                        SdkManager.sdkManager.onUnitySendMessageByFail(3, VideoShowFail, code, msg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        //加载成功
                    }

                    // Only this cached callback stores the ad, since onRewardVideoAdLoad does
                    // nothing; VideoLoaded therefore means the video is cached and ready for the
                    // next showVideo.
                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        //缓存成功
                        mttRewardVideoAd = ad;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            // The SDK calls both onRewardVerify and onRewardArrived; only the first
                            // one reports the reward result, so Unity receives it once per view.
                            private boolean rewardSent;

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdVideoBarClick() {

                            }

                            @Override
                            public void onAdClose() {
                                //激励视频广告页面关闭
                                SdkManager.sdkManager.onUnitySendMessage(3, VideoClose, null);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                // Playback errors send both the plain failure code and a detailed
                                // one with code 0 and the text onVideoError.
                                SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
                                SdkManager.sdkManager.onUnitySendMessageByFail(3, VideoShowFail, 0, "onVideoError");
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                if (rewardSent) {
                                    return;
                                }
                                rewardSent = true;
                                // A failed verification also shows errorMsg to the player, while
                                // the failure path in onRewardArrived shows nothing.
                                if (rewardVerify) {
                                    SdkManager.sdkManager.onUnitySendMessage(3, VideoRewardSucc, null);
                                } else {
                                    SdkManager.sdkManager.onUnitySendMessage(3, VideoRewardFail, null);
                                    SdkManager.dGameTools.showToast(errorMsg);
                                }
                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                if (rewardSent) {
                                    return;
                                }
                                rewardSent = true;
                                if (isRewardValid) {
                                    SdkManager.sdkManager.onUnitySendMessage(3, VideoRewardSucc, null);
                                } else {
                                    SdkManager.sdkManager.onUnitySendMessage(3, VideoRewardFail, null);
                                }
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoLoaded, null);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
            }
        });
    }

    /**
     * Builds a ylh RewardVideoAD carrying the user id and extraInfo as server-side verification
     * data and starts loading it; it becomes showable only when onADLoad copies tempRewardVideoAD
     * into mRewardVideoAD. Unlike the csj path this runs on the caller's thread, not posted to the
     * main looper.
     */
    void showVideoTX(String placementId, String userID, String extraInfo, boolean canCSJ) {
        SdkManager.sdkManager.onUnitySendMessage(3, VideoLoading, null);
        ServerSideVerificationOptions ssvo = new ServerSideVerificationOptions.Builder()
                .setCustomData(extraInfo)
                .setUserId(userID).build();

        RewardVideoAD ad = new RewardVideoAD(SdkManager.sdkManager.activity, ylh_videoId,
                new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        mRewardVideoAD = tempRewardVideoAD;
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoLoaded, null);
                        // 视频物料加载成功，可在此回调后进行广告展示
                    }

                    @Override
                    public void onReward(Map<String, Object> map) {
                        // Sends VideoRewardSucc on each onReward call; this source has no
                        // VideoRewardFail path.
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoRewardSucc, null);
                        // 激励发放
                    }

                    @Override
                    public void onADShow() {

                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }


                    @Override
                    public void onADExpose() {
                        // 广告曝光
                    }

                    @Override
                    public void onADClose() {
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoClose, null);
                    }

                    @Override
                    public void onADClick() {
                        // 广告点击
                    }

                    @Override
                    public void onError(AdError adError) {
                        // A failed load uses up one ylh turn.
                        if (ylhNumCurrent > 0) ylhNumCurrent--;
                        int code = adError.getErrorCode();
                        String msg = adError.getErrorMsg();
                        // For these codes the ylh source is switched off for later rounds:
                        // setAdNum(csjNum, 0) zeroes ylhNum and restarts the counters, so quotas 2
                        // and 3 become 2 and 0, and quotas 0 and 3 become 1 and 0. With canCSJ the
                        // same request then goes to csj; otherwise the error is reported.
                        if ((code == 5004 || code == 5005)
                                || (code == 6000 && msg.contains("102006"))
                                ) {
                            setAdNum(csjNum, 0);
                            if (canCSJ) {
                                showVideoCSJ(placementId, userID, extraInfo, false);
                                return;
                            }
                        }
                        SdkManager.dGameTools.showToast("code:" + code + " message:" + msg);
                        SdkManager.sdkManager.onUnitySendMessage(3, VideoShowFail, null);
                        SdkManager.sdkManager.onUnitySendMessageByFail(3, VideoShowFail, code, msg);
                    }
                }, true);
        ad.setServerSideVerificationOptions(ssvo);
        ad.loadAD();
        tempRewardVideoAD = ad;
    }

    /**
     * Does no SDK work and reports success at once.
     */
    public void initBanner() {
        SdkManager.sdkManager.onUnitySendMessage(3, InitBannerSucc, null);
    }

    /**
     * Every call loads and adds a new banner view; the earlier banner ads are destroyed once the
     * new ones load.
     */
    public void showBanner(String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {

                // Asks for one 600 by 90 express banner, marked as a preload request.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(csj_bannerId) //广告位id
                        .setAdCount(1) //请求广告数量
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(600, 90) //期望模板广告view的size
                        .setAdLoadType(TTAdLoadType.PRELOAD)//用于标注此次的广告请求用途为预加载
                        .build();
                SdkManager.sdkManager.onUnitySendMessage(3, BannerLoading, null);

                mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        SdkManager.sdkManager.onUnitySendMessage(3, BannerShowFail, null);
                        SdkManager.sdkManager.onUnitySendMessageByFail(3, BannerShowFail, code, msg);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                        // A null or empty result sends no status, so Unity hears neither success
                        // nor failure for that call.
                        if (adList == null || adList.size() == 0) {
                            return;
                        }
                        // onDestroy destroys the earlier banner ads, taking their views off the
                        // screen; the new ones are kept so it can destroy them in turn.
                        onDestroy();
                        mttBannerAds = adList;
                        // Only the first ad is bound and rendered, though the whole list is kept
                        // for onDestroy.
                        TTNativeExpressAd mTTAd = adList.get(0);
                        bindDislike(mTTAd);
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {

                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {
                                // Loaded and ShowSucc are both sent only after rendering succeeds;
                                // the rendered view is then laid over the activity content at full
                                // width, pinned to the bottom centre.
                                SdkManager.sdkManager.onUnitySendMessage(3, BannerLoaded, null);
                                SdkManager.sdkManager.onUnitySendMessage(3, BannerShowSucc, null);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                SdkManager.sdkManager.activity.addContentView(view, params);
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                SdkManager.sdkManager.onUnitySendMessage(3, BannerShowFail, null);
                                SdkManager.sdkManager.onUnitySendMessageByFail(3, BannerShowFail, code, msg);
                            }
                        });
                        //渲染模板
                        mTTAd.render();
                    }
                });
            }
        });
    }


    //广告下拉

    private void bindDislike(TTNativeExpressAd ad) {
        // When the player picks a dislike reason the ad is destroyed at once, taking its banner
        // off the screen.
        ad.setDislikeCallback(SdkManager.sdkManager.activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ad.destroy();
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Does no SDK work and reports success at once.
     */
    public void initPlaque() {
        SdkManager.sdkManager.onUnitySendMessage(3, InitPlaqueSucc, null);
    }

    /**
     * Holds a loaded full-screen ad between the call that loads it and the call that shows it;
     * cleared right after it is shown.
     */
    private TTFullScreenVideoAd mTTFullVideoAd;
    /**
     * Shows the cached ad if one exists; otherwise it only loads one and sends PlaqueLoaded, so a
     * second call is needed to display it.
     */
    public void showPlaque(final String placementId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //如果mTTFullVideoAd不为null，则广告已经被缓存好，直接调用show
                if (mTTFullVideoAd != null) {
                    //在获取到广告后展示
                    mTTFullVideoAd.showFullScreenVideoAd(SdkManager.sdkManager.activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, csj_plaque);
                    // Cleared after showing so the next call loads a fresh ad instead of reusing
                    // this one.
                    mTTFullVideoAd = null;
                } else {
                    //请求广告
                    AdSlot adSlot = new AdSlot.Builder()
                            .setCodeId(csj_plaque)
                            .setExpressViewAcceptedSize(1440, 720)
                            .setSupportDeepLink(true)
                            .setOrientation(TTAdConstant.HORIZONTAL)
                            .setAdLoadType(TTAdLoadType.PRELOAD)
                            .build();

                    mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onError(int code, String msg) {
                            // Load errors send only the plain failure code, without the detailed
                            // onUnitySendMessageByFail report that the video and banner paths
                            // send.
                            SdkManager.sdkManager.onUnitySendMessage(3, PlaqueShowFail, null);
                        }

                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            // Stored as soon as it loads; both cached callbacks below do nothing,
                            // so PlaqueLoaded is sent from here.
                            mTTFullVideoAd = ad;

                            mTTFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                                @Override
                                public void onAdShow() {

                                }

                                @Override
                                public void onAdVideoBarClick() {

                                }

                                @Override
                                public void onAdClose() {
                                    SdkManager.sdkManager.onUnitySendMessage(3, PlaqueClose, null);
                                }

                                @Override
                                public void onVideoComplete() {

                                }

                                //视频跳过回调
                                @Override
                                public void onSkippedVideo() {

                                }
                            });

                            SdkManager.sdkManager.onUnitySendMessage(3, PlaqueLoaded, null);
                        }

                        @Override
                        public void onFullScreenVideoCached() {
                        }

                        @Override
                        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Asks MdidSdkHelper for device identifiers; the answer arrives in OnSupport, and OAID stays
     * unchanged when the supplier is null or unsupported, which keeps getDevOaid on UserId.
     */
    public void initOAID() {
        MdidSdkHelper.InitSdk(SdkManager.sdkManager.activity, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
                if (idSupplier != null && idSupplier.isSupported()) {
                    OAID = idSupplier.getOAID();
                }
            }
        });
    }

    /**
     * The banner ads from the latest successful showBanner load, replaced as a whole by each new
     * one.
     */
    private List<TTNativeExpressAd> mttBannerAds;

    /**
     * Destroys each ad in the latest banner list; a null or empty list does nothing, and the list
     * itself is left in place.
     */
    public void onDestroy() {
        if (mttBannerAds != null && mttBannerAds.size() != 0) {
            for (int i = 0; i < mttBannerAds.size(); i++) {
                mttBannerAds.get(i).destroy();
            }
        }
    }

    /**
     * These forwarded lifecycle hooks do nothing; of the activity callbacks here only onDestroy
     * and onRequestPermissionsResult act.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onStart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Goes on to init() after the request made by checkAndRequestPermission whether or not the
     * permissions were granted; results for other request codes are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (1024 == requestCode) {
            init();
        }
    }
}
