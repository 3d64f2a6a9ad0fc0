// Stand-in for the CSJ ad SDK's request purposes.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType { PRELOAD }
