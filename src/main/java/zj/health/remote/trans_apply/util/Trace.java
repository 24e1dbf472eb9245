package zj.health.remote.trans_apply.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts for the user and log lines for the developer, used by the referral screens.
 */
public class Trace {

    private static final String TAG = "Trans";

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
