// Stand-in for the push SDK (Tencent XG, com.tencent.android.tpush, not served): the switch for the SDK's extra
// statistics, kept only as a switch.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPro {
    static boolean enabled;

    public static void enableXGPro(Context context, boolean enable) {
        enabled = enable;
    }
}
