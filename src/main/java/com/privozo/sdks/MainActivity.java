/*
 * Builds the shared SdkManager state when the activity is created and forwards the intent, start,
 * resume, pause, stop, activity-result, permission-result and destroy callbacks to the
 * AdSdkManager. Other classes reach the activity and the ad manager only through SdkManager's
 * static fields, so onCreate must run before any of them. Every forwarded callback except
 * onDestroy runs the Unity activity's own handling first, then the ad manager's.
 */
package com.privozo.sdks;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: sets SdkManager up with itself and hands each lifecycle call on to the
 * AdSdkManager.
 */
public class MainActivity extends UnityPlayerActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new SdkManager replaces any earlier one each time an activity is created, so later
        // calls always reach the newest activity.
        SdkManager.sdkManager = new SdkManager();
        SdkManager.sdkManager.activity = this;
        SdkManager.sdkManager.adSdkManager = new AdSdkManager();
        SdkManager.dGameTools = new DGameTools();
        // The activity and DGameTools are set before this call, so the ad manager can already
        // reach them through SdkManager while it starts.
        SdkManager.sdkManager.adSdkManager.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkManager.sdkManager.adSdkManager.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkManager.sdkManager.adSdkManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkManager.sdkManager.adSdkManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkManager.sdkManager.adSdkManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkManager.sdkManager.adSdkManager.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkManager.sdkManager.adSdkManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkManager.sdkManager.adSdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Here the ad manager runs before super, unlike the other callbacks, so it tears down
        // while the activity is still intact; the first test checks that a shown banner has left
        // the screen after destroy.
        SdkManager.sdkManager.adSdkManager.onDestroy();
        super.onDestroy();
    }
}
