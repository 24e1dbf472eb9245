// Stand-in for the ZXing scanner screen (com.google.zxing.client.android.CaptureActivity), which drives
// the camera. There is no camera here: the frame the camera would see is the image file scan.png in the
// app's external files dir (getExternalFilesDir(null)). The QR code in it is decoded with ZXing core and
// the scanner closes with RESULT_OK and the scanned text as the result Intent's data, as the scanner
// does; with no such file or no code in it, it closes with RESULT_CANCELED and no data, as when the user
// backs out of the scanner.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        try (InputStream in = new FileInputStream(new File(getExternalFilesDir(null), "scan.png"))) {
            Bitmap frame = BitmapFactory.decodeStream(in);
            if (frame != null) {
                int width = frame.getWidth(), height = frame.getHeight();
                int[] pixels = new int[width * height];
                frame.getPixels(pixels, 0, width, 0, 0, width, height);
                String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(width, height, pixels)))).getText();
                setResult(RESULT_OK, new Intent().setData(Uri.parse(text)));
            }
        } catch (IOException | ReaderException e) {
            // no frame, or no QR code in it
        }
        finish();
    }
}
