// Stand-in for the CSJ ad SDK's controller, through which the game hands it a device id.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public String getDevOaid() {
        return null;
    }
}
