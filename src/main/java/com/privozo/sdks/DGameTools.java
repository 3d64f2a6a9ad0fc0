/*
 * Shows a short toast on the activity that SdkManager holds, through runOnUiThread so any thread
 * may call it; SdkManager.sdkManager must already be set.
 */
package com.privozo.sdks;

import android.app.Activity;
import android.widget.Toast;

public class DGameTools
{
    public void showToast(final String text) {
        final Activity activity = SdkManager.sdkManager.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
