// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the answer to an IM call with no value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
