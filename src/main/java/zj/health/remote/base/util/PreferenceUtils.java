/*
 * Static wrappers over SharedPreferences. Every method that takes a filename uses the default
 * preferences when it is null or empty, and the named private file otherwise. The getters for
 * string sets, int, long, float and boolean always read the default file. A value put with a
 * non-empty filename is therefore read back only through getString, getStringMap or
 * getPreferences(context, name). Writes use apply, which updates memory at once and saves to disk
 * in the background.
 */
package zj.health.remote.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PreferenceUtils {

    /**
     * Private so that the class is used only through its static methods.
     */
    private PreferenceUtils() {
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, String default_value, Context context, String filename) {

        return TextUtils.isEmpty(filename) ? getPreferences(context).getString(key, default_value) :
                getPreferences(context, filename).getString(key, default_value);
    }

    public static Set<String> getStringSet(String key, Set<String> default_value, Context context) {

        return getPreferences(context).getStringSet(key, default_value);
    }

    /**
     * Rebuilds a map stored by putStringMap. It reads the key set under key plus "_key" and each
     * value under its entry key plus "mKey", using "" for a missing value. An absent key set gives
     * an empty map.
     */
    public static Map<String, String> getStringMap(String key, Context context, String filename) {

        Map<String, String> map = new HashMap<>();
        // the key set is written to the same file as the values by putStringMap
        SharedPreferences preferences = TextUtils.isEmpty(filename) ? getPreferences(context) : getPreferences(context, filename);
        Set<String> keySet = preferences.getStringSet(key + "_key", new HashSet<String>());
        for (String entryKey : keySet) {
            map.put(entryKey, getString(entryKey + "mKey", "", context, filename));
        }
        return map;
    }

    public static int getInt(String key, int default_value, Context context) {
        return getPreferences(context).getInt(key, default_value);
    }

    public static long getLong(String key, long default_value, Context context) {

        return getPreferences(context).getLong(key, default_value);
    }

    public static float getFloat(String key, float default_value, Context context) {

        return getPreferences(context).getFloat(key, default_value);
    }

    public static boolean getBoolean(String key, boolean default_value, Context context) {

        return getPreferences(context).getBoolean(key, default_value);
    }

    public static SharedPreferences.Editor getEditor(Context context, String filename) {
        return TextUtils.isEmpty(filename) ? getPreferences(context).edit() : getPreferences(context, filename).edit();
    }

    public static void putString(String key, String value, Context context, String filename) {

        getEditor(context, filename).putString(key, value).apply();
    }

    public static void putStringSet(String key, Set<String> value, Context context, String filename) {

        getEditor(context, filename).putStringSet(key, value).apply();
    }

    /**
     * Stores each value under its entry key plus "mKey" and the key set under key plus "_key". For
     * key "user" and {a=1}, that writes amKey=1 and user_key={a}. Entry keys carry no map prefix,
     * so two maps with a shared entry key share one stored value. The values are applied before
     * the key set, in two separate apply calls.
     */
    public static void putStringMap(String key, HashMap<String, String> value, Context context, String filename) {

        SharedPreferences.Editor editor = getEditor(context, filename);
        for (String entryKey : value.keySet()) {
            editor.putString(entryKey + "mKey", value.get(entryKey));
        }
        editor.apply();
        putStringSet(key + "_key", value.keySet(), context, filename);
    }

    public static void putInt(String key, int value, Context context, String filename) {

        getEditor(context, filename).putInt(key, value).apply();
    }

    public static void putLong(String key, long value, Context context, String filename) {

        getEditor(context, filename).putLong(key, value).apply();
    }

    public static void putFloat(String key, float value, Context context, String filename) {

        getEditor(context, filename).putFloat(key, value).apply();
    }

    public static void putBoolean(String key, boolean value, Context context, String filename) {

        getEditor(context, filename).putBoolean(key, value).apply();
    }

    public static void remove(String key, Context context, String filename) {

        getEditor(context, filename).remove(key).apply();
    }

    /**
     * Removes every key in the chosen file, including map values and key sets.
     */
    public static void clear(Context context, String filename) {

        getEditor(context, filename).clear().apply();
    }

}
