// Stand-in for the Tencent IM SDK (com.tencent TIM*, proprietary, not served): the answer to an IM call with a value.
package com.tencent;

public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T t);
}
