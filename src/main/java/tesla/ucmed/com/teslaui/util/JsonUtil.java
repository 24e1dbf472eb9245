package tesla.ucmed.com.teslaui.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonUtil {
    /**
     * A map (nested maps and lists too) as JSON object text; a null map gives "{}".
     */
    public static String Map2JsonStr(Map map) throws JSONException {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
