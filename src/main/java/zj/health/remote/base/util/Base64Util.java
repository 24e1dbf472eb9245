package zj.health.remote.base.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reversible encoding of stored drafts (Constants.putTransString / getTransString): plain
 * Base64 of the UTF-8 text.
 */
public class Base64Util {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * Text that is not Base64 decodes to "".
     */
    public static String decode(String encoded) {
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
