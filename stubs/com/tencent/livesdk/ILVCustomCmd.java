// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): a custom command sent in the room
// (e.g. 1795 invite to video, 1797 invite closed).
package com.tencent.livesdk;

public class ILVCustomCmd {
    private final int cmd;

    public ILVCustomCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getCmd() {
        return cmd;
    }
}
