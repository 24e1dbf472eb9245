/*
 * Reads a whole bundle from the app's assets or from a file path into a UTF-8 string for
 * BaseActivity.renderPage, turning any IOException into null.
 */
package tesla.ucmed.com.teslaui.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a bundle's text; null when it cannot be read.
 */
public class FileUtil {
    public static String loadAsset(String path, Context context) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static String loadFile(String path, Context context) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Copies the stream in 4096-byte chunks until read returns -1 at its end.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // Decoding the full buffer at once keeps multi-byte UTF-8 characters intact when a chunk
        // boundary splits them.
        return out.toString("UTF-8");
    }
}
