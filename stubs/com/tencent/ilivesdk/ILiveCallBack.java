// Stand-in for the Tencent iLive SDK (com.tencent.ilivesdk, proprietary, not served): the answer to an iLive call,
// delivered on the main thread.
package com.tencent.ilivesdk;

public interface ILiveCallBack<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
