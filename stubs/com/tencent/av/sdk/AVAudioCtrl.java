// Stand-in for the Tencent AV SDK (com.tencent.av.sdk, proprietary, not served): this device's audio output,
// 0 earpiece (headset), 1 speaker (the start); other modes are refused.
package com.tencent.av.sdk;

public class AVAudioCtrl {
    private int outputMode = 1;

    public int getAudioOutputMode() {
        return outputMode;
    }

    public boolean setAudioOutputMode(int mode) {
        if (mode != 0 && mode != 1) {
            return false;
        }
        outputMode = mode;
        return true;
    }
}
