// Stand-in for the Tencent live SDK (com.tencent.livesdk, proprietary, not served): a text message in the room.
package com.tencent.livesdk;

public class ILVText {
    private final String destId;
    private final String text;

    public ILVText(String destId, String text) {
        this.destId = destId;
        this.text = text;
    }

    public String getDestId() {
        return destId;
    }

    public String getText() {
        return text;
    }
}
