// Stand-in for the YLH ad SDK's settings: the channel only tags the real SDK's reports.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setChannel(int channel) {
    }
}
