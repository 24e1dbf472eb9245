package zj.health.remote.base.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's models from JSON through their (JSONObject) constructors.
 */
public class ParseUtil {

    /**
     * A null object gives null.
     */
    public static <T> T parse(JSONObject json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor(JSONObject.class);
            constructor.setAccessible(true);
            return constructor.newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getName() + " cannot be built from JSON", e);
        }
    }

    /**
     * Appends one model per object of the array to the given list and returns that list (a new
     * one when null is given). A null array adds nothing.
     */
    @SuppressWarnings("unchecked")
    public static <T, L extends List<T>> L parseList(L list, JSONArray array, Class<T> clazz) {
        if (list == null) {
            list = (L) new ArrayList<T>();
        }
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(parse(array.optJSONObject(i), clazz));
            }
        }
        return list;
    }
}
