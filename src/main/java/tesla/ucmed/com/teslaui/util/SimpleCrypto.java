package tesla.ucmed.com.teslaui.util;

/**
 * The bundles read from assets or files are stored encoded, and config_dectypt is where they would
 * be decoded. That decoding is not part of this tree and is deliberately left out: no bundle is
 * decoded, and config_dectypt answers null ("not readable"), which the engine reports as an empty
 * page. Bundles in "web_bundle" mode are not encoded and do not pass here.
 */
public class SimpleCrypto {
    public static String config_dectypt(String encoded) {
        return null;
    }
}
