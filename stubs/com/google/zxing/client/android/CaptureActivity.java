// Stand-in for the ZXing scanner screen (com.google.zxing.client.android.CaptureActivity), which drives
// the camera: there is no camera here, so it scans nothing and closes at once with RESULT_CANCELED and
// no data, as when the user backs out of the scanner. A scanner returns the scanned text as the
// result Intent's data.
package com.google.zxing.client.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
