// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): a voice element. Its uuid and size
// are set by the SDK itself (setters not public); getSound hands back the bytes this element holds.
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private long duration;
    private String uuid = "";
    private long dataSize;
    private byte[] data;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getUuid() {
        return uuid;
    }

    void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getDataSize() {
        return dataSize;
    }

    void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public void setData(byte[] data) {
        this.data = data;
        this.dataSize = data.length;
    }

    public void getSound(TIMValueCallBack<byte[]> callBack) {
        if (data == null) {
            callBack.onError(6004, "sound " + uuid + " not downloaded");
        } else {
            callBack.onSuccess(data);
        }
    }
}
