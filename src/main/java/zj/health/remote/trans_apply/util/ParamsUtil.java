/*
 * Builds JSON text by hand from string maps: a flat object, a flat object headed by TX, T and V,
 * or either of those with the entries wrapped in a params object. Each method appends "key":
 * "value", pairs in the map's iteration order, strips the final comma and closes the braces.
 */
package zj.health.remote.trans_apply.util;

import java.util.Map;

public class ParamsUtil
{
    public static String getData(Map<String, String> map)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Only values pass through escape; keys, and TX, T and V in the other methods, are
        // inserted raw, so they must contain no quotes or backslashes.
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String str = "\"" + entry.getKey() + "\": \"" + escape(entry.getValue()) + "\",";
            builder.append(str);
        }
        // drop the trailing comma, if any
        if (builder.charAt(builder.length() - 1) == ',')
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    public static String getNormalParams(String TX, String T, String V, Map<String, String> map)
    {
        StringBuilder builder = new StringBuilder();

        String temp =
                "{" + "    \"TX\": \"" + TX + "\"," + "    \"T\": \"" + T + "\"," + "    \"V\": \"" + V + "\"," ;
        builder.append(temp);
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String str = "\"" + entry.getKey() + "\": \"" + escape(entry.getValue()) + "\",";
            builder.append(str);
        }
        // With an empty map the last character is the comma after V, which is removed, so the
        // result holds only TX, T and V.
        if (builder.charAt(builder.length() - 1) == ',')
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    public static String getParams(String TX, String T, String V, Map<String, String> map)
    {

        StringBuilder builder = new StringBuilder();

        String temp = "{" + "    \"TX\": \"" + TX + "\"," + "    \"T\": \"" + T + "\""
                + "," + "    \"V\": \"" + V + "\"," + "    \"params\": {";
        builder.append(temp);
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String str = "\"" + entry.getKey() + "\": \"" + escape(entry.getValue()) + "\",";
            builder.append(str);
        }
        if (builder.charAt(builder.length() - 1) == ',')
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        // The two braces close params and then the outer object; an empty map yields an empty
        // params object.
        builder.append("    }}");
        return builder.toString();
    }
    public static String getParams(Map<String,String> map){
        StringBuilder builder = new StringBuilder();
        String temp = "{\"params\":{";
        builder.append(temp);
        for (Map.Entry<String, String> entry : map.entrySet())
        {
            String str = "\"" + entry.getKey() + "\": \"" + escape(entry.getValue()) + "\",";
            builder.append(str);
        }
        if (builder.charAt(builder.length() - 1) == ',')
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("\n    }\n}");
        return builder.toString();
    }

    // escapes a value for use inside a JSON string literal
    private static String escape(String value)
    {
        // A null value returns null, which string concatenation prints as null, so the entry
        // becomes "key": "null", a quoted string.
        if (value == null)
        {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and control characters
        // are not doubled again: a"b becomes a\"b, whereas the reverse order would give a\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

}
