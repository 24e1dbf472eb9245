// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): the answer to an operation
// such as registerPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
