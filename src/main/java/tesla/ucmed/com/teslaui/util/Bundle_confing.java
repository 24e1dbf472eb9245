package tesla.ucmed.com.teslaui.util;

/**
 * Where page bundles are read from. use_bundle is one of "assets_bundle" (the app's assets,
 * under assets_dir), "context_bundle" (files under context_dir, set by WXApplication, with the
 * asset copy as fallback) or "web_bundle" (under web_url). These are settings: web_url points at
 * this machine.
 */
public class Bundle_confing {
    public static String use_bundle = "web_bundle";
    public static String assets_dir = "output/";
    public static String context_dir = "";
    public static String web_url = "http://127.0.0.1:8081/output/";

    public static String getUse_bundle() {
        return use_bundle;
    }

    public static String getAssets_js(String name) {
        return assets_dir + name;
    }

    public static String getContext_url_js(String name) {
        return context_dir + name;
    }

    public static String getWeb_js(String name) {
        return web_url + name;
    }
}
